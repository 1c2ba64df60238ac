/*
 * Publishes one JSON status message per call, on a background thread, over a fresh broker
 * connection each time.
 */
package com.quatevik.utils

import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.SpUtils
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * Tells the MQTT broker that a risk point is being checked (isScanning) or that its check ended,
 * with the check kind as status. The broker and topic are settings ("mqtt_url", "mqtt_topic");
 * with none set, nothing is sent.
 */
object MqttUtil {
    fun sendMqttMsg(riskId: String?, isScanning: Boolean, status: Int) {
        val url = SpUtils.getString("mqtt_url")
        val topic = SpUtils.getString("mqtt_topic")
        // Checked before any thread starts, so an unconfigured app does no work.
        if (url.isEmpty() || topic.isEmpty()) return
        val payload = JsonUtil.toJson(mapOf("riskId" to riskId, "isScanning" to isScanning, "status" to status))
        // connect and publish block on the network, which Android forbids on the main thread.
        Thread {
            try {
                val client = MqttClient(if (url.contains("://")) url else "tcp://$url", MqttClient.generateClientId(), MemoryPersistence())
                client.connect(MqttConnectOptions().apply { isCleanSession = true })
                // Sent at QoS 1 and not retained, so it reaches only subscribers connected at that
                // moment.
                client.publish(topic, payload.toByteArray(), 1, false)
                client.disconnect()
                client.close()
            } catch (e: Exception) {
                // Failures are only logged; the caller is never told.
                LogUtil.log("MqttUtil: $e")
            }
        }.start()
    }
}
