package com.quatevik.ui.personwork.jobticket.apply

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.remote.api.ApiClient
import com.library.base.BaseActivity
import com.library.base.MineObserver
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest
import com.quatevik.ui.personwork.bean.TicketInfo
import com.quatevik.widget.MyItemView
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

abstract class BasePermitTicketDetailActivity : BaseActivity() {

  var ticketInfo: TicketInfo? = null
  private lateinit var tickId:String  //作业票id
  var procStatus:Int?=null //审批状态
  var workbenchType: Int?=null //1代表的是我申请的，2代表的是待我审批的
  private var todoInt: Int?=null //1代表的是待我审批的添加是否锁票字段
  var isShowDetail = false


  /**
   * Loads the ticket detail and fills the screen; the extra sections that get loaded depend on
   * procStatus and ticketType.
   */
  private fun getApplyTicketDetail() {

    val isPendingApproval: Int = if (workbenchType == 2) {
      if (todoInt == 1) 1 else 0
    } else {
      0
    }

    ApiClient.getService().getTicketDetail(tickId, isPendingApproval)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : MineObserver<ApplyLifitingTicketRequest>() {

          override fun onError(e: Throwable) {
            super.onError(e)
          }

          override fun onCorrectData(data: ApplyLifitingTicketRequest?) {
            data ?: return
            requestBody = data!!
            setDataToView(data)
            // The lock-tips dialog is shown only for a ticket with locked == 2 that was opened as
            // pending approval (isPendingApproval 1).
            if (data.ticketInfo?.locked == 2 && isPendingApproval == 1) {
              showDialogTips(data.ticketInfo?.locked)
            }
            procStatus = data.ticketInfo?.procStatus
            // These read the ticketInfo property, not data.ticketInfo, so they hold whatever that
            // property contains at this point.
            selectedoperationId = ticketInfo?.operationId
            selectedoperationName = ticketInfo?.operationName
            // The statuses come in pairs (3/13, 4/14 and so on), and each pair loads the same
            // sections. Status 9 and status 100 have no pair, and status 100 never calls
            // showUnLockBtn.
            when (data.ticketInfo?.procStatus) {
              3,13 -> {

              }
              4,14 -> {
                getTicketReviewDone()
                showUnLockBtn(data!!)
              }
              5,15 -> {
                getTicketReviewDone()
                // Only ticket types 8, 5 and 4 have the pre-work analysis lists and the unlock
                // button.
                if (ticketType == 8 || ticketType == 5 || ticketType == 4) {
                  getBeforeAnalysisDoneList()
                  showUnLockBtn(data!!)
                }
                findViewById<LinearLayout>(R.id.llDangerMeaSure)?.visibility = View.GONE
              }
              10,20 -> {
                getDisclosureList(false)
                if (ticketType == 8 || ticketType == 5 || ticketType == 4) {
                  getBeforeAnalysisDoneList()
                  showUnLockBtn(data!!)
                }
                getSafetyPrecautionsDone()
              }
              6,16 -> {
                getTicketReviewDone()
                getDisclosureList(false)
                if (ticketType == 8 || ticketType == 5 || ticketType == 4) {
                  getBeforeAnalysisDoneList()
                  showUnLockBtn(data!!)
                }
                getSafetyPrecautionsDone()
              }
              7,17 -> {
                getTicketReviewDone()
                getDisclosureList(false)
                if (ticketType == 8 || ticketType == 5 || ticketType == 4) {
                  getBeforeAnalysisDoneList()
                  showUnLockBtn(data!!)
                }
                getSafetyPrecautionsDone()
                getAuthList()
              }
              8,18 -> {
                getTicketReviewDone()
                getDisclosureList(false)
                if (ticketType == 8 || ticketType == 5 || ticketType == 4) {
                  getBeforeAnalysisDoneList()
                  getAnalysisingDoneList()
                  showUnLockBtn(data!!)
                  // For type 8, status 8 calls getSignList(true), while statuses 9 and 100 show
                  // llOperationSignDone and call getSignList(false).
                  if (ticketType == 8) {
                    getSignList(true)
                  }
                }
                getSafetyPrecautionsDone()
                getAuthList()
              }
              9 -> {
                getTicketReviewDone()
                getDisclosureList(false)
                if (ticketType == 8 || ticketType == 5 || ticketType == 4) {
                  getBeforeAnalysisDoneList()
                  getAnalysisingDoneList()
                  showUnLockBtn(data!!)
                  if (ticketType == 8) {
                    findViewById<LinearLayout>(R.id.llOperationSignDone)?.setVisibility(View.VISIBLE)
                    getSignList(false)
                  }
                }
                getSafetyPrecautionsDone()
                getAuthList()
              }
              100 -> {
                getTicketReviewDone()
                getDisclosureList(false)
                if (ticketType == 8 || ticketType == 5 || ticketType == 4) {
                  getBeforeAnalysisDoneList()
                  getAnalysisingDoneList()
                  if (ticketType == 8) {
                    findViewById<LinearLayout>(R.id.llOperationSignDone)?.setVisibility(View.VISIBLE)
                    getSignList(false)
                  }
                }
                getSafetyPrecautionsDone()
                getAuthList()
              }
              else -> {

              }
            }

            // Tickets whose procVersion is "v.1.0" also get setOldData(true).
            if(requestBody.ticketInfo?.procVersion == "v.1.0"){
              setOldData(true)
            }

            hasGetTicketDetail()
            //本人申请且未撤销时显示撤销按钮
            if(isShowDetail && ticketInfo?.applyUserId == LoginUtil.userId
              && (procStatus ?:5) < 100 && ticketInfo?.revoked == 0 && workbenchType == 1) {

              findViewById<LinearLayout>(R.id.llBtnsReview)?.visibility = View.VISIBLE
              findViewById<Button>(R.id.btnApply).visibility = View.GONE
              
              findViewById<Button>(R.id.btnCancel).visibility = View.VISIBLE
              // This must run after the status branch above, because that branch decides whether
              // the unlock button is visible. The cancel button turns gray when the unlock button
              // is visible or when procStatus is 12.
              if(findViewById<LinearLayout>(R.id.btnTicketUnLock).visibility == View.VISIBLE){
                findViewById<Button>(R.id.btnCancel).background = resources.getDrawable(R.drawable.sp_corner20_gray)
              } else if(procStatus == 12) {
                findViewById<Button>(R.id.btnCancel).background =
                    resources.getDrawable(R.drawable.sp_corner20_gray)
              }
              findViewById<Button>(R.id.btnCancel).setOnClickListener {
                showRevokeConfirmDialog()
              }
              
              setReApplyBottomBtn()
              setAssociateOther()
            }
          }
        })

  }

  /**
   * Walks the view tree recursively. MyItemView is checked before ViewGroup, so a MyItemView hides
   * its own red point and its children are not visited.
   */
  private fun hideAllRedPoint(root: View) {
    if (root is MyItemView) {
      root.hideRedPoint()
    } else if (root is ViewGroup) {
      val vg = root
      val count = vg.childCount
      for (i in 0 until count) {
        val child = vg.getChildAt(i)
        hideAllRedPoint(child)
      }
    }else if(root is TextView){
      // A TextView whose text is exactly "*", which is the required-field marker, gets hidden.
      if(root.text == "*"){
        root.visibility = View.GONE
      }
    }
  }
}
