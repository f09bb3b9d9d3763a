package com.miravio.translator.kmen.model;

import com.google.gson.annotations.SerializedName;

/**
 * A banner from the banner service: the image to show, the button's label and the URL that the
 * button opens.
 */
public class BannerModel {
    @SerializedName("banner_image")
    String bannerImage;

    @SerializedName("button_label")
    String buttonLabel;

    @SerializedName("banner_image_url")
    String bannerImageUrl;

    public String getBannerImage() {
        return bannerImage;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }
}
