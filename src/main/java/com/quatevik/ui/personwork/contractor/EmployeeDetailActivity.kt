/*
 * Shows one contractor employee's details, fetched by the id extra that toActivity puts into the
 * launching Intent. BaseActivity calls the overrides: initView sets the header title, initData
 * starts getDetailMsg, and initListener wires the back button. getDetailMsg runs the request on an
 * io thread and handles the result on the main thread. It fills the item rows, then passes the
 * photo and certificate sections to showLiveImages and initCards, which hide their section when
 * given nothing to show.
 */
package com.quatevik.ui.personwork.contractor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.library.utils.DebouncedClickListener
import com.quatevik.R
import com.quatevik.bean.MediaInfo
import com.quatevik.ui.personwork.adapter.EmployeeCardAdapter
import com.quatevik.ui.personwork.bean.EmployeeDetailBean
import com.quatevik.ui.taskcenter.images.ReportImageAdapter
import com.quatevik.widget.MyItemView

import app.remote.api.ApiClient
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class EmployeeDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_employee_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTopTitle).text = "员工详情"

    }

    override fun initData() {
        super.initData()
        getDetailMsg()
    }

    override fun initListener() {
        super.initListener()

        findViewById<ImageView>(R.id.ivTopBack)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun click(v: View) {
                onBackPressed()
            }
        })

    }

    /**
     * A null or empty list hides the whole certificate block; otherwise a fresh
     * EmployeeCardAdapter is attached and filled. When papers is null this method is not called at
     * all, so the block keeps the visibility set in the layout.
     */
    private fun initCards(cardList: List<EmployeeDetailBean.Paper>?) {
        if (cardList == null || cardList.size == 0) {
            // 没有数据
            findViewById<LinearLayout>(R.id.llCardMsg).visibility = View.GONE
            return
        }

        // 有数据
        val adapter = EmployeeCardAdapter()
        findViewById<RecyclerView>(R.id.rvCards).adapter = adapter
        if (cardList.size > 0) {
            adapter.setList(cardList)
        }
    }

    /**
     * Receives zero or one photo from onCorrectData. Each MediaInfo is reduced to its url for
     * ReportImageAdapter. With no photo, the photo block is hidden and the education row's bottom
     * line is removed.
     */
    private fun showLiveImages(list: List<MediaInfo>) {
        if (list.size > 0){
            val realList = mutableListOf<String>()
            list.forEach {
                realList.add(it.url)
            }
            val imgAdapter = ReportImageAdapter(realList, this)
            findViewById<RecyclerView>(R.id.rvImages).adapter = imgAdapter
        } else {
            // 没有数据
            findViewById<LinearLayout>(R.id.llpersonalPhoto).visibility = View.GONE
            findViewById<MyItemView>(R.id.mivEducationValue).hideBottomLine()
        }
    }

    /**
     * 获取后台数据
     */
    fun getDetailMsg() {
        showSubLoading()
        // The key must match the one toActivity writes; the value is null if the activity was
        // started without it.
        val id = intent.getStringExtra("id")
        ApiClient.getService().getContractorEmployee(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : MineObserver<EmployeeDetailBean>() {

                // Clears the loading indicator before showing the toast, then lets MineObserver
                // run its own error handling.
                override fun onError(e: Throwable) {
                    hideLoadingView()
                    toastMsg("获取详情数据失败")
                    super.onError(e)
                }

                override fun onCorrectData(data: EmployeeDetailBean?) {
                    hideLoadingView()
                    // For a null body the loading view is already gone and every row keeps its
                    // layout text.
                    if (data == null) return

                    // Each field fills its row only when non-null, so a missing value leaves that
                    // row as laid out.
                    data.name?.let {
                        findViewById<MyItemView>(R.id.mivName).setRightStr(it)
                    }
                    data.gender?.let {
                        // Gender 1 picks the first label; any other number, such as 0 or 2, picks
                        // the second.
                        findViewById<MyItemView>(R.id.mivGender).setRightStr(if (it == 1) "男" else "女")
                    }
                    data.mobile?.let {
                        findViewById<MyItemView>(R.id.mivMobile).setRightStr(it)
                    }
                    data.idNumber?.let {
                        findViewById<MyItemView>(R.id.mivIdNumber).setRightStr(it)
                    }
                    data.postName?.let {
                        findViewById<MyItemView>(R.id.mivPostName).setRightStr(it)
                    }
                    data.educationValue?.let {
                        findViewById<MyItemView>(R.id.mivEducationValue).setRightStr(it)
                    }

                    // headPhoto
                    val liveMedia: MutableList<MediaInfo> = mutableListOf()
                    // Only a photo with a non-empty url is kept. A photo whose url is empty or
                    // null therefore counts as no photo, and showLiveImages hides the section.
                    data.headedPhoto?.let {
                        if (it.url?.isNotEmpty() == true) {
                            liveMedia.add(it)
                        }
                    }

                    showLiveImages(liveMedia)

                    data.papers?.let {
                        initCards(it as List<EmployeeDetailBean.Paper>)
                    }
                }
            })
    }

    companion object {
        /**
         * Entry point for other screens; the id is stored under the same "id" key that
         * getDetailMsg reads.
         */
        fun toActivity(context: Context, id: String) {
            context.startActivity(Intent(context, EmployeeDetailActivity::class.java).apply {
                putExtra("id", id)
            })
        }
    }
}
