/*
 * Shows the signed-in user's profile, a badge for a newer app version and rows that open other
 * screens. initView wires each row's click listener, registers this fragment on the event bus and
 * shows the installed version name. initUserInfo fills the name, position, company and avatar from
 * LoginUtil. It runs from onLazyAfterView and again on each UpdateUserInfoEvent. checkVersion
 * compares a stored version code with the installed one, both in initView and on every onResume,
 * and the bus registration made in initView is undone in onDestroy.
 */
package com.quatevik.fragments

import android.os.Bundle
import android.view.View
import com.library.base.BaseFragment
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.ImageLoader
import com.library.utils.KeyboardUtils
import com.library.utils.LogUtil
import com.library.utils.SpUtils
import com.quatevik.Constant
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.event.UpdateUserInfoEvent
import com.quatevik.login.AboutActivity
import com.quatevik.login.ContactUsActivity
import com.quatevik.ui.mine.CACertificateActivity
import com.quatevik.ui.mine.FeedbackActivity
import com.quatevik.ui.mine.MyCardActivity
import com.quatevik.ui.mine.PersonaInfoActivity
import com.quatevik.ui.mine.SetSignatureActivity
import com.quatevik.ui.mine.SettingActivity
import com.quatevik.utils.VersionCheckUtil
import com.quatevik.webview.WebViewActivity
import kotlinx.android.synthetic.main.fragment_dev_mine_self.*
import kotlinx.android.synthetic.main.fragment_dev_mine_self.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineSelfFragment : BaseFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_dev_mine_self
    }

    override fun initView(savedInstanceState: Bundle?) {
        // view!! throws NullPointerException if initView is called while the fragment has no view,
        // and the same holds for every later view!! here.
        view!!.linMySign.setOnClickListener(object : DebouncedClickListener() {
            override fun click(v: View?) {
                SetSignatureActivity.toActivity(mActivity!!)
            }
        })
        // Registration lets onSelectProviceEvent receive UpdateUserInfoEvent, and the matching
        // unregister happens in onDestroy.
        EventBusUtils.registerIfNotRegistered(this)
        val versionName = KeyboardUtils.getVersionName()
        // checkVersion writes to view!!.tvNewVersion, so it also needs the view to exist at this
        // point.
        checkVersion()
        // The version name gets a "v" prefix, so 2.3.1 is shown as v2.3.1.
        view!!.tvVersionRight.text = "v" + versionName
        view!!.linCardManage.setOnClickListener(object :DebouncedClickListener(){
            override fun click(v: View?) {
                startClass(MyCardActivity::class.java)
            }
        })
        view!!.flSetPsw.setOnClickListener(object :DebouncedClickListener(){
            override fun click(v: View?) {
                startClass(SettingActivity::class.java)
            }
        })
        view!!.linFeedback.setOnClickListener(object :DebouncedClickListener(){
            override fun click(v: View?) {
                startClass(FeedbackActivity::class.java)
            }
        })
        view!!.linHelp.setOnClickListener(object :DebouncedClickListener(){
            override fun click(v: View?) {
                val bundle= Bundle()
                bundle.putString("web_title","帮助中心")
                bundle.putString("web_url",Constant.userHelpUrl)
                startClass(WebViewActivity::class.java,bundle)
            }
        })
        view!!.flAboutUs.setOnClickListener(object :DebouncedClickListener(){
            override fun click(v: View?) {
                startClass(AboutActivity::class.java)
            }
        })
        view!!.flConnect.setOnClickListener(object :DebouncedClickListener(){
            override fun click(v: View?) {
                startClass(ContactUsActivity::class.java)
            }
        })
        view!!.flCheckUpdate.setOnClickListener(object :DebouncedClickListener(){
            override fun click(v: View?) {
                // Because the click is delivered asynchronously, activity is checked before
                // activity!! is used.
                if (activity!=null) {
                    VersionCheckUtil.getLastVersionMsg(activity!!, true)
                }
            }
        })
        view!!.ivSetUserInfo.setOnClickListener(object :DebouncedClickListener(){
            override fun click(v: View?) {
                startClass(PersonaInfoActivity::class.java)
            }
        })
        view!!.itemCaList.setOnClickListener(object :DebouncedClickListener(){
            override fun click(v: View?) {
                startClass(CACertificateActivity::class.java)
            }
        })
    }

    private fun initUserInfo() {
        tvName.text = LoginUtil.userName
        // An empty departmentName shows businessRole alone. Otherwise the department is paired
        // with userRole rather than businessRole, so "Sales" and "Manager" give "Sales | Manager".
        tvPosition.text = if (LoginUtil.departmentName.isEmpty()) "${LoginUtil.businessRole}" else "${LoginUtil.departmentName} | ${LoginUtil.userRole}"
        tvCompany.text = LoginUtil.companyName
        // Loads LoginUtil.avatar as a circular image into ivAvatar, with the icon_user_head
        // drawable passed alongside it.
        ImageLoader.loadCircleImage(mActivity,LoginUtil.avatar,R.drawable.icon_user_head,ivAvatar)
    }

    override fun onLazyAfterView() {
        super.onLazyAfterView()
        initUserInfo()
    }


    fun checkVersion() {
        val versionCode = KeyboardUtils.getVersionCode()
        LogUtil.log("蒲公英最新版本=====" + SpUtils.getInt("pgy_version_code"))
        LogUtil.log("当前版本====" + versionCode)
        // A stored value of 12 with installed code 11 shows the badge, while an equal or lower
        // stored value hides it.
        if (SpUtils.getInt("pgy_version_code") > versionCode) {
            view!!.tvNewVersion.visibility = View.VISIBLE
        } else {
            view!!.tvNewVersion.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregisterIfRegistered(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectProviceEvent(event: UpdateUserInfoEvent?) {
        // initUserInfo writes to synthetic view properties, so an event that arrives while the
        // view is gone is ignored.
        if (event!=null && view!=null){
            initUserInfo()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-checking on resume lets the badge reflect a pgy_version_code stored while the
        // fragment was in the background.
        checkVersion()
    }
}
