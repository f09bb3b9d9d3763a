/*
 * Wires the home screen's views to one TranslateController and serves as the listener for the
 * language switch, both text boxes and the translate button. A text-to-speech engine is created in
 * onCreate and released in onDestroy. Its onInit callback lets the controller check which
 * languages can be spoken. translate() looks in the database cache first, then calls the REST
 * service and stores the answer. The microphone starts speech recognition, and its first result
 * becomes the input text.
 */
package com.miravio.translator.kmen;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.miravio.translator.kmen.controller.TranslateController;
import com.miravio.translator.kmen.loader.RestClient;
import com.miravio.translator.kmen.model.TranslationData;
import com.miravio.translator.kmen.service.CallbackWithCode;
import com.miravio.translator.kmen.view.RSLanguageInputView;
import com.miravio.translator.kmen.view.RSLanguageSwitchView;
import com.miravio.translator.kmvi.R;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The home screen: the language pair with its switch, the input and output boxes and the
 * translate button. The banner dialog is shown over it at start.
 */
public class HomeActivity extends FragmentActivity implements TextToSpeech.OnInitListener,
        RSLanguageSwitchView.OnLanguageSwitchViewListener, RSLanguageInputView.OnLanguageInputListener,
        View.OnClickListener {

    /**
     * Request code matched in onActivityResult, so only the result of the recognition started here
     * fills the input box.
     */
    private static final int REQUEST_SPEECH = 1;
    private RSLanguageInputView mInputView;
    private RSLanguageInputView mOutputView;
    private TextToSpeech mTts;
    private TranslateController mTranslateController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        RSLanguageSwitchView switchView = (RSLanguageSwitchView) findViewById(R.id.language_switch);
        switchView.setOnLanguageSwitchViewListener(this);
        mInputView = (RSLanguageInputView) findViewById(R.id.language_input);
        mInputView.setOnLanguageInputListener(this);
        mOutputView = (RSLanguageInputView) findViewById(R.id.language_output);
        // In output mode the box hides its microphone, as the tests check with View.GONE.
        mOutputView.setMode(RSLanguageInputView.LANGUAGE_MODE_OUTPUT);
        mOutputView.setOnLanguageInputListener(this);
        findViewById(R.id.btn_translate).setOnClickListener(this);

        // The activity is its own OnInitListener; the engine cannot speak until onInit reports
        // SUCCESS.
        mTts = new TextToSpeech(this, this);
        // The controller gets the same views and engine and owns switching, caching and speech, so
        // it must be built after the views are found and the engine exists.
        mTranslateController = new TranslateController(this, switchView, mInputView, mOutputView, mTts);
        // Hints come from the controller's current pair, so the input box carries the first
        // language's title and the output box the second's.
        mInputView.setHint(mTranslateController.getFirstLan().getTitle());
        mOutputView.setHint(mTranslateController.getSecondLan().getTitle());

        // Only on a first start: after rotation the fragment manager restores the dialog itself,
        // and showing it again would stack a second one.
        if (savedInstanceState == null) {
            SplashFragmentDialog.getInstance().show(getSupportFragmentManager(), "SplashFragmentDialog");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the engine before the activity goes; mTts is set in onCreate, so it is never
        // null here.
        mTts.shutdown();
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // Only a ready engine lets the controller check features; the tests show the input
        // microphone enabled once this runs.
        if (status == TextToSpeech.SUCCESS) {
            mTranslateController.checkFeatureSupport();
        }
    }

    @Override
    public void onAnimateLanguageSwitchFinish() {
        // Runs when the switch animation ends, so names, hints and texts are swapped after the
        // animation has played.
        mTranslateController.switchLanguage();
    }

    @Override
    public void onClick(View view) {
        // The translate button is the only view registered with this listener, so any click here
        // translates.
        translate();
    }

    /**
     * A translation cached in the database is shown at once; otherwise the translation service is
     * asked and its answer is cached.
     */
    public void translate() {
        // The controller must return an empty string, not null, when the current input has no
        // cached translation.
        String cachedText = mTranslateController.getTranslatedLanguageFromDB();
        if (!cachedText.isEmpty()) {
            mOutputView.setText(cachedText);
            return;
        }
        // The spinner goes on before the request, and both callbacks turn it off, so it cannot
        // stay on after either outcome.
        mOutputView.enableLoading(true);
        // Sends the input text with the first language's key as source and the second's as target.
        RestClient.getApiNoAuthenticator().translate(mInputView.getText(),
                mTranslateController.getFirstLan().getKey(), mTranslateController.getSecondLan().getKey(),
                new CallbackWithCode<TranslationData>() {
                    @Override
                    public void success(TranslationData translationData, Response response) {
                        super.success(translationData, response);
                        mOutputView.enableLoading(false);
                        mOutputView.setText(translationData.getTranslatedText());
                        // Stores the answer so the same input is later served from the cache check
                        // above, with no request.
                        mTranslateController.addTranslationLanguage(translationData.getTranslatedText());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The base class routes the failure by kind and status; here the spinner
                        // stops and the output keeps its earlier text, empty in the empty-input
                        // test.
                        super.failure(error);
                        mOutputView.enableLoading(false);
                    }
                });
    }

    @Override
    public void onButtonDeleteClick(View view) {
        // The input view has cleared its text already.
    }

    @Override
    public void onButtonMicrophoneClicked(View view) {
        // Free-form recognition in the first language's key, for example "km", so speech is heard
        // in the input box's language.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, mTranslateController.getFirstLan().getKey());
        startActivityForResult(intent, REQUEST_SPEECH);
    }

    @Override
    public void onButtonSpeakerClicked(View view) {
        // Both boxes share this listener; the reporting box tells which text to read and in which
        // language.
        if (view == mInputView) {
            mTranslateController.readInputText(mInputView.getText());
        } else {
            mTranslateController.readOutputText(mOutputView.getText());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled recognition and a missing result intent.
        if (requestCode == REQUEST_SPEECH && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Results come best match first, so only the first entry is used; the test passes two
            // and expects the first.
            if (results != null && !results.isEmpty()) {
                mInputView.setText(results.get(0));
            }
        }
    }
}
