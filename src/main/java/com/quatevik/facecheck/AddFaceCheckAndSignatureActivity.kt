/*
 * Walks the user through two setup steps, a handwritten signature and a CA certificate PIN, and
 * lets them continue to the main screen only once both are done. initView sets each step's pending
 * or done markers from LoginUtil. EventBus events from the signature and PIN screens then flip
 * those markers, and checkToHomeBtnEnable recomputes the continue button after every change. The
 * EventBus registration made in initView is undone in onDestroy, and every back navigation goes
 * through a confirmation dialog.
 */
package com.quatevik.facecheck

import android.content.Context
import android.content.Intent
import android.king.signature.PaintActivity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quatevik.event.HandWriteEvent

import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.ActivityCollector
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.ImageLoader
import com.library.utils.SpUtils
import com.library.utils.ToastUtils
import com.library.widget.CommonDialog
import com.quatevik.LoginUtil
import com.quatevik.MainActivity
import com.quatevik.R
import com.quatevik.bean.LoginBean
import com.quatevik.event.SetPinSuccessEvent
import com.quatevik.ui.login.LoginActivity
import com.quatevik.ui.login.SetPinPwdActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.remote.api.ApiClient

class AddFaceCheckAndSignatureActivity : BaseActivity() {

    /**
     * Holds the PIN last returned by SetPinPwdActivity and sends it back on the next launch, so
     * reopening the editor starts from the previous entry; it does not decide whether the CA step
     * counts as done.
     */
    private var setPinPwd="" // 当前编辑的CA密码


    companion object {
        fun toAddFaceCheckAndSignatureActivity(mContext: Context) {
            val intent = Intent(mContext, AddFaceCheckAndSignatureActivity::class.java)
            mContext.startActivity(intent)
        }

        /**
         * One key serves both ways: it names the extra sent to SetPinPwdActivity and the extra
         * read from its result.
         */
        val SETPINPWD="setPinPwd"
        /**
         * Request code that onActivityResult matches to tell a PIN-editor result apart from
         * others.
         */
        val SETPINCODE=113
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_faceshowandsign
    }

    override fun initListener() {
        super.initListener()
        val that=this@AddFaceCheckAndSignatureActivity
        // 返回按钮点击事件
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
            onBackPressed()
        }
        // CA弹出修改密码框
        findViewById<LinearLayout>(R.id.llAddCaPwd).setOnClickListener {
            // The CA step is marked done by SetPinSuccessEvent, not by this activity result, which
            // only brings back the entered PIN.
            val intent= Intent(that,SetPinPwdActivity::class.java)
            intent.putExtra(SETPINPWD,setPinPwd)
            startActivityForResult(intent,SETPINCODE)
        }
        // 手写签名点击事件
        findViewById<LinearLayout>(R.id.llAddHandWrite).setOnClickListener(object : DebouncedClickListener(){
            override fun click(view: View) {
                // The signature pad reports back through HandWriteEvent rather than an activity
                // result, so a plain startActivity is enough here.
                val intent = Intent(that, PaintActivity::class.java)
                intent.putExtra("userId", LoginUtil.userId)
                intent.putExtra("online", true)
                intent.putExtra("userIdIsName", true)
                intent.putExtra("CCZT", false)
                startActivity(intent)
            }
        })
        // 进入首页
        findViewById<Button>(R.id.btnGoToMainActivity).setOnClickListener(object :DebouncedClickListener(){
            override fun click(view: View) {
                // Closes the login and face-verification screens before opening MainActivity and
                // finishing this one, so Back from the main screen cannot return to the setup
                // flow.
                ActivityCollector.getInstance().finishActivity(LoginActivity::class.java)
                ActivityCollector.getInstance().finishActivity(VeriFaceActivity::class.java)
                startClass(MainActivity::class.java)
                finish()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registering here and unregistering in onDestroy keeps the two @Subscribe handlers live
        // for exactly this activity's lifetime.
        EventBusUtils.registerIfNotRegistered(this)
        findViewById<TextView>(R.id.tvTopTitle).text="人脸识别认证"
        // Only an empty string takes the pending branch; any other value is treated as an existing
        // signature and loaded into the preview.
        if(LoginUtil.handWriteSignImg?.length==0){
            findViewById<ImageView>(R.id.ivFlagSettingWrite).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvModifySign).text = "点击添加手写签名"
        }else{
            findViewById<ImageView>(R.id.ivFlagSettingWriteDone).visibility = View.VISIBLE
            setEditSignStatus(LoginUtil.handWriteSignImg)
        }
        // A value of 1 means the CA PIN still has to be set; any other value shows the step as
        // done with "modify" wording.
        val needPersonFace = LoginUtil.needPersonFace
        if(needPersonFace==1){
            findViewById<ImageView>(R.id.ivFlagSettingCA).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvModifyCA).text = "点击设置CA证书密码"
        }else{
            findViewById<ImageView>(R.id.ivFlagSettingCADone).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvModifyCA).text = "点击修改CA证书密码"
        }
        // Must run after both markers are set, because the button state is read back from their
        // visibility.
        checkToHomeBtnEnable()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The PIN is stored whatever the resultCode is, as long as the result Intent carries
            // the extra.
            SETPINCODE -> data?.getStringExtra(SETPINPWD)?.let { setPinPwd = it }
        }
    }

    // 重写后退事件，二次确认
    override fun onBackPressed() {
        showExitFaceDialog()
    }


    // 签名和CA密码都设置后才可进入首页
    private fun checkToHomeBtnEnable() {
        // A step counts as finished only when its pending marker is exactly INVISIBLE; VISIBLE or
        // GONE both keep the button disabled.
        val needEditSign = findViewById<ImageView>(R.id.ivFlagSettingWrite).visibility == View.INVISIBLE
        val needEditCA = findViewById<ImageView>(R.id.ivFlagSettingCA).visibility == View.INVISIBLE

        val BtnGoToMainActivity = findViewById<Button>(R.id.btnGoToMainActivity)
        BtnGoToMainActivity.isEnabled = needEditSign && needEditCA
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering after super.onDestroy stops later signature or PIN events from touching
        // this activity's views.
        EventBusUtils.unregisterIfRegistered(this)
    }

    /**  ------------------------   数据监听部分      ----------------------------*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetPinPwdEvent(message: SetPinSuccessEvent) {
        // 更新当前CA的状态
        findViewById<ImageView>(R.id.ivFlagSettingCA).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.ivFlagSettingCADone).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvModifyCA).text = "点击修改CA证书密码"
        checkToHomeBtnEnable()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetHandWriteEvent(message: HandWriteEvent) {

        // A failed or cancelled signature event is ignored, so the markers and button stay as they
        // were.
        if (message.isSuccess()) {
            showLoadingView()
            val userId = LoginUtil.userId
            val imgPath = message.getPath()
            // The upload runs on the IO scheduler and its callbacks on the main thread, so the
            // view updates below can touch widgets directly; each callback hides the loading view
            // shown above.
            ApiClient.getService()
                .setUserHandWriteSignImg(userId,imgPath)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(object : MineObserver<LoginBean>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoadingView()
                        ToastUtils.show2("签名保存失败：$e")
                    }

                    override fun onCorrectData(data: LoginBean?) {
                        hideLoadingView()
                        data?.let {
                            // Persists the server's image reference locally, then refreshes the
                            // preview only when that reference is non-empty.
                            SpUtils.setString("handWriteSignImg",it.handWriteSignImg)
                            if (!it.handWriteSignImg.isNullOrEmpty()) it.handWriteSignImg?.let { img -> setEditSignStatus(img) }
                        }
                        ToastUtils.show2("签名保存成功")
                        // 更新当前签名的状态
                        findViewById<TextView>(R.id.tvModifySign).text = "点击编辑手写签名"
                        findViewById<ImageView>(R.id.ivFlagSettingWrite).visibility = View.INVISIBLE
                        findViewById<ImageView>(R.id.ivFlagSettingWriteDone).visibility = View.VISIBLE
                        checkToHomeBtnEnable()
                    }
                })
        }
    }

    // 手签的状态更改
    fun setEditSignStatus(handWriteSignImg: String) {

        // Shows img_def_sign as the placeholder until the signature image at the given address
        // loads.
        ImageLoader.loadImage(
            this,
            handWriteSignImg,
            R.drawable.img_def_sign,
            findViewById<ImageView>(R.id.ivSign)
        )
        // The label gets this icon on its left at the drawable's own size.
        val drawable = getResources().getDrawable(R.drawable.icon_sign_detila);
        findViewById<TextView>(R.id.tvModifySign).text = "编辑签名"
        findViewById<TextView>(R.id.tvModifySign).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    // 返回登录页的确认弹框
    private fun showExitFaceDialog() {
        // The left button ("返回") leaves for login; the right one ("继续") only closes the dialog.
        val dlg = CommonDialog(this, "提示", "要返回到登录页面吗？", true, "返回", "继续")
        dlg.show()
        // Starts a fresh LoginActivity and finishes this screen, abandoning any setup that is not
        // finished.
        dlg.setLeftClick {
            dlg.dismiss()
            startActivity(Intent(this,LoginActivity::class.java))
            finish()
        }
        dlg.setRightClick {
            dlg.dismiss()
        }
    }

}
