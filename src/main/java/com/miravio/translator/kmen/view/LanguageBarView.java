/*
 * Horizontal bar that shows two languages as flag, name, swap button, name, flag, and exchanges
 * the pair on each tap of the button. The pair is built from two string-resource keys through
 * Language.create, and the isSwitch flag records which order is current. Each click rebuilds both
 * languages from the keys, refreshes the four child views and reports the new order to an optional
 * listener. getFirstLan and getSecondLan return whichever order is currently shown.
 */
package com.miravio.translator.kmen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miravio.translator.kmen.model.Language;
import com.miravio.translator.kmvi.R;

public class LanguageBarView extends LinearLayout {
	
	private TextView tvFirstLan;
	private TextView tvSecondLan;
	private ImageView imgFirstFlag;
	private ImageView imgSecondFlag;
	private ImageButton btnSwitch;
	
	private Language firstLan;
	private Language secondLan;
	
	/**
	 * False means the first key is on the left and the second on the right; true means the order
	 * is reversed.
	 */
	private boolean isSwitch = false;
	
	private OnLanguageSwitchListner listner;
	
	public void setListner(OnLanguageSwitchListner listner){
		this.listner = listner;
	}
	
	@SuppressLint("NewApi")
	public LanguageBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		firstLan = Language.create(context, context.getString(R.string.first_lan_key));
		secondLan = Language.create(context, context.getString(R.string.second_lan_key));

		setBackground(new RoundCornerBitmap(Color.parseColor("#D0E8F6")));
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		
		LinearLayout.LayoutParams matchContentParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imgFirstFlag = new ImageView(context);
		imgFirstFlag.setImageDrawable(firstLan.getIcon());
		imgFirstFlag.setLayoutParams(matchContentParam);
		addView(imgFirstFlag);
		
		// Zero width with weight 1 on both name views splits the space left after the flags and
		// button evenly. For a 600 px bar with 48 px flags and a 40 px button, each name gets (600
		// - 96 - 40) / 2 = 232 px.
		LinearLayout.LayoutParams matchWrapParam = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		tvFirstLan = new TextView(context);
		tvFirstLan.setGravity(Gravity.CENTER);
		tvFirstLan.setTextColor(Color.parseColor("#696A6B"));
		tvFirstLan.setLayoutParams(matchWrapParam);
		// getDimension already returns pixels, so the size is set in PX units to avoid scaling it
		// a second time.
		tvFirstLan.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.first_lan_font_size));
		tvFirstLan.setText(firstLan.getName());
		addView(tvFirstLan);

		btnSwitch = new ImageButton(context);
		// Both dimensions are cast to int, which drops any fractional pixel.
		btnSwitch.setLayoutParams(new LinearLayout.LayoutParams((int)context.getResources().getDimension(R.dimen.switch_lan_image_width), (int)context.getResources().getDimension(R.dimen.switch_lan_image_height)));
		btnSwitch.setBackgroundColor(Color.TRANSPARENT);
		btnSwitch.setScaleType(ImageView.ScaleType.FIT_XY);
		btnSwitch.setImageDrawable(context.getResources().getDrawable(R.drawable.reload));
		btnSwitch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSwitchButtonClick();
			}
		});
		addView(btnSwitch);

		LinearLayout.LayoutParams matchWrapParam2 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		tvSecondLan = new TextView(context);
		tvSecondLan.setGravity(Gravity.CENTER);
		tvSecondLan.setLayoutParams(matchWrapParam2);
		tvSecondLan.setTextColor(Color.parseColor("#696A6B"));
		tvSecondLan.setText(secondLan.getName());
        // The second name reuses the first name's font size dimension, so the two labels match.
        tvSecondLan.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.first_lan_font_size));
		addView(tvSecondLan);
		
		LinearLayout.LayoutParams matchContentParam2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imgSecondFlag = new ImageView(context);
		imgSecondFlag.setImageDrawable(secondLan.getIcon());
		imgSecondFlag.setLayoutParams(matchContentParam2);
		addView(imgSecondFlag);
	}
	
	
	private void onSwitchButtonClick(){
		if(!isSwitch){
			// Languages are recreated from the resource keys rather than swapped between the
			// fields, so each toggle yields fresh objects in the order the flag selects.
			firstLan = Language.create(getContext(), getContext().getString(R.string.second_lan_key));
			secondLan = Language.create(getContext(), getContext().getString(R.string.first_lan_key));
			isSwitch = true;
		}else{
			firstLan = Language.create(getContext(), getContext().getString(R.string.first_lan_key));
			secondLan = Language.create(getContext(), getContext().getString(R.string.second_lan_key));
			isSwitch = false;
		}
		// Views are updated in display order, and the listener is called only after they show the
		// new pair.
		imgFirstFlag.setImageDrawable(firstLan.getIcon());
		tvFirstLan.setText(firstLan.getName());
		
		tvSecondLan.setText(secondLan.getName());
		imgSecondFlag.setImageDrawable(secondLan.getIcon());
		
		if(listner != null)
			listner.onSwitched(firstLan, secondLan);
	}
	
	public Language getFirstLan(){
		return firstLan;
	}
	
	public Language getSecondLan(){
		return secondLan;
	}
	
	public interface OnLanguageSwitchListner{
		void onSwitched(Language firstLan, Language secondLan);
	}
}
