/*
 * Opens AddEspecialCardActivity and confirms its date pickers without moving them, so every picked
 * date equals today, formatted as yyyy-MM-dd in the default locale. tvStartTime takes one
 * confirmation. tvTimeExp takes two in a row, start then end, and shows them joined by " 至 ".
 */
package com.quatevik.ui.mine;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dates of the special certificate are picked: a date, and a validity of start then end. */
@RunWith(RobolectricTestRunner.class)
public class AddEspecialCardActivityTest {
    @Test
    public void pickedDatesAreShown() {
        AddEspecialCardActivity activity = Robolectric.buildActivity(AddEspecialCardActivity.class).setup().get();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        android.view.View decor = activity.getWindow().getDecorView();

        activity.findViewById(R.id.tvStartTime).performClick();
        // withText searches the whole decor view, which finds the confirm button of the picker
        // that has just opened.
        ScreenRows.withText(decor, "确定").performClick();
        assertEquals(today, ((TextView) activity.findViewById(R.id.tvStartTime)).getText().toString());

        activity.findViewById(R.id.tvTimeExp).performClick();
        ScreenRows.withText(decor, "确定").performClick();
        // The second confirmation belongs to the end-date picker that opens after the start date
        // is confirmed; without it the validity text would not be set.
        ScreenRows.withText(decor, "确定").performClick();
        assertEquals(today + " 至 " + today, ((TextView) activity.findViewById(R.id.tvTimeExp)).getText().toString());
    }
}
