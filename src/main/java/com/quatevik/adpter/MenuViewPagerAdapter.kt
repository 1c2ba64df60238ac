/*
 * Pages through a fixed list of prebuilt views in a ViewPager and uses each view itself as the
 * page key.
 */
package com.quatevik.adpter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class MenuViewPagerAdapter(list: List<View>) : PagerAdapter() {

    var list: List<View>

    init{
        this.list = list
    }
    /**
     * instantiateItem returns the view as its key, so an equality check links a page to its view.
     */
    override fun isViewFromObject( view: View,  any: Any): Boolean {
        return view == any
    }

    override fun getCount(): Int {

        return list.size
    }

    /**
     * Removing the view when its page is destroyed lets it be added again later, because a view
     * can have only one parent.
     */
    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = list[position]
        container.addView(view)
        return view
    }


}
