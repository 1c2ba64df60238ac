/*
 * Shows one temporary hazard rectification task, which arrives as a HiddenToubleReportBean through
 * the RectifyTaskView callbacks of a RectifyTaskPresenter. The view fields are assigned by
 * MineLinShiTroubleTaskActivity_ViewBinding from the layout given by getLayoutId.
 * showTroubleDetail copies the report's values into text views and uses TaskRouter to turn coded
 * values into labels. It also groups the rectification log by day, newest first, for the history
 * RecyclerView. A failed detail request shows a toast, and the other task callbacks do nothing.
 */
package com.quatevik.ui.taskcenter.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.library.base.BaseMvpActivity;
import com.library.utils.DateUtil;
import com.library.utils.DebouncedClickListener;
import com.quatevik.R;
import com.quatevik.adpter.TroubleHistoryAdapter;
import com.quatevik.bean.HistoryGroupBean;
import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean;
import com.quatevik.ui.taskcenter.presenter.RectifyTaskPresenter;
import com.quatevik.ui.taskcenter.rv.TroubleHistoryItemDecoration;
import com.quatevik.ui.taskcenter.TaskRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import taskcenter.mvp.RectifyTaskView;

/**
 * Fields are not private because the binding class in this package assigns each one directly and
 * sets it back to null in unbind.
 */
public class MineLinShiTroubleTaskActivity extends BaseMvpActivity<RectifyTaskPresenter> implements RectifyTaskView {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.tv_report_person)
    TextView tvReportPerson;
    @BindView(R.id.linear_check)
    LinearLayout linearCheck;
    @BindView(R.id.tv_responsible_department)
    TextView tvResponsibleDepartment;
    @BindView(R.id.tv_trouble_name)
    TextView tvTroubleName;
    @BindView(R.id.linear_trouble_name)
    LinearLayout linearTroubleName;
    @BindView(R.id.tv_trouble_detail)
    TextView tvTroubleDetail;
    @BindView(R.id.linear_trouble_detail)
    LinearLayout linearTroubleDetail;
    @BindView(R.id.tv_trouble_level)
    TextView tvTroubleLevel;
    @BindView(R.id.linear_trouble_level)
    LinearLayout linearTroubleLevel;
    @BindView(R.id.tv_trouble_from)
    TextView tvTroubleFrom;
    @BindView(R.id.tv_modifye_type)
    TextView tvModifyeType;
    @BindView(R.id.linear_modify_type)
    LinearLayout linearModifyType;
    @BindView(R.id.linear_check_detail)
    LinearLayout linearCheckDetail;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.linear_start_time)
    LinearLayout linearStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.linear_end_time)
    LinearLayout linearEndTime;
    @BindView(R.id.tv_modify_resposible_person)
    TextView tvModifyResposiblePerson;
    @BindView(R.id.linear_modify_resposible_person)
    LinearLayout linearModifyResposiblePerson;
    /**
     * Typed as TextView, so the binding accepts any TextView subclass the layout places at this
     * id.
     */
    @BindView(R.id.et_execute_feedback)
    TextView etExecuteFeedback;
    @BindView(R.id.linear_execute_feedback)
    LinearLayout linearExecuteFeedback;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.tv_modify_money)
    TextView tvModifyMoney;
    @BindView(R.id.linear_modify_money)
    LinearLayout linearModifyMoney;
    @BindView(R.id.tv_modify_statu)
    TextView tvModifyStatu;
    @BindView(R.id.linear_modify_statu)
    LinearLayout linearModifyStatu;
    @BindView(R.id.tv_check_resposible_person)
    TextView tvCheckResposiblePerson;
    @BindView(R.id.linear_check_resposible_person)
    LinearLayout linearCheckResposiblePerson;
    @BindView(R.id.tv_check_responsible_department)
    TextView tvCheckResponsibleDepartment;
    @BindView(R.id.tv_check_result)
    TextView tvCheckResult;
    @BindView(R.id.linear_check_result)
    LinearLayout linearCheckResult;
    /**
     * Gets a new adapter and another item decoration each time showTroubleDetail receives a
     * non-null log list.
     */
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_temp_zhenggai_mine;
    }

    /**
     * Each time the base activity asks, a new presenter is created, so no presenter state is
     * shared between activity instances.
     */
    @Override
    protected RectifyTaskPresenter createPresenter() {
        return new RectifyTaskPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The back arrow calls onBackPressed through the click hook of DebouncedClickListener, not
        // through onClick.
        ivTopBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void click(View v) {
                onBackPressed();
            }
        });
        // INVISIBLE, unlike GONE, keeps the right-hand slot's space, so the header keeps its
        // spacing.
        tvTopRight.setVisibility(View.INVISIBLE);
        tvTopTitle.setText("临时隐患整改");

    }


    /**
     * These RectifyTaskView callbacks have empty bodies, so their results leave the screen
     * unchanged.
     */
    @Override
    public void receiveRecrtifyTaskSucess() {

    }

    @Override
    public void receiveRecrtifyTaskFailed(Throwable e) {

    }

    @Override
    public void onRequestFailed(Throwable e) {
        // The exception message is appended by string concatenation, so a null message shows as
        // the text "null".
        toastMsg("获取详情失败:" + e.getMessage());
    }

    /**
     * A null report leaves every view untouched. Within a report, the task DTO, creator and owner
     * sections are each skipped when that object is null, while title, description and times are
     * always written.
     */
    @Override
    public void showTroubleDetail(HiddenToubleReportBean data) {
        if (data != null) {
            //待复查状态时，显示复查内容
            if (TaskRouter.isTypeTwentyTwo(data.getStatus())) {
                // The status text changes only in this state. In any other state it keeps the
                // layout's default.
                tvModifyStatu.setText("待复查");
                tvCheckResult.setText("");
                tvCheckResult.setHint("请输入复查结果");
            }
            HiddenToubleReportBean.TaskRectifyDtoBean taskRectifyDto = data.getTaskRectifyDto();
            if (taskRectifyDto != null) {
                // Level, source and rectification type arrive as codes and are shown through
                // TaskRouter's lookups, not as raw values.
                String dangerLevel = taskRectifyDto.getDangerLevel();
                String level = TaskRouter.getHazardLevelText(dangerLevel);
                tvTroubleLevel.setText(level);
                String dangerSource = taskRectifyDto.getDangerSource();
                String source = TaskRouter.getCheckTypeText(dangerSource);
                tvTroubleFrom.setText(source);

                String rectifyType = taskRectifyDto.getRectifyType();
                String modifyType = TaskRouter.getRectifyTypeText(rectifyType);
                tvModifyeType.setText(modifyType);

                String rectifyInfo = taskRectifyDto.getRectifyInto();
                // The value of getRectifyInto goes into the money row unformatted.
                tvModifyMoney.setText(rectifyInfo);

                List<HiddenToubleReportBean.TaskRectifyDtoBean.LogBean> taskRectifyLogDto = taskRectifyDto.getTaskRectifyLogDto();
                //时间分割
                if (taskRectifyLogDto != null) {
                    // Each entry is keyed by the part of its time before the first space, so a
                    // time "D T" goes into group "D". A null or empty time is skipped. A time made
                    // only of spaces splits to an empty array and is skipped by the length check.
                    Map<String, List<HiddenToubleReportBean.TaskRectifyDtoBean.LogBean>> map = new HashMap<>();
                    for (int i = 0; i < taskRectifyLogDto.size(); i++) {
                        HiddenToubleReportBean.TaskRectifyDtoBean.LogBean History = taskRectifyLogDto.get(i);
                        String time = History.getTime();
                        if (!TextUtils.isEmpty(time)) {
                            String[] split = time.split(" ");
                            if (split.length > 0) {
                                String currentTime = split[0];
                                // Within one day, entries keep the order they had in the log list.
                                List<HiddenToubleReportBean.TaskRectifyDtoBean.LogBean> beanList = map.get(currentTime);
                                if (beanList == null) {
                                    beanList = new ArrayList<>();
                                }
                                beanList.add(History);
                                map.put(currentTime, beanList);
                            }
                        }
                    }

                    // HashMap keys come out in no set order, so they are copied into a list and
                    // sorted.
                    Set<String> keySet = map.keySet();
                    List<String> keyList = new ArrayList<String>(keySet);

                    Collections.sort(keyList, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            //根据时间大小进行倒序排列
                            long milliSeconds = DateUtil.toMillis(o1, "yyyy-MM-dd");
                            long milliSeconds1 = DateUtil.toMillis(o2, "yyyy-MM-dd");
                            // Comparing o2 before o1 puts larger millis first, so the newest day
                            // is at the top. Keys that DateUtil maps to the same millis compare
                            // equal and keep their relative order, because Collections.sort is
                            // stable.
                            int result = Long.compare(milliSeconds1, milliSeconds);
                            return result;
                        }
                    });


                    List<Object> beans = new ArrayList<>();
                    List<HistoryGroupBean> groupBeanList = new ArrayList<>();
                    for (int i = 0; i < keyList.size(); i++) {
                        String key = keyList.get(i);
                        HistoryGroupBean bean = new HistoryGroupBean();
                        List<HiddenToubleReportBean.TaskRectifyDtoBean.LogBean> taskRectifyLogBeans = map.get(key);
                        bean.setChildBeans(taskRectifyLogBeans);
                        // The group's name is the day key itself, the text before the first space.
                        bean.setName(key);
                        groupBeanList.add(bean);
                    }
                    //扁平化数据
                    for (HistoryGroupBean bean : groupBeanList) {
                        // Each header is followed at once by its entries. Days A with logs a1 and
                        // a2, and B with b1, give [A, a1, a2, B, b1], so the adapter gets a mixed
                        // Object list.
                        beans.add(bean);
                        beans.addAll(bean.getChildBeans());
                    }
                    TroubleHistoryAdapter adapter = new TroubleHistoryAdapter(this, beans);

                    rvHistory.setAdapter(adapter);
                    TroubleHistoryItemDecoration troubleHistoryItemDecoration = new TroubleHistoryItemDecoration(this);
                    // This decoration is added to rvHistory on every call that reaches this point,
                    // on top of any added before.
                    rvHistory.addItemDecoration(troubleHistoryItemDecoration);
                }
            }


            // The reporter's name and department fill both the report rows and the
            // check-responsible rows.
            HiddenToubleReportBean.CreateUserBean createUser = data.getCreateUser();

            if (createUser != null) {
                String name = createUser.getName();
                tvReportPerson.setText(name);

                String departName = createUser.getDepartmentName();
                tvResponsibleDepartment.setText(departName);

                tvCheckResposiblePerson.setText(name);
                tvCheckResponsibleDepartment.setText(departName);
            }

            String title = data.getTitle();
            // Set without null checks. TextView shows a null text as empty.
            tvTroubleName.setText(title);
            String desc = data.getDescription();
            tvTroubleDetail.setText(desc);

            String startTime = data.getStartTime();
            tvStartTime.setText(startTime);

            String endTime = data.getEndTime();
            tvEndTime.setText(endTime);

            HiddenToubleReportBean.OwnerBean owner = data.getOwner();

            if (owner != null) {
                String name = owner.getName();
                // The owner's name fills the rectification-responsible row. With no owner, the row
                // keeps its previous text.
                tvModifyResposiblePerson.setText(name);
            }
        }
    }

    /**
     * Empty like the other task callbacks, so finishing a rectification does not refresh this
     * screen.
     */
    @Override
    public void onFinishRecrtifyTaskFailed(Throwable e) {

    }

    @Override
    public void onFinishRecrtifyTaskSucess() {

    }
}
