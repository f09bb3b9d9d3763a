/*
 * Supplies the splash banner to a SplashControllerListener, preferring the copy cached in shared
 * preferences over a network request. requestBannerAds answers synchronously from the cache when
 * one exists. Otherwise refreshAdsBanner asks the REST API, passing the OS release and the network
 * country name. It then caches a good response and reports either success or failure. A listener
 * must be set before a request is made, or its results are lost.
 */
package com.miravio.translator.kmen.controller;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.miravio.translator.kmen.loader.RestClient;
import com.miravio.translator.kmen.model.BannerModel;
import com.miravio.translator.kmen.service.CallbackWithCode;
import com.miravio.translator.kmen.share.RSSharePreference;

import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashController {

    private static final String TAG = "SplashController";
    private SplashControllerListener mListener;
    private Context mContext;

    public interface SplashControllerListener {
        public void onLoadBannerAds(BannerModel bannerModel);
        public void onLoadBannerAdsFail();
    }

    public SplashController(Context context) {
        mContext = context;
    }

    public void requestBannerAds() {
        // Once a banner is cached this path never reaches the network, so a cached banner keeps
        // being reused by requestBannerAds.
        BannerModel bannerModel = RSSharePreference.getBannerAds(mContext);
        if ( bannerModel == null) {
            this.refreshAdsBanner();
        } else {
            if (mListener != null) {
                mListener.onLoadBannerAds(bannerModel);
            }
        }
    }

    public void refreshAdsBanner() {
        // Asynchronous Retrofit call; the listener is notified later from the callback, not from
        // this method.
        RestClient.getApiNoAuthenticator().requestBanner("com.miravio.translator.kmvi", getOsVersionName(), getCountryName(), new CallbackWithCode<BannerModel>() {
            @Override
            public void success(BannerModel o, Response response) {
                super.success(o, response);
                // A banner counts only with HTTP 200 and a non-null body; anything else goes to
                // onLoadBannerAdsFail and is not cached.
                if (response.getStatus() == 200 && o != null) {
                    // Cached before notifying, so the next requestBannerAds is answered without a
                    // request.
                    RSSharePreference.setBannerAds(mContext, o);
                    if (mListener != null) {
                        mListener.onLoadBannerAds(o);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onLoadBannerAdsFail();
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Network or conversion errors end the same way as a bad response.
                super.failure(retrofitError);
                if (mListener != null) {
                    mListener.onLoadBannerAdsFail();
                }
            }
        });
    }

    public String getCountryName() {
        TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Example: a network country ISO of "fr" becomes Locale("", "FR"), whose display country
        // in an English default locale is "France".
        String countryCode = telephonyManager.getNetworkCountryIso();
        Locale loc = new Locale("", countryCode);
        String countryName = loc.getDisplayCountry();
        Log.d(TAG, "Country Name is " + countryName);
        return countryName;
    }

    public String getOsVersionName() {
        return Build.VERSION.RELEASE;
    }

    public void setSplashControllerListener(SplashControllerListener splashControllerListener) {
        // Must be called before requestBannerAds; a null listener means results are dropped.
        mListener = splashControllerListener;
    }

}
