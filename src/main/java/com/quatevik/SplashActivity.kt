/*
 * Chooses the first screen from saved state, starts it, and finishes itself so it is not kept in
 * the back stack. The checks run in order: policy agreement, a pending face check, login, and
 * then, for a logged-in user, whether the handwritten signature image is empty.
 */
package com.quatevik

import android.os.Bundle
import com.library.base.BaseActivity
import com.library.utils.SpUtils
import com.quatevik.facecheck.AddFaceCheckAndSignatureActivity
import com.quatevik.facecheck.VeriFaceActivity
import com.quatevik.ui.login.LoginActivity

/**
 * Launcher: the privacy policy until it is agreed; then the screen PrivatePolicyActivity's agree
 * leads to (face check, signature, home or login).
 */
class SplashActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        if (!SpUtils.getBoolean("agree_policy", false)) {
            startClass(PrivatePolicyActivity::class.java)
        } else if (LoginUtil.needPersonFace == 1) {
            startClass(VeriFaceActivity::class.java)
        } else if (LoginUtil.isLogin) {
            if (LoginUtil.handWriteSignImg.isEmpty()) {
                AddFaceCheckAndSignatureActivity.toAddFaceCheckAndSignatureActivity(this)
            } else {
                startClass(MainActivity::class.java)
            }
        } else {
            startClass(LoginActivity::class.java)
        }
        // Runs after every branch, so the splash never stays under the screen it started.
        finish()
    }
}
