/*
 * Shows each risk warning message as a row with a forward arrow, and taps on tv_jump go to the
 * adapter's child click listener.
 */
package com.quatevik.ui.personwork.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatevik.R

/**
 * 风险预警
 */
class WarningAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_risk_warning) {

    init {
        addChildClickViewIds(R.id.tv_jump)
    }

    override fun convert(holder: BaseViewHolder, warnMsg: String) {
        holder.setText(R.id.tv_warn_msg, warnMsg)
        val iv_jump = holder.getView<ImageView>(R.id.iv_jump)
        // Glide loads the arrow resource into iv_jump on every bind, tied to the adapter's
        // context.
        Glide.with(context)
            .load(R.mipmap.forward)
            .into(iv_jump)
    }
}
