/*
 * Shows one contractor's profile, whose id comes from the fragment arguments, along with its
 * document list. onLazyAfterView starts the getContractor request and, right after subscribing it,
 * the listContractorPapers request, so the two run independently and either may answer first. Both
 * subscriptions go into disposables, which onDestroyView clears. The detail response fills the
 * labelled rows field by field. Null fields are skipped, so those rows keep whatever the layout
 * already shows. The license image and the paper list hide their blocks when they have nothing to
 * show.
 */
package com.quatevik.ui.personwork.contractor

import android.os.Bundle
import android.view.View
import app.remote.api.ApiClient
import com.library.base.BaseFragment
import com.library.base.MineObserver
import com.library.utils.EventBusUtils
import com.quatevik.R
import com.quatevik.bean.MediaInfo
import com.quatevik.ui.personwork.adapter.ContractorPaperAdapter
import com.quatevik.ui.personwork.bean.ContractorPaperListBean
import com.quatevik.ui.personwork.bean.ContractsInfoBean
import com.quatevik.ui.taskcenter.images.ReportImageAdapter
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_contract_info.*

class ContractsInfoFragment : BaseFragment() {
    // Holds the subscriptions of both requests so onDestroyView can cancel them together.
    private val disposables = CompositeDisposable()
    override fun getLayoutResId(): Int {
        return R.layout.fragment_contract_info
    }

    // Nothing is prepared here; every view is filled inside the response handlers.
    override fun initView(savedInstanceState: Bundle?) {}

    // 获取传递的 contractorId
    private val getContractorId : String
        get() {
            // With no arguments the id is "0"; with arguments lacking the key it is "".
            return arguments?.run { getString("contractorId") ?: "" } ?: "0"
        }

    // Builds a new fragment carrying the id under "contractorId" instead of configuring this
    // instance.
    fun getInstance(contractorId: String): ContractsInfoFragment {
        val fragment = ContractsInfoFragment()
        val bundle = Bundle()
        bundle.putString("contractorId", contractorId)
        fragment.arguments = bundle
        return fragment
    }

    override fun initListener() {
        super.initListener()
    }
    override fun onLazyAfterView() {
        // The detail request is subscribed first, but getContractorPaperList runs without waiting
        // for its result.
        ApiClient.getService().getContractor(getContractorId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe { disposables.add(it) }
            .subscribeWith(object : MineObserver<ContractsInfoBean>() {
                override fun onError(e: Throwable) {
                    // Errors only go to MineObserver, and no error layout is shown, so the rows
                    // keep their earlier content.
                    super.onError(e)
                }

                override fun onCorrectData(data: ContractsInfoBean) {
                    // Each ?.apply sets a row only when that field is non-null.
                    data.contractorName?.apply { mivContractorName.setRightStr(this) }  // 承包商名称
                    data.industryValue?.apply { mivIndustyType.setRightStr(this) }  // 行业类型
                    data.bizCode?.apply { mivSocialCreditCode.setRightStr(this) }  // 统一社会信用代码
                    data.unitNature?.apply { mivUnitProperties.setRightStr(this) }  // 单位性质
                    data.shopName?.apply { mivBusinessLicenseNumber.setRightStr(this) }  // 营业执照号码
                    data.contractorType?.apply {
                        mivContractorType.setRightStr(this)
                    }  // 承包商类型
                    data.registeredAddress?.apply { mivRegisteredAddress.setRightStr(this) }  // 注册地址
                    data.startDate?.apply { mivStartDate.setRightStr(this) }  // 开始有效期
                    data.endDate?.apply { mivEndDate.setRightStr(this) }  // 结束有效期
                    data.safetyDirectorName?.apply {
                        mivSafetyDirectorName.setRightStr(this)
                    }  // 安全负责人
                    data.safetyDirectorMobile?.apply {
                        mivSafetyDirectorMobile.setRightStr(
                            this
                        )
                    }  // 安全负责人电话
                    data.corporationName?.apply {
                        mivCorporationName.setRightStr(this)
                    }  // 法人代表
                    data.corporationMobile?.apply {
                        mivCorporationMobile.setRightStr(
                            this
                        )
                    }  // 法人代表电话
                    data.linkmanName?.apply { mivLinkmanName.setRightStr(this) }  // 联系人
                    data.linkmanMobile?.apply { mivLinkmanMobile.setRightStr(this) }  // 联系人电话
                    data.email?.apply { mivEmail.setRightStr(this) }  // 邮箱
                    // A null value leaves the block untouched, an empty string hides it, and any
                    // other value sets its text without changing its visibility.
                    if (data.bizScope != null) {
                        if (data.bizScope.isNullOrEmpty()) {
                            mibBizScope.visibility = View.GONE
                        } else {
                            mibBizScope.text = data.bizScope
                        }
                    }
                    // Same three cases as bizScope: null leaves the block alone, empty hides it,
                    // and text fills it.
                    if (data.represent != null) {
                        if (data.represent.isNullOrEmpty()) {
                            mibRepresent.visibility = View.GONE
                        } else {
                            mibRepresent.text = data.represent
                        }
                    }
                    data.tempStatus?.apply {
                        // The value is turned into a number: 1 shows "是", and any other number,
                        // such as 0, shows "否".
                        mivTempStatus.setRightStr(if (this.toInt() == 1) "是" else "否")
                    } // 临时承包商
                    // Called even when businessLicense is null; the image block is then hidden.
                    showBusinessLicenseImages(data.businessLicense)
                }
            })
        getContractorPaperList()
    }

    // 获取承包商资料列表
    private fun getContractorPaperList() {
        ApiClient.getService().listContractorPapers(getContractorId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe { disposables.add(it) }
            .subscribeWith(object : MineObserver<ContractorPaperListBean>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onCorrectData(data: ContractorPaperListBean) {
                    // When items is null or empty the section is hidden. Otherwise a new adapter
                    // is attached on each response.
                    if (!data.items.isNullOrEmpty()) {
                        llPaperList.visibility = View.VISIBLE
                        val adapter = ContractorPaperAdapter()
                        rvContractorPaperList.adapter = adapter
                        adapter.setList(data.items)
                    } else {
                        llPaperList.visibility = View.GONE
                    }
                }
            })
    }

    // 显示营业执照图片
    private fun showBusinessLicenseImages(mediaInfo: MediaInfo?) {
        // This one check covers a null mediaInfo, a null url and an empty url.
        if (mediaInfo?.url.isNullOrEmpty()) {
            llLiveImages.visibility = View.GONE
        } else {
            // The else branch runs only with a non-empty url, so the list holds exactly that one
            // image.
            val imgagLists  = arrayListOf<String>()
            imgagLists.add(mediaInfo?.url ?: "")
            val reportImageAdapter = ReportImageAdapter(
                imgagLists,
                activity
            )
            // The null check on rvImages skips attaching the adapter when the view is not present.
            rvImages?.adapter = reportImageAdapter
        }
    }

    override fun onDestroyView() {
        EventBusUtils.unregisterIfRegistered(this)
        // Cancels whichever of the two requests are still pending before the views are released.
        disposables.clear()
        super.onDestroyView()
    }

    // 不保存状态
    override fun onSaveInstanceState(outState: Bundle) {
    }

}
