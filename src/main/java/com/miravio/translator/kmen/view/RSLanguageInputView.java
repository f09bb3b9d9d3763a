/*
 * Composite input box that inflates partial_language_input and reports clicks on its delete,
 * microphone and speaker buttons through one listener. Delete empties the text and then reports
 * the button; microphone and speaker report this view as the source. setMode switches the box to a
 * read-only output form. enableLoading swaps the delete button for a progress bar, and in output
 * mode the delete button stays hidden.
 */
package com.miravio.translator.kmen.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miravio.translator.kmvi.R;

public class RSLanguageInputView extends RelativeLayout implements
		View.OnClickListener {

	/**
	 * Input mode allows editing and keeps the delete and microphone buttons. Any other mode passed
	 * to setMode hides them.
	 */
	public static final int LANGUAGE_MODE_INPUT = 1;
	public static final int LANGUAGE_MODE_OUTPUT = 2;

	/**
	 * Edit text view input text
	 */
	private RSEditText mEdtInput;
	private ImageView mBtnDelete;
	private ImageButton mBtnMicro;
	private ImageButton mBtnSpeaker;
	private RelativeLayout mRootView;
	private OnLanguageInputListener mListener;
	private int mMode = LANGUAGE_MODE_INPUT;

	public RSLanguageInputView(Context context) {
		super(context);
		initViews(context, null);
	}

	public RSLanguageInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}

	public RSLanguageInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context, attrs);
	}

	public void initViews(Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without attaching, so the returned layout can be kept and searched, then added
		// explicitly at the end.
		mRootView = (RelativeLayout) inflater.inflate(
				R.layout.partial_language_input, this, false);

		mEdtInput = (RSEditText) mRootView.findViewById(R.id.edt_language);
		// Clicks on the edit text reach onClick but match no case, so they do nothing here.
		mEdtInput.setOnClickListener(this);

		mBtnDelete = (ImageView) mRootView.findViewById(R.id.btn_delete);
		mBtnDelete.setOnClickListener(this);

		mBtnMicro = (ImageButton) mRootView.findViewById(R.id.btn_microphone);
		mBtnMicro.setOnClickListener(this);

		mBtnSpeaker = (ImageButton) mRootView.findViewById(R.id.btn_speaker);
		mBtnSpeaker.setOnClickListener(this);

		addView(mRootView);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_delete:
			mEdtInput.setText("");
			if (mListener != null) {
				mListener.onButtonDeleteClick(view);
			}
			break;
		case R.id.btn_microphone:
			if (mListener != null) {
				mListener.onButtonMicrophoneClicked(this);
			}
			break;
		case R.id.btn_speaker:
			if (mListener != null) {
				mListener.onButtonSpeakerClicked(this);
			}
			break;
		default:
			break;
		}
	}

	public void setMinEditTextHeight(int height) {
		int margin = getResources().getDimensionPixelSize(R.dimen.medium_margin);
		// Speaker height is 0 until the view has been laid out, so before that only the margin is
		// subtracted. Example: height 600, speaker 96 and margin 16 give a minimum of 488.
		mEdtInput.setMinimumHeight(height - mBtnSpeaker.getHeight() - margin);
	}

	public void setMode(int mode) {
		mMode = mode;

		// The change is one-way: setting input mode later does not restore clickability, focus or
		// the hidden buttons.
		if (mMode != LANGUAGE_MODE_INPUT) {
			mRootView.findViewById(R.id.edt_language).setClickable(false);
			mEdtInput.setFocusableInTouchMode(false);
			mRootView.findViewById(R.id.btn_delete).setVisibility(View.GONE);
			mRootView.findViewById(R.id.btn_microphone).setVisibility(
					View.GONE);
		}
	}

	public void setHint(String hint) {
		EditText editText = (EditText) mRootView.findViewById(R.id.edt_language);
		editText.setHint(hint);
	}

	public void enableMicrophone(boolean isEnable) {
		mBtnMicro.setEnabled(isEnable);
		// The image changes with the enabled state: a selector when enabled, a grey icon when
		// disabled.
		if (isEnable) {
			mBtnMicro
					.setImageDrawable(ContextCompat.getDrawable(getContext(),
							R.drawable.btn_microphone_selector));
		} else {
			mBtnMicro.setImageDrawable(ContextCompat.getDrawable(getContext(),
					R.drawable.ic_microphone_grey));
		}
	}

	public void enableSpeaker(boolean isEnable) {
		mBtnSpeaker.setEnabled(isEnable);
		if (isEnable) {
			mBtnSpeaker
					.setImageDrawable(ContextCompat.getDrawable(getContext(),
							R.drawable.btn_speaker_selector));
		} else {
			mBtnSpeaker.setImageDrawable(ContextCompat.getDrawable(getContext(),
					R.drawable.ic_speaker_grey));
		}
	}

	public void setText(String text) {
		mEdtInput.setText(text);
	}

	public String getText() {
		return mEdtInput.getText().toString();
	}

	public void enableLoading(boolean isLoading) {
		if (isLoading) {
			// The progress bar is looked up from this view, which reaches it through the inflated
			// root.
			findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
			mBtnDelete.setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
			// Output mode never gets the delete button back here.
			if (mMode != LANGUAGE_MODE_OUTPUT) {
				mBtnDelete.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void setGravity(int gravity) {
		// Gravity is applied to the edit text, not to this layout's own children.
		mEdtInput.setGravity(gravity);
	}

	public void setOnLanguageInputListener(OnLanguageInputListener listener) {
		mListener = listener;
	}

	public interface OnLanguageInputListener {
		public abstract void onButtonDeleteClick(View view);

		public abstract void onButtonMicrophoneClicked(View view);

		public abstract void onButtonSpeakerClicked(View view);
	}
}
