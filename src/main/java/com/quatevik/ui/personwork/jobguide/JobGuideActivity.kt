/*
 * Shows the user's three groups of job guide cards (emergency disposal, position risk notification
 * and safe production commitment) and sends taps on their headers and items to detail screens.
 * init asks the presenter to load the cards, and the presenter hands the result back through
 * setMyJobGuideCard. That method fills each group's list or hides it, then shows an empty
 * placeholder when all three lists are hidden. The header click listeners decide by the logged-in
 * role code whether the full card list may open.
 */
package com.quatevik.ui.personwork.jobguide

import android.os.Bundle
import android.view.View

import com.library.base.BaseMvpActivity
import com.quatevik.LoginUtil
import com.quatevik.R
import com.quatevik.ui.personwork.bean.CommonCard
import com.quatevik.ui.personwork.bean.MyJobGuideBean
import com.quatevik.ui.personwork.contract.JobGuideContract
import com.quatevik.ui.personwork.presenter.JobGuidePresenter

import kotlinx.android.synthetic.main.activity_jobguide.*

class JobGuideActivity : BaseMvpActivity<JobGuidePresenter>(), JobGuideContract.View {

    override
    fun getLayoutId(): Int = R.layout.activity_jobguide

    // Only starts the request; the lists are filled later, when the presenter calls
    // setMyJobGuideCard.
    override fun init() {
        super.init()
        mPresenter.getMyJobGuideCards()
    }

    override fun initView(savedInstanceState: Bundle?) {
        ivTopBack.setOnClickListener { finish() }
        tvTopTitle.text = "岗位指南"

        displayViewByUserRole()
    }

    override fun createPresenter(): JobGuidePresenter = JobGuidePresenter()

    private fun displayViewByUserRole() {

        addTabListener()

    }

    private fun addTabListener() {
        // The role is read once, when the listeners are attached, so each later click uses this
        // stored value.
        val currRole = LoginUtil.userRoleCode

        // Role 1 may not open the cards; roles 2 to 6 may
        llPositonRisk?.setOnClickListener {
            // Role codes outside 1 to 6 match no branch, so the click does nothing.
            when (currRole) {
                1 -> toastMsg("当前账号权限不支持查看")
                // The second argument tells the list screen which kind of card to show: 1, 2 or 3,
                // one per header.
                2, 3, 4, 5, 6 -> JobCardListActivity.toJobCardListActivity(this, 1, "岗位风险告知卡")
            }
        }

        llEmergencyDisposal?.setOnClickListener {
            when (currRole) {
                1 -> toastMsg("当前账号权限不支持查看")
                2, 3, 4, 5, 6 -> JobCardListActivity.toJobCardListActivity(this, 2, "应急处置卡")
            }
        }

        llSafeProduction?.setOnClickListener {
            when (currRole) {
                1 -> toastMsg("当前账号权限不支持查看")
                2, 3, 4, 5, 6 -> JobCardListActivity.toJobCardListActivity(this, 3, "安全生产承诺卡")
            }
        }
    }

    // Clicking a risk card opens its risk list, passing that card's name and id.
    private fun initJobRisk(cards: List<CommonCard>) {
        val adapter = GuideCardItemAdapter(false)
        rvJobRisk.adapter = adapter
        adapter.setNewData(cards as MutableList<CommonCard>)
        adapter.setOnItemClickListener { _, _, position ->
            JobRiskListActivity.toJobRiskListActivity(this, cards[position]?.name, cards[position]?.id)
        }
    }

    // Emergency disposal cards open a card detail screen with the card's name and id.
    private fun initEmergencyDisposal(cards: List<CommonCard>) {
        val adapter = GuideCardItemAdapter(false)
        rvEmergencyDisposal.adapter = adapter
        adapter.setNewData(cards as MutableList<CommonCard>)
        adapter.setOnItemClickListener { _, _, position ->
            PositionRiskCardActivity.toPositionRiskCardActivity(this, cards[position]?.name, cards[position]?.id)
        }
    }

    // Only this group builds its adapter with true, and only its click also passes the card's
    // signState.
    private fun initSafeProduction(cards: List<CommonCard>) {
        val adapter = GuideCardItemAdapter(true)
        rvSafeProduction.adapter = adapter
        adapter.setNewData(cards as MutableList<CommonCard>)
        adapter.setOnItemClickListener { _, _, position ->
            SafeProductionCardActivity.toSafeProductionCardActivity(this, cards[position]?.name, cards[position]?.id, cards[position]?.signState)
        }
    }

    override
    // Each group is handled on its own. A null list leaves its views as they are, an empty list
    // hides both its recycler and its header row, and a non-empty list fills the recycler. A null
    // card changes nothing.
    fun setMyJobGuideCard(card: MyJobGuideBean?) {
        card?.apply {

            this.emergencyDisposalCards?.apply {
                if (size > 0) {
                    initEmergencyDisposal(this)
                } else {
                    rvEmergencyDisposal.visibility = View.GONE
                    llEmergencyDisposal1.visibility = View.GONE
                }
            }

        }

        card?.apply {

            this.positiobRiskNotifyCars?.apply {
                if (size > 0) {
                    initJobRisk(this)
                } else {
                    rvJobRisk.visibility = View.GONE
                    llJobRisk1.visibility = View.GONE
                }
            }

        }

        card?.apply {

            this.safeProdCommitCards?.apply {
                if (size > 0) {
                    initSafeProduction(this)
                } else {
                    rvSafeProduction.visibility = View.GONE
                    llSafeProduction1.visibility = View.GONE
                }
            }

        }

        // The placeholder appears only when all three recyclers are GONE. A group whose list was
        // null keeps the visibility it already had.
        if ((rvEmergencyDisposal.visibility == View.GONE)
                && (rvJobRisk.visibility == View.GONE)
                && (rvSafeProduction.visibility == View.GONE)) {
            llEmpty.visibility = View.VISIBLE
        }

    }

}
