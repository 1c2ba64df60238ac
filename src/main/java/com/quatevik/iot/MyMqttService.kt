/*
 * Every onStartCommand closes the previous client first. It then builds a new MqttAsyncClient with
 * in-memory persistence and connects asynchronously. The subscription to the topic at QoS 1
 * happens in connectComplete, not after connect returns. Payloads are parsed from JSON into
 * IotMessage, stamped with their topic and posted. onDestroy closes the client the same way.
 */
package com.quatevik.iot

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.quatevik.bean.IotMessage
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.greenrobot.eventbus.EventBus

/**
 * Keeps one MQTT connection to the broker the starter names (extras url, clientid, username,
 * password, topic) and posts every message on the topic as an IotMessage on EventBus.
 * Without a url or topic it connects to nothing.
 */
class MyMqttService : Service() {
    /**
     * The only client kept; it is replaced on every start and set to null when closed.
     */
    private var client: MqttAsyncClient? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra("url") ?: ""
        val topic = intent?.getStringExtra("topic") ?: ""
        // The client is closed before the checks, so a start with no url or topic still ends the
        // previous connection.
        closeClient()
        if (url.isEmpty() || topic.isEmpty()) {
            return START_NOT_STICKY
        }
        try {
            val serverUri = if (url.contains("://")) url else "tcp://$url"
            // MQTT 3.1.1 allows an empty client id only with a clean session, which the options
            // below set.
            val clientId = intent?.getStringExtra("clientid") ?: ""
            val c = MqttAsyncClient(serverUri, clientId, MemoryPersistence())
            c.setCallback(object : MqttCallbackExtended {
                // Also runs after an automatic reconnect: a clean session has lost the subscription.
                override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                    c.subscribe(topic, 1)
                }

                override fun connectionLost(cause: Throwable?) {
                    LogUtil.log("MQTT connection lost: $cause")
                }

                override fun messageArrived(t: String, message: MqttMessage) {
                    // A payload that is not an IotMessage is logged and dropped; throwing here
                    // would make the client drop the connection.
                    try {
                        // When parsing gives null, the handler returns and posts nothing.
                        val iotMessage = JsonUtil.fromJson(String(message.payload), IotMessage::class.java) ?: return
                        iotMessage.topic = t
                        EventBus.getDefault().post(iotMessage)
                    } catch (e: Exception) {
                        LogUtil.log("MQTT message on $t not read: $e")
                    }
                }

                override fun deliveryComplete(token: IMqttDeliveryToken?) {
                }
            })
            val options = MqttConnectOptions()
            // With a clean session, the broker keeps no subscription between connections, so
            // connectComplete subscribes every time.
            options.isCleanSession = true
            options.isAutomaticReconnect = true
            // Credentials are set only when the extras exist.
            intent?.getStringExtra("username")?.let { options.userName = it }
            intent?.getStringExtra("password")?.let { options.password = it.toCharArray() }
            // Stored before connect, so closeClient can close it while it is still connecting or
            // after a failed attempt.
            client = c
            c.connect(options, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    LogUtil.log("MQTT connect to $serverUri failed: $exception")
                }
            })
        } catch (e: Exception) {
            LogUtil.log("MQTT connect failed: $e")
        }
        // A failed setup is only logged, and the service stays started with no working connection.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        closeClient()
        super.onDestroy()
    }

    private fun closeClient() {
        val c = client ?: return
        // Set to null first, so an exception during closing still leaves no stale client.
        client = null
        try {
            if (c.isConnected) {
                // Waits at most 1000 ms for the disconnect to finish.
                c.disconnect().waitForCompletion(1000)
            }
            // Forced close releases the client even if the disconnect has not finished.
            c.close(true)
        } catch (e: Exception) {
            LogUtil.log("MQTT close failed: $e")
        }
    }
}
