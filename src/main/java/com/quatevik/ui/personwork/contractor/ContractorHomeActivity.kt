/*
 * Shows one contractor in a two page pager. initView reads the title and contractorId extras that
 * toActivity sets, shows the title in the top bar and builds each page as a fragment from the same
 * contractorId. Position 1 is the employee info fragment and any other position the basic info
 * fragment. The magic indicator is bound to the pager with titleList as its tab labels.
 */
package com.quatevik.ui.personwork.contractor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.library.base.BaseActivity
import com.library.utils.IndicatorUtils
import com.library.utils.ScreenUtil
import com.quatevik.R
import kotlinx.android.synthetic.main.activity_contract_home.*

class ContractorHomeActivity : BaseActivity() {

    // Has the same labels in the same order as getPageTitle, so indicator tabs and pager pages
    // match by index.
    val titleList = listOf("基本信息", "员工信息")


    override fun getLayoutId(): Int {
        return R.layout.activity_contract_home
    }

    override fun initView(savedInstanceState: Bundle?) {
        ivTopBack.setOnClickListener {
            finish()
        }
        // A missing extra becomes an empty string, so an activity started without toActivity shows
        // a blank title and passes an empty id to both fragments.
        val title = intent?.getStringExtra("title") ?: ""
        tvTopTitle.text = title
        val contractorId = intent?.getStringExtra("contractorId") ?: ""
        // shift the content below the status bar
        linearRoot.setPadding(
            linearRoot.paddingLeft,
            linearRoot.paddingTop + ScreenUtil.getStatusBarHeight(),
            linearRoot.paddingRight,
            linearRoot.paddingRight
        )
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return if (position == 1) {
                    ContractsEmployeeInfoFragment().getInstance(contractorId)
                } else
                    ContractsInfoFragment().getInstance(contractorId)
            }

            override fun getCount(): Int {
                return 2
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return when (position) {
                    0 -> "基本信息"
                    1 -> "员工信息"
                    else -> super.getPageTitle(position)
                }

            }
        }
        IndicatorUtils.bindIndicator(viewPager, magicIndicator, titleList, this)

    }

    companion object {
        fun toActivity(context: Context, title: String, contractorId: String) {
            val intent = Intent(context, ContractorHomeActivity::class.java).apply {
                putExtra("title", title)
                putExtra("contractorId", contractorId)
            }
            context.startActivity(intent)
        }
    }
}
