/*
 * Sets up the equipment maintenance screen: it titles the top bar, wires a debounced back button
 * and hides the top-right action. It also attaches two image grids, each an RvAdapter over its own
 * list with the same image cap. On destroy it unregisters from EventBus and cancels any OSS upload
 * tasks held in ossAsyncTasks. The companion's toActivity starts the screen with a task id and a
 * task type as extras.
 */
package com.quatevik.ui.personwork.maintenanceorder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.bigkoo.pickerview.view.TimePickerView
import com.library.utils.DebouncedClickListener
import com.library.utils.EventBusUtils
import com.quatevik.R
import com.quatevik.bean.Department
import com.quatevik.bean.Staff
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.bean.section.ItemNode
import com.quatevik.ui.taskcenter.TaskDelayActivity
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.RvAdapter

class MaintenanceDetailActivity : BaseMaintainActivity() {


    /**
     * Drives the rvImagesDetail grid. It is backed by mDetailImageInfos.
     */
    private var mImageDetailAdapter: RvAdapter? = null
    val REQUEST_IMAGE_CAPTURE = 1
    private var categoryList: MutableList<DictionaryItemBean.ItemsBean>? = null
    private var entity: ItemNode? = null
    /**
     * Owned by the activity and handed to mImageDetailAdapter, which shows whatever this list
     * holds.
     */
    private val mDetailImageInfos: MutableList<ImageInfo?> = ArrayList<ImageInfo?>()
    private var mImageAdapter: RvAdapter? = null
    /**
     * Backing list for mImageAdapter on the rvImages grid.
     */
    private val mImageInfos: MutableList<ImageInfo?> = ArrayList<ImageInfo?>()
    /**
     * Stays null until assigned. onDestroy skips cancellation when it is null.
     */
    private var ossAsyncTasks: List<OSSAsyncTask<*>>? = null
    private var mTimePickerView: TimePickerView? = null


    private var dispatcherId: String = ""
    private var dispatcherName: String = ""
    private var departmentName: String = ""
    private var departmentId: String = ""

    private var dangerLevel: String = "2"
    private var selectedTroubleTypeId: String = ""

    private var mZhengGaiFuzenRen: Staff? = null
    private var mZhengGaiFuzenRenDepartment: Department? = null

    private var recordPosition: Int = -1

    private var mSelectDate: String = ""

    var checkPass: Boolean = true

    protected override fun getLayoutId(): Int {
        return R.layout.app_activity_maintenance
    }


    protected override fun initData() {
        super.initData()
    }

    protected override fun initView(savedInstanceState: Bundle?) {

        val title = findViewById<TextView?>(R.id.tvTopTitle)
        title?.text = "设备保养"

        val ivTopBack = findViewById<ImageView?>(R.id.ivTopBack)

        // Debouncing keeps rapid repeated taps from calling onBackPressed more than once in quick
        // succession.
        ivTopBack?.setOnClickListener(object : DebouncedClickListener() {
            protected override fun click(view: View) {
                this@MaintenanceDetailActivity.onBackPressed()
            }
        })

        this.categoryList = java.util.ArrayList<DictionaryItemBean.ItemsBean>()

        val tvTopRight = findViewById<TextView?>(R.id.tvTopRight)
        if (tvTopRight != null) {
            tvTopRight.visibility = View.INVISIBLE
        }

        // Both grids get MAX_IMAGE_SIZE (6) as their third argument.
        mImageAdapter = RvAdapter(mImageInfos, this, MAX_IMAGE_SIZE)
        val rvImages = findViewById<RecyclerView?>(R.id.rvImages)
        if (rvImages != null) {
            // With nested scrolling off, the grid moves with the surrounding NestedScrollView
            // instead of scrolling on its own.
            rvImages.isNestedScrollingEnabled = false
        }
        if (rvImages != null) {
            rvImages.adapter = mImageAdapter
        }

        // Unlike the other lookups, this one has no null check, so the layout must contain
        // scrollView.
        findViewById<NestedScrollView>(R.id.scrollView).smoothScrollTo(0, 0)

        mImageDetailAdapter = RvAdapter(mDetailImageInfos, this, MAX_IMAGE_SIZE)
        val rvImagesDetail = findViewById<RecyclerView?>(R.id.rvImagesDetail)
        if (rvImagesDetail != null) {
            rvImagesDetail.adapter = mImageDetailAdapter
        }
    }

    protected override fun onDestroy() {
        EventBusUtils.unregisterIfRegistered(this)
        if (ossAsyncTasks != null) {
            // Each pending upload is cancelled before super.onDestroy, so no upload work continues
            // for a destroyed screen.
            for (task: OSSAsyncTask<*> in ossAsyncTasks!!) {
                task.cancel()
            }
        }
        super.onDestroy()
    }

    companion object {
        private const val TAG_RISK_LEVEL = 1
        private const val TAG_DESC = 2

        private const val MAX_IMAGE_SIZE = 6
        private const val PICK_TAG = 1


        /**
         * Puts the task id under TaskDelayActivity.TASK_ID and the type under "taskType". Code
         * reading the intent must use these same keys.
         */
        fun toActivity(activity: Activity, taskID: String?, taskType: Int) {
            val intent = Intent(activity, MaintenanceDetailActivity::class.java)
            intent.putExtra(TaskDelayActivity.TASK_ID, taskID)
            intent.putExtra("taskType", taskType)
            activity.startActivity(intent)
        }
    }
}
