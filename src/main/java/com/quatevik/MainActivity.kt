/*
 * Hosts four tab fragments in one container, showing one at a time, and reacts to events from the
 * workbench. Tab views and fragments share an index, which is also the fragment tag suffix, so
 * selectTab, newTab and the event handlers all find the same fragment by "tab" plus the index. The
 * activity registers on EventBus in initView and unregisters in onDestroy. It passes successful
 * scan results to ScanUtils. The goToMsgCenter extra opens the message tab, both at start and on a
 * new intent.
 */
package com.quatevik

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.library.base.BaseActivity
import com.library.utils.EventBusUtils
import com.quatevik.event.AllWaitClickEvent
import com.quatevik.event.TimeoutTaskClickEvent
import com.quatevik.fragments.MineSelfFragment
import com.quatevik.fragments.NewsCenterFragment
import com.quatevik.fragments.PersonWorkFragment
import com.quatevik.fragments.TaskCenterFragment
import com.quatevik.ui.taskcenter.rv.TaskListOverdueHomeActivity
import com.quatevik.utils.ScanUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Home: the workbench, task centre, message centre and profile tabs. The workbench's scan result
 * and its "all to do" / "overdue" tiles come back here.
 */
class MainActivity : BaseActivity() {
    /**
     * Tab labels in TAB_ index order; selectTab pairs each label with the fragment of the same
     * index.
     */
    private lateinit var tabs: Array<TextView>

    /**
     * Tab indices must match the order of tabs and the cases in newTab.
     */
    companion object {
        const val REQUEST_CODE_SCAN = 0x01
        const val TAB_WORK = 0
        const val TAB_TASK = 1
        const val TAB_NEWS = 2
        const val TAB_MINE = 3
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBusUtils.registerIfNotRegistered(this)
        tabs = arrayOf(findViewById(R.id.tvTabWork), findViewById(R.id.tvTabTask),
            findViewById(R.id.tvTabNews), findViewById(R.id.tvTabMine))
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { selectTab(index) } }
        // Runs after tabs is filled, since selectTab walks it.
        selectTab(if (intent.getBooleanExtra("goToMsgCenter", false)) TAB_NEWS else TAB_WORK)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra("goToMsgCenter", false)) {
            selectTab(TAB_NEWS)
        }
    }

    /** Shows the tab's fragment (made the first time) and hides the others. */
    fun selectTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        for (i in tabs.indices) {
            // Fragments are found by tag, not kept as references, so fragments the system restores
            // after recreation are reused and not added twice.
            val fragment = supportFragmentManager.findFragmentByTag("tab$i")
            if (i == index) {
                if (fragment == null) transaction.add(R.id.flContainer, newTab(i), "tab$i") else transaction.show(fragment)
            } else if (fragment != null) {
                transaction.hide(fragment)
            }
            tabs[i].isSelected = i == index
            tabs[i].setTextColor(ContextCompat.getColor(this, if (i == index) R.color.colorAccent else R.color.color999999))
        }
        // Committed at once, so onAllWaitClickEvent can find the task fragment right after.
        // Allowing state loss stops a switch after onSaveInstanceState from throwing.
        transaction.commitNowAllowingStateLoss()
    }

    private fun newTab(index: Int): Fragment {
        return when (index) {
            TAB_WORK -> PersonWorkFragment()
            TAB_TASK -> TaskCenterFragment()
            TAB_NEWS -> NewsCenterFragment()
            else -> MineSelfFragment()
        }
    }

    /** Unread messages on the message tab; none hides the count. */
    fun setNewsCount(count: Int) {
        val tvNewsCount = findViewById<TextView>(R.id.tvNewsCount)
        tvNewsCount.visibility = if (count > 0) View.VISIBLE else View.GONE
        tvNewsCount.text = count.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, cancelled scans and empty results are ignored.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == REQUEST_CODE_SCAN) {
            ScanUtils.process(data, this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAllWaitClickEvent(event: AllWaitClickEvent) {
        // selectTab has already committed, so the task fragment exists even on first use;
        // setCheckedIndex then gets index 1.
        selectTab(TAB_TASK)
        (supportFragmentManager.findFragmentByTag("tab$TAB_TASK") as? TaskCenterFragment)?.setCheckedIndex(1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeoutTaskClickEvent(event: TimeoutTaskClickEvent) {
        startClass(TaskListOverdueHomeActivity::class.java)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a destroyed activity.
        EventBusUtils.unregisterIfRegistered(this)
        super.onDestroy()
    }
}
