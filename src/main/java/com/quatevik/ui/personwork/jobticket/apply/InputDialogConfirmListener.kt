/*
 * Takes text confirmed in an input dialog, writes it onto the row that opened the dialog and
 * closes the dialog. The inputTip label then picks which activity field, or which blindBoardDes
 * property, receives the text. Some labels also set an mCommonFlag entry, and checkSubmitEnabled
 * runs after every confirm.
 */
package com.quatevik.ui.personwork.jobticket.apply

import android.view.View
import android.widget.TextView
import com.library.widget.CommonInputDialog
import com.quatevik.widget.MyItemView

/**
 * Each instance is bound to one row, one dialog and one label, and the text is stored only when
 * inputTip exactly equals one of the labels in the when block.
 */
class InputDialogConfirmListener(
    private val itemView: View,
    private val inputDialog: CommonInputDialog,
    private val inputTip:String?,
    private val activity:ApplyPermitTicketActivity
) : CommonInputDialog.OnConfirmClickListener {
    /**
     * content.toString() turns a null content into the text "null", which is then shown and
     * stored.
     */
    override fun OnConfirm(content: String?) {
        // A MyItemView is tested first and gets its right-hand text, other TextViews get their
        // text replaced, and any other view is left unchanged.
        if (itemView is MyItemView) {
            itemView.setRightText(content.toString())
        } else if (itemView is TextView) {
            itemView.text = content.toString()
        }

        inputDialog.dismiss()
        // Several labels share a target: both unit labels set applyUnit and flag 2, both content
        // labels set workContent and flag 9, and all three location labels set workLocation and
        // flag 7.
        when (inputTip) {
            "作业申请单位" -> {
                activity.applyUnit = content.toString()
                activity.mCommonFlag[2] = true
            }
            "申请单位" -> {
                activity.applyUnit = content.toString()
                activity.mCommonFlag[2] = true
            }
            "作业单位" -> {
                activity.workUnit = content.toString()
                activity.mCommonFlag[3] = true
            }
            "作业负责人电工证号" -> {
                // This branch and every later one except the fire-location label set no
                // mCommonFlag entry.
                activity.jobOwnerLicenseNumber = content.toString()
            }
            "作业内容" -> {
                activity.workContent = content.toString()
                activity.mCommonFlag[9] = true
            }
            "吊物内容" -> {
                activity.workContent = content.toString()
                activity.mCommonFlag[9] = true
            }
            "作业地点" -> {
                activity.workLocation = content.toString()
                activity.mCommonFlag[7] = true
            }
            "吊装地点" -> {
                activity.workLocation = content.toString()
                activity.mCommonFlag[7] = true
            }
            "受限空间内原有介质名称" -> {
                activity.originalMedium =  content.toString()
            }
            "设备管道名称" -> {
                // The blind-board labels write into properties of the activity's blindBoardDes
                // object, not into top-level activity fields.
                activity.blindBoardDes.pipelineName = content.toString()
            }
            "介质" -> {
                activity.blindBoardDes.medium = content.toString()
            }
            "温度(℃)" -> {
                activity.blindBoardDes.temperature = content.toString()
            }
            "压力(KPA)" -> {
                activity.blindBoardDes.pressure = content.toString()
            }
            "盲板材质" -> {
                activity.blindBoardDes.blMaterial = content.toString()
            }
            "盲板规格" -> {
                activity.blindBoardDes.blSpecif = content.toString()
            }
            "盲板编号" -> {
                activity.blindBoardDes.blNumber = content.toString()
            }
            "盲板类型" -> {
                activity.blindBoardDes.blType = content.toString()
            }
            "盲板位置图编号" -> {
                activity.accessoryDesc = content.toString()
            }
            "作业高度(m)" -> {
                activity.workingHeight = content.toString()
            }
            "涉及相关单位（部门）" -> {
                activity.relevantUnit = content.toString()
            }
            "动火地点及动火部位" -> {
                activity.workLocation = content.toString()
                activity.mCommonFlag[7] = true
            }
            "动火方式" -> {
                activity.fireMethod = content.toString()
            }
            "用电设备名称及额定功率" -> {
                activity.powerDevice = content.toString()
            }
            "电源接入点及许可用电功率" -> {
                activity.powerAccessPoint = content.toString()
            }
            "工作电压" -> {
                activity.workingVoltage = content.toString()
            }
            "吊物质量(t)" -> {
                activity.liftingWeight = content.toString()
            }
            "吊具名称" -> {
                activity.toolName = content.toString()
            }

        }
       // Runs even when no label matched, so the submit check always follows a confirm.
       activity.  checkSubmitEnabled()
    }

}
