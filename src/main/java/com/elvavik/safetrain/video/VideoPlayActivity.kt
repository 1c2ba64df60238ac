/*
 * Plays one video in a VideoView and resumes from the saved position once the player is prepared.
 * playPosition holds the current spot: it is updated when the video completes and each time the
 * screen pauses. A wrapped MediaController hides seeking until the video counts as finished. Only
 * a pause that ends the screen (isFinishing) calls reportProgress, so backgrounding the app sends
 * nothing.
 */
package com.elvavik.safetrain.video

import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import com.elvavik.safetrain.R
import com.library.base.BaseActivity
import com.library.event.SetCurrentProgressEvent
import com.library.utils.EventBusUtils
import kotlinx.android.synthetic.main.activity_player.*

/**
 * Plays a training video ("videoUrl", titled "videoTitle") from "playStartPosition" (ms, saved by
 * the server). A video not yet finished ("isFinished" false) cannot be sought; on leaving, its
 * progress goes out as a SetCurrentProgressEvent for the list row "itemPosition".
 */
class VideoPlayActivity : BaseActivity() {
    private var itemPosition = 0
    private var isFinished = false
    private var playPosition = 0
    // Stays zero until onPrepared runs; zero means the video never opened, which skips both the
    // position snapshot in onPause and the report.
    private var totalDuration = 0
    private var completed = false

    override fun getLayoutId(): Int {
        return R.layout.activity_player
    }

    override fun initView(savedInstanceState: Bundle?) {
        itemPosition = intent.getIntExtra("itemPosition", 0)
        isFinished = intent.getBooleanExtra("isFinished", false)
        // The callers pass the saved position as a Long, or "" when there is none.
        playPosition = (intent.getSerializableExtra("playStartPosition") as? Number)?.toInt() ?: 0
        tvTopTitle.text = intent.getStringExtra("videoTitle") ?: ""
        ivTopBack.setOnClickListener { finish() }

        val controller = object : MediaController(this) {
            // VideoView hands itself over again each time it opens the video; seeking (seek bar,
            // rewind, fast forward) is only offered for a finished video.
            override fun setMediaPlayer(player: MediaPlayerControl) {
                super.setMediaPlayer(object : MediaPlayerControl by player {
                    override fun canSeekBackward(): Boolean = isFinished
                    override fun canSeekForward(): Boolean = isFinished
                })
            }
        }
        videoView.setMediaController(controller)
        videoView.setOnPreparedListener {
            totalDuration = videoView.duration
            // Seeks only to a position strictly inside the video: 0 plays from the start, and a
            // saved 120000 ms on a 120000 ms video also starts from 0.
            if (playPosition in 1 until totalDuration) {
                videoView.seekTo(playPosition)
            }
            videoView.start()
        }
        videoView.setOnCompletionListener {
            completed = true
            playPosition = videoView.duration
        }
        videoView.setVideoURI(Uri.parse(intent.getStringExtra("videoUrl") ?: ""))
    }

    override fun onPause() {
        super.onPause()
        // Kept for the report and for going on from here when the screen comes back.
        if (totalDuration > 0 && !completed) {
            playPosition = videoView.currentPosition
        }
        videoView.pause()
        if (isFinishing) {
            reportProgress()
        }
    }

    private fun reportProgress() {
        // No report for an already finished video or one that never prepared; the second check
        // also keeps the division below off zero.
        if (isFinished || totalDuration <= 0) {
            return
        }
        // Multiplies as Long before dividing so long positions cannot overflow: 45000 ms of 180000
        // gives 4500000 / 180000 = 25. Status is 2 when played to the end, else 1.
        val rate = if (completed) 100 else (playPosition.toLong() * 100 / totalDuration).toInt()
        EventBusUtils.post(
            SetCurrentProgressEvent(itemPosition, rate, playPosition.toLong(), if (completed) 2 else 1,
                intent.getStringExtra("id"), intent.getStringExtra("mediaId"))
        )
    }

    override fun onDestroy() {
        videoView.stopPlayback()
        super.onDestroy()
    }
}
