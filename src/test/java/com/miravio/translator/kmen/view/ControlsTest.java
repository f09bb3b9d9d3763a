/*
 * Robolectric tests for the translator's custom views: the language bar swap, the clearable input
 * field, the font set by inflated layouts, and taps on a text view's right-hand icon. Each test
 * gets a fresh resumed Activity from start(), builds or inflates one view, and drives it with
 * clicks, focus changes or hand-made release events from release() and releaseOffset(). Listener
 * calls are appended to a local list, so one assertion checks both which callbacks ran and their
 * order.
 */
package com.miravio.translator.kmen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miravio.translator.kmen.helper.FontReferences;
import com.miravio.translator.kmvi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static MotionEvent release(float x) {
        // The arguments are down time 0, event time 0, ACTION_UP at (x, 10), meta state 0; y of 10
        // falls inside the 40 and 60 px heights the tests lay out.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0);
    }

    /** A release at screen x, as a parent that is left px from the screen's edge hands it on. */
    private static MotionEvent releaseOffset(float x, float left) {
        MotionEvent event = release(x);
        // This shifts only the view-local coordinate: releaseOffset(190, 180) gives getX() 10,
        // while getRawX() stays 190 as on Android.
        event.offsetLocation(-left, 0);
        return event;
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void languageBarSwitchSwapsAndTellsTheListener() {
        LanguageBarView bar = new LanguageBarView(activity, null);
        List<String> told = new ArrayList<>();
        // Each swap records the keys of the new first and second language, so the first swap from
        // Khmer to Vietnamese gives "vi>km".
        bar.setListner((first, second) -> told.add(first.getKey() + ">" + second.getKey()));
        // Children 1 and 3 are the two name labels and child 2 is the swap control, following the
        // bar's child order.
        TextView firstName = (TextView) bar.getChildAt(1);
        TextView secondName = (TextView) bar.getChildAt(3);
        assertEquals("Khmer", firstName.getText().toString());
        assertEquals(activity.getResources().getDimension(R.dimen.first_lan_font_size), firstName.getTextSize(), 0.01);
        assertEquals(firstName.getTextSize(), secondName.getTextSize(), 0.01);

        // Each click swaps the labels and calls the listener once, so two clicks restore the start
        // and leave exactly two entries.
        bar.getChildAt(2).performClick();
        assertEquals("Vietnamese", firstName.getText().toString());
        assertEquals("Khmer", secondName.getText().toString());
        bar.getChildAt(2).performClick();
        assertEquals("Khmer", firstName.getText().toString());
        assertEquals(List.of("vi>km", "km>vi"), told);
    }

    @Test
    public void cleanableFieldShowsItsIconWhileFocusedAndClears() {
        CleanableEditText field = new CleanableEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.drawableRight, "@drawable/ic_delete").build());
        List<String> told = new ArrayList<>();
        field.setHandler(new CleanableEditText.OnTextClearHandler() {
            public void onTextClear() { told.add("clear"); }
            public void onGetFocusIn() { told.add("in"); }
            public void onGetFocusOut() { told.add("out"); }
        });
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(field);
        EditText other = new EditText(activity);
        layout.addView(other);
        activity.setContentView(layout);
        field.setText("ខ្ញុំ");
        // The focus changes give the "in", "out", "in" entries, and the icon is present only while
        // this field holds focus.
        field.requestFocus();
        assertNotNull(field.getCompoundDrawables()[2]);
        other.requestFocus();
        assertNull(field.getCompoundDrawables()[2]);
        field.requestFocus();

        field.layout(0, 0, 300, 60);
        // With width 300, this x lands 5 px inside the right padding, which includes the drawable,
        // so the release counts as a tap on the clear icon.
        field.onTouchEvent(release(300 - field.getTotalPaddingRight() + 5));
        assertEquals("", field.getText().toString());
        assertNull(field.getCompoundDrawables()[2]);
        assertEquals(List.of("in", "out", "in", "clear"), told);
        field.setShakeAnimation();
        assertNotNull(field.getAnimation());
    }

    @Test
    public void layoutViewsCarryTheFontAsset() {
        View home = LayoutInflater.from(activity).inflate(R.layout.activity_home, null);
        String fontName = activity.getString(R.string.default_font);
        for (int id : new int[] {R.id.txt_first_lan, R.id.edt_language, R.id.btn_translate}) {
            // assertSame needs the very same Typeface object, so FontReferences must hand back one
            // shared instance per font name for each of the three views.
            assertSame(FontReferences.getTypeFace(activity, fontName), ((TextView) home.findViewById(id)).getTypeface());
        }
    }

    @Test
    public void releaseOnTheRightIconTellsTheListener() {
        RSTextView secondName = new RSLanguageSwitchView(activity).findViewById(R.id.txt_second_lan);
        // The label is 200 px wide, so a release at x 190 is near its right edge and one at x 10
        // is on its text.
        secondName.layout(0, 0, 200, 40);
        List<View> told = new ArrayList<>();
        secondName.setOnDrawableClickListener(new RSTextView.OnDrawableClickListener() {
            public void onDrawableLeftClick(View view) { }
            public void onDrawableTopClick(View view) { }
            public void onDrawableRightClick(View view) { told.add(view); }
            public void onDrawableBottomClick(View view) { }
        });
        secondName.onTouchEvent(release(10));
        assertTrue(told.isEmpty());
        // A release on the icon is consumed, so onTouchEvent returns true.
        assertTrue(secondName.onTouchEvent(release(190)));
        assertEquals(List.of(secondName), told);

        // In a parent 180 px from the screen's left edge, a release on the text is not on the icon.
        secondName.onTouchEvent(releaseOffset(190, 180));
        RSEditText field = (RSEditText) LayoutInflater.from(activity).inflate(R.layout.partial_language_input, null).findViewById(R.id.edt_language);
        field.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_delete, 0);
        field.layout(0, 0, 200, 60);
        field.setOnDrawableClickListener(new RSEditText.OnDrawableClickListener() {
            public void onDrawableLeftClick(View view) { }
            public void onDrawableTopClick(View view) { }
            public void onDrawableRightClick(View view) { told.add(view); }
            public void onDrawableBottomClick(View view) { }
        });
        // Local x 10 of 200 is on the text, so nothing is added.
        field.onTouchEvent(releaseOffset(190, 180));
        // Raw x 375 minus 180 gives local x 195, inside the right icon of the 200 px field.
        assertTrue(field.onTouchEvent(releaseOffset(375, 180)));
        // secondName appears once, which proves the offset release at x 190 on the label added
        // nothing.
        assertEquals(List.of(secondName, field), told);
    }
}
