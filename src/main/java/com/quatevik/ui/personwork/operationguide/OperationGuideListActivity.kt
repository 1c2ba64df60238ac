/*
 * Loads the operation guide tree for the signed-in user's department through the presenter, then
 * shows the first returned department's guides and child departments. Clicking a child department
 * posts the data as a sticky OperationDataTranscationEvent and then opens
 * OperationGuideChildListActivity, which picks the event up when it registers. The post must come
 * first so that screen can find its data. Clicking a guide previews images in place and sends
 * other files to a document viewer.
 */
package com.quatevik.ui.personwork.operationguide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.hitomi.tilibrary.transfer.Transferee
import com.library.base.BaseMvpActivity
import com.library.ui.ShowDocumentActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.utils.LogUtil
import com.library.utils.ScreenUtil
import com.library.widget.RvItemDecoration
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.bean.OperationGuideBean
import com.quatevik.event.OperationDataTranscationEvent
import com.quatevik.ui.personwork.adapter.OperationGuideAdapter
import com.quatevik.ui.personwork.contract.OperationGuideListContract
import com.quatevik.ui.personwork.jobguide.PositionSearchActivity
import com.quatevik.ui.personwork.presenter.OperationGuideListPresenter
import com.quatevik.utils.ImagePreviewUtil

import kotlinx.android.synthetic.main.personal_operation_card_list_activity.*

import java.util.ArrayList

class OperationGuideListActivity : BaseMvpActivity<OperationGuideListPresenter>(), OperationGuideListContract.View {

    private var year=2020
    var type=1
    /**
     * Holds the image preview opened from a guide click so that onDestroy can release it.
     */
    var transfer: Transferee?=null

    companion object {
        /**
         * These extra keys are read by initView here and written by
         * OperationGuideChildListActivity's starter.
         */
        val CARD_TYPE="card_type"
        val CARD_TITLE="card_title"
        fun toJobCardListActivity(context:Context,type:Int, title:String){
            val intent= Intent(context,OperationGuideListActivity::class.java)
            intent.putExtra(CARD_TYPE,type)
            intent.putExtra(CARD_TITLE,title)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.personal_operation_card_list_activity
    }

    override fun initLisenter() {
        super.initLisenter()
        ivTopBack?.setOnClickListener(object : DebouncedClickListener(){
            override fun click(v: View) {
                onBackPressed()
            }
        })

        btnGroup?.setOnClickListener(object : DebouncedClickListener(){
            override fun click(v: View) {
                PositionSearchActivity.toPositionSearchActivity(this@OperationGuideListActivity, type)
            }

        })
    }

    override fun init() {
        //获取数据源
        val departmentId= LoginUtil.departmentId
        // The presenter delivers the result to showOperationGuideList.
        mPresenter?.getOperationGuideList(departmentId,"",1,1000)
    }

    override fun createPresenter(): OperationGuideListPresenter {
        return OperationGuideListPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Defaults to 1 when the starter gave no type, and the value is passed on to the adapter,
        // the search screen and the child screen's event.
        type=intent.getIntExtra(CARD_TYPE,1)
        tvTopTitle?.text="安全生产作业指南"

        val itemDecoration= RvItemDecoration(ScreenUtil.getScreenWidth()-ScreenUtil.dp2px(32f),2,resources.getColor(R.color.lineColor))
        rvList.addItemDecoration(itemDecoration)
    }

    override fun showLoading() {
        showSubLoading()
    }

    override fun hidenLoading() {
        dimissSubLoaing()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (transfer != null) {
            transfer?.destroy()
        }
    }
    /**
     * Only data[0] is used as the root, and any other elements travel only inside the JSON sent on
     * a department click.
     */
    override fun showOperationGuideList(data: MutableList<OperationGuideBean>?) {
        if(data!=null && data.size > 0){
            val userList = data[0].sopGuideList
            val childList = data[0].child
            // A new adapter is built for each result over the bean's own lists, so unlike the
            // child screen there is no in-place refresh.
            var mTeamAdapter = OperationGuideAdapter(userList, childList, this,type)
            rvList.adapter=mTeamAdapter
            mTeamAdapter.setOnItemClickListener(object : OperationGuideAdapter.OnItemClickListener{
                override fun onDepartmentClick(position: Int) {
                    // Both the whole list and the clicked child are serialized, and the current
                    // title is forwarded so the child screen can show the same heading.
                    var json = JsonUtil.toJson(data)
                    var sonJson = JsonUtil.toJson(childList?.get(position))
                    // Posted as sticky and before the start call so that the event is still
                    // waiting when the new activity registers.
                    EventBusUtils.postSticky(OperationDataTranscationEvent(json,sonJson,type,tvTopTitle.text.toString()))
                    OperationGuideChildListActivity.starOperationGuideChildListActivity(mActivity,type,tvTopTitle.text.toString())
                }

                override fun onStaffClick(position: Int) {
                    val guideFile = userList?.get(position)?.guidePath
                    var title = userList?.get(position)?.title
                    if (guideFile != null) {
                        // This follows the same rule as the child screen: "scan.jpeg" opens a
                        // preview, while "scan.JPG", "manual.pdf" or a dotless path open
                        // ShowDocumentActivity with fileUrl and fileName extras.
                        val urlSuffix: String = guideFile.substring(guideFile.lastIndexOf(".")+1)
                        LogUtil.log("urlSuffix=== $urlSuffix")
                        when (urlSuffix) {
                            "jpg", "jpeg", "png", "gif" -> {
                                val images: MutableList<String?> = ArrayList()
                                images.add(guideFile)
                                transfer = if (images.size > 0) {
                                    ImagePreviewUtil.showImages(this@OperationGuideListActivity, 0, images)
                                } else {
                                    toastMsg("该图片无法预览")
                                    return
                                }
                            }
                            else -> {
                                val intent = Intent()
                                intent.putExtra("fileUrl", guideFile)
                                intent.putExtra("fileName", title)
                                intent.setClass(this@OperationGuideListActivity, ShowDocumentActivity::class.java)
                                startActivity(intent)
                                return
                            }
                        }
                    }
                }

            })
        }else{
            // A null or empty result only reveals the empty view, and no adapter is set.
            llEmpty.visibility= View.VISIBLE
        }
    }

}
