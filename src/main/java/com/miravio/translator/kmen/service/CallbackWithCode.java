/*
 * Passes success and failure straight to CustomCallback, adding nothing, as a concrete class that
 * can be created directly.
 */
package com.miravio.translator.kmen.service;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CallbackWithCode<T> extends CustomCallback<T> {
    private static final String TAG = "com.miravio.translator.kmen.service.CallbackWithCode";

    @Override
    public void success(T t, Response response) {
        super.success(t, response);
    }

    @Override
    public void failure(RetrofitError error) {
        super.failure(error);
    }
}
