/*
 * Screen for completing a device inspection task. It loads the task's facility details through the
 * presenter and lets the user pick a check date, a next check date, an inspection body, a pass or
 * fail result and photos, then submits them. Each input fills one slot of submitChecks, and
 * checkSubmitEnabled turns on the submit button only when all five slots are true. Submitting
 * first uploads any photos, then builds a DeviceCheckBody from the form and the loaded
 * DeviceCheckBean, signs its JSON and sends it to the regular or IoT finish call chosen in init.
 */
package com.quatevik.ui.taskcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.library.base.BaseMvpActivity;
import com.library.utils.DateUtil;
import com.library.utils.DebouncedClickListener;
import com.library.utils.EventBusUtils;
import com.library.utils.IntentExtras;
import com.library.utils.JsonUtil;
import com.library.utils.SignUtil;
import com.library.utils.SpUtils;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.bean.MediaInfo;
import com.quatevik.body.DeviceCheckBody;
import com.quatevik.ui.taskcenter.bean.DeviceCheckBean;
import com.quatevik.ui.taskcenter.images.ImageInfo;
import com.quatevik.ui.taskcenter.images.ImageLibLauncher;
import com.quatevik.ui.taskcenter.images.PickResult;
import com.quatevik.ui.taskcenter.images.RvAdapter;
import com.quatevik.ui.taskcenter.presenter.DeviceCheckPresenter;
import com.quatevik.upload.ImageUpload;
import com.quatevik.utils.CameraUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import taskcenter.mvp.FacilityTaskView;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements FacilityTaskView so the presenter can push loaded details and submission outcomes
 * back into this screen.
 */
public class DeviceCheckTaskActivity extends BaseMvpActivity<DeviceCheckPresenter> implements
        FacilityTaskView {
    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.linear_device_check_time)
    View linearDeviceCheckTime;
    @BindView(R.id.linear_check_department)
    View linearCheckDepartment;
    @BindView(R.id.tv_check_time)
    TextView tvCheckTime;
    @BindView(R.id.tv_check_department)
    TextView tvCheckDepartment;
    @BindView(R.id.tv_next_check_time)
    TextView tvNextCheckTime;
    @BindView(R.id.linear_next_check_time)
    View linearNextCheckTime;
    @BindView(R.id.btn_submit)
    View btnSubmit;
    @BindView(R.id.cb_box)
    CheckBox cbBox;
    @BindView(R.id.tv_check_result)
    TextView tvCheckResult;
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
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.tv_device_start_use_time)
    TextView tvDeviceStartUseTime;
    @BindView(R.id.ll_use_date)
    LinearLayout llUseDate;
    @BindView(R.id.tv_responsible_person)
    TextView tvResponsiblePerson;
    @BindView(R.id.tv_device_check_time)
    TextView tvDeviceCheckTime;
    @BindView(R.id.ll_responbility_person)
    LinearLayout llResponbilityPerson;
    @BindView(R.id.ll_normal_device)
    LinearLayout llNormalDevice;

    // Required conditions for enabling submit: check time, department, result, next check time, images
    private boolean[] submitChecks = new boolean[5];

    {
        // Department and result start as satisfied: the result is whatever the checkbox holds, and
        // the department slot is already true before any input. So at first only the two dates and
        // at least one photo hold the button back.
        submitChecks[1] = true;
        submitChecks[2] = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_check_task;
    }

    @Override
    protected DeviceCheckPresenter createPresenter() {
        return new DeviceCheckPresenter();
    }

    private RvAdapter adapter;
    private List<ImageInfo> images = new ArrayList<>();
    private TimePickerView timePickerView;
    /**
     * Builds the shared picker lazily on first use. Passing the target TextView to show() makes it
     * the View handed back to onTimeSelect, which is how one picker serves both date fields.
     */
    private void showTimePicker(TextView textView) {
        if(timePickerView == null) {
            buildTimePickerView();
        }
        timePickerView.show(textView);
    }

    /**
     * init later reads task_id and category back from these extras, and category decides between
     * the IoT and regular task calls.
     */
    public static void start(Activity activity, String taskId,String category) {
        Intent intent = new Intent(activity,DeviceCheckTaskActivity.class);
        intent.putExtra("task_id",taskId);
        intent.putExtra("category",category);
        activity.startActivity(intent);
    }

    private List<OSSAsyncTask> uploadTasks;
    /**
     * With no photos the form is submitted at once with a null URL array. Otherwise submission
     * waits for ImageUpload to report the uploaded URLs, and a failed upload only shows a toast,
     * so nothing is sent. The returned task list is kept so onDestroy can cancel uploads still
     * running.
     */
    private void uploadAndSubmit() {
        if(!images.isEmpty()) {
            uploadTasks = ImageUpload.upload(images, new ImageUpload.ImageUploadListener() {
                @Override
                public void onStart() {
                    showSubLoading();
                }

                @Override
                public void onFailed() {
                    toastMsg("上传图片失败");
                }

                @Override
                public void onEnd() {
                    dimissSubLoaing();
                }

                @Override
                public void onUploaded(String[] urls) {
                    submitInfo(urls);
                }
            });
        }else {
            submitInfo(null);
        }
    }

    private void buildTimePickerView() {
        if (timePickerView == null) {
            timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Only year, month and day are selectable (see setType), so the text is stored
                    // as yyyy-MM-dd, and submitInfo later sends it as it stands.
                    String time = DateUtil.format(date.getTime(), "yyyy-MM-dd");
                    if (v instanceof TextView) {
                        ((TextView) v).setText(time);
                    }
                    // Identity comparison with the bound views decides which slot this pick
                    // satisfies: slot 0 for the check date, slot 3 for the next check date.
                    if(v == tvCheckTime) {
                        submitChecks[0] = true;
                    }else if(v == tvNextCheckTime) {
                        submitChecks[3] = true;
                    }
                    checkSubmitEnabled();
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isDialog(true)
                    .setItemVisibleCount(5)
                    .setLineSpacingMultiplier(3F)
                    .isAlphaGradient(true) // 透明度渐变
                    .build();
            // The picker is built as a dialog. This block widens its content and window to full
            // width and pins it to the bottom with a light dim; getDialog() can return null, hence
            // the guard.
            Dialog mDialog = timePickerView.getDialog();

            if (mDialog != null) {
                ViewGroup dialogView = timePickerView.getDialogContainerLayout();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialogView.getLayoutParams();
                params.leftMargin = 0;
                params.rightMargin = 0;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialogView.setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    if (lp != null) {
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    dialogWindow.setAttributes(lp);
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    dialogWindow.setDimAmount(0.3f);
                }
            }
        }
    }

    @Override
    protected void init() {
        String companyId = LoginUtil.Companion.getCompanyId();
        String taskId = IntentExtras.getStringExtra(getIntent(), "task_id");
        String category = IntentExtras.getStringExtra(getIntent(), "category");

        // The category extra selects the flow. The IoT category hides the normal-device and
        // responsible-person sections and loads through the IoT call, and isIotDevice is
        // remembered so submitInfo later uses the matching finish call.
        if("设备设施类-iot".equals(category)) {
            isIotDevice = true;
            llNormalDevice.setVisibility(View.GONE);
            llResponbilityPerson.setVisibility(View.GONE);
            mPresenter.loadIotFacilityTask(companyId,taskId);

        }else {

            isIotDevice = false;
            mPresenter.loadFacilityTask(companyId,taskId);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here so onPickResultEvent can receive picker results; onDestroy unregisters.
        EventBusUtils.registerIfNotRegistered(this);
        ivTopBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                onBackPressed();
            }
        });
        tvTopTitle.setText("设备检测");
        tvTopRight.setVisibility(View.INVISIBLE);
        // The adapter and the picker share this same images list instance, so edits made through
        // either are seen by both.
        adapter = new RvAdapter(images,this,4);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new RvAdapter.OnImageActionListener() {
            @Override
            public void onAddClick() {
                // A stored preference can force camera capture instead of the gallery picker; the
                // picker path comes back through onPickResultEvent.
                if(SpUtils.Companion.getBoolean("is_force_use_camera",false)) {
                    CameraUtil.INSTANCE.takePhoto(DeviceCheckTaskActivity.this);
                }else {
                    go2Selector();
                }
            }

            @Override
            public void onDeleteClick(int position) {
                // Removing the image and then calling notifyItemRemoved triggers
                // adapterObserver.onItemRangeRemoved, which clears the photo slot when the last
                // image goes.
                images.remove(position);
                adapter.notifyItemRemoved(position);
            }
        });

        // The observer keeps slot 4 in step with the list; it is unregistered in onDestroy.
        adapter.registerAdapterDataObserver(adapterObserver);
        linearDeviceCheckTime.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                showTimePicker(tvCheckTime);
            }
        });
        linearNextCheckTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(tvNextCheckTime);
            }
        });
        linearCheckDepartment.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                String checkDepartment = tvCheckDepartment.getText().toString().trim();
                CharSequence hint = tvCheckDepartment.getHint();
                // Uses request code 1, which onActivityResult matches in order to write the
                // returned text back into tvCheckDepartment.
                InputActivity.start2(mActivity,1,"检测机构",checkDepartment,30,hint);
            }
        });

        cbBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox changes only the label and its color here; submitInfo reads
                // isChecked() directly to pick the status.
                if(isChecked) {
                    tvCheckResult.setText("通过");
                    tvCheckResult.setTextColor(getResources().getColor(R.color.green_5CBF27));
                }else {
                    tvCheckResult.setText("不通过");
                    tvCheckResult.setTextColor(getResources().getColor(R.color.red_ED513E));
                }
            }
        });

        btnSubmit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                uploadAndSubmit();
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 carries typed text under input_content and is applied only for request
        // code 1. Result code 666 carries a file path and name, which are added as a JPEG
        // ImageInfo.
        if (resultCode == 100) {
            if (data != null) {
                String content = data.getStringExtra("input_content");
                if (requestCode ==1) {
                    tvCheckDepartment.setText(content);
                    submitChecks[1] = true;
                    checkSubmitEnabled();
                }
            }
        }else if (resultCode == 666) {
            if (data != null) {
                ImageInfo imageInfo = new ImageInfo();
                mImagePath = data.getStringExtra("filePath");
                mImageName = data.getStringExtra("fileName");
                imageInfo.setPath(mImagePath);
                imageInfo.setDisplayName(mImageName);
                imageInfo.setMimeType("image/jpeg");
                images.add(imageInfo);
                // notifyDataSetChanged also fires adapterObserver.onChanged, which sets slot 4
                // from the list.
                adapter.notifyDataSetChanged();
                checkSubmitEnabled();
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregisterIfRegistered(this);
        if(adapter != null) {
            adapter.unregisterAdapterDataObserver(adapterObserver);
        }

        // Cancels each pending upload so its listener does not go on to submit after the screen is
        // gone.
        if(uploadTasks != null) {
            for (OSSAsyncTask uploadTask : uploadTasks) {
                uploadTask.cancel();
            }
        }
        super.onDestroy();
    }

    /**
     * Keeps slot 4 equal to whether images is non-empty. It handles full refreshes and range
     * removals, the two notifications this activity sends.
     */
    RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            boolean flag = images.isEmpty();
            submitChecks[4] = !flag;
            checkSubmitEnabled();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            boolean flag = images.isEmpty();
            submitChecks[4] = !flag;
            checkSubmitEnabled();
        }
    };

    /**
     * Stops at the first false slot. For example, with {true, true, true, false, true} the next
     * check date is missing, and the button stays disabled.
     */
    private void checkSubmitEnabled() {
        boolean enable = true;
        for (boolean check : submitChecks) {
            if(!check) {
                enable = false;
                break;
            }
        }
        btnSubmit.setEnabled(enable);
    }

    private void go2Selector() {
        // Passes the current images as pre-checked, so the picker's result replaces the whole list
        // rather than adding to it. Pick tag 1 is what onPickResultEvent filters on.
        ImageLibLauncher.Builder builder = new ImageLibLauncher.Builder()
                .setMaxSize(4)
                .setPickTag(1)
                .setCheckedImages(images);
        builder.build().launch(this);
    }


    /**
     * Runs on the main thread because it touches the adapter; results with any tag other than 1
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPickResultEvent(PickResult result) {
        int tag = result.getTag();
        List<ImageInfo> pickerImages = result.getImages();
        if(tag == 1) {
            // clear and addAll keep the same list instance the adapter holds; notifyDataSetChanged
            // then updates slot 4 through the observer.
            images.clear();
            images.addAll(pickerImages);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Set only by showFacilityTask; submitInfo needs it for the facility id and does nothing while
     * it is null.
     */
    private DeviceCheckBean deviceCheckBean;
    @Override
    public void showFacilityTask(DeviceCheckBean deviceCheckBean) {
        // A null bean leaves the form empty and deviceCheckBean unset. Location and start-use rows
        // are hidden when their values are null or empty.
        if(deviceCheckBean != null) {
            this.deviceCheckBean = deviceCheckBean;
            String name = deviceCheckBean.getName();
            tvCheckObject.setText(name);
            String facilityName = deviceCheckBean.getFacilityName();
            tvDeviceName.setText(facilityName);
            String facilityCode = deviceCheckBean.getFacilityCode();
            tvDeviceSN.setText(facilityCode);
            String categoryName = deviceCheckBean.getCategoryName();
            tvResponsibleDepartment.setText(categoryName);
            String facilityPlace = deviceCheckBean.getFacilityPlace();
            tvDeviceLocation.setText(facilityPlace);
            if(facilityPlace == null || facilityPlace.isEmpty()) {
                llLocation.setVisibility(View.GONE);
            }
            String useDate = deviceCheckBean.getUseDate();
            tvDeviceStartUseTime.setText(useDate);
            if(useDate == null || useDate.isEmpty()) {
                llUseDate.setVisibility(View.GONE);
            }
            String managerName = deviceCheckBean.getManagerName();
            tvResponsiblePerson.setText(managerName);
            String reviewdate = deviceCheckBean.getReviewdate();
            tvDeviceCheckTime.setText(reviewdate);
        }
    }

    @Override
    public void onRequestFailed(Throwable throwable) {
        toastMsg("获取任务详情失败:"+ throwable.getMessage());
    }

    @Override
    public void onFinishSuccess() {
        // Posts a task-changed notice for this task id, then shows a toast and leaves the screen.
        TaskRouter.postTaskChanged(getIntent().getStringExtra("task_id"));
        toastMsg("提交成功");
        onBackPressed();
    }

    @Override
    public void onFinishFailed(Throwable throwable){
        toastMsg("提交失败:"+throwable.getMessage());
    }

    private boolean isIotDevice = false;
    /**
     * Returns silently until details have loaded, because the facility id comes from
     * deviceCheckBean.
     */
    private void submitInfo(String[] ossUrls) {
        if(deviceCheckBean == null) {
            return;
        }
        DeviceCheckBody body = new DeviceCheckBody();
        body.setCompanyId(LoginUtil.Companion.getCompanyId());
        body.setTaskId(IntentExtras.getStringExtra(getIntent(),"task_id"));
        body.setFacilityId(deviceCheckBean.getId());
        body.setReviewdate(tvNextCheckTime.getText().toString().trim());
        body.setTestingDate(tvCheckTime.getText().toString().trim());
        body.setTestingInstitution(tvCheckDepartment.getText().toString().trim());
        // Status is "1" when the checkbox is checked and "2" otherwise.
        body.setStatus(cbBox.isChecked() ? "1" : "2");
        if(ossUrls != null) {
            List<MediaInfo> mediaInfos = new ArrayList<>();
            // Pairs the i-th URL with the i-th entry in images, so the upload must return URLs in
            // the same order and no more URLs than images holds. A null array, meaning no photos,
            // sends no media list.
            for (int i = 0; i < ossUrls.length; i++) {
                ImageInfo imageInfo = images.get(i);
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setContentType(imageInfo.getMimeType());
                mediaInfo.setOssPath(ossUrls[i]);
                mediaInfo.setFileLength(String.valueOf(imageInfo.getSize()));
                mediaInfo.setFileName(imageInfo.getDisplayName());
                mediaInfos.add(mediaInfo);
            }
            body.setMedias(mediaInfos);
        }
        // The signature is computed over the JSON of the finished body, so every field must be set
        // before this point; the same body and signature go to either finish call.
        String content = JsonUtil.toJson(body);
        String sign = SignUtil.sign(content);
        if(isIotDevice) {
            mPresenter.finishIotFacilityTask2(body,sign);
        }else {
            mPresenter.finishFacilityTask2(body,sign);
        }
    }
}
