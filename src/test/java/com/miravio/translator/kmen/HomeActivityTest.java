package com.miravio.translator.kmen;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.miravio.translator.kmvi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void startShowsBothLanguages() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Khmer", ((TextView) activity.findViewById(R.id.txt_first_lan)).getText().toString());
        assertEquals("Vietnamese", ((TextView) activity.findViewById(R.id.txt_second_lan)).getText().toString());
    }
}
