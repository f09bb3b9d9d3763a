/*
 * Robolectric tests of the home screen through its real views. Each test builds a fresh
 * HomeActivity, acts on the views and checks names, hints, texts and visibilities. Tests that
 * reach the translation service wait with await, because answers arrive on other threads and are
 * posted to the main looper. The cache test shows that building a TranslateController clears the
 * RSLanguage table once the stored date is about 60 days old.
 */
package com.miravio.translator.kmen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miravio.translator.kmen.controller.TranslateController;
import com.miravio.translator.kmen.database.DatabaseHelper;
import com.miravio.translator.kmen.model.RSLanguage;
import com.miravio.translator.kmen.share.RSSharePreference;
import com.miravio.translator.kmen.view.RSLanguageInputView;
import com.miravio.translator.kmen.view.RSLanguageSwitchView;
import com.miravio.translator.kmvi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Rebuilt before each test by start(), so no state carries between tests.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    private RSLanguageInputView input;
    private RSLanguageInputView output;

    /** Lets time pass on the main looper until the condition holds, while the stand-in server answers. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 seconds. The real sleep lets network threads
        // progress, and idleFor runs the callbacks they post to the main looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Rechecks at the end so that a timeout fails with this message.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    @Before
    public void start() {
        // setup() runs create, start and resume, so views, controller and dialog exist.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        input = activity.findViewById(R.id.language_input);
        output = activity.findViewById(R.id.language_output);
    }

    @After
    public void finish() {
        // Destroying runs onDestroy, which shuts down the engine.
        controller.destroy();
    }

    private String hint(RSLanguageInputView view) {
        // The hint lives on the EditText inside the box, not on the box itself.
        return ((EditText) view.findViewById(R.id.edt_language)).getHint().toString();
    }

    private String name(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsBothLanguagesAndHints() {
        assertEquals("Khmer", name(R.id.txt_first_lan));
        assertEquals("Vietnamese", name(R.id.txt_second_lan));
        assertEquals(activity.getString(R.string.first_lan_title), hint(input));
        assertEquals(activity.getString(R.string.second_lan_title), hint(output));
        assertEquals(View.GONE, output.findViewById(R.id.btn_microphone).getVisibility());
    }

    @Test
    public void translateAsksTheServiceOnceThenUsesTheCache() throws InterruptedException {
        View progress = output.findViewById(R.id.progress_bar);
        input.setText("ខ្ញុំ ញ៉ាំ បាយ");
        activity.findViewById(R.id.btn_translate).performClick();
        // Checked right after the click, so the spinner must be on before any answer arrives.
        assertEquals(View.VISIBLE, progress.getVisibility());
        await(() -> !output.getText().isEmpty());
        assertEquals("tôi ăn cơm", output.getText());
        assertEquals(View.INVISIBLE, progress.getVisibility());

        // A second, different text makes a second request and a second cache row.
        input.setText("ទឹក ល្អ");
        activity.findViewById(R.id.btn_translate).performClick();
        await(() -> output.getText().equals("nước tốt"));

        // Served from the database at once, with no request.
        input.setText("ខ្ញុំ ញ៉ាំ បាយ");
        activity.findViewById(R.id.btn_translate).performClick();
        // Asserted without waiting, so the answer must come synchronously from the cache, and the
        // spinner never turns on.
        assertEquals("tôi ăn cơm", output.getText());
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }

    @Test
    public void emptyInputIsRefusedAndLoadingEnds() throws InterruptedException {
        View progress = output.findViewById(R.id.progress_bar);
        // With empty input a request is still sent: the spinner shows, then the failure turns it
        // off and the output stays empty.
        activity.findViewById(R.id.btn_translate).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        await(() -> progress.getVisibility() == View.INVISIBLE);
        assertEquals("", output.getText());
    }

    @Test
    public void switchSwapsNamesHintsAndTexts() {
        input.setText("ខ្ញុំ");
        output.setText("tôi");
        activity.findViewById(R.id.img_switch).performClick();
        // Idling one second lets the switch animation finish, and its end triggers switchLanguage.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Vietnamese", name(R.id.txt_first_lan));
        assertEquals("Khmer", name(R.id.txt_second_lan));
        assertEquals(activity.getString(R.string.second_lan_title), hint(input));
        assertEquals(activity.getString(R.string.first_lan_title), hint(output));
        // Texts swap along with names and hints, so the output becomes the new input.
        assertEquals("tôi", input.getText());
        assertEquals("ខ្ញុំ", output.getText());
    }

    @Test
    public void speakersReadEachBoxInItsLanguage() {
        // Languages are registered before onInit, so the controller's check finds both supported.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("km"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("vi"));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // onInit is called by hand to report a ready engine.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(input.findViewById(R.id.btn_microphone).isEnabled());

        input.setText("ខ្ញុំ");
        output.setText("tôi");
        input.findViewById(R.id.btn_speaker).performClick();
        assertEquals("ខ្ញុំ", tts.getLastSpokenText());
        // The engine is switched to the box's language before speaking, km for the input and vi
        // for the output.
        assertEquals("km", tts.getCurrentLanguage().getLanguage());
        output.findViewById(R.id.btn_speaker).performClick();
        assertEquals("tôi", tts.getLastSpokenText());
        assertEquals("vi", tts.getCurrentLanguage().getLanguage());
    }

    @Test
    public void microphoneResultBecomesTheInput() {
        input.findViewById(R.id.btn_microphone).performClick();
        // The recognition intent is captured, not launched, so its extras can be checked.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        assertEquals("km", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("ញ៉ាំ បាយ", "ញ៉ាំ")));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("ញ៉ាំ បាយ", input.getText());
    }

    @Test
    public void deleteClearsTheInput() {
        input.setText("ខ្ញុំ");
        // The box clears itself; the activity's delete handler does nothing.
        input.findViewById(R.id.btn_delete).performClick();
        assertEquals("", input.getText());
    }

    @Test
    public void cacheIsClearedOnlyAfterTheSchedule() {
        // The first start must already have stored a nonzero clear date.
        long firstRun = RSSharePreference.getClearCacheDate(activity);
        assertNotEquals(0, firstRun);
        DatabaseHelper helper = new DatabaseHelper(activity);
        RSLanguage row = new RSLanguage();
        row.setFirstLan("ទឹក");
        row.setSecondLan("nước");
        helper.getRSLanguageDao().create(row);
        // 24 × 60 × 60 × 1000 = 86,400,000 ms.
        long day = 24L * 60 * 60 * 1000;

        // 59 days old is inside the schedule: the row stays and the stored date is unchanged.
        long recent = System.currentTimeMillis() - 59 * day;
        RSSharePreference.setClearCacheDate(activity, recent);
        newController();
        assertEquals(1, helper.getRSLanguageDao().countOf());
        assertEquals(recent, RSSharePreference.getClearCacheDate(activity));

        // 61 days old is past the schedule: the table is emptied and the date reset to about now,
        // which is more than 58 days after recent.
        RSSharePreference.setClearCacheDate(activity, System.currentTimeMillis() - 61 * day);
        newController();
        assertEquals(0, helper.getRSLanguageDao().countOf());
        assertTrue(RSSharePreference.getClearCacheDate(activity) > recent + 58 * day);
    }

    private void newController() {
        // Clearing happens when a controller is built, so a new one is made over the existing
        // views and the last engine created.
        new TranslateController(activity, (RSLanguageSwitchView) activity.findViewById(R.id.language_switch),
                input, output, ShadowTextToSpeech.getLastTextToSpeechInstance());
    }
}
