/*
 * Presenter for the personal info screen, which fetches and updates the user's profile and loads
 * two dictionary lists keyed by category and company id. Every call goes through the nullable
 * mModel, so a null model means no request is made and addDisposable receives null. Successful
 * results go to the view unchanged. Every failure is written through LogUtil, and all of them
 * except the one in getPersonalInfo also run MineObserver's onError.
 */
package com.quatevik.ui.mine.presenter

import com.library.base.MineObserver
import com.library.utils.LogUtil
import com.quatevik.bean.GetUserInfoBody
import com.quatevik.bean.PersonalInfoBean
import com.quatevik.ui.mine.contract.PersonalInfoContract
import com.quatevik.ui.mine.model.PersonalInfoModel
import com.quatevik.ui.personwork.bean.DictionaryItemBean

class PersonalInfoPresenter : PersonalInfoContract.Presenter() {
    override fun createModel(): PersonalInfoContract.Model = PersonalInfoModel()

    override fun getPersonalInfo() {

        // This onError only logs: MineObserver's handling is skipped and the view gets no signal
        // that loading failed.
        addDisposable(mModel?.getPersonalInfo()?.subscribeWith(object : MineObserver<PersonalInfoBean>() {
            override fun onCorrectData(data: PersonalInfoBean?) {
                mView?.setPersonalInfo(data)
            }

            override fun onError(e: Throwable) {
                LogUtil.log("获取个人信息数据失败:$e")
            }
        }))
    }

    /**
     * On a failed update the call goes both to MineObserver and to the log.
     */
    override fun updatePersonalInfo(body: GetUserInfoBody, sign: String) {
        addDisposable(mModel?.updatePersonalInfo(body, sign)?.subscribeWith(object : MineObserver<PersonalInfoBean>() {
            override fun onCorrectData(data: PersonalInfoBean?) {
                mView?.updateInfoSuccess(data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.log("更新个人信息数据失败:$e")
            }
        }))
    }

    override fun getDictionNaryList(category: String?, companyId: String?) {
        // category and companyId pass through unchanged, null included, and the result is
        // delivered through onGetEmployeeTypeListSuccess.
        addDisposable(mModel?.getDictionNaryList(category,companyId)?.subscribeWith(object : MineObserver<DictionaryItemBean>(){
            override fun onCorrectData(bean: DictionaryItemBean?) {
                mView?.onGetEmployeeTypeListSuccess(bean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.log("获取隐患类型列表数据失败: $e")
            }
        }))
    }

    override fun getAcademicList(category: String?, companyId: String?) {
        // Same pattern as getDictionNaryList, but the result goes to onGetAcademicListSuccess.
        addDisposable(mModel?.getAcademicList(category, companyId)?.subscribeWith(object : MineObserver<DictionaryItemBean>(){
            override fun onCorrectData(bean: DictionaryItemBean?) {
                mView?.onGetAcademicListSuccess(bean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.log("获取学历列表数据失败: $e")
            }
        }))
    }
}
