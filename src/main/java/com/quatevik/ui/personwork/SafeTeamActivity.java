/*
 * Shows the company's top-level safety team, with its staff and child departments in one list and
 * a head count next to the company name. init takes the department tree from a cached JSON string
 * when there is one and otherwise asks the presenter to load it by company id; the result comes
 * back through showResponsiblePerson. Tapping a child department posts a sticky event with the
 * JSON of the current and tapped departments and opens DepartmentActivity, which reads that event.
 */
package com.quatevik.ui.personwork;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.library.base.BaseMvpActivity;
import com.library.utils.DebouncedClickListener;
import com.library.utils.EventBusUtils;
import com.library.utils.JsonUtil;
import com.library.utils.ScreenUtil;
import com.library.utils.SpUtils;
import com.library.widget.RvItemDecoration;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.adpter.SafeTeamAdapter;
import com.quatevik.bean.Department;
import com.quatevik.bean.Staff;
import com.quatevik.event.SafeteamJsonDataEvent;
import com.quatevik.ui.taskcenter.UserInfoDetailActivity;
import com.quatevik.ui.taskcenter.presenter.ResponsiblePersonPresenter;

import java.util.List;

import taskcenter.mvp.ResponsiblePersonView;

/**
 * 安全团队
 */
public class SafeTeamActivity extends BaseMvpActivity<ResponsiblePersonPresenter> implements ResponsiblePersonView {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_top_title_count)
    TextView tvTopTitleCount;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.btn_group)
    FrameLayout btnGroup;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safe_team;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivTopBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                onBackPressed();
            }
        });

        // The title is set here and again in showResponsiblePerson once data arrives.
        String companyName = LoginUtil.Companion.getCompanyName();
        tvTopTitle.setText(companyName);
        tvTopRight.setVisibility(View.INVISIBLE);

        // The divider spans the screen width minus 32 dp and is 2 thick. It is added once here
        // because the adapter may be replaced later.
        RvItemDecoration decoration = new RvItemDecoration(ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(32), 2, getResources().getColor(R.color.color_f0f2f7));
        rvList.addItemDecoration(decoration);
        btnGroup.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                startClass(DepartmentSearchActivity.class);
            }
        });
    }

    @Override
    protected ResponsiblePersonPresenter createPresenter() {
        return new ResponsiblePersonPresenter();
    }

    @Override
    protected void init() {
        /*
         从安全团队
         1、缓存中读数据
         2、缓存没有取到，从网络请求
         */
        String departmentJson = SpUtils.Companion.getString("Department", "");
        // A non-empty cache is used whatever its age; if it does not parse to a department,
        // nothing is shown and no request is made.
        if (!TextUtils.isEmpty(departmentJson)) {
            Department department = JsonUtil.fromJson(departmentJson, Department.class);
            if (department != null) {
                showResponsiblePerson(department);
            }
        } else {
            // The presenter is asked only when the cache is empty, using the logged-in company id.
            String companyId = LoginUtil.Companion.getCompanyId();
            mPresenter.loadResponsiblePersons(companyId);
        }
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void hidenLoading() {
        dimissSubLoaing();
    }

    @Override
    public void showResponsiblePerson(Department responsiblePersonList) {
        // A null result leaves the list as it was.
        if (responsiblePersonList != null) {
            int departmentNum = responsiblePersonList.getDeparmentUserNum();
            String companyName = LoginUtil.Companion.getCompanyName();
            // 更新上层信息
            tvTopTitle.setText(companyName);
            tvTopTitle.setMaxLines(1);
            tvTopTitleCount.setVisibility(View.VISIBLE);
            // For example, a getDeparmentUserNum of 12 shows "12人".
            tvTopTitleCount.setText(departmentNum + "人");

            // A new adapter is built on each call over these lists, and the click handlers index
            // the same lists, so positions match.
            List<Staff> users = responsiblePersonList.getUser();
            List<Department> children = responsiblePersonList.getChildren();

            SafeTeamAdapter adapter = new SafeTeamAdapter(users, children, this);
            rvList.setAdapter(adapter);
            adapter.setOnItemClickListener(new SafeTeamAdapter.OnSafeTeamClickListener() {
                @Override
                public void onStaffClick(int position) {
                    Staff staff = users.get(position);
                    UserInfoDetailActivity.Companion.toActivity(SafeTeamActivity.this, staff.getId());
                }

                @Override
                public void onDepartmentClick(int position) {
                    // 子部门的点击跳转
                    String selectedDepartment = JsonUtil.toJson(responsiblePersonList);
                    // Both the whole current department and the tapped child are serialised and
                    // posted as a sticky event before the screen starts, so DepartmentActivity can
                    // pick them up when it registers.
                    String selectedDepartmentChild = JsonUtil.toJson(children.get(position));

                    EventBusUtils.postSticky(new SafeteamJsonDataEvent(selectedDepartment, selectedDepartmentChild));
                    // The same two strings are also passed to start.
                    DepartmentActivity.start(mActivity,selectedDepartment, selectedDepartmentChild);
                    overridePendingTransition(0, 0); // 跳转页面禁用动画
                }
            });

        }
    }
}
