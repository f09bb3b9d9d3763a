/*
 * Bar that shows the first and second language names with icons, plus a switch image that turns
 * half a turn on each tap. Defaults come from string and drawable resources, with the first icon
 * left of its label and the second right of its label. A tap on the image rotates it and notifies
 * the listener when the animation ends. The labels are not changed here; the caller updates them
 * through switchLanguage.
 */
package com.miravio.translator.kmen.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miravio.translator.kmen.model.Language;
import com.miravio.translator.kmvi.R;

public class RSLanguageSwitchView extends RelativeLayout implements
		View.OnClickListener {
	/**
	 * True while the image is turned toward 180 degrees. It flips when the animation starts, not
	 * when it ends.
	 */
	private boolean isRotate;
	private RSTextView mTxtFirstLan;
	private RSTextView mTxtSecondLan;
	private ImageView mImgSwitch;
	private RelativeLayout mRootView;

	private int mDrawableIdFirstLan;
	private int mDrawableIdSecondLan;

	private OnLanguageSwitchViewListener mListener;

	public RSLanguageSwitchView(Context context) {
		super(context);
		initViews(context, null);
	}

	public RSLanguageSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}

	public RSLanguageSwitchView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews(context, attrs);
	}

	public void initViews(Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mRootView = (RelativeLayout) inflater.inflate(
				R.layout.partial_language_switch, this, false);
		mImgSwitch = (ImageView) mRootView.findViewById(R.id.img_switch);
		mImgSwitch.setOnClickListener(this);

		mDrawableIdFirstLan = R.drawable.first_lan_icon;
		mTxtFirstLan = (RSTextView) mRootView.findViewById(R.id.txt_first_lan);
		// Resource id 0 leaves a slot empty, so only the left slot gets an icon.
		mTxtFirstLan.setCompoundDrawablesWithIntrinsicBounds(mDrawableIdFirstLan, 0, 0, 0);
		mTxtFirstLan.setText(getResources().getString(R.string.first_lan));

		mDrawableIdSecondLan = R.drawable.second_lan_icon;
		mTxtSecondLan = (RSTextView) mRootView.findViewById(R.id.txt_second_lan);
		mTxtSecondLan.setText(getResources().getString(R.string.second_lan));
		mTxtSecondLan.setCompoundDrawablesWithIntrinsicBounds(0, 0, mDrawableIdSecondLan, 0);
		addView(mRootView);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_switch:
			onImgSwitchClicked(view);
			break;
		default:
			break;
		}
	}

	public void onImgSwitchClicked(View view) {
		// Rotation targets are absolute, so taps alternate between 180 and 0 instead of adding up.
		// A tap during a running animation heads back toward the other angle.
		if (!isRotate) {
			// Each tap sets a new listener on the view's animator, replacing the one from the
			// previous tap.
			view.animate().rotation(180).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animator) {}
				
				@Override
				public void onAnimationRepeat(Animator animator) {}
				
				@Override
				public void onAnimationEnd(Animator animator) {
					if(mListener != null){
						mListener.onAnimateLanguageSwitchFinish();
					}
				}
				
				@Override
				public void onAnimationCancel(Animator animator) {}
			}).start();
			isRotate = true;
		} else {
			view.animate().rotation(0).setInterpolator(new AccelerateInterpolator()).setListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animator) {}
				
				@Override
				public void onAnimationRepeat(Animator animator) {}
				
				@Override
				public void onAnimationEnd(Animator animator) {
					if(mListener != null){
						mListener.onAnimateLanguageSwitchFinish();
					}
				}
				
				@Override
				public void onAnimationCancel(Animator animator) {}
			}).start();
			isRotate = false;
		}
	}

	/**
	 * Icons keep the same sides as the defaults, left for the first language and right for the
	 * second. The rotation state is left unchanged.
	 */
	public void switchLanguage(Language firstLanguage, Language secondLanguage) {
		mTxtFirstLan.setCompoundDrawablesWithIntrinsicBounds(firstLanguage.getIcon(), null, null, null);
		mTxtFirstLan.setText(firstLanguage.getName());
		mTxtSecondLan.setCompoundDrawablesWithIntrinsicBounds(null, null, secondLanguage.getIcon(), null);
		mTxtSecondLan.setText(secondLanguage.getName());
	}

	public void setOnLanguageSwitchViewListener(
			OnLanguageSwitchViewListener listener) {
		mListener = listener;
	}

	public interface OnLanguageSwitchViewListener {
		public abstract void onAnimateLanguageSwitchFinish();
	}
}
