/*
 * Turns a completed third-party OAuth authorization into either an account binding or a login.
 * bindAccount returns a UMAuthListener whose onComplete passes the authorization map to
 * getUserInfoOrBindAccount. That method shows a loading dialog and calls bindWeichat when the
 * caller is a BindWeichatActivity, or loginOrFirstBind for any other activity. Both paths build a
 * request body with device and push-token filters, sign its JSON, send it on the io scheduler and
 * handle the result on the main thread, and every overridden callback dismisses the dialog. The
 * activity given to bindAccount is captured and is later finished or used to start the next
 * screen.
 */
package com.quatevik.utils

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.widget.Toast
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import com.library.base.BaseResposeBean
import com.library.base.MineObserver
import com.library.bean.UshareOauthBean
import com.library.utils.DeviceInfoUtil
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.KeyboardUtils
import com.library.utils.LogUtil
import com.library.utils.SignUtil
import com.library.utils.SpUtils
import com.library.widget.MyToast
import com.quatevik.LoginUtil
import com.quatevik.MainActivity
import com.quatevik.RyathonApplication
import com.quatevik.bean.LoginBean
import com.quatevik.body.BindByPwdBody
import com.quatevik.body.WeichatLoginBody
import com.quatevik.event.BindAccountEvent
import com.quatevik.facecheck.AddFaceCheckAndSignatureActivity
import com.quatevik.facecheck.VeriFaceActivity
import com.quatevik.ui.login.LoginBindActivity
import com.quatevik.ui.mine.BindWeichatActivity
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.library.widget.LoadingDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

object BindAccoutUtil {
    /**
     * Links the OAuth identity in data to the current LoginUtil.userId and, on success, stores the
     * new binding state locally.
     */
    private fun bindWeichat(data: Map<String, String>, targetActivity: Activity, loadingDialog: Dialog?){

        val bindByPwdBody = BindByPwdBody()
        bindByPwdBody.deviceCode = DeviceUtil.getDeviceId(targetActivity)
        bindByPwdBody.userId = LoginUtil.userId
        val filtersBean = BindByPwdBody.FiltersBean()
        filtersBean.appVersion = KeyboardUtils.getVersionName()
        filtersBean.os = "Android"
        filtersBean.pushToken = (RyathonApplication.getApplication() as RyathonApplication).getToken()
        filtersBean.brand = DeviceInfoUtil.getBrand()
        filtersBean.osVersion = DeviceInfoUtil.getOsVersion()
        filtersBean.androidSdkVersion = DeviceInfoUtil.getSdkVersion()
        filtersBean.model = DeviceInfoUtil.getModel()
        filtersBean.product = DeviceInfoUtil.getProduct()
        bindByPwdBody.filters = filtersBean

        val ushareOauthBean = UshareOauthBean()
        // Any key missing from the authorization map leaves the matching field null, and values
        // are assigned exactly as given.
        ushareOauthBean.openId = data["openid"]
        ushareOauthBean.uid =  data["uid"]
        ushareOauthBean.nickName =  data["name"]
        ushareOauthBean.gender = data["gender"]
        ushareOauthBean.iconUrl = data["iconurl"]
        ushareOauthBean.province = data["province"]
        ushareOauthBean.city = data["city"]
        bindByPwdBody.ushareOauth = ushareOauthBean

        // The signature covers the JSON of this exact body object, so every field must be set
        // before toJson, and the body must not change between signing and sending.
        val json = JsonUtil.toJson(bindByPwdBody)
        val sign = SignUtil.sign(json)
        val theObservable: Observable<BaseResposeBean<LoginBean>>? = ApiClient.getService().bindOauthByUserId(bindByPwdBody,sign)
        theObservable
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : MineObserver<LoginBean>(){
                    override fun onCACorrectData(message: String?) {
                        super.onCACorrectData(message)
                        if (loadingDialog != null)
                            loadingDialog.dismiss()
                        // Removes every "ALREADY_EXISTS:" occurrence before showing the server
                        // message, so "ALREADY_EXISTS:bound" becomes "bound". A null message is
                        // shown as the text null.
                        MyToast(RyathonApplication.getApplication(), message.toString().replace("ALREADY_EXISTS:",""), Toast.LENGTH_SHORT).show()
                    }
                    override fun onError(e: Throwable) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss()
                        super.onError(e)
                        MyToast(RyathonApplication.getApplication(), "绑定微信失败：$e", Toast.LENGTH_SHORT).show()
                    }
                    override fun onCorrectData(bean: LoginBean?) {
                        // A null bean only closes the dialog. A non-null bean stores hasBindUoauth
                        // 1 and the new nickname in preferences, posts BindAccountEvent, finishes
                        // the binding screen and shows a success toast.
                        if (loadingDialog != null)
                            loadingDialog.dismiss()
                        bean?.let {
                            SpUtils.setInt("hasBindUoauth",1)
                            SpUtils.setString("nickName",  data["name"])
                            EventBusUtils.post(BindAccountEvent(1, data["name"]))
                            targetActivity.finish()
                            MyToast(RyathonApplication.getApplication(), "绑定成功", Toast.LENGTH_SHORT).show()
                        }

                    }
                })

    }
    /**
     * The dialog is shown only while the activity is not destroyed. Routing depends only on the
     * runtime type of targetActivity, never on the contents of data.
     */
    internal fun getUserInfoOrBindAccount(data: Map<String, String>, targetActivity: Activity) {
        val loadingDialog = LoadingDialog(targetActivity)
        if (!loadingDialog.isShowing()&&!targetActivity.isDestroyed()) {
            loadingDialog.show()
        }
        if (targetActivity is BindWeichatActivity) {
            bindWeichat(data, targetActivity,loadingDialog)
        } else {
            loginOrFirstBind(data, targetActivity,loadingDialog)
        }

    }

    /**
     * Unlike bindWeichat, this request sends no user id and no profile fields: only the uid, the
     * device code and the filters.
     */
    private fun loginOrFirstBind(data: Map<String, String>, targetActivity: Activity,loadingDialog: Dialog?){
        val weichatLoginBody = WeichatLoginBody()
        weichatLoginBody.deviceCode = DeviceUtil.getDeviceId(targetActivity)
        weichatLoginBody.uid = data["uid"]
        val filtersBean = WeichatLoginBody.FiltersBean()
        filtersBean.appVersion = KeyboardUtils.getVersionName()
        filtersBean.os = "Android"
        filtersBean.pushToken = (RyathonApplication.getApplication() as RyathonApplication).getToken()
        filtersBean.brand = DeviceInfoUtil.getBrand()
        filtersBean.osVersion = DeviceInfoUtil.getOsVersion()
        filtersBean.androidSdkVersion = DeviceInfoUtil.getSdkVersion()
        filtersBean.model = DeviceInfoUtil.getModel()
        filtersBean.product = DeviceInfoUtil.getProduct()
        weichatLoginBody.filters = filtersBean
        val json = JsonUtil.toJson(weichatLoginBody)
        val sign = SignUtil.sign(json)
        val theObservable: Observable<BaseResposeBean<LoginBean>>? = ApiClient.getService().loginByOauth(weichatLoginBody, sign)
        theObservable
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeWith(object : MineObserver<LoginBean>() {
                    override fun onError(e: Throwable) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss()
                        super.onError(e)
                        MyToast(RyathonApplication.getApplication(), "授权失败：$e", Toast.LENGTH_LONG).show()
                    }

                    // This is triggered from MineObserver, not from code in this file. It sends
                    // the user to LoginBindActivity with the full authorization map so that
                    // binding can continue there.
                    override fun toBindAccount() {
                        if (loadingDialog != null)
                            loadingDialog.dismiss()
                        super.toBindAccount()
                        LoginBindActivity.toLoginBindActivity(targetActivity,data)
                    }

                    override fun onCorrectData(bean: LoginBean?) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss()
                        bean?.let {
                            val hasBindUoauth=bean.hasBindUoauth
                            // Only hasBindUoauth == 1 logs the user in. Any other value sends the
                            // map to LoginBindActivity, the same target that toBindAccount uses.
                            if (hasBindUoauth==1){
                                // login(bean) runs before needPersonFace and handWriteSignImg are
                                // read, so those checks see whatever LoginUtil holds after this
                                // call.
                                LoginUtil.login(bean)
                                LoginUtil.saveToFlutter(targetActivity,bean)
                                // needPersonFace 1 opens face verification. Otherwise a null or
                                // empty signature image opens the face-check and signature screen,
                                // and only a present signature opens MainActivity and finishes the
                                // current activity. The first two branches therefore leave the
                                // current activity on the back stack.
                                if (LoginUtil.needPersonFace==1){
                                    targetActivity.startActivity(Intent(targetActivity, VeriFaceActivity::class.java))
                                }else{
                                    val handWriteSignImg = LoginUtil.handWriteSignImg
                                    if(handWriteSignImg.isNullOrEmpty()){
                                        AddFaceCheckAndSignatureActivity.toAddFaceCheckAndSignatureActivity(targetActivity)
                                    }else{
                                        targetActivity.startActivity(Intent(targetActivity, MainActivity::class.java))
                                        targetActivity.finish()
                                    }
                                }
                            }else{
                                LoginBindActivity.toLoginBindActivity(targetActivity,data)
                            }
                        }

                    }
                })
    }
    /**
     * Each call returns a new listener bound to the given activity. onStart does nothing, and only
     * onComplete starts network work.
     */
    public fun bindAccount(activity:Activity): UMAuthListener {
        return object : UMAuthListener {

            override fun onStart(platform: SHARE_MEDIA) {
            }

            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
                // 授权数据含令牌，只记录字段名
                LogUtil.log("bindAccount", "onComplete==data==${data.keys}")
                // activity is the one captured when bindAccount built this listener.
                getUserInfoOrBindAccount(data, activity)
            }

            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                // When t.message is null, string concatenation makes the toast end with the text
                // null.
                MyToast(RyathonApplication.getApplication(), "授权失败：" + t.message, Toast.LENGTH_SHORT).show()
            }

            override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                MyToast(RyathonApplication.getApplication(), "用户取消", Toast.LENGTH_SHORT).show()
            }

        }

    }
}
