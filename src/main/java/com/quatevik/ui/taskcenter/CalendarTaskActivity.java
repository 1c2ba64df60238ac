/*
 * Shows a calendar above an expandable list of the chosen day's tasks, split into a morning group
 * and an afternoon group. Opening the screen (init) or picking a day (selectListener) stores the
 * day in fields and calls loadTasksForDate. That method builds selectedDate, updates the header
 * views and asks the presenter for tasks. The reply comes back through showCalendarTask, the
 * TaskByDateView callback, which rebuilds groups only when the reply's date matches selectedDate.
 * EventBus is registered in initView and unregistered in onDestroy; while registered, a task state
 * change reloads the stored day, and tapping a child opens that task through TaskRouter.
 */
package com.quatevik.ui.taskcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.library.base.BaseMvpActivity;
import com.library.utils.DateUtil;
import com.library.utils.EventBusUtils;
import com.library.utils.DebouncedClickListener;
import com.library.utils.LogUtil;
import com.library.utils.ScreenUtil;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.adpter.EmptyCalendarRangeListener;
import com.quatevik.bean.CalendarGroupBean;
import com.quatevik.bean.CalendarTaskBean;
import com.quatevik.event.TaskStateChangedEvent;
import com.quatevik.ui.taskcenter.presenter.CalendarTaskPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import taskcenter.mvp.TaskByDateView;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import app.calendar.CalendarTaskAdapter;

public class CalendarTaskActivity extends BaseMvpActivity<CalendarTaskPresenter> implements TaskByDateView {

    @BindView(R.id.calendar_view)
    CalendarView calendarView;

    @BindView(R.id.rv_list)
    ExpandableListView rvList;

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;

    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;

    @BindView(R.id.tv_top_right)
    TextView tvTopRight;

    /**
     * Set only by createHeaderView, so other methods check them for null before use.
     */
    private TextView tvFestival;
    private TextView tvDate;
    private TextView tvFullDate;

    /**
     * The day on screen in year-month-day form with two-digit month and day. showCalendarTask
     * ignores any reply whose first task date differs, so a reply for an earlier day cannot
     * replace the current list.
     */
    private String selectedDate = "";

    private View headerView;

    /**
     * The day last loaded, whether from init or a selection; onTaskStateChangedEvent reloads from
     * these.
     */
    int day, month, year;

    private CalendarTaskAdapter adapter;

    CalendarView.OnCalendarSelectListener selectListener =new EmptyCalendarRangeListener() {
        @Override
        public void onCalendarSelect(Calendar calendar, boolean isClick) {
            // Stored so a later task state change reloads this day rather than the first one
            // shown.
            day = calendar.getDay();
            month = calendar.getMonth();
            year = calendar.getYear();

            if (tvTopTitle!=null)
                tvTopTitle.setText(String.format(Locale.CHINESE,"%d年%d月",year,month));
            loadTasksForDate(year, month, day);
            LogUtil.log("year: " + year + " ，month： " + month + " ，day： " + day);
        }
    };

    List<CalendarGroupBean> groups = new ArrayList<>();

    @Override
    protected CalendarTaskPresenter createPresenter() {
        return new CalendarTaskPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar_task;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Must happen before any TaskStateChangedEvent can reach onTaskStateChangedEvent;
        // onDestroy undoes it.
        EventBusUtils.registerIfNotRegistered(this);

        ivTopBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                onBackPressed();
            }
        });

        // INVISIBLE rather than GONE, so the title bar keeps the same layout as when the right
        // text shows.
        tvTopRight.setVisibility(View.INVISIBLE);

        initList();

        calendarView.setOnCalendarSelectListener(selectListener);

        //年视图滑动改变后返回
        calendarView.setOnYearChangeListener(new CalendarView.OnYearChangeListener() {
            @Override
            public void onYearChange(int year) {
                LogUtil.log("Year: " + year);
            }
        });

        calendarView.setWeeColor(0 , getResources().getColor(R.color.white));

        rvList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Positions index straight into groups, so groups must hold the same order the
                // adapter shows: morning first, then afternoon.
                CalendarTaskBean.ItemsBean taskBean = groups.get(groupPosition)
                        .getList().get(childPosition);

                TaskRouter.openCalendarTask(mActivity, taskBean);
                LogUtil.log("onChildClick: " + taskBean.getTitle());
                return false;
            }
        });
    }

    /**
     * Loads the calendar's current day on first show and stores it in the day, month and year
     * fields, so a task state change event before any selection reloads that day.
     * loadTasksForDate still sets selectedDate.
     */
    @Override
    protected void init() {
        //获取月份
        month = calendarView.getCurMonth();
        //获取当前年份
        year = calendarView.getCurYear();
        //获取当前日期
        day = calendarView.getCurDay();
        LogUtil.log("curYear: " + year + " ，curMonth： " + month + " ，curDay： " + day);

        if (tvTopTitle!=null)
            tvTopTitle.setText(String.format(Locale.CHINESE,"%d年%d月",year,month));
        loadTasksForDate(year, month, day);
    }

    private void expandAllGroups() {
        if (adapter != null) {
            int groupCount = adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                rvList.expandGroup(i, false);
            }
        }
    }

    private View createHeaderView() {
        if (headerView == null) {
            // Inflated against the list so it gets the list's layout params, but not attached;
            // initList adds it as a header. Inflated once, later calls reuse it.
            headerView = LayoutInflater.from(this).inflate(R.layout.item_header_calendar_task, rvList, false);
            tvFestival = (TextView) headerView.findViewById(R.id.tv_festival);
            tvDate = headerView.findViewById(R.id.tv_date);
            tvFullDate = headerView.findViewById(R.id.tv_full_date);
        }
        return headerView;
    }

    private void initList() {

        View headerView = createHeaderView();
        // Added before setAdapter, the order that older ListView versions require for header
        // views.
        rvList.addHeaderView(headerView);


        adapter = new CalendarTaskAdapter(groups, this);
        rvList.setAdapter(adapter);

        // groups is still empty here; refreshList expands the groups again once data arrives.
        expandAllGroups();

        // 可选：阻止点击分组时自动收起（默认会收起/展开）
        rvList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true; // 返回 true 表示已消费点击事件，防止折叠
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskStateChangedEvent(TaskStateChangedEvent event) {
        // Reloads whatever day the fields hold, which is the current day until a selection changes
        // them.
        if (event != null) {
            //调用接口，重新加载任务列表
            loadTasksForDate(year, month, day);
        }
    }

    @Override
    public void showCalendarTask(CalendarTaskBean calendarTaskBean) {
        if (calendarTaskBean != null) {
            List<CalendarTaskBean.ItemsBean> items = calendarTaskBean.getItems();
            // Groups are cleared before the date check, so an empty, null-item or stale response
            // leaves the list empty. The adapter is notified right after clearing, so those cases
            // show the cleared data at once.
            groups.clear();
            refreshList();

            if (items != null && items.size() > 0) {

                //判断返回的时间，与当前日期是否一致，如果不是则不显示
                String startTime = items.get(0).getStartTime();
                // Keeps the part before the first space, i.e. the date, of a start time written as
                // date, space, time. Only the first item is checked, so the whole reply is taken
                // to be for one day.
                String day = startTime.split(" ")[0];
                if (day.equals(selectedDate)){
                    List<CalendarTaskBean.ItemsBean> mooningList = new ArrayList<>();
                    List<CalendarTaskBean.ItemsBean> afternoonList = new ArrayList<>();

                    //判断是上午还是下午的任务
                    for (int i = 0; i < items.size(); i++) {

                        CalendarTaskBean.ItemsBean itemsBean = items.get(i);
                        String start = itemsBean.getStartTime();

                        //判断是上午还是下午
                        if (DateUtil.isAm(start)){
                            LogUtil.log("mooning: " +start);
                            mooningList.add(itemsBean);
                        }else {
                            LogUtil.log("afternoon: " +start);
                            afternoonList.add(itemsBean);
                        }
                    }

                    // An empty half adds no group, so a day with only afternoon tasks has a single
                    // group at position 0.
                    if (mooningList.size()>0){

                        CalendarGroupBean mooningGroup = new CalendarGroupBean();
                        mooningGroup.setList(mooningList);
                        mooningGroup.setMooing("上午");
                        groups.add(mooningGroup);
                    }

                    if (afternoonList.size()>0){

                        CalendarGroupBean afternoonGroup = new CalendarGroupBean();
                        afternoonGroup.setList(afternoonList);
                        afternoonGroup.setMooing("下午");
                        groups.add(afternoonGroup);
                    }
                    // This second refresh shows the new groups and expands them; the earlier one
                    // only showed the cleared list.
                    refreshList();
                }
            }
        }
    }

    private void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged(); // 刷新ExpandableListView
            expandAllGroups(); // 重新展开所有组（假设新数据要默认展开）
        }
    }
    @Override
    public void onRequestFailed() {

    }

    private void loadTasksForDate(int year,  int month, int day) {

        // The int 0 joins the string as "0" for a value below 10. Month 3 and day 7 give "-03-07"
        // after the year; month 12 and day 25 give "-12-25" unpadded.
        selectedDate = year + "-" + (month < 10 ? 0 : "") + month + "-" + (day< 10 ? 0 : "") + day;
        String dateFormat = DateUtil.formatFullDate(selectedDate);
        if (tvFullDate != null)
            tvFullDate.setText(dateFormat);

        if (tvDate != null)
            tvDate.setText(String.format(Locale.CHINESE,"%d-%d",month,day));

        if (tvFestival!=null){
            //判断是否是特殊节日
            boolean j = DateUtil.isFestival(year, month, day);
            tvFestival.setVisibility(j ? View.VISIBLE : View.GONE);
            if (tvDate!=null){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvDate.getLayoutParams();
                // 8dp when the festival label is shown and 30dp when it is gone, so the date keeps
                // a gap next to the visible label or moves in when the label is gone.
                layoutParams.leftMargin = ScreenUtil.dp2px(j ? 8.0F : 30.0F);
                tvDate.setLayoutParams(layoutParams);
            }
        }


        String companyId = LoginUtil.Companion.getCompanyId();
        String userId = LoginUtil.Companion.getUserId();
        // The request uses selectedDate, which is also what showCalendarTask checks the reply
        // against.
        mPresenter.loadCalendarTasks(companyId, userId,selectedDate, "1");
    }
}
