/*
 * Shows the upgrade details that Beta holds and lets the user start or cancel its download. When
 * no upgrade info is present, the screen closes at once instead of showing empty text.
 */
package com.quatevik.ui

import android.os.Bundle
import android.widget.TextView
import com.library.base.BaseActivity
import com.quatevik.R
import com.tencent.bugly.beta.Beta

/**
 * The new version Bugly Beta found: its title, version and changes; "update" starts Beta's
 * download, "later" cancels it.
 */
class UpgradeActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_upgrade
    }

    override fun initView(savedInstanceState: Bundle?) {
        val info = Beta.getUpgradeInfo()
        // A null result means there is nothing to show, so finish() plus return stops initView
        // before any view is looked up or given a listener.
        if (info == null) {
            finish()
            return
        }
        findViewById<TextView>(R.id.tvUpgradeTitle).text = info.title
        findViewById<TextView>(R.id.tvUpgradeVersion).text = "版本：" + info.versionName
        findViewById<TextView>(R.id.tvUpgradeFeature).text = info.newFeature
        findViewById<TextView>(R.id.tvUpgradeStart).setOnClickListener {
            Beta.startDownload()
            finish()
        }
        findViewById<TextView>(R.id.tvUpgradeCancel).setOnClickListener {
            Beta.cancelDownload()
            finish()
        }
    }
}
