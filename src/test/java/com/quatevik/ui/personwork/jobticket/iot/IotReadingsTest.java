/*
 * Tests for the screens that record a permit's gas readings, and for the alarm screens those
 * readings raise. Readings reach the screens three ways: over MQTT through a LoopbackBroker and
 * MyMqttService, by a direct updateGasData call on the Bluetooth screen, and as values typed into
 * dialogs. Every save is observed as an AnalEvent collected in saved. setUp stores the userId and
 * user_name that the saved Anal copies, and turns animations off through
 * IotDevicesTest.noAnimations. The StandIn rule answers only the weather request here.
 */
package com.quatevik.ui.personwork.jobticket.iot;

import static com.quatevik.ui.personwork.ScreenRows.clickText;
import static com.quatevik.ui.personwork.ScreenRows.row;
import static com.quatevik.ui.personwork.ScreenRows.text;
import static com.quatevik.ui.personwork.ScreenRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.library.utils.SpUtils;
import com.quatevik.R;
import com.quatevik.bean.IotMessage;
import com.quatevik.event.AnalEvent;
import com.quatevik.iot.LoopbackBroker;
import com.quatevik.iot.MyMqttService;
import com.quatevik.ui.personwork.bean.Anal;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

/** Gas readings of a work permit: live over MQTT, from a Bluetooth detector, typed in by hand, and the alarm screens. */
@RunWith(RobolectricTestRunner.class)
public class IotReadingsTest {
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * Each successful save posts exactly one AnalEvent. The tests expect one entry with position
     * -1, and none when saving is refused.
     */
    private final List<AnalEvent> saved = new ArrayList<>();

    @Subscribe
    public void on(AnalEvent event) {
        saved.add(event);
    }

    @Before
    public void setUp() throws Exception {
        IotDevicesTest.noAnimations();
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().register(this);
        // These values reappear in the Anal as userId and userName, which is why they are set
        // before any screen is built.
        SpUtils.Companion.setString("userId", "u1");
        SpUtils.Companion.setString("user_name", "王五");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static String right(Activity activity, int id) {
        return ((MyItemView) activity.findViewById(id)).getRightText();
    }

    @Test
    public void aLiveReadingOverTheLimitRaisesTheAlarmAndIsSaved() throws Exception {
        // try-with-resources closes the broker even when an assertion fails, so no connection
        // outlives the test.
        try (LoopbackBroker broker = new LoopbackBroker()) {
            // The extras TicketBeforeAnalysisActivity.toIotDevicePage starts the screen with.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrentIotDeviceDetailActivity.class)
                    .putExtra("samplePlace", "1号罐").putExtra("clientid", "c1").putExtra("username", "iot")
                    .putExtra("password", "secret").putExtra("url", broker.url()).putExtra("topic", "gas/1")
                    .putExtra("deviceSN", "SN9");
            // The controller is kept so the activity can be destroyed at the end, after the
            // service is gone.
            ActivityController<CurrentIotDeviceDetailActivity> controller =
                    Robolectric.buildActivity(CurrentIotDeviceDetailActivity.class, intent).setup();
            CurrentIotDeviceDetailActivity activity = controller.get();
            // Letting the looper run lets the screen start MyMqttService. Robolectric only records
            // that start, so the test builds the service itself from the recorded intent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            Intent started = shadowOf(activity).getNextStartedService();
            assertEquals(MyMqttService.class.getName(), started.getComponent().getClassName());
            ServiceController<MyMqttService> service = Robolectric.buildService(MyMqttService.class, started).create().startCommand(0, 1);
            // Subscribing happens off the main thread, so the test polls until the broker has seen
            // the topic from the extras. The username the broker records comes from the extras
            // too.
            StandIn.waitFor(() -> broker.subscriptions.contains("gas/1"));
            assertEquals("iot", broker.usernames.get(0));

            // CO 30 is over the limit and O2 20.9 is not. warnMsg is passed unchanged to the alarm
            // screen as msg.
            broker.publish("gas/1", "{\"o2\":20.9,\"lel\":0,\"co\":30,\"h2s\":0,\"temperature\":25,\"humidity\":60,"
                    + "\"online\":0,\"warnMsg\":\"1号罐一氧化碳超标\"}");
            StandIn.waitFor(() -> text(activity, R.id.tvCOContent).equals("30.0 PPM"));
            // Destroying the service before the asserts stops further messages from changing the
            // screen under them.
            service.destroy();

            assertEquals("异常", text(activity, R.id.tvCOState));
            assertEquals("正常", text(activity, R.id.tvO2State));
            assertEquals("25.0℃", text(activity, R.id.tvTemperContent));
            Application app = RuntimeEnvironment.getApplication();
            // The alarm is started from the application context, so it is read from the
            // application's shadow and not the activity's.
            Intent alarm = shadowOf(app).getNextStartedActivity();
            assertNotNull(alarm);
            assertEquals(ShowWarnningDialogActivity.class.getName(), alarm.getComponent().getClassName());
            assertEquals("1号罐一氧化碳超标", alarm.getStringExtra("msg"));

            // Save copies the last reading: floats keep one decimal (co 30 becomes 30.0), one
            // abnormal gas makes the conclusion 不合格, the name is 六合一检测仪 followed by a space and
            // deviceSN, and facility type is 1.
            activity.findViewById(R.id.btnSave).performClick();

            assertEquals(1, saved.size());
            Anal anal = saved.get(0).getBean();
            assertEquals(-1, saved.get(0).getPosition());
            assertEquals("20.9", anal.getOxygenContent());
            assertEquals("30.0", anal.getPpm());
            assertEquals("25.0", anal.getTemp());
            assertEquals("不合格", anal.getConclusion());
            assertEquals("1号罐", anal.getSamplingSite());
            assertEquals("六合一检测仪 SN9", anal.getIotFacilityName());
            assertEquals(Integer.valueOf(1), anal.getFacilityType());
            assertEquals("u1", anal.getUserId());
            assertTrue(activity.isFinishing());
            // Destroyed only after the save, because the save reads the activity's last reading.
            controller.destroy();
        }
    }

    @Test
    public void savingBeforeAnyReadingIsRefused() {
        // Only samplePlace is given, with no broker extras, so no reading can ever arrive.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrentIotDeviceDetailActivity.class)
                .putExtra("samplePlace", "1号罐");
        CurrentIotDeviceDetailActivity activity = Robolectric.buildActivity(CurrentIotDeviceDetailActivity.class, intent).setup().get();

        // With no reading yet, save shows a toast and neither posts an AnalEvent nor finishes.
        activity.findViewById(R.id.btnSave).performClick();

        assertEquals("请检测完成之后再保存数据", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void warningsStackUpInTheList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The first message builds the screen; the second is delivered through newIntent to the
        // same instance and appended after the first.
        ShowWarnningDialogActivity.Companion.toActivity(host, "1号罐氧气不足");
        ActivityController<ShowWarnningDialogActivity> controller =
                Robolectric.buildActivity(ShowWarnningDialogActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        ShowWarnningDialogActivity activity = controller.get();
        ShowWarnningDialogActivity.Companion.toActivity(host, "2号罐一氧化碳超标");
        controller.newIntent(shadowOf(host).getNextStartedActivity());

        RecyclerView list = activity.findViewById(R.id.rvList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).contains("1号罐氧气不足"));
        assertTrue(texts(row(list, 1)).contains("2号罐一氧化碳超标"));
    }

    @Test
    public void theSecondAlarmScreenJoinsMessagesAndCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // This screen joins messages into one text separated by a blank line.
        ShowWarnningDialogActivity2.Companion.toActivity(host, "1号罐氧气不足");
        ActivityController<ShowWarnningDialogActivity2> controller =
                Robolectric.buildActivity(ShowWarnningDialogActivity2.class, shadowOf(host).getNextStartedActivity()).setup();
        ShowWarnningDialogActivity2 activity = controller.get();
        ShowWarnningDialogActivity2.Companion.toActivity(host, "2号罐一氧化碳超标");
        controller.newIntent(shadowOf(host).getNextStartedActivity());

        assertEquals("1号罐氧气不足\n\n2号罐一氧化碳超标", text(activity, R.id.tvDesc));

        activity.findViewById(R.id.ivClose).performClick();

        assertTrue(activity.isFinishing());
    }

    /**
     * ShadowDialog.getLatestDialog() is taken as the dialog the row click just opened, so each
     * call must open exactly one new dialog.
     */
    private static void typeInDialog(Activity activity, int row, String value) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText(value);
        dialog.findViewById(R.id.tv_dialog_right).performClick();
    }

    @Test
    public void aHandTypedRecordIsSentBackWithItsValues() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketAddIotDataActivity.class);
        TicketAddIotDataActivity activity = Robolectric.buildActivity(TicketAddIotDataActivity.class, intent).setup().get();
        View apply = activity.findViewById(R.id.btnApply);

        activity.findViewById(R.id.mivSelectTime).performClick();
        // Confirming the time picker unchanged still sets the sampling time, which the Anal then
        // carries as a full date-time string.
        assertTrue(clickText(activity.getWindow().getDecorView(), "确定"));
        typeInDialog(activity, R.id.mivSelectRegion, "1号罐");
        typeInDialog(activity, R.id.mivSelectO2content, "20.9");
        typeInDialog(activity, R.id.mivSelectCOcontent, "5");
        // Site, O2 and CO are filled, but apply stays disabled until a conclusion is entered.
        assertFalse(apply.isEnabled());
        activity.findViewById(R.id.tvInputResult).performClick();
        ShadowActivity.IntentForResult input = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(InputActivity.class.getName(), input.intent.getComponent().getClassName());
        // The conclusion comes back from InputActivity as input_content.
        shadowOf(activity).receiveResult(input.intent, 100, new Intent().putExtra("input_content", "合格"));
        // Typed values are kept verbatim. CO 5 is saved as 5, not 5.0, unlike the formatted live
        // readings.
        assertEquals("20.9", right(activity, R.id.mivSelectO2content));
        assertTrue(apply.isEnabled());

        apply.performClick();

        assertEquals(1, saved.size());
        Anal anal = saved.get(0).getBean();
        assertEquals("2021-01-01 00:00:00", anal.getSamplingTime());
        assertEquals("1号罐", anal.getSamplingSite());
        assertEquals("20.9", anal.getOxygenContent());
        assertEquals("5", anal.getPpm());
        assertEquals("合格", anal.getConclusion());
        assertEquals("王五", anal.getUserName());
        assertEquals(-1, saved.get(0).getPosition());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBluetoothReadingIsSavedWithTheLocalWeather() throws Exception {
        // The stored address is sent as the ip parameter of the weather request.
        SpUtils.Companion.setString("NetIp", "198.51.100.7");
        standIn.answer("/app/weather/live", 200, "{\"code\":\"1\",\"data\":{\"temperature\":\"26\",\"humidity\":\"55\"}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // How TicketBeforeAnalysisActivity.toBlueToothDevicePage opens it.
        host.startActivity(new Intent(host, CurrentBluetoothDeviceDetailActivity.class).putExtra("samplePlace", "1号罐"));
        CurrentBluetoothDeviceDetailActivity activity = Robolectric.buildActivity(CurrentBluetoothDeviceDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Temperature and humidity are filled from the weather reply as strings, and saved
        // unformatted.
        StandIn.waitFor(() -> right(activity, R.id.mivSelectTempContent).equals("26"));
        assertEquals("198.51.100.7", standIn.server.requests().get(0).param("ip"));
        assertEquals("55", right(activity, R.id.mivSelectRHcontent));

        IotMessage reading = new IotMessage();
        reading.setO2(20.9f);
        reading.setLel(2f);
        reading.setCo(3f);
        // Feeds the reading straight to the screen. O2 is shown as 20.9%VOL, and LEL 2 is saved as
        // gas 2.0.
        activity.updateGasData(reading);
        assertEquals("20.9%VOL", text(activity, R.id.tvO2Content));
        assertEquals("正常", text(activity, R.id.tvCOState));
        View save = activity.findViewById(R.id.btnSave);
        // With weather filled and a reading in, save is enabled at once, with no conclusion to
        // type. Every gas is normal, so the conclusion is 合格.
        assertTrue(save.isEnabled());

        save.performClick();

        assertEquals(1, saved.size());
        Anal anal = saved.get(0).getBean();
        assertEquals("合格", anal.getConclusion());
        assertEquals("26", anal.getTemp());
        assertEquals("55", anal.getHumid());
        assertEquals("20.9", anal.getOxygenContent());
        assertEquals("2.0", anal.getGas());
        assertEquals("1号罐", anal.getSamplingSite());
        // This screen records facility type 3, against 1 for the MQTT screen.
        assertEquals(Integer.valueOf(3), anal.getFacilityType());
        assertTrue(activity.isFinishing());
    }
}
