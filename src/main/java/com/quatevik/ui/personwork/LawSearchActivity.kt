/*
 * Runs a law-rule search screen. On start it asks the presenter for recommendation tags and lists
 * search history kept in LitePal. A keyboard search asks the presenter for results, hides the
 * history panel and shows the result list. The presenter answers through setLawRuleList,
 * setRecommendList or setErrorView, which switch the status layout. Tapping a result opens it in
 * WebViewActivity and stores it as history with the current keyword. Tapping a history row reopens
 * that page, and a confirm dialog deletes all history. The adapters hold mData and historyData, so
 * both lists are cleared and refilled in place rather than replaced.
 */
package com.quatevik.ui.personwork

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.library.base.BaseMvpActivity
import com.library.utils.DebouncedClickListener
import com.library.utils.LogUtil
import com.library.widget.CommonDialog
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.db.LawRuleBean
import com.quatevik.db.LawRuleListBean
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.contract.LawRuleContract
import com.quatevik.ui.personwork.presenter.LawRulePresenter
import com.quatevik.utils.StatusLayoutManagerUtil
import com.quatevik.webview.WebViewActivity
import com.quatevik.widget.ClearEditText
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager
import org.litepal.LitePal

class LawSearchActivity : BaseMvpActivity<LawRulePresenter>(), LawRuleContract.View {

    override fun getLayoutId(): Int = R.layout.activity_lawsearch

    override fun createPresenter(): LawRulePresenter = LawRulePresenter()
    lateinit var rvSearchList: RecyclerView
    private var statusLayoutManager: StatusLayoutManager? = null

    lateinit var lawRuleAdapter: SearchLawRuleAdapter
    var mData = mutableListOf<LawRuleBean>()

    lateinit var historyAdapter: SearchLawRuleAdapter
    var historyData = mutableListOf<LawRuleBean>()
    /**
     * Last submitted query, copied into each history row saved when a result is tapped.
     */
    var keywords: String? = ""

    override fun init() {
        super.init()
        // The tag names come back through setRecommendList.
        mPresenter?.getRecommendList("article.history", LoginUtil.companyId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Opens or creates the LitePal database before refreshHistory reads from it below.
        LitePal.getDatabase()
        rvSearchList = findViewById(R.id.rvSearchList)
        statusLayoutManager = StatusLayoutManagerUtil.setupStatusLayoutManager(
            rvSearchList,
            object : StatusLayoutManagerUtil.OnErrorClickListener {
                override fun onErrorClick() {
                    // Retry from the error layout repeats the search with the current text and an
                    // empty category.
                    getLawList("", findViewById<ClearEditText>(R.id.cetText).text.toString())
                }
            }
        )

        rvSearchList.layoutManager = LinearLayoutManager(mActivity)
        lawRuleAdapter = SearchLawRuleAdapter(mData)
        rvSearchList.adapter = lawRuleAdapter

        findViewById<RecyclerView>(R.id.rvSearchHistory).layoutManager = LinearLayoutManager(mActivity)
        historyAdapter = SearchLawRuleAdapter(historyData)
        findViewById<RecyclerView>(R.id.rvSearchHistory).adapter = historyAdapter
        refreshHistory()

        initLisener()
    }

    /**
     * Reloads every stored LawRuleBean and reverses the order, so the last row returned by findAll
     * is shown first.
     */
    fun refreshHistory() {
        var iterable = LitePal.findAll(LawRuleBean::class.java)
        historyData.clear()
        iterable?.forEach {
            historyData.add(it)
        }
        historyData.reverse()
        historyAdapter.setNewData(historyData)
    }

    private fun initLisener() {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            finish()
        }

        findViewById<ClearEditText>(R.id.cetText).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action starts a query; returning false leaves other actions to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getLawList("", findViewById<ClearEditText>(R.id.cetText).text.toString())
                    return true
                }
                return false
            }

        })
        lawRuleAdapter.setOnItemClickListener { adapter, view, position ->
            var bundle = Bundle().apply {
                putString("web_title", mData[position].title)
                putString("web_url", "https://article.content-host.example/article/detail/${mData[position].lawId}")
                LogUtil.log("法律法规搜索页面对应的url===https://article.content-host.example/article/detail/${mData[position].lawId}")
            }
            startClass(WebViewActivity::class.java, bundle)

            // A saved row with the same lawId is deleted first, so the tapped article moves to the
            // end of the table instead of being stored twice.
            var bean = LitePal.where("lawId = ?", mData[position].lawId.toString()).findFirst(LawRuleBean::class.java)
            if (bean != null) {
                if (bean.isSaved) {
                    LitePal.delete(LawRuleBean::class.java, bean.id)
                }
            }

            var bean1 = mData[position]
            bean1.searchKeyword = keywords
            // clearSavedState makes LitePal treat the bean as unsaved, so save() inserts a new row
            // rather than updating an old id.
            bean1.clearSavedState()
            bean1.save()

            refreshHistory()
        }

        historyAdapter.setOnItemClickListener { adapter, view, position ->
            var bundle = Bundle().apply {
                putString("web_title", historyData[position].title)
                if (historyData[position].lawId == 0L) historyData[position].content else historyData[position].lawId
                putString(
                    "web_url",
                    "https://article.content-host.example/article/detail/${historyData[position].lawId}"
                )
                LogUtil.log("法律法规搜索页面对应的url===https://article.content-host.example/article/detail/${historyData[position].lawId}")
            }
            startClass(WebViewActivity::class.java, bundle)
        }

        // The debounced listener keeps quick repeated taps from stacking confirm dialogs.
        findViewById<TextView>(R.id.tvCleanHistory).setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View?) {
                var dialog = CommonDialog(
                    this@LawSearchActivity,
                    "清空记录",
                    "你确定要清空历史记录吗，确认清空？",
                    true,
                    "取消",
                    "清空"
                )
                dialog.show()
                dialog.setLeftClick {
                    dialog.dismiss()
                }
                dialog.setRightClick {
                    // deleteAll returns the number of rows removed, so an empty history gives 0
                    // and still counts as success here.
                    var result = LitePal.deleteAll(LawRuleBean::class.java)
                    if (result >= 0) {
                        toastMsg("清空成功")
                        refreshHistory()
                        dialog.dismiss()
                    } else {
                        toastMsg("清空失败")
                    }

                }
            }

        })
    }

    /**
     * The success layout is shown first and replaced by the empty layout only for a zero-size
     * list. With a null bean, size?.== 0 is false, so an empty success list stays visible.
     */
    override fun setLawRuleList(bean: LawRuleListBean?) {
        statusLayoutManager?.showSuccessLayout()
        LogUtil.log("=======${bean?.items?.size}========")
        mData.clear()
        bean?.items?.forEach {
            // displayType 1 marks items as search results for the shared adapter class.
            it.displayType = 1
            mData.add(it)
        }
        if (bean?.items?.size == 0) {
            statusLayoutManager?.showEmptyLayout()
        }
        lawRuleAdapter.setNewData(mData)

    }

    /**
     * Requests page 1 with a page size of 1000, so all hits come back in one call. The keyword is
     * also handed to the adapter and stored in keywords.
     */
    fun getLawList(categoryId: String?, keyword: String?) {
        statusLayoutManager?.showLoadingLayout()
        mPresenter?.getLawRuleList(categoryId, keyword, 1, 1000, "")
        lawRuleAdapter.setKeyWord(keyword)
        keywords = keyword
        rvSearchList.visibility = View.VISIBLE
        // Once a search runs, history stays hidden for the rest of this screen.
        findViewById<LinearLayout>(R.id.linHistory).visibility = View.GONE

    }

    /**
     * Builds a fixed array of tag names from the dictionary items. A null bean or null items gives
     * an empty tag layout.
     */
    override fun setRecommendList(bean: DictionaryItemBean?) {
        var tag = mutableListOf<String>()
        bean?.items?.forEach {
            tag.add(it.name)
        }

        var tag2 = tag.toTypedArray()

        findViewById<TagFlowLayout>(R.id.flowLayout).adapter = object : TagAdapter<String>(tag2) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                val tv = layoutInflater.inflate(R.layout.item_recommend, parent, false) as TextView
                tv.text = t
                return tv
            }

        }

        findViewById<TagFlowLayout>(R.id.flowLayout)
            .setOnTagClickListener(TagFlowLayout.OnTagClickListener { view, position, parent ->
                findViewById<ClearEditText>(R.id.cetText).setText(tag2[position])
                true
            })
    }

    /**
     * Shows the error layout, whose click handler retries the search.
     */
    override fun setErrorView() {
        statusLayoutManager?.showErrorLayout()
    }
}
