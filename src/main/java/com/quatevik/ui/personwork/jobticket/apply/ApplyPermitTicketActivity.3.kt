package com.quatevik.ui.personwork.jobticket.apply

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.library.utils.EventBusUtils
import com.library.utils.JsonUtil
import com.library.widget.CommonInputDialog
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.base.BaseImageActivity
import com.quatevik.db.DbApplyTickt
import com.quatevik.event.EventRefresDrafts
import com.quatevik.event.UpdateTicktListEvent
import com.quatevik.ui.personwork.adapter.AddOperatorAdapter
import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest
import com.quatevik.ui.personwork.bean.Operators
import com.quatevik.ui.personwork.bean.Trainees
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.RvAdapter
import org.litepal.LitePal

class ApplyPermitTicketActivity : BaseImageActivity() {

    private var tickTypeStr = "1"

    private var tickTypeCode = 1


    /**
     * 添加操作人员信息
     */
    private var isClickAddOperator = true// //标识是add还是编辑输入证书号


    private var editPosition = 0 //当前编辑的序号

    private var receiveTraineesSigns: MutableList<Trainees>? = null //接受方受训人员列表

    // 各签字项是否已完成的标志
    private var mCommonFlag : BooleanArray = BooleanArray(10)


    //现场签字(实时工作人员的签字,需要本地保存)

    private var spaceWokerSigns: MutableList<Operators>? = null

    /**
     * 进入编辑模式的信息
     */

    private var tempId = 0L // 临时存储的任务ID


    //操作人员adapter
    private lateinit var addAdapter: AddOperatorAdapter
    private lateinit var operatorlist: MutableList<Operators>

    //=======签名===========//

    //接受方人员相关

    private var traineeAdapter: RvAdapter? = null

    private lateinit var traineeInfos: MutableList<ImageInfo>

    //现场签名

    private var spaceWorkerAdapter : RvAdapter?  = null

    private lateinit var spaceWorkerInfos: MutableList<ImageInfo>


    //本地缓存，用于编辑数据作为本地缓存

    private lateinit var mImageInfos: MutableList<ImageInfo>

    private lateinit var requestBody: ApplyLifitingTicketRequest

    private fun inputCardNo() {
        if (operatorlist.size > 1) {
            // The last entry of operatorlist always stays at the end, because new operators are
            // inserted at size - 1. So size - 2 is the newest real operator, and their signature
            // must exist before another certificate number can be entered.
            val operators = operatorlist[operatorlist.size - 2]
            val signImageInfo = operators.signImageInfo
            if (signImageInfo == null) {
                toastMsg("请添加最后一位成员的手写签名")
                return
            }
        }

        val inputDialog = CommonInputDialog(this, "请输入您的证书编号", "", true, "取消", "确定", 1, 30)
        inputDialog.show()
        inputDialog.setLeftClick {
            inputDialog.dismiss()
        }

        inputDialog.setRightClick(object : CommonInputDialog.OnConfirmClickListener {
            override fun OnConfirm(content: String?) {
                if (isClickAddOperator) { //是否是加号输入证书
                    //用户手写签字，应用于证书 而不是 证书添加于签字 .
                    //如果 大于 1个人，就要考虑上一个人的证书问题
                    if (operatorlist.size > 1) {
                        // Write the number into the newest operator if they have none yet.
                        // Otherwise insert a new operator just before the trailing entry. Either
                        // way, the entry at size - 2 ends up holding this number.
                        val operators = operatorlist[operatorlist.size - 2]
                        if (operators.licenseNumber.isNullOrEmpty()) {//上一个人的证书是空的
                            operators.licenseNumber = content?:""
                        } else { //当前人没证书，上一个人有证书，那就中间插入一个人
                            val operators1 = Operators(null, content ?: "", 1, null)
                            operatorlist.add(operatorlist.size - 1, operators1)
                        }
                        operatorlist[operatorlist.size - 2].licenseNumber = content ?: ""
                    } else {
                        // This relies on the list holding at least the trailing entry. If it were
                        // empty, size - 1 would be -1 and the insert would throw.
                        val operators = Operators(null, content ?: "", 1, null)
                        operatorlist.add(operatorlist.size - 1, operators)
                    }

                } else {
                    // In edit mode, editPosition must be a valid index into operatorlist.
                    operatorlist[editPosition].licenseNumber = content ?: ""
                }
                addAdapter.notifyDataSetChanged()
                inputDialog.dismiss()
            }

        })
    }


    private fun initReceiveTrainSignImage() {
        traineeAdapter = RvAdapter(traineeInfos,
                this,
                1,
                ImageView.ScaleType.CENTER_CROP)
        findViewById<RecyclerView>(R.id.rvSignInImages).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rvSignInImages).adapter = traineeAdapter


        traineeAdapter?.setOnItemClickListener(object : RvAdapter.OnImageActionListener {
            override fun onDeleteClick(position: Int) {
                traineeInfos.removeAt(position)
                // traineeInfos and receiveTraineesSigns are kept parallel by index, so both must
                // lose the same position.
                receiveTraineesSigns?.removeAt(position)
                traineeAdapter?.notifyItemRemoved(position)
                if(receiveTraineesSigns.isNullOrEmpty()){
                    // Flag 3 marks the trainee signatures as done. It is cleared only once no
                    // trainee signature remains.
                    mCommonFlag[3] = false
                    checkSubmitEnabled()
                }
            }

            override fun onAddClick() {
                StartToPaint(2)
            }
        })
    }


    private fun initSpaceWokerSignImage() {
        spaceWorkerAdapter = RvAdapter(spaceWorkerInfos,
            this,
            1000,
            ImageView.ScaleType.CENTER_INSIDE)
        findViewById<RecyclerView>(R.id.rvSpaceSignInImages).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rvSpaceSignInImages).adapter = spaceWorkerAdapter


        spaceWorkerAdapter?.setOnItemClickListener(object : RvAdapter.OnImageActionListener {
            override fun onDeleteClick(position: Int) {
                spaceWorkerInfos.removeAt(position)
                spaceWokerSigns?.removeAt(position)
                spaceWorkerAdapter?.notifyItemRemoved(position)
                checkSubmitEnabled()
            }

            override fun onAddClick() {
                StartToPaint(6)
            }
        })
    }


    //保存到本地

    private fun saveToLocal() {
        var tickt = DbApplyTickt()

        // A tempId of 0 means this draft has not been saved yet. The current time is assigned
        // once, so later saves update the same draft row.
        if (tempId == 0L) {
            tempId = System.currentTimeMillis()
        }

        tickt.tempId = tempId
        tickt.userId = LoginUtil.userId

        // Load the stored row for this user and draft, so that fields not set below keep their
        // saved values.
        if (LitePal.where("tempId = ? and userId = ?", tempId.toString(), LoginUtil.userId)
                .find(DbApplyTickt::class.java).size > 0
        ) {
            tickt = LitePal.where("tempId = ? and userId = ?", tempId.toString(), LoginUtil.userId)
                .findFirst(DbApplyTickt::class.java)
        }

        // An empty image list leaves any previously stored image JSON unchanged.
        if (mImageInfos.size > 0) {
            tickt.setmImageInfos(JsonUtil.toJson(mImageInfos))// 部分图片
        }

        tickt.categoryCode = tickTypeCode

        tickt.categoryName = findViewById<TextView>(R.id.tvTopTitle).text.toString()

        tickt.tickType = tickTypeStr

        tickt.applyTime = com.blankj.utilcode.util.r_2.b()

        // The signature flags are stored inside the request JSON, so the submit state can be
        // restored when the draft is reopened.
        requestBody.mCommonFlag = mCommonFlag

        tickt.requestJson = JsonUtil.toJson(requestBody)


        // Update matches on tempId only, and inserts a new row when none matches.
        val save = tickt.saveOrUpdate("tempId = ?", tempId.toString())
        if (save) {
            EventBusUtils.register(EventRefresDrafts())
            toastMsg("保存成功")
            finish()
            EventBusUtils.register(UpdateTicktListEvent(1))
        } else {
            toastMsg("保存失败")
        }
    }


}
