/*
 * Keeps the current source and target languages of the translation screen and applies them to the
 * two input views. It sets text direction and text-to-speech support, speaks text in either
 * language, and keeps a local database of past translations. switchLanguage swaps the pair and
 * then refreshes hints, texts, alignment and feature support. Stored translations are always
 * written in the canonical resource order (first_lan_key, second_lan_key), so lookups work after a
 * swap. The constructor clears that database once the configured number of months has passed.
 */
package com.miravio.translator.kmen.controller;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;

import com.miravio.translator.kmen.HomeActivity;
import com.miravio.translator.kmen.database.DatabaseHelper;
import com.miravio.translator.kmen.model.Language;
import com.miravio.translator.kmen.model.RSLanguage;
import com.miravio.translator.kmen.share.RSSharePreference;
import com.miravio.translator.kmen.view.RSLanguageInputView;
import com.miravio.translator.kmen.view.RSLanguageSwitchView;
import com.miravio.translator.kmvi.R;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.text.Collator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TranslateController {
    private HomeActivity mHomeActivity;
    private RSLanguageSwitchView mLanguageSwitchView;
    private RSLanguageInputView mInputView;
    private RSLanguageInputView mOutputView;
    private Language mFirstLan;
    private Language mSecondLan;
    private TextToSpeech mTts;
    private RuntimeExceptionDao<RSLanguage, Integer> mRSLanguageDao;

    public TranslateController(HomeActivity mainActivity, RSLanguageSwitchView languageSwitchView,
                               RSLanguageInputView inputView, RSLanguageInputView outputView,
                               TextToSpeech tts) {
        mHomeActivity = mainActivity;
        mLanguageSwitchView = languageSwitchView;
        mInputView = inputView;
        mOutputView = outputView;
        mTts = tts;

        // Both languages start in the canonical order named by the resource keys;
        // isFirstInputBoxTheFirstLang relies on comparing against that same first key.
        mFirstLan = Language.create(mHomeActivity, mHomeActivity.getString(R.string.first_lan_key));
        mSecondLan = Language.create(mHomeActivity, mHomeActivity.getString(R.string.second_lan_key));


        DatabaseHelper databaseHelper = new DatabaseHelper(mHomeActivity);
        mRSLanguageDao = databaseHelper.getRSLanguageDao();

        // Runs on every construction, before any lookup, so expired translations are gone before
        // they can be served.
        checkToClearCache(databaseHelper);
        // Only alignment is applied here; hints and speaker or microphone state change only
        // through switchLanguage and checkFeatureSupport.
        checkForArabTextAlignment();
    }

    public void switchLanguage() {
        // Swap first, because the switch view, the text exchange and checkFeatureSupport all read
        // the new mFirstLan and mSecondLan.
        Language tmplan = mFirstLan;
        mFirstLan = mSecondLan;
        mSecondLan = tmplan;
        mLanguageSwitchView.switchLanguage(mFirstLan, mSecondLan);
        switchTextBetweenLanguageInput();
        checkFeatureSupport();
    }

    public void switchTextBetweenLanguageInput() {
        // Alignment is recomputed after the swap so each view follows its new language.
        checkForArabTextAlignment();
        mInputView.setHint(mFirstLan.getTitle());
        mOutputView.setHint(mSecondLan.getTitle());
        // The input text is held in tmpStr so both texts survive the exchange.
        String tmpStr = mInputView.getText();
        mInputView.setText(mOutputView.getText());
        mOutputView.setText(tmpStr);
    }

    public void checkForArabTextAlignment() {
        if (isArabLanguage(mFirstLan)) {
            mInputView.setGravity(Gravity.RIGHT);
        } else {
            mInputView.setGravity(Gravity.LEFT);
        }
        if(isArabLanguage(mSecondLan)) {
            mOutputView.setGravity(Gravity.RIGHT);
        } else {
            mOutputView.setGravity(Gravity.LEFT);
        }

    }

    public void checkFeatureSupport() {
        // The input view's speaker and microphone are switched on or off together; the output view
        // only has a speaker to toggle.
        if (isTextToSpeechLanSupported(mFirstLan.getKey())) {
            mInputView.enableSpeaker(true);
            mInputView.enableMicrophone(true);
        } else {
            mInputView.enableSpeaker(false);
            mInputView.enableMicrophone(false);
        }

        if (isTextToSpeechLanSupported(mSecondLan.getKey())) {
            mOutputView.enableSpeaker(true);
        } else {
            mOutputView.enableSpeaker(false);
        }
    }

    public boolean isArabLanguage(Language language) {
        boolean status = false;
        // Linear scan of the arab_key resource array, matching the language key exactly and
        // case-sensitively.
        String arabCodeList[] = mHomeActivity.getResources().getStringArray(R.array.arab_key);

        if (arabCodeList.length > 0) {
            for (String code : arabCodeList) {
                if (code.equals(language.getKey())) {
                    status = true;
                    break;
                }
            }
        }

        return status;
    }


    private boolean isTextToSpeechLanSupported(String languageKey) {
        Locale locale = getLocale(languageKey);

        if (locale != null) {
            int result = mTts.isLanguageAvailable(locale);
            // Only these two results mean unsupported; any other availability result counts as
            // supported. A key with no matching Locale is also unsupported.
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public Locale getLocale(String languageKey) {
        // Returns the first available locale whose language code equals the key exactly, in the
        // platform's order, so it may carry a country; it returns null when none matches.
        Locale[] locales = Locale.getAvailableLocales();
        for (Locale locale : locales) {
            if (locale.getLanguage().equals(languageKey)) {
                return locale;
            }
        }

        return null;
    }

    private void readSourceText(String text, Locale locale) {
        mTts.setLanguage(locale);
        // QUEUE_FLUSH cuts off anything still being spoken or queued, so a new request replaces
        // the previous one.
        mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void readInputText(String text) {
        // Any exception is printed and swallowed, so the caller gets no signal that nothing was
        // spoken.
        try {
            Locale locale = getLocale(mFirstLan.getKey());
            readSourceText(text, locale);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void readOutputText(String text) {
        try {
            Locale locale = getLocale(mSecondLan.getKey());
            readSourceText(text, locale);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Language getFirstLan() {
        return mFirstLan;
    }

    public Language getSecondLan() {
        return mSecondLan;
    }

    public String getTranslatedLanguageFromDB() {
        String translatedText = "";
        String input = mInputView.getText().toString();
        QueryBuilder<RSLanguage, Integer> queryBuilder = mRSLanguageDao.queryBuilder();
        try {
            // Is the input view showing the first language?
            boolean isFirstToSecond = isFirstInputBoxTheFirstLang();
            // Loads every stored row and compares in memory; the cost grows with the cache until
            // checkToClearCache empties it.
            List<RSLanguage> rsLanguages = mRSLanguageDao.query(queryBuilder.prepare());
            // There is no break, so when several rows match, the last one in query order wins. If
            // none matches, the initial result is returned.
            for (RSLanguage rsLanguage : rsLanguages) {
                String from;
                String to;
                if(isFirstToSecond) {
                    from = rsLanguage.getFirstLan();
                    to = rsLanguage.getSecondLan();
                } else {
                    from = rsLanguage.getSecondLan();
                    to = rsLanguage.getFirstLan();
                }
                // Example: input " Hello " matches a from-side of "hello" after trimming and
                // ignoring case, and the result is that row's other column.
                if(input.trim().equalsIgnoreCase(from.trim())) {
                    translatedText = to;
                }
                // Second test using the default-locale Collator, which can match strings that
                // differ only in ways the collator ignores.
                if(Collator.getInstance().equals(input.trim(), from.trim())) {
                    translatedText = to;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return translatedText;
    }

    public boolean isFirstInputBoxTheFirstLang() {
        // True while the languages are in their starting order, that is, the input view holds the
        // first database column.
        return mHomeActivity.getString(R.string.first_lan_key)
                .equalsIgnoreCase(mFirstLan.getKey());
    }

    public void addTranslationLanguage(String translatedText) {
        RSLanguage rsLanguage = new RSLanguage();
        // Nothing is stored when both sides are equal after trimming and ignoring case. Otherwise
        // the stored texts are read from the two views.
        if(mInputView.getText().toString().trim().equalsIgnoreCase(mOutputView.getText().toString().trim())) {
            return;
        } else {
            // Columns are filled in canonical order whatever the current direction, matching how
            // getTranslatedLanguageFromDB reads them.
            if(isFirstInputBoxTheFirstLang()) {
                rsLanguage.setFirstLan(mInputView.getText().toString().trim());
                rsLanguage.setSecondLan(mOutputView.getText().toString().trim());
            } else {
                rsLanguage.setFirstLan(mOutputView.getText().toString().trim());
                rsLanguage.setSecondLan(mInputView.getText().toString().trim());
            }
        }
        mRSLanguageDao.create(rsLanguage);
    }

    public void checkToClearCache(DatabaseHelper databaseHelper) {
        long clearCacheDate = RSSharePreference.getClearCacheDate(mHomeActivity.getApplicationContext());
        int clearNumberOfMonths = mHomeActivity.getResources().getInteger(R.integer.clear_cache_schedule_month);
        // 60L forces long arithmetic: a 1-month schedule gives 60*60*24*30*1000 = 2,592,000,000
        // ms, which would overflow an int.
        long clearMonthDate = 60L * 60 * 24 * 30 * clearNumberOfMonths * 1000;// Schedule length in milliseconds
        long currentTimeInMilliSecond = (new Date()).getTime();
        // A stored date of 0 means no date has been saved yet, so the schedule starts now and
        // nothing is cleared.
        if(clearCacheDate == 0) {
            RSSharePreference.setClearCacheDate(mHomeActivity.getApplicationContext(), currentTimeInMilliSecond);
        } else {
            long diff = currentTimeInMilliSecond - clearCacheDate;
            Log.d("Kim", "Current Date = " + currentTimeInMilliSecond);
            Log.d("Kim", "Clear Cache Date = " + clearCacheDate);
            Log.d("Kim", "Schedule Clear Cache Date  = " + clearMonthDate);
            Log.d("Kim", "Diff = " + diff);
            // The cache clears only when strictly more than the schedule has passed. Resetting the
            // date then starts the next period from now.
            if(diff > clearMonthDate) {
                Log.d("Kim", "Cache has been cleared!");
                databaseHelper.clearDatabase();
                RSSharePreference.setClearCacheDate(mHomeActivity.getApplicationContext(), currentTimeInMilliSecond);
            }
        }
    }

}
