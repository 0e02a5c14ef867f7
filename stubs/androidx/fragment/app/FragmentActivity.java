/*
 * Stand-in for androidx.fragment.app.FragmentActivity (AndroidX fragment library). The served AAR
 * needs some thirty other artifacts and their generated R classes to run under Robolectric; here it
 * is only BaseMainActivity's superclass and WACmpProxy's parameter type, so a plain Activity does.
 */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
