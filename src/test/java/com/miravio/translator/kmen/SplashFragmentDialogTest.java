/*
 * Tests the banner dialog that HomeActivity shows at start. Cases are a banner fetched from the
 * service, a banner cached in RSSharePreference, an image or request failure that dismisses the
 * dialog, and answers that arrive after rotation or Home. Each test resets Picasso's static
 * singleton so images and threads do not carry over. Waits use HomeActivityTest.await.
 */
package com.miravio.translator.kmen;

import static com.miravio.translator.kmen.HomeActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.miravio.translator.kmen.model.BannerModel;
import com.miravio.translator.kmen.share.RSSharePreference;
import com.miravio.translator.kmvi.R;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashFragmentDialogTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    private SplashFragmentDialog dialog;

    @Before
    public void freshPicasso() {
        // Each test is a fresh start: Picasso's singleton would keep the last test's images and thread.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
    }

    @After
    public void finish() {
        controller.destroy();
    }

    /**
     * Destroys any earlier activity first, so a test can start twice with only one activity alive.
     */
    private void start() {
        if (controller != null) {
            controller.destroy();
        }
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        dialog = (SplashFragmentDialog) activity.getSupportFragmentManager().findFragmentByTag("SplashFragmentDialog");
    }

    private View find(int id) {
        return dialog.getView().findViewById(id);
    }

    @Test
    public void bannerFromTheServiceShowsAndItsButtonsWork() throws InterruptedException {
        start();
        // The panel stays hidden until the banner image has loaded.
        assertEquals(View.INVISIBLE, find(R.id.banner_panel).getVisibility());
        // The close button appears only once the banner is shown.
        await(() -> find(R.id.btn_close).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, find(R.id.progress_bar).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.banner_panel).getVisibility());
        assertEquals("Learn Khmer today", ((TextView) find(R.id.btn_banner)).getText().toString());
        // The fetched banner is stored in preferences for later starts.
        assertEquals("Learn Khmer today", RSSharePreference.getBannerAds(activity).getButtonLabel());

        find(R.id.btn_banner).performClick();
        // The banner button opens an ACTION_VIEW intent with the banner's link.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/learn-khmer", opened.getDataString());

        find(R.id.btn_close).performClick();
        // Dismissal goes through a fragment transaction, so the test waits until the tag is gone.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("SplashFragmentDialog") == null);
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }

    @Test
    public void cachedBannerIsShownWithoutARequest() throws InterruptedException {
        // A banner cached before start is used instead of requesting one.
        RSSharePreference.setBannerAds(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"banner_image\":\"http://127.0.0.1:8089/banner.png\",\"button_label\":\"Cached\"}", BannerModel.class));
        start();
        await(() -> find(R.id.btn_close).getVisibility() == View.VISIBLE);
        assertEquals("Cached", ((TextView) find(R.id.btn_banner)).getText().toString());
    }

    @Test
    public void failedImageOrRequestDismisses() throws InterruptedException {
        RSSharePreference.setBannerAds(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"banner_image\":\"http://127.0.0.1:8089/missing.png\",\"button_label\":\"Cached\"}", BannerModel.class));
        start();
        // An image that fails to load dismisses the dialog.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("SplashFragmentDialog") == null);

        // Connections go through a proxy that is not there, so the request fails.
        RSSharePreference.setBannerAds(RuntimeEnvironment.getApplication(), null);
        // With the cache emptied a request is needed, and sending it through an unreachable proxy
        // on port 9 makes it fail.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        System.setProperty("http.nonProxyHosts", "");
        try {
            start();
            await(() -> activity.getSupportFragmentManager().findFragmentByTag("SplashFragmentDialog") == null);
            // A failed request stores no banner.
            assertNull(RSSharePreference.getBannerAds(activity));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
    }

    @Test
    public void answersAfterRotationOrHomeDoNotCrash() throws InterruptedException {
        start();
        SplashFragmentDialog old = dialog;
        // Recreating destroys the first activity and dialog; the restored dialog is found again by
        // tag.
        controller.recreate();
        // The first dialog's answers arrive after rotation destroyed it, before any image was loaded.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        // The answers go to the destroyed dialog and must not crash it.
        old.onLoadBannerAds(new Gson().fromJson("{\"banner_image\":\"http://127.0.0.1:8089/banner.png\"}", BannerModel.class));
        old.onLoadBannerAdsFail();
        activity = controller.get();
        dialog = (SplashFragmentDialog) activity.getSupportFragmentManager().findFragmentByTag("SplashFragmentDialog");
        await(() -> find(R.id.btn_close).getVisibility() == View.VISIBLE);

        // A failure that arrives after the user pressed Home still closes the dialog.
        controller.pause().stop();
        dialog.onLoadBannerAdsFail();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("SplashFragmentDialog") == null);
    }
}
