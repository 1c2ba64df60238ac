/*
 * Shows one training task's details on a read-only screen. open() puts the task id into the
 * launching Intent. init() reads it back with the company id of the logged-in user and asks
 * TrainTaskPresenter to load the task. The presenter answers through the TrainTaskView callbacks:
 * showTrainTask fills the text fields and the media list, and onRequestFailed shows a toast. When
 * showProgress is called, it reads the same id again to announce the change through TaskRouter and
 * then closes the screen.
 */
package com.quatevik.ui.taskcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.quatevik.ui.taskcenter.bean.TrainTaskBean;
import com.quatevik.ui.taskcenter.presenter.TrainTaskPresenter;

import java.util.List;

import taskcenter.mvp.TrainTaskView;

/**
 * View fields are filled by the ButterKnife binding class, so they can be used in initView and
 * later callbacks but not before binding.
 */
public class TrainTaskDoneActivity extends BaseMvpActivity<TrainTaskPresenter> implements TrainTaskView {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_train_name)
    TextView tvTrainName;
    @BindView(R.id.tv_train_type)
    TextView tvTrainType;
    @BindView(R.id.tv_responsible_person)
    TextView tvResponsiblePerson;
    @BindView(R.id.tv_certificate_type)
    TextView tvCertificateType;
    @BindView(R.id.tv_enabled_work)
    TextView tvEnabledWork;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_train_address)
    TextView tvTrainAddress;
    @BindView(R.id.linear_train_address)
    LinearLayout linearTrainAddress;
    @BindView(R.id.tv_member_count)
    TextView tvMemberCount;
    @BindView(R.id.linear_train_member_count)
    LinearLayout linearTrainMemberCount;
    @BindView(R.id.tv_train_teacher)
    TextView tvTrainTeacher;
    @BindView(R.id.linear_train_teacher)
    LinearLayout linearTrainTeacher;
    @BindView(R.id.tv_train_content)
    TextView tvTrainContent;
    @BindView(R.id.linear_train_content)
    LinearLayout linearTrainContent;
    @BindView(R.id.tv_train_money)
    TextView tvTrainMoney;
    @BindView(R.id.linear_train_money)
    LinearLayout linearTrainMoney;
    @BindView(R.id.tv_note_tip)
    TextView tvNoteTip;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.frame_content)
    View frameContent;

    /**
     * The "task_id" extra is the only input this screen gets; init() and showProgress() both read
     * it back under the same key.
     */
    public static void open(Activity activity, String taskId) {
        Intent intent = new Intent(activity, TrainTaskDoneActivity.class);
        intent.putExtra("task_id", taskId);
        activity.startActivity(intent);
    }

    @Override
    protected TrainTaskPresenter createPresenter() {
        return new TrainTaskPresenter();
    }

    @Override
    public void onRequestFailed(Throwable throwable) {
        // The presenter's error message is appended to a fixed prefix; a null message shows as the
        // text "null".
        toastMsg("获取任务详情失败:" + throwable.getMessage());
    }

    @Override
    public void onFinishFailed(Throwable throwable) {
        toastMsg("提交失败:" + throwable.getMessage());
    }

    @Override
    protected void init() {
        String companyId = LoginUtil.Companion.getCompanyId();
        // The id from the Intent is passed to the presenter as it is, with no check for a missing
        // extra.
        String taskId = IntentExtras.getStringExtra(getIntent(), "task_id");
        // The result arrives asynchronously through showTrainTask or onRequestFailed, not as a
        // return value.
        mPresenter.loadTrainTask(companyId, taskId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_impromptu_train_done;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivTopBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                TrainTaskDoneActivity.this.onBackPressed();
            }
        });
        tvTopTitle.setText("培训任务");

        // INVISIBLE keeps the right-hand title slot's space so the title stays put, while GONE
        // removes the content frame and note tip from the layout entirely.
        tvTopRight.setVisibility(View.INVISIBLE);
        frameContent.setVisibility(View.GONE);
        tvNoteTip.setVisibility(View.GONE);

    }

    @Override
    public void showTrainTask(TrainTaskBean taskBean) {
        // If the bean is null, nothing is changed and the views keep their layout defaults.
        if (taskBean != null) {
            String statusString;
            tvTrainName.setText(taskBean.getTrainingName());
            tvTrainType.setText(taskBean.getTrainingTypeName());
            tvResponsiblePerson.setText(taskBean.getOwnerName());
            tvCertificateType.setText(taskBean.getTrainees());
            // Only 1 and 2 get their own labels. Any other value, for example 0 or 3, falls
            // through to the last branch and shows the third label.
            int status = taskBean.getStatus();
            if (status == 1) {
                statusString = "未开始";
            } else if (status == 2) {
                statusString = "进行中";
            } else {
                statusString = "完成";
            }
            tvEnabledWork.setText(statusString);
            tvStartTime.setText(taskBean.getStartTime());
            tvEndTime.setText(taskBean.getEndTime());
            tvTrainAddress.setText(taskBean.getAddress());
            int peopleNumber = taskBean.getPeopleNumber();
            // The count is converted to a String first, because TextView.setText(int) would treat
            // the number as a string resource id and fail or show the wrong text.
            tvMemberCount.setText(String.valueOf(peopleNumber));
            tvTrainTeacher.setText(taskBean.getTeacher());
            tvTrainContent.setText(taskBean.getDescription());
            tvTrainMoney.setText(taskBean.getOutlay());

            List<MediaBean> medias = taskBean.getMedias();

            // A new adapter is built on every call and replaces the previous one, so a repeated
            // load shows only the latest media list.
            MediaImageAdapter adapter = new MediaImageAdapter(medias,this);
			rvList.setAdapter(adapter);
        }
    }

    @Override
    public void showProgress(int progress) {
        // The progress argument is ignored. This callback announces the task change by its id,
        // confirms with a toast and leaves the screen, in that order.
        TaskRouter.postTaskChanged(IntentExtras.getStringExtra(getIntent(), "task_id"));
        toastMsg("提交成功");
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
      
    }
}
