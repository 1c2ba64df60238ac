/*
 * Shows the details of one violation record, identified by an "id" extra in the launching Intent.
 * getDetailMsg reads that id and requests the detail on an io thread. On the main thread it then
 * fills the labels and the two image lists, and shows an extra outer-person block when
 * peccancyUserType is 2. Nullable text fields are written only when present, so a missing value
 * leaves the view as the layout defined it. The request starts from initData, and initListener
 * wires up the back arrow.
 */
package com.quatevik.ui.personwork.violate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.remote.api.ApiClient
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DateUtil
import com.library.utils.DebouncedClickListener
import com.library.utils.ViewUtil
import com.quatevik.R
import com.quatevik.bean.MediaInfo
import com.quatevik.ui.personwork.bean.ViolationDetailBean
import com.quatevik.ui.taskcenter.images.ReportImageAdapter
import com.quatevik.widget.MyItemView

class ViolationDetailActivity : BaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_violation_detail
    }

    companion object {
        /**
         * The "id" extra key set here must match the key read in getDetailMsg, or the screen
         * requests a detail with a null id.
         */
        fun toActivity(context: Context, id: String) {
            val intent = Intent(context, ViolationDetailActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)

        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTopTitle).text = "违规违章"
    }

    /**
     * Reveals llLiveImages only when the list has entries; with an empty list the container keeps
     * its layout visibility and rvImages gets no adapter. URLs are copied into the adapter in list
     * order.
     */
    private fun showLiveImages(list: List<MediaInfo>) {
        // 现场照片
        if (list.isEmpty().not()) {
            this.findViewById<LinearLayout>(R.id.llLiveImages).visibility = View.VISIBLE
            val images = ArrayList<String>()
            list.forEach {
                val url: String = it.url
                images.add(url)
            }
            val adapter = ReportImageAdapter(images, this@ViolationDetailActivity)
            this.findViewById<RecyclerView>(R.id.rvImages).adapter = adapter
        }
    }


    /**
     * Unlike showLiveImages, this changes no container visibility. It only attaches an adapter to
     * rvSignImages when the list has entries.
     */
    private fun showSignImages(list: List<MediaInfo>) {
        // 签字照片

        if (list.isEmpty().not()) {
            val images = ArrayList<String>()
            list.forEach {
                val url: String = it.url
                images.add(url)
            }
            // CENTER_INSIDE scales each image down to fit fully inside its view instead of
            // cropping it.
            val adapter = ReportImageAdapter(
                images,
                this@ViolationDetailActivity,
                ImageView.ScaleType.CENTER_INSIDE
            )
            this.findViewById<RecyclerView>(R.id.rvSignImages).adapter = adapter
        }
    }

    fun getDetailMsg() {
        showSubLoading()
        // This is null when the activity was started without the extra, and it is passed to the
        // request unchanged.
        val id = intent.getStringExtra("id")
        // The request runs on the io scheduler and its callbacks run on the main thread, which the
        // view writes in onCorrectData require.
        ApiClient.getService().getPeccancyDetail(id).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(object : MineObserver<ViolationDetailBean>() {
            // The loading view is hidden and a toast is shown before the base observer's own error
            // handling runs.
            override fun onError(e: Throwable) {
                hideLoadingView()
                toastMsg("获取详情数据失败")
                super.onError(e)
            }

            override fun onCorrectData(data: ViolationDetailBean?) {
                hideLoadingView()
                // When data is null, only the loading view is hidden and every field keeps its
                // layout default.
                data?.apply {

                    contractorName?.let {
                        findViewById<MyItemView>(R.id.mivSelectDepartment).setRightStr(it)
                    }
                    contractorType?.let {
                        findViewById<MyItemView>(R.id.mivDepartmentType).setRightStr(it)

                    }
                    peccancyEmployeeName?.let {
                        findViewById<TextView>(R.id.tvSelectViolator).text = it
                    }
                    peccancyDate?.let {
                        findViewById<MyItemView>(R.id.mivSelectDate).setRightStr(it)
                    }
                    peccancyDescribe?.let {
                        findViewById<TextView>(R.id.tvDespcrition).text = it
                        // autoSetTextHeight runs after the text is assigned, so it measures the
                        // new content; tvResult below follows the same order.
                        ViewUtil.autoSetTextHeight(findViewById<TextView>(R.id.tvDespcrition))
                    }
                    handleResult?.let {
                        findViewById<TextView>(R.id.tvResult).text = it
                        ViewUtil.autoSetTextHeight(findViewById<TextView>(R.id.tvResult))
                    }
                    // Both image lists are passed on without a null or emptiness check; the show
                    // methods skip empty lists.
                    val liveImages = liveImgList

                    val signImages = signImgList
                    // 现场照片
                    showLiveImages(liveImages)
                    showSignImages(signImages)
                    //提交信息
                    submitUserName?.let {
                        findViewById<MyItemView>(R.id.mivSubmitPerson).setRightStr(it)
                    }
                    createTime?.let {
                        // The timestamp goes through DateUtil.removeSeconds before display.
                        findViewById<MyItemView>(R.id.mivSubmitDate).setRightStr(
                            DateUtil.removeSeconds(
                                it
                            )
                        )
                    }
                    // 如果是外部人员还需要展示外部人员信息
                    if (peccancyUserType == 2) {
                        findViewById<LinearLayout>(R.id.llViolationOuter).visibility = View.VISIBLE
                        findViewById<MyItemView>(R.id.mivInputNumber).setRightText(peccancyMobile ?: "--")
                        findViewById<MyItemView>(R.id.mivInputIDCardNumber).setRightText(
                            peccancyIdNumber ?: "--"
                        )
                        findViewById<MyItemView>(R.id.mivInputContractorPosition).setRightText(
                            peccancyPostName ?: "--"
                        )
                    }
                    // The tag is set whenever data is non-null. It shows the first label only for
                    // type 2 and the second for every other value.
                    findViewById<TextView>(R.id.tvTagCategory).text =
                        if (peccancyUserType == 2) "系统外" else "系统内"
                }


            }
        })
    }

    /**
     * The detail is fetched once per initData call, after the base class has run its own setup.
     */
    override fun initData() {
        super.initData()
        getDetailMsg()
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object :DebouncedClickListener(){
            // The click body only navigates back.
            override fun click(view: View) {
                onBackPressed()
            }

        })
    }
}
