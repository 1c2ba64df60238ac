/*
 * Exercises the violation screens: the list, one record's detail, the report form and the two
 * pickers that feed it. The test instance subscribes itself to EventBus between setUp and tearDown
 * and collects every RefreshViolationListEvent in events, which is how the report test sees the
 * form announce a save. page() finds a form fragment by its index argument. pick() answers a
 * screen started for a result through the activity's shadow, so the picker screens never run
 * inside the form test.
 */
package com.quatevik.ui.personwork.violate;

import static com.quatevik.ui.personwork.ScreenRows.clickText;
import static com.quatevik.ui.personwork.ScreenRows.row;
import static com.quatevik.ui.personwork.ScreenRows.started;
import static com.quatevik.ui.personwork.ScreenRows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.DebouncedClickListener;
import com.library.VeilSwipeRecyclerFrameView;
import com.library.utils.HashUtils;
import com.library.utils.JsonUtil;
import com.quatevik.R;
import com.quatevik.event.HandWriteEvent;
import com.quatevik.event.RefreshViolationListEvent;
import com.quatevik.ui.personwork.bean.SavePeccancyBean;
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
import org.robolectric.shadows.ShadowToast;

import server.StandIn;
import server.StandInServer;

/** 违规违章: the list, one violation's detail, and reporting one. */
@RunWith(RobolectricTestRunner.class)
public class ViolationTest {
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Filled by on() while the instance is registered, and read by the report test's wait.
     */
    public final List<Object> events = new ArrayList<>();

    /**
     * EventBus delivers by parameter type, so this receives only RefreshViolationListEvent.
     */
    @Subscribe
    public void on(RefreshViolationListEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Registered per test and removed in tearDown, so an earlier test's instance collects
        // nothing later.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void theListOpensDetailsAndTheReportForm() throws Exception {
        standIn.answer("/app/contractor/peccancy/page", 200, "{\"code\":\"1\",\"data\":{\"nextPageToken\":\"1\","
                + "\"items\":[{\"id\":\"v1\",\"contractorName\":\"建安公司\",\"peccancyEmployeeName\":\"王五\",\"peccancyDate\":\"2024-05-06\"}]}}");
        ViolationListActivity activity = Robolectric.buildActivity(ViolationListActivity.class).setup().get();
        // The RecyclerView sits inside VeilSwipeRecyclerFrameView and may have no adapter at
        // first, which is why the wait checks for null.
        RecyclerView list = ((VeilSwipeRecyclerFrameView) activity.findViewById(R.id.rvList)).getRecyclerView();
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("1", standIn.server.requests().get(0).param("nextPageToken"));

        row(list, 0).performClick();
        assertEquals("v1", started(activity, ViolationDetailActivity.class).getStringExtra("id"));
        // btnOnkeyDone on the list opens the report form.
        activity.findViewById(R.id.btnOnkeyDone).performClick();
        started(activity, AddViolationHomeActivity.class);
    }

    @Test
    public void anOutsidersDetailShowsTheirContactData() throws Exception {
        standIn.answer("/app/contractor/peccancy/get", 200, "{\"code\":\"1\",\"data\":{\"contractorName\":\"建安公司\","
                + "\"peccancyEmployeeName\":\"王五\",\"peccancyDescribe\":\"未戴安全帽\",\"peccancyUserType\":2,"
                + "\"peccancyMobile\":\"13900000000\",\"liveImgList\":[],\"signImgList\":[]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ViolationDetailActivity.Companion.toActivity(host, "v1");
        ViolationDetailActivity activity = Robolectric.buildActivity(ViolationDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The detail loads asynchronously; the violator name appearing marks the end of the load.
        StandIn.waitFor(() -> text(activity, R.id.tvSelectViolator).equals("王五"));

        assertEquals("v1", standIn.server.requests().get(0).param("id"));
        assertEquals("未戴安全帽", text(activity, R.id.tvDespcrition));
        // peccancyUserType 2 gives the 系统外 tag and shows the outer section with the mobile number.
        assertEquals("系统外", text(activity, R.id.tvTagCategory));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llViolationOuter).getVisibility());
        assertEquals("13900000000", ((MyItemView) activity.findViewById(R.id.mivInputNumber)).getRightText());
    }

    private static AddViolationFragment page(AddViolationHomeActivity activity, int index) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Matched by the "index" argument rather than by position in the fragment manager.
            if (fragment instanceof AddViolationFragment && fragment.getArguments().getInt("index") == index) {
                return (AddViolationFragment) fragment;
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** Clicks the row, then answers the screen it started for a result. */
    private static void pick(AddViolationHomeActivity activity, View rowView, int resultCode, Intent data) {
        rowView.performClick();
        // receiveResult hands the answer back with the request code the form itself used, so the
        // form handles it as if the picker had returned.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
    }

    @Test
    public void aFilledReportIsSignedAndSent() throws Exception {
        standIn.answer("/app/contractor/peccancy/save", 200, "{\"code\":\"1\",\"data\":null}");
        AddViolationHomeActivity activity = Robolectric.buildActivity(AddViolationHomeActivity.class).setup().get();
        View form = page(activity, 0).requireView();
        View submit = form.findViewById(R.id.btnSubmit);

        form.findViewById(R.id.mivSelectViolator).performClick();
        // Picking a violator before a contractor gives only a toast and starts no screen.
        assertEquals("请先选择承包商单位", ShadowToast.getTextOfLatestToast());
        // Result code 1122 carries the contractor and 1123 the employee; these are the codes the
        // pickers set, as the last test shows.
        pick(activity, form.findViewById(R.id.mivSelectDepartment), 1122,
                new Intent().putExtra("categoryName", "建安公司").putExtra("lsPlanId", "c7"));
        Thread.sleep(DebouncedClickListener.MIN_CLICK_DELAY_TIME + 100); // the row ignores a second click within 2 s
        pick(activity, form.findViewById(R.id.mivSelectViolator), 1123,
                new Intent().putExtra("employeeName", "王五").putExtra("employeeId", "e3"));
        // The description comes back from an input screen under result code 100 as input_content.
        pick(activity, form.findViewById(R.id.tvDespcrition), 100, new Intent().putExtra("input_content", "未戴安全帽"));
        form.findViewById(R.id.mivSelectDate).performClick();
        assertTrue(clickText(activity.getWindow().getDecorView(), "确定"));
        // Every field is filled, yet submit stays disabled until a signature arrives.
        assertEquals(false, submit.isEnabled());
        // The last argument of HandWriteEvent becomes the ossPath of the first signature image in
        // the saved body.
        EventBus.getDefault().post(new HandWriteEvent(true, "/tmp/sign.png", "sign.png", 2, "sign/e3.png"));
        assertTrue(submit.isEnabled());

        submit.performClick();

        // screens of earlier tests that still listen reload on the event and may toast after this one
        StandIn.waitFor(() -> !events.isEmpty() && ShadowToast.showedToast("发布成功"));
        StandInServer.Recorded request = standIn.server.requests().stream()
                .filter(r -> r.path.endsWith("/peccancy/save")).findFirst().get();
        SavePeccancyBean body = JsonUtil.fromJson(request.body, SavePeccancyBean.class);
        assertEquals("c7", body.getContractorId());
        assertEquals("e3", body.getPeccancyEmployeeId());
        assertEquals("未戴安全帽", body.getPeccancyDescribe());
        // A violator picked through the contractor flow is saved with peccancyUserType 1.
        assertEquals(1, body.getPeccancyUserType());
        assertEquals("sign/e3.png", body.getSignImgList().get(0).getOssPath());
        // The sign is the MD5 of the exact saved body.
        assertEquals(HashUtils.md5(request.body), request.sign);
    }

    @Test
    public void contractorsAndTheirStaffArePickedFromTheServer() throws Exception {
        standIn.answer("/app/contractor/page", 200, "{\"code\":\"1\",\"data\":{\"nextPageToken\":\"1\","
                + "\"items\":[{\"id\":\"c7\",\"contractorName\":\"建安公司\",\"contractorType\":\"施工\"}]}}");
        // The picker screens are built on their own here, with no form behind them.
        SelectContractorListActivity contractors = Robolectric.buildActivity(SelectContractorListActivity.class).setup().get();
        RecyclerView list = contractors.findViewById(R.id.rvList);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        // Tapping a row sets result 1122 with the contractor's id as lsPlanId and its name as
        // categoryName.
        assertEquals(1122, shadowOf(contractors).getResultCode());
        assertEquals("c7", shadowOf(contractors).getResultIntent().getStringExtra("lsPlanId"));
        assertEquals("建安公司", shadowOf(contractors).getResultIntent().getStringExtra("categoryName"));

        standIn.answer("/app/contractor/employee/page", 200, "{\"code\":\"1\",\"data\":{\"nextPageToken\":\"1\","
                + "\"items\":[{\"id\":\"e3\",\"name\":\"王五\"}]}}");
        Intent intent = new Intent(contractors, SelectEmployeeListActivity.class).putExtra("contractorId", "c7");
        SelectEmployeeListActivity staff = Robolectric.buildActivity(SelectEmployeeListActivity.class, intent).setup().get();
        RecyclerView people = staff.findViewById(R.id.rvList);
        StandIn.waitFor(() -> people.getAdapter().getItemCount() == 1);
        // Index 1 is used because the contractor page request was recorded first in this test.
        assertEquals("c7", standIn.server.requests().get(1).param("contractorId"));
        row(people, 0).performClick();
        // Tapping a person sets result 1123 with their id as employeeId.
        assertEquals(1123, shadowOf(staff).getResultCode());
        assertEquals("e3", shadowOf(staff).getResultIntent().getStringExtra("employeeId"));
    }
}
