/*
 * Exercises the drafts box, which lists DbApplyTickt rows from LitePal. setUp seeds three drafts,
 * two for u1 and one for u2, and the list must show only the two u1 drafts, newest first. Tapping
 * a draft reopens ApplyPermitTicketActivity with its tempId, tickId "0" and the type matching its
 * category code. The rows allow vertical drag but refuse the move, and a draft is deleted from its
 * swipe menu only after confirming in a dialog. With no drafts the screen shows its empty state.
 */
package com.quatevik.ui.personwork.jobticket.apply;

import static com.quatevik.ui.personwork.ScreenRows.row;
import static com.quatevik.ui.personwork.ScreenRows.started;
import static com.quatevik.ui.personwork.ScreenRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quatevik.R;
import com.quatevik.db.DbApplyTickt;
import com.quatevik.enum_.TickType;
import com.quatevik.ui.taskcenter.Tc;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 草稿箱: the ticket drafts saved on this device for me, newest first; a draft reopens its form. */
@RunWith(RobolectricTestRunner.class)
public class ApplyedTicketDraftsActivityTest {
    @Rule
    public Tc tc = new Tc();

    @Before
    public void setUp() {
        Tc.login();
        // Clearing the table first keeps rows from other tests out of the item counts asserted
        // below.
        LitePal.deleteAll(DbApplyTickt.class);
        save(11L, "u1", 5, "动火作业", "2024-05-01 08:00:00");
        save(12L, "u1", 1, "吊装作业", "2024-05-03 09:30:00");
        // The u2 draft is the newest of all, yet the list must leave it out, so the count of two
        // also checks the user filter.
        save(13L, "u2", 3, "检修作业", "2024-05-04 10:00:00");
    }

    @After
    public void tearDown() {
        LitePal.deleteAll(DbApplyTickt.class);
    }

    private static void save(long tempId, String userId, int code, String name, String time) {
        DbApplyTickt draft = new DbApplyTickt();
        draft.setTempId(tempId);
        draft.setUserId(userId);
        draft.setCategoryCode(code);
        draft.setCategoryName(name);
        draft.setApplyTime(time);
        draft.save();
    }

    private ApplyedTicketDraftsActivity open() {
        // The explicit class name makes the Intent target the drafts screen without an application
        // context.
        return tc.open(ApplyedTicketDraftsActivity.class,
                new Intent().setClassName("com.quatevik", ApplyedTicketDraftsActivity.class.getName()));
    }

    @Test
    public void myDraftsAreListedNewestFirstAndOneReopensItsForm() throws Exception {
        ApplyedTicketDraftsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvList);

        // Two rows: draft 12 (the later save time) is row 0 and draft 11 is row 1, so order
        // follows applyTime descending.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)), texts(row(list, 0)).contains("吊装作业"));
        assertTrue(texts(row(list, 0)).contains("保存时间：2024-05-03 09:30:00"));
        assertTrue(texts(row(list, 1)).contains("动火作业"));
        // Drafts show no description line, so tv_desc is hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_desc).getVisibility());

        // Row 1 is draft 11 with category code 5, which must map to TickType.FIREBREAKING and
        // travel with tempId 11 and tickId "0".
        row(list, 1).performClick();
        Intent next = started(activity, ApplyPermitTicketActivity.class);
        assertEquals(11L, next.getLongExtra("tempId", 0));
        assertEquals("0", next.getStringExtra("tickId"));
        assertEquals(TickType.FIREBREAKING, next.getSerializableExtra("tickType"));
    }

    @Test
    public void draftsCannotBeDraggedIntoAnotherOrder() throws Exception {
        ApplyedTicketDraftsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvList);
        // The result is discarded; this row lookup is only called for its effect, so that the view
        // holders fetched below exist.
        row(list, 0);
        ItemTouchHelper.Callback callback = touchCallback(list);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);

        // dragging up and down is offered, swiping is not
        int flags = callback.getMovementFlags(list, first);
        // Masking against makeMovementFlags isolates the drag bits: UP and DOWN must be set, while
        // the swipe bits checked next must be zero.
        assertNotEquals(0, flags & ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0));
        assertEquals(0, flags & ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT));
        // but the drafts' list refuses the move, so the order stays
        assertFalse(callback.onMove(list, first, second));
        assertTrue(texts(row(list, 0)).contains("吊装作业"));
        assertTrue(texts(row(list, 1)).contains("动火作业"));
    }

    @Test
    public void aDraftIsDeletedFromItsSwipeMenuOnlyAfterConfirming() throws Exception {
        ApplyedTicketDraftsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvList);

        // The first tap is cancelled with 取消; the draft must stay in LitePal and the list must
        // keep both rows.
        deleteMenu(row(list, 0)).performClick();
        assertTrue(Tc.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
        assertEquals(1, LitePal.where("tempId = ?", "12").find(DbApplyTickt.class).size());
        assertEquals(2, list.getAdapter().getItemCount());

        deleteMenu(row(list, 0)).performClick();
        // Confirming with 删除 must remove draft 12 from the database and from the adapter, leaving
        // draft 11 as row 0.
        assertTrue(Tc.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));

        assertEquals(0, LitePal.where("tempId = ?", "12").find(DbApplyTickt.class).size());
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).contains("动火作业"));
    }

    /** The delete item of the row's right swipe menu. */
    private static View deleteMenu(View row) {
        // Returns the first child of the first SwipeMenuView found depth-first, or null when the
        // row has none.
        if (row instanceof SwipeMenuView && ((SwipeMenuView) row).getChildCount() > 0) {
            return ((SwipeMenuView) row).getChildAt(0);
        }
        if (row instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) row).getChildCount(); i++) {
                View found = deleteMenu(((android.view.ViewGroup) row).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void withoutDraftsTheEmptyStateShows() throws Exception {
        // setUp seeded three drafts, so they are removed again before opening to get an empty
        // list.
        LitePal.deleteAll(DbApplyTickt.class);
        ApplyedTicketDraftsActivity activity = open();

        String screen = texts(activity.getWindow().getDecorView());
        assertTrue(screen, screen.contains("草稿箱"));
        assertTrue(screen, screen.contains("暂无数据"));
    }

    /**
     * ItemTouchHelper attaches itself to the list as an item decoration. The helper is found among
     * the decorations, and its private mCallback is read by reflection so the test can call the
     * callback's methods directly.
     */
    private static ItemTouchHelper.Callback touchCallback(RecyclerView list) throws Exception {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                java.lang.reflect.Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
                field.setAccessible(true);
                return (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(i));
            }
        }
        // Fails the test if the list has no ItemTouchHelper attached.
        throw new AssertionError("no ItemTouchHelper on the list");
    }
}
