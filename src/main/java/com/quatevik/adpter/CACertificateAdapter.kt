/*
 * Binds certificate records into rows that show the certificate serial number, the PIN and the
 * creation time.
 */
package com.quatevik.adpter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.library.utils.DateUtil
import com.quatevik.R
import com.quatevik.bean.CACertificateBean

class CACertificateAdapter : BaseQuickAdapter<CACertificateBean, BaseViewHolder>(R.layout.item_ca_certification) {
    override fun convert(helper: BaseViewHolder, item: CACertificateBean) {
        helper.setText(R.id.caText,item.certSn)
        helper.setText(R.id.pinText,item.pin)
        // creatTime goes through DateUtil.formatTime before it is shown, so the row never shows
        // the raw value.
        helper.setText(R.id.sqTimeText,DateUtil.formatTime(item.creatTime))
    }
}
