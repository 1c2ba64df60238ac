/*
 * Checks MyItemView inflated from the contact-card layout, so its label and hidden arrow come from
 * that layout's attributes. The right-hand value changes colour between placeholder and real
 * value. The detail style adds a full-width colon once, left-aligns the value, and makes an empty
 * value hide the whole row.
 */
package com.quatevik.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quatevik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A form / detail row: label on the left, value or placeholder on the right. */
@RunWith(RobolectricTestRunner.class)
public class MyItemViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // a row as the contact-card list lays it out: app:left_text="队伍名称", app:hide_arrow="true"
    private final MyItemView row = LayoutInflater.from(activity).inflate(R.layout.item_contact_card, null)
            .findViewById(R.id.tv_team_name);
    /**
     * The value TextView inside the row, read directly for its colour and gravity.
     */
    private final TextView right = row.findViewById(R.id.tvRight);

    @Test
    public void placeholderIsGreyAndAValueInTheRowColour() {
        assertEquals("队伍名称", row.getLeftText());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.ivArrow).getVisibility());

        // The test expects a prompt such as "请选择队伍" in the placeholder colour and an ordinary
        // value in #222222.
        row.setRightText("请选择队伍");
        assertEquals(activity.getResources().getColor(R.color.text_placeholder), right.getCurrentTextColor());
        row.setRightText("一号应急队");
        assertEquals(Color.parseColor("#222222"), right.getCurrentTextColor());
        assertEquals("一号应急队", row.getRightText());
    }

    @Test
    public void detailRowGetsAColonOnceAndHidesWhenEmpty() {
        // Called twice to show that the colon is only added once.
        row.setDetailStyle();
        row.setDetailStyle();
        assertEquals("队伍名称：", row.getLeftText());
        // Gravity also holds vertical bits, so only the horizontal part is compared.
        assertEquals(Gravity.LEFT, right.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        // An empty value hides the row itself with GONE, not just the value.
        row.setRightStr("");
        assertEquals(View.GONE, row.getVisibility());
    }
}
