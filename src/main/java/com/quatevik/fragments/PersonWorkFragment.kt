/*
 * Runs the work home tab: a rotating banner, the user's name, company and role, four task counters
 * and a grid of shortcut tiles that open work screens. The presenter supplies the data. Counts go
 * to showCount or onGetCountError, and profile and config data go to setPersonalInfo and
 * setConfigs, which save them to SpUtils. EventBus events refresh the profile header, rebuild the
 * tile list in place, or stop the MQTT service on logout. The handler, the timer and the EventBus
 * registration are all released in onDestroy.
 */
package com.quatevik.fragments

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.galsara.topesa.CertApiException
import cn.galsara.topesa.CertStore

import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.library.base.BaseMvpFragment
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.ImageLoader
import com.library.utils.KeyboardUtils
import com.library.utils.LogUtil
import com.library.utils.SpUtils
import com.quatevik.LoginUtil
import com.quatevik.MainActivity
import com.quatevik.R
import com.quatevik.bean.ConfigBean
import com.quatevik.bean.PersonBean
import com.quatevik.bean.PersonalInfoBean
import com.quatevik.event.AllWaitClickEvent
import com.quatevik.event.LoginOutEvent
import com.quatevik.event.RefreshMyAppsEvent
import com.quatevik.event.TimeoutTaskClickEvent
import com.quatevik.event.UpdateUserInfoEvent
import com.quatevik.flutter.FlutterUtil
import com.quatevik.iot.MyMqttService
import com.quatevik.ui.mine.MyCardActivity
import com.quatevik.ui.personwork.LawRuleActivity
import com.quatevik.ui.personwork.SafeTeamActivity
import com.quatevik.ui.personwork.analysis.MajorHazardsStatisticActivity
import com.quatevik.ui.personwork.analysis.SafetyProductionWarnningActivity
import com.quatevik.ui.personwork.analysis.StatisticAnalysisActivity
import com.quatevik.ui.personwork.bean.FunctionItem
import com.quatevik.ui.personwork.contractor.ContractorListActivity
import com.quatevik.ui.personwork.emergency.EmergencyContactsActivity
import com.quatevik.ui.personwork.equipmentchange.EquipmentChangeActivity
import com.quatevik.ui.personwork.jobguide.JobGuideActivity
import com.quatevik.ui.personwork.jobticket.AddJobTicketCenterActivity
import com.quatevik.ui.personwork.jobticket.applycenter.ApproveActivity
import com.quatevik.ui.personwork.jobticket.iot.IotEquipmentActivity
import com.quatevik.ui.personwork.maintenanceorder.AddMaintenanceOrderActivity
import com.quatevik.ui.personwork.maintenanceorder.MaintenanceFaultReportActivity
import com.quatevik.ui.personwork.myapps.FunctionBlockAdapter
import com.quatevik.ui.personwork.myapps.ManageMyAppsActivity
import com.quatevik.ui.personwork.myapps.SFUtils
import com.quatevik.ui.personwork.operationguide.OperationGuideListActivity
import com.quatevik.ui.personwork.pcmu.WarnningRecordActivity
import com.quatevik.ui.personwork.scanqr.ScanQRToCheckActivity
import com.quatevik.ui.personwork.threesystem.ThreeRuleActivity
import com.quatevik.ui.personwork.violate.ViolationListActivity
import com.quatevik.ui.taskcenter.CreateNewTaskActivity
import com.quatevik.ui.taskcenter.MineCreateActivity
import com.quatevik.ui.taskcenter.TaskCheckActivity
import com.quatevik.ui.taskcenter.TempHiddenTroubleReportActivity
import com.quatevik.utils.DeviceUtil
import com.umeng.commonsdk.statistics.common.DeviceConfig
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonWorkFragment : BaseMvpFragment<MinePresenter>(), MineView {
    /**
     * Tile list shown by blockAdapter. The adapter and the click handler both hold this same
     * instance, so it must be changed in place (clear/add/remove) and never reassigned, or
     * refreshes would no longer reach the grid.
     */
    private var selData: MutableList<FunctionItem>? = null
    /**
     * Bound to the main looper so the delayed request in initView runs on the UI thread; onDestroy
     * removes anything still pending.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var countDownTimer: CountDownTimer? = null
    private var blockAdapter: FunctionBlockAdapter? = null
    /**
     * Set only by startIotService and used by onLoginOutEvent to decide whether there is a service
     * to stop, so it doubles as a "service was started" flag.
     */
    private var serviceIntent: Intent? = null


    override fun createPresenter(): MinePresenter {
        return MinePresenter()
    }

    /**
     * Rebuilds selData in place from the stored selection. If selData is still null (before
     * initListener), every step here does nothing. Example: stored [A, 智能监测, B] with an empty
     * EDAppId becomes [A, B], then [A, B, 全部].
     */
    private fun getMyApps() {
        selData?.clear()
        val list = SFUtils(activity).selectFunctionItem
        if (list != null) {
            selData?.addAll(list)
        }

        //EDAppId为空时，去掉智能监测
        if (LoginUtil.EDAppId.isEmpty()) {
            // forEachIndexed keeps overwriting index, so only the last tile named 智能监测 is found
            // and removed; -1 means none was present.
            var index = -1
            selData?.forEachIndexed { inIndex, functionItem ->
                if (functionItem.name == "智能监测") {
                    index = inIndex
                }
            }
            if (index >= 0) {
                selData?.removeAt(index)
            }
        }
        // The 全部 tile is always appended last, after any removal, so it stays the final cell;
        // tapping it opens ManageMyAppsActivity.
        val functionItem = FunctionItem("全部", false, "btn_all_dl", "#86c751")
        selData?.add(functionItem)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_person_work
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().fitsSystemWindows(true).statusBarDarkFont(true).init()
    }

    /**
     * Runs on every onVisible, so the counters are reloaded each time the tab is shown. Nothing
     * happens while mPresenter is null.
     */
    override fun init() {
        if (mPresenter != null) {
            val creatorId = LoginUtil.userId
            val companyId = LoginUtil.companyId
            // The null check means the timer is created and started once per fragment instance;
            // onDestroy cancels it and clears the field.
            if (countDownTimer == null) {
                countDownTimer = object : CountDownTimer(3000, 2000) {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {}
                }
                countDownTimer!!.start()
            }
            // The answer arrives asynchronously in showCount on success or onGetCountError on
            // failure.
            mPresenter?.loadTaskCount(companyId, creatorId)
        }
    }

    /**
     * Builds the banner from four fixed drawables. The same array backs the adapter and the bind
     * call, so each position always maps to the same image.
     */
    private fun initBanner() {
        //轮播图资源
        val images = arrayOf(
            R.drawable.home_banner,
            R.drawable.work_banner1,
            R.drawable.work_banner2,
            R.drawable.work_banner3
        )

        val mBannerAdapter: BannerImageAdapter<Int> =
            object : BannerImageAdapter<Int>(images.toList()) {
                override fun onBindView(
                    holder: BannerImageHolder?,
                    data: Int?,
                    position: Int,
                    size: Int
                ) {
                    holder?.imageView?.scaleType = ImageView.ScaleType.FIT_XY
                    // Glide loads images[position] instead of the data argument; both come from
                    // the same array, so they match while the two lists stay the same.
                    Glide.with(holder!!.itemView)
                        .load(images[position])
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(30)))
                        .into(holder.imageView);
                }
            }
        // addBannerLifecycleObserver ties banner autoplay to this fragment's lifecycle.
        requireView().findViewById<Banner<Int, BannerImageAdapter<Int>>>(R.id.ivBanner)
            .addBannerLifecycleObserver(this)
            .setAdapter(mBannerAdapter)
            .setIndicator(CircleIndicator(activity))
        requireView().findViewById<Banner<Int, BannerImageAdapter<Int>>>(R.id.ivBanner).setBannerGalleryEffect(20, 10)
    }

    /**
     * Fills the profile header from LoginUtil. It runs at startup and again on each
     * UpdateUserInfoEvent, so it has to be safe to call repeatedly; each block only rewrites text
     * or an image.
     */
    private fun initInfo() {
        if (requireView().findViewById<TextView>(R.id.tvCompanyName) != null) {
            val org = LoginUtil.companyName
            requireView().findViewById<TextView>(R.id.tvCompanyName)?.text = org
            // A marquee in a TextView scrolls only while it is single-line and selected, which is
            // why isSingleLine and isSelected are both set here.
            requireView().findViewById<TextView>(R.id.tvCompanyName).run {
                ellipsize = TextUtils.TruncateAt.MARQUEE
                isSingleLine = true
                isSelected = true
                isFocusable = true
                isFocusableInTouchMode = true
            }
        }

        if (requireView().findViewById<TextView>(R.id.tvUserName) != null) {
            val name = LoginUtil.userName
            requireView().findViewById<TextView>(R.id.tvUserName)?.text = name
        }

        if (requireView().findViewById<TextView>(R.id.tvWorkPosition) != null) {
            // The department name wins, and the business role is the fallback. Example: an empty
            // department with business role R and user role U shows "R | U".
            val position =
                if (LoginUtil.departmentName.isNotEmpty()) LoginUtil.departmentName else LoginUtil.businessRole
            val userRole = LoginUtil.userRole
            requireView().findViewById<TextView>(R.id.tvWorkPosition)?.text =
                "$position | $userRole"
        }

        if (requireView().findViewById<ImageView>(R.id.ivHeader) != null) {
            val url = LoginUtil.avatar
            ImageLoader.loadCircleImage(
                context,
                url,
                R.drawable.ic_head_default,
                requireView().findViewById<ImageView>(R.id.ivHeader)
            )
        }
    }

    /**
     * Registers for EventBus before any event can be needed, draws the static banner and header,
     * then asks for profile and config data one second later.
     */
    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        initBanner()
        initInfo()
        val requestAllData: Runnable = object : Runnable {
            override fun run() {
                mPresenter?.getPersonalInfo()
                mPresenter?.loadConfig("camera.force")
                mPresenter?.loadConfig("camera.watermark")
            }
        }
        // The 1000 ms delay goes through the main-looper handler; if the fragment is destroyed
        // first, onDestroy's removeCallbacksAndMessages(null) drops it, so no request is sent.
        handler.postDelayed(requestAllData, 1000)
    }

    /**
     * Creates selData before getMyApps so the rebuild has a list to fill, then wires the tile grid
     * (four columns) and the counter and scan buttons.
     */
    override fun initListener() {
        super.initListener()
        selData = ArrayList()
        getMyApps()
        selData?.let {
            blockAdapter = FunctionBlockAdapter(activity, it)
            requireView().findViewById<RecyclerView>(R.id.rvMyApps)?.layoutManager =
                GridLayoutManager(activity, 4)
            requireView().findViewById<RecyclerView>(R.id.rvMyApps)?.adapter = blockAdapter
            // The label is read from the live list at click time, so after an in-place refresh a
            // position still maps to the tile now drawn there. Labels with no matching branch do
            // nothing.
            blockAdapter?.setOnItemClickListener { position ->
                when (it[position].name) {
                    "作业票" -> {
                        startClass(AddJobTicketCenterActivity::class.java)
                    }

                    "审批中心" -> {
                        startClass(ApproveActivity::class.java)
                    }

                    "作业票申请" -> {
                        startClass(AddJobTicketCenterActivity::class.java)
                    }

                    "岗位指南" -> {
                        startClass(JobGuideActivity::class.java)
                    }

                    "三项制度" -> {
                        startClass(ThreeRuleActivity::class.java)
                    }

                    "法律法规" -> {
                        startClass(LawRuleActivity::class.java)
                    }

                    "智能设备" -> {
                        startClass(IotEquipmentActivity::class.java)
                    }

                    "作业指南" -> {
                        startClass(OperationGuideListActivity::class.java)
                    }

                    "新建任务" -> {
                        startClass(CreateNewTaskActivity::class.java)
                    }

                    "隐患上报" -> {
                        startClass(TempHiddenTroubleReportActivity::class.java)
                    }

                    "扫码排查" -> {
                        startClass(ScanQRToCheckActivity::class.java)
                    }

                    "我的证件" -> {
                        startClass(MyCardActivity::class.java)
                    }

                    "我的排班" -> {
                        toastMsg("敬请期待");
                    }

                    "统计分析" -> {
                        startClass(StatisticAnalysisActivity::class.java)
                    }

                    "智能监测" -> {
                        startClass(WarnningRecordActivity::class.java)
                    }

                    "应急通讯" -> {
                        startClass(EmergencyContactsActivity::class.java)
                    }

                    "安全团队" -> {
                        startClass(SafeTeamActivity::class.java)
                    }

                    "违规违章" -> {
                        startClass(ViolationListActivity::class.java)
                    }

                    "重大危险源" -> {
                        // Role codes 1 and 2 are refused with a toast, and
                        // return@setOnItemClickListener skips starting the screen. The same rule
                        // appears in 预测预警 and limitUserStartActivity.
                        if(LoginUtil.userRoleCode == 2 || LoginUtil.userRoleCode == 1){
                           toastMsg("当前账号权限不支持查看");
                           return@setOnItemClickListener;
                        }
                        startClass(MajorHazardsStatisticActivity::class.java)
                    }

                    "维修工单" -> {
                        startClass(AddMaintenanceOrderActivity::class.java)
                    }

                    "预测预警" -> {
                        if(LoginUtil.userRoleCode == 2 || LoginUtil.userRoleCode == 1){
                            toastMsg("当前账号权限不支持查看");
                            return@setOnItemClickListener;
                        }
                        startClass(SafetyProductionWarnningActivity::class.java)
                    }

                    "设备保养" -> {
                        startClass(MaintenanceFaultReportActivity::class.java)
                    }

                    "承包商" -> {
                        startClass(ContractorListActivity::class.java)
                    }

                    "应急预案" -> {
                        // These two tiles open Flutter pages rather than native activities, each
                        // with its own request code and page name.
                        FlutterUtil.toFlutterPage(mActivity, 111, "EmergencyPlanListPage")
                    }

                    "应急物资" -> {
                        FlutterUtil.toFlutterPage(mActivity, 222, "SuppliesListPage")
                    }

                    "设备变更" -> {
                        startClass(EquipmentChangeActivity::class.java)
                    }

                    "全部" -> {
                        startClass(ManageMyAppsActivity::class.java)
                    }
                }
            }
        }

        //我的发起
        requireView().findViewById<LinearLayout>(R.id.linearMyCreate)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                startClass(MineCreateActivity::class.java)
            }
        })
        //全部待办
        requireView().findViewById<LinearLayout>(R.id.linearAllWait)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                // Posts an event rather than starting a screen, so another subscriber decides what
                // happens next; the same applies to the timeout task button below.
                EventBusUtils.post(AllWaitClickEvent())
            }
        })
        //排查待办
        requireView().findViewById<LinearLayout>(R.id.linearCheckWait)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                startClass(TaskCheckActivity::class.java)
            }
        })
        //超时任务
        requireView().findViewById<LinearLayout>(R.id.linearTimeoutTask)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                EventBusUtils.post(TimeoutTaskClickEvent())
            }
        })
        requireView().findViewById<ImageView>(R.id.ivScanToCheck)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(view: View) {
                // The scanner starts only if all three permissions are granted; if any is refused,
                // onDenied shows a toast pointing to app settings.
                PermissionUtils
                    .permission(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                    )
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            // The scan is started on mActivity with
                            // MainActivity.REQUEST_CODE_SCAN, so the scan result goes to the
                            // activity's onActivityResult, not to this fragment's.
                            ScanUtil.startScan(
                                mActivity,
                                MainActivity.REQUEST_CODE_SCAN,
                                HmsScanAnalyzerOptions.Creator()
                                    .setHmsScanTypes(0).create()
                            );
                        }

                        override fun onDenied() {
                            toastMsg("相机或内存读取权限被拒绝，请到应用设置中设置为允许")
                        }

                    }).request()

            }
        })
    }

    /**
     * Cancels the timer, unregisters from EventBus and clears pending handler work before
     * super.onDestroy, so no callback or event reaches this fragment once it is gone.
     */
    override fun onDestroy() {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        EventBusUtils.unregisterIfRegistered(this)
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Refreshes the header only while the fragment has a view, because initInfo calls requireView,
     * which throws when there is none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectProviceEvent(event: UpdateUserInfoEvent?) {
        if (event != null && view != null) {
            initInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshMyAppsEvent(event: RefreshMyAppsEvent?) {
        if (event != null) {
            getMyApps()
            blockAdapter?.notifyDataSetChanged()
        }
    }

    override fun onVisible() {
        LogUtil.log("PersonWorkFragment: onVisible")
        init()
    }

    override fun onInvisible() {
        LogUtil.log("PersonWorkFragment: onInvisible")
    }

    /**
     * Opens the system overlay-permission screen for this package with request code 22;
     * onActivityResult checks the result.
     */
    private fun requestAlertWindowPermission() {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        intent.data = Uri.parse("package:" + DeviceConfig.getPackageName(activity))
        startActivityForResult(intent, 22)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK. The overlay check runs only for request 22, only with a
        // non-null data intent, and only on API 23 or later, where Settings.canDrawOverlays
        // exists. A granted permission is only logged.
        if (resultCode == -1 && data != null) {
            if (requestCode == 22) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.canDrawOverlays(activity)) {
                        LogUtil.log("PersonWorkFragment", "AlertWindowPermission granted")
                    }
                }
            }
        }
    }

    /**
     * Maps the counts to the four counters: riskCount to 排查待办, allCount to 全部待办, myCreateCount to
     * 我的发起 and overdueCount to 超时任务. requireView throws if this runs after the view is destroyed.
     */
    override fun showCount(personBean: PersonBean) {
        val pendingCount = personBean.riskCount
        val totalCount = personBean.allCount
        val mineCount = personBean.myCreateCount
        val overCount = personBean.overdueCount
        if (requireView().findViewById<TextView>(R.id.tvCheckWait) != null) {
            requireView().findViewById<TextView>(R.id.tvCheckWait)?.text = pendingCount.toString()
        }
        if (requireView().findViewById<TextView>(R.id.tvAllWait) != null) {
            requireView().findViewById<TextView>(R.id.tvAllWait)?.text = totalCount.toString()
        }
        if (requireView().findViewById<TextView>(R.id.tvMyCreate) != null) {
            requireView().findViewById<TextView>(R.id.tvMyCreate)?.text = mineCount.toString()
        }
        if (requireView().findViewById<TextView>(R.id.tvTimeoutTask) != null) {
            requireView().findViewById<TextView>(R.id.tvTimeoutTask)?.text = overCount.toString()
        }
    }

    override fun onGetCountError(e: Throwable) {
        toastMsg("获取数量失败：" + e.message)
    }

    fun getIotTopicSuccess(list: MutableList<String>?) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginOutEvent(event: LoginOutEvent?) {
        //退出登录时停止MQTT服务
        if (event != null && serviceIntent != null) {
            // Stops the service through the application-level context from KeyboardUtils, so it
            // still works when this fragment's own context is gone. It does nothing if
            // startIotService never ran.
            KeyboardUtils.getContext()?.stopService(serviceIntent)
        }
    }

    /**
     * Applies the same role rule as the grid: codes 1 and 2 get a toast and no navigation, and
     * every other code, including 0, opens the screen.
     */
    private fun limitUserStartActivity(toClass: Class<*>) {
        val userRoleCode= LoginUtil.userRoleCode
        if(userRoleCode == 1 || userRoleCode ==2){
            toastMsg("当前账号权限不支持查看");
            return;
        }
        startClass(toClass)
    }

    private fun startIotService() {
        // Starts MyMqttService at most once per fragment instance. The stored intent is what
        // onLoginOutEvent later uses to stop it.
        if (serviceIntent == null) {
            serviceIntent = Intent(KeyboardUtils.getContext(), MyMqttService::class.java)
            context?.startService(serviceIntent)
        }
    }

    /**
     * Each known key writes a boolean that is true only when value is exactly "ON"; a null value,
     * or any other value, stores false. A null bean matches neither key, so nothing is written.
     */
    override fun setConfigs(bean: ConfigBean?) {
        if (bean?.key == "camera.force") {
            SpUtils.setBoolean("is_check_force_use_image", bean?.value == "ON");
        }
        if (bean?.key == "camera.watermark") {
            SpUtils.setBoolean("is_force_use_camera", bean?.value == "ON");
        }
    }

    /**
     * Copies the profile into SpUtils. With a null bean, most keys are written as null. gender
     * goes through toString, so a null gender, or a null bean, stores the text "null".
     */
    override fun setPersonalInfo(bean: PersonalInfoBean?) {
        SpUtils.setString("user_avatar", bean?.avatar);
        SpUtils.setString("user_name", bean?.realName);
        SpUtils.setString("gender", bean?.gender.toString());
        SpUtils.setString("idCard", bean?.idCard);
        SpUtils.setString("email", bean?.email);
        // Only the first company's name is saved, and only when one exists; otherwise the old
        // company_name stays.
        bean?.companyList?.firstOrNull()?.name?.let { SpUtils.setString("company_name", it); }
        SpUtils.setString("department_id", bean?.departmentId);
        SpUtils.setString("department_name", bean?.departmentName);
        SpUtils.setString("user_role", bean?.mgrName);
        SpUtils.setString("businessRoleName", bean?.title);
        SpUtils.setString("professionalTitle", bean?.professionalTitle);
        SpUtils.setString("craft", bean?.craft);
        SpUtils.setBoolean("hasLicense", bean?.hasLicense == true);
        SpUtils.setString("categoryName", bean?.categoryName);
        SpUtils.setString("hiredate", bean?.hiredate);
        // A missing code is stored as 0, which is outside the 1 and 2 codes that the role checks
        // refuse.
        SpUtils.setInt("user_role_code", bean?.mgrCode ?: 0);
        SpUtils.setString("handWriteSignImg", bean?.handWriteSignImg ?: "");
        SpUtils.setString("login_name", bean?.loginName ?: "");
        // These three keys are written only when the value is non-null, so earlier stored values
        // survive a response that lacks them, unlike login_name just above, which falls back to
        // "".
        bean?.loginName?.let { SpUtils.setString("user_login_name", it); }
        bean?.appId?.let { SpUtils.setString("user_login_appId", it); }
        bean?.appSecret?.let { SpUtils.setString("user_login_appSecret", it); }
    }

    /**
     * Generates an RSA2048 certificate signing request from the "default" store, protected by
     * certPin, and sends it Base64-encoded to the presenter together with the device id. A
     * CertApiException is only printed, so the caller gets no sign of failure.
     */
    private fun updateCert(certPin: String, isDoubleCert: Boolean) {
        try {
            val certStore: CertStore = CertStore.byName("default")
            val csr = certStore.genCsr("RSA2048", certPin).toBase64()
            mPresenter?.loadCert(csr,DeviceUtil.getDeviceId(requireContext()),certPin,"0000000")
        } catch (e: CertApiException) {
            e.printStackTrace()
        }
    }
}
