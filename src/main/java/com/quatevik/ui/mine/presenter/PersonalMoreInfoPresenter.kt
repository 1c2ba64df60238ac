/*
 * Presenter for the extra personal info screen. It submits the extra info, fetches the last
 * submitted info and its completion result by id, loads the admin user list, and fetches
 * dictionary items for a Categorys object in one request. Each call uses the nullable mModel and
 * hands its result to the view unchanged. Every onError calls super.onError first. Only
 * applyMoreInfo tells the view about a failure, through applyMoreInfoFailed; the other failures
 * stay with MineObserver, and the dictionary failure is also logged.
 */
package com.quatevik.ui.mine.presenter

import com.library.base.MineObserver
import com.library.utils.LogUtil
import com.quatevik.bean.Categorys
import com.quatevik.bean.CompleteResultBean
import com.quatevik.bean.GetAdminUsersBean
import com.quatevik.bean.PersonalMoreInfoBean
import com.quatevik.ui.mine.contract.PersonalMoreInfoContract
import com.quatevik.ui.mine.model.PersonalMoreInfoModel
import com.quatevik.ui.personwork.bean.MultiDictionaryItemBean

class PersonalMoreInfoPresenter : PersonalMoreInfoContract.Presenter() {

    override fun createModel(): PersonalMoreInfoContract.Model = PersonalMoreInfoModel()

    override fun applyMoreInfo(body: PersonalMoreInfoBean, sign: String) {
        // The reply is typed as the same bean class that was sent, and it is the returned
        // instance, possibly null, that reaches applyMoreInfoSuccess.
        addDisposable(mModel?.applyMoreInfo(body, sign)?.subscribeWith(object : MineObserver<PersonalMoreInfoBean>() {

            override fun onCorrectData(data: PersonalMoreInfoBean?) {
               mView?.applyMoreInfoSuccess(data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.applyMoreInfoFailed()
            }
        }))
    }

    override fun getLastMoreInfo(id: String) {
        // getLastMoreInfo and getCompleteResult both take an id and send nothing to the view on
        // error.
        addDisposable(mModel?.getLastMoreInfo(id)?.subscribeWith(object : MineObserver<PersonalMoreInfoBean>() {
            override fun onCorrectData(data: PersonalMoreInfoBean?) {
                mView?.setMoreInfo(data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        }))
    }

    /**
     * The admin list reaches the view as received, possibly null.
     */
    override fun getAdminUsers() {
        addDisposable(mModel?.getAdminUsers()?.subscribeWith(object : MineObserver<List<GetAdminUsersBean?>>() {

            override fun onCorrectData(data: List<GetAdminUsersBean?>?) {
                mView?.setAdminUser(data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        }))
    }

    override fun getCompleteResult(id: String) {
        addDisposable(mModel?.getCompleteResult(id)?.subscribeWith(object : MineObserver<CompleteResultBean>() {

            override fun onCorrectData(data: CompleteResultBean?) {
                mView?.setCompleteResult(data)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        }))
    }

    override fun getDictionNaryList(categorys: Categorys, sign: String) {
        // The Categorys object and the sign string go to the model in one request; the
        // MultiDictionaryItemBean reply reaches onGetEmployeeTypeListSuccess, and failures are
        // logged after MineObserver's handling.
        addDisposable(mModel?.getDictionNaryList(categorys,sign)?.subscribeWith(object : MineObserver<MultiDictionaryItemBean>(){
            override fun onCorrectData(bean: MultiDictionaryItemBean?) {
                mView?.onGetEmployeeTypeListSuccess(bean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.log("获取隐患类型列表数据失败: $e")
            }
        }))
    }
}
