/*
 * Shows one temporary task as a read-only detail screen. start() puts the task id into the intent,
 * and init() asks the presenter to load that task for the logged-in company. The presenter answers
 * through showFreeTask, which fills the bound views and picks either the one-off or the periodic
 * group of rows. The @BindView fields must be bound to the layout from getLayoutId before initView
 * or showFreeTask touch them.
 */
package com.quatevik.ui.taskcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.library.base.BaseMvpActivity;
import com.library.utils.IntentExtras;
import com.library.utils.Preconditions;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.bean.MediaBean;
import com.quatevik.ui.taskcenter.adapter.MediaImageAdapter;
import com.quatevik.ui.taskcenter.bean.TempTaskHandleBean;
import com.quatevik.ui.taskcenter.presenter.TempTaskHandlePresenter;

import java.util.List;

import taskcenter.mvp.FreeTaskView;

public class TempTaskDoneActivity extends BaseMvpActivity<TempTaskHandlePresenter> implements FreeTaskView {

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
    /**
     * Holds the start and end rows shown for a one-off task. showFreeTask hides it when the task
     * has a real frequency.
     */
    @BindView(R.id.linear_not_period_task)
    LinearLayout linearNotPeriodTask;
    @BindView(R.id.tv_frequency)
    TextView tvFrequency;
    @BindView(R.id.linear_frequency)
    LinearLayout linearFrequency;
    @BindView(R.id.tv_zhou_qi)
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
    /**
     * Holds the frequency, period and period start and end rows. It is shown only in the periodic
     * case, as the exact opposite of linearNotPeriodTask.
     */
    @BindView(R.id.linear_period_task)
    LinearLayout linearPeriodTask;
    @BindView(R.id.et_execute_feedback)
    EditText etExecuteFeedback;

    @BindView(R.id.rv_images)
    RecyclerView rvImages;

    @BindView(R.id.linear_root)
    LinearLayout linearRoot;
    /**
     * Wraps rvImages, so hiding it removes the whole image section, not just the list.
     */
    @BindView(R.id.ll_task_image)
    LinearLayout llTaskImage;


    /**
     * The id travels in the "task_id" extra that getTaskID reads back, so the two keys must stay
     * equal. A null context fails the precondition check before any intent is built.
     */
    public static void start(Activity context,String id) {
        Preconditions.checkNotNull(context);
        Intent intent = new Intent(context, TempTaskDoneActivity.class);
        intent.putExtra("task_id", id);
        context.startActivity(intent);
    }

    private String getTaskID() {
        return IntentExtras.getStringExtra(getIntent(), "task_id");
    }

    /**
     * Supplies the presenter that the base class exposes as mPresenter, which init then uses to
     * load the task.
     */
    @Override
    protected TempTaskHandlePresenter createPresenter() {
        return new TempTaskHandlePresenter();
    }




    /**
     * The presenter calls this with the loaded task. A null bean leaves every view as the layout
     * drew it. Both start and end pairs are filled whichever group is visible, so only the
     * visibility differs between the two cases.
     */
    @Override
    public void showFreeTask(TempTaskHandleBean taskHandleBean) {
        if (taskHandleBean!=null){

            String title = taskHandleBean.getTitle();
            etTaskName.setText(title);

            String description = taskHandleBean.getDescription();
            etTaskContent.setText(description);

            // a frequency id of "none" marks a one-off task
            String frequencyId = taskHandleBean.getFrequencyId();
            // A null, empty or "none" id goes to the else branch, which shows the one-off group
            // and "否". Any other id shows the periodic group and "是".
            if (!TextUtils.isEmpty(frequencyId)&&!TextUtils.equals(frequencyId,"none")){
                linearNotPeriodTask.setVisibility(View.GONE);
                linearPeriodTask.setVisibility(View.VISIBLE);
                tvIsPeriod.setText("是");
            }else {
                linearNotPeriodTask.setVisibility(View.VISIBLE);
                linearPeriodTask.setVisibility(View.GONE);
                tvIsPeriod.setText("否");
            }

            TempTaskHandleBean.OwnerBean owner = taskHandleBean.getOwner();
            // Without an owner, the person and department rows keep their layout text.
            if (owner!=null){
                String name = owner.getName();
                tvPersoneRsponsible.setText(name);
                tvBranchRsponsible.setText(owner.getDepartmentName());
            }

            // The type label is fixed here and not taken from the bean.
            tvTaskType.setText("临时任务");

            String startTime  = taskHandleBean.getStartTime();
            tvStartTime.setText(startTime);

            tvPeriodStartTime.setText(startTime);

            String endTime = taskHandleBean.getEndTime();
            tvEndTime.setText(endTime);
            tvPeriodEndTime.setText(endTime);

            // The frequency label is always "1次". Only the period name below comes from the bean.
            tvFrequency.setText("1次");
            String frequencyName = taskHandleBean.getFrequencyName();
            tvZhouQi.setText(frequencyName);

            String remark = taskHandleBean.getRemark();
            etExecuteFeedback.setText(remark);
            // The stored remark is shown but disabled, so the user cannot edit the feedback on
            // this screen.
            etExecuteFeedback.setEnabled(false);


            List<MediaBean> images = taskHandleBean.getMedias();
            // Only a non-empty media list gets an adapter. With no media the image section is
            // removed entirely.
            if (images.size() > 0) {
                MediaImageAdapter mediaImageAdapter = new MediaImageAdapter(images, this);
                rvImages.setAdapter(mediaImageAdapter);
            }
            else {
                llTaskImage.setVisibility(View.GONE);
            }

        }
    }


    @Override
    protected void init() {
        // Loads the detail with the current login's company id and the intent's task id. The
        // result arrives later through showFreeTask.
        String companyId = LoginUtil.Companion.getCompanyId();
        String taskID = getTaskID();
        mPresenter.loadTempTaskDetail(companyId,taskID);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves exactly like the system back action.
                onBackPressed();
            }
        });
        tvTopTitle.setText("临时任务详情");
        // INVISIBLE rather than GONE keeps the right slot's space, so the title keeps its
        // position.
        tvTopRight.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_done;
    }


    @Override
    public void onFinishFreeTaskSuccess(Object obj) {

    }

    @Override
    public void onFinishFreeTaskFailed(Throwable e) {

    }
}
