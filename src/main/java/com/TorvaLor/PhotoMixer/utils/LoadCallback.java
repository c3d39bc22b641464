/*
 * requestUnlock calls onSuccess with the SKU or onError with the store's reason.
 */
package com.TorvaLor.PhotoMixer.utils;

/**
 * The outcome of a request that may fail, such as an unlock.
 */
public interface LoadCallback {
    void onSuccess(Object result);

    void onError(String errorMessage);
}
