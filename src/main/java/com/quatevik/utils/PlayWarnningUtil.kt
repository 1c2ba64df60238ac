/*
 * Keeps at most one MediaPlayer in player. playWarningSound always stops and releases the previous
 * one before building a new looping alarm player, and stopPlay releases it and clears the field.
 */
package com.quatevik.utils

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import com.library.ReasonApplication
import com.library.utils.LogUtil

/**
 * Plays the gas-alarm sound (the device's alarm tone, looping) until stopPlay is called.
 */
object PlayWarnningUtil {
    private var player: MediaPlayer? = null

    @JvmStatic
    fun playWarningSound() {
        stopPlay()
        // Falls back to the notification tone; with neither set, nothing plays.
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) ?: return
        try {
            player = MediaPlayer().apply {
                setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build())
                setDataSource(ReasonApplication.getApplication(), uri)
                isLooping = true
                // prepare loads the tone synchronously, so start can follow at once.
                prepare()
                start()
            }
        } catch (e: Exception) {
            LogUtil.log("PlayWarnningUtil: $e")
            stopPlay()
        }
    }

    @JvmStatic
    fun stopPlay() {
        player?.let {
            try {
                // isPlaying or stop can throw IllegalStateException in some player states; the
                // exception is ignored so that release still runs.
                if (it.isPlaying) it.stop()
            } catch (e: IllegalStateException) {
            }
            it.release()
        }
        player = null
    }
}
