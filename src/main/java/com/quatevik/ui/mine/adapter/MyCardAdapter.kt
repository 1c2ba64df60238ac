/*
 * Renders a user's cards in one of three layouts chosen by itemType: types 1 and 2 share the full
 * set of fields, and type 3 fills a smaller set plus a check button. For each card, the valid flag
 * picks a normal or "away" background. ivUnderModel is shown unless that flag is exactly "Y".
 * isOpen slides the card sideways. The check button is registered for child clicks, and its icon
 * follows the item's isCheck only when the row is bound.
 */
package com.quatevik.ui.mine.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.ScreenUtil
import com.quatevik.R
import com.quatevik.bean.MyCardBean

class MyCardAdapter(data: MutableList<MyCardBean.ItemsBean>?) : BaseMultiItemQuickAdapter<MyCardBean.ItemsBean, BaseViewHolder>(
    data
) {
    /**
     * Only these three itemType values have layouts.
     */
    init {
        addItemType(1, R.layout.item_card_edu)
        addItemType(2, R.layout.item_card_special)
        addItemType(3, R.layout.item_card_people)
        addChildClickViewIds(R.id.btnCheck)
    }

    override fun convert(helper: BaseViewHolder, item: MyCardBean.ItemsBean) {
        val ivUnderModel = helper.getView<ImageView>(R.id.ivUnderModel)
        // Type 3 is handled entirely in this branch and returns early, so the shared setters below
        // never run for it.
        if (item.itemType == 3) {
            // Only "N" shows the check button. Every other value, null included, uses the normal
            // background and removes the button, so a recycled row never keeps a stale button.
            if (item.getValid() == "N") {
                helper.setVisible(R.id.btnCheck, true)
                helper.setBackgroundResource(R.id.rlMain, R.drawable.shape_card_job_away)
                if (item.isCheck) {
                    helper.setImageResource(R.id.btnCheck, R.drawable.icon_check_pre)
                } else {
                    helper.setImageResource(R.id.btnCheck, R.drawable.icon_check_nor)
                }
            } else {
                helper.setBackgroundResource(R.id.rlMain, R.drawable.shape_card_job)
                helper.setGone(R.id.btnCheck, true)
            }
            // Unlike type 2, no label is put in front of the issuer, and the value goes through
            // toString().
            helper.setText(R.id.tvIssuedBy, item.getIssuedBy().toString())
            helper.setText(R.id.tvTitle, item.getTypeName()).setText(R.id.tvNum, item.getLicNum())
                .setText(R.id.tvName, item.getUserName())
                .setText(R.id.tvSex, item.getGender())
                .setText(R.id.tvPeriod, "有效期限：" + item.getValidBeginDate() + " 至 " + item.getValidEndDate())
                .setGone(R.id.ivUnderModel, item.getValid() == "Y")
            val rlMain = helper.getView<RelativeLayout>(R.id.rlMain)
            // A fresh params object is copied from the current one on each bind, and both branches
            // set both margins, so a recycled row never keeps the previous item's offset.
            val rlParam = FrameLayout.LayoutParams(rlMain.layoutParams)
            // Open gives margins of -15dp and 45dp, which total 30dp, the same as 15dp plus 15dp
            // when closed. The card keeps its width and moves 30dp left, and ivUnderModel gets
            // 30dp of right padding.
            if (item.isOpen) {
                rlParam.leftMargin = ScreenUtil.dp2px(-15f)
                rlParam.rightMargin = ScreenUtil.dp2px(45f)
                rlMain.layoutParams = rlParam
                ivUnderModel.setPadding(0, 0, ScreenUtil.dp2px(30f), 0)
            } else {
                rlParam.leftMargin = ScreenUtil.dp2px(15f)
                rlParam.rightMargin = ScreenUtil.dp2px(15f)
                rlMain.layoutParams = rlParam
                ivUnderModel.setPadding(0, 0, 0, 0)
            }
            return
        }
        // Types 1 and 2 differ only in their background drawables and in the issuing unit line
        // that type 2 sets; type 1 never sets tvIssuedBy.
        if (item.itemType == 1) {
            if (item.getValid() == "N") {
                helper.setBackgroundResource(R.id.rlMain, R.drawable.shape_card_edu_away)
            } else {
                helper.setBackgroundResource(R.id.rlMain, R.drawable.shape_card_edu)
            }
        } else if (item.itemType == 2) {
            if (item.getValid() == "N") {
                helper.setBackgroundResource(R.id.rlMain, R.drawable.shape_card_specials_away)
            } else {
                helper.setBackgroundResource(R.id.rlMain, R.drawable.shape_card_specials)
            }
            helper.setText(R.id.tvIssuedBy, "发证单位: " + item.getIssuedBy())
        }
        // ivReview shows only when isReview is "Y", and ivUnderModel hides only when valid is
        // exactly "Y".
        helper.setText(R.id.tvTitle, item.getTypeName())
            ?.setText(R.id.tvNum, item.getLicNum())
            ?.setText(R.id.tvName, item.getUserName())
            ?.setText(R.id.tvSex, item.getGender())
            ?.setText(R.id.tvGuide, item.getCategoryName())
            ?.setText(R.id.tvType, item.getOperationName())
            ?.setText(R.id.tvCreateTime, item.getIssueDate())
            ?.setText(R.id.tvReview, item.getReviewDate())
            ?.setText(R.id.tvPeriod, "有效期限：" + item.getValidBeginDate() + " 至 " + item.getValidEndDate())
            ?.setGone(R.id.ivReview, item.isReview != "Y")
            ?.setGone(R.id.ivUnderModel, item.getValid() == "Y")
        // Same margin shift as type 3: when open, the card moves 30dp left without changing width.
        val rlMain = helper.getView<RelativeLayout>(R.id.rlMain)
        val rlParam = FrameLayout.LayoutParams(rlMain.layoutParams)
        if (item.isOpen) {
            rlParam.leftMargin = ScreenUtil.dp2px(-15f)
            rlParam.rightMargin = ScreenUtil.dp2px(45f)
            rlMain.layoutParams = rlParam
            ivUnderModel.setPadding(0, 0, ScreenUtil.dp2px(30f), 0)
        } else {
            rlParam.leftMargin = ScreenUtil.dp2px(15f)
            rlParam.rightMargin = ScreenUtil.dp2px(15f)
            rlMain.layoutParams = rlParam
            ivUnderModel.setPadding(0, 0, 0, 0)
        }
    }
}
