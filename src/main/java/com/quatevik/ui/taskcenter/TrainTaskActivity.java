/*
 * Shows one training task, lets the user fill in its editable fields and attach up to four images,
 * then uploads the local images and submits the task. init asks the presenter for the task, and
 * showTrainTask fills the views, copies server media into netMedias and adds them to the shared
 * images list. Each editable row opens InputActivity with a request code that onActivityResult
 * maps back to its view and to a slot in submitFlags, while image changes reach slot 12 through
 * the adapter observer. Save and done both run upload, which sends local images first and then
 * calls submit with the returned storage paths.
 */
package com.quatevik.ui.taskcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.library.utils.LogUtil;
import com.library.utils.SignUtil;
import com.library.utils.SpUtils;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.bean.MediaBean;
import com.quatevik.body.TrainBody;
import com.quatevik.ui.taskcenter.bean.TrainTaskBean;
import com.quatevik.ui.taskcenter.images.ImageInfo;
import com.quatevik.ui.taskcenter.images.ImageLibLauncher;
import com.quatevik.ui.taskcenter.images.PickResult;
import com.quatevik.ui.taskcenter.images.RvAdapter;
import com.quatevik.ui.taskcenter.presenter.TrainTaskPresenter;
import com.quatevik.upload.ImageUpload;
import com.quatevik.utils.CameraUtil;

import java.util.ArrayList;
import java.util.List;

import taskcenter.mvp.TrainTaskView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainTaskActivity extends BaseMvpActivity<TrainTaskPresenter> implements TrainTaskView {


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

    private RvAdapter adapter;
    /**
     * Backing list shared with the adapter; it holds both local picks and network entries and is
     * changed in place by upload, submit and the pick callbacks.
     */
    private List<ImageInfo> images = new ArrayList<>();
    private TrainTaskBean trainTask;

    //各项提交条件，全部为 true 时才能保存/提交
    private boolean[] submitFlags = new boolean[13];

    /**
     * Media already stored on the server for this task; addNetImageToList turns them into images
     * entries, and submit sends them back as they are.
     */
    private List<MediaBean> netMedias = new ArrayList<>();
    /**
     * Handles from the latest upload call, kept only so onDestroy can cancel them.
     */
    private List<OSSAsyncTask> uploadTasks;

    /**
     * Slots 0 to 6 have no input bound to them in this class, so they start true. Slots 7 to 11
     * track address, member count, teacher, content and funding, and slot 12 tracks whether any
     * image is present; checkSubmitEnabled enables the buttons only when all 13 are true.
     */
    public TrainTaskActivity() {
        for (int i = 0; i < 7; i++) {
            submitFlags[i] = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_task;
    }

    /**
     * Loads the task for the current company and the id passed by start; the reply arrives in
     * showTrainTask or onRequestFailed.
     */
    @Override
    protected void init() {
        String companyId = LoginUtil.Companion.getCompanyId();
        String taskId = IntentExtras.getStringExtra(getIntent(), "task_id");
        mPresenter.loadTrainTask(companyId, taskId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration is needed for onPickResultEvent to receive picker results.
        EventBusUtils.registerIfNotRegistered(this);
        ivTopBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                onBackPressed();
            }
        });
        tvTopTitle.setText("培训任务");
        tvTopRight.setVisibility(View.INVISIBLE);
        linearTrainAddress.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                String content = tvTrainAddress.getText().toString().trim();
                // The request code 1 given here is matched in onActivityResult; codes 1 to 5 map
                // to the five editable rows in this order.
                InputActivity.start2(mActivity, 1, "培训地点", content, -1, "请输入培训地点");
            }
        });
        linearTrainMemberCount.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                String content = tvMemberCount.getText().toString().trim();
                // startWithType takes a final argument (1 here, 2 for funding) that start2 does
                // not pass.
                InputActivity.startWithType(mActivity, 2, "参训人数", content, -1, "请输入参训人数", 1);
            }
        });
        linearTrainTeacher.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                String content = tvTrainTeacher.getText().toString().trim();
                InputActivity.start2(mActivity, 3, "培训老师", content, -1, "请输入培训老师");
            }
        });
        linearTrainContent.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                String content = tvTrainContent.getText().toString().trim();
                InputActivity.start2(mActivity, 4, "培训内容", content, -1, "请输入培训内容");
            }
        });
        linearTrainMoney.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                String content = tvTrainMoney.getText().toString().trim();
                InputActivity.startWithType(mActivity, 5, "经费投入", content, -1, "请输入经费投入", 2);
            }
        });
        btnSave.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                // Save sends status 1 and done sends status 2; both go through the same upload
                // path and differ only in executeType.
                upload(1);
            }
        });
        btnDone.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                upload(2);
            }
        });

        // The adapter reads images directly, so every change to the list must be followed by a
        // notify call; the limit 4 matches setMaxSize in go2Selector.
        adapter = new RvAdapter(images, this, 4);
        rvList.setAdapter(adapter);
        // The observer keeps slot 12 in step with whether images is empty.
        adapter.registerAdapterDataObserver(dataObserver);
        adapter.setOnItemClickListener(new RvAdapter.OnImageActionListener() {
            @Override
            public void onAddClick() {
                // A stored preference forces the camera instead of the image picker.
                boolean useCamera = SpUtils.Companion.getBoolean("is_force_use_camera", false);
                if (useCamera) {
                    CameraUtil.INSTANCE.takePhoto(TrainTaskActivity.this);
                } else {
                    go2Selector();
                }
            }

            @Override
            public void onDeleteClick(int position) {
                // notifyItemRemoved triggers onItemRangeRemoved in dataObserver, which clears slot
                // 12 once the list is empty.
                images.remove(position);
                adapter.notifyItemRemoved(position);
                // netMedias is trimmed at the same index only while the position falls inside its
                // range, which ties positions in netMedias to the leading entries of images.
                if (netMedias.size() > 0 && (position < netMedias.size())) {
                    netMedias.remove(position);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 carries text under input_content; the request code picks the row and the
        // flag slot. Any returned text, even an empty one, marks its slot as satisfied.
        if (resultCode == 100) {
            if (data != null) {
                String res = data.getStringExtra("input_content");
                switch (requestCode) {
                    case 1:
                        tvTrainAddress.setText(res);
                        submitFlags[7] = true;
                        checkSubmitEnabled();
                        break;
                    case 2:
                        tvMemberCount.setText(res);
                        submitFlags[8] = true;
                        checkSubmitEnabled();
                        break;
                    case 3:
                        tvTrainTeacher.setText(res);
                        submitFlags[9] = true;
                        checkSubmitEnabled();
                        break;
                    case 4:
                        tvTrainContent.setText(res);
                        submitFlags[10] = true;
                        checkSubmitEnabled();
                        break;
                    case 5:
                        tvTrainMoney.setText(res);
                        submitFlags[11] = true;
                        checkSubmitEnabled();
                        break;
                }
            }
        } else if (resultCode == 666) {
            // Result code 666 carries one captured file path and name; the JPEG type is set here,
            // and notifyDataSetChanged also refreshes slot 12 through the observer.
            if (data != null) {
                ImageInfo info = new ImageInfo();
                mImagePath = data.getStringExtra("filePath");
                mImageName = data.getStringExtra("fileName");
                info.setPath(mImagePath);
                info.setDisplayName(mImageName);
                info.setMimeType("image/jpeg");
                images.add(info);
                adapter.notifyDataSetChanged();
                checkSubmitEnabled();
            }
        }
    }

    /**
     * Only these two callbacks refresh slot 12, so additions must be reported with
     * notifyDataSetChanged rather than item-insert calls to be counted.
     */
    RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            boolean isEmpty = images.isEmpty();
            submitFlags[12] = !isEmpty;
            checkSubmitEnabled();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            boolean isEmpty = images.isEmpty();
            submitFlags[12] = !isEmpty;
            checkSubmitEnabled();
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters and cancels pending uploads before teardown so no listener calls back into a
        // finished activity.
        EventBusUtils.unregisterIfRegistered(this);
        if (adapter != null)
            adapter.unregisterAdapterDataObserver(dataObserver);
        if (uploadTasks != null) {
            for (OSSAsyncTask task : uploadTasks) {
                task.cancel();
            }
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPickResultEvent(PickResult taskEvent) {
        // Tag 1 is the one set in go2Selector; its selection replaces the whole list, and other
        // tags are ignored.
        int pickTag = taskEvent.getTag();
        List<ImageInfo> res = taskEvent.getImages();
        if (pickTag == 1) { //选择相册中图片的回调结果
            images.clear();
            images.addAll(res);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the read-only views and marks slots 7 to 11 satisfied for each field the server
     * already has. The member count slot is set even when the count is 0, because an int is always
     * shown; empty text fields leave their slot false, so the user must enter them before saving.
     */
    @Override
    public void showTrainTask(TrainTaskBean task) {
        if (task != null) {
            trainTask = task;
            tvTrainName.setText(task.getTrainingName());
            tvTrainType.setText(task.getTrainingTypeName());
            tvResponsiblePerson.setText(task.getOwnerName());
            tvCertificateType.setText(task.getTrainees());
            int status = task.getStatus();
            String statusStr = "未开始";
            // Status 1 and 2 get their own labels; every other value, including 0, falls through
            // to the completed label.
            if (status == 1) {
                statusStr = "未开始";
            } else if (status == 2) {
                statusStr = "进行中";
            } else {
                statusStr = "完成";
            }
            tvEnabledWork.setText(statusStr);
            tvStartTime.setText(task.getStartTime());
            tvEndTime.setText(task.getEndTime());

            String address = task.getAddress();
            if (!TextUtils.isEmpty(address)) {
                tvTrainAddress.setText(address);
                submitFlags[7] = true;
                checkSubmitEnabled();
            }

            int peopleNumber = task.getPeopleNumber();
            tvMemberCount.setText(String.valueOf(peopleNumber));
            submitFlags[8] = true;
            checkSubmitEnabled();

            String teacher = task.getTeacher();
            if (!TextUtils.isEmpty(teacher)) {
                tvTrainTeacher.setText(teacher);
                submitFlags[9] = true;
                checkSubmitEnabled();
            }

            String description = task.getDescription();
            if (!TextUtils.isEmpty(description)) {
                tvTrainContent.setText(description);
                submitFlags[10] = true;
                checkSubmitEnabled();
            }

            String outlay = task.getOutlay();
            if (!TextUtils.isEmpty(outlay)) {
                tvTrainMoney.setText(outlay);
                submitFlags[11] = true;
                checkSubmitEnabled();
            }

            // getMedias must not be null here; server media are appended to images through
            // addNetImageToList.
            if (task.getMedias().size() > 0) {
                netMedias.addAll(task.getMedias());
                addNetImageToList();
            }
        }
    }

    /**
     * Any path beginning with http, which includes https, counts as already on the server; the
     * path must be non-null.
     */
    private static boolean isNetworkImage(ImageInfo imageInfo) {
        String path = imageInfo.getPath();
        return path.startsWith("http");
    }

    /**
     * mImageInfosLocal is the same list as images, not a copy, so removeIf leaves images holding
     * only local files. For example, two server images and one new photo leave one item, which is
     * uploaded; when nothing is left, submit runs at once with null paths.
     */
    private void upload(final int status) {
        // 去掉已在服务器上的图片，只上传本地图片；提交时再把网络图片加回列表
        final List<ImageInfo> mImageInfosLocal = this.images;
        mImageInfosLocal.removeIf(f -> isNetworkImage(f));
        LogUtil.log("mImages.size===" + this.images.size());
        LogUtil.log("mImageInfosLocal.size===" + mImageInfosLocal.size());
        if (mImageInfosLocal.size() > 0) {
            ImageUpload.ImageUploadListener listener = new ImageUpload.ImageUploadListener() {
                @Override
                public void onStart() {
                    showSubLoading();
                }

                @Override
                public void onEnd() {
                    dimissSubLoaing();
                }

                @Override
                public void onUploaded(final String ossPaths[]) {
                    submit(ossPaths, status);
                }

                @Override
                public void onFailed() {
                    // Rebuilds the list with network entries first and local files after, the
                    // order showTrainTask produced, so a retry sees the same items.
                    List<ImageInfo> locals = new ArrayList<>(images);
                    images.clear();
                    addNetImageToList();
                    images.addAll(locals);
                    adapter.notifyDataSetChanged();
                    toastMsg("上传图片失败");
                }
            };
            // The returned tasks are kept only for cancellation in onDestroy.
            uploadTasks = ImageUpload.upload(mImageInfosLocal, listener);
        } else {
            submit(null, status);
        }
    }

    /**
     * The task id extra is read again in init, submit and showProgress.
     */
    public static void start(Activity activity, String taskId) {
        Intent intent = new Intent(activity, TrainTaskActivity.class);
        intent.putExtra("task_id", taskId);
        activity.startActivity(intent);
    }

    /**
     * Does nothing until showTrainTask has stored a task. The body copies the current text of each
     * row, so the values come from the views rather than from the bean.
     */
    private void submit(String[] ossPaths, int status) {
        if (trainTask != null) {
            TrainBody train = new TrainBody();
            train.setCompanyId(LoginUtil.Companion.getCompanyId());
            train.setEduTrainId(trainTask.getId());
            train.setTaskId(IntentExtras.getStringExtra(getIntent(), "task_id"));
            train.setExecuteType(String.valueOf(status));
            train.setStartTime(tvStartTime.getText().toString().trim());
            train.setEndTime(tvEndTime.getText().toString().trim());

            train.setAddress(tvTrainAddress.getText().toString().trim());
            train.setTeacher(tvTrainTeacher.getText().toString().trim());
            train.setPeopleNumber(tvMemberCount.getText().toString().trim());
            train.setOutlay(tvTrainMoney.getText().toString().trim());

            List<MediaBean> medias = new ArrayList<>();

            // Network entries are appended after the local files left by upload, so indexes 0 to
            // ossPaths.length-1 of images still point at the uploaded files. For example, one
            // local photo plus two server images gives paths of length 1, paired with
            // images.get(0).
            addNetImageToList();
            medias.addAll(netMedias);

            if (ossPaths != null) {
                for (int i = 0; i < ossPaths.length; i++) {
                    String unit = ossPaths[i];
                    ImageInfo imageInfo = images.get(i);
                    MediaBean mediaBean = new MediaBean();
                    mediaBean.setFileName(imageInfo.getDisplayName());
                    mediaBean.setContentType(imageInfo.getMimeType());
                    mediaBean.setOssPath(unit);
                    mediaBean.setFileLength(String.valueOf(imageInfo.getSize()));
                    medias.add(mediaBean);
                }
            }
            train.setMedias(medias);
            // The signature covers the JSON of the finished body, so the body must not change
            // after this point.
            String data = JsonUtil.toJson(train);
            String sign = SignUtil.sign(data);
            mPresenter.finishTrainTask(train, sign, status);
        }
    }

    /**
     * Each entry becomes an ImageInfo whose only value is the URL as its path, which makes
     * isNetworkImage true for it; entries are appended without checking for ones already in the
     * list.
     */
    private void addNetImageToList() {
        for (MediaBean mediaBean : netMedias) {
            ImageInfo info = new ImageInfo();
            info.setPath(mediaBean.getUrl());
            images.add(info);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Both buttons follow one rule: enabled only when every slot in submitFlags is true, and the
     * loop stops at the first false slot.
     */
    private void checkSubmitEnabled() {
        boolean enabled = true;
        for (boolean flag : submitFlags) {
            if (!flag) {
                enabled = false;
                break;
            }
        }
        btnSave.setEnabled(enabled);
        btnDone.setEnabled(enabled);
    }

    @Override
    protected TrainTaskPresenter createPresenter() {
        return new TrainTaskPresenter();
    }

    /**
     * Runs after the presenter reports a finished submit; the message resource is not used, and
     * the screen closes after the notice.
     */
    @Override
    public void showProgress(int msgRes) {
        // 提交成功后通知该任务已变更
        TaskRouter.postTaskChanged(IntentExtras.getStringExtra(getIntent(), "task_id"));
        toastMsg("提交成功");
        onBackPressed();
    }

    @Override
    public void onRequestFailed(Throwable t) {
        // A load failure only shows a toast; the fields stay empty and the slots they guard stay
        // false.
        toastMsg("获取任务详情失败:" + t.getMessage());
    }

    @Override
    public void onFinishFailed(Throwable t) {
        toastMsg("提交失败:" + t.getMessage());
    }

    /**
     * Opens the picker with the current list as pre-checked items and tag 1, which
     * onPickResultEvent matches; at most 4 images can be chosen.
     */
    private void go2Selector() {
        ImageLibLauncher.Builder builder = new ImageLibLauncher.Builder()
                .setMaxSize(4)
                .setPickTag(1)
                .setCheckedImages(images);
        ImageLibLauncher launcher = builder.build();
        launcher.launch(this);
    }
}
