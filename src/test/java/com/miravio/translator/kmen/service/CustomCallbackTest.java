/*
 * Checks how CallbackWithCode routes failures. HTTP errors go by status to on400, on401 and on404,
 * and a network error goes to onNetworkError. A 500 reaches none of the overrides. Calls are
 * recorded in order, and the token stored beforehand must be empty afterwards.
 */
package com.miravio.translator.kmen.service;

import static org.junit.Assert.assertEquals;

import com.miravio.translator.kmen.share.RSApplication;
import com.miravio.translator.kmen.share.RSSharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class CustomCallbackTest {
    private static final String URL = "http://127.0.0.1:8089/translate";

    @Test
    public void failuresAreRoutedByKindAndStatus() {
        List<String> calls = new ArrayList<>();
        CallbackWithCode<Object> callback = new CallbackWithCode<Object>() {
            @Override
            public void on400(RetrofitError error) {
                calls.add("400");
            }

            @Override
            public void on401(RetrofitError error) {
                // Only this override calls its super method, so the base 401 handling also runs.
                super.on401(error);
                calls.add("401");
            }

            @Override
            public void on404(RetrofitError error) {
                calls.add("404");
            }

            @Override
            public void onNetworkError(RetrofitError error) {
                calls.add("network");
            }
        };
        // A nonempty token is stored first so that emptying it can be seen.
        RSSharePreference.setToken(RSApplication.getContext(), "token");
        for (int status : new int[] {400, 401, 404, 500}) {
            // A bare response with the given status and no headers or body, wrapped as an HTTP
            // error.
            Response response = new Response(URL, status, "", Collections.emptyList(), null);
            callback.failure(RetrofitError.httpError(URL, response, null, null));
        }
        callback.failure(RetrofitError.networkError(URL, new IOException("refused")));
        // The 500 adds no entry, so the list holds four calls in the order sent.
        assertEquals(List.of("400", "401", "404", "network"), calls);
        assertEquals("", RSSharePreference.getToken(RSApplication.getContext()));
    }
}
