/*
 * Tests of the gas-detector MQTT flow against a LoopbackBroker made fresh for each test, plus the
 * judging of readings. The test object registers itself on EventBus to collect each IotMessage the
 * service posts. The service is built with its connection extras; it must subscribe to its topic,
 * log in with the given username, drop a payload that is not a reading and post the valid one.
 * MqttUtil reads its URL and topic from preferences and publishes a JSON check state.
 * IotDataProcessUtil returns 1 for normal and 2 for abnormal, and labels a TextView when given
 * one.
 */
package com.quatevik.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.library.utils.SpUtils;
import com.quatevik.bean.IotMessage;
import com.quatevik.utils.MqttUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import server.StandIn;

/** The gas detectors' MQTT path (MyMqttService, MqttUtil) against a loopback broker, and how readings are judged. */
@RunWith(RobolectricTestRunner.class)
public class IotMqttTest {
    /**
     * A thread-safe list, because EventBus delivers on the posting thread, which may be the MQTT
     * client's, while the test thread reads the list.
     */
    private final List<IotMessage> received = new CopyOnWriteArrayList<>();
    private LoopbackBroker broker;

    @Subscribe
    public void on(IotMessage message) {
        // Screens of earlier tests may still post their offline markers (no topic).
        if (!message.getTopic().isEmpty()) {
            received.add(message);
        }
    }

    @Before
    public void setUp() throws Exception {
        broker = new LoopbackBroker();
        // Registered once the broker is up and unregistered before it closes, so no test leaks a
        // subscriber into the next.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        broker.close();
    }

    @Test
    public void theServiceSubscribesAndPostsEachReadingOnItsTopic() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMqttService.class)
                .putExtra("url", broker.url()).putExtra("topic", "gas/7").putExtra("clientid", "c7")
                .putExtra("username", "iot").putExtra("password", "secret");
        // create followed by startCommand, with flags 0 and start id 1, runs the service's start
        // path, which reads the extras and connects.
        ServiceController<MyMqttService> service = Robolectric.buildService(MyMqttService.class, intent).create().startCommand(0, 1);
        StandIn.waitFor(() -> broker.subscriptions.contains("gas/7"));
        assertEquals("iot", broker.usernames.get(0));

        // The text payload must be dropped, leaving the JSON reading as the one delivery.
        broker.publish("gas/7", "not a reading");
        broker.publish("gas/7", "{\"o2\":20.9,\"co\":3,\"lel\":1.5,\"online\":0,\"warnMsg\":\"\"}");

        StandIn.waitFor(() -> !received.isEmpty());
        // The service is torn down once a message has arrived. The count then shows that the text
        // payload added nothing.
        service.destroy();
        assertEquals(1, received.size());
        assertEquals(20.9f, received.get(0).getO2(), 0.001f);
        assertEquals(3f, received.get(0).getCo(), 0.001f);
        assertEquals("gas/7", received.get(0).getTopic());
    }

    @Test
    public void aCheckStateIsPublishedToTheConfiguredTopic() throws Exception {
        SpUtils.Companion.setString("mqtt_url", broker.url());
        SpUtils.Companion.setString("mqtt_topic", "risk/check");

        // Publishes riskId r1, with isScanning true and status 2, to the topic taken from
        // preferences.
        MqttUtil.INSTANCE.sendMqttMsg("r1", true, 2);

        StandIn.waitFor(() -> !broker.published.isEmpty());
        assertEquals("risk/check", broker.published.get(0).topic);
        JSONObject payload = new JSONObject(broker.published.get(0).payload);
        assertEquals("r1", payload.getString("riskId"));
        assertTrue(payload.getBoolean("isScanning"));
        assertEquals(2, payload.getInt("status"));
    }

    @Test
    public void limitsAreInclusiveAndEachTypeHasItsOwn() {
        TextView state = new TextView(RuntimeEnvironment.getApplication());
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Each call returns 1 for normal and 2 for abnormal, and writes the matching text when
        // given a label. A null label is allowed, as the calls below show.
        assertEquals(1, IotDataProcessUtil.INSTANCE.process(context, state, 19.5f, 1));
        assertEquals("正常", state.getText().toString());
        assertEquals(2, IotDataProcessUtil.INSTANCE.process(context, state, 23.6f, 1));
        assertEquals("异常", state.getText().toString());
        assertEquals(1, IotDataProcessUtil.INSTANCE.process(context, null, 20f, 2));
        assertEquals(2, IotDataProcessUtil.INSTANCE.process(context, null, 16.1f, 3));
        assertEquals(2, IotDataProcessUtil.INSTANCE.process(context, null, 7.3f, 4));
        // For type 5, -30 passes and -30.1 fails, so the limit itself counts as normal.
        assertEquals(1, IotDataProcessUtil.INSTANCE.process(context, null, -30f, 5));
        assertEquals(2, IotDataProcessUtil.INSTANCE.process(context, null, -30.1f, 5));
        assertEquals(2, IotDataProcessUtil.INSTANCE.process(context, null, 100.5f, 6));
        // An unknown type never alarms and leaves the label alone.
        assertEquals(1, IotDataProcessUtil.INSTANCE.process(context, state, 999f, 7));
        // The label keeps the earlier abnormal text.
        assertEquals("异常", state.getText().toString());
        IotDataProcessUtil.INSTANCE.setOffLineStatus(context, state);
        // The offline call writes its own text regardless of the last reading.
        assertEquals("离线", state.getText().toString());
    }

    @Test
    public void theSummaryAgreesWithTheLimits() {
        IotMessage message = new IotMessage();
        message.setO2(23.5f);
        message.setCo(16f);
        message.setH2s(7.2f);
        message.setLel(20f);
        message.setTemperature(50f);
        message.setHumidity(100f);
        // Each value sits at its limit and all of them pass; H2s at 7.3 or O2 at 19.4 then makes
        // the check fail.
        assertTrue(IotDataProcessUtil.INSTANCE.isGasNormal(message));
        message.setH2s(7.3f);
        assertFalse(IotDataProcessUtil.INSTANCE.isGasNormal(message));
        message.setH2s(0f);
        message.setO2(19.4f);
        assertFalse(IotDataProcessUtil.INSTANCE.isGasNormal(message));
    }
}
