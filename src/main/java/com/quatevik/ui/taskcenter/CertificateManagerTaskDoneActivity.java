/*
 * Shows a completed certificate-review task read-only: licence details, the date the review was
 * done, the pass or fail result, the next review date and the attached media. It uses the same
 * presenter and view contract as the editing screen, but only the load path matters here, so the
 * submit callbacks and the load error callback do nothing.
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
import butterknife.ButterKnife;

import com.library.base.BaseMvpActivity;
import com.library.utils.IntentExtras;
import com.library.utils.Preconditions;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.bean.MediaBean;
import com.quatevik.ui.taskcenter.adapter.MediaImageAdapter;
import com.quatevik.ui.taskcenter.bean.CertificateBean;
import com.quatevik.ui.taskcenter.presenter.CertificatePresenter;

import java.util.List;

import taskcenter.mvp.CertificateView;

public class CertificateManagerTaskDoneActivity extends BaseMvpActivity<CertificatePresenter> implements CertificateView {

    @BindView(R.id.iv_top_back) ImageView ivTopBack; //返回
    @BindView(R.id.tv_top_title) TextView tvTopTitle; //标题
    @BindView(R.id.tv_top_right) TextView tvTopRight;//右边按钮

    @BindView(R.id.rv_list)RecyclerView rvList;
    @BindView(R.id.tv_check_result)TextView tvCheckResult;
    @BindView(R.id.tv_next_check_time)TextView tvNextCheckTime;
    /**
     * Here this row is bound as a LinearLayout and gets no click listener, so the next review date
     * cannot be changed.
     */
    @BindView(R.id.linear_next_check_time) LinearLayout linearNextCheckTime;

    @BindView(R.id.tv_certificate_name) TextView tvCertificateName;
    @BindView(R.id.tv_user_name) TextView tvUserName;
    @BindView(R.id.tv_certificate_SN) TextView tvCertificateSN;
    @BindView(R.id.tv_certificate_type) TextView tvCertificateType;
    @BindView(R.id.tv_enabled_work) TextView tvEnabledWork;
    @BindView(R.id.tv_first_got_time) TextView tvFirstGotTime;
    @BindView(R.id.tv_done_check_date) TextView tvDoneCheckDate;
    @BindView(R.id.tv_managType) TextView tvManagType;

    @Override protected int getLayoutId() {
        return R.layout.activity_certificate_manager_task_done;
    }

    @Override protected CertificatePresenter createPresenter() {
        return new CertificatePresenter();
    }

    /**
     * Loads by the logged-in company id and the task id that launch put in the intent.
     */
    @Override protected void init() {
        String companyId = LoginUtil.Companion.getCompanyId();
        String taskId = IntentExtras.getStringExtra(getIntent(), "task_id");
        mPresenter.loadLicenseTask(companyId, taskId);
    }

    @Override protected void initView(Bundle savedInstanceState) {
        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTopTitle.setText("证件管理详情");
        tvTopRight.setVisibility(View.INVISIBLE);
    }

    /**
     * On a failed load the fields simply stay empty; no message is shown.
     */
    @Override public void onLoadFailed(Throwable t) {

    }

    @Override public void showCertificate(CertificateBean certificate) {
        if(certificate == null) return;
        CertificateBean.LicenseDtoBean licenseDto = certificate.getLicenseDto();
        if(licenseDto != null){
            tvUserName.setText(licenseDto.getUserName());
            tvCertificateName.setText(licenseDto.getTypeName());
            tvCertificateSN.setText(licenseDto.getLicNum());
            tvCertificateType.setText(licenseDto.getCategoryName());
            tvEnabledWork.setText(licenseDto.getOperationName());
            tvFirstGotTime.setText(licenseDto.getValidBeginDate());
            tvDoneCheckDate.setText(licenseDto.getActualDate());
            // Status 1 means failed and any other value passed, matching the "1" and "2" the
            // editing screen sends.
            if(licenseDto.getStatus() == 1){
                tvCheckResult.setText("复审不通过");
            }else{
                tvCheckResult.setText("复审通过");
            }
            tvNextCheckTime.setText(licenseDto.getReviewDate());
        }
        // The media list is bound whether or not the licence block was present.
        List<MediaBean> medias = certificate.getMedias();
        rvList.setAdapter(new MediaImageAdapter(medias,mActivity));
    }

    public static void launch(Activity activity, String taskId) {
        // Fails at once on a null activity, before an Intent is built from it.
        Preconditions.checkNotNull(activity);
        Intent intent = new Intent(activity, CertificateManagerTaskDoneActivity.class);
        intent.putExtra("task_id", taskId);
        activity.startActivity(intent);
    }

    /**
     * This screen never submits, so the finish callbacks of the shared view contract are left
     * empty.
     */
    @Override public void onFinishSuccess() {

    }

    @Override public void onFinishFailed(Throwable t) {

    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields of this activity once super.onCreate has returned.
        ButterKnife.bind(this);
    }
}
