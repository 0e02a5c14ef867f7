package com.wa.sdk.common.model;

/**
 * Result callback of the SDK calls: exactly one of the three methods is called per request.
 */
public interface WACallback<T> {
    void onSuccess(int code, String message, T result);

    void onCancel();

    void onError(int code, String message, T result, Throwable throwable);
}
