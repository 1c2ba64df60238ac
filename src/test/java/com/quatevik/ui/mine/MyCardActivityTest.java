/*
 * Drives MyCardActivity with userId "u1" and a list-licenses reply that open builds from the given
 * item JSON. The tests check that rows show the licence number and validity, and that an empty
 * list still yields one row with the empty title. tvTopRight turns tvAddCard into a delete button,
 * which sends the checked ids to delete-cacert after confirming. The add dialog starts the form
 * with a bean of the chosen kind. A row's details dialog opens AddSafeCardActivity with that card.
 */
package com.quatevik.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.bean.MyCardBean;
import com.quatevik.ui.personwork.ScreenRows;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/** My certificates: the server's list, adding one of a chosen kind, deleting the checked ones. */
@RunWith(RobolectricTestRunner.class)
public class MyCardActivityTest {
    private static final String LIST = "/app/license/list-licenses";
    /**
     * A single card with id "c1", the id the delete and edit tests expect back.
     */
    private static final String CARD = "{\"id\":\"c1\",\"itemType\":3,\"valid\":\"N\",\"typeId\":1,\"typeName\":\"特种作业操作证\","
            + "\"licNum\":\"T-100\",\"issuedBy\":\"应急管理局\",\"userName\":\"张三\",\"validBeginDate\":\"2020-01-01\",\"validEndDate\":\"2026-01-01\"}";

    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() {
        SpUtils.Companion.setString("userId", "u1");
    }

    private MyCardActivity open(String items) throws Exception {
        // The items are spliced into the array, so "" gives an empty list.
        standIn.answer(LIST, 200, "{\"code\":\"1\",\"data\":{\"items\":[" + items + "]}}");
        MyCardActivity activity = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        // Waits first for the request and then for rows; the second wait also passes on an empty
        // list, because the empty view fills one row.
        StandIn.waitFor(() -> !standIn.server.requests().isEmpty());
        StandIn.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rvCardList)).getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void cardsOfTheUserAreListed() throws Exception {
        MyCardActivity activity = open(CARD);
        RecyclerView list = activity.findViewById(R.id.rvCardList);

        assertEquals("u1", standIn.server.requests().get(0).param("userId"));
        assertEquals("T-100", ScreenRows.text(list, 0, R.id.tvNum));
        // The validity line is the fixed label, then the begin date, " 至 " and the end date.
        assertEquals("有效期限：2020-01-01 至 2026-01-01", ScreenRows.text(list, 0, R.id.tvPeriod));
    }

    @Test
    public void noCardsShowsTheEmptyView() throws Exception {
        MyCardActivity activity = open("");
        assertEquals("暂无证件", ((TextView) ScreenRows.row(activity.findViewById(R.id.rvCardList), 0)
                .findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void checkedCardsAreDeletedAfterConfirming() throws Exception {
        standIn.answer("/app/itruscloud/delete-cacert", 200, "{\"code\":\"1\",\"data\":null}");
        MyCardActivity activity = open(CARD);
        // After this click tvAddCard is visible and deletes the checked cards instead of adding.
        activity.findViewById(R.id.tvTopRight).performClick();
        TextView delete = activity.findViewById(R.id.tvAddCard);
        assertEquals(View.VISIBLE, delete.getVisibility());

        ScreenRows.row(activity.findViewById(R.id.rvCardList), 0).findViewById(R.id.btnCheck).performClick();
        delete.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirmation text is the fixed prefix, a newline and the typeName of the checked
        // card.
        assertEquals("您确认要删除 - 我的证件\n特种作业操作证",
                ((TextView) dialog.findViewById(com.library.R.id.tv_dialog_content)).getText().toString());
        dialog.findViewById(com.library.R.id.tv_dialog_right).performClick();

        StandIn.waitFor(() -> ShadowToast.showedToast("删除成功"));
        // Each id is followed by a comma, so the one checked card "c1" is sent as "c1,".
        assertEquals("c1,", standIn.server.requests().stream()
                .filter(r -> r.path.endsWith("delete-cacert")).findFirst().get().param("ids"));
    }

    @Test
    public void addingStartsTheFormForTheChosenKind() throws Exception {
        MyCardActivity activity = open(CARD);
        activity.findViewById(R.id.tvAddCard).performClick();
        ListView kinds = (ListView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        // Position 1 is the second kind, which yields typeId 2; the bean has no id, so the form
        // opens in add mode.
        kinds.performItemClick(null, 1, 1);

        MyCardBean.ItemsBean bean = (MyCardBean.ItemsBean) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra("bean");
        assertEquals(2, bean.getTypeId());
        assertEquals("安全生产培训合格证", bean.getTypeName());
    }

    @Test
    public void tappingACardOpensItsDetailsAndEditing() throws Exception {
        MyCardActivity activity = open(CARD);
        ScreenRows.row(activity.findViewById(R.id.rvCardList), 0).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());

        // The details dialog's "编辑" button is found by its text in the dialog's own decor view.
        ScreenRows.withText(details.getWindow().getDecorView(), "编辑").performClick();

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddSafeCardActivity.class.getName(), edit.getComponent().getClassName());
        // The edit form receives the tapped card itself, identified by its id "c1".
        assertEquals("c1", ((MyCardBean.ItemsBean) edit.getSerializableExtra("bean")).getId());
    }
}
