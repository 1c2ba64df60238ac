/*
 * Hosts two pages of emergency contacts in a ViewPager. Each page is an InnerContactsFragment
 * whose argument says whether it lists internal contacts or external resources. The INNER and
 * OUTER constants are the values those fragments read back to choose the request type. titleList
 * feeds the tab indicator, while getPageTitle returns the same two titles by position, so both
 * must keep the order used by getItem.
 */
package com.quatevik.ui.personwork.emergency

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.library.base.BaseActivity
import com.library.utils.IndicatorUtils
import com.library.utils.ScreenUtil
import com.quatevik.R

const val INNER = "inner"
const val OUTER = "outer"
/**
 * Description: <app应急通讯录> <br>
 */
class EmergencyContactsActivity : BaseActivity() {

	val titleList = listOf("内部通讯录", "外部可用资源")

	override fun getLayoutId(): Int {
		return R.layout.activity_emergency_contacts
	}

	override fun initView(savedInstanceState: Bundle?) {
		findViewById<ImageView>(R.id.ivTopBack).setOnClickListener {
			finish()
		}

		findViewById<TextView>(R.id.tvTopTitle).text = "应急通讯录"
		val topVal = ScreenUtil.getStatusBarHeight()
		// Adds the status bar height to the root's top padding so the header starts below the
		// status bar.
		findViewById<LinearLayout>(R.id.linearRoot).setPadding(findViewById<LinearLayout>(R.id.linearRoot).paddingLeft, findViewById<LinearLayout>(R.id.linearRoot).paddingTop + topVal, findViewById<LinearLayout>(R.id.linearRoot).paddingRight, findViewById<LinearLayout>(R.id.linearRoot).paddingRight
			)

		findViewById<ViewPager>(R.id.viewPager).adapter = object :
			FragmentPagerAdapter(supportFragmentManager) {

			override fun getItem(position: Int): Fragment {
				// Position 1 gets OUTER and every other position gets INNER, matching the second
				// and first entries of titleList.
				return if (position == 1) {
					InnerContactsFragment().getInstance(OUTER)
				} else {
					InnerContactsFragment().getInstance(INNER)
				}
			}

			override fun getCount(): Int {
				return 2
			}

			override fun getPageTitle(position: Int): CharSequence? {
				return when (position) {
					0 -> {
						return "内部通讯录"
					}
					1 -> {
						return "外部可用资源"
					}
					else -> {
						super.getPageTitle(position)
					}
				}
			}
		}
		/**
		 * 设置缓存的fragment数量
		 */
		findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 1
		// Hands the pager, the indicator view and titleList to IndicatorUtils to link the tabs
		// with the two pages.
		IndicatorUtils.bindIndicator(findViewById<ViewPager>(R.id.viewPager), findViewById(R.id.magicIndicator), titleList, this)

	}
}
