/*
 * Declares the service's two GET calls as a Retrofit 1 interface and builds an implementation on
 * demand. Each argument becomes the query parameter named in its annotation, and the result is
 * delivered to the Callback. The endpoint is read through RSApplication's context, so the
 * application's onCreate must have run first.
 */
package com.miravio.translator.kmen.loader;

import com.miravio.translator.kmen.model.BannerModel;
import com.miravio.translator.kmen.model.TranslationData;
import com.miravio.translator.kmen.share.RSApplication;
import com.miravio.translator.kmvi.R;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Builds the Retrofit API of the banner and translation services, at the api_endpoint setting.
 */
public class RestClient {

    /**
     * The void methods with a Callback make Retrofit run the request off the main thread and post
     * the result back to it.
     */
    public interface ApiService {
        @GET("/banner")
        void requestBanner(@Query("app_id") String appId, @Query("os_version") String osVersion,
                           @Query("country_name") String countryName, Callback<BannerModel> callback);

        @GET("/translate")
        void translate(@Query("q") String text, @Query("source") String source,
                       @Query("target") String target, Callback<TranslationData> callback);
    }

    /**
     * An API whose requests carry no token.
     */
    public static ApiService getApiNoAuthenticator() {
        // Builds a new adapter and service on each call; nothing is shared between calls.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(RSApplication.getContext().getString(R.string.api_endpoint))
                .build();
        return restAdapter.create(ApiService.class);
    }
}
