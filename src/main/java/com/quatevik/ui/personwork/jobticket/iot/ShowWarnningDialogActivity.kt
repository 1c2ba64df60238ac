/*
 * Shows a growing list of warning messages and plays a warning sound for each new one. Messages
 * arrive through the initial intent and through onNewIntent, and both paths go through
 * getIntentData. Deleting a row removes it from both the message list and the adapter, and
 * removing the last row closes the screen. On destroy the sound stops, the top activity from
 * ActivityCollector is restarted, and this task is sent back while another task of the same
 * package comes to the front.
 */
package com.quatevik.ui.personwork.jobticket.iot

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.library.base.BaseActivity
import com.library.utils.ActivityCollector
import com.library.utils.LogUtil
import com.quatevik.R
import com.quatevik.ui.personwork.adapter.WarningAdapter
import com.quatevik.utils.PlayWarnningUtil

class ShowWarnningDialogActivity : BaseActivity() {
    private lateinit var mAdapter: WarningAdapter
    /**
     * Assigned in initView; getIntentData adds to it, and the delete handler removes from it at
     * the same index as the adapter.
     */
    private lateinit var warnings: MutableList<String>
    override fun getLayoutId(): Int {
        return R.layout.activity_recyuclerview_only
    }


    override fun initData() {
        super.initData()
        getIntentData()
    }

    override fun initListener() {
        super.initListener()
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tvDelete) {
                // Removing from both keeps the list and the adapter aligned, so later positions
                // still refer to the same message.
                warnings.removeAt(position)
                mAdapter.removeAt(position)
                if (warnings.size == 0) {
                    finish()
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A color value of 0 is fully transparent, so only the list content is drawn over what
        // lies behind.
        this@ShowWarnningDialogActivity.window.setBackgroundDrawable(ColorDrawable(0))
        warnings = mutableListOf<String>()
        mAdapter = WarningAdapter()
        findViewById<RecyclerView>(R.id.rvList).adapter = mAdapter
    }

    override fun onDestroy() {
        PlayWarnningUtil.stopPlay()
        // Restarted with SINGLE_TOP so an instance already at the top is reused instead of a copy
        // being stacked.
        var activity = ActivityCollector.getInstance().getTopActivity()
        if (activity != null) {
            var i = Intent(this, activity.javaClass)
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(i)
        }
        moveTaskToBack(true);
        // Bring another task of this app back to the front
        var mActivityManager: ActivityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager;
        // Checks at most 30 running tasks and stops at the first one that has this package at its
        // top and is not this task.
        var mList: List<ActivityManager.RunningTaskInfo> = mActivityManager.getRunningTasks(30);
        for (rti in mList) {
            if (rti.topActivity?.getPackageName()
                    .equals(getPackageName()) && rti.id != getTaskId()
            ) {
                mActivityManager.moveTaskToFront(rti.id, 0);
                break;

            }
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes getIntentData read the new message instead of the one
        // that first started the screen.
        setIntent(intent)
        getIntentData()
    }

    fun getIntentData() {
        LogUtil.log(TAG, " intent?.getStringExtra(WARNINGMSG)?===" + intent?.getStringExtra(WARNINGMSG))
        // An intent without the extra adds nothing and plays no sound.
        intent?.getStringExtra(WARNINGMSG)?.let {
            warnings.add(it)
            mAdapter.setList(warnings)
            PlayWarnningUtil.playWarningSound()
        }
    }

    override fun onStop() {
        // Leaving the screen silences the warning even when the activity is not destroyed.
        PlayWarnningUtil.stopPlay()
        super.onStop()
    }

    companion object {
        fun toActivity(context: Context, msg: String) {
            var intent = Intent(context, ShowWarnningDialogActivity::class.java)
            intent.putExtra(WARNINGMSG, msg)
            // Started from the application context by the reading callback, which needs a new task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        val WARNINGMSG = "msg"
        val TAG = "ShowWarnningDialogActivity"
    }
}
