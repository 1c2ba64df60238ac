/*
 * Routes a task chosen from the created, calendar, list or push-message views to the screen that
 * matches its task type and status. Most entry points go through checkStatusThenOpen. It asks the
 * server for the task's current process status and owner, then calls openTaskByType; if the
 * request fails, it uses the caller's own status and owner instead. openTaskByType folds raw
 * statuses into a few buckets through mapSubType and uses the task type and bucket to pick a
 * native activity or a Flutter page. openNewsTask shares a one-second tap guard through the static
 * lastClickTime, and the post methods broadcast a TaskStateChangedEvent on the event bus.
 */
package com.quatevik.ui.taskcenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.library.base.MineObserver;
import com.library.utils.Preconditions;
import com.library.utils.EventBusUtils;
import com.library.utils.JsonUtil;
import com.library.utils.LogUtil;
import com.quatevik.LoginUtil;
import com.quatevik.bean.CalendarTaskBean;
import com.quatevik.bean.ListTaskBean;
import com.quatevik.bean.MessageTask;
import com.quatevik.bean.MineCreateBean;
import com.quatevik.bean.NewsBean;
import com.quatevik.event.TaskStateChangedEvent;
import com.quatevik.flutter.FlutterUtil;
import com.quatevik.ui.personwork.bean.ApproveNewsBean;
import com.quatevik.ui.personwork.bean.CurrentStatusBean;
import com.quatevik.ui.personwork.bean.TicketNewsBean;
import com.quatevik.ui.personwork.jobguide.SafeProductionCardActivity;
import com.quatevik.ui.personwork.maintenanceorder.MaintenanceDetailActivity;
import com.quatevik.ui.personwork.maintenanceorder.MaintenanceFaultCheckActivity;
import com.quatevik.ui.personwork.maintenanceorder.MaintenanceFaultReportActivity;
import com.quatevik.ui.taskcenter.mine.MineCreatTempTaskActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.remote.api.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Every member is static, so the class holds no per-instance state; lastClickTime is the only
 * shared mutable field.
 */
public class TaskRouter {

    //生成隐患等级文字
    public static String getHazardLevelText(String value) {
        // Only "2" and "4" get their own labels; any other value, null included, falls through to
        // the no-hazard label.
        if (TextUtils.equals(value, "2")) {
            return "一般隐患";
        } else if (TextUtils.equals(value, "4")) {
            return "重大隐患";
        }
        return "无隐患";
    }

    //生成检查类型文字
    public static String getCheckTypeText(String value) {
        // TextUtils.equals accepts null, so a null or unknown value returns the temporary-report
        // label instead of throwing.
        if (TextUtils.equals(value, "1")) {
            return "隐患排查";
        }
        return "临时上报";
    }

    //生成整改类型文字
    public static String getRectifyTypeText(String value) {
        // Only "1" maps to the deadline label; every other value, null included, gets the
        // immediate-rectification label.
        if (TextUtils.equals(value, "1")) {
            return "限期整改";
        }
        return "立即整改";
    }

    /**
     * Opens a task from the creator's list straight from its local type and status, with no server
     * status lookup; types not listed here (for example 20 or 200) open nothing.
     */
    public static void openCreatedTask(Activity context, MineCreateBean.ItemsBean item) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(item);
        int taskType = item.getTaskType();
        String taskId = item.getId();
        int status = item.getStatus();
        switch (taskType) {
            case 300:
            case 400:
                CheckTaskDoneActivity.startCheckTaskDoneActivity(context, taskId);
                break;
            case 3:
            case 4:
                HiddenTroubleDoneDetailActivity.startHiddenTroubleDoneDetailActivity(context, taskId);
                break;
            case 1:
                // For temporary tasks, only status 3 opens the finished view; every other status
                // reopens the creator's temporary-task screen.
                if (status == 3) {
                    TempTaskDoneActivity.start(context, taskId);
                } else {
                    MineCreatTempTaskActivity.start(context, taskId);
                }
                break;
            case 51:
            case 52:
                MaintenanceDetailActivity.Companion.toActivity(context, taskId, taskType);
                break;
        }
    }

    /**
     * Folds raw statuses into the buckets that openTaskByType switches on: 3 and 4 become 3, 23
     * also becomes 3, 5, 20 and 32 pass through, and anything else (for example 0 or 7) becomes 2.
     */
    public static int mapSubType(int status) {
        switch (status) {
            case 3:
            case 4:
                return 3;
            case 5:
                return 5;
            case 20:
                return 20;
            case 23:
                return 3;
            case 32:
                return 32;
            default:
                return 2;
        }
    }

    public static boolean isTypeTwentyTwo(int taskType) {
        return taskType == 22;
    }


    /**
     * Runs the status request on the io scheduler and delivers the result on the main thread, so
     * the activity starts on the UI thread. dailyCheckStatus and categoryName always come from the
     * caller; only status and owner can be replaced by the server's values.
     */
    public static void checkStatusThenOpen(
            Activity activity,
            int taskType, String taskId,
            int status,
            int dailyCheckStatus,
            String ownerId, String categoryName
    ) {
        //在跳转时先判断当前任务的当前节点
        ApiClient.getService().getTaskProcStatus(LoginUtil.Companion.getCompanyId(), taskId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MineObserver<CurrentStatusBean>() {
            @Override
            protected void onCorrectData(CurrentStatusBean currentStatusBean) {

                // Only the first user id in the response is used as the owner, and it replaces the
                // ownerId the caller passed in.
                String owner_id = currentStatusBean.getUserIds().get(0);

                openTaskByType(activity, taskType, taskId, currentStatusBean.getProcStatus(), dailyCheckStatus, owner_id, categoryName);
            }

            @Override
            public void onError(Throwable throwable) {
                // Keeps MineObserver's default error handling, then falls back to the caller's
                // status and owner so the tap still opens a page.
                super.onError(throwable);

                openTaskByType(activity, taskType, taskId, status, dailyCheckStatus, ownerId, categoryName);
            }
        });
    }

    public static void openCalendarTask(Activity activity, CalendarTaskBean.ItemsBean item) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(item);
        // Calendar items carry no daily-check state or owner, so 0 and "0" are passed. For hazard
        // types, a failed lookup therefore reaches the ownership check with "0", which opens the
        // detail page unless "0" equals the logged-in user id.
        checkStatusThenOpen(activity, item.getTaskType(), item.getId(), item.getStatus(), 0, "0", "");
    }


    /**
     * If the fragment is not attached, getActivity returns null and the tap is silently dropped.
     */
    public static void openListTaskFromFragment(Fragment fragment, ListTaskBean item) {
        Preconditions.checkNotNull(fragment);
        Preconditions.checkNotNull(item);
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            openListTask(activity, item);
        }
    }

    public static void openNewsTask(Activity activity, NewsBean newsBean) {

        // Taps closer than 1000 ms to the previous accepted tap are ignored; for example, taps at
        // 5000 and 5600 ms open only once. The guard covers only this method.
        long currentClickTime = System.currentTimeMillis();

        //记录当前item被点击时的系统时间，减去单击事件之前被点击的时间，时间间隔如果小于1000毫秒，则认定为重复点击
        if ((currentClickTime - lastClickTime) < 1000) {

            return;
        }
        // The time is recorded before the null checks and payload parsing, so a tap that then
        // opens nothing still blocks taps for the next second.
        lastClickTime = System.currentTimeMillis();
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(newsBean);

        // Strips every backslash so escaped JSON in the payload can be parsed; a payload made only
        // of backslashes becomes empty and is ignored below.
        String objectContent = newsBean.getObjectContent()
                .replace("\\", "");

        LogUtil.log("objectContent ==" + objectContent);
        LogUtil.log("objectContent ==" + objectContent.isEmpty());
        if (objectContent.isEmpty()) {
            return;
        }
        // Any payload containing "activity:" is treated as a class name once every occurrence of
        // the marker is removed, and is started inside this app's package.
        if (objectContent.contains("activity:")) {
            objectContent = objectContent.replace("activity:", "");
            Intent intent = new Intent();
            intent.setClassName(activity, objectContent);
            activity.startActivity(intent);
        } else if (newsBean.getType() == 60) {
            //操作票推送的消息
            int procType = 1;
            // procType stays 1 if the payload is not valid JSON or lacks the key, so such payloads
            // go to the ticket branch; procType values other than 1, 2 and 3 open nothing.
            try {
                JSONObject jsonObject = new JSONObject(objectContent);
                procType = jsonObject.getInt("procType");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            switch (procType) {
                case 3://演练计划
                    ApproveNewsBean approveNewsBean = JsonUtil.fromJson(objectContent, ApproveNewsBean.class);
                    TicketClickUtils.INSTANCE.onPlanTaskClick(activity
                            , approveNewsBean.getEntity().getId()
                            , approveNewsBean.getEntity().getDrillPlanName()
                            , approveNewsBean.getEntity().getStatus().toString()
                            , false
                    );
                    break;
                case 1://操作票流程
                    TicketNewsBean ticketNewsBean = JsonUtil.fromJson(objectContent, TicketNewsBean.class);
                    // procStatus 13 through 20 inclusive selects mode 2, and anything else selects
                    // mode 1; for example, 12 gives 1, 20 gives 2 and 21 gives 1.
                    boolean isEnd = (ticketNewsBean.getEntity().getProcStatus() > 12)
                            &&
                            (ticketNewsBean.getEntity().getProcStatus() <= 20);//处于操作票占用状态
                    TicketClickUtils.INSTANCE.onTaskClick(activity, ticketNewsBean.getEntity(), false, isEnd ? 2 : 1, 1, true);
                    break;
                case 2://培训计划
                    // Training plans reuse ApproveNewsBean but read trainingName and pass true;
                    // drill plans read drillPlanName and pass false.
                    ApproveNewsBean approveNewsBean2 = JsonUtil.fromJson(objectContent, ApproveNewsBean.class);
                    TicketClickUtils.INSTANCE.onPlanTaskClick(activity
                            , approveNewsBean2.getEntity().getId()
                            , approveNewsBean2.getEntity().getTrainingName()
                            , approveNewsBean2.getEntity().getStatus().toString()
                            , true
                    );
                    break;
            }
        } else {
            // A payload that JsonUtil cannot turn into a MessageTask yields null and opens
            // nothing.
            MessageTask messageTask = JsonUtil.fromJson(objectContent, MessageTask.class);
            if (messageTask != null) {
                int taskTypeId = messageTask.getTaskTypeId();
                // A taskTypeId of 0 means it was absent, so taskType is used instead.
                if (taskTypeId == 0) {
                    taskTypeId = messageTask.getTaskType();
                }
                String taskId = messageTask.getId().toString();
                int status = messageTask.getStatus();
                long ownerId = messageTask.getOwnerId();
                String categoryName = messageTask.getObjectCategoryName();
                // The numeric owner id is turned into a string so openTaskByType can compare it
                // with the logged-in user id.
                checkStatusThenOpen(activity, taskTypeId, taskId, status, 0, ownerId + "", categoryName);

            }
        }
    }

    /**
     * Static, so one timestamp guards news taps from every screen in the process.
     */
    private static long lastClickTime = 0L;


    public static void openListTask(Activity activity, ListTaskBean item) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(item);
        int taskType = item.getTaskType();
        String taskId = item.getId();
        LogUtil.log("taskType: " + taskType);
        // The item's tag is passed as dailyCheckStatus, which decides the hazard-task branch in
        // openTaskByType before ownership is checked.
        checkStatusThenOpen(activity, taskType, taskId,
                item.getStatus(),
                item.getTag(), item.getOwnerId(), item.getCategory());
    }

    /**
     * Only the task id is set, so listeners receive the event's default newStatus.
     */
    public static void postTaskChanged(String taskId) {
        TaskStateChangedEvent event = new TaskStateChangedEvent();
        event.setTaskID(taskId);
        EventBusUtils.post(event);
    }

    /**
     * Listeners receive both the id and the new raw status.
     */
    public static void postTaskStatusChanged(String taskId, int newStatus) {
        TaskStateChangedEvent event = new TaskStateChangedEvent();
        event.setTaskID(taskId);
        event.setNewStatus(newStatus);
        EventBusUtils.post(event);
    }


    /**
     * 按任务类型和映射后的状态打开对应页面
     */
    public static void openTaskByType(Activity activity, int taskType, String taskId, int status, int dailyCheckStatus, String owner_id, String categoryName) {
        // Each type opens a page only for the buckets it lists. For example, a type 1 task with
        // status 20 maps to bucket 20, which type 1 does not handle, so nothing opens; unknown
        // types also open nothing.
        switch (taskType) {
            case 1:
                switch (mapSubType(status)) {
                    case 2:
                    case 5:
                        TempTaskHandleActivity.start(activity, taskId);
                        break;
                    case 3:
                        TempTaskDoneActivity.start(activity, taskId);
                        break;
                }
                break;
            case 20:
                switch (mapSubType(status)) {
                    case 2:
                    case 5:
                        TrainTaskActivity.start(activity, taskId);
                        break;
                    case 3:
                        TrainTaskDoneActivity.open(activity, taskId);
                        break;
                }
                break;
            case 200:
                switch (mapSubType(status)) {
                    case 2:
                    case 5:
                        CheckXingQingActivity.startCheckXingQingActivity(activity, taskId);
                        break;
                    case 3:
                        CheckTaskDoneActivity.startCheckTaskDoneActivity(activity, taskId);
                        break;
                }
                break;
            case 300:
            case 400:
                CheckTaskDoneActivity.startCheckTaskDoneActivity(activity, taskId);
                break;
            case 3:
            case 4: {
                int subType = mapSubType(status);
                // For hazard types, dailyCheckStatus is checked first and overrides ownership: 3
                // always opens the finished detail page, and 2 opens rectify/review or check by
                // bucket, with bucket 3 opening nothing.
                if (dailyCheckStatus == 3) {
                    //跳到已完成隐患整改的页面
                    HiddenTroubleDoneDetailActivity.startHiddenTroubleDoneDetailActivity(activity, taskId);
                } else if (dailyCheckStatus == 2) {
                    if (subType == 2 || subType == 5) {
                        HiddenTroubleRectityAndReviewActivity.startTroubleRectityAndReviewActivity(activity, taskId);
                    } else if (subType == 20) {
                        HiddenTroubleCheckActivity.startHiddenTroubleCheckActivity(activity, taskId);
                    }
                } else if (owner_id.equals(LoginUtil.Companion.getUserId())) {
                    if (subType == 2 || subType == 5) {
                        HiddenTroubleRectityAndReviewActivity.startTroubleRectityAndReviewActivity(activity, taskId);
                    } else if (subType == 3) {
                        HiddenTroubleDoneDetailActivity.startHiddenTroubleDoneDetailActivity(activity, taskId);
                    } else if (subType == 20) {
                        HiddenTroubleCheckActivity.startHiddenTroubleCheckActivity(activity, taskId);
                    }
                } else {
                    //非本人任务只能查看详情
                    HiddenTroubleDoneDetailActivity.startHiddenTroubleDoneDetailActivity(activity, taskId);
                }
                break;
            }
            case 31:
                switch (mapSubType(status)) {
                    case 2:
                    case 5:
                        CertificateManagerTaskActivity.launch(activity, taskId);
                        break;
                    case 3:
                        CertificateManagerTaskDoneActivity.launch(activity, taskId);
                        break;
                }
                break;
            case 32:
                switch (mapSubType(status)) {
                    case 2:
                    case 5:
                        TimeoutChangeCertificateActivity.start(activity, taskId);
                        break;
                    case 3:
                        TimeoutChangeCertificateDoneActivity.start(activity, taskId);
                        break;
                }
                break;
            case 60:
                switch (mapSubType(status)) {
                    case 2:
                        // Type 60 handles only buckets 2 and 3, and bucket 5 opens nothing. taskId
                        // must be numeric, because it is parsed as a long and passed with mode 1
                        // or 2.
                        SafeProductionCardActivity.Companion.toSafeProductionCardActivity(activity, "", Long.parseLong(taskId), 1);
                        break;
                    case 3:
                        SafeProductionCardActivity.Companion.toSafeProductionCardActivity(activity, "", Long.parseLong(taskId), 2);
                        break;
                    default:
                }
                break;
            case 61: {
                int subType = mapSubType(status);
                // The Flutter pages receive the task id through this map, and 300 and 301 are the
                // request codes for the apply and detail pages.
                HashMap<String, Object> params = new HashMap<>();
                params.put("taskId", taskId);
                switch (subType) {
                    case 2:
                        FlutterUtil.INSTANCE.toFlutterPage(activity, 300, "NoticeApplyPage", params);
                        break;
                    case 3:
                        FlutterUtil.INSTANCE.toFlutterPage(activity, 301, "NoticeDetailPage", params);
                        break;
                }
                break;
            }
            case 50:
                switch (mapSubType(status)) {
                    case 2:
                    case 5:
                        // Device-check tasks also pass categoryName, which comes from the caller
                        // even when the server lookup succeeded.
                        DeviceCheckTaskActivity.start(activity, taskId, categoryName);
                        break;
                    case 3:
                        DeviceCheckTaskDoneActivity.start(activity, taskId, categoryName);
                        break;
                }
                break;
            case 51:
            case 52:
                // Only the owner gets the report (bucket 2), acceptance check (bucket 32) or
                // finished pages (bucket 3); buckets 5 and 20 open nothing for the owner, and any
                // other user always gets the detail page.
                if (owner_id.equals(LoginUtil.Companion.getUserId())) {
                    switch (mapSubType(status)) {
                        case 2:
                            //未被处理情况下。先跳转到故障上报页面
                            MaintenanceFaultReportActivity.Companion.toActivity(activity, taskId, taskType);
                            break;
                        case 32:
                            //维修完成之后，需要跳转到故障验收页面
                            MaintenanceFaultCheckActivity.Companion.toActivity(activity, taskId, taskType);
                            break;
                        case 3:
                            //跳到生成已处理的任务页面
                            MaintenanceDetailActivity.Companion.toActivity(activity, taskId, taskType);
                            break;
                    }
                } else {
                    //跳到其他列表进入后，跳到生成已处理的任务页面
                    MaintenanceDetailActivity.Companion.toActivity(activity, taskId, taskType);
                }
                break;
            default:
                break;
        }

    }
}
