/*
 * Hosts a three-tab task screen, with a ViewPager of All, To-do and Done pages tied to
 * magicIndicator, plus buttons for the calendar view and for creating a task. initView shifts the
 * content below the status bar, wires both buttons and then calls initViewPager. initViewPager
 * builds the adapter, binds the indicator titles and selects the tab passed under TO_INDEX. The
 * three page fields are set both in getItem and in instantiateItem, so they track the instances
 * the child FragmentManager really holds. onVisible uses them to refresh only the page currently
 * on screen.
 */
package com.quatevik.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.library.base.BaseFragment
import com.library.utils.DebouncedClickListener
import com.library.utils.IndicatorUtils
import com.library.utils.LogUtil
import com.library.utils.ScreenUtil
import com.quatevik.R
import com.quatevik.ui.taskcenter.CalendarTaskActivity
import com.quatevik.ui.taskcenter.CreateNewTaskActivity
import com.quatevik.ui.taskcenter.TaskCategoryListFragment
import com.quatevik.ui.taskcenter.TaskListFragment
import kotlinx.android.synthetic.main.fragment_task_center.*
import kotlinx.android.synthetic.main.fragment_task_center.view.*

class TaskCenterFragment : BaseFragment() {

    private var mListAllFragment:TaskCategoryListFragment? =null
    private var mListWaitDoFragment: TaskListFragment? =null
    private var mListDoneFragment: TaskCategoryListFragment? =null
    // Titles in page order, so index 0 labels the All page, 1 the To-do page and 2 the Done page.
    private val titleList = listOf<String>("全部","待办","已办") //标题集合

    companion object{
        // Argument key for the tab to open first, read as an Int with default 0 in initViewPager.
        const val TO_INDEX = "to_index"
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_task_center
    }
    override fun initView(savedInstanceState: Bundle?) {
        var h = ScreenUtil.getStatusBarHeight()
        // Adds the status bar height to the existing top padding so the content starts below the
        // bar.
        mView.setPadding(mView.paddingLeft, mView.paddingTop+h, mView.paddingRight, mView.paddingRight)
        view?.ivCalendar?.setOnClickListener(object :DebouncedClickListener(){
            override fun click(view: View) {
                go2CalendarTask()
            }
        })
        view?.btnNew?.setOnClickListener(object : DebouncedClickListener() {
            override fun click(view: View) {
                startActivity(Intent(mActivity,CreateNewTaskActivity::class.java))
            }
        })
        initViewPager()
    }

    override fun onInvisible() {
        LogUtil.log("TaskCenterFragment: onInvisible")
        super.onInvisible()
    }

   // Only the current tab is refreshed. Pages 0 and 2 rerun onLazyAfterView, page 1 calls
   // refreshData, and a null or out-of-range index does nothing.
   override fun onVisible() {
       if (view?.viewPager!=null){
           var index = view?.viewPager?.currentItem
           when (index) {
               0 -> {
                   if (mListAllFragment!=null&&mListAllFragment!=null) {
                       mListAllFragment!!.onLazyAfterView()
                   }
               }
               1 -> {
                   if (mListWaitDoFragment!=null&&mListWaitDoFragment!=null) {
                       mListWaitDoFragment!!.refreshData()
                   }
               }
               2 -> {
                   if (mListDoneFragment!=null&&mListDoneFragment!=null) {
                       mListDoneFragment!!.onLazyAfterView()
                   }
               }
           }
       }
    }

    private fun go2CalendarTask(){
        if (mActivity!=null) {
            startClass(CalendarTaskActivity::class.java)
        }
    }

    /**
     * 处理viewpager中嵌套fragment
     */
    private fun initViewPager(){
       view?.viewPager?.let {
          // childFragmentManager is used because the pages are fragments nested inside this one.
          it.adapter = object : FragmentPagerAdapter(childFragmentManager) {
              override fun getItem(position: Int): Fragment {
                  // Each position gets its own task_status_key: 0 maps to "0", 1 to "2", and any
                  // other position, which with three pages means 2, maps to "3".
                  when (position) {
                      0 -> {
                          if (mListAllFragment==null){
                              mListAllFragment=TaskCategoryListFragment()
                          }
                          val args = Bundle().apply { putString("task_status_key","0") }
                          // A fresh arguments Bundle is set on every getItem call, even when the
                          // field already held a fragment.
                          mListAllFragment?.arguments = args
                          return mListAllFragment as TaskCategoryListFragment
                      }
                      1 -> {
                          if (mListWaitDoFragment==null){
                              mListWaitDoFragment=TaskListFragment()
                          }
                          val args = Bundle().apply { putString("task_status_key","2") }
                          mListWaitDoFragment?.arguments = args
                          return mListWaitDoFragment as TaskListFragment
                      }
                  }
                  if (mListDoneFragment==null){
                      mListDoneFragment= TaskCategoryListFragment()
                  }
                  val args = Bundle()
                  args.putString("task_status_key","3")
                  mListDoneFragment?.arguments = args
                  return mListDoneFragment as TaskCategoryListFragment
              }
              // FragmentPagerAdapter can hand back an existing fragment without calling getItem,
              // so the fields are refreshed from the returned instance. The as? cast leaves the
              // field null if the type differs.
              override fun instantiateItem(container: ViewGroup, position: Int): Any {
                  val fragment = super.instantiateItem(container, position)
                  when (position) {
                      0 -> mListAllFragment = fragment as? TaskCategoryListFragment
                      1 -> mListWaitDoFragment = fragment as? TaskListFragment
                      2 -> mListDoneFragment = fragment as? TaskCategoryListFragment
                  }
                  return fragment
              }
              // Three pages, matching titleList and the upper bound checked in setCheckedIndex.
              override fun getCount(): Int {
                  return 3
              }
          }
      }
        IndicatorUtils.bindIndicator(viewPager, magicIndicator, titleList, mActivity)
        // index is null only when the fragment has no arguments Bundle, and then no tab is
        // selected here.
        var index =  this.arguments?.getInt(TO_INDEX,0)
        if (index != null) {
            setCheckedIndex(index)
        }
        // With exactly three pages, a limit of 3 keeps every page alive, so the fields stay valid
        // while the user swipes between tabs.
        viewPager?.offscreenPageLimit = 3
    }

    /**
     * 设置选中的index
     */
    fun setCheckedIndex(index: Int){
        if (view?.viewPager==null){
            return
        }
        // An index not below the adapter count is ignored, so requesting 5 with 3 pages leaves the
        // current tab unchanged.
        if (view?.viewPager?.adapter!=null&&view?.viewPager?.adapter?.count!!>index){
            view?.viewPager?.currentItem = index
        }

    }

}
