/*
 * Covers the IoT device screens: the list, a device's detail with its check and alarm tabs, the
 * check detail, adding a device and picking one for a caller. Live readings and list reloads
 * travel over EventBus, so the test registers itself in setUp to collect IotListRefreshEvent posts
 * and unregisters in tearDown. Sticky events are dropped first, so none left by an earlier test
 * reach a new screen. Each test launches its screen from a launcher or an intent and waits for the
 * answer to bind. It then checks views, started intents, results or the recorded request.
 */
package com.quatevik.ui.personwork.jobticket.iot;

import static com.quatevik.ui.personwork.ScreenRows.clickText;
import static com.quatevik.ui.personwork.ScreenRows.row;
import static com.quatevik.ui.personwork.ScreenRows.started;
import static com.quatevik.ui.personwork.ScreenRows.text;
import static com.quatevik.ui.personwork.ScreenRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.library.utils.HashUtils;
import com.library.utils.JsonUtil;
import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.bean.IotMessage;
import com.quatevik.bean.Staff;
import com.quatevik.event.IotListRefreshEvent;
import com.quatevik.event.StaffCheckedEvent;
import com.quatevik.ui.personwork.bean.SaveIotBean;
import com.quatevik.ui.taskcenter.InputActivity;
import com.quatevik.widget.MyItemView;

import java.time.Duration;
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

import server.StandIn;
import server.StandInServer;

/** 物联设备: the device list, a device's detail with its check and alarm records, adding and picking a device. */
@RunWith(RobolectricTestRunner.class)
public class IotDevicesTest {
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Filled by on; the add test waits on it to know that the save answer was handled.
     */
    private final List<IotListRefreshEvent> refreshed = new ArrayList<>();

    /**
     * Only called while the instance is registered on the default bus, between setUp and tearDown.
     */
    @Subscribe
    public void on(IotListRefreshEvent event) {
        refreshed.add(event);
    }

    /** Animations end at once: the alarm pulse (1000 repeats) would otherwise run the clock on by minutes. */
    static void noAnimations() throws Exception {
        // Called through reflection because the setter is not public. The scale is a static value,
        // so it stays at 0 for the rest of the process.
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
    }

    @Before
    public void setUp() throws Exception {
        // Runs before any screen is built, so the alarm pulse never starts with a real duration.
        noAnimations();
        // Cleared before registering, so sticky events from an earlier test cannot be delivered
        // here.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * d1 is bound (bindStatus 1), has healthStatus 1 and a topic for live readings. d2 is unbound,
     * has a limited-space title and healthStatus 3, and no topic. bindStatus 1 shows as the
     * portable label, and 0 as the fixed label followed by the title.
     */
    private static final String DEVICES = "{\"code\":\"1\",\"data\":["
            + "{\"id\":\"d1\",\"name\":\"1号四合一\",\"bindStatus\":1,\"healthStatus\":1,\"pubTopic\":\"gas/1\",\"mpcId\":\"m1\",\"nodeId\":\"n1\"},"
            + "{\"id\":\"d2\",\"name\":\"2号四合一\",\"bindStatus\":0,\"limitedSpaceTitle\":\"污水池\",\"healthStatus\":3}]}";

    /**
     * setup runs create through resume, so the screen has started its first load before this
     * returns.
     */
    private static Activity open(Intent intent, Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String right(Activity activity, int id) {
        return ((MyItemView) activity.findViewById(id)).getRightText();
    }

    /** The device list, loaded with DEVICES and without row animations. */
    private IotEquipmentActivity openList() throws Exception {
        standIn.answer("/app/iot/list", 200, DEVICES);
        IotEquipmentActivity activity = Robolectric.buildActivity(IotEquipmentActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        // Waits for both devices before the animator is removed, so later row changes redraw
        // without item animations.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.setItemAnimator(null);
        return activity;
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theListShowsTheServersDevicesAndATapOpensOne() throws Exception {
        IotEquipmentActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.rvList);

        View first = row(list, 0);
        assertEquals("物联设备", text(activity, R.id.tvTopTitle));
        assertTrue(texts(first).contains("1号四合一"));
        assertTrue(texts(first).contains("便携式"));
        assertTrue(texts(row(list, 1)).contains("固定式：污水池"));
        // healthStatus 1 is offline and 3 alarming, the same codes the detail screen reads.
        assertEquals("离线", ((TextView) first.findViewById(R.id.tvTag1)).getText().toString());
        assertTrue(shown(first, R.id.tvTag1));
        assertTrue(shown(row(list, 1), R.id.tvTag3));
        assertEquals("异常", ((TextView) row(list, 1).findViewById(R.id.tvTag3)).getText().toString());

        first.performClick();

        // The tapped row passes its id, health status, topic and mpcId on to the detail screen.
        Intent next = started(activity, IotEquipmentDetailActivity.class);
        assertEquals("d1", next.getStringExtra("deviceId"));
        assertEquals(1, next.getIntExtra("healthStatus", 0));
        assertEquals("gas/1", next.getStringExtra("pubTopic"));
        assertEquals("m1", next.getStringExtra("mpcId"));
    }

    @Test
    public void aLiveReadingTurnsOfflineDevicesNormal() throws Exception {
        IotEquipmentActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.rvList);
        assertTrue(shown(row(list, 0), R.id.tvTag1));

        IotMessage reading = new IotMessage();
        // online 0 on d1's topic marks it normal (tvTag2). Idling the main looper for 250 ms runs
        // the screen's queued work before the rows are read.
        reading.setOnline(0);
        reading.setTopic("gas/1");
        EventBus.getDefault().post(reading);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));

        assertTrue(shown(row(list, 0), R.id.tvTag2));
        // d2 has no topic, so its alarming tag is left alone.
        assertTrue(shown(row(list, 1), R.id.tvTag3));
    }

    @Test
    public void anOfflineMessageOnlyChangesItsOwnDeviceAndATapDuringAReloadOpensTheShownRow() throws Exception {
        IotEquipmentActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.rvList);

        IotMessage offline = new IotMessage();
        // online 1 keeps d1 offline, and d2 stays alarming.
        offline.setOnline(1);
        offline.setTopic("gas/1");
        EventBus.getDefault().post(offline);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(shown(row(list, 0), R.id.tvTag1));
        assertTrue(shown(row(list, 1), R.id.tvTag3));

        // the reload's answer is not taken in before the tap
        EventBus.getDefault().post(new IotListRefreshEvent());
        row(list, 1).performClick();
        // The tap resolves to d2 from the rows still on screen.
        assertEquals("d2", started(activity, IotEquipmentDetailActivity.class).getStringExtra("deviceId"));
    }

    @Test
    public void theDetailShowsTheDeviceItsAlarmsAndAnAlarmingReading() throws Exception {
        // An empty facilityTaskResults shows the no-data view for check records.
        standIn.answer("/app/iot/detail", 200, "{\"code\":\"1\",\"data\":{\"name\":\"四合一检测仪\",\"code\":\"G-01\","
                + "\"departmentName\":\"安全部\",\"managerName\":\"张三\",\"reviewDate\":\"2027-01-01\",\"bindStatus\":1,"
                + "\"facilityTaskResults\":[]}}");
        standIn.answer("/app/iot/alarm/list", 200, "{\"code\":\"1\",\"data\":[{\"createTime\":\"2026-12-01 10:00:00\","
                + "\"updateTime\":\"2026-12-01 10:05:30\",\"limitSpaceTitle\":\"污水池\",\"alarmContent\":\"一氧化碳超标\"}]}");
        Activity host = host();
        // Opened with healthStatus 2 and a topic; no reading has arrived yet, so tvAINormal shows.
        IotEquipmentDetailActivity.Companion.toActivity(host, "d1", 2, "gas/1", "m1", "n1");
        Activity activity = open(shadowOf(host).getNextStartedActivity(), IotEquipmentDetailActivity.class);
        // The name and the code are joined with a hyphen.
        StandIn.waitFor(() -> text(activity, R.id.tvDeviceName).equals("四合一检测仪-G-01"));
        // The device id goes out as id on the detail request, and as iotFacilityId on the alarm
        // request.
        assertEquals("d1", standIn.server.requests().get(0).param("id"));
        assertEquals("张三", right(activity, R.id.mivResponsiblePerson));
        assertEquals("便携式", right(activity, R.id.mivUsageMode));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.checkRocordNoData).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvAINormal).getVisibility());

        TabLayout tabs = activity.findViewById(R.id.recordTabs);
        // The alarm list loads only when its tab is selected, which is why its request is the
        // second one recorded.
        tabs.getTabAt(1).select();
        RecyclerView alarms = activity.findViewById(R.id.rvIotWarnnigRecord);
        StandIn.waitFor(() -> alarms.getAdapter() != null && alarms.getAdapter().getItemCount() == 1);
        assertEquals("d1", standIn.server.requests().get(1).param("iotFacilityId"));
        assertTrue(texts(row(alarms, 0)).contains("一氧化碳超标"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llIotWarningRecord).getVisibility());

        IotMessage reading = new IotMessage();
        // CO at 30 is flagged abnormal while O2 at 20.9 stays normal. CO is shown with one decimal
        // and PPM, so 30f becomes 30.0 PPM.
        reading.setO2(20.9f);
        reading.setCo(30f);
        reading.setHumidity(60f);
        EventBus.getDefault().post(reading);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));

        assertEquals("30.0 PPM", text(activity, R.id.tvCOContent));
        assertEquals("异常", text(activity, R.id.tvCOState));
        assertEquals("正常", text(activity, R.id.tvO2State));
        // One abnormal gas is enough to swap tvAINormal for tvAIWarn.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvAIWarn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvAINormal).getVisibility());
    }

    @Test
    public void aCheckRecordOpensItsDetail() throws Exception {
        standIn.answer("/app/iot/detail", 200, "{\"code\":\"1\",\"data\":{\"name\":\"四合一检测仪\",\"code\":\"G-01\","
                + "\"facilityTaskResults\":[{\"testingDate\":\"2026-06-01\",\"testingInstitution\":\"省计量院\",\"status\":2,"
                + "\"createName\":\"李四\",\"medias\":[{\"url\":\"" + standIn.server.url() + "img/1.jpg\"}]}]}}");
        Activity host = host();
        // Opened with no topic, mpcId or nodeId.
        IotEquipmentDetailActivity.Companion.toActivity(host, "d1", 1, null, null, null);
        Activity activity = open(shadowOf(host).getNextStartedActivity(), IotEquipmentDetailActivity.class);
        RecyclerView checks = activity.findViewById(R.id.rvIotCheckRecord);
        StandIn.waitFor(() -> checks.getAdapter() != null && checks.getAdapter().getItemCount() == 1);
        View record = row(checks, 0);
        // Status 2 shows as the fail label; the row reads date, institution and result, joined
        // with "|".
        assertEquals("2026-06-01|省计量院|不通过", texts(record));

        record.performClick();

        // The started intent is fed straight into a new check detail screen to verify what it
        // carries.
        Activity detail = open(started(activity, IotCheckDetailActivity.class), IotCheckDetailActivity.class);
        assertEquals("检测/校对详情", text(detail, R.id.tvTopTitle));
        assertEquals("2026-06-01", right(detail, R.id.mivIotCheckDate));
        assertEquals("不通过", right(detail, R.id.mivIotCheckResult));
        assertEquals("省计量院", right(detail, R.id.mivIotCheckOrganization));
        assertEquals("李四", right(detail, R.id.mivIotCheckPerson));
        RecyclerView images = detail.findViewById(R.id.rvList);
        assertEquals(View.VISIBLE, images.getVisibility());
        // One media entry gives one image row.
        assertNotNull(row(images, 0));
    }

    @Test
    public void anAddedDeviceIsSentWithWhatWasEntered() throws Exception {
        standIn.answer("/app/iot/save", 200, "{\"code\":\"1\",\"data\":null}");
        // Sent as createBy in the saved body.
        SpUtils.Companion.setString("user_name", "王五");
        Activity host = host();
        // The mpcId and nodeId from the launcher show on the form and go into the body unchanged.
        AddIotDeviceActivity.Companion.toActivity(host, "m9", "n9");
        AddIotDeviceActivity activity = (AddIotDeviceActivity) open(shadowOf(host).getNextStartedActivity(), AddIotDeviceActivity.class);
        View save = activity.findViewById(R.id.btnSave);
        assertEquals("m9", right(activity, R.id.mivMPCNo));
        assertNotNull(row(activity.findViewById(R.id.rvList), 0)); // the add-photo cell

        activity.findViewById(R.id.mivInputDeviceName).performClick();
        ShadowActivity.IntentForResult input = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(InputActivity.class.getName(), input.intent.getComponent().getClassName());
        // already_input is empty because no name has been entered yet.
        assertEquals("", input.intent.getStringExtra("already_input"));
        // A result with input_content sets the device name.
        shadowOf(activity).receiveResult(input.intent, 100, new Intent().putExtra("input_content", "3号四合一"));
        StaffCheckedEvent picked = new StaffCheckedEvent();
        Staff staff = new Staff();
        staff.setId("u5");
        staff.setName("赵六");
        staff.setDepartmentId("dep1");
        picked.setCheckedStaff(staff);
        // The staff pick arrives as an event; its id and department become managerId and
        // departmentId.
        EventBus.getDefault().post(picked);
        // A name and a manager alone do not enable save; the next check date is also required.
        assertEquals(false, save.isEnabled());
        activity.findViewById(R.id.mivNextCheckDate).performClick();
        // The date dialog's confirm button is found by its text, and pressing it fills the next
        // check date.
        assertTrue(clickText(activity.getWindow().getDecorView(), "确定"));
        assertTrue(save.isEnabled());

        save.performClick();

        // Saving posts an IotListRefreshEvent, which on records; waiting for it means the save
        // answer has been handled.
        StandIn.waitFor(() -> !refreshed.isEmpty());
        StandInServer.Recorded request = standIn.server.requests().get(0);
        assertEquals("/app/iot/save", request.path);
        SaveIotBean body = JsonUtil.fromJson(request.body, SaveIotBean.class);
        assertEquals("3号四合一", body.getName());
        assertEquals("m9", body.getMpcId());
        assertEquals("n9", body.getNodeId());
        assertEquals("u5", body.getManagerId());
        assertEquals("dep1", body.getDepartmentId());
        // reviewDate takes whatever date the dialog set, and the untouched purchase date goes out
        // as an empty string.
        assertEquals(right(activity, R.id.mivNextCheckDate), body.getReviewDate());
        assertEquals("", body.getPurchasingDate());
        assertEquals("王五", body.getCreateBy());
        // On this endpoint the sign value is the MD5 of the body.
        assertEquals(HashUtils.md5(request.body), request.sign);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPickedDeviceGoesBackToTheCaller() throws Exception {
        // remark carries each device's topic and is returned to the caller as topic.
        standIn.answer("/app/iot/selectOpt", 200, "{\"code\":\"1\",\"data\":{\"items\":["
                + "{\"id\":\"d1\",\"name\":\"1号四合一\",\"mpcId\":\"m1\",\"nodeId\":\"n1\",\"remark\":\"gas/1\"},"
                + "{\"id\":\"d2\",\"name\":\"2号四合一\",\"mpcId\":\"m2\",\"nodeId\":\"n2\",\"remark\":\"gas/2\"}]}}");
        Activity caller = host();
        SelectIOTDeviceListActivity.Companion.toActivity(caller, "w1");
        ShadowActivity.IntentForResult picker = shadowOf(caller).getNextStartedActivityForResult();
        // The picker is started for result with code 1123, and it sends the same number back as
        // its result code.
        assertEquals(1123, picker.requestCode);
        Activity activity = open(picker.intent, SelectIOTDeviceListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvList);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The workflow id from the launcher goes out as the workflowId parameter.
        assertEquals("w1", standIn.server.requests().get(0).param("workflowId"));
        // A row shows only the device name.
        assertEquals("2号四合一", texts(row(list, 1)));

        row(list, 1).performClick();

        assertEquals(1123, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("2号四合一", result.getStringExtra("deviceName"));
        assertEquals("d2", result.getStringExtra("deviceId"));
        assertEquals("m2", result.getStringExtra("mpcId"));
        assertEquals("n2", result.getStringExtra("nodeId"));
        assertEquals("gas/2", result.getStringExtra("topic"));
        assertTrue(activity.isFinishing());
    }
}
