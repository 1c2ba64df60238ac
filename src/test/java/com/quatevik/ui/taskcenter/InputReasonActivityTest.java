/*
 * Tests InputReasonActivity opened with a title, a hint and a 20-character limit passed as intent
 * extras. The save test types padded text and checks the counter. It then checks that saving
 * finishes with result code 100 and the trimmed reason under input_content. The cancel test checks
 * that leaving through cancel finishes with result code 0.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reason input: the typed reason goes back trimmed; cancel sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class InputReasonActivityTest {
    @Rule
    public Tc tc = new Tc();

    private InputReasonActivity open() {
        // The extras input_name, hint_text and max_length configure the title, the hint and the
        // limit that the counter reads as its denominator.
        return tc.open(InputReasonActivity.class, new Intent().setClassName("com.quatevik", InputReasonActivity.class.getName())
                .putExtra("input_name", "驳回原因").putExtra("hint_text", "请输入原因").putExtra("max_length", 20));
    }

    @Test
    public void reasonGoesBack() {
        InputReasonActivity activity = open();
        assertEquals("驳回原因", ScreenRows.text(activity.getWindow().getDecorView(), R.id.tv_input_name));
        ((EditText) activity.findViewById(R.id.et_input)).setText("  资料不全 ");
        // The typed text is four characters with two leading spaces and one trailing, and the
        // counter shows 4/20, so it counts the text without that padding.
        assertEquals("4/20", ScreenRows.text(activity.getWindow().getDecorView(), R.id.tv_input_length));
        activity.findViewById(R.id.tv_save).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(100, shadowOf(activity).getResultCode());
        // The padding is removed before the reason is handed back.
        assertEquals("资料不全", shadowOf(activity).getResultIntent().getStringExtra("input_content"));
    }

    @Test
    public void cancelSendsNothing() {
        InputReasonActivity activity = open();
        activity.findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Result code 0 equals Activity.RESULT_CANCELED, so the caller sees the page as cancelled
        // and gets no input_content.
        assertEquals(0, shadowOf(activity).getResultCode());
    }
}
