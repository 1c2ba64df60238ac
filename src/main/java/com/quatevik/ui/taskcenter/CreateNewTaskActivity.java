/*
 * Collects a new task's name, content, responsible staff and department, periodic choice, cycle
 * and start/end times, then hands them to the presenter to create the task. Name and content come
 * back through onActivityResult from InputActivity. Staff and department arrive as an EventBus
 * event. Times come from one lazily built bottom time picker. Two boolean arrays track which
 * required fields are filled, one for periodic tasks and one for one-off tasks; each selection
 * handler updates its slot and calls checkSubmitEnabled, so the submit button follows the array
 * for the current periodic choice. Presenter callbacks hide the loading view, then either leave
 * the screen or show a failure toast.
 */
package com.quatevik.ui.taskcenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.library.base.BaseMvpActivity;
import com.library.utils.DateUtil;
import com.library.utils.EventBusUtils;
import com.library.utils.DebouncedClickListener;
import com.quatevik.LoginUtil;
import com.quatevik.R;
import com.quatevik.adpter.SimpleTextWatcher;
import com.quatevik.bean.Department;
import com.quatevik.bean.Staff;
import com.quatevik.event.StaffCheckedEvent;
import com.quatevik.ui.dialog.IsPerioidTaskDialog;
import com.quatevik.ui.dialog.PeroidSelectDialog;
import com.quatevik.ui.taskcenter.presenter.CreateNewTaskPresenter;

import java.util.Calendar;
import java.util.Date;

import taskcenter.mvp.CreatePeriodTaskView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateNewTaskActivity extends BaseMvpActivity<CreateNewTaskPresenter> implements CreatePeriodTaskView {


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
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.linear_peroid)
    View linearPeroid;
    @BindView(R.id.tv_is_period)
    TextView tvIsPeriod;
    @BindView(R.id.tv_frequency)
    TextView tvFrequency;
    //不是周期任务
    @BindView(R.id.linear_not_period_task)
    View linearNotPeriodTask;
    //周期性任务
    @BindView(R.id.linear_period_task)
    View linearPeriodTask;


    @BindView(R.id.linear_frequency)
    View linearFrequency;
    @BindView(R.id.linear_zhouqi)
    View linearZhouQi;
    @BindView(R.id.linear_start_time)
    View linearStartTime;
    @BindView(R.id.linear_end_time)
    View linearEndTime;

    @BindView(R.id.linear_period_start_time)
    View linearPeriodStartTime;
    @BindView(R.id.linear_period_end_time)
    View linearPeriodEndTime;


    @BindView(R.id.linear_persone_rsponsible)
    View linearPersoneRsponsible;
    //周期
    @BindView(R.id.tv_zhou_qi)
    TextView tvZhouQi;
    //负责人
    @BindView(R.id.tv_persone_rsponsible)
    TextView tvPersoneRsponsible;
    @BindView(R.id.tv_branch_rsponsible)
    TextView tvBranchRsponsible;
    //非周期性起始时间
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    //周期性时间
    @BindView(R.id.tv_period_start_time)
    TextView tvPeriodStartTime;
    @BindView(R.id.tv_period_end_time)
    TextView tvPeriodEndTime;
    /**
     * Set together with selectedStaff only by onStaffCheckedEvent, from an event that carried
     * both; submit builds a request only when both are non-null.
     */
    private Department selectedDepartment;
    private Staff selectedStaff;

    //周期性六个字段：任务名称，任务内容，执行人，计划周期，计划开始时间，结束时间
    private boolean[] periodFilled = new boolean[6];
    //非周期性 5个字段：任务名称，任务内容，执行人，计划开始时间，结束时间
    private boolean[] normalFilled = new boolean[5];

    /**
     * Built once and shared by every time row; the TextView passed to show() comes back as the
     * view argument of onTimeSelect, which is how the callback knows which field and flag to
     * update.
     */
    private TimePickerView timePickerView;


    @Override
    protected CreateNewTaskPresenter createPresenter() {
        return new CreateNewTaskPresenter();
    }

    /**
     * Presenter callback: the loading view shown in submit is hidden here or in onCreateFailed.
     */
    @Override
    public void onCreateSuccess() {
        hideLoadingView();
        toastMsg("发布成功");
        onBackPressed();
    }

    @Override
    public void onCreateFailed() {
        hideLoadingView();
        toastMsg("发布失败");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_new_task;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Needed so onStaffCheckedEvent receives the choice made in
        // ChooseResponsiblePersonActivity; paired with the unregister in onDestroy.
        EventBusUtils.registerIfNotRegistered(this);

        ivTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTopTitle.setText("新建任务");
        tvTopRight.setVisibility(View.INVISIBLE);

        // The name row is not typed into directly; a tap opens InputActivity with request code 1
        // and the current trimmed text, and the result is handled in onActivityResult.
        etTaskName.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                String s = etTaskName.getText().toString().trim();
                InputActivity.start2(mActivity, 1, "任务名称", s, 20, "请输入任务名称...");
            }
        });
        etTaskName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Left-aligns text once it wraps past one line; a single line stays right-aligned.
                if (etTaskName.getLineCount() > 1) {
                    etTaskName.setGravity(Gravity.LEFT);
                } else {
                    etTaskName.setGravity(Gravity.RIGHT);
                }
            }
        });
        etTaskContent.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                String s = etTaskContent.getText().toString().trim();
                // Request code 2 routes the result to the content branch of onActivityResult.
                InputActivity.start2(mActivity, 2, "任务内容", s, 200, "请输入任务内容...");
            }
        });
        etTaskContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (etTaskContent.getLineCount() > 1) {
                    etTaskContent.setGravity(Gravity.LEFT);
                } else {
                    etTaskContent.setGravity(Gravity.RIGHT);
                }
            }
        });
        btnSubmit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                submit();
            }
        });
        linearPeroid.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                // The yes/no dialog decides which section is shown and which filled array
                // checkSubmitEnabled uses.
                showIsPeriodDialog();
            }
        });

        linearFrequency.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
            }
        });

        linearZhouQi.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                showPeriodSelectDialog();
            }
        });

        linearStartTime.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
            }
        });


        linearEndTime.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                // Passes its own TextView so the picker callback writes the chosen time there and
                // sets normalFilled[4].
                showTimePickerView(tvEndTime);
            }
        });

        linearPeriodStartTime.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
            }
        });

        linearPeriodEndTime.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                // Same shared picker; the callback maps tvPeriodEndTime to periodFilled[5].
                showTimePickerView(tvPeriodEndTime);
            }
        });


        linearPersoneRsponsible.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                // The chosen staff does not come back through onActivityResult but through
                // StaffCheckedEvent.
                ChooseResponsiblePersonActivity.startChoose(mActivity, "", "");
            }
        });

        // Both start fields get the current time in the same pattern the picker writes, so their
        // slots (periodFilled[4], normalFilled[3]) are marked filled; checkSubmitEnabled is not
        // called here, so the button keeps its layout state until the first selection.
        String date = DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
        tvStartTime.setText(date);
        tvPeriodStartTime.setText(date);
        periodFilled[4] = true;
        normalFilled[3] = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 100 with non-null data is applied; any other result, such as a cancelled
        // input screen, leaves the fields and flags unchanged.
        if (resultCode == 100 && data != null) {
            String input_content = data.getStringExtra("input_content");
            if (requestCode == 1) {//任务名字
                etTaskName.setText(input_content);
                // An empty result clears the slot in both arrays, so clearing a name disables
                // submit again.
                if (TextUtils.isEmpty(input_content)) {
                    normalFilled[0] = false;
                    periodFilled[0] = false;
                } else {
                    normalFilled[0] = true;
                    periodFilled[0] = true;
                }
                checkSubmitEnabled();
            } else if (requestCode == 2) {//任务内容
                etTaskContent.setText(input_content);
                if (TextUtils.isEmpty(input_content)) {
                    normalFilled[1] = false;
                    periodFilled[1] = false;
                } else {
                    normalFilled[1] = true;
                    periodFilled[1] = true;
                }
                checkSubmitEnabled();
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
    }

    /**
     * The mode is read from the displayed text, not a stored flag: it is true only when the
     * trimmed tvIsPeriod text equals "是", which showIsPeriodDialog writes. The null check returns
     * false once the views are unbound.
     */
    private boolean isPeriodic() {
        return tvIsPeriod != null && TextUtils.equals(tvIsPeriod.getText().toString().trim(), "是");
    }

    /**
     * 是否是周期性任务
     */
    private void showIsPeriodDialog() {
        // A new dialog is created on each tap.
        IsPerioidTaskDialog isPerioidTaskDialog = new IsPerioidTaskDialog(this);
        isPerioidTaskDialog.setOnSelectedClickListener(new IsPerioidTaskDialog.ConfirmSelectListener() {
            @Override
            public void onSelected(boolean isPeriodic) {
                if (tvIsPeriod != null) {
                    // Shows one section and hides the other, then rechecks because the other array
                    // now applies. For example, with all five normalFilled slots true but no cycle
                    // or end time chosen, switching to periodic disables submit, since
                    // periodFilled[3] and [5] are false.
                    if (isPeriodic) {
                        tvIsPeriod.setText("是");
                        linearNotPeriodTask.setVisibility(View.GONE);
                        linearPeriodTask.setVisibility(View.VISIBLE);
                    } else {
                        tvIsPeriod.setText("否");
                        linearNotPeriodTask.setVisibility(View.VISIBLE);
                        linearPeriodTask.setVisibility(View.GONE);
                    }
                    checkSubmitEnabled();
                }
            }
        });
        isPerioidTaskDialog.show();
    }

    /**
     * 展示周期
     */
    private void showPeriodSelectDialog() {
        PeroidSelectDialog periodSelectDialog = new PeroidSelectDialog(this);
        periodSelectDialog.setOnPerioidSelectedListener(new PeroidSelectDialog.PeriodSelectListener() {
            @Override
            public void onPeriodSelected(String period) {
                if (tvZhouQi != null) {
                    tvZhouQi.setText(period);
                    // Re-reads the view after setText, so a null or blank period counts as
                    // unfilled.
                    boolean empty = TextUtils.isEmpty(tvZhouQi.getText().toString().trim());
                    if (empty) {
                        periodFilled[3] = false;
                    } else {
                        periodFilled[3] = true;
                    }
                    checkSubmitEnabled();
                }
            }
        });
        periodSelectDialog.show();
    }

    private void submit() {
        // The loading view is hidden again by the presenter's onCreateSuccess or onCreateFailed.
        showLoadingView();
        if (selectedStaff != null && selectedDepartment != null) {
            boolean isPeriod = isPeriodic();
            String responsible_id = selectedStaff.getId();
            String responsible_user_name = selectedStaff.getName();
            String company_id = LoginUtil.Companion.getCompanyId();
            String user_id = LoginUtil.Companion.getUserId();
            String task_name = etTaskName.getText().toString().trim();
            String task_content = etTaskContent.getText().toString().trim();
            String department_id = selectedDepartment.getId();
            String department_name = selectedDepartment.getName();
            //周期
            String period = tvZhouQi.getText().toString().trim();
            //周期类型
            String period_type = CycleTypeUtil.toCycleKey(period);
            // Both branches call the same presenter method; they differ only in which start/end
            // views are read and in the last argument, "0" for periodic and "1" for one-off.
            if (isPeriod) {
                String start_time = tvPeriodStartTime.getText().toString().trim();
                String end_time = tvPeriodEndTime.getText().toString().trim();
                mPresenter.createPeriodNewTask2(responsible_id, responsible_user_name, company_id, user_id, task_name, task_content
                        , department_id, department_name, period_type, period, start_time, end_time, "0");
            } else {
                String start_time = tvStartTime.getText().toString().trim();
                String end_time = tvEndTime.getText().toString().trim();
                mPresenter.createPeriodNewTask2(responsible_id, responsible_user_name, company_id, user_id, task_name, task_content
                        , department_id, department_name, period_type, period, start_time, end_time, "1");
            }
        }

    }

    private void buildTimePickerView() {
        if (timePickerView == null) {
            //时间选择后回调
            OnTimeSelectListener listener = new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Uses the same "yyyy-MM-dd HH:mm" pattern as the start times prefilled in
                    // initView.
                    String theDay = DateUtil.format(date.getTime(), "yyyy-MM-dd HH:mm");
                    if (v instanceof TextView) {
                        ((TextView) v).setText(theDay);
                    }

                    // Identity comparison against the bound views picks the flag slot; a view
                    // matching none of the four still gets its text but sets no flag.
                    if (v == tvStartTime) {
                        normalFilled[3] = true;
                    } else if (v == tvEndTime) {
                        normalFilled[4] = true;
                    } else if (v == tvPeriodStartTime) {
                        periodFilled[4] = true;
                    } else if (v == tvPeriodEndTime) {
                        periodFilled[5] = true;
                    }
                    checkSubmitEnabled();
                }
            };


            // The range runs from now to the same moment in year 2100, so earlier times cannot be
            // picked.
            Calendar startDate = Calendar.getInstance();
            startDate.setTimeInMillis(System.currentTimeMillis());
            Calendar endDate = Calendar.getInstance();
            endDate.set(Calendar.YEAR, 2100);

            // Type flags show year, month, day, hour and minute and hide seconds, matching the
            // HH:mm format.
            timePickerView = new TimePickerBuilder(this, listener)
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .isDialog(true)
                    .setItemVisibleCount(5)
                    .setLineSpacingMultiplier(3f)
                    .isAlphaGradient(true)
                    .setRangDate(startDate, endDate)
                    .build();

            // In dialog mode, zeroing the container margins and giving both the container and the
            // window MATCH_PARENT width makes the picker span the screen at the bottom with a 0.3
            // dim.
            Dialog dialog = timePickerView.getDialog();
            if (dialog != null) {
                //宽度铺满
                ViewGroup containerLayout = timePickerView.getDialogContainerLayout();

                FrameLayout.LayoutParams containerLp = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
                {
                    containerLp.leftMargin = 0;
                    containerLp.rightMargin = 0;
                    containerLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    containerLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                containerLayout.setLayoutParams(containerLp);


                Window dialogWindow = dialog.getWindow();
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


    /**
     * 判断是否可以提交
     */
    private void checkSubmitEnabled() {
        // Enabled only when every slot of the array for the current mode is true; the loop stops
        // at the first false.
        boolean enableSubmit;
        boolean isPeriodic = isPeriodic();
        if (isPeriodic) {
            boolean temp = true;
            for (boolean filled : periodFilled) {
                if (!filled) {
                    temp = false;
                    break;
                }
            }
            enableSubmit = temp;
        } else {
            boolean temp = true;
            for (boolean filled : normalFilled) {
                if (!filled) {
                    temp = false;
                    break;
                }
            }
            enableSubmit = temp;
        }
        btnSubmit.setEnabled(enableSubmit);
    }


    private void showTimePickerView(View view) {
        // Builds on first use; later calls reuse the same picker and its listener.
        if (timePickerView == null) {
            buildTimePickerView();
        }
        timePickerView.show(view);
    }

    /**
     * Delivered on the main thread because the handler writes to views.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onStaffCheckedEvent(StaffCheckedEvent event) {
        if (event != null) {
            Staff checkedStaff = event.getCheckedStaff();
            String departmentName = event.getDepartmentName();
            Department checkedDeparment = event.getCheckedDeparment();
            // An event lacking either staff or department is ignored and keeps the previous
            // selection. The shown department text comes from the event's name string, not from
            // checkedDeparment.getName().
            if (checkedDeparment != null && checkedStaff != null) {
                selectedStaff = checkedStaff;
                selectedDepartment = checkedDeparment;

                tvPersoneRsponsible.setText(checkedStaff.getName());
                tvBranchRsponsible.setText(departmentName);
                periodFilled[2] = true;
                normalFilled[2] = true;
                checkSubmitEnabled();
            }
        }
    }
}
