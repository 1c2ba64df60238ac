/*
 * Shows one temporary task's details and lets the user finish it by entering written feedback and
 * attaching up to six images. init asks the presenter to load the task for the current company and
 * the id from the intent. showFreeTask then stores the result in task and fills the read-only
 * fields. Images come from the camera through onActivityResult or from the picker through an
 * EventBus PickResult event, and they all go into the images list that the RecyclerView adapter
 * also reads. Submitting first uploads any images to OSS, then builds a signed TempTaskHandleBody
 * and passes it to the presenter, which reports back through the FreeTaskView callbacks.
 */
package com.quatevik.ui.taskcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.library.base.BaseMvpActivity;
import com.library.utils.DebouncedClickListener;
import com.library.utils.EventBusUtils;
import com.library.utils.IntentExtras;
import com.library.utils.JsonUtil;
import com.library.utils.SignUtil;
import com.library.utils.SpUtils;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.adpter.SimpleTextWatcher;
import com.quatevik.bean.MediaInfo;
import com.quatevik.body.TempTaskHandleBody;
import com.quatevik.ui.taskcenter.bean.TempTaskHandleBean;
import com.quatevik.ui.taskcenter.images.ImageInfo;
import com.quatevik.ui.taskcenter.images.ImageLibLauncher;
import com.quatevik.ui.taskcenter.images.PickResult;
import com.quatevik.ui.taskcenter.images.RvAdapter;
import com.quatevik.ui.taskcenter.presenter.TempTaskHandlePresenter;
import com.quatevik.upload.ImageUpload;
import com.quatevik.utils.CameraUtil;

import java.util.ArrayList;
import java.util.List;

import taskcenter.mvp.FreeTaskView;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class TempTaskHandleActivity extends BaseMvpActivity<TempTaskHandlePresenter> implements FreeTaskView {

    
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
    @BindView(R.id.et_execute_feedback)
    EditText etExecuteFeedback;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;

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
    @BindView(R.id.linear_period_task)
    LinearLayout linearPeriodTask;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * The adapter is built over this same list, so every change here must be followed by an
     * adapter notify call. Order matters because onUploaded pairs the i-th upload path with the
     * i-th entry.
     */
    private List<ImageInfo> images = new ArrayList<>();
    private RvAdapter adapter;
    /**
     * A one-element array lets the anonymous text watcher write the flag. It is true only while
     * the trimmed feedback text is non-empty.
     */
    private boolean[] submitEnabled = new boolean[1];

    /**
     * This copies the current flag to the button without recomputing it, so callers must update
     * submitEnabled[0] first if the feedback changed.
     */
    private void updateSubmitState() {
        btnSubmit.setEnabled(submitEnabled[0]);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_temp_task_handle;
    }



    /**
     * Other screens use this to open the task; the id goes under the task_id extra that getTaskID
     * reads back, so the two keys must stay equal.
     */
    public static void start(Activity activity, String taskId) {
        Intent intent = new Intent(activity, TempTaskHandleActivity.class);
        intent.putExtra("task_id", taskId);
        activity.startActivity(intent);
    }


    /**
     * Handles of the OSS uploads started by the last submit, kept so onDestroy can cancel them. It
     * stays null until the first submit with images.
     */
    private List<OSSAsyncTask> uploadTasks;

    /**
     * Nothing happens until showFreeTask has stored a task. With images, the body is sent only
     * from onUploaded after the uploads end; with none, it is sent at once with no media list.
     */
    private void submit() {
        if (task == null) {
            return;
        }

        if (images.size() > 0) {
            // The listener runs after this method has returned, so it checks task and mPresenter
            // again instead of relying on the earlier check.
            uploadTasks = ImageUpload.upload(images, new ImageUpload.ImageUploadListener() {
                @Override
                public void onStart() {
                    showSubLoading();
                }

                @Override
                public void onEnd() {
                    dimissSubLoaing();
                }

                @Override
                public void onFailed() {
                    toastMsg("上传图片失败");
                }

                @Override
                public void onUploaded(String[] ossPaths) {
                    List<MediaInfo> medias = new ArrayList<>();
                    if (ossPaths != null) {
                        // Paths are matched to images by position: two images yield two paths,
                        // with ossPaths[0] describing images.get(0). A null array leaves medias
                        // empty, but the task is still submitted.
                        for (int index = 0; index < ossPaths.length; index++) {
                            String ossPath = ossPaths[index];
                            ImageInfo image = images.get(index);
                            MediaInfo media = new MediaInfo();
                            media.setFileName(image.getDisplayName());
                            media.setContentType(image.getMimeType());
                            media.setOssPath(ossPath);
                            media.setFileLength(String.valueOf(image.getSize()));

                            medias.add(media);
                        }

                    }
                    // The screen may have been torn down during the upload; a missing presenter or
                    // task drops the submission without a message.
                    if (mPresenter == null || task == null) {
                        return;
                    }
                    // 提交任务
                    String taskId = task.getId();
                    String companyId = LoginUtil.Companion.getCompanyId();
                    String userId = LoginUtil.Companion.getUserId();
                    String remark = etExecuteFeedback.getText().toString().trim();

                    TempTaskHandleBody body = new TempTaskHandleBody();
                    body.setCompanyId(companyId);
                    body.setMedias(medias);
                    body.setUserId(userId);
                    body.setRemark(remark);
                    body.setTaskId(taskId);

                    // The signature covers the JSON of the finished body, so every field must be
                    // set before this call; a setter called afterwards would not be covered by the
                    // signature.
                    String sign = SignUtil.sign(JsonUtil.toJson(body));
                    mPresenter.finishTempTask(body, sign);
                }
            });
        } else {

            if (mPresenter == null || task == null) {
                return;
            }
            // 提交任务
            String taskId = task.getId();
            String companyId = LoginUtil.Companion.getCompanyId();
            String userId = LoginUtil.Companion.getUserId();
            String remark = etExecuteFeedback.getText().toString().trim();

            TempTaskHandleBody body = new TempTaskHandleBody();
            body.setCompanyId(companyId);
            body.setUserId(userId);
            body.setRemark(remark);
            body.setTaskId(taskId);

            String sign = SignUtil.sign(JsonUtil.toJson(body));
            mPresenter.finishTempTask(body, sign);
        }

    }


    /**
     * Returns the id put by start; it is used both to load the detail and, after success, to post
     * which task changed.
     */
    private String getTaskID() {
        return IntentExtras.getStringExtra(getIntent(), "task_id");
    }


    /**
     * Opens the image library with the current list pre-checked and a cap of six, matching the
     * adapter. onPickResultEvent only accepts results with pick tag 1, so the two values must stay
     * in step.
     */
    private void go2Selector() {
        new ImageLibLauncher.Builder()
                .setMaxSize(6)
                .setPickTag(1)
                .setCheckedImages(images).build()
                .launch(this);
    }


    private void onImagesChanged() {
    }



    private TempTaskHandleBean task;
    /**
     * A null result is ignored and leaves any earlier task in place. Period tasks show the period
     * block with the frequency name and hide the one-off block; other tasks do the reverse. The
     * same start and end times go into both blocks, so whichever block is visible shows them.
     */
    @Override
    public void showFreeTask(TempTaskHandleBean freeTaskDetailBean) {
        if (freeTaskDetailBean == null) {
            return;
        }

        task = freeTaskDetailBean;

        String title = freeTaskDetailBean.getTitle();
        etTaskName.setText(title);

        String description = freeTaskDetailBean.getDescription();
        etTaskContent.setText(description);

        boolean periodWork = freeTaskDetailBean.isPeriodWork();
        tvIsPeriod.setText(periodWork ? "是" : "否");

        if (periodWork) {
            linearNotPeriodTask.setVisibility(View.GONE);
            linearPeriodTask.setVisibility(View.VISIBLE);

            freeTaskDetailBean.getFrequencyId();
            String frequencyName = freeTaskDetailBean.getFrequencyName();

            tvZhouQi.setText(frequencyName);

        } else {
            linearNotPeriodTask.setVisibility(View.VISIBLE);
            linearPeriodTask.setVisibility(View.GONE);
        }

        TempTaskHandleBean.OwnerBean owner = freeTaskDetailBean.getOwner();
        // The owner is optional; without it, the person and department fields keep their layout
        // text.
        if (owner != null) {
            String name = owner.getName();
            tvPersoneRsponsible.setText(name);

            String departmentName = owner.getDepartmentName();
            tvBranchRsponsible.setText(departmentName);
        }

        // 开始时间 -- 结束时间
        String startTime = freeTaskDetailBean.getStartTime();
        String endTime = freeTaskDetailBean.getEndTime();

        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);


        tvPeriodStartTime.setText(startTime);
        tvPeriodEndTime.setText(endTime);

    }

    @Override
    protected TempTaskHandlePresenter createPresenter() {
        return new TempTaskHandlePresenter();
    }

    /**
     * 数据流向外部
     */
    @Override
    protected void init() {
        // The detail arrives later through showFreeTask, and until then submit returns without
        // doing anything.
        String companyId = LoginUtil.Companion.getCompanyId();
        String taskID = getTaskID();
        mPresenter.loadTempTaskDetail(companyId, taskID);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This registration lets onPickResultEvent receive picker results; onDestroy undoes it.
        EventBusUtils.registerIfNotRegistered(this);

        //设置顶部标题
        ivTopBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                onBackPressed();
            }
        });
        tvTopTitle.setText("临时任务");
        tvTopRight.setVisibility(View.INVISIBLE);

        // Six is the adapter's image cap, kept equal to the picker's maximum in go2Selector.
        adapter = new RvAdapter(images, this, 6);
        rvImages.setAdapter(adapter);

        adapter.setOnItemClickListener(new RvAdapter.OnImageActionListener() {
            @Override
            public void onAddClick() {
                // When the stored is_force_use_camera flag is set, the picker is skipped and the
                // photo comes back through onActivityResult.
                Boolean forceUseCamera = SpUtils.Companion.getBoolean("is_force_use_camera", false);
                if (forceUseCamera) {
                    CameraUtil.INSTANCE.takePhoto(TempTaskHandleActivity.this);
                } else {
                    go2Selector();
                }

            }

            @Override
            public void onDeleteClick(int index) {

                // The item is removed from the shared list first, then the adapter is told which
                // position left so only that item updates.
                images.remove(index);
                adapter.notifyItemRemoved(index);

                onImagesChanged();
            }

        });


        // This watcher is the only place that sets submitEnabled. Whitespace-only feedback, such
        // as three spaces, trims to empty and keeps the button disabled.
        etExecuteFeedback.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String remark = etExecuteFeedback.getText().toString().trim();
                submitEnabled[0] = !TextUtils.isEmpty(remark);
                updateSubmitState();
            }
        });

        // Taps call submit, which returns early until a task has loaded.
        btnSubmit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                submit();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 666 with a data intent is handled. The picture's path and name come as
        // extras, and the MIME type is set to JPEG because no type is passed back.
        if (resultCode == 666 && null != data) {
            ImageInfo imageItem = new ImageInfo();
            mImagePath = data.getStringExtra("filePath");
            mImageName = data.getStringExtra("fileName");
            imageItem.setPath(mImagePath);
            imageItem.setDisplayName(mImageName);
            imageItem.setMimeType("image/jpeg");
            images.add(imageItem);
            adapter.notifyDataSetChanged();
            updateSubmitState();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregisterIfRegistered(this);
        // Pending uploads are cancelled so their listener does not act on this screen after it is
        // destroyed.
        if (uploadTasks != null) {
            for (OSSAsyncTask task : uploadTasks) {
                task.cancel();
            }
        }
        super.onDestroy();
    }

    /**
     * Delivery happens on the main thread, so the adapter can be notified directly. For tag 1 the
     * picker's list replaces the current one entirely, so images deselected in the picker are
     * removed here too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPickResultEvent(PickResult event) {
        int tag = event.getTag();
        List<ImageInfo> images = event.getImages();
        if (tag == 1) {
            this.images.clear();
            this.images.addAll(images);
            adapter.notifyDataSetChanged();
            onImagesChanged();
        }
    }

    /**
     * 数据流从外部回来
     */
    @Override
    public void onFinishFreeTaskSuccess(Object o) {
        // This runs once the presenter's finishTempTask succeeds; the id is posted through
        // TaskRouter before the screen closes.
        TaskRouter.postTaskChanged(getTaskID());
        toastMsg("处理成功");
        onBackPressed();
    }

    @Override
    public void onFinishFreeTaskFailed(Throwable throwable) {
        // The throwable's message is added to the failure toast, and the screen stays open so the
        // user can submit again.
        toastMsg("处理失败：" + throwable.getMessage());
    }

}
