/*
 * Opens InputActivity through start2 with a title, initial text, a limit of 5 and a hint, then
 * drives its edit field. The test checks the counter, that empty text disables save, and that
 * longer input is cut to the limit. It also checks that saving finishes with result code 100 and
 * the text under input_content.
 */
package com.quatevik.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.quatevik.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The text input page that forms open for longer texts. */
@RunWith(RobolectricTestRunner.class)
public class InputActivityTest {
    @Rule
    public Tc tc = new Tc();
    @Test
    public void typedTextGoesBackWithinItsLimit() {
        Activity host = tc.host();
        // The initial text 旧 is one character, hence the 1/5 counter before any typing; the
        // argument 7 is passed as it stands.
        InputActivity.start2(host, 7, "隐患描述", "旧", 5, "请输入隐患内容…");
        InputActivity activity = tc.openNext(host, InputActivity.class);
        EditText input = activity.findViewById(R.id.et_input);
        TextView save = activity.findViewById(R.id.tv_save);

        assertEquals("隐患描述", ((TextView) activity.findViewById(R.id.tv_input_name)).getText().toString());
        assertEquals("请输入隐患内容…", input.getHint().toString());
        assertEquals("1/5", ((TextView) activity.findViewById(R.id.tv_input_length)).getText().toString());
        input.setText("");
        // Empty input must not be saveable, so save turns disabled.
        assertFalse(save.isEnabled());
        input.setText("配电柜门锁损坏");
        assertEquals("配电柜门", input.getText().toString().substring(0, 4));
        // The seven-character text is cut to its first five characters, 配电柜门锁, because the limit
        // is 5.
        assertEquals(5, input.getText().length());
        assertTrue(save.isEnabled());

        save.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(100, shadowOf(activity).getResultCode());
        // The result carries the truncated five characters, not what was typed.
        assertEquals("配电柜门锁", shadowOf(activity).getResultIntent().getStringExtra("input_content"));
    }
}
