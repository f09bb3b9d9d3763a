/*
 * Static helpers over one private SharedPreferences file that stores a cache-clear timestamp, a
 * token string and a BannerModel saved as Gson JSON. Each call opens the same preferences by name,
 * so values written by a setter are read back by the matching getter under the same key. Writes
 * use apply(), which makes the new value visible to later reads in this process right away and
 * saves it to disk in the background.
 */
package com.miravio.translator.kmen.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.miravio.translator.kmen.model.BannerModel;
import com.google.gson.Gson;

public class RSSharePreference {
    private static final String SHARE_PREFERENCE = "SHARE_PREFERENCE";

    private static final String CLEAR_CACHE_DATE = "CLEAR_CACHE_DATE";

    private static final String TOKEN = "TOKEN";

    private static final String BANNER_ADS = "BANNER_ADS";


    /**
     * Stores time as given; the unit is whatever the caller uses.
     */
    public static void setClearCacheDate(Context context, long time){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(CLEAR_CACHE_DATE, time);
        editor.apply();
    }

    public static long getClearCacheDate(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
        // Returns 0 when no date has been stored.
        return sharedPreferences.getLong(CLEAR_CACHE_DATE, 0);
    }



    public static void setToken(Context context, String token){

        // Any exception is printed and swallowed, so a failed write leaves the previous token in
        // place without telling the caller.
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(TOKEN, token);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getToken(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
        // Returns "" when no token is stored, the same value a 401 writes.
        return sharedPreferences.getString(TOKEN, "");

    }


    public static void setBannerAds(Context context, BannerModel bannerModel){
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // A null bannerModel is saved as the JSON text "null".
            String value = new Gson().toJson(bannerModel).toString();
            editor.putString(BANNER_ADS, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static BannerModel getBannerAds(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCE, Context.MODE_PRIVATE);
        String value = sharedPreferences.getString(BANNER_ADS, "");

        // Gson returns null both for the empty default and for a stored "null", so callers must
        // handle a null result; malformed JSON throws here because this getter has no try/catch.
        BannerModel bannerModel = new Gson().fromJson(value, BannerModel.class);
        return bannerModel;
    }
}
