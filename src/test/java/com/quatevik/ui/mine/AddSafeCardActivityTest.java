/*
 * Opens AddSafeCardActivity with a MyCardBean.ItemsBean in the "bean" extra, built by card for
 * editing or left bare for adding. setUp stores department "d1" and registers replies for the
 * three category lists the form loads; only the user-category list has an item. Tests check that
 * the title depends on whether the bean has an id and that the validity line is built from the
 * begin and end dates. They also check the field checks made on commit before anything is sent. An
 * edit must post update-license, signed with the MD5 of the body and carrying the new number and
 * the department id, then finish.
 */
package com.quatevik.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.library.utils.HashUtils;
import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.bean.MyCardBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;
import server.StandInServer;

/** The certificate form: it fills from the card being edited, checks its fields and sends the card signed. */
@RunWith(RobolectricTestRunner.class)
public class AddSafeCardActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void setUp() throws Exception {
        // The form reads this value and sends it in the body as departmentId, as the edit test
        // checks.
        SpUtils.Companion.setString("department_id", "d1");
        // Every list the form asks for on opening gets a reply; the user-category one holds the
        // single item the category dialog later shows.
        standIn.answer("/app/license/list-special-operations", 200, "{\"code\":\"1\",\"data\":{\"items\":[]}}");
        standIn.answer("/app/license/list-license-user-categories", 200,
                "{\"code\":\"1\",\"data\":{\"items\":[{\"id\":\"p1\",\"name\":\"主要负责人\"}]}}");
        standIn.answer("/app/license/list-license-industry-categories", 200, "{\"code\":\"1\",\"data\":{\"items\":[]}}");
    }

    /**
     * The bean travels as a serializable extra, the same way MyCardActivity hands it over.
     */
    private AddSafeCardActivity open(MyCardBean.ItemsBean bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddSafeCardActivity.class).putExtra("bean", bean);
        return Robolectric.buildActivity(AddSafeCardActivity.class, intent).setup().get();
    }

    /**
     * The card has id "c1", so the form opens in edit mode with these fields filled; only the
     * validity dates vary between tests.
     */
    private static MyCardBean.ItemsBean card(String begin, String end) {
        MyCardBean.ItemsBean bean = new MyCardBean.ItemsBean();
        bean.setId("c1");
        bean.setTypeId(2);
        bean.setTypeName("安全生产培训合格证");
        bean.setLicNum("OLD-1");
        bean.setCategoryName("主要负责人");
        bean.setOperationName("化工");
        bean.setIssueDate("2020-01-01");
        bean.setValidBeginDate(begin);
        bean.setValidEndDate(end);
        bean.setReviewDate("2023-01-01");
        bean.setIssuedBy("应急管理局");
        return bean;
    }

    @Test
    public void editedCardIsSentSigned() throws Exception {
        standIn.answer("/app/license/update-license", 200, "{\"code\":\"1\",\"data\":null}");
        AddSafeCardActivity activity = open(card("2020-01-01", "2026-01-01"));
        assertEquals("编辑证件", ((TextView) activity.findViewById(R.id.tvTopTitle)).getText().toString());
        // The two validity dates are joined by " 至 " into one line.
        assertEquals("2020-01-01 至 2026-01-01", ((TextView) activity.findViewById(R.id.tvTimeExp)).getText().toString());

        ((EditText) activity.findViewById(R.id.etLicNum)).setText("NEW-2");
        activity.findViewById(R.id.tvCommit).performClick();

        StandIn.waitFor(() -> ShadowToast.showedToast("提交成功"));
        // The category-list requests are recorded as well, so the update is found by its path
        // rather than by its position.
        StandInServer.Recorded request = standIn.server.requests().stream()
                .filter(r -> r.path.equals("/app/license/update-license")).findFirst().get();
        assertTrue(request.body.contains("\"licNum\":\"NEW-2\""));
        assertTrue(request.body.contains("\"departmentId\":\"d1\""));
        assertEquals(HashUtils.md5(request.body), request.sign);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void validityMustEndAfterItBegins() {
        // Begin and end are the same day, and the commit is still refused with the toast below, so
        // equal dates do not pass the check.
        AddSafeCardActivity activity = open(card("2026-01-01", "2026-01-01"));
        activity.findViewById(R.id.tvCommit).performClick();
        assertEquals("证件有效期开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newCardNeedsANumberAndTakesCategoriesFromTheServer() throws Exception {
        // No id is set, so the form opens in add mode with an empty number field.
        MyCardBean.ItemsBean bean = new MyCardBean.ItemsBean();
        bean.setTypeId(2);
        bean.setTypeName("安全生产培训合格证");
        AddSafeCardActivity activity = open(bean);
        assertEquals("添加证件", ((TextView) activity.findViewById(R.id.tvTopTitle)).getText().toString());
        activity.findViewById(R.id.tvCommit).performClick();
        // The missing number is caught on commit before anything is sent.
        assertEquals("请输入证件编号", ShadowToast.getTextOfLatestToast());

        // Waits until the user-category reply has filled peopleList; opening the dialog earlier
        // would show no items.
        StandIn.waitFor(() -> !((java.util.List<?>) StandIn.field(activity, "peopleList")).isEmpty());
        activity.findViewById(R.id.tvCategoryName).performClick();
        // The dialog's content view holds the ListView as its first child.
        ListView categories = (ListView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, categories.getAdapter().getCount());
        // Position 0 picks the only item, whose name then appears in tvCategoryName.
        categories.performItemClick(null, 0, 0);
        assertEquals("主要负责人", ((TextView) activity.findViewById(R.id.tvCategoryName)).getText().toString());
    }
}
