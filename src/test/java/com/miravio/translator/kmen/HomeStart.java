/*
 * Runs the app with Robolectric as its host. It builds HomeActivity, reports a ready
 * text-to-speech engine that speaks Khmer and Vietnamese, and waits until the banner dialog either
 * shows its close button or goes away. It then prints the state of each home-screen view and draws
 * the window, with the dialog on top, into a PNG. Native graphics mode is needed so drawing
 * produces real pixels. It reuses await from HomeActivityTest.
 */
package com.miravio.translator.kmen;

import static com.miravio.translator.kmen.HomeActivityTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.miravio.translator.kmvi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Locale;

/**
 * Not a test: the start of the app, with Robolectric as its host. It opens HomeActivity, waits for
 * the banner, prints what the home screen shows and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeStart {

    @Test
    public void start() throws Exception {
        // setup() brings the activity to resumed; with no saved state, the banner dialog is shown.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The host's text-to-speech engine speaks both languages and reports that it is ready.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("km"));
        ShadowTextToSpeech.addLanguageAvailability(new Locale("vi"));
        // Reporting success lets the controller check features, so the microphone and speakers
        // print with their real state.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        // Looked up by the same tag HomeActivity shows it under.
        SplashFragmentDialog dialog = (SplashFragmentDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("SplashFragmentDialog");
        View banner = dialog.getView();
        // Either outcome ends the wait: a loaded banner shows the close button, and a failure
        // dismisses the dialog.
        await(() -> banner.findViewById(R.id.btn_close).getVisibility() == View.VISIBLE || !dialog.isAdded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Picasso fades the image in.

        System.out.println("Languages: " + text(activity, R.id.txt_first_lan) + " <-> " + text(activity, R.id.txt_second_lan));
        // Both boxes use the same layout, so the same inner ids are looked up in each.
        for (int box : new int[] {R.id.language_input, R.id.language_output}) {
            View view = activity.findViewById(box);
            System.out.println("Box hint: " + ((EditText) view.findViewById(R.id.edt_language)).getHint()
                    + "; delete " + shown(view.findViewById(R.id.btn_delete))
                    + "; microphone " + shown(view.findViewById(R.id.btn_microphone))
                    + "; speaker " + shown(view.findViewById(R.id.btn_speaker)));
        }
        System.out.println("Button: " + text(activity, R.id.btn_translate));
        // Once dismissed, the banner view's buttons no longer matter, so only the dismissal is
        // printed.
        System.out.println(dialog.isAdded() ? "Banner dialog: " + ((Button) banner.findViewById(R.id.btn_banner)).getText()
                + " / " + ((Button) banner.findViewById(R.id.btn_close)).getText() : "Banner dialog: dismissed");

        View screen = activity.getWindow().getDecorView();
        // Sized from the decor view after layout, so the image covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // The dialog has its own window, so it is drawn over the screen separately, and only while
        // it is still shown.
        if (dialog.isAdded()) {
            dialog.getDialog().getWindow().getDecorView().draw(canvas);
        }
        // The path is relative to the working directory, so the target folder must exist;
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/home.png");
    }

    private static String text(HomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String shown(View view) {
        // Three states: hidden unless visible, otherwise on or off by whether the view is enabled.
        return view.getVisibility() != View.VISIBLE ? "hidden" : view.isEnabled() ? "on" : "off";
    }
}
