/*
 * Shows the permission notice with tappable links to the user and privacy policies, then on
 * agreement stores consent, sends the user to face verification, signature setup, the main screen
 * or login, and starts SDK and app setup on a background thread. Cancel only closes the screen.
 */
package com.quatevik

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.library.base.BaseActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.SpUtils
import com.quatevik.facecheck.AddFaceCheckAndSignatureActivity
import com.quatevik.facecheck.VeriFaceActivity
import com.quatevik.ui.login.LoginActivity
import com.quatevik.webview.WebViewActivity
import sdk.SdkInitializer

/**
 * 隐私政策&用户协议
 */
class PrivatePolicyActivity : BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        // The notice text comes first, and the two linked titles are appended after it.
        val stringBuilder =
            SpannableStringBuilder(" 示例应用需联网，调用储存、电话（拨打电话、读取设备通话状态和识别码）、相机、获取设备、网络功能，为了及时告警和离线通知，需要自启动或关联启动，点击同意，即表示您同意上述内容及")
        val privatePolicyName = SpannableString("《用户使用协议》")
        val userName = SpannableString("《隐私保护政策》")
        var color: Int
        // If the accent color cannot be loaded, a fixed blue is used so the links stay colored.
        try {
            color = ContextCompat.getColor(this, R.color.colorAccent)
        } catch (e: Exception) {
            e.printStackTrace()
            color = Color.parseColor("#4566f5")
        }
        val userSpanClickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@PrivatePolicyActivity, WebViewActivity::class.java)
                intent.putExtra("web_title", " ")
                intent.putExtra("web_url", Constant.userPolicyUrl)
                startActivity(intent)
            }

            // Applies the link color and removes the default underline; the privacy span below
            // styles itself the same way.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = color
                ds.isUnderlineText = false
            }
        }
        val priSpanClickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@PrivatePolicyActivity, WebViewActivity::class.java)
                intent.putExtra("web_title", " ")
                intent.putExtra("web_url", Constant.privatePolicyUrl)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = color
                ds.isUnderlineText = false
            }
        }
        // Despite the variable names, each title opens the matching page: the user-agreement title
        // links to the user policy URL and the privacy title to the privacy policy URL.
        privatePolicyName.setSpan(userSpanClickable, 0, privatePolicyName.length, 0x21)
        userName.setSpan(priSpanClickable, 0, userName.length, 0x21)
        stringBuilder.append(privatePolicyName)
        stringBuilder.append("、")
        stringBuilder.append(userName)
        // Transparent highlight stops the text flashing a tinted background when a link is tapped.
        findViewById<TextView>(R.id.tvAgreeContent).highlightColor = Color.TRANSPARENT
        findViewById<TextView>(R.id.tvAgreeContent).text = stringBuilder
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        findViewById<TextView>(R.id.tvAgreeContent).movementMethod = LinkMovementMethod.getInstance()
    }

    override fun getLayoutId(): Int =
        R.layout.activity_veri
    override fun initListener() {
        super.initListener()
        // Both flags are read once here, so changes made while the screen is open are not seen on
        // click.
        val login = LoginUtil.isLogin
        val needPersonFace: Int = LoginUtil.needPersonFace
        findViewById<TextView>(R.id.tvAgree).setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                // Face verification wins over everything; a signed-in user without a stored
                // handwritten signature goes to signature setup, one with a signature to the main
                // screen, and anyone else to login.
                if (needPersonFace == 1) {
                    startClass(VeriFaceActivity::class.java)
                } else if (login) {
                    if (LoginUtil.handWriteSignImg.isEmpty()) {
                        AddFaceCheckAndSignatureActivity.toAddFaceCheckAndSignatureActivity(this@PrivatePolicyActivity)
                    } else {
                        startClass<MainActivity?>(MainActivity::class.java)
                    }
                } else {
                    startClass<LoginActivity?>(LoginActivity::class.java)
                }
                // Consent is stored only on this path; Cancel never sets it.
                SpUtils.setBoolean("agree_policy", true)
                // SDK and app setup run off the main thread and are not awaited, so finish()
                // closes this screen while they may still be running.
                val thread = Thread {
                    SdkInitializer.initialize(applicationContext)
                    RyathonApplication.getInstance().initApp()
                }
                thread.start()
                finish()
            }
        })
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                finish()
            }
        })
    }
}
