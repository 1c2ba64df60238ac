/*
 * Shows the read-only details of a completed device-check task. start packs a task id and a
 * category name into the Intent. init reads them back, together with the company id from
 * LoginUtil, and asks the presenter for either the IoT variant or the regular facility task. The
 * answer arrives through the FacilityTaskView callbacks: showFacilityTask copies the
 * DeviceCheckBean fields into the bound views and hides empty rows, while onRequestFailed shows a
 * toast. The view fields must stay bound while those callbacks can run, because unbinding sets
 * them to null.
 */
package com.quatevik.ui.taskcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.library.base.BaseMvpActivity;
import com.library.utils.DebouncedClickListener;
import com.library.utils.IntentExtras;
import com.library.utils.Preconditions;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.bean.MediaBean;
import com.quatevik.ui.taskcenter.adapter.MediaImageAdapter;
import com.quatevik.ui.taskcenter.bean.DeviceCheckBean;
import com.quatevik.ui.taskcenter.presenter.DeviceCheckPresenter;

import java.util.List;

import taskcenter.mvp.FacilityTaskView;

public class DeviceCheckTaskDoneActivity extends BaseMvpActivity<DeviceCheckPresenter> implements FacilityTaskView {

    /**
     * These fields are package-private rather than private because
     * DeviceCheckTaskDoneActivity_ViewBinding writes them directly on bind and sets them back to
     * null on unbind.
     */
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.tv_check_object)
    TextView tvCheckObject;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_SN)
    TextView tvDeviceSN;
    @BindView(R.id.tv_responsible_department)
    TextView tvResponsibleDepartment;
    @BindView(R.id.tv_device_location)
    TextView tvDeviceLocation;
    @BindView(R.id.tv_device_start_use_time)
    TextView tvDeviceStartUseTime;
    @BindView(R.id.tv_responsible_person)
    TextView tvResponsiblePerson;
    @BindView(R.id.tv_check_time)
    TextView tvCheckTime;
    @BindView(R.id.linear_device_check_time)
    LinearLayout linearDeviceCheckTime;
    @BindView(R.id.tv_check_department)
    TextView tvCheckDepartment;
    @BindView(R.id.linear_check_department)
    LinearLayout linearCheckDepartment;
    @BindView(R.id.tv_check_result)
    TextView tvCheckResult;
    @BindView(R.id.tv_next_check_time)
    TextView tvNextCheckTime;
    @BindView(R.id.linear_next_check_time)
    LinearLayout linearNextCheckTime;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_responbility_person)
    LinearLayout llResponbilityPerson;
    @BindView(R.id.ll_normal_device)
    LinearLayout llNormalDevice;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.ll_use_date)
    LinearLayout llUseDate;

    /**
     * The extra keys "task_id" and "category" must match the ones read in getTaskID and init. A
     * null activity fails the Preconditions check before any Intent is built.
     */
    public static void start(Activity activity, String taskId,String categoryName) {
        Preconditions.checkNotNull(activity);

        Intent intent = new Intent(activity, DeviceCheckTaskDoneActivity.class);
        intent.putExtra("task_id", taskId);
        intent.putExtra("category",categoryName);

        activity.startActivity(intent);
    }

    /**
     * Falls back to an empty string only when there is no Intent at all; an Intent without the
     * "task_id" extra still yields null.
     */
    private String getTaskID() {
        return getIntent() != null ? getIntent().getStringExtra("task_id") : "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_check_task_done;
    }

    @Override
    protected DeviceCheckPresenter createPresenter() {
        return new DeviceCheckPresenter();
    }

    @Override
    protected void init() {
        String companyId = LoginUtil.Companion.getCompanyId();
        String taskID = getTaskID();

        String category = IntentExtras.getStringExtra(getIntent(),"category");

        // Calling equals on the literal sends a null or missing category down the regular path.
        // Only this exact category string hides the normal-device and responsible-person blocks
        // and uses the IoT load call.
        if("设备设施类-iot".equals(category)){
            llNormalDevice.setVisibility(View.GONE);
            llResponbilityPerson.setVisibility(View.GONE);
            mPresenter.loadIotFacilityTask(companyId, taskID);
        }else {
            mPresenter.loadFacilityTask(companyId, taskID);
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivTopBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                onBackPressed();
            }
        });

        // INVISIBLE hides the right-hand title-bar text but, unlike GONE, keeps its layout space.
        tvTopRight.setVisibility(View.INVISIBLE);

        tvTopTitle.setText("设备检测任务详情");
    }

    @Override
    public void onRequestFailed(Throwable e) {
        toastMsg("获取任务详情失败:" + e.getMessage());
    }

    /**
     * Both finish callbacks are no-ops because this screen only displays a task and never submits
     * one.
     */
    @Override
    public void onFinishSuccess() {

    }

    @Override
    public void onFinishFailed(Throwable e) {

    }

    @Override
    public void showFacilityTask(DeviceCheckBean task) {
        // A null task returns early and leaves every view with its previous content.
        if (task == null) return;

        tvCheckObject.setText(task.getName());

        String name = task.getFacilityName();
        tvDeviceName.setText(name);

        String facilityCode = task.getFacilityCode();
        tvDeviceSN.setText(facilityCode);

        String categoryName = task.getCategoryName();
        // The responsible-department view is filled with the category name, not with a department
        // field.
        tvResponsibleDepartment.setText(categoryName);

        String facilityPlace = task.getFacilityPlace();
        tvDeviceLocation.setText(facilityPlace);
        // The location row is hidden for null or empty text but is never made visible again, so
        // once hidden it stays hidden for later calls on this instance. The use-date row below
        // follows the same rule.
        if(facilityPlace==null||facilityPlace.isEmpty()){
            llLocation.setVisibility(View.GONE);
        }

        String useDate = task.getUseDate();
        tvDeviceStartUseTime.setText(useDate);
        if(useDate==null||useDate.isEmpty()){
            llUseDate.setVisibility(View.GONE);
        }

        String managerName = task.getManagerName();
        tvResponsiblePerson.setText(managerName);

        String testingDate = task.getTestingDate();
        tvCheckTime.setText(testingDate);

        String testingInstitution = task.getTestingInstitution();
        tvCheckDepartment.setText(testingInstitution);

        // Only status 1 shows the pass text; 0, negative values and any other code show the fail
        // text.
        if (task.getStatus() == 1) {
            tvCheckResult.setText("通过");
        } else {
            tvCheckResult.setText("不通过");
        }

        String reviewdate = task.getReviewdate();
        tvNextCheckTime.setText(reviewdate);

        List<MediaBean> medias = task.getMedias();
        // A new MediaImageAdapter replaces any previous one on every call, so repeated loads do
        // not append images.
        rvList.setAdapter(new MediaImageAdapter(medias, this));
    }
}
