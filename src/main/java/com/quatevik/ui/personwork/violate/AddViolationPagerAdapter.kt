/*
 * Supplies the two pages of the violation pager, building each through
 * AddViolationFragment.getInstance with its page index, and labels indexes 0 and 1 with the same
 * strings as titleList.
 */
package com.quatevik.ui.personwork.violate

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class AddViolationPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {

    override fun getItem(i: Int): Fragment {
        return AddViolationFragment.getInstance(i)
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "系统内"
            1 -> "系统外"
            else -> super.getPageTitle(position)
        }
    }
}
