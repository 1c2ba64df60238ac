/*
 * Shows the documents of one category for an owner. initView sets the title from the category type
 * extra, shows the category name and attaches the list adapter; init then asks the presenter for
 * the owner's documents, and showThreeRuleDetailList copies the result into mData. Tapping a row
 * chooses a viewer from the URL's suffix: images open in a previewer kept in transfer and released
 * in onDestroy, and other files open in ShowDocumentActivity.
 */
package com.quatevik.ui.personwork.threesystemdetail

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hitomi.tilibrary.transfer.Transferee
import com.library.base.BaseMvpActivity
import com.library.ui.ShowDocumentActivity
import com.library.utils.LogUtil
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.ui.personwork.RulesThirdAdapter
import com.quatevik.ui.personwork.bean.ThreeRuleDocumentBean
import com.quatevik.utils.ImagePreviewUtil

/**
 * Intent extra keys that callers use to pass the category type, the owner id and the category name
 * to this screen.
 */
const val CATEGORYTYPE ="categoryType"
const val OWNERId ="ownerId"
const val THREERULECATEGORYNAME ="threeRuleCategoryName"
class ThreeRuleThirdActivity : BaseMvpActivity<ThreeRuleDocumentPresenter>(), ThreeRuleDocumentContract.View {

    private  lateinit var rulesThirdAdapter: RulesThirdAdapter
    var mData: MutableList<ThreeRuleDocumentBean> = mutableListOf()

    private var transfer: Transferee? = null

    override fun init() {
        super.init()
        // The owner id comes from the launching intent and is null if that extra is absent; the
        // company id comes from LoginUtil.
        mPresenter.getThreeRuleDetailList(LoginUtil.companyId,intent.getStringExtra(OWNERId))
    }

    override fun initLisenter() {
        super.initLisenter()
        // rulesThirdAdapter is lateinit and assigned in initView, so this must run after initView
        // or it throws UninitializedPropertyAccessException.
        rulesThirdAdapter.setOnItemClickListener { adapter, view, position ->
            var fileurl = mData[position].url
            // The text after the last dot is the suffix, e.g. "docs/plan.pdf" gives "pdf"; with no
            // dot, lastIndexOf returns -1 and the whole URL is taken. The match below is
            // case-sensitive.
            var urlSuffix =
                fileurl.substring(fileurl.lastIndexOf(".") + 1, fileurl.length)
            LogUtil.log("urlSuffix=== $urlSuffix")
            val urlList = java.util.ArrayList<String>()
                // Images open in the previewer, any other file in the document viewer
                when (urlSuffix) {

                    "gif", "jpg", "png", "jpeg" -> {
                        urlList.add(fileurl)
                        if (urlList.size > 0) {
                            // The previewer starts at index 0 of a one-item list; the reference is
                            // kept so onDestroy can release it.
                            transfer = ImagePreviewUtil.showImages(
                                this@ThreeRuleThirdActivity,
                                0,
                                urlList
                            )
                        } else {
                            toastMsg("该图片无法预览")
                        }
                    }

                    else -> {
                        val intent = Intent()
                        // ShowDocumentActivity reads the file location and display name from these
                        // two extras.
                        intent.putExtra("fileUrl", fileurl)
                        intent.putExtra("fileName", mData[position].fileName)
                        intent.setClass(this@ThreeRuleThirdActivity, ShowDocumentActivity::class.java)
                        startActivity(intent)
                    }

                }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivTopBack).setOnClickListener { finish() }
        var  categorytitle: String
        // A missing extra defaults to 1, so the first title is shown.
        when(intent.getIntExtra(CATEGORYTYPE,1)){
            1 ->{
                categorytitle= "安全生产责任制"
            }
            2 ->{
                categorytitle= "安全生产管理制度"
            }
            3 ->{
                categorytitle= "安全生产操作规程"
            }
            else ->{
                categorytitle= ""
            }
        }
        findViewById<TextView>(R.id.tvTopTitle).text =categorytitle
        findViewById<TextView>(R.id.tvCategoryName).text =intent.getStringExtra(THREERULECATEGORYNAME)
        findViewById<RecyclerView>(R.id.rvFileList).layoutManager  =
            LinearLayoutManager(this)
        rulesThirdAdapter  =
            RulesThirdAdapter(mData)
        findViewById<RecyclerView>(R.id.rvFileList).adapter = rulesThirdAdapter
        // Shows whatever mData holds until the presenter delivers the list.
        rulesThirdAdapter.setNewData(mData)

    }

    override fun getLayoutId(): Int = R.layout.activity_three_rule_third
    override fun onDestroy() {
        super.onDestroy()
        // transfer is set only after an image has been previewed.
        if (transfer != null) {
            transfer?.destroy()
        }
    }

    override fun createPresenter(): ThreeRuleDocumentPresenter   =  ThreeRuleDocumentPresenter()
    override fun showThreeRuleDetailList(bean: List<ThreeRuleDocumentBean>?) {
        // mData is refilled because the click listener looks rows up by position in it, so it has
        // to match what the adapter displays.
        mData.clear()
        if (bean != null) {
            mData.addAll(bean)
        }
        // The adapter receives the incoming list itself, while mData holds its own copy of the
        // same elements.
        rulesThirdAdapter.setNewData(bean as MutableList<ThreeRuleDocumentBean>?)
        // Both a null and an empty result leave mData at size 0, so either case shows the empty
        // layout.
        if(mData.size==0){
            rulesThirdAdapter.setEmptyView(R.layout.layout_empty)
        }
    }

}
