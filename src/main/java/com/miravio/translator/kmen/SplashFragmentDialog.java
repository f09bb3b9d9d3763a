/*
 * Shows a full-screen splash dialog that fetches a banner through SplashController and displays it
 * once its image has loaded. onCreateView starts the request and receives the result through
 * SplashControllerListener: a cached banner arrives at once, a fetched one arrives later. A failed
 * request or a failed image load dismisses the dialog. Every dismissal is reported to the optional
 * SplashFragmentDialogListener. getInstance hands out one shared instance until onDestroy clears
 * it.
 */
package com.miravio.translator.kmen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miravio.translator.kmen.controller.SplashController;
import com.miravio.translator.kmen.model.BannerModel;
import com.miravio.translator.kmen.view.RSButton;
import com.miravio.translator.kmvi.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class SplashFragmentDialog extends DialogFragment implements View.OnClickListener, SplashController.SplashControllerListener {

    /**
     * Shared instance returned by getInstance; onDestroy resets it to null so the next getInstance
     * call builds a new dialog.
     */
    private static SplashFragmentDialog splashFragmentDialog;
    private static String TAG = "SplashFragmentDialog";
    private BannerModel mBannerModel;
    private View mRootView;
    private SplashFragmentDialogListener mListener;

    public interface SplashFragmentDialogListener {
        public void onSplashFragmentDialogDismiss();
    }

    public SplashFragmentDialog() {
        // Set in the constructor so the frameless, no-action-bar light theme is in place before
        // the dialog window is created.
        this.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Material_Light_NoActionBar);
    }

    public static SplashFragmentDialog getInstance() {
        if (splashFragmentDialog == null) {
            splashFragmentDialog = new SplashFragmentDialog();
        }
        return splashFragmentDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRootView must be assigned before requestBannerAds, because a cached banner calls
        // onLoadBannerAds synchronously and that method reads mRootView.
        mRootView = inflater.inflate(R.layout.activity_splash, container, false);
        mRootView.findViewById(R.id.btn_close).setOnClickListener(this);
        SplashController splashController = new SplashController(getContext());
        // The listener has to be registered before requestBannerAds; the controller silently drops
        // results when it has no listener.
        splashController.setSplashControllerListener(this);
        splashController.requestBannerAds();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        splashFragmentDialog = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_banner:
                onButtonBannerClick();
                break;
        }
    }

    @Override
    public void onLoadBannerAds(BannerModel bannerModel) {
        // An answer that arrives after the dialog was destroyed (left or rotated) is dropped.
        if (!isAdded()) {
            return;
        }
        // Kept so that onButtonBannerClick can read the banner's link later.
        mBannerModel = bannerModel;
        ImageView imageView = (ImageView) mRootView.findViewById(R.id.img_banner);
        // The close button and banner panel stay as laid out, with the progress bar showing, until
        // Picasso reports the image loaded; an image error is handled like a failed banner
        // request.
        Picasso.with(getContext())
                .load(mBannerModel.getBannerImage())
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        mRootView.findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
                        mRootView.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
                        mRootView.findViewById(R.id.banner_panel).setVisibility(View.VISIBLE);

                        RSButton bannerBtn = (RSButton) mRootView.findViewById(R.id.btn_banner);
                        bannerBtn.setText(mBannerModel.getButtonLabel());
                    }

                    @Override
                    public void onError() {
                        onLoadBannerAdsFail();
                    }
                });
        // Registered right away, although the button only becomes usable once onSuccess shows the
        // banner panel.
        mRootView.findViewById(R.id.btn_banner).setOnClickListener(this);
    }

    @Override
    public void onLoadBannerAdsFail() {
        if (isAdded()) {
            // dismissAllowingStateLoss is used because a failure may arrive after the host saved
            // its state, where plain dismiss() would throw.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal: close button, failed load, or the user dismissing the dialog.
        if (mListener != null) {
            mListener.onSplashFragmentDialogDismiss();
        }
    }

    /**
     * Opens the banner's link with ACTION_VIEW, leaving the choice of app to the system.
     */
    public void onButtonBannerClick() {
        String url = "";
        if (mBannerModel != null) {
            url = mBannerModel.getBannerImageUrl();
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void setSplashFragmentDialogListener(SplashFragmentDialogListener splashFragmentDialogListener) {
        mListener = splashFragmentDialogListener;
    }
}
