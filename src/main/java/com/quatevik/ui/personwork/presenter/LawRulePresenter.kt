/*
 * Requests a paged law-and-rule list and a list of recommended search tags from LawRuleModel and
 * forwards each to its own view setter. Only the list request shows the error view on failure; a
 * failed tag request is logged and nothing else.
 */
package com.quatevik.ui.personwork.presenter

import com.library.base.MineObserver
import com.library.utils.LogUtil
import com.quatevik.db.LawRuleListBean
import com.quatevik.ui.personwork.bean.DictionaryItemBean
import com.quatevik.ui.personwork.contract.LawRuleContract
import com.quatevik.ui.personwork.model.LawRuleModel

class LawRulePresenter : LawRuleContract.Presenter() {
    override fun createModel(): LawRuleContract.Modle = LawRuleModel()

    /**
     * Page number and size are passed straight through, and this presenter keeps no page counter,
     * so the caller must track which page to ask for next; categoryId, keyword and provinceId may
     * each be null.
     */
    override fun getLawRuleList(categoryId: String?, keyword: String?, currentPage: Int, pageSize: Int, provinceId: String?) {
        addDisposable(mModel.getLawRuleList(categoryId, keyword, currentPage, pageSize, provinceId)
                .subscribeWith(object : MineObserver<LawRuleListBean>() {
                    override fun onCorrectData(bean: LawRuleListBean?) {
                        mView?.setLawRuleList(bean)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtil.log("法律法规数据失败: $e")
                        mView?.setErrorView()
                    }
                }))
    }

    override fun getRecommendList(category: String?, companyId: String?) {
        addDisposable(mModel.getRecommendList(category, companyId)
                .subscribeWith(object : MineObserver<DictionaryItemBean>() {
                    override fun onCorrectData(bean: DictionaryItemBean?) {
                        mView?.setRecommendList(bean)
                    }

                    // There is no view callback here, so a failed tag load leaves the view
                    // untouched.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtil.log("获取搜索推荐标签列表数据失败: $e")
                    }
                }))
    }
}
