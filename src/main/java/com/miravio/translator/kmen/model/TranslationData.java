/*
 * Gson-mapped translation result with an id and a list of translations.
 */
package com.miravio.translator.kmen.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TranslationData {
    public String getId() {
        return id;
    }

    /**
     * Uses only the first translation and ignores any others; a null or empty list gives "", while
     * a first entry with no text gives null.
     */
    public String getTranslatedText(){
        if(translationList != null && !translationList.isEmpty()){
            return translationList.get(0).getTranslatedText();
        }
        return "";
    }

    @SerializedName("id")
    String id;

    @SerializedName("translations")
    List<Translation> translationList;

    class Translation{

        @SerializedName("translatedText")
        private String mTranslatedText;

        public String getTranslatedText() {
            return mTranslatedText;
        }
    }

}
