/*
 * Covers the equipment change list and the application form. setUp registers the test on the
 * default EventBus, so refreshed collects every RefreshFacilityChangeListEvent the screens post.
 * tearDown unregisters it so no instance outlives its test. setUp also stores the company, user id
 * and user name the screens read from SpUtils. The first test waits until both tabs, each an
 * EquipmentChangeListFragment keyed by TASK_STATUS_KEY, hold one change, checks each tab's status,
 * and follows the row and add-button launches. The second fills each form field through a choice
 * dialog, the department picker or the input screen, then submits. It decodes the recorded body to
 * check every field and its MD5 signature.
 */
package com.quatevik.ui.personwork.equipmentchange;

import static com.quatevik.ui.personwork.ScreenRows.findList;
import static com.quatevik.ui.personwork.ScreenRows.row;
import static com.quatevik.ui.personwork.ScreenRows.started;
import static com.quatevik.ui.personwork.ScreenRows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.HashUtils;
import com.library.utils.JsonUtil;
import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.event.RefreshFacilityChangeListEvent;
import com.quatevik.event.SelectDepartmentEvent;
import com.quatevik.ui.personwork.ScreenRows;
import com.quatevik.ui.personwork.jobguide.SelectDepartmentActivity;
import com.quatevik.ui.taskcenter.InputActivity;
import com.quatevik.ui.taskcenter.bean.ApplyFacilityChangeRequest;
import com.quatevik.widget.MyItemView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;
import server.StandInServer;

/** 变更管理: the change applications of production and safety equipment, and the form a new one is sent with. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentChangeTest {
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Filled by on() on the posting thread; the form test waits for it to become non-empty before
     * reading the request.
     */
    public final List<RefreshFacilityChangeListEvent> refreshed = new ArrayList<>();

    @Subscribe
    public void on(RefreshFacilityChangeListEvent event) {
        refreshed.add(event);
    }

    @Before
    public void setUp() {
        // Registration requires at least one @Subscribe method on this class, which on() provides.
        EventBus.getDefault().register(this);
        SpUtils.Companion.setString("company_id", "c1");
        SpUtils.Companion.setString("userId", "u1");
        SpUtils.Companion.setString("user_name", "张三");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns null while a tab is not yet created or its view is not inflated, so the wait can
     * keep polling instead of failing.
     */
    private static RecyclerView list(EquipmentChangeActivity activity, String status) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof EquipmentChangeListFragment
                    && status.equals(f.getArguments().getString(EquipmentChangeListFragment.TASK_STATUS_KEY))
                    && f.getView() != null) {
                return f.getView().findViewById(R.id.rvList);
            }
        }
        return null;
    }

    /**
     * Opens the field's choice dialog and clicks the item at a zero-based position in its list, so
     * 1 is the second choice.
     */
    private static void pick(Activity activity, int id, int position) {
        activity.findViewById(id).performClick();
        shadowOf(findList(ShadowDialog.getLatestDialog().getWindow().getDecorView())).performItemClick(position);
    }

    /**
     * The field must launch InputActivity for a result; replying with code 100 and "input_content"
     * hands the text back as if it were typed.
     */
    private static void input(Activity activity, int id, String text) {
        activity.findViewById(id).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(InputActivity.class.getName(), request.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(request.intent, 100, new Intent().putExtra("input_content", text));
    }

    private static String right(Activity activity, int id) {
        return ((MyItemView) activity.findViewById(id)).getRightText();
    }

    @Test
    public void bothTabsListTheirChangesAndOneOpensItsDetail() throws Exception {
        standIn.answer("/app/facility/list-facility-change-info", 200, "{\"code\":\"1\",\"data\":{\"items\":["
                + "{\"id\":\"fc1\",\"changeCode\":\"BG-001\",\"changeName\":\"更换1号泵\",\"createTime\":\"2024-05-06\",\"createName\":\"王五\"}]}}");
        EquipmentChangeActivity activity = Robolectric.buildActivity(EquipmentChangeActivity.class).setup().get();
        StandIn.waitFor(() -> list(activity, "production_equipment") != null && list(activity, "safety_equipment") != null
                && list(activity, "production_equipment").getAdapter().getItemCount() == 1
                && list(activity, "safety_equipment").getAdapter().getItemCount() == 1);

        assertEquals("变更管理", text(activity, R.id.tvTopTitle));
        List<String> statuses = new ArrayList<>();
        // Both tab requests must carry the stored company and user ids; only status differs.
        for (StandInServer.Recorded r : standIn.server.requests()) {
            statuses.add(r.param("status"));
            assertEquals("c1", r.param("companyId"));
            assertEquals("u1", r.param("userId"));
        }
        // The tabs may load in either order, so sorting makes "[1, 2]" mean one request per
        // status.
        statuses.sort(null);
        assertEquals("[1, 2]", statuses.toString());
        View first = row(list(activity, "production_equipment"), 0);
        assertEquals("BG-001", ScreenRows.text(first, R.id.tv_category_name));
        assertEquals("更换1号泵", ScreenRows.text(first, R.id.tv_sub_category_name));
        assertEquals("王五", ScreenRows.text(first, R.id.tv_username));

        first.performClick();
        assertEquals("fc1", started(activity, EquipmentChangeDetailActivity.class).getStringExtra("id"));
        // The add button must open the application form, which the second test drives.
        activity.findViewById(R.id.btnAdd).performClick();
        started(activity, ApplyEquipmentChangeActivity.class);
    }

    @Test
    public void aFilledChangeApplicationIsSignedAndSent() throws Exception {
        standIn.answer("/app/facility/create-facility-change-info", 200, "{\"code\":\"1\",\"data\":{\"id\":\"fc9\"}}");
        ApplyEquipmentChangeActivity activity = Robolectric.buildActivity(ApplyEquipmentChangeActivity.class).setup().get();
        View submit = activity.findViewById(R.id.btnSubmit);
        assertEquals("变更申请", text(activity, R.id.tvTopTitle));

        input(activity, R.id.mivChangeName, "1号泵更换机封");
        assertEquals("1号泵更换机封", right(activity, R.id.mivChangeName));
        activity.findViewById(R.id.mivChangeDepartment).performClick();
        started(activity, SelectDepartmentActivity.class);
        // The department comes back as a SelectDepartmentEvent on the bus, not as an activity
        // result. The field shows its name, and the body later carries id "d3".
        EventBus.getDefault().post(new SelectDepartmentEvent("d3", "生产部"));
        assertEquals("生产部", right(activity, R.id.mivChangeDepartment));
        pick(activity, R.id.mivChangeType, 1);
        assertEquals("设备设施变更", right(activity, R.id.mivChangeType));
        // In these picks, the sent value is one more than the position: type 1 gives categoryId
        // "2", level 1 gives "2", and deadline 2 gives "3", shown as 紧急变更.
        pick(activity, R.id.mivChangeLevel, 1);
        pick(activity, R.id.mivChangeDate, 2);
        assertEquals("紧急变更", right(activity, R.id.mivChangeDate));
        input(activity, R.id.tvReason, "机封老化");
        // every field must be given before the form can be sent
        assertFalse(submit.isEnabled());
        // The result content is the last missing field, so entering it enables the button.
        input(activity, R.id.tvResult, "更换为双端面机封");
        assertTrue(submit.isEnabled());

        submit.performClick();

        // The test treats the refresh event as the end of submission, and only then reads the
        // recorded request and the toast.
        StandIn.waitFor(() -> !refreshed.isEmpty());
        StandInServer.Recorded request = standIn.server.requests().get(0);
        // Decoding into ApplyFacilityChangeRequest compares fields as values, so key order or
        // spacing in the JSON text does not matter.
        ApplyFacilityChangeRequest body = JsonUtil.fromJson(request.body, ApplyFacilityChangeRequest.class);
        assertEquals("c1", body.getCompanyId());
        assertEquals("1号泵更换机封", body.getChangeName());
        assertEquals("d3", body.getDepartmentId());
        assertEquals("生产部", body.getDepartmentName());
        assertEquals("2", body.getCategoryId());
        assertEquals("设备设施变更", body.getCategoryName());
        assertEquals("2", body.getChangeLevel());
        assertEquals("3", body.getChangeDeadline());
        assertEquals("机封老化", body.getChangeReason());
        assertEquals("更换为双端面机封", body.getChangeContent());
        assertEquals("u1", body.getUserId());
        assertEquals("张三", body.getUserName());
        // The sign sent with the request must equal the MD5 of the body exactly as recorded, so
        // any change to the body after signing breaks this match.
        assertEquals(HashUtils.md5(request.body), request.sign);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
