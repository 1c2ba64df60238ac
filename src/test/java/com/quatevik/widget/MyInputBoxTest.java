/*
 * Checks MyInputBox built with the "name" attribute: the label shows the name, the hint is "请输入"
 * plus the name, and text set on it reads back. setText with no value hides the inner box, while
 * setText2 with an empty value leaves it visible.
 */
package com.quatevik.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quatevik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A named text box of a ticket detail: "请输入<name>" as hint; a field the server left empty hides the box. */
@RunWith(RobolectricTestRunner.class)
public class MyInputBoxTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each test gets a new instance, so each one starts with a fresh box named "作业方案".
     */
    private final MyInputBox box = new MyInputBox(activity,
            Robolectric.buildAttributeSet().addAttribute(R.attr.name, "作业方案").build());

    @Test
    public void showsTheNameAndTheValue() {
        assertEquals("作业方案", ((TextView) box.findViewById(R.id.tvName)).getText().toString());
        assertEquals("请输入作业方案", ((TextView) box.findViewById(R.id.tvInputText)).getHint().toString());

        box.setText("先停电后作业");
        assertEquals("先停电后作业", box.getText());
        assertEquals(View.VISIBLE, box.findViewById(R.id.llInputBox).getVisibility());
    }

    @Test
    public void emptyValueHidesTheBoxButSetText2OnlyClearsIt() {
        // An empty string through setText2 does not hide the box.
        box.setText2("");
        assertEquals(View.VISIBLE, box.findViewById(R.id.llInputBox).getVisibility());
        // null through setText hides the inner box with GONE.
        box.setText(null);
        assertEquals(View.GONE, box.findViewById(R.id.llInputBox).getVisibility());
    }
}
