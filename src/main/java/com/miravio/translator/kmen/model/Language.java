/*
 * Builds a display model for one of the two languages whose keys, names, titles and icons are
 * defined in app resources. create(context, key) compares the given key with the two resource keys
 * and fills the fields from whichever set matches.
 */
package com.miravio.translator.kmen.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.miravio.translator.kmvi.R;

public class Language {
    private String key;
    private String name;
    private String title;
    private Drawable icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


    /**
     * The key must be non-null because key.equals is called on it. A key matching neither resource
     * key returns a Language whose key, name, title and icon are all still null.
     */
    public static Language create(Context context, String key){
        Language item = new Language();
        String firstLanKey = context.getResources().getString(R.string.first_lan_key);
        String secondLanKey = context.getResources().getString(R.string.second_lan_key);
        // These are two separate ifs rather than else-if, so if both resource keys held the same
        // text the second block would overwrite what the first set.
        if(key.equals(firstLanKey)){
            String name = context.getResources().getString(R.string.first_lan);
            String title = context.getResources().getString(R.string.first_lan_title);
            Drawable icon = ContextCompat.getDrawable(context,R.drawable.first_lan_icon);
            item.setKey(firstLanKey);
            item.setName(name);
            item.setTitle(title);
            item.setIcon(icon);
        }

        if(key.equals(secondLanKey)){
            String name = context.getResources().getString(R.string.second_lan);
            String title = context.getResources().getString(R.string.second_lan_title);
            Drawable icon = ContextCompat.getDrawable(context,R.drawable.second_lan_icon);
            item.setKey(secondLanKey);
            item.setName(name);
            item.setTitle(title);
            item.setIcon(icon);
        }

        return item;
    }

}
