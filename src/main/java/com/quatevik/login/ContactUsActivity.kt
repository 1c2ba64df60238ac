/*
 * Shows contact details whose phone rows open the dialer and whose email row opens a mail
 * composer. Each row's click is wired in initListener through a DebouncedClickListener whose click
 * override calls callPhone or sendEmail. Permission and a missing mail app are reported with
 * toasts, not errors.
 */
package com.quatevik.login

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.library.base.BaseActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.ToastUtils
import com.quatevik.R
import com.tbruyelle.rxpermissions2.RxPermissions

class ContactUsActivity:BaseActivity() {
    override fun getLayoutId(): Int =
        R.layout.activity_contactus

    /**
     * The CALL_PHONE permission is requested first, and the dial happens only when it is granted.
     * ACTION_DIAL only pre-fills the number in the dialer, so the user still places the call. The
     * subscription result is not kept.
     */
    @SuppressLint("CheckResult")
    fun callPhone(){
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(android.Manifest.permission.CALL_PHONE)
            .subscribe { t: Boolean ->
                if (t) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    val data: Uri = Uri.parse("tel:400 1234 567")
                    intent.data = data
                    startActivity(intent)
                } else {
                    ToastUtils.show2("请允许拨号权限后再试")
                }
            }
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps. The recipient goes
     * in EXTRA_EMAIL as an array.
     */
    fun sendEmail(){

        val emailList =  arrayOf("service@company.example")   //设置收件人地址
        //创建Intent，接收方为email
        val email1 = Intent(Intent.ACTION_SENDTO)

        //设置邮件地址
        email1.data = Uri.parse("mailto:")
        email1.putExtra(Intent.EXTRA_EMAIL, emailList)

        //跳转确认页面
        try {
            // With no app able to handle the intent, startActivity throws
            // ActivityNotFoundException, which is caught here and turned into a toast.
            startActivity(email1)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.show2("未找到邮件应用")
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTopTitle).text="联系我们"
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            finish()
        }
    }

    override fun initListener() {
        super.initListener()
        // Both the sales and service rows call the same callPhone, so they dial the same fixed
        // number.
        findViewById<TextView>(R.id.tvSalePhoneNum).setOnClickListener( object :DebouncedClickListener(){
            override fun click(v: View?) {
               callPhone()
            }
        })
        findViewById<TextView>(R.id.tvServicePhoneNum).setOnClickListener( object :DebouncedClickListener(){
            override fun click(v: View?) {
                callPhone()
            }
        })
        findViewById<TextView>(R.id.tvEmail).setOnClickListener (object :DebouncedClickListener(){
            override fun click(v: View?) {
                sendEmail()
            }
        })
    }
}
