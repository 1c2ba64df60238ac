/*
 * Shows an about screen with a fixed title, app name and a back arrow that closes it. initData
 * fills the version line from KeyboardUtils.getVersionName().
 */
package com.quatevik.login

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.library.base.BaseActivity
import com.library.utils.KeyboardUtils
import com.quatevik.R

class AboutActivity:BaseActivity() {
    override fun getLayoutId(): Int =
        R.layout.activity_about

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTopTitle).text="关于"
        findViewById<TextView>(R.id.tvAppName).text="示例应用"
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        val versionName=KeyboardUtils.getVersionName()
        // For example, version name 1.2.0 shows as "版本 V1.2.0 For Android".
        val str= "版本 V$versionName For Android"
        findViewById<TextView>(R.id.tvVerson).text=str
    }
}
