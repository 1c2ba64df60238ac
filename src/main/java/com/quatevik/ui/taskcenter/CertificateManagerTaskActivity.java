/*
 * Shows one certificate-review task and lets the user record the result: pass or fail, a next
 * review date, and up to four attached photos. init asks the presenter for the task. The presenter
 * calls back showCertificate, which fills the read-only fields and keeps the bean for submission.
 * The submit button is enabled only while all three entries of submitFlags are true. Submitting
 * uploads any photos first, then builds a CertificateBody from the stored certificate and the
 * on-screen inputs, signs its JSON and hands both to the presenter, which reports through
 * onFinishSuccess or onFinishFailed.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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

public class CertificateManagerTaskActivity extends BaseMvpActivity<CertificatePresenter> implements CertificateView {

     @BindView(R.id.iv_top_back) ImageView ivTopBack; //返回
     @BindView(R.id.tv_top_title) TextView tvTopTitle; //标题
     @BindView(R.id.tv_top_right) TextView tvTopRight;//右边按钮

    @BindView(R.id.rv_list)RecyclerView rvList;
    @BindView(R.id.cb_box)CheckBox cbBox;
    @BindView(R.id.tv_check_result)TextView tvCheckResult;
    @BindView(R.id.tv_next_check_time)TextView tvNextCheckTime;
    @BindView(R.id.linear_next_check_time)View linearNextCheckTime;
    @BindView(R.id.btn_submit)View btnSubmit;

    @BindView(R.id.tv_certificate_name) TextView tvCertificateName;
    @BindView(R.id.tv_user_name) TextView tvUserName;
    @BindView(R.id.tv_certificate_SN) TextView tvCertificateSN;
    @BindView(R.id.tv_certificate_type) TextView tvCertificateType;
    @BindView(R.id.tv_enabled_work) TextView tvEnabledWork;
    @BindView(R.id.tv_first_got_time) TextView tvFirstGotTime;
    @BindView(R.id.tv_valid_time) TextView tvValidTime;
    @BindView(R.id.tv_re_check_time) TextView tvReCheckTime;
    @BindView(R.id.tv_managType) TextView tvManagType;
    @BindView(R.id.tv_note_tip) TextView tvNoteTip;

    private TimePickerView timePickerView;
    /**
     * Submit gates, read together by checkSubmitEnabled: index 0 is set in the constructor, index
     * 1 once a date is picked for tvNextCheckTime, and index SUBMIT_ALBUM_INDEX (2) while
     * imageInfos is non-empty.
     */
    private boolean[] submitFlags = new boolean[3];
    /**
     * Set by showCertificate before its licence null check, so submitInfo can run even when the
     * bean carries no licence; while it is still null, submitInfo returns without sending
     * anything.
     */
    private CertificateBean certificate;
    private RvAdapter imageAdapter;

    public CertificateManagerTaskActivity() {
        submitFlags[0] = true;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_certificate_manager_task;
    }

    @Override protected CertificatePresenter createPresenter() {
        return new CertificatePresenter();
    }

    /**
     * Runs the load with the logged-in company id and the task id passed in by launch; the answer
     * comes back through showCertificate or onLoadFailed.
     */
    @Override protected void init() {
        String companyId = LoginUtil.Companion.getCompanyId();
        String taskId = IntentExtras.getStringExtra(getIntent(), "task_id");
        mPresenter.loadLicenseTask(companyId, taskId);
    }

    @Override protected void initView(Bundle savedInstanceState) {

        // Registration is needed for onPickResultEvent to receive the picker's results; onDestroy
        // undoes it.
        EventBusUtils.registerIfNotRegistered(this);
        ivTopBack.setOnClickListener(new DebouncedClickListener() {
            @Override protected void click(View v) {
                onBackPressed();
            }
        });
        tvTopTitle.setText("证件管理");
        tvTopRight.setVisibility(View.INVISIBLE);

        // imageInfos and adapterObserver are field initialisers, so both already exist here even
        // though they are declared further down.
        imageAdapter = new RvAdapter(imageInfos, this, 4);
        rvList.setAdapter(imageAdapter);

        // The observer keeps flag 2 in step with the photo list after every full refresh or
        // removal.
        imageAdapter.registerAdapterDataObserver(adapterObserver);

        imageAdapter.setOnItemClickListener(new RvAdapter.OnImageActionListener() {
            @Override public void onDeleteClick(int pos) {
                // Removing from imageInfos and then calling notifyItemRemoved makes the observer's
                // onItemRangeRemoved recompute flag 2, so deleting the last photo disables submit.
                imageInfos.remove(pos);
                imageAdapter.notifyItemRemoved(pos);
            }

            @Override public void onAddClick() {
                // When the stored preference is_force_use_camera is true, the add tile opens the
                // camera (its result arrives in onActivityResult); otherwise it opens the gallery
                // picker.
                if (SpUtils.Companion.getBoolean("is_force_use_camera", false)) {
                    CameraUtil.INSTANCE.takePhoto(CertificateManagerTaskActivity.this);
                } else {
                    go2Selector();
                }
            }
        });

        // Only the pass or fail label and its colour change here; the checked state itself is read
        // again at submit time to choose the status code.
        cbBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvCheckResult.setText("通过");
                    tvCheckResult.setTextColor(getResources().getColor(R.color.color05c734));
                } else {
                    tvCheckResult.setText("不通过");
                    tvCheckResult.setTextColor(getResources().getColor(R.color.colorFF3031));
                }
            }
        });

        linearNextCheckTime.setOnClickListener(new DebouncedClickListener() {
            @Override protected void click(View v) {
                showTimePicker(tvNextCheckTime);
            }
        });
        btnSubmit.setOnClickListener(new DebouncedClickListener() {
            @Override protected void click(View v) {
                submitImage();
            }
        });

    }

    @Override public void onLoadFailed(Throwable t) {
        toastMsg("获取任务详情失败:" + t.getMessage());
    }

    @Override public void showCertificate(CertificateBean certificate) {
        if(certificate == null) return;
        this.certificate = certificate;
        CertificateBean.LicenseDtoBean licenseDto = certificate.getLicenseDto();
        if(licenseDto == null) return;

        tvUserName.setText(licenseDto.getUserName());
        tvCertificateName.setText(licenseDto.getTypeName());
        tvCertificateSN.setText(licenseDto.getLicNum());
        tvCertificateType.setText(licenseDto.getCategoryName());
        tvEnabledWork.setText(licenseDto.getOperationName());
        tvFirstGotTime.setText(licenseDto.getValidBeginDate());
        tvValidTime.setText(String.format("%s 至 %s", licenseDto.getValidBeginDate(), licenseDto.getValidEndDate()));

        String reviewDate = licenseDto.getReviewDate();
        String formatReviewDate = DateUtil.formatDate(reviewDate);
        tvNoteTip.setText("注意事项：请务必在"+formatReviewDate+"之前向发证或考核部门提交复审申请。");
        tvReCheckTime.setText(reviewDate);

    }

    //添加图片相关

    private static final int SUBMIT_ALBUM_INDEX = 2;

    private List<ImageInfo> imageInfos = new ArrayList<>();

    /**
     * Opens the picker with at most 4 images and tag 1, with the current list pre-checked; the
     * selection returns as a PickResult event, which replaces the whole list.
     */
    private void go2Selector() {
        ImageLibLauncher selector = new ImageLibLauncher.Builder()
                .setMaxSize(4)
                .setPickTag(1)
                .setCheckedImages(imageInfos)
                .build();
        selector.launch(CertificateManagerTaskActivity.this);
    }

    /**
     * The picker is built lazily on first use and reused afterwards; passing the TextView lets
     * onTimeSelect know which field to fill.
     */
    private void showTimePicker(TextView textView) {
        if(timePickerView == null) buildTimePickerView();
        timePickerView.show(textView);
    }

    RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        // Fires on notifyDataSetChanged, which is how both picker results and camera results
        // refresh the list.
        @Override public void onChanged() {
            boolean empty = imageInfos.isEmpty();
            submitFlags[SUBMIT_ALBUM_INDEX] = !empty;
            checkSubmitEnabled();
        }

        @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            boolean empty = imageInfos.isEmpty();
            submitFlags[SUBMIT_ALBUM_INDEX] = !empty;
            checkSubmitEnabled();
        }
    };

    /**
     * Builds a date-only picker (year, month and day wheels; no hour, minute or second) shown as a
     * dialog.
     */
    private void buildTimePickerView() {
        if(timePickerView != null) return;
        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override public void onTimeSelect(Date date, View v) {
                // The chosen date is written as yyyy-MM-dd into the TextView passed to show;
                // submitInfo later sends that text unchanged as the review date.
                String s = DateUtil.format(date.getTime(), "yyyy-MM-dd");
                if(v instanceof TextView) {
                    ((TextView) v).setText(s);
                }
                // Only a date picked for tvNextCheckTime sets flag 1, and a later pick leaves it
                // true.
                if(v == tvNextCheckTime) {
                    submitFlags[1] = true;
                }
                checkSubmitEnabled();
            }
        };

        timePickerView = new TimePickerBuilder(this, listener)
                .setType(new boolean[]{ true, true, true, false, false, false })
                .isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(3)
                .isAlphaGradient(true)
                .build();

        // In dialog mode the library wraps the picker in a centred container; clearing the side
        // margins and matching the window width to the parent makes it a full-width sheet docked
        // at the bottom, with the background dimmed to 0.3.
        Dialog dialog = timePickerView.getDialog();
        if (dialog != null) {
            ViewGroup dialogContainerLayout = timePickerView.getDialogContainerLayout();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialogContainerLayout.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogContainerLayout.setLayoutParams(params);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams windowAttrs = window.getAttributes();
                if(windowAttrs != null) {
                    windowAttrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                window.setAttributes(windowAttrs);
                window.setGravity(Gravity.BOTTOM);
                window.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Submit is enabled only if no flag is false. For example, {true, false, true} stops at index
     * 1 and disables the button.
     */
    private void checkSubmitEnabled() {
        boolean enabled = true;
        for (boolean flag : submitFlags) {
            if(!flag) {
                enabled = false;
                break;
            }
        }
        btnSubmit.setEnabled(enabled);
    }

    /**
     * With photos attached, they are uploaded first and their remote paths passed on from
     * onUploaded, with the loading indicator shown between onStart and onEnd. With no photos, the
     * form is sent at once with null.
     */
    private void submitImage() {
        if(!imageInfos.isEmpty()) {
            ImageUpload.upload(imageInfos, new ImageUpload.ImageUploadListener() {
                @Override public void onUploaded(String[] paths) {
                    submitInfo(paths);
                }

                @Override public void onStart() {
                    showSubLoading();
                }

                @Override public void onEnd() {
                    dimissSubLoaing();
                }

                @Override public void onFailed() {
                    toastMsg("上传图片失败");
                }
            });
        } else {
            //未添加图片附件的情况下直接提交
            submitInfo(null);
        }
    }

    /**
     * Without a loaded certificate nothing is sent. The licence's valid-from and valid-to dates
     * are sent back as they were loaded, alongside the review date typed by the picker.
     */
    private void submitInfo(String[] images) {
        if(certificate == null) return;
        CertificateBody body = new CertificateBody();
        body.setTaskId(IntentExtras.getStringExtra(getIntent(), "task_id"));
        body.setCompanyId(LoginUtil.Companion.getCompanyId());
        CertificateBean.LicenseDtoBean licenseDto = certificate.getLicenseDto();
        if(licenseDto != null) {
            body.setUserId(licenseDto.getUserId());
            body.setLicenseId(licenseDto.getId());
            CertificateBody.FilterBean filterBean = new CertificateBody.FilterBean();
            String beginTime = licenseDto.getValidBeginDate();
            String endTime = licenseDto.getValidEndDate();
            String nextCheckDate = tvNextCheckTime.getText().toString().trim();
            filterBean.setValidBeginDate(beginTime);
            filterBean.setValidEndDate(endTime);
            filterBean.setReviewDate(nextCheckDate);
            body.setFilters(filterBean);
        }
        // Checked (passed) sends "2" and unchecked sends "1"; the done screen reads status 1 as
        // not passed.
        body.setStatus(cbBox.isChecked() ? "2" : "1"); //复审 通过/不通过
        if(images != null) {
            List<MediaInfo> list = new ArrayList<>();
            // Path i is paired with the imageInfos entry at index i for its MIME type, size and
            // name, so the upload must return paths in list order and no more paths than there are
            // entries.
            for (int i = 0; i < images.length; i++) {
                ImageInfo imageInfo = imageInfos.get(i);
                MediaInfo mediaInfo  = new MediaInfo();
                mediaInfo.setContentType(imageInfo.getMimeType());
                mediaInfo.setOssPath(images[i]);
                mediaInfo.setFileLength(String.valueOf(imageInfo.getSize()));
                mediaInfo.setFileName(imageInfo.getDisplayName());
                list.add(mediaInfo);
            }
            body.setMedias(list);
        }

        String json = JsonUtil.toJson(body);
        // The signature is computed over the JSON form of this same body, so any field changed
        // after this point would not match it.
        String sign = SignUtil.sign(json);
        mPresenter.finishLicenseTask2(body, sign);
    }

    public static void launch(Activity activity, String taskId) {
        Intent intent = new Intent(activity, CertificateManagerTaskActivity.class);
        intent.putExtra("task_id", taskId);
        activity.startActivity(intent);
    }

    /**
     * Posts the task id as changed, confirms with a toast and leaves the screen.
     */
    @Override public void onFinishSuccess() {
        TaskRouter.postTaskChanged(getIntent().getStringExtra("task_id"));
        toastMsg("提交成功");
        onBackPressed();
    }

    @Override public void onFinishFailed(Throwable t) {
        toastMsg("提交失败:" + t.getMessage());
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with code 666 and non-null data are used; the file path and name extras
        // become a new JPEG entry.
        if(resultCode == 666 && data != null) {

            ImageInfo imageInfo = new ImageInfo();
            mImagePath = data.getStringExtra("filePath");
            mImageName = data.getStringExtra("fileName");
            imageInfo.setPath(mImagePath);
            imageInfo.setDisplayName(mImageName);
            imageInfo.setMimeType("image/jpeg");

            imageInfos.add(imageInfo);
            // notifyDataSetChanged makes the observer's onChanged update flag 2; the explicit
            // check after it re-evaluates the button again.
            imageAdapter.notifyDataSetChanged();
            checkSubmitEnabled();
        }
    }

    @Override protected void onDestroy() {
        // Unregisters the bus and the adapter observer before the base teardown so that no
        // callback reaches this activity afterwards.
        EventBusUtils.unregisterIfRegistered(this);
        if(imageAdapter != null) imageAdapter.unregisterAdapterDataObserver(adapterObserver);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPickResultEvent(PickResult result) {
        int tag = result.getTag();
        List<ImageInfo> images = result.getImages();
        // Results with any other tag are ignored. Tag 1 replaces the list outright; the picker was
        // handed the current images as pre-checked, so the list ends up as exactly what the user
        // confirmed.
        if(tag == 1/**选择图片*/) {
            imageInfos.clear();
            imageInfos.addAll(images);
            imageAdapter.notifyDataSetChanged();
        }
    }

}
