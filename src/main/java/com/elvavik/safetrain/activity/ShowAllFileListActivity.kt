/*
 * Shows a training item's media list, passed in through the Intent, and opens each entry by its
 * file suffix. Images open in an in-app preview, recognised video types open VideoPlayActivity,
 * and anything else opens ShowDocumentActivity. managerStatus 3 treats every item as already
 * handled: videos count as finished, no confirm button is offered, and progress events are
 * ignored. For any other managerStatus, SetCurrentProgressEvent messages from EventBus write
 * progress back into trainList and redraw the list.
 */
package com.elvavik.safetrain.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hitomi.tilibrary.transfer.Transferee
import com.library.base.BaseActivity
import com.library.event.SetCurrentProgressEvent
import com.library.ui.ShowDocumentActivity
import com.library.utils.EventBusUtils
import com.library.utils.LogUtil
import com.library.utils.StatusLayoutManagerUtil
import com.elvavik.safetrain.R
import com.elvavik.safetrain.adapter.TrainChildDocumentListAdapter
import com.elvavik.safetrain.bean.Media
import com.elvavik.safetrain.util.VideoUtil
import com.elvavik.safetrain.video.VideoPlayActivity
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.quatevik.utils.ImagePreviewUtil
import java.util.Locale

class ShowAllFileListActivity : BaseActivity() {
    private var statusLayoutManager: StatusLayoutManager? = null
    private var trainAdapter: TrainChildDocumentListAdapter? = null
    private var trainList: MutableList<Media> = ArrayList()
    private var transfer: Transferee? = null
    var id: String = ""
    var clickPosition: Int = 0
    /**
     * Always overwritten in initData, where a missing extra gives 0, not this default.
     */
    var managerStatus: Int = 2

    override fun getLayoutId(): Int {
        return R.layout.activity_all_file_list
    }

    /**
     * Also runs again from the error-layout retry. Each run re-reads all extras and replaces
     * trainList.
     */
    override fun initData() {
        super.initData()
        clickPosition = intent.getIntExtra("clickPosition", 0)
        managerStatus = intent.getIntExtra("managerStatus", 0)
        // The "medias" extra is required; the !! throws if it is absent.
        trainList = intent.getParcelableArrayListExtra<Media>("medias")!!
        // A missing extra becomes the literal text "null" through toString. That text is then
        // forwarded as "id".
        id = intent.getStringExtra("id").toString()

        trainAdapter?.setList(trainList)

        LogUtil.log("id ===" + intent.getStringExtra("id"))
    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView?>(R.id.ivTopBack)?.setOnClickListener(View.OnClickListener {
            finish()
        })

        // position indexes trainList directly, so the adapter must be showing this same list.
        trainAdapter?.setOnItemClickListener { _, _, position ->
            val url = trainList?.get(position)?.url ?: ""
            // Takes the text after the last dot and lowercases it. For example, ".../Plan.PDF"
            // gives "pdf". With no dot, lastIndexOf gives -1, so the whole url becomes the suffix.
            val urlSuffix =
                url.substring(url.lastIndexOf(".") + 1, url.length).lowercase(Locale.getDefault())

            LogUtil.log("urlSuffix=== $urlSuffix")

            if (urlSuffix == "jpg" || urlSuffix == "jpeg" || urlSuffix == "gif" || urlSuffix == "png") {
                val list: MutableList<String> = ArrayList()
                list.add(url)
                if (list.isNotEmpty()) {
                    // The preview gets a one-image list starting at index 0. The returned
                    // Transferee is kept so onDestroy can release it.
                    transfer = ImagePreviewUtil.showImages(this, 0, list)
                } else {
                    toastMsg("该图片无法预览")
                }
            } else {
                val isVideo: Boolean = VideoUtil.isVideo(urlSuffix)
                if (isVideo) {
                    val intent = Intent(this, VideoPlayActivity::class.java)
                    intent.putExtra("id", id)
                    intent.putExtra("mediaId", trainList[position].mediaId)
                    // The item's duration, which onHaveConfirmFinishEvent refreshes from events,
                    // is sent as the playback start position.
                    intent.putExtra("playStartPosition", trainList[position].duration)
                    intent.putExtra("videoUrl", url)

                    // Finished is true when managerStatus is 3 or the item status is 2. For
                    // example, managerStatus 1 with status 1 gives false.
                    var isFinished = true
                    if (managerStatus != 3) {
                        if (trainList[position].status != 2) {
                            isFinished = false
                        }
                    }

                    intent.putExtra("isFinished", isFinished)
                    // onHaveConfirmFinishEvent uses event.position as an index into trainList, so
                    // reported positions must be indexes into this list.
                    intent.putExtra("itemPosition", position)
                    intent.putExtra("videoTitle", trainList[position].fileName)

                    startActivity(intent)
                } else {
                    val intent = Intent()
                    intent.putExtra("id", id)
                    intent.putExtra("mediaId", trainList[position].mediaId)
                    intent.putExtra("fileUrl", url)
                    intent.putExtra("fileName", trainList[position].fileName)
                    // The confirm button shows only for status 1, and never when managerStatus is
                    // 3.
                    var isShowCofirmButton = false
                    val status = trainList[position].status
                    if (managerStatus != 3) {
                        if (status == 1) {
                            isShowCofirmButton = true
                        }
                    }

                    intent.putExtra("isShowCofirmButton", isShowCofirmButton)
                    intent.putExtra("clickPosition", position)
                    intent.setClass(this, ShowDocumentActivity::class.java)
                    startActivity(intent)
                }
            }
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Registration happens here, so events can arrive once the view is set up.
        EventBusUtils.registerIfNotRegistered(this)
        val intent: Intent? = intent
        if (intent != null) {
            val title = intent.getStringExtra("trainingContent")
            if (title != null) {
                findViewById<TextView>(R.id.tvTopTitle).setText(title)
            }
        }
        // The status layout wraps rvTrainList; its error action re-runs initData.
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(
            findViewById<RecyclerView>(R.id.rvTrainList),
            object : StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    initData()
                }
            })
        trainAdapter = TrainChildDocumentListAdapter()
        findViewById<RecyclerView>(R.id.rvTrainList).adapter = trainAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        transfer?.destroy()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHaveConfirmFinishEvent(event: SetCurrentProgressEvent?) {
        // Runs on the main thread, so it can touch the adapter directly.
        if (event != null) {
            if (managerStatus == 3) {
                return
            }

            // A zero rateProgress leaves the item unchanged. event.position must lie within
            // trainList, or the index lookup throws.
            if (event.rateProgress != 0) {
                trainList!![event.position].duration = event.duration
                trainList!![event.position].rateProgress = event.rateProgress
                trainList!![event.position].status = event.status
                // A full refresh redraws every row, not only the changed one.
                trainAdapter?.notifyDataSetChanged()
            }
        }
    }
}
