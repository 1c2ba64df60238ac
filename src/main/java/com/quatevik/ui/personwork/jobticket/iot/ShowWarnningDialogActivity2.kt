/*
 * Shows warning messages as one scrolling text block and plays a warning sound for each new
 * message. The first message comes from the starting intent and later ones come through
 * onNewIntent. Each new message is appended to the text rather than replacing it. A shade view is
 * hidden once the scroll view reaches the end and shown again at the start or when the scroll view
 * asks for it. Closing or stopping the screen stops the sound.
 */
package com.quatevik.ui.personwork.jobticket.iot

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.library.base.BaseActivity
import com.library.utils.LogUtil
import com.quatevik.R
import com.quatevik.utils.PlayWarnningUtil
import com.quatevik.widget.CustomScrollView

class ShowWarnningDialogActivity2 : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_recyuclerview_only
    }


    override fun initData() {
        super.initData()
        getIntentData()
    }

    override fun initListener() {
        super.initListener()
        // Only the end-of-scroll callback hides the shade; the other two callbacks show it.
        findViewById<CustomScrollView>(R.id.svWarning).setOnScrollChangeListener(object :
            CustomScrollView.OnScrollChangeListener {
            override fun OnScrollToEnd() {
                findViewById<TextView>(R.id.tvShade).visibility = View.GONE
            }

            override fun OnSrollToStart() {
                findViewById<TextView>(R.id.tvShade).visibility = View.VISIBLE
            }

            override fun OnShowShade() {
                findViewById<TextView>(R.id.tvShade).visibility = View.VISIBLE
            }
        })
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The warning logo drawable is loaded through Glide instead of being set directly on the
        // view.
        Glide.with(this)
            .load(R.drawable.ic_warning_logo)
            .into(findViewById<ImageView>(R.id.ivGifLogo))
    }

    override fun onDestroy() {
        PlayWarnningUtil.stopPlay()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets getIntentData read the message that just arrived.
        setIntent(intent)
        getIntentData()
    }

    fun getIntentData() {
        LogUtil.log(TAG, " intent?.getStringExtra(WARNINGMSG)?===" + intent?.getStringExtra(WARNINGMSG))
        intent?.getStringExtra(WARNINGMSG)?.let {
            // Messages are joined with a blank line, e.g. existing text "A" and message "B" give
            // "A\n\nB", while an empty view just takes "B".
            if (findViewById<TextView>(R.id.tvDesc).text.length > 0) {
                findViewById<TextView>(R.id.tvDesc).setText(
                    findViewById<TextView>(
                        R.id.tvDesc
                    ).text.toString() + "\n\n" + it
                )
            } else {
                findViewById<TextView>(R.id.tvDesc).setText(it)
            }
            LogUtil.log(TAG, " tvDesc.text===" + findViewById<TextView>(R.id.tvDesc).text)
            // Called for every appended message, including ones that arrive while the screen is
            // already open.
            PlayWarnningUtil.playWarningSound()
        }
    }

    override fun onStop() {
        // The sound stops whenever the screen leaves view, not only when it is destroyed.
        PlayWarnningUtil.stopPlay()
        super.onStop()
    }

    companion object {
        fun toActivity(context: Context, msg: String) {
            var intent = Intent(context, ShowWarnningDialogActivity2::class.java)
            intent.putExtra(WARNINGMSG, msg)
            context.startActivity(intent)
        }

        val WARNINGMSG = "msg"
        val TAG = "ShowWarnningDialogActivity"
    }
}
