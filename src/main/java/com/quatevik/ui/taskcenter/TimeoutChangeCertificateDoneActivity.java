/*
 * Shows the details of one finished certificate renewal task. start launches the screen with a
 * task id in the intent. init reads that id, together with the logged-in company id, and asks the
 * presenter to load the task. The result comes back through the CertificateView callbacks:
 * showCertificate fills the labels from the license record and hands the media list to an image
 * adapter on the recycler view. initView wires the back arrow and fixes the header text.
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
import com.library.utils.Preconditions;
import com.library.utils.DebouncedClickListener;
import com.library.utils.IntentExtras;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.bean.MediaBean;
import com.quatevik.ui.taskcenter.adapter.MediaImageAdapter;
import com.quatevik.ui.taskcenter.bean.CertificateBean;
import com.quatevik.ui.taskcenter.presenter.CertificatePresenter;

import java.util.List;

import taskcenter.mvp.CertificateView;

public class TimeoutChangeCertificateDoneActivity extends BaseMvpActivity<CertificatePresenter> implements CertificateView {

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
    @BindView(R.id.tv_certificate_sn)
    TextView tvCertificateSN;
    @BindView(R.id.tv_certificate_type)
    TextView tvCertificateType;
    @BindView(R.id.tv_enabled_work)
    TextView tvEnabledWork;
    @BindView(R.id.tv_first_got_time)
    TextView tvFirstGotTime;
    @BindView(R.id.tv_manag_type)
    TextView tvManagType;
    @BindView(R.id.tv_done_change_date)
    TextView tvDoneChangeDate;
    @BindView(R.id.tv_check_result)
    TextView tvCheckResult;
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

    /**
     * Builds an explicit intent carrying the task id under the "task_id" key, which init reads
     * back. Only the activity is checked for null; taskId is passed on as given, null included.
     */
    public static void start(Activity activity,String taskId) {
        Preconditions.checkNotNull(activity);
        Intent intent = new Intent(activity, TimeoutChangeCertificateDoneActivity.class);
        intent.putExtra("task_id",taskId);
        activity.startActivity(intent);
    }

    @Override
    protected CertificatePresenter createPresenter() {
        return new CertificatePresenter();
    }

    @Override
    protected void init() {
        // The company id comes from the logged-in session and is passed with the task id to the
        // presenter's load call; nothing on this screen is filled until showCertificate runs.
        String companyId = LoginUtil.Companion.getCompanyId();

        String stringExtra = IntentExtras.getStringExtra(getIntent(), "task_id");

        mPresenter.loadLicenseTask(companyId,stringExtra);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivTopBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                onBackPressed();
            }
        });
        tvTopTitle.setText("证件管理详情");
        // INVISIBLE rather than GONE keeps the right-hand slot's space in the header, so the title
        // does not shift.
        tvTopRight.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCertificate(CertificateBean bean) {
        // A null result leaves every label at its layout default and binds no adapter.
        if (bean == null) {
            return;
        }
        final CertificateBean.LicenseDtoBean licenseDto = bean.getLicenseDto();
        // Without a license record the labels stay unfilled, but the media list below is still
        // bound.
        if (licenseDto != null) {
            String UserName = licenseDto.getUserName();
            tvUserName.setText(UserName);

            String title = licenseDto.getTypeName();
            tvCertificateName.setText(title);

            String submitTime = licenseDto.getLicNum();
            tvCertificateSN.setText(submitTime);

            String CategoryName = licenseDto.getCategoryName();
            tvCertificateType.setText(CategoryName);

            String operationName = licenseDto.getOperationName();
            tvEnabledWork.setText(operationName);

            // The valid-begin date fills two labels, the first-obtained time and the valid-from
            // time.
            String firstTime = licenseDto.getValidBeginDate();
            tvFirstGotTime.setText(firstTime);
            tvValidStartTime.setText(firstTime);

            String endTime = licenseDto.getValidEndDate();
            tvValidEndTime.setText(endTime);

            String nextCheckTime = licenseDto.getReviewDate();
            tvNextCheckTime.setText(nextCheckTime);

            String finishedTime = licenseDto.getActualDate();
            tvDoneChangeDate.setText(finishedTime);

            // Status 1 shows the renewal-failed text; any other value, 0 or negative included,
            // shows the renewal-succeeded text.
            int status = licenseDto.getStatus();
            if (status == 1) {
                tvCheckResult.setText("换证失败");
            } else {
                tvCheckResult.setText("换证成功");
            }
        }

        List<MediaBean> medias = bean.getMedias();
        // A new adapter is built on every call and replaces any earlier one; the media list is
        // handed over as returned, null included.
        MediaImageAdapter proveRoomAdapter = new MediaImageAdapter(medias ,mActivity);
        rvList.setAdapter(proveRoomAdapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timeout_change_certificate_done;
    }

    /**
     * The failure and finish callbacks do nothing, so a failed load leaves the screen showing only
     * its layout defaults.
     */
    @Override
    public void onLoadFailed(Throwable throwable) {

    }

    @Override
    public void onFinishSuccess() {

    }

    @Override
    public void onFinishFailed(Throwable throwable) {

    }
}
