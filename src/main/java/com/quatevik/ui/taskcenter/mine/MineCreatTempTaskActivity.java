/*
 * Shows a temporary task's details read-only. init() takes the task id from the launching intent
 * and the company id from LoginUtil, then asks MineTempTaskPresenter to load the task.
 * showFreeTaskDetail, the FreeTaskDetailView callback, fills the ButterKnife-bound views from the
 * returned bean. Whether the task is periodic decides which of two field groups is visible. The
 * task's media go into the image grid through MediaImageAdapter.
 */
package com.quatevik.ui.taskcenter.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.library.base.BaseMvpActivity;
import com.library.utils.DebouncedClickListener;
import com.library.utils.IntentExtras;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.bean.MediaBean;
import com.quatevik.ui.taskcenter.adapter.MediaImageAdapter;
import com.quatevik.ui.taskcenter.bean.TempTaskHandleBean;
import com.quatevik.ui.taskcenter.presenter.MineTempTaskPresenter;

import java.util.List;

import taskcenter.mvp.FreeTaskDetailView;

/**
 * 临时任务详情
 */
public class MineCreatTempTaskActivity extends BaseMvpActivity<MineTempTaskPresenter> implements
        FreeTaskDetailView {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.et_task_name)
    TextView etTaskName;
    @BindView(R.id.et_task_content)
    TextView etTaskContent;
    @BindView(R.id.tv_is_period)
    TextView tvIsPeriod;
    @BindView(R.id.linear_peroid)
    LinearLayout linearPeroid;
    @BindView(R.id.tv_persone_rsponsible)
    TextView tvPersoneRsponsible;
    @BindView(R.id.linear_persone_rsponsible)
    LinearLayout linearPersoneRsponsible;
    @BindView(R.id.tv_branch_rsponsible)
    TextView tvBranchRsponsible;
    @BindView(R.id.linear_branch_rsponsible)
    LinearLayout linearBranchRsponsible;
    @BindView(R.id.tv_task_type)
    TextView tvTaskType;
    @BindView(R.id.linear_task_type)
    LinearLayout linearTaskType;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.linear_start_time)
    LinearLayout linearStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.linear_end_time)
    LinearLayout linearEndTime;
    @BindView(R.id.linear_not_period_task)
    LinearLayout linearNotPeriodTask;
    @BindView(R.id.tv_frequency)
    TextView tvFrequency;
    @BindView(R.id.linear_frequency)
    LinearLayout linearFrequency;
    @BindView(R.id.tv_zhouQi)
    TextView tvZhouQi;
    @BindView(R.id.linear_zhou_qi)
    LinearLayout linearZhouQi;
    @BindView(R.id.tv_period_start_time)
    TextView tvPeriodStartTime;
    @BindView(R.id.linear_period_start_time)
    LinearLayout linearPeriodStartTime;
    @BindView(R.id.tv_period_end_time)
    TextView tvPeriodEndTime;
    @BindView(R.id.linear_period_end_time)
    LinearLayout linearPeriodEndTime;
    @BindView(R.id.linear_period_task)
    LinearLayout linearPeriodTask;
    @BindView(R.id.et_execute_feedback)
    EditText etExecuteFeedback;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.linear_root)
    LinearLayout linearRoot;

    /**
     * Entry point for other screens. The id is stored under "task_id", the same key getTaskID
     * reads back.
     */
    public static void start(Activity activity, String taskID) {
        Intent intent = new Intent(activity, MineCreatTempTaskActivity.class);
        intent.putExtra("task_id", taskID);
        activity.startActivity(intent);
    }

    private String getTaskID() {
        // Returns whatever IntentExtras yields for this key, and init passes that value to the
        // presenter unchecked.
        return IntentExtras.getStringExtra(getIntent(), "task_id");
    }


    @Override
    protected MineTempTaskPresenter createPresenter() {
        return new MineTempTaskPresenter();
    }

    @Override
    protected void init() {
        // No view is filled here; the task's fields appear only when showFreeTaskDetail is called
        // with a bean.
        String companyId = LoginUtil.Companion.getCompanyId();
        String taskId = getTaskID();

        mPresenter.loadFreeTask(companyId, taskId);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivTopBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                onBackPressed();
            }
        });
        // The title reads "temporary task". The right-hand header text is made INVISIBLE rather
        // than GONE, so it keeps its space in the header bar.
        tvTopTitle.setText("临时任务");

        tvTopRight.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creat_temp_task;
    }

    @Override
    public void showFreeTaskDetail(TempTaskHandleBean bean) {
        // A null bean leaves every field at its layout default.
        if (bean != null) {
            String taskName = bean.getTitle();
            etTaskName.setText(taskName);
            String taskContent = bean.getDescription();
            etTaskContent.setText(taskContent);
            boolean isPeriod = bean.isPeriodWork();
            // Shows 是 (yes) for a periodic task and 否 (no) otherwise.
            tvIsPeriod.setText(isPeriod ? "是" : "否");
            // Periodic tasks show the period group, with the frequency name in tvZhouQi. Other
            // tasks show the plain start and end group. Exactly one of the two groups is visible
            // after this branch.
            if (isPeriod) {//是否为周期性
                linearNotPeriodTask.setVisibility(View.GONE);
                linearPeriodTask.setVisibility(View.VISIBLE);
                bean.getFrequencyId();
                String frequency = bean.getFrequencyName();
                tvZhouQi.setText(frequency);
            } else {
                linearNotPeriodTask.setVisibility(View.VISIBLE);
                linearPeriodTask.setVisibility(View.GONE);
            }
            TempTaskHandleBean.OwnerBean ownerBean = bean.getOwner();
            // Without an owner, the responsible person and department fields keep whatever text
            // they already had.
            if (ownerBean != null) {
                String userName = ownerBean.getName();
                tvPersoneRsponsible.setText(userName);
                String company = ownerBean.getDepartmentName();
                tvBranchRsponsible.setText(company);
            }
            // The same start and end strings go into both groups, so whichever group is visible
            // shows them.
            String startTime = bean.getStartTime();
            String endTime = bean.getEndTime();
            tvStartTime.setText(startTime);
            tvEndTime.setText(endTime);
            tvPeriodStartTime.setText(startTime);
            tvPeriodEndTime.setText(endTime);

            String remark = bean.getRemark();
            etExecuteFeedback.setText(remark);

            // A new adapter is built on every call and replaces any earlier one on rvImages.
            List<MediaBean> medias = bean.getMedias();
            MediaImageAdapter imageAdapter = new MediaImageAdapter(medias, this);
            rvImages.setAdapter(imageAdapter);
        }
    }

    /**
     * Errors arrive here but change nothing on screen, so the views keep their initial state.
     */
    @Override
    public void onLoadFailed(Throwable e) {

    }
}
