/*
 * Shows a titled image-upload grid whose picked images live in one list shared with its
 * RecyclerView adapter. Construction reads the title, tips, red-point flag and image limit from
 * XML attributes, then inflates the layout. The host calls bindActivity before the add button is
 * tapped, because the picker launch uses the bound activity, tag and limit. Results come back
 * through notifyAdapter, and the enable flag gates both adding and deleting.
 */
package com.quatevik.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.library.utils.LogUtil
import com.quatevik.R
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.ImageLibLauncher
import com.quatevik.ui.taskcenter.images.RvAdapter

/**
 *  上传图片控件
 */
class UploadImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var tvTitle: TextView
    private lateinit var tvTips: TextView
    private lateinit var tvRedPoint: TextView

    private lateinit var rvUploadImages: RecyclerView

    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced, which keeps the adapter's view of the data current.
     */
    private lateinit var mImageInfos: MutableList<ImageInfo>

    /**
     * Identifies this view's picker requests; notifyAdapter ignores results carrying any other
     * tag, so views bound with different tags each take only their own results.
     */
    private var tag = 1

    private var ossAsyncTaskList: List<OSSAsyncTask<*>>? = null

    private var mImageAdapter: RvAdapter? = null

    private lateinit var currentActivity: Activity


    /**
     * Starts as ui_defaultImageSize (6 when the attribute is absent) and is overwritten by
     * bindActivity.
     */
    private var MAX_IMAGE_SIZE = 6
    private var enable = true

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.UploadImageView)
        val title = typeArray.getString(R.styleable.UploadImageView_ui_title)
        val tips = typeArray.getString(R.styleable.UploadImageView_ui_tips)
        val showTips = typeArray.getBoolean(R.styleable.UploadImageView_ui_showTips, false)
        val showRedPoint = typeArray.getBoolean(R.styleable.UploadImageView_ui_showRedPoint, false)
        val defaultImageSize = typeArray.getInt(R.styleable.UploadImageView_ui_defaultImageSize, 6)
        MAX_IMAGE_SIZE = defaultImageSize
        // Passing this as the root attaches the inflated views to this LinearLayout, so the
        // findViewById calls below search those children.
        val view = LayoutInflater.from(context).inflate(R.layout.common_item_add_image, this)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvTips = view.findViewById(R.id.tvTips)
        tvRedPoint = view.findViewById(R.id.tvRedPoint)
        rvUploadImages = view.findViewById(R.id.rvUploadImages)
        tvTitle.text = title
        tvTips.text = tips
        tvRedPoint.visibility = if (showRedPoint) View.VISIBLE else View.GONE
        tvTips.visibility = if (showTips) View.VISIBLE else View.GONE
        initImage(context)
    }
    private fun initImage(context: Context) {
        mImageInfos = ArrayList()
        // A later limit set by bindActivity reaches both the selector and the adapter.
        mImageAdapter = RvAdapter(mImageInfos, context, MAX_IMAGE_SIZE)
        rvUploadImages.adapter = mImageAdapter
        mImageAdapter?.setOnItemClickListener(object : RvAdapter.OnImageActionListener {
            override fun onAddClick() {
                if (enable) {
                    go2Selector()
                } else return
            }

            override fun onDeleteClick(position: Int) {
                if (enable) {
                    // Removes by adapter position from the shared list and notifies only that
                    // item; while disabled the tap does nothing.
                    mImageInfos.removeAt(position)
                    mImageAdapter?.notifyItemRemoved(position)
                } else return
            }

        })
    }

    private fun go2Selector() {
        val build: ImageLibLauncher = ImageLibLauncher.Builder()
                .setMaxSize(MAX_IMAGE_SIZE)
                .setPickTag(tag)
                .setCheckedImages(mImageInfos).build()
        // Request code 1000; currentActivity is lateinit, so reaching this before bindActivity
        // throws UninitializedPropertyAccessException.
        build.launchForResult(currentActivity, 1000)
    }

    fun bindActivity(activity: Activity, tag: Int, maxSize: Int) {
        currentActivity = activity
        this.tag = tag
        this.MAX_IMAGE_SIZE = maxSize
        mImageAdapter?.setMaxCount(maxSize)
    }

    fun getImageInfoList(): List<ImageInfo> {
        // Returns the live backing list, not a copy, so later picks or deletions show through it.
        return mImageInfos
    }

    // 设置控件是否可以点击
    fun setEnable(enable: Boolean) {
        this.enable = enable
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    fun notifyAdapter(images: List<ImageInfo>, tempTag: Int) {
        // Example: bound with tag 2, a result with tempTag 1 leaves the list untouched, while
        // tempTag 2 clears it, refills it with the non-null images and redraws the whole grid.
        if (tempTag == tag) {
            mImageInfos.clear()
            for (value in images) {
                value?.let {
                    mImageInfos.add(it)
                }

            }
            LogUtil.log("mImageInfos==$mImageInfos")
            mImageAdapter?.notifyDataSetChanged()
        }
    }

    fun notifyAdapter(isShowDetail: Boolean) {
        // Only switches the adapter's read-only mode; the image list itself is unchanged.
        mImageAdapter?.setReadOnly(isShowDetail)
    }

}
