/*
 * Hosts the safety-training screen. It stores the accessToken preference and, on a fresh start
 * only, adds SafetyTrainingFragment into rootView.
 */
package com.elvavik.safetrain

import android.os.Bundle
import com.library.base.BaseActivity
import com.library.utils.SpUtils
import com.elvavik.safetrain.fragment.SafetyTrainingFragment

/**
 * 安全培训主界面Activity
 */
class SafeTrainMainActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_safe_train_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Runs on every initView, before the restore check, so the token is also written when the
        // activity is recreated.
        SpUtils.setString("accessToken", "YOUR_ACCESS_TOKEN")

        // On a restore the FragmentManager re-creates the earlier fragment itself, so adding
        // another here would stack a duplicate.
        if (savedInstanceState != null) return
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = SafetyTrainingFragment()
        transaction.add(R.id.rootView, fragment)
        transaction.commit()
    }
}
