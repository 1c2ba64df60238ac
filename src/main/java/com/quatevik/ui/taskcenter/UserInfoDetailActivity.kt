/*
 * Shows one person's profile, fetched by the id passed in the launching intent, and lets the user
 * open the phone dialer or a mail app for that person. initData starts the request. Its success
 * callback fills the text views and copies mobile and email into fields, which the two debounced
 * click handlers read. Until a response supplies them, those fields stay empty, so a tap shows a
 * toast instead of dialing or mailing.
 */
package com.quatevik.ui.taskcenter

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import com.gyf.immersionbar.ImmersionBar
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.ImageLoader
import com.library.utils.ToastUtils
import com.quatevik.R
import com.quatevik.bean.PersonalInfoBean
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_user_info.*
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Desc:人员信息
 *
 */
class UserInfoDetailActivity : BaseActivity() {

    private var userId: String = "" //人员id

    /**
     * Set only when the response has a non-null mobile, and read by the call button's click
     * handler.
     */
    private var mobile: String = "" //手机号
    private var email: String = "" //邮箱

    companion object {
        val USER_ID = "userId"

        /**
         * The second argument is stored under USER_ID and read back in getUserInfoById as the
         * person id to request.
         */
        fun toActivity(context: Context, taskId: String) {
            val intent = Intent(context, UserInfoDetailActivity::class.java)
            intent.putExtra(
                USER_ID,
                taskId
            )
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .transparentBar()
            .init()
        tvTopTitle.text = "人员信息"
    }

    override fun initData() {
        super.initData()
        getUserInfoById()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun initListener() {
        super.initListener()
        ivTopBack.setOnClickListener { this.finish() }

        tvCallPhone.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                // Still empty if the request has not returned, failed, or carried no mobile, so
                // those cases land in the toast branch.
                if(mobile.isNotEmpty()){
                    callPhone(mobile)
                }else{
                    toastMsg("该用户暂未设置电话")
                }
            }
        })

        tvSendEmail.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                if(email.isNotEmpty()){
                    sendEmail(email)
                }else{
                    toastMsg("该用户暂未设置邮箱地址")
                }
            }
        })
    }

    //获取人员详情
    private fun getUserInfoById() {
        showLoadingView()

        // If the extra is missing, an empty id is still sent to the service rather than stopping
        // the request.
        userId = intent?.getStringExtra(USER_ID) ?: ""
        ApiClient.getService()
            .getCompanyUserById(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MineObserver<PersonalInfoBean?>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideLoadingView()
                }

                @SuppressLint("SetTextI18n")
                override fun onCorrectData(data: PersonalInfoBean?) {
                    hideLoadingView()
                    if (data != null) {

                        // Uses loginName when realName is null or empty.
                        tvUserName.text =
                            if (data.realName.isNullOrEmpty()) data.loginName else data.realName
                        // Only the first company is shown; a null or empty list sets the text to
                        // null.
                        tvCompanyName.text = data.companyList?.firstOrNull()?.name

                        // A missing avatar, or a URL containing the default avatar path, skips
                        // image loading and falls to the text avatar instead.
                        if (data.avatar?.isNotEmpty() == true && data.avatar?.contains("/assets/default-avatar.png") != true) {
                            ImageLoader.loadCircleImage(
                                mActivity,
                                data.avatar,
                                R.mipmap.ic_user_nor,
                                ivAvatar
                            )
                        } else {
                            // The text avatar takes the last two characters of the displayed name.
                            // For example, a four-character name keeps characters three and four,
                            // and a name of two characters or fewer is used whole.
                            tvNameAvatar.text = if (tvUserName.text.length > 2) tvUserName.text.subSequence(
                                tvUserName.text.length - 2,
                                tvUserName.text.length
                            ).toString() else tvUserName.text
                        }

                        data.departmentName?.let { tvDepartmentName.text = it }
                        data.categoryName?.let {
                            // Drops one trailing comma, e.g. "A,B," becomes "A,B". Only the last
                            // comma is removed.
                            tvResponsiblePersonName.text = if(it.endsWith(",")){
                                it.dropLast(1)
                            }else{
                                it
                            }
                        }
                        data.mgrName?.let { tvProfessionalTitle.text = it }
                        data.title?.let { tvDuty.text = it }
                        data.craft?.let { tvWorkType.text = it }
                        data.positionName?.let { tvPostTitle.text = it }
                        // Kept for the click handlers rather than displayed; a null value leaves
                        // any earlier value in place.
                        data.mobile?.let {
                            mobile = it
                        }
                        data.email?.let {
                            email = it
                        }
                    }
                }
            })
    }


    /**
     * 拨打电话（跳转到拨号界面，用户手动点击拨打）
     *
     * @param phoneNum 电话号码
     */
    fun callPhone(phoneNum: String) {
        val rxPermissions = RxPermissions(this)
        // The dial intent starts only after CALL_PHONE is granted, even though ACTION_DIAL just
        // opens the dialer; a denial shows a toast.
        rxPermissions.request(Manifest.permission.CALL_PHONE)
            .subscribe { aBoolean ->
                if (aBoolean) {
                    val intent = Intent(Intent.ACTION_DIAL)
                    val data: Uri = Uri.parse("tel:$phoneNum")
                    intent.setData(data)
                    startActivity(intent)
                } else {
                    ToastUtils.show2("请允许拨号权限后再试")
                }
            }
    }

    /**
     * 发邮件
     */
    fun sendEmail(email: String) {
        val tos = arrayOf(email) /*想要跳转的邮箱*/
        val data = Intent(Intent.ACTION_SENDTO) /*实例化回显邮件*/
        // The mailto scheme limits matching apps to email handlers.
        data.data = Uri.parse("mailto:") /*设置只有邮箱才会响应*/
        data.putExtra(Intent.EXTRA_EMAIL, tos) /*设置邮箱*/
        // With no app able to handle the intent, nothing starts and the tap gives no feedback.
        if (data.resolveActivity(packageManager) != null) {
            startActivity(data)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregisterIfRegistered(this)
    }

}
