/*
 * Each picker is shown over a bare AppCompatActivity, and its listener appends to answers, so the
 * values and their order can be checked after the clicks. The level dialog reports a Boolean and
 * the category dialog reports a row position; both dismiss after a pick. Cancel reports nothing.
 */
package com.quatevik.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatevik.R;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.ui.personwork.bean.DictionaryItemBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bottom pickers of the trouble forms report the picked level / item to the screen and close. */
@RunWith(RobolectricTestRunner.class)
public class TroubleDialogsTest {
    /**
     * JUnit creates a new instance for each test, so every test gets a fresh screen and an empty
     * answer list.
     */
    private final AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<Object> answers = new ArrayList<>();

    private TroubleLevelDialog levelDialog() {
        TroubleLevelDialog dialog = new TroubleLevelDialog(screen);
        // Here the listener is set before show; the category test sets it after show, so both
        // orders are exercised.
        dialog.setOnSelectedClickListener(answers::add);
        dialog.show();
        return dialog;
    }

    @Test
    public void levelDialogReportsGeneralAsTrueAndMajorAsFalse() {
        TroubleLevelDialog general = levelDialog();
        assertEquals("一般隐患", ((TextView) general.findViewById(R.id.tvWeakTrouble)).getText().toString());
        general.findViewById(R.id.tvWeakTrouble).performClick();
        assertFalse(general.isShowing());

        TroubleLevelDialog major = levelDialog();
        assertEquals("重大隐患", ((TextView) major.findViewById(R.id.tvStrongTrouble)).getText().toString());
        major.findViewById(R.id.tvStrongTrouble).performClick();
        assertFalse(major.isShowing());
        // Both dialogs append to the same list, so the order shows general gave true first and
        // major gave false second.
        assertEquals(Arrays.asList(true, false), answers);
    }

    @Test
    public void levelDialogCancelAnswersNothing() {
        TroubleLevelDialog dialog = levelDialog();
        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void categoryDialogListsTheNamesAndReportsThePickedPosition() {
        List<DictionaryItemBean.ItemsBean> items = Arrays.asList(
                new DictionaryItemBean.ItemsBean("1", "机械伤害"), null, new DictionaryItemBean.ItemsBean("3", "火灾"));
        TroubleCategoryDialog dialog = new TroubleCategoryDialog(screen, items);
        dialog.show();
        dialog.setOnSelectedClickListener(answers::add);

        ListView list = ScreenRows.findList(dialog.getWindow().getDecorView());
        assertEquals(3, list.getCount());
        assertEquals("机械伤害", list.getItemAtPosition(0));
        assertEquals("", list.getItemAtPosition(1));
        // Position 2 is clicked, and the answer is 2, the row index, not the bean's "3".
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);

        assertEquals(Arrays.asList(2), answers);
        assertFalse(dialog.isShowing());
    }
}
