/*
 * Supplies the two equipment tabs, each an EquipmentListFragment created with the production or
 * safety key, along with their titles.
 */
package com.quatevik.ui.personwork.maintenanceorder

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class SelectEquipmentPagerAdapter (fm:FragmentManager):FragmentPagerAdapter(fm){
    override fun getItem(position: Int): Fragment {
        // Any position other than 0 gets the safety list; getCount limits positions to 0 and 1.
        return if(position==0){
            EquipmentListFragment().getInstance("production_equipment")
        }else{
            EquipmentListFragment().getInstance("safety_equipment")
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "生产设备设施"
            1 -> "安全设备设施"
            else -> super.getPageTitle(position)
        }
    }

    override fun getCount(): Int {
        return 2
    }
}
