package com.wa.sdk.common.model;

import android.content.Intent;
import android.util.SparseArray;

/**
 * Keeps one activity result handler per request code. The activity hands its results here
 * (WACommonProxy.onActivityResult) before it handles them itself.
 */
public final class WACallbackManager {

    public interface CallbackImpl {
        /**
         * @return true when the result is consumed and the activity must not handle it again
         */
        boolean onActivityResult(int resultCode, Intent data);
    }

    private static final WACallbackManager INSTANCE = new WACallbackManager();
    private final SparseArray<CallbackImpl> mCallbacks = new SparseArray<>();

    private WACallbackManager() {
    }

    public static WACallbackManager getInstance() {
        return INSTANCE;
    }

    /** A later handler for the same request code replaces the earlier one. */
    public synchronized void registerCallbackImpl(int requestCode, CallbackImpl callback) {
        mCallbacks.put(requestCode, callback);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        CallbackImpl callback;
        synchronized (this) {
            callback = mCallbacks.get(requestCode);
        }
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
