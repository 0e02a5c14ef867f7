package com.wa.sdk.common;

/**
 * An activity ad page of a CMN module. The stand-ins have no ads, so it holds nothing.
 */
public class WAActivityAdPage {
}
