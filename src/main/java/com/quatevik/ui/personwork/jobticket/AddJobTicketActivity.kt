/*
 * Shows the job-ticket application screen: initView sets its title, and initListener makes the
 * back arrow close it.
 */
package com.quatevik.ui.personwork.jobticket

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.library.base.BaseActivity
import com.quatevik.R

class AddJobTicketActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_add_job_ticket
    }

    override fun initListener() {
        super.initListener()
        // The safe call skips the listener if the layout has no back arrow.
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }


    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTopTitle).text = "作业票申请"
    }

}
