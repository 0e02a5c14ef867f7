package com.wa.sdk;

/**
 * Collects a game activity's analytics for a CMN module. The stand-ins collect nothing, so it holds
 * nothing.
 */
public class WAActivityAnalytics {
}
