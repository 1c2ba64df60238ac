/*
 * Drills into a department tree that arrives through a sticky event, listing the current
 * department's staff and child departments and keeping a breadcrumb row of the departments opened
 * so far. The event is delivered once initView registers the screen, and bindJsonData parses it,
 * builds the adapter over two shared lists and shows the root. showDepartment pushes onto
 * departmentStack, appends a breadcrumb and refills the lists in place. A breadcrumb click trims
 * both the stack and the row back to that level, so they keep the same length and order.
 */
package com.quatevik.ui.personwork;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.library.base.BaseActivity;
import com.library.utils.DebouncedClickListener;
import com.library.utils.EventBusUtils;
import com.library.utils.JsonUtil;
import com.library.utils.ScreenUtil;
import com.library.widget.RvItemDecoration;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.adpter.SafeTeamAdapter;
import com.quatevik.bean.Department;
import com.quatevik.bean.Staff;
import com.quatevik.event.SafeteamJsonDataEvent;
import com.quatevik.ui.taskcenter.UserInfoDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

/**
 * 部门
 */
public class DepartmentActivity extends BaseActivity {
        @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
        @BindView(R.id.et_search)
    TextView etSearch;
        @BindView(R.id.btn_group)
    FrameLayout btnGroup;
        @BindView(R.id.rv_list)
    RecyclerView rvList;

        @BindView(R.id.linear_departs)
    LinearLayout linearDeparts;

        @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Holds one entry per breadcrumb view, in the same order; the top is the department on screen.
     */
    private Stack<Department> departmentStack = new Stack<>();
    /**
     * These two lists are the adapter's data and are cleared and refilled in place rather than
     * replaced, so click positions index the rows being shown.
     */
    List<Staff> staffList = new ArrayList<>();
    List<Department> departmentList = new ArrayList<>();

    /**
     * Only the target class goes into the intent; the department data reaches this screen through
     * the sticky event.
     */
    public static void start(Activity activity, String department, String childJson) {
        Intent intent = new Intent(activity, DepartmentActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_department;
    }

    private SafeTeamAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering here delivers the latest sticky SafeteamJsonDataEvent, which triggers
        // bindJsonData.
        EventBusUtils.registerIfNotRegistered(this);
        ivTopBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                onBackPressed();
            }
        });
        btnGroup.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                startClass(DepartmentSearchActivity.class);
            }
        });
        String companyName = LoginUtil.Companion.getCompanyName();
        tvTopTitle.setText(companyName);
        tvTopRight.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * Sticky, so an event posted before this screen registered is still received; it runs on the
     * main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetJsonData(SafeteamJsonDataEvent jsonDataEvent) {
        bindJsonData(jsonDataEvent);
    }

    private void bindJsonData(SafeteamJsonDataEvent jsonDataEvent) {
        // The divider spans the screen width minus 32 dp and is 2 thick.
        RvItemDecoration decoration = new RvItemDecoration(ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(32), 2, getResources().getColor(R.color.color_f0f2f7));
        rvList.addItemDecoration(decoration);
        // The JSON returned by the event's getJson is parsed as the root department shown first.
        Department department = JsonUtil.fromJson(jsonDataEvent.getJson(), Department.class);

        // The adapter must exist before showDepartment runs, because showDepartment calls
        // notifyDataSetChanged on it.
        adapter = new SafeTeamAdapter(staffList, departmentList, this);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new SafeTeamAdapter.OnSafeTeamClickListener() {
            @Override
            public void onStaffClick(int position) {
                Staff staff = staffList.get(position);
                UserInfoDetailActivity.Companion.toActivity(DepartmentActivity.this, staff.getId());
            }

            @Override
            public void onDepartmentClick(int position) {
                Department department = departmentList.get(position);
                openDepartment(department);
            }
        });

        showDepartment(department);
    }

    private void openDepartment(Department department) {
        showDepartment(department);
    }

    private void showDepartment(Department department) {
        departmentStack.push(department);
        int viewCount = linearDeparts.getChildCount();
        TextView textView = new TextView(this);
        // The first breadcrumb has no arrow and later ones are prefixed with "->", so the row
        // reads A->B->C.
        if (viewCount == 0) {
            textView.setText(department.getName());
        } else {
            textView.setText("->" + department.getName());
        }
        textView.setTextColor(getResources().getColor(R.color.color_20232a));
        textView.setTextSize(17);
        textView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void click(View view) {
                // 当点击某个View的时候，需要把后续的View 以及堆栈内容移除掉
                int index = linearDeparts.indexOfChild(view);
                // Example with stack A, B, C and three views, clicking B at index 1: views 2 and 1
                // are removed, leaving A. delete is 3 - 1 - 1 = 1, so C is popped, then B itself
                // is popped, and openDepartment pushes B back and re-adds its breadcrumb with its
                // staff and children refreshed.
                int childCount = linearDeparts.getChildCount();
                int startIndex = childCount - 1;
                for (int i = startIndex; i >= index; i--) {
                    linearDeparts.removeViewAt(i);
                }

                int delete = childCount - index - 1;
                for (int i = 0; i < delete; i++) {
                    departmentStack.pop();
                }
                // The clicked department is popped as well because showDepartment pushes it again
                // along with a new view.
                Department needOpenedDepartment = departmentStack.pop();
                openDepartment(needOpenedDepartment);
            }
        });
        linearDeparts.addView(textView);

        // A null user or children list counts as empty.
        List<Staff> users = department.getUser();
        List<Department> children = department.getChildren();
        staffList.clear();
        if (users != null) {
            staffList.addAll(users);
        }
        departmentList.clear();
        if (children != null) {
            departmentList.addAll(children);
        }
        // The empty layout shows only when the department has neither staff nor children.
        if (staffList.size() == 0 && departmentList.size() == 0) {
            // 这个时候需要显示空布局
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

}
