/*
 * Fills signature views on a ticket detail activity from a list of SignDoneBean results, in one of
 * two modes chosen by isRejct. The reject mode appends each signature to the activity's signInfos
 * and receiveTraineesSigns, then refreshes signAdapter. The other mode shows the first entry's
 * confirmer signature and puts every non-null user signature into a new image adapter. A null or
 * empty result changes nothing.
 */
package com.quatevik.ui.personwork.jobticket.apply

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.library.base.MineObserver
import com.quatevik.R
import com.quatevik.ui.personwork.bean.SignDoneBean
import com.quatevik.ui.personwork.bean.Trainees
import com.quatevik.ui.taskcenter.images.ImageInfo
import com.quatevik.ui.taskcenter.images.ReportImageAdapter
import com.quatevik.widget.MyItemView

class SignListObserver(private val isRejct:Boolean,private val activity: BasePermitTicketDetailActivity):MineObserver<List<SignDoneBean>>(){
    override fun onCorrectData(t: List<SignDoneBean>?) {
        if (t != null && t.isNotEmpty()) {
            if (isRejct) {
                // Entries are appended to whatever the activity already holds; nothing is cleared
                // first.
                t.forEach {
                    with(activity){
                        this.signInfos.add(ImageInfo().apply {
                            this.path = it.userSignImg
                            this.displayName = "作业完成签名"
                        })
                        this.receiveTraineesSigns?.add(
                            Trainees(
                                System.currentTimeMillis().toString(),
                                it.userSignImg
                            )
                        )
                    }
                }
                activity.signAdapter?.notifyDataSetChanged()
            } else {
                val list = arrayListOf<String>()
                with(activity) {
                    // Only the first entry's sureUserSignImg is shown.
                    findViewById<MyItemView>(R.id.mivConfirmSignPerson)?.setSign(t[0].sureUserSignImg)
                }
                for (i in t) {
                    // Null images are skipped; for example, three entries with one null signature
                    // give two images.
                    if (i.userSignImg != null) {
                        list.add(i.userSignImg!!)
                    }
                }
                // A fresh adapter is built on each delivery, replacing the previous images in that
                // list.
                val adapter = ReportImageAdapter(list, activity, ImageView.ScaleType.CENTER_INSIDE)
                with(activity) {
                    findViewById<RecyclerView>(R.id.rvRegisterSignInImagesDone)?.adapter = adapter
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }
}
