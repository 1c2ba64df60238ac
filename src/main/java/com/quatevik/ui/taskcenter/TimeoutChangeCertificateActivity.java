/*
 * Runs the renewal step for a certificate task. It loads the license record for a task id, shows
 * its details, and collects new validity start, end and next-review dates, photos and a pass/fail
 * choice. It then uploads the photos and submits a signed body. Loading and submitting go through
 * CertificatePresenter, and results come back through the CertificateView callbacks. A four-slot
 * completionFlags array gates the submit button: date picks, image additions and deletions each
 * set a slot and recheck it. Photos arrive from the camera result or from the image library as an
 * EventBus PickResult, and all land in selectedImages. The adapter displays that list, and the
 * submit step pairs it by index with the uploaded paths.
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
import android.widget.Button;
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
import com.library.utils.SpUtils;
import com.library.utils.DateUtil;
import com.library.utils.EventBusUtils;
import com.library.utils.DebouncedClickListener;
import com.library.utils.IntentExtras;
import com.library.utils.JsonUtil;
import com.library.utils.SignUtil;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.bean.MediaInfo;
import com.quatevik.body.CertificateBody;
import com.quatevik.ui.taskcenter.bean.CertificateBean;
import com.quatevik.ui.taskcenter.images.ImageInfo;
import com.quatevik.ui.taskcenter.images.ImageLibLauncher;
import com.quatevik.ui.taskcenter.images.PickResult;
import com.quatevik.ui.taskcenter.images.RvAdapter;
import com.quatevik.ui.taskcenter.presenter.CertificatePresenter;
import com.quatevik.upload.ImageUpload;
import com.quatevik.utils.CameraUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import taskcenter.mvp.CertificateView;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class TimeoutChangeCertificateActivity extends BaseMvpActivity<CertificatePresenter> implements CertificateView {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.tv_certificate_name)
    TextView tvCertificateName;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_certificate_SN)
    TextView tvCertificateSN;
    @BindView(R.id.tv_certificate_type)
    TextView tvCertificateType;
    @BindView(R.id.tv_enabled_work)
    TextView tvEnabledWork;
    @BindView(R.id.tv_first_got_time)
    TextView tvFirstGotTime;
    @BindView(R.id.tv_valid_time)
    TextView tvValidTime;
    @BindView(R.id.tv_re_check_time)
    TextView tvReCheckTime;
    @BindView(R.id.tv_manag_type)
    TextView tvManagType;
    @BindView(R.id.tv_check_result)
    TextView tvCheckResult;
    @BindView(R.id.cb_box)
    CheckBox cbBox;
    @BindView(R.id.tv_valid_start_time)
    TextView tvValidStartTime;
    @BindView(R.id.linear_valid_start_time)
    LinearLayout linearValidStartTime;
    @BindView(R.id.tv_valid_end_time)
    TextView tvValidEndTime;
    @BindView(R.id.linear_valid_end_time)
    LinearLayout linearValidEndTime;
    @BindView(R.id.tv_next_check_time)
    TextView tvNextCheckTime;
    @BindView(R.id.linear_next_check_time)
    LinearLayout linearNextCheckTime;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_note_tip)
    TextView tvNoteTip;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    // 图片仓库
    private final List<ImageInfo> selectedImages = new ArrayList<>();
    /**
     * Built on the first showTimePicker call and reused for all three date rows.
     */
    private TimePickerView pickerView;
    /**
     * Stays null until showCertificate receives a non-null bean, and submitCertificate returns
     * without sending while it is null.
     */
    private CertificateBean certificate;
    /**
     * Seeded from the license DTO in showCertificate and overwritten when the user picks a date in
     * the matching row. Sent as the filter's validity start.
     */
    private String validStartDate;
    private String validEndDate;
    private RvAdapter imageAdapter;
    /**
     * Handles returned by ImageUpload.upload, replaced on each submit and kept so onDestroy can
     * cancel uploads still running.
     */
    private List<OSSAsyncTask> uploadTasks;

    /**
     * Slot 3 is true while at least one image is held. Call this after every change to
     * selectedImages so the button state follows the list.
     */
    private void updateImageFlag() {
        // 更新图片完成状态
        completionFlags[3] = !selectedImages.isEmpty();
        checkSubmitEnabled();
    }

    private void checkSubmitEnabled() {
        btnSubmit.setEnabled(isAllCompleted());
    }

    /**
     * Returns false at the first unset slot. Example: start and end picked and one image added,
     * but no next-check date, so slot 2 is false, this returns false and the submit button stays
     * disabled.
     */
    private boolean isAllCompleted() {
        for (boolean completed : completionFlags) {
            if (!completed) return false;
        }
        return true;
    }

    // 初始化完成状态跟踪
    // [0]=有效起始时间, [1]=有效结束时间, [2]=下次复审时间, [3]=图片是否已选
    private final boolean[] completionFlags = new boolean[4];

    /**
     * The task_id extra set here is read back by init, onFinishSuccess and submitCertificate.
     */
    public static void start(Activity activity, String task_id) {
        Intent intent = new Intent(activity, TimeoutChangeCertificateActivity.class);
        intent.putExtra("task_id", task_id);
        activity.startActivity(intent);
    }

    @Override
    protected CertificatePresenter createPresenter() {
        return new CertificatePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timeout_change_certificate;
    }

    @Override
    protected void init() {
        String companyId = LoginUtil.Companion.getCompanyId();
        String task_id = IntentExtras.getStringExtra(getIntent(), "task_id");
        // Asks the presenter for the license task of the logged-in company and this task id.
        mPresenter.loadLicenseTask(companyId, task_id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPickResultEvent(PickResult event) {
        int tag = event.getTag();
        List<ImageInfo> urls = event.getImages();
        // Tag 2 is the pick tag set in go2Selector, so results from other pickers are ignored. The
        // list is replaced rather than appended because the selector was seeded with the current
        // images.
        if (tag == 2) {
            selectedImages.clear();
            selectedImages.addAll(urls);
            imageAdapter.notifyDataSetChanged();
            updateImageFlag();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 注册事件
        EventBusUtils.registerIfNotRegistered(this);
        // 返回按钮
        ivTopBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                onBackPressed();
            }
        });
        // 标题
        tvTopTitle.setText("证件管理");
        tvTopRight.setVisibility(View.INVISIBLE);

        // 时间选择器
        linearValidStartTime.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                showTimePicker(tvValidStartTime);
            }
        });
        linearValidEndTime.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                showTimePicker(tvValidEndTime);
            }
        });
        linearNextCheckTime.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                showTimePicker(tvNextCheckTime);
            }
        });

        // 图片
        imageAdapter = new RvAdapter(selectedImages, this, 4);
        rvList.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new RvAdapter.OnImageActionListener() {
            @Override
            public void onAddClick() {
                // 拍照或选择图片
                boolean b = SpUtils.Companion.getBoolean("is_force_use_camera", false);
                if (b) {
                    CameraUtil.INSTANCE.takePhoto(TimeoutChangeCertificateActivity.this);
                } else {
                    go2Selector();
                }
            }

            @Override
            public void onDeleteClick(int position) {
                // The item is removed before notifyItemRemoved so the adapter sees the new size.
                // Deleting the last image clears slot 3 and disables submit.
                selectedImages.remove(position);
                imageAdapter.notifyItemRemoved(position);
                updateImageFlag();
            }
        });

        // 审核结果
        cbBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the label changes here; submitCertificate reads the checked state itself to
                // choose the status.
                tvCheckResult.setText(isChecked ? "通过" : "不通过");
            }
        });

        // 提交
        btnSubmit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View view) {
                //提交
                uploadImagesAndSubmit();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 666 with non-null data is handled. The photo is appended to the
        // existing images with its MIME type set to JPEG.
        if (resultCode == 666 && data != null) {
            ImageInfo imageInfo = new ImageInfo();

            mImagePath = data.getStringExtra("filePath");
            mImageName = data.getStringExtra("fileName");
            imageInfo.setPath(mImagePath);
            imageInfo.setDisplayName(mImageName);
            imageInfo.setMimeType("image/jpeg");
            selectedImages.add(imageInfo);
            imageAdapter.notifyDataSetChanged();
            updateImageFlag();
        }
    }


    @Override
    public void showCertificate(CertificateBean certificate) {
        // A null bean is ignored and leaves the screen and certificate field unchanged.
        if (certificate == null) return;
        this.certificate = certificate;
        CertificateBean.LicenseDtoBean dto = certificate.getLicenseDto();
        if (dto != null) {
            String userName = dto.getUserName();
            tvUserName.setText(userName);
            String typeName = dto.getTypeName();
            tvCertificateName.setText(typeName);
            String licNum = dto.getLicNum();
            tvCertificateSN.setText(licNum);
            String categoryName = dto.getCategoryName();
            tvCertificateType.setText(categoryName);
            String operationName = dto.getOperationName();
            tvEnabledWork.setText(operationName);

            // Seeding the date fields from the DTO means a submit sends the current range for any
            // row the user did not pick again.
            validStartDate = dto.getValidBeginDate();
            tvFirstGotTime.setText(validStartDate);

            validEndDate = dto.getValidEndDate();
            // Shows the range as the start date, then " 至 ", then the end date.
            tvValidTime.setText(String.format("%s 至 %s", validStartDate, validEndDate));
            String reviewDate = DateUtil.formatDate(dto.getReviewDate());
            tvNoteTip.setText("注意事项：请务必在" + reviewDate + "之前向发证或考核部门提交复审申请。");

            tvReCheckTime.setText(validEndDate);
        }

    }

    @Override
    public void onFinishSuccess() {
        String task_id = getIntent().getStringExtra("task_id");
        // Publishes status 3 for this task before the toast and closing the screen.
        TaskRouter.postTaskStatusChanged(task_id, 3);
        toastMsg("提交成功");
        onBackPressed();
    }

    @Override
    public void onFinishFailed(Throwable e) {
        toastMsg("提交失败: " + e.getMessage());
    }

    @Override
    public void onLoadFailed(Throwable e) {
        toastMsg("获取详情失败: " + e.getMessage());
    }

    @Override
    protected void onDestroy() {
        // 取消事件注册
        EventBusUtils.unregisterIfRegistered(this);
        // Cancels uploads still in flight before the activity is torn down.
        if (uploadTasks != null) {
            for (OSSAsyncTask task : uploadTasks) {
                task.cancel();
            }
        }
        super.onDestroy();
    }

    private void showTimePicker(TextView targetView) {
        if (pickerView == null) {
            buildTimePickerView();
        }
        // The row's text view is passed in so onTimeSelect receives it as v and can tell which row
        // was picked.
        pickerView.show(targetView);
    }

    private void go2Selector() {
        // Seeded with the current selection, capped at four, with tag 2 so onPickResultEvent
        // accepts the result.
        new ImageLibLauncher.Builder()
                .setMaxSize(4)
                .setPickTag(2)
                .setCheckedImages(selectedImages)
                .build()
                .launch(this);
    }

    private void buildTimePickerView() {
        // Guards against building a second picker.
        if (pickerView != null) return;
        //时间选择器
        OnTimeSelectListener timeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Day-only string, which matches the year-month-day columns enabled in setType.
                String selectedTime = DateUtil.format(date.getTime(), "yyyy-MM-dd");
                if (v instanceof TextView) {
                    TextView textView = (TextView) v;
                    textView.setText(selectedTime);
                }
                // Identity comparison against the view passed to show. The next-check row only
                // sets its flag, because submitCertificate reads that date back from the label
                // text.
                if (v == tvValidStartTime) {
                    completionFlags[0] = true;
                    validStartDate = selectedTime;
                } else if (v == tvValidEndTime) {
                    completionFlags[1] = true;
                    validEndDate = selectedTime;
                } else if (v == tvNextCheckTime) {
                    completionFlags[2] = true;
                }
                checkSubmitEnabled();
            }
        };

        pickerView = new TimePickerBuilder(this, timeSelectListener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(3.0f)
                .isAlphaGradient(true)
                .build();

        // In dialog mode the container is stretched edge to edge with no side margins, and the
        // window is pinned to the bottom with a 0.3 dim.
        Dialog mDialog = pickerView.getDialog();
        if (mDialog != null) {

            ViewGroup dialogContainerLayout = pickerView.getDialogContainerLayout();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialogContainerLayout.getLayoutParams();

            params.leftMargin = 0;
            params.rightMargin = 0;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogContainerLayout.setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                if (lp != null) {
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                }
                dialogWindow.setAttributes(lp);
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    private void uploadImagesAndSubmit() {
        // With images, submission happens inside onUploaded. onFailed only shows a toast, and
        // onStart and onEnd bracket the loading indicator.
        if (selectedImages.size() > 0) {
            uploadTasks = ImageUpload.upload(selectedImages, new ImageUpload.ImageUploadListener() {
                @Override
                public void onStart() {
                    showSubLoading();
                }

                @Override
                public void onUploaded(String[] ossPaths) {
                    //提交
                    submitCertificate(ossPaths);
                }

                @Override
                public void onFailed() {
                    toastMsg("上传图片失败");
                }

                @Override
                public void onEnd() {
                    dimissSubLoaing();
                }
            });
        } else {
            //提交
            submitCertificate(null);

        }


    }

    private void submitCertificate(String[] ossPaths) {

        // Submitting before the certificate has loaded does nothing.
        if (certificate == null) {
            return;
        }
        CertificateBody certificateBody = new CertificateBody();
        String taskId = IntentExtras.getStringExtra(getIntent(), "task_id");
        certificateBody.setTaskId(taskId);
        certificateBody.setCompanyId(LoginUtil.Companion.getCompanyId());
        CertificateBean.LicenseDtoBean dto = certificate.getLicenseDto();
        if (dto != null) {
            String userId = dto.getUserId();
            certificateBody.setUserId(userId);
            String licenseId = dto.getId();
            certificateBody.setLicenseId(licenseId);
            CertificateBody.FilterBean filterBean = new CertificateBody.FilterBean();
            filterBean.setValidBeginDate(validStartDate);
            filterBean.setValidEndDate(validEndDate);
            // The review date is taken from the label text, trimmed, not from a stored field.
            String string = tvNextCheckTime.getText().toString().trim();
            filterBean.setReviewDate(string);
            certificateBody.setFilters(filterBean);
        }

        // Checked sends "2", unchecked sends "1".
        String status = cbBox.isChecked() ? "2" : "1";
        certificateBody.setStatus(status);
        if (ossPaths != null) {
            List<MediaInfo> mediaList = new ArrayList<>();

            // Pairs by index, so ossPaths[i] must belong to selectedImages.get(i), in the same
            // order. With two images, paths[0] pairs with the first image and paths[1] with the
            // second, and a longer array would make get throw.
            for (int i = 0; i < ossPaths.length; i++) {
                // 1. 获取当前上传对应的本地图片信息
                ImageInfo localImage = selectedImages.get(i);

                // 2. 创建 API 要求的媒体对象
                MediaInfo mediaInfo = new MediaInfo();

                // 3. 填充数据 (Data Mapping)

                // 映射 Content-Type
                mediaInfo.setContentType(localImage.getMimeType());

                // 映射 OSS 路径
                mediaInfo.setOssPath(ossPaths[i]);

                // 映射文件大小 (API 需要 string 类型)
                mediaInfo.setFileLength(String.valueOf(localImage.getSize()));

                // 映射文件名
                mediaInfo.setFileName(localImage.getDisplayName());

                // 4. 添加到集合
                mediaList.add(mediaInfo);
            }
            certificateBody.setMedias(mediaList);
        }
        // The signature is computed over the JSON of the same body handed to the presenter, so the
        // body must not change after this point.
        String jsonString = JsonUtil.toJson(certificateBody);
        String signature = SignUtil.sign(jsonString);
        mPresenter.finishLicenseTask2(certificateBody, signature);

    }
}
