/*
 * Retrofit callback base that sorts failures by kind and, for HTTP errors, by status into hooks
 * that subclasses can override. The hooks do nothing by default, except that a 401 clears the
 * saved token. success is also a no-op unless overridden.
 */
package com.miravio.translator.kmen.service;

import com.miravio.translator.kmen.share.RSApplication;
import com.miravio.translator.kmen.share.RSSharePreference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class CustomCallback<T> implements Callback<T>{

    private static final String TAG = "com.miravio.translator.kmen.service.CustomCallback";

    public void on400(RetrofitError error) {
    }

    public void on401(RetrofitError error) {
        // An empty string is stored, which matches the "" that getToken returns when no token was
        // ever saved.
        RSSharePreference.setToken(RSApplication.getContext(), "");
    }

    public void on404(RetrofitError error) {

    }

    public void onNetworkError(RetrofitError error) {

    }

    public void onUnExpectedError(RetrofitError error) {

    }

    @Override
    public void failure(RetrofitError error) {
        switch (error.getKind()) {
            case NETWORK:
                onNetworkError(error);
                break;
            case HTTP:
                // Only 400, 401 and 404 reach a hook; any other HTTP status is ignored.
                int status = error.getResponse().getStatus();
                switch (status){
                    case 400:
                        on400(error);
                        break;
                    case 401:
                        on401(error);
                        break;
                    case 404:
                        on404(error);
                        break;
                }
                break;
            case UNEXPECTED:
                onUnExpectedError(error);
                break;
            // Other kinds, such as CONVERSION, reach no hook.
            default:
                break;
        }

    }

    @Override
    public void success(T t, Response response) {

    }
}
