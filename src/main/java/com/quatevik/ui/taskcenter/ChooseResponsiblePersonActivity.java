/*
 * Lets the user pick a staff member from a company's department tree, or in department mode a
 * department with no sub-departments, showing one level per activity instance. Each level comes
 * from Department JSON, taken from one of four places: the intent, a cached "Department"
 * preference, the presenter, or a sticky SelectDepartEvent. That event is posted after a
 * drill-down starts a new instance with person info "byEvent". A pick is saved to a recent list
 * and posted as StaffCheckedEvent or DepartmentCheckedEvent, and every instance in the stack
 * finishes when it receives it. The top strip shows recent picks, three at a time unless expanded
 * to ten.
 */
package com.quatevik.ui.taskcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.library.base.BaseMvpActivity;
import com.library.utils.DebouncedClickListener;
import com.library.utils.EventBusUtils;
import com.library.utils.IntentExtras;
import com.library.utils.JsonUtil;
import com.library.utils.LogUtil;
import com.library.utils.RecylerviewUtil;
import com.library.utils.ScreenUtil;
import com.library.utils.SpUtils;
import com.library.widget.RvItemDecoration;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.bean.Department;
import com.quatevik.bean.Staff;
import com.quatevik.db.DbUtil;
import com.quatevik.event.DepartmentCheckedEvent;
import com.quatevik.event.SelectDepartEvent;
import com.quatevik.event.StaffCheckedEvent;
import com.quatevik.ui.personwork.DepartmentSearchActivity;
import com.quatevik.ui.personwork.adapter.StaffCheckAdapter;
import com.quatevik.ui.personwork.bean.NextExeUser;
import com.quatevik.ui.taskcenter.adapter.MemberAdapter;
import com.quatevik.ui.taskcenter.presenter.ResponsiblePersonPresenter;
import com.quatevik.utils.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

import taskcenter.mvp.ResponsiblePersonView;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class ChooseResponsiblePersonActivity extends BaseMvpActivity<ResponsiblePersonPresenter> implements ResponsiblePersonView {
    /**
     * Intent extra holding a Department as JSON, or the marker "byEvent", meaning the level
     * arrives later through SelectDepartEvent.
     */
    public final static String PERSON_INFO = "person_info";
    /**
     * Extra holding the breadcrumb title of the shown level, such as "Sales->East"; when it is
     * empty, the company name is used instead.
     */
    public final static String DEPARTMENT_INFO = "department_info";
    /**
     * Caller-supplied code copied into every posted pick event so the receiver can tell picks
     * apart; -1 when none is given.
     */
    public final static String CHOOSE_CODE = "choose_code";
    public final static String isSelectDepartment = "isSelectDepartment";
    public final static String isFromTicket = "isFromTicket";
    /**
     * When true, staff lists are cleared and a department without children becomes the result
     * itself.
     */
    private boolean selectDepartment = false;
    /**
     * Chooses which recent-user store is read and written.
     */
    private boolean fromTicket = false;
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_recent_select)
    LinearLayout llRecentSelect;
    @BindView(R.id.rv_recent_select)
    RecyclerView rvRecentSelect;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.btn_group)
    FrameLayout btnGroup;
    /**
     * Backs the recent-picks adapter and is refilled in place with 3 or 10 entries, so the adapter
     * must be notified after each refill.
     */
    private List<Staff> recentStaffs;

    private void initDepartmentFromIntent() {
        Intent intent = getIntent();
        String departmentName = getDepartmentName();
        if (TextUtils.isEmpty(departmentName)) {
            departmentName = LoginUtil.Companion.getCompanyName();
        }
        tvTopTitle.setText(departmentName);
        String personInfo = IntentExtras.getStringExtra(intent, PERSON_INFO);
        // Both flags are read before loadDepartment, because showResponsiblePerson reads
        // selectDepartment while building the list.
        selectDepartment = IntentExtras.getBooleanExtra(intent, isSelectDepartment, false);
        fromTicket = IntentExtras.getBooleanExtra(intent, isFromTicket, false);
        // A "byEvent" instance shows nothing until onSelectDepartEvent delivers its department.
        if ("byEvent".equals(personInfo)) {
            return;
        }
        loadDepartment(personInfo);
    }

    /**
     * A sticky post is kept until removed, so the new instance receives it when it registers in
     * initView, even if it registers after the post.
     */
    private void postDepartEventDelayed(SelectDepartEvent event) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBusUtils.postSticky(event);
            }
        }, 100);
    }

    /**
     * Starts with no choose code (-1), with department mode and ticket mode both off.
     */
    public static void startChoose(Context context, String personInfo, String departmentInfo) {
        startChooseByPerson(context, personInfo, departmentInfo, -1);
    }

    /**
     * The empty sticky SelectDepartEvent becomes a first event that onSelectDepartEvent counts but
     * does not load, so this instance shows the department from the person info extra instead.
     */
    public static void startChooseByPerson(Context context, String personInfo, String departmentInfo, int chooseCode) {
        if (null != context) {
            Intent intent = new Intent(context, com.quatevik.ui.taskcenter.ChooseResponsiblePersonActivity.class);
            intent.putExtra(PERSON_INFO, personInfo);
            intent.putExtra(CHOOSE_CODE, chooseCode);
            intent.putExtra(DEPARTMENT_INFO, departmentInfo);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(isFromTicket, false);
            context.startActivity(intent);
            EventBusUtils.postSticky(new SelectDepartEvent(""));
        }
    }

    /**
     * Used for drill-down: unlike the other starters it carries the department-mode flag and posts
     * no empty event, so the SelectDepartEvent posted afterwards is the first one the new instance
     * sees.
     */
    public static void startChooseWithOptions(Context context, String personInfo, String departmentInfo, int chooseCode, boolean isSelectDepartmenet, boolean ticket) {
        if (null != context) {
            Intent intent = new Intent(context, com.quatevik.ui.taskcenter.ChooseResponsiblePersonActivity.class);
            intent.putExtra(PERSON_INFO, personInfo);
            intent.putExtra(CHOOSE_CODE, chooseCode);
            intent.putExtra(DEPARTMENT_INFO, departmentInfo);
            intent.putExtra(isSelectDepartment, isSelectDepartmenet);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(isFromTicket, ticket);
            context.startActivity(intent);
        }
    }

    /**
     * Same as startChooseByPerson, but it marks the ticket flow, so recent picks are read from and
     * saved to the ticket store.
     */
    public static void startChooseFromTicket(Context context, String personInfo, String departmentInfo, int chooseCode) {
        if (null != context) {
            Intent intent = new Intent(context, com.quatevik.ui.taskcenter.ChooseResponsiblePersonActivity.class);
            intent.putExtra(PERSON_INFO, personInfo);
            intent.putExtra(CHOOSE_CODE, chooseCode);
            intent.putExtra(DEPARTMENT_INFO, departmentInfo);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(isFromTicket, true);
            context.startActivity(intent);
            EventBusUtils.postSticky(new SelectDepartEvent(""));
        }
    }

    private int getChooseCode() {
        return getIntent().getIntExtra(CHOOSE_CODE, -1);
    }

    private String getDepartmentName() {
        return IntentExtras.getStringExtra(getIntent(), DEPARTMENT_INFO);
    }

    /**
     * Reads up to 10 recent picks for the current flow and hides the whole section when there are
     * none.
     */
    private void initLocalRecentSelect() {
        recentStaffs = new ArrayList<>();
        recentStaffs.clear();
        recentStaffs.addAll(DbUtil.INSTANCE.getRecentTaskUsers(10, fromTicket));
        llRecentSelect.setVisibility(recentStaffs.size() == 0 ? View.GONE : View.VISIBLE);
        StaffCheckAdapter recentSelectAdapter = new StaffCheckAdapter<>(this, recentStaffs);
        rvRecentSelect.setAdapter(recentSelectAdapter);
        recentSelectAdapter.setOnCheckedListener(new StaffCheckAdapter.OnStaffCheckedListener() {
            @Override
            public void onChecked(int position) {
                Staff item = recentStaffs.get(position);
                StaffCheckedEvent event = new StaffCheckedEvent();
                event.setCheckedStaff(item);
                event.setDepartmentName(item.getDepartmentFullName());
                Department department = new Department();
                department.setId(item.getDepartmentId());
                department.setName(item.getDepartmentName());
                event.setCheckedDeparment(department);
                event.setChooseCode(getChooseCode());
                // The pick is recorded in the store chosen by fromTicket before the event is
                // posted, so later screens list it among recent picks.
                if (fromTicket) {
                    DbUtil.INSTANCE.saveRecentUser(new NextExeUser(item.getId(), item.getName(), item.getAvatar(), item.isChecked()), 1);
                } else {
                    DbUtil.INSTANCE.saveRecentTaskUser(item, 3);
                }
                EventBusUtils.post(event);
            }
        });
        RecylerviewUtil.INSTANCE.addItemDecoration(this, rvRecentSelect);
        // With more than 3 stored, the list is cut to 3 and the arrow toggles between 3 and 10.
        // For example, 7 stored gives 3 rows; one tap shows all 7 and turns the arrow, and the
        // next tap returns to 3. With 3 or fewer, the arrow stays hidden and all of them are
        // shown.
        if (recentStaffs.size() > 3) {
            ivMore.setVisibility(View.VISIBLE);
            recentStaffs.clear();
            recentStaffs.addAll(DbUtil.INSTANCE.getRecentTaskUsers(3, fromTicket));
            recentSelectAdapter.notifyDataSetChanged();
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expanded) {
                        AnimationUtil.INSTANCE.rotate180to360(ivMore);
                    } else {
                        AnimationUtil.INSTANCE.rotate0to180(ivMore);
                    }
                    // The flag is flipped after the animation is chosen, so the arrow turns
                    // according to the state being left.
                    expanded = !expanded;
                    recentStaffs.clear();
                    recentStaffs.addAll(DbUtil.INSTANCE.getRecentTaskUsers(expanded ? 10 : 3, fromTicket));
                    recentSelectAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_responsible_person;
    }

    @Override
    protected com.quatevik.ui.taskcenter.presenter.ResponsiblePersonPresenter createPresenter() {
        return new com.quatevik.ui.taskcenter.presenter.ResponsiblePersonPresenter();
    }

    /**
     * Tries three sources in order: the given JSON, then the cached "Department" preference, then
     * a presenter request by company id. A cached value that fails to parse shows nothing and
     * requests nothing.
     */
    public void loadDepartment(String departJson) {
        Department department = JsonUtil.fromJson(departJson, Department.class);
        if (department != null) {
            showResponsiblePerson(department);
        } else {
            String json = SpUtils.Companion.getString("Department", "");
            if (!TextUtils.isEmpty(json)) {
                department = JsonUtil.fromJson(json, Department.class);
                if (department != null) {
                    showResponsiblePerson(department);
                }
            } else {
                String companyId = LoginUtil.Companion.getCompanyId();
                mPresenter.loadResponsiblePersons(companyId);
            }

        }
    }


    @Override
    public void hidenLoading() {
        dimissSubLoaing();
    }

    @Override
    public void showLoading() {
        showSubLoading();
    }

    @Override
    protected void init() {
        initDepartmentFromIntent();
        initLocalRecentSelect();
    }

    @Override
    protected void initLisenter() {
        super.initLisenter();
        // The group search receives the ticket flag and choose code so that a pick made there is
        // tagged the same way as one made here.
        btnGroup.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                Intent intent = new Intent(com.quatevik.ui.taskcenter.ChooseResponsiblePersonActivity.this, DepartmentSearchActivity.class);
                //页面类型
                intent.putExtra("pageType", 2);
                intent.putExtra(isFromTicket, fromTicket);
                intent.putExtra(CHOOSE_CODE, getChooseCode());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The activity stays registered until onDestroy, not just while visible, so paused
        // instances lower in the stack still receive pick events and finish.
        EventBusUtils.registerIfNotRegistered(this);
        tvTopRight.setVisibility(View.INVISIBLE);
        ivTopBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                onBackPressed();
            }
        });
        // Divider in line_EEEEEE, sized to the screen width less 32 dp.
        RvItemDecoration decoration = new RvItemDecoration(ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(32.0F), 2,
                getResources().getColor(R.color.line_EEEEEE));
        rvList.addItemDecoration(decoration);
    }

    /**
     * Builds one adapter over the level's staff and child departments. The empty view appears only
     * when both lists are empty, after department mode has cleared the staff.
     */
    @Override
    public void showResponsiblePerson(Department department) {
        List<Staff> staffs = department.getUser();
        List<Department> departments = department.getChildren();
        if (selectDepartment) {
            // This clears the department's own list, which the adapter below is built on.
            staffs.clear();
        }
        if (staffs.size() == 0 && departments.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
        MemberAdapter adapter = new MemberAdapter(staffs, departments, this);
        adapter.setOnItemClickListener(new MemberAdapter.MemberClickListener() {
            @Override
            public void onStaffClick(int position) {
                // The event carries the breadcrumb title (or the company name) as its department
                // name, plus the shown department itself. The same name is stored on the staff as
                // its full department name, which the recent list reads back later.
                Staff item = staffs.get(position);
                StaffCheckedEvent event = new StaffCheckedEvent();
                event.setCheckedStaff(item);
                String getDepartName = getDepartmentName();
                String departmentName = department.getName();
                if (TextUtils.isEmpty(getDepartName)) {
                    getDepartName = LoginUtil.Companion.getCompanyName();
                }
                event.setDepartmentName(getDepartName);
                event.setChooseCode(getChooseCode());
                item.setDepartmentFullName(getDepartName);
                event.setCheckedDeparment(department);
                if (fromTicket) {
                    DbUtil.INSTANCE.saveRecentUser(new NextExeUser(item.getId(), item.getName(), item.getAvatar(), item.isChecked()), 1);
                } else {
                    DbUtil.INSTANCE.saveRecentTaskUser(item, 3);
                }
                EventBusUtils.post(event);
            }

            @Override
            public void onDepartmentClick(int position) {
                Department item = departments.get(position);
                String getDepartName = getDepartmentName();
                String departmentName = item.getName();
                // The breadcrumb grows by one level: title "Sales" with child "East" gives
                // "Sales->East", and with no title it is just "East".
                if (!TextUtils.isEmpty(getDepartName)) {
                    getDepartName += "->" + departmentName;
                } else {
                    getDepartName = departmentName;
                }
                // In department mode, a child with no sub-departments is the result; one with
                // sub-departments opens the next level, like an ordinary drill-down.
                if (selectDepartment) {
                    int childCount = item.getChildren().size();
                    if (childCount == 0) {
                        DepartmentCheckedEvent event = new DepartmentCheckedEvent();
                        event.id = item.getId();
                        event.name = item.getName();
                        EventBusUtils.post(event);
                    } else {
                        // The new instance is told "byEvent" and then receives the child as JSON
                        // through the delayed sticky event.
                        startChooseWithOptions(mActivity, "byEvent", getDepartName, getChooseCode(), selectDepartment, fromTicket);
                        SelectDepartEvent event = new SelectDepartEvent(JsonUtil.toJson(item));
                        postDepartEventDelayed(event);
                    }
                } else {
                    startChooseWithOptions(mActivity, "byEvent", getDepartName, getChooseCode(), selectDepartment, fromTicket);
                    SelectDepartEvent event = new SelectDepartEvent(JsonUtil.toJson(item));
                    postDepartEventDelayed(event);
                }
            }
        });
        rvList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregisterIfRegistered(this);
        // Removes any leftover sticky SelectDepartEvent so it is not replayed to an instance
        // created later.
        EventBusUtils.removeStickyEvent(SelectDepartEvent.class);
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the sticky event whenever this screen leaves the foreground, not only when it is
        // destroyed.
        EventBusUtils.removeStickyEvent(SelectDepartEvent.class);
    }

    /**
     * Counts every SelectDepartEvent delivered here, including empty ones and ones meant for
     * deeper levels, which still reach a paused instance.
     */
    int receiveCount = 0;

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSelectDepartEvent(SelectDepartEvent event) {
        receiveCount++;
        LogUtil.log("receiveCount===" + receiveCount);
        // only the first received department event is loaded
        if (null != event && !event.getDepartJson().isEmpty() && receiveCount == 1) {
            loadDepartment(event.getDepartJson());
        }
    }

    /**
     * Every registered instance in the stack handles the pick and finishes, so one choice closes
     * the whole chain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 5)
    public void onStaffCheckedEvent(StaffCheckedEvent event) {
        finish();
    }

    /**
     * Department picks close the stack in the same way as staff picks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 5)
    public void onStaffCheckedEvent(DepartmentCheckedEvent event) {
        finish();
    }

    /**
     * Whether the recent list currently shows up to 10 entries rather than 3.
     */
    boolean expanded = false;
}
