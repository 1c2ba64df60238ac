/*
 * Declares the app's remote API as a Retrofit interface. Each method sends a POST to a path
 * relative to the Retrofit base URL and returns an RxJava Observable that emits the server's
 * BaseResposeBean envelope around a typed payload. Scalar arguments travel as URL query values, so
 * query-only methods send no payload of their own, while structured data goes in the request body
 * through the configured converter. Every method with a @Body also takes an X-Sign header value,
 * which the caller must compute before the call; the interface only forwards it. Several endpoints
 * share bean types across read, create and complete steps, but the interface holds no state, so
 * the order of calls rests with its callers.
 */
package app.remote.api;

import com.elvavik.safetrain.bean.SubmitPagerBean;
import com.elvavik.safetrain.bean.QuestionsListBean;
import com.elvavik.safetrain.bean.SafeTrainListBean;
import com.elvavik.safetrain.bean.SubmittedPaper;
import com.elvavik.safetrain.bean.TrainingDocumentBean;
import com.library.base.BaseResposeBean;
import com.library.event.SetCurrentProgressEvent;
import com.quatevik.bean.AnalysisBean;
import com.quatevik.bean.CACertificateBean;
import com.quatevik.bean.CalendarTaskBean;
import com.quatevik.bean.CardChooseBean;
import com.quatevik.bean.Categorys;
import com.quatevik.bean.CompanyScore;
import com.quatevik.bean.CompleteResultBean;
import com.quatevik.bean.ConfigBean;
import com.quatevik.bean.Department;
import com.quatevik.bean.Departments;
import com.quatevik.bean.GetAdminUsersBean;
import com.quatevik.bean.GetCertBean;
import com.quatevik.bean.GetUserInfoBody;
import com.quatevik.bean.LoginBean;
import com.quatevik.bean.MajorHazardsBean;
import com.quatevik.bean.MineCreateBean;
import com.quatevik.bean.MyCardBean;
import com.quatevik.bean.NewsBeanData;
import com.quatevik.bean.OperationGuideBean;
import com.quatevik.bean.PersonBean;
import com.quatevik.bean.PersonalInfoBean;
import com.quatevik.bean.PersonalMoreInfoBean;
import com.quatevik.bean.PersonfaceBean;
import com.quatevik.bean.PositionCard;
import com.quatevik.bean.ReadBean;
import com.quatevik.bean.ReadIds;
import com.quatevik.bean.ReviewUpassBean;
import com.quatevik.bean.RiskItemsBean;
import com.quatevik.bean.ScanReadIds;
import com.quatevik.bean.SpecialOperationBean;
import com.quatevik.bean.Staff;
import com.quatevik.bean.TaskCenterBean;
import com.quatevik.bean.TopTicketIds;
import com.quatevik.bean.UserOverdueDataBean;
import com.quatevik.bean.ViolationListBean;
import com.quatevik.bean.WarningAnalyzeBean;
import com.quatevik.bean.YearWeekBean;
import com.quatevik.body.BindByCodeBody;
import com.quatevik.body.BindByPwdBody;
import com.quatevik.body.CertificateBody;
import com.quatevik.body.DeviceCheckBody;
import com.quatevik.body.FeedbackBody;
import com.quatevik.body.GetNewsBody;
import com.quatevik.body.LoginByCodeBody;
import com.quatevik.body.LoginByPwdBody;
import com.quatevik.body.PaiChaTaskHandleBody;
import com.quatevik.body.PaiChaToubleReportBody;
import com.quatevik.body.TaskListBody;
import com.quatevik.body.TempTaskHandleBody;
import com.quatevik.body.TrainBody;
import com.quatevik.body.WeichatLoginBody;
import com.quatevik.db.LawRuleListBean;
import com.quatevik.ui.personwork.bean.AcceptAuth;
import com.quatevik.ui.personwork.bean.AgentUser;
import com.quatevik.ui.personwork.bean.AllApplyingTicketBean;
import com.quatevik.ui.personwork.bean.Anal;
import com.quatevik.ui.personwork.bean.ApplyLifitingTicketRequest;
import com.quatevik.ui.personwork.bean.ApplyingTicketBean;
import com.quatevik.ui.personwork.bean.ApproveCenterCount;
import com.quatevik.ui.personwork.bean.AssociateTicketBean;
import com.quatevik.ui.personwork.bean.AuthNodeBean;
import com.quatevik.ui.personwork.bean.CategoryStatisticBean;
import com.quatevik.ui.personwork.bean.ChangeFacilityListBean;
import com.quatevik.ui.personwork.bean.CheckApplySpaceTicket;
import com.quatevik.ui.personwork.bean.CompleteAnalBean;
import com.quatevik.ui.personwork.bean.CompletedTicketCategory;
import com.quatevik.ui.personwork.bean.ContactCardListBean;
import com.quatevik.ui.personwork.bean.ContractorListBean;
import com.quatevik.ui.personwork.bean.ContractorPaperListBean;
import com.quatevik.ui.personwork.bean.ContractsInfoBean;
import com.quatevik.ui.personwork.bean.CurrActionsBean;
import com.quatevik.ui.personwork.bean.CurrentAuthLayer;
import com.quatevik.ui.personwork.bean.CurrentPlanStatusBean;
import com.quatevik.ui.personwork.bean.CurrentStatusBean;
import com.quatevik.ui.personwork.bean.DangerMeasureRequestBean;
import com.quatevik.ui.personwork.bean.DepartmentSearchBean;
import com.quatevik.ui.personwork.bean.DictionaryItemBean;
import com.quatevik.ui.personwork.bean.DisclosureDoneBean;
import com.quatevik.ui.personwork.bean.DisclosuresSignBean;
import com.quatevik.ui.personwork.bean.DistributeStatisticBean;
import com.quatevik.ui.personwork.bean.EducationStatisticBean;
import com.quatevik.ui.personwork.bean.EmergencyCardBean;
import com.quatevik.ui.personwork.bean.EmergencyPlanBean;
import com.quatevik.ui.personwork.bean.EmergencyPlanDetail;
import com.quatevik.ui.personwork.bean.EmployeeDetailBean;
import com.quatevik.ui.personwork.bean.EmpolyeeListBean;
import com.quatevik.ui.personwork.bean.EmqBean;
import com.quatevik.ui.personwork.bean.FacilityChangeInfoBean;
import com.quatevik.ui.personwork.bean.FacilityListBean;
import com.quatevik.ui.personwork.bean.GetAcceptanceBean;
import com.quatevik.ui.personwork.bean.HardwareBean;
import com.quatevik.ui.personwork.bean.IotListBean;
import com.quatevik.ui.personwork.bean.IotWarningRecordBean;
import com.quatevik.ui.personwork.bean.JobRiskBean;
import com.quatevik.ui.personwork.bean.MissCheckListBean;
import com.quatevik.ui.personwork.bean.MultiDictionaryItemBean;
import com.quatevik.ui.personwork.bean.MyJobGuideBean;
import com.quatevik.ui.personwork.bean.MyNewsSettingItem;
import com.quatevik.ui.personwork.bean.NextExeUser;
import com.quatevik.ui.personwork.bean.OperationBean;
import com.quatevik.ui.personwork.bean.ProvinceBean;
import com.quatevik.ui.personwork.bean.RecordDtoList;
import com.quatevik.ui.personwork.bean.RegisterSIgnBean;
import com.quatevik.ui.personwork.bean.RejectMsgBean;
import com.quatevik.ui.personwork.bean.ReviewPointBean;
import com.quatevik.ui.personwork.bean.ReviewQuestBean;
import com.quatevik.ui.personwork.bean.RiskCheckAnalysisBean;
import com.quatevik.ui.personwork.bean.RiskNotificationListBean;
import com.quatevik.ui.personwork.bean.RiskPointBean;
import com.quatevik.ui.personwork.bean.RiskRectifyAnalysisBean;
import com.quatevik.ui.personwork.bean.SafeProductionCardBean;
import com.quatevik.ui.personwork.bean.SafeTrainApproveListBean;
import com.quatevik.ui.personwork.bean.SafetyPrecautionsBean;
import com.quatevik.ui.personwork.bean.SaveIotBean;
import com.quatevik.ui.personwork.bean.SavePeccancyBean;
import com.quatevik.ui.personwork.bean.SaveTicketTemplateRequest;
import com.quatevik.ui.personwork.bean.SaveTicketTestDataBean;
import com.quatevik.ui.personwork.bean.ScanRecordBean;
import com.quatevik.ui.personwork.bean.SignDoneBean;
import com.quatevik.ui.personwork.bean.SpacePlanListBean;
import com.quatevik.ui.personwork.bean.SpecialWorkBean;
import com.quatevik.ui.personwork.bean.ThreeRuleBean;
import com.quatevik.ui.personwork.bean.ThreeRuleDocumentBean;
import com.quatevik.ui.personwork.bean.TicketTemplateBean;
import com.quatevik.ui.personwork.bean.TicketTemplateItem;
import com.quatevik.ui.personwork.bean.TrainBean;
import com.quatevik.ui.personwork.bean.TrainPlanBean;
import com.quatevik.ui.personwork.bean.TrainPlanDetail;
import com.quatevik.ui.personwork.bean.UpdateRelatedTickets;
import com.quatevik.ui.personwork.bean.UserInfoCheckRecordBean;
import com.quatevik.ui.personwork.bean.ViolationDetailBean;
import com.quatevik.ui.personwork.bean.WeatherBean;
import com.quatevik.ui.personwork.bean.WorkPermitAuthDoneBean;
import com.quatevik.ui.personwork.bean.section.WarningRecordData;
import com.quatevik.ui.taskcenter.bean.ApplyFacilityChangeRequest;
import com.quatevik.ui.taskcenter.bean.CertificateBean;
import com.quatevik.ui.taskcenter.bean.CheckXQBean;
import com.quatevik.ui.taskcenter.bean.DeviceCheckBean;
import com.quatevik.ui.taskcenter.bean.FinishMaintainTaskRequest;
import com.quatevik.ui.taskcenter.bean.HiddenToubleReportBean;
import com.quatevik.ui.taskcenter.bean.MaintainTaskDetailBean;
import com.quatevik.ui.taskcenter.bean.MessageCountBean;
import com.quatevik.ui.taskcenter.bean.NewsCenterBean;
import com.quatevik.ui.taskcenter.bean.TaskCategoryBean;
import com.quatevik.ui.taskcenter.bean.TempHiddenToubelBody;
import com.quatevik.ui.taskcenter.bean.TempTaskHandleBean;
import com.quatevik.ui.taskcenter.bean.TempZhengGaiBody;
import com.quatevik.ui.taskcenter.bean.TrainTaskBean;
import com.quatevik.ui.taskcenter.bean.TroubleCheckBody;
import com.quatevik.ui.taskcenter.bean.ZhengGaiBody;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

/**
 * Retrofit.create builds a proxy from this interface, with one endpoint per method. Each
 * subscription to a returned Observable issues its own request, so subscribing twice sends the
 * call twice.
 */
public interface RiskSafeApiService {

    @POST("app/ticket/todo/count")
    Observable<BaseResposeBean<List<CompletedTicketCategory>>> getTodoTicketCount(@Query("userId") String userId, @Query("todo") int todo);

    //验证手机登陆
    @POST("app/account/check-verify-code")
    Observable<BaseResposeBean<LoginBean>> checkVerifyCode(@Query("mobile") String mobile,
                                                           @Query("verifyCode") String verifyCode);

    /**
     * Fetches one contractor violation record by id. ViolationDetailBean differs from the
     * ViolationListBean returned by listPeccancies, so list and detail responses are parsed into
     * separate shapes.
     */
    @POST("app/contractor/peccancy/get")
    Observable<BaseResposeBean<ViolationDetailBean>> getPeccancyDetail(@Query("id") String id);

    /**
     * Sends the IoT record as the body with the caller-supplied X-Sign value. getIotDetail returns
     * this same SaveIotBean class, so one class serves both reading and saving.
     */
    @POST("app/iot/save")
    Observable<BaseResposeBean<Object>> saveIot(@Body SaveIotBean bean, @Header("X-Sign") String signature);

    /**
     * Creates a rectification task from a PaiChaToubleReportBody. The payload type is Object, so
     * callers get nothing typed back and must rely on the envelope alone.
     */
    @POST("app/task/create-rectify-task")
    Observable<BaseResposeBean<Object>> createRectifyTask(@Body PaiChaToubleReportBody body, @Header("X-Sign") String signature);

    /**
     * Both bounds pass through as the caller's strings, with no formatting or checks here, so the
     * caller must supply the format the server expects. A null bound omits that key.
     */
    @POST("app/forecast/get-danger-classification-info")
    Observable<BaseResposeBean<CategoryStatisticBean>> getDangerClassificationInfo(@Query("startTime") String startTime, @Query("endTime") String endTime);

    /**
     * The single argument is named id but goes out under the companyId key.
     */
    @POST("app/document/list-doc-category")
    Observable<BaseResposeBean<ThreeRuleBean>> listDocCategories(@Query("companyId") String id);

    /**
     * Both ints are primitives and always sent, and the page number goes out under the
     * nextPageToken key. listEmergencyDrillPlanVerify takes the same two values and returns the
     * same SafeTrainApproveListBean.
     */
    @POST("app/trainingManagement/list-training-plan-verify")
    Observable<BaseResposeBean<SafeTrainApproveListBean>> listTrainingPlanVerify(@Query("status") int status, @Query("nextPageToken") int page);

    /**
     * Posts to the v3 start path. startTicketProc sends the same ApplyLifitingTicketRequest type
     * to the unversioned path, so the choice of method alone decides which endpoint starts the
     * process.
     */
    @POST("app/v3/ticket/startProc")
    Observable<BaseResposeBean<Object>> startLiftingTicketProc(@Body ApplyLifitingTicketRequest request, @Header("X-Sign") String signature);

    /**
     * Uses BindByPwdBody, the same body type as bindByPsw. The two differ only in path, and both
     * return a LoginBean.
     */
    @POST("app/account/uOauth/bindByUserId")
    Observable<BaseResposeBean<LoginBean>> bindOauthByUserId(@Body BindByPwdBody body, @Header("X-Sign") String signature);

    /**
     * The page number goes out as nextPageToken and the category as typeId, both always present.
     * Unlike listMessages, which posts a signed GetNewsBody, this variant is query-only and sends
     * no X-Sign.
     */
    @POST("app/message/list-messages2")
    Observable<BaseResposeBean<NewsBeanData>> listMessages2(@Query("nextPageToken") int page, @Query("typeId") int category);

    /**
     * status is a primitive int and always sent, even when zero.
     */
    @POST("app/drill/approval-center-count")
    Observable<BaseResposeBean<ApproveCenterCount>> getApprovalCenterCount(@Query("status") int status);

    /**
     * The three int filters are always present. Only userId can be omitted, by passing null.
     */
    @POST("app/ticket/center/list")
    Observable<BaseResposeBean<List<ApplyingTicketBean>>> listTicketCenter(@Query("userId") String userId, @Query("ticketType") int type, @Query("todo") int todo, @Query("workbenchType") int workbenchType);

    /**
     * The first argument goes out as ownerType and the second as ownerId, whatever their parameter
     * names say, so callers must pass the owner type first.
     */
    @POST("app/hardware/bound/list")
    Observable<BaseResposeBean<HardwareBean>> listBoundHardware(@Query("ownerType") String userId, @Query("ownerId") String max);

    /**
     * The page position is an int here, unlike the String tokens used by the contractor and
     * statistics lists.
     */
    @POST("app/drill/list-emergency-drill-plan-verify")
    Observable<BaseResposeBean<SafeTrainApproveListBean>> listEmergencyDrillPlanVerify(@Query("status") int status, @Query("nextPageToken") int nextPageToken);

    /**
     * One of four endpoints that take a signed TaskListBody, with listTask, listTaskByCategory and
     * listRiskTasks. It returns RiskItemsBean, as listTaskByCategory does.
     */
    @POST("app/task/list-overdue-task")
    Observable<BaseResposeBean<RiskItemsBean>> listOverdueTasks(@Body TaskListBody body, @Header("X-Sign") String signature);

    /**
     * The argument, named companyId, goes out under the workflowId key.
     */
    @POST("app/iot/selectOpt")
    Observable<BaseResposeBean<OperationBean>> getIotOptions(@Query("workflowId") String companyId);

    /**
     * This forecast query takes the same startTime and endTime string pair as the other forecast
     * info calls, passed through unchanged.
     */
    @POST("app/forecast/get-rectify-distribution-situation-info")
    Observable<BaseResposeBean<DistributeStatisticBean>> getRectifyDistributionInfo(@Query("startTime") String startTime,
                                                                                @Query("endTime") String endTime);

    /**
     * No year parameter is sent; the current-year scope comes from the path itself. A null
     * departmentId omits the filter.
     */
    @POST("app/statistics/emergency-drill-plan/cur-year-count")
    Observable<BaseResposeBean<EmergencyPlanBean>> getEmergencyPlanCurYearCount(@Query("departmentId") String departmentId);

    /**
     * Takes no arguments, so the POST carries neither query values nor a body.
     */
    @POST("app/basic/list-geo-province")
    Observable<BaseResposeBean<List<ProvinceBean>>> listGeoProvinces();

    /**
     * Revokes a ticket by id. The Object payload means only the envelope tells the caller whether
     * the revoke succeeded.
     */
    @POST("app/ticket/revoke")
    Observable<BaseResposeBean<Object>> revokeTicket(@Query("id") String id);

    /**
     * Takes no arguments and returns the EmqBean configuration.
     */
    @POST("app/hardware/gas/emq/config")
    Observable<BaseResposeBean<EmqBean>> getEmqConfig();

    /**
     * taskId is a primitive long here, unlike the String task ids of most task endpoints. Callers
     * holding a String must parse it first, and the value can never be omitted.
     */
    @POST("app/task/finish-sign-position-card-task")
    Observable<BaseResposeBean<Object>> finishSignPositionCardTask(@Query("taskId") long taskId);

    /**
     * Returns RiskRectifyAnalysisBean for the given time window. The bounds are sent as plain
     * strings.
     */
    @POST("app/forecast/get-danger-rectify-info")
    Observable<BaseResposeBean<RiskRectifyAnalysisBean>> getDangerRectifyInfo(@Query("startTime") String startTime,
                                                                                @Query("endTime") String endTime);

    /**
     * Writes the risk-prevention step with a DangerMeasureRequestBean. getProcRiskPrev reads the
     * same step back as a list of SafetyPrecautionsBean, a different shape.
     */
    @POST("app/ticket/complete/riskPrev")
    Observable<BaseResposeBean<Object>> completeRiskPrev(@Body DangerMeasureRequestBean bean, @Header("X-Sign") String signature);

    /**
     * Sends a TroubleCheckBody to the examine-dispatch path for rectify tasks. The result is
     * untyped.
     */
    @POST("app/task/rectify_task_examine_dispatch")
    Observable<BaseResposeBean<Object>> dispatchRectifyTaskExamine(@Body TroubleCheckBody bean, @Header("X-Sign") String signature);

    /**
     * Lists all IoT entries with no filters. Each IotListBean is a summary, and getIotDetail
     * returns the full SaveIotBean by id.
     */
    @POST("app/iot/list")
    Observable<BaseResposeBean<List<IotListBean>>> listIots();

    /**
     * All four values are query strings. nextPageToken is a String, so a null token omits the key
     * instead of sending a number. listMarginDates takes the same appId and appSecret pair.
     */
    @POST("app/margin/list-margin-alarm-record")
    Observable<BaseResposeBean<WarningRecordData>> listMarginAlarmRecords(@Query("appId") String appId, @Query("appSecret") String appSecret,
                                                                  @Query("nextPageToken") String nextPageToken,
                                                                  @Query("alarmStartTime") String startTime);

    /**
     * Creates a task from a scanned risk id and returns a CheckXQBean. finishQrTask later posts
     * that bean type back.
     */
    @POST("app/task/create-task-by-qrcode")
    Observable<BaseResposeBean<CheckXQBean>> createTaskByQrcode(@Query("riskId") String riskId);

    /**
     * The argument, named nextPageToken, goes out under the contractorId key, so this call is
     * filtered by contractor rather than paged by token.
     */
    @POST("app/contractor/paper/page")
    Observable<BaseResposeBean<ContractorPaperListBean>> listContractorPapers(@Query("contractorId") String nextPageToken);

    /**
     * Removes the third-party account binding for the given user. bindOauthByUserId, bindByPsw and
     * bindBySms create such bindings.
     */
    @POST("app/account/uOauth/untie")
    Observable<BaseResposeBean<Object>> untieOauth(@Query("userId") String userId);

    /**
     * Sends the signed UpdateRelatedTickets body. selectTicketList returns the AssociateTicketBean
     * candidates under the same ticket path.
     */
    @POST("app/ticket/related-tickets/update")
    Observable<BaseResposeBean<Object>> updateRelatedTickets(@Body UpdateRelatedTickets request, @Header("X-Sign") String signature);

    /**
     * Looks a user up by explicit id. It returns the same PersonalInfoBean as getCompanyUserInfo,
     * which sends no arguments, and updateCompanyUser.
     */
    @POST("app/company/get-user-by-id")
    Observable<BaseResposeBean<PersonalInfoBean>> getCompanyUserById(@Query("userId") String userId);

    /**
     * remark is free text carried in the URL and percent-encoded by Retrofit; a null remark omits
     * the key. approveEmergencyDrillPlan sends the same three values to the approval path.
     */
    @POST("app/drill/emergency-drill-plan-verify")
    Observable<BaseResposeBean<TrainPlanDetail>> verifyEmergencyDrillPlan(@Query("status") int status,
                                                                            @Query("id") String id,
                                                                            @Query("remark") String remark);

    /**
     * Pages applying tickets with a primitive int token, so page zero is sent explicitly rather
     * than omitted.
     */
    @POST("app/ticket/apply/center/page")
    Observable<BaseResposeBean<AllApplyingTicketBean>> listApplyingTicketsPage(@Query("nextPageToken") int nextPageToken);

    /**
     * status is a String here, so a null status drops the filter instead of sending a default
     * number.
     */
    @POST("app/task/get-task-center-count")
    Observable<BaseResposeBean<List<TaskCategoryBean>>> getTaskCenterCount(
            @Query("companyId") String companyId,
            @Query("userId") String userId,
            @Query("status") String status);

    /**
     * Reads one company configuration entry by key and returns a ConfigBean.
     */
    @POST("app/company/get-config")
    Observable<BaseResposeBean<ConfigBean>> getCompanyConfig(@Query("key") String key);

    /**
     * Shares FinishMaintainTaskRequest with createFacilityRepairTask. Only the path tells
     * finishing a maintain task apart from creating a repair task.
     */
    @POST("app/task/finish-facility-maintain-task")
    Observable<BaseResposeBean<Object>> finishFacilityMaintainTask(@Body FinishMaintainTaskRequest request, @Header("X-Sign") String signature);

    /**
     * Returns the risk points for one position id as a list.
     */
    @POST("app/task/get-position-risk")
    Observable<BaseResposeBean<List<RiskPointBean>>> listPositionRisks(@Query("positionId") String positionId);

    /**
     * Posts a signed GetUserInfoBody and receives a PersonalInfoBean in reply.
     */
    @POST("app/company/update-company-user")
    Observable<BaseResposeBean<PersonalInfoBean>> updateCompanyUser(@Body GetUserInfoBody body, @Header("X-Sign") String signature);

    /**
     * All three values are Strings, so any null is dropped from the query. The argument order is
     * department, type, then page token.
     */
    @POST("app/statistics/list-major-hazard-overdue-task")
    Observable<BaseResposeBean<MissCheckListBean>> listMajorHazardOverdueTasks(
            @Query("departmentId") String departmentId,
            @Query("type") String type,
            @Query("nextPageToken") String nextPageToken);



    /**
     * deleteMessage posts the same ReadBean type, so the path alone decides whether messages are
     * marked read or deleted.
     */
    @POST("app/message/read-message")
    Observable<BaseResposeBean<Object>> readMessage(@Body ReadBean body, @Header("X-Sign") String signature);

    /**
     * type is a primitive int and always sent, selecting between data sets under the same time
     * window.
     */
    @POST("app/forecast/get-edu-and-drill-training-info")
    Observable<BaseResposeBean<EducationStatisticBean>> getEduAndDrillTrainingInfo(@Query("startTime") String startTime,
                                                                                     @Query("endTime")String endTime,
                                                                                     @Query("type") int type);

    /**
     * Returns a plain list of date strings, unparsed, for the appId and appSecret pair.
     */
    @POST("app/margin/list-margin-date")
    Observable<BaseResposeBean<List<String>>> listMarginDates(@Query("appId") String appId, @Query("appSecret") String appSecret);

    /**
     * Posts a signed GetNewsBody and returns NewsCenterBean. listMessages2 is a query-only
     * alternative with a different result type.
     */
    @POST("app/message/list-messages")
    Observable<BaseResposeBean<NewsCenterBean>> listMessages(@Body GetNewsBody body, @Header("X-Sign") String signature);

    /**
     * Both ints are always sent: the page token and the ticket type whose risk-inform templates
     * are listed.
     */
    @POST("app/ticket/template/risk-inform/page")
    Observable<BaseResposeBean<RiskNotificationListBean>> listRiskInformTemplates(@Query("nextPageToken") int nextPageToken, @Query("ticketType") int ticketType);

    /**
     * Mirrors verifyEmergencyDrillPlan with the same status, id and remark query values, but posts
     * to the approval path.
     */
    @POST("app/drill/emergency-drill-plan-approval")
    Observable<BaseResposeBean<TrainPlanDetail>> approveEmergencyDrillPlan(@Query("status") int status,
                                                                             @Query("id") String id,
                                                                             @Query("remark") String remark);

    /**
     * Returns the same AnalysisBean as getStatistics but also filters by type and taskType. The
     * argument order is type, taskType, then departmentId.
     */
    @POST("app/statistics/get-statistics-task-rectfies")
    Observable<BaseResposeBean<AnalysisBean>> getStatisticsTaskRectifies(@Query("type") String type, @Query("taskType") String taskType,
                                                                               @Query("departmentId") String departmentId);

    /**
     * Fetches one maintain task by taskId and companyId. finishFacilityMaintainTask completes it
     * with a FinishMaintainTaskRequest.
     */
    @POST("app/task/get-facility-maintain-task")
    Observable<BaseResposeBean<MaintainTaskDetailBean>> getFacilityMaintainTask(@Query("taskId") String taskId, @Query("companyId") String companyId);

    /**
     * Reads the analysis entries of a workflow, with ticketType and analType always sent.
     * completeAnal and saveProcAnal write this step using other bean types.
     */
    @POST("app/ticket/view/proc/anal")
    Observable<BaseResposeBean<List<Anal>>> listProcAnal(@Query("workflowId") String workflowId,
                                                                  @Query("ticketType") int ticketType,
                                                                  @Query("analType") int analType);

    /**
     * Both values are Strings, so a null department or a null token is omitted rather than sent
     * empty.
     */
    @POST("app/statistics/list-statistics-user-overdue")
    Observable<BaseResposeBean<UserOverdueDataBean>> listUserOverdueStatistics(@Query("departmentId") String departmentId,
                                                                           @Query("nextPageToken") String nextPageToken);

    /**
     * Sends a signed ApplyFacilityChangeRequest. listFacilityChangeInfo and getFacilityChangeInfo
     * read the resulting records.
     */
    @POST("app/facility/create-facility-change-info")
    Observable<BaseResposeBean<Object>> createFacilityChangeInfo(@Body ApplyFacilityChangeRequest request,
                                                                 @Header("X-Sign") String signature);

    /**
     * Pages by pageNo and pageSize ints. The argument order is keyword before departmentId, the
     * reverse of getOperationGuideList, so the two are easy to mix up.
     */
    @POST("app/sop/list-sop-guide")
    Observable<BaseResposeBean<List<PositionCard.RiskChildrenBean>>> listSopGuides(@Query("keyword") String keyword,
                                                                                   @Query("departmentId") String departmentId,
                                                                                    @Query("pageNo") int page,
                                                                                    @Query("pageSize") int pageSize);

    /**
     * A null userId omits the only key, so the request then carries no parameters.
     */
    @POST("app/account/logout")
    Observable<BaseResposeBean<Object>> logout(@Query("userId") String userId);

    /**
     * Uses the v2 view path. completeDisclosure writes this step with a DisclosuresSignBean, while
     * the read returns DisclosureDoneBean.
     */
    @POST("app/v2/ticket/view/proc/disclosure")
    Observable<BaseResposeBean<DisclosureDoneBean>> getProcDisclosure(@Query("workflowId") String workflowId,
                                                                        @Query("ticketType") int ticketType);

    /**
     * Pages contractors with a String token, and a null token omits the key. getContractor fetches
     * one by id.
     */
    @POST("app/contractor/page")
    Observable<BaseResposeBean<ContractorListBean>> listContractors(@Query("nextPageToken") String nextPageToken);

    /**
     * Lists alarm records for one IoT facility, with the id sent as iotFacilityId.
     */
    @POST("app/iot/alarm/list")
    Observable<BaseResposeBean<List<IotWarningRecordBean>>> listIotAlarms(@Query("iotFacilityId") String iotFacilityId);

    /**
     * Takes no arguments, so the server decides whose info to return. getCompanyUserById asks for
     * an explicit user.
     */
    @POST("app/company/user-info")
    Observable<BaseResposeBean<PersonalInfoBean>> getCompanyUserInfo();

    /**
     * Reads the authorization step as a list of WorkPermitAuthDoneBean, the same type that
     * completeAuth posts.
     */
    @POST("app/ticket/view/proc/auth")
    Observable<BaseResposeBean<List<WorkPermitAuthDoneBean>>> getProcAuth(@Query("workflowId") String workflowId,
                                                                            @Query("ticketType") int ticketType);

    /**
     * Returns CurrentPlanStatusBean, the same type getTrainingPlanStatus returns for training
     * plans.
     */
    @POST("app/drill/get-emergency-drill-plan-status")
    Observable<BaseResposeBean<CurrentPlanStatusBean>> getEmergencyDrillPlanStatus(@Query("id") String id);

    /**
     * Takes no arguments and returns the warrant entries as CheckApplySpaceTicket items.
     */
    @POST("app/spacePlan/warrant-list")
    Observable<BaseResposeBean<List<CheckApplySpaceTicket>>> listSpacePlanWarrants();

    /**
     * Returns CardChooseBean, as listLicenseIndustryCategories does; only the path separates the
     * user and industry category lists.
     */
    @POST("app/license/list-license-user-categories")
    Observable<BaseResposeBean<CardChooseBean>> listLicenseUserCategories(@Query("companyId") String companyId);

    /**
     * Returns the agent user of the workflow's current node.
     */
    @POST("app/ticket/curNodeAgentUser")
    Observable<BaseResposeBean<AgentUser>> getCurNodeAgentUser(@Query("workflowId") String workflowId);

    /**
     * The argument named workId goes out as workflowId, the key the other proc views use.
     * ticketType is always sent.
     */
    @POST("app/ticket/view/proc/sign")
    Observable<BaseResposeBean<List<SignDoneBean>>> getProcSign(@Query("workflowId") String workId,
                                                                  @Query("ticketType") int ticketType);

    /**
     * Posts a signed FeedbackBody with an untyped result.
     */
    @POST("app/feedback/create-feedback")
    Observable<BaseResposeBean<Object>> createFeedback(@Body FeedbackBody body, @Header("X-Sign") String signature);

    //保存默认模版数据
    @POST("app/ticket/data-template/save")
    Observable<BaseResposeBean<Object>> saveDataTemplate(@Body SaveTicketTemplateRequest request, @Header("X-Sign") String signature);

    /**
     * Fetches one contractor employee by id. listContractorEmployees pages them per contractor.
     */
    @POST("app/contractor/employee/get")
    Observable<BaseResposeBean<EmployeeDetailBean>> getContractorEmployee(@Query("id") String id);

    /**
     * Unlike the other proc views, this one takes no ticketType. completeAccept writes the step
     * with an AcceptAuth body.
     */
    @POST("app/ticket/view/proc/accept")
    Observable<BaseResposeBean<GetAcceptanceBean>> getProcAccept(@Query("workflowId") String workId);

    /**
     * The third argument, named type, goes out under the category key. All three ints are always
     * sent.
     */
    @POST("app/emergency/list-emergency-communication")
    Observable<BaseResposeBean<ContactCardListBean>> listEmergencyCommunications(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                                              @Query("category") int type);

    /**
     * ids is a single String, so joining several ids is up to the caller. The separator the server
     * expects is not set here.
     */
    @POST("app/itruscloud/delete-cacert")
    Observable<BaseResposeBean<Object>> deleteCaCerts(@Query("ids") String ids);

    /**
     * Signs in with a WeichatLoginBody and returns the same LoginBean as the other login and bind
     * calls.
     */
    @POST("app/account/loginByUOauth")
    Observable<BaseResposeBean<LoginBean>> loginByOauth(@Body WeichatLoginBody body, @Header("X-Sign") String signature);

    /**
     * Sends the same MyCardBean.ItemsBean type as addCard. getMyCards returns MyCardBean, so an
     * item read there has the type these two send.
     */
    @POST("app/license/update-license")
    Observable<BaseResposeBean<Object>> updateLicense(@Body MyCardBean.ItemsBean request, @Header("X-Sign") String signature);

    /**
     * facilityType is a primitive int and always sent. A null companyId omits that key.
     */
    @POST("app/facility/list-facilities")
    Observable<BaseResposeBean<FacilityListBean>> listFacilities(@Query("facilityType") int facilityType,
                                                               @Query("companyId") String companyId);

    /**
     * Lists CA certificates with no arguments. deleteCaCerts removes them by id.
     */
    @POST("app/itruscloud/list-cacert")
    Observable<BaseResposeBean<List<CACertificateBean>>> listCaCerts();

    /**
     * No year is passed; the current-year scope comes from the path, filtered only by department.
     */
    @POST("app/statistics/training-plan/cur-year-count")
    Observable<BaseResposeBean<TrainPlanBean>> getTrainingPlanCurYearCount(@Query("departmentId") String departmentId);

    /**
     * nextPageToken is an int here, unlike the String tokens elsewhere.
     * listDangerInvestigationRecords takes the same four values in the same order and also returns
     * RecordDtoList.
     */
    @POST("app/forecast/list-danger-investigation-rectify-record")
    Observable<BaseResposeBean<RecordDtoList>> listDangerInvestigationRectifyRecords(@Query("departmentId") String departmentId,
                                                                                    @Query("nextPageToken") int nextPageToken,
                                                                                    @Query("startTime") String startTime,
                                                                                    @Query("endTime") String endTime);

    /**
     * Returns a PersonBean of task counts for a company and user. A null value for either omits
     * that key.
     */
    @POST("app/task/get-task-count")
    Observable<BaseResposeBean<PersonBean>> getTaskCount(@Query("companyId") String companyId,
                                                          @Query("userId") String userId);
    /**
     * Lists the current actions of a workflow as CurrActionsBean entries.
     */
    @POST("app/ticket/workflow/currActions")
    Observable<BaseResposeBean<List<CurrActionsBean>>> listCurrentActions(@Query("workflowId") String workflowId);

    /**
     * Returns DepartmentSearchBean, as listUsersByName does. This call pages by an int token and
     * filters by keyword.
     */
    @POST("app/department/page")
    Observable<BaseResposeBean<DepartmentSearchBean>> listDepartmentsPage(@Query("nextPageToken") int nextPageToken, @Query("keyword") String keyword);

    /**
     * Creates a license with the same ItemsBean type that updateLicense sends.
     */
    @POST("app/license/create-license")
    Observable<BaseResposeBean<Object>> addCard(@Body MyCardBean.ItemsBean card, @Header("X-Sign") String signature);

    /**
     * Sends a PersonalMoreInfoBean and receives the same type back. getLastMoreInfo reads it by
     * id, and getCompleteResult, on the same user-info path, returns a CompleteResultBean.
     */
    @POST("app/proc/form/user-info/complete/apply")
    Observable<BaseResposeBean<PersonalMoreInfoBean>> applyMoreInfo(@Body PersonalMoreInfoBean info, @Header("X-Sign") String signature);

    /**
     * Sends the signing request, device code, pin and channel id as four query values and returns
     * a GetCertBean.
     */
    @POST("app/itruscloud/makecert")
    Observable<BaseResposeBean<GetCertBean>> makeCert(@Query("csr") String csr,
                                                      @Query("deviceCode") String deviceCode,
                                                      @Query("pin") String pin,
                                                      @Query("channelId") String channelId);

    /**
     * mgrCode and type are primitive ints and always sent. A null keyword or departmentId is
     * omitted. The result element type is shared with listSopGuides.
     */
    @POST("app/position/list-position-manage-risk-name")
    Observable<BaseResposeBean<List<PositionCard.RiskChildrenBean>>> listPositionManageRiskNames(@Query("departmentId") String departmentId, @Query("mgrCode") int mgrCode,
                                                                                        @Query("type") int type, @Query("keyword") String keyword);

    /**
     * Lists the users who can act as agent for the risk-prevention step of a workflow.
     */
    @POST("app/ticket/workflow/riskPrevAgent")
    Observable<BaseResposeBean<List<NextExeUser>>> listRiskPrevAgentUsers(@Query("workflowId") String workflowId);

    /**
     * Binds by password using BindByPwdBody, the same body type as bindOauthByUserId.
     */
    @POST("app/account/uOauth/bindByPwd")
    Observable<BaseResposeBean<LoginBean>> bindByPsw(@Body BindByPwdBody body, @Header("X-Sign") String signature);

    /**
     * Binds with an SMS code in a BindByCodeBody. The code comes from getVerifyCode.
     */
    @POST("app/account/uOauth/bindBySms")
    Observable<BaseResposeBean<LoginBean>> bindBySms(@Body BindByCodeBody body, @Header("X-Sign") String signature);

    /**
     * The image location goes out as selfUrl, with deviceCode and channelId as in makeCert.
     */
    @POST("app/itruscloud/personface")
    Observable<BaseResposeBean<PersonfaceBean>> getPersonFace(@Query("selfUrl") String url, @Query("deviceCode") String deviceCode, @Query("channelId") String channelId);

    /**
     * Both ints are always sent. The result is the same List<ApplyingTicketBean> that
     * listTicketCenter returns.
     */
    @POST("app/ticket/apply/center/list")
    Observable<BaseResposeBean<List<ApplyingTicketBean>>> listApplyCenterTickets(@Query("ticketType") int ticketType, @Query("tagType") int tagType);

    /**
     * pendingApproval is a primitive int and always sent. The detail comes back as
     * ApplyLifitingTicketRequest, the same type the start-process calls send.
     */
    @POST("app/ticket/detail")
    Observable<BaseResposeBean<ApplyLifitingTicketRequest>> getTicketDetail(@Query("ticketManagementId") String ticketManagementId, @Query("pendingApproval") int pendingApproval);

    /**
     * The new password travels as a form field in the body, not in the URL, so no X-Sign header is
     * sent.
     */
    @FormUrlEncoded
    @POST("app/account/reset-password")
    Observable<BaseResposeBean<LoginBean>> changePsw(@Query("userId") String userId, @Field("password") String password);

    /**
     * Takes no arguments. listMessageCount returns the per-type counts this call affects.
     */
    @POST("app/message/clear-unread-message")
    Observable<BaseResposeBean<Object>> clearUnReadMsg();

    /**
     * Uses the same TempHiddenToubelBody as createFreeRectifyTask; only the path separates the
     * two.
     */
    @POST("app/task/create-margin-free-rectify-task")
    Observable<BaseResposeBean<Object>> createEDFreeRectifyTask(@Body TempHiddenToubelBody body, @Header("X-Sign") String signature);

    /**
     * Creates a free rectify task. finishFreeRectifyTask later completes one with a
     * TempZhengGaiBody.
     */
    @POST("app/task/create-free-rectify-task1")
    Observable<BaseResposeBean<Object>> createFreeRectifyTask(@Body TempHiddenToubelBody body, @Header("X-Sign") String signature);

    /**
     * All thirteen values are String query parameters. Any null is dropped from the URL, so a
     * missing field reaches the server absent rather than empty. isPeriodicity is also a String,
     * so the caller picks its text.
     */
    @POST("app/task/create-free-tasks")
    Observable<BaseResposeBean<Object>> createPeriodNewTask(@Query("ownerId") String ownerId,
                                                            @Query("ownerName") String ownerName,
                                                            @Query("companyId") String companyId,
                                                            @Query("userId") String userId,
                                                            @Query("title") String title,
                                                            @Query("description") String description,
                                                            @Query("departmentId") String departmentId,
                                                            @Query("departmentName") String departmentName,
                                                            @Query("frequencyId") String frequencyId,
                                                            @Query("frequencyName") String frequencyName,
                                                            @Query("startTime") String startTime,
                                                            @Query("endTime") String endTime,
                                                            @Query("isPeriodicity") String isPeriodicity);

    /**
     * Sends a ScanReadIds body, while batchFinishTask sends ReadIds. Scanned tasks and ordinary
     * tasks use different id containers.
     */
    @POST("app/task/batch-finish-qr-task")
    Observable<BaseResposeBean<Object>> batchFinishQrTask(@Body ScanReadIds body, @Header("X-Sign") String signature);

    /**
     * The first argument goes out as companyId and the second as ownerId.
     */
    @POST("app/document/list-category-document")
    Observable<BaseResposeBean<List<ThreeRuleDocumentBean>>> listCategoryDocuments(@Query("companyId") String id1, @Query("ownerId") String id2);

    /**
     * Returns the full SaveIotBean for one id, the type saveIot accepts.
     */
    @POST("app/iot/detail")
    Observable<BaseResposeBean<SaveIotBean>> getIotDetail(@Query("id") String id1);

    /**
     * Writes the review step with a ReviewQuestBean. getProcReview reads it back as a list of
     * ReviewPointBean.
     */
    @POST("app/ticket/complete/review")
    Observable<BaseResposeBean<Object>> completeReview(@Body ReviewQuestBean body, @Header("X-Sign") String signature);

    /**
     * Takes the same status, id and remark triple as approveTrainingPlan, but posts to the verify
     * path.
     */
    @POST("app/trainingManagement/training-plan-verify")
    Observable<BaseResposeBean<TrainPlanDetail>> verifyTrainingPlan(@Query("status") int status, @Query("id") String id, @Query("remark") String remark);

    /**
     * Returns RiskCheckAnalysisBean for the time window. The bounds are plain strings.
     */
    @POST("app/forecast/get-danger-investigation-info")
    Observable<BaseResposeBean<RiskCheckAnalysisBean>> getDangerInvestigationInfo(@Query("startTime") String startTime,
                                                                                @Query("endTime") String endTime);

    /**
     * The long argument, named positionId, goes out under the id key and can never be omitted.
     */
    @POST("app/position/get-position-risk-notify-card-detail")
    Observable<BaseResposeBean<List<JobRiskBean>>> listPositionRiskNotifyCards(@Query("id") long positionId);

    /**
     * Completes the acceptance step with an AcceptAuth body. getProcAccept reads that step.
     */
    @POST("app/ticket/complete/accept")
    Observable<BaseResposeBean<Object>> completeAccept(@Body AcceptAuth body, @Header("X-Sign") String signature);

    /**
     * Takes no arguments and returns MyJobGuideBean.
     */
    @POST("app/position/list-position")
    Observable<BaseResposeBean<MyJobGuideBean>> listPositions();

    /**
     * Completes an education training task. getEduTrainTask returns the TrainTaskBean for the same
     * task.
     */
    @POST("app/task/finish-edu-training-task")
    Observable<BaseResposeBean<Object>> finishEduTrainTask(@Body TrainBody
                                                                     trainBody, @Header("X-Sign") String signature);

    /**
     * Sends DeviceCheckBody, the same type as finishIotFacilityTask, and the matching getters both
     * return DeviceCheckBean.
     */
    @POST("app/task/finish-facility-task")
    Observable<BaseResposeBean<Object>> finishFacilityTask(@Body DeviceCheckBody body, @Header("X-Sign") String signature);

    /**
     * Completes a free task with a TempTaskHandleBody. getFreeTask reads it as a
     * TempTaskHandleBean.
     */
    @POST("app/task/finish-free-task")
    Observable<BaseResposeBean<Object>> finishFreeTask(@Body TempTaskHandleBody body, @Header("X-Sign") String signature);

    /**
     * Same body type as finishFacilityTask, but posts to the IoT facility path.
     */
    @POST("app/task/finish-iot-facility-task")
    Observable<BaseResposeBean<Object>> finishIotFacilityTask(@Body DeviceCheckBody body, @Header("X-Sign") String signature);

    /**
     * Completes a license task with a CertificateBody. getLicenseTask returns its CertificateBean.
     */
    @POST("app/task/finish-license-task")
    Observable<BaseResposeBean<Object>> finishLicenseTask(@Body CertificateBody certificateBody, @Header("X-Sign") String signature);

    /**
     * Completes a rectify task with a ZhengGaiBody. Free rectify tasks use finishFreeRectifyTask
     * with TempZhengGaiBody instead.
     */
    @POST("app/task/finish-rectify-task1")
    Observable<BaseResposeBean<Object>> finishRecrtifyTask(@Body ZhengGaiBody body, @Header("X-Sign") String signature);

    /**
     * Completes an inspection task with a PaiChaTaskHandleBody. The result is untyped.
     */
    @POST("app/task/finish-task1")
    Observable<BaseResposeBean<Object>> finishTask(@Body PaiChaTaskHandleBody body, @Header("X-Sign") String signature);

    /**
     * Pages violation records with a String token, and a null token omits the key.
     */
    @POST("app/contractor/peccancy/page")
    Observable<BaseResposeBean<ViolationListBean>> listPeccancies(@Query("nextPageToken") String nextPageToken);

    /**
     * The payload type is List<Object>, so any items carry no typed fields.
     */
    @POST("app/iot/delete-inprevanal-alarm-flag")
    Observable<BaseResposeBean<List<Object>>> deleteInprevAnalAlarmFlag(@Query("workflowId") String workflowId);

    /**
     * Returns department statistics as AnalysisBean, the same type getStatisticsTaskRectifies
     * returns.
     */
    @POST("app/statistics/get-statistics")
    Observable<BaseResposeBean<AnalysisBean>> getStatistics(@Query("departmentId") String departmentId);

    /**
     * Takes no arguments and returns the admin user list.
     */
    @POST("app/company/admin/users")
    Observable<BaseResposeBean<List<GetAdminUsersBean>>> getAdminUsers();

    /**
     * Fetches one task by company and id as a CheckXQBean.
     */
    @POST("app/task/get-task")
    Observable<BaseResposeBean<CheckXQBean>> getCheckTaskDatail(@Query("companyId") String companyId,
                                                                  @Query("id") String id);

    /**
     * The argument named deadline goes out under the date key. A null value for any of the three
     * omits that key.
     */
    @POST("app/task/get-task-by-riskId-and-userId")
    Observable<BaseResposeBean<CheckXQBean>> getCheckTaskDatailByQRCode(@Query("riskId") String riskId,
                                                                          @Query("userId") String userId,
                                                                          @Query("date") String deadline);

    /**
     * Returns the CompleteResultBean for one user-info form id.
     */
    @POST("app/proc/form/user-info/complete/result")
    Observable<BaseResposeBean<CompleteResultBean>> getCompleteResult(@Query("id") String id);

    /**
     * Reads an education training task by company and taskId.
     */
    @POST("app/task/get-edu-training-task")
    Observable<BaseResposeBean<TrainTaskBean>> getEduTrainTask(@Query("companyId") String companyId,
                                                                 @Query("taskId") String taskId);

    /**
     * Reads a facility task as DeviceCheckBean, the same type getIotFacilityTask returns.
     */
    @POST("app/task/get-facility-task")
    Observable<BaseResposeBean<DeviceCheckBean>> getFacilityTask(@Query("companyId") String companyId, @Query("taskId") String taskId);

    /**
     * The task id goes out under the id key, unlike the taskId key used by getFacilityTask.
     */
    @POST("app/task/get-free-task")
    Observable<BaseResposeBean<TempTaskHandleBean>> getFreeTask(@Query("companyId") String companyId, @Query("id") String id);

    /**
     * Reads an IoT facility task by company and taskId.
     */
    @POST("app/task/get-iot-facility-task")
    Observable<BaseResposeBean<DeviceCheckBean>> getIotFacilityTask(@Query("companyId") String companyId, @Query("taskId") String taskId);

    /**
     * Returns the most recent PersonalMoreInfoBean for the given id.
     */
    @POST("app/proc/form/user-info/get-last")
    Observable<BaseResposeBean<PersonalMoreInfoBean>> getLastMoreInfo(@Query("id") String id);

    /**
     * Pages with currentPage and pageSize ints rather than a token. A null category, title or
     * province omits that filter.
     */
    @POST("app/article/list-article")
    Observable<BaseResposeBean<LawRuleListBean>> getLawRuleList(@Query("categoryId") String categoryId,
                                                                @Query("title") String title,
                                                                @Query("currentPage") int currentPage,
                                                                @Query("pageSize") int pageSize,
                                                                @Query("provinceId") String provinceId);

    /**
     * Like getFreeTask, this call sends the task id under the id key rather than taskId.
     */
    @POST("app/task/get-license-task")
    Observable<BaseResposeBean<CertificateBean>> getLicenseTask(@Query("companyId") String companyId,
                                                                  @Query("id") String id);

    /**
     * The year is a String and may be omitted as null. The result type matches
     * getListEightWeeksScore.
     */
    @POST("app/customize/list-company-score")
    Observable<BaseResposeBean<List<CompanyScore>>> getListCompanyScore(@Query("year") String year);

    /**
     * Takes no arguments and returns the trend entries as the same CompanyScore list as
     * getListCompanyScore.
     */
    @POST("app/customize/list-trend-chart")
    Observable<BaseResposeBean<List<CompanyScore>>> getListEightWeeksScore();

    /**
     * Lists the YearWeekBean entries for a year given as a String.
     */
    @POST("app/basic/list-year-weeks")
    Observable<BaseResposeBean<List<YearWeekBean>>> getListYearWeeks(@Query("year") String year);

    /**
     * Returns MyCardBean for a user, whose ItemsBean type is what addCard and updateLicense send.
     */
    @POST("app/license/list-licenses")
    Observable<BaseResposeBean<MyCardBean>> getMyCards(@Query("userId") String userId);

    /**
     * Takes the same four filters as listSopGuides but with departmentId first, and returns a list
     * of OperationGuideBean.
     */
    @POST("app/sop/tree-sop-guide")
    Observable<BaseResposeBean<List<OperationGuideBean>>> getOperationGuideList(@Query("departmentId")String departmentId,
                                                                                @Query("keyword")String keyword,
                                                                                @Query("pageNo")int pageNo,
                                                                                @Query("pageSize")int pageSize);

    /**
     * Takes no arguments and returns SpecialOperationBean.
     */
    @POST("app/license/list-special-operations")
    Observable<BaseResposeBean<SpecialOperationBean>> getOperations();

    /**
     * Reads a rectify task as HiddenToubleReportBean. finishRecrtifyTask completes it.
     */
    @POST("app/task/get-rectify-task1")
    Observable<BaseResposeBean<HiddenToubleReportBean>> getRectifyTask(@Query("companyId") String companyId,
                                                                         @Query("taskId") String taskId);

    /**
     * Returns a Department tree for a company.
     */
    @POST("app/department/get-department-person-tree")
    Observable<BaseResposeBean<Department>> getResponsibilityPerson(@Query("companyId") String companyId);

    /**
     * date and token are Strings, so a null token omits paging and a null date omits the day
     * filter.
     */
    @POST("app/task/list-tasks-byDate")
    Observable<BaseResposeBean<CalendarTaskBean>> getTaskByDate(@Query("companyId") String companyId, @Query("userId") String userId, @Query("date") String date,
                                                                 @Query("nextPageToken") String token);

    /**
     * Requests a code for the mobile number. checkVerifyCode, bindBySms and resetMobile then
     * consume such a code.
     */
    @POST("app/account/send-verify-code")
    Observable<BaseResposeBean<Object>> getVerifyCode(@Query("mobile") String mobile);

    /**
     * week is passed as a String. getListYearWeeks lists the YearWeekBean entries of a year.
     */
    @POST("app/customize/list-weekly-analysis")
    Observable<BaseResposeBean<WarningAnalyzeBean>> getWeeklyAnalysis(@Query("week") String week);

    /**
     * Returns CurrentStatusBean, the same type getTicketProcStatus returns for tickets.
     */
    @POST("app/task/get-task-proc-status")
    Observable<BaseResposeBean<CurrentStatusBean>> getTaskProcStatus(@Query("companyId") String companyId,
                                                                       @Query("id") String id);

    /**
     * The argument order is type then departmentId, the reverse of getMajorHazardStatistics, so
     * positional mix-ups go unnoticed by the compiler.
     */
    @POST("app/statistics/get-major-hazard-statistics-task")
    Observable<BaseResposeBean<MajorHazardsBean>> getMajorHazardStatisticsTask(@Query("type") String type,
                                                                               @Query("departmentId") String departmentId);

    /**
     * status is a primitive int and always sent. A null company or user omits that key.
     */
    @POST("app/facility/list-facility-change-info")
    Observable<BaseResposeBean<ChangeFacilityListBean>> listFacilityChangeInfo(@Query("companyId") String companyId,
                                                                               @Query("status") int status,
                                                                               @Query("userId") String userId);

    /**
     * The long id is always sent.
     */
    @POST("app/position/get-emergency-disposal-card-detail")
    Observable<BaseResposeBean<EmergencyCardBean>> getEmergencyDisposalCardDetail(@Query("id") long id);

    /**
     * Validates a mobile number passed under the mobile key.
     */
    @POST("app/account/validate-mobile")
    Observable<BaseResposeBean<Object>> validateMobile(@Query("mobile") String phone);

    /**
     * Completes a free rectify task with a TempZhengGaiBody.
     */
    @POST("app/task/finish-free-rectify-task")
    Observable<BaseResposeBean<Object>> finishFreeRectifyTask(@Body TempZhengGaiBody body, @Header("X-Sign") String signature);

    /**
     * The page token is an int. The four values are in the same order as
     * listDangerInvestigationRectifyRecords.
     */
    @POST("app/forecast/list-danger-investigation-record")
    Observable<BaseResposeBean<RecordDtoList>> listDangerInvestigationRecords(@Query("departmentId")String departmentId,
                                                                             @Query("nextPageToken") int nextPageToken,
                                                                               @Query("startTime") String startTime,
                                                                               @Query("endTime") String endTime);

    /**
     * Pages employees of one contractor with a String token.
     */
    @POST("app/contractor/employee/page")
    Observable<BaseResposeBean<EmpolyeeListBean>> listContractorEmployees(@Query("contractorId")String contractorId,
                                                                           @Query("nextPageToken") String nextPageToken);

    /**
     * Training counts for the current year, with only a department filter.
     */
    @POST("app/statistics/training/cur-year-count")
    Observable<BaseResposeBean<TrainBean>> getTrainingCurYearCount(@Query("departmentId") String departmentId);

    /**
     * Same CardChooseBean result as listLicenseUserCategories, but from the industry categories
     * path.
     */
    @POST("app/license/list-license-industry-categories")
    Observable<BaseResposeBean<CardChooseBean>> listLicenseIndustryCategories(@Query("companyId") String companyId);

    /**
     * Takes the same ReadBean type as readMessage. Here the parameter is named messageId.
     */
    @POST("app/message/delete-message")
    Observable<BaseResposeBean<Object>> deleteMessage(@Body ReadBean messageId, @Header("X-Sign") String signature);

    /**
     * Writes the analysis step with a CompleteAnalBean.
     */
    @POST("app/ticket/complete/anal")
    Observable<BaseResposeBean<Object>> completeAnal(@Body CompleteAnalBean body, @Header("X-Sign") String signature);

    /**
     * Reads the risk-prevention step as a list of SafetyPrecautionsBean.
     */
    @POST("app/ticket/view/proc/riskPrev")
    Observable<BaseResposeBean<List<SafetyPrecautionsBean>>> getProcRiskPrev(@Query("workflowId") String workflowId,
                                                                             @Query("ticketType") int ticketType);

    /**
     * Returns the full EmergencyPlanDetail for one drill plan id.
     */
    @POST("app/drill/get-emergency-drill-plan")
    Observable<BaseResposeBean<EmergencyPlanDetail>> getEmergencyDrillPlan(@Query("id") String id);

    /**
     * Completes the authorization step with the same bean type that getProcAuth returns.
     */
    @POST("app/ticket/complete/auth")
    Observable<BaseResposeBean<Object>> completeAuth(@Body WorkPermitAuthDoneBean body, @Header("X-Sign") String signature);

    /**
     * Takes no arguments and returns per-type message counts.
     */
    @POST("app/message/list-message-type-count")
    Observable<BaseResposeBean<List<MessageCountBean>>> listMessageCount();

    /**
     * Both nextPageToken and status are Strings, so a null omits that key.
     */
    @POST("app/task/list-my-create-tasks")
    Observable<BaseResposeBean<MineCreateBean>> listMyCreateTask(@Query("companyId") String companyId,
                                                                 @Query("userId") String userId,
                                                                 @Query("nextPageToken")String nextPageToken,
                                                                 @Query("status")String status);

    /**
     * Returns TaskCenterBean from the same TaskListBody that listTaskByCategory turns into
     * RiskItemsBean.
     */
    @POST("app/task/list-tasks")
    Observable<BaseResposeBean<TaskCenterBean>> listTask(@Body TaskListBody taskListBody, @Header("X-Sign") String signature);

    /**
     * Same body as listTask; only the path and the RiskItemsBean result differ.
     */
    @POST("app/task/list-task-center")
    Observable<BaseResposeBean<RiskItemsBean>> listTaskByCategory(@Body TaskListBody taskListBody, @Header("X-Sign") String signature);

    /**
     * Logs in with a code-based body. loginByPsw is the password variant, and both return
     * LoginBean.
     */
    @POST("app/account/login")
    Observable<BaseResposeBean<LoginBean>> login(@Body LoginByCodeBody loginByCodeBody, @Header("X-Sign") String signature);

    /**
     * Logs in by password with a LoginByPwdBody.
     */
    @POST("app/account/loginByPwd")
    Observable<BaseResposeBean<LoginBean>> loginByPsw(@Body LoginByPwdBody passwordBody, @Header("X-Sign") String signature);

    //查询默认模版数据
    @POST("app/ticket/data-template/get-default")
    Observable<BaseResposeBean<TicketTemplateItem>> getDefaultDataTemplate(@Query("categoryCode") int ticketCode);

    /**
     * Takes no arguments and returns the message setting items.
     */
    @POST("app/message/get_message_cfg")
    Observable<BaseResposeBean<List<MyNewsSettingItem>>> getMessageConfig();

    /**
     * Resets the mobile number using the number and a verification code, both sent as query
     * values.
     */
    @POST("app/account/reset-mobile")
    Observable<BaseResposeBean<Object>> resetMobile(@Query("mobile") String phone,
                                                    @Query("verifyCode") String code);

    /**
     * Same status, id and remark triple as verifyTrainingPlan, posted to the approval path.
     */
    @POST("app/trainingManagement/training-plan-approval")
    Observable<BaseResposeBean<TrainPlanDetail>> approveTrainingPlan(@Query("status") int status,
                                                                       @Query("id") String id,
                                                                       @Query("remark") String remark);

    /**
     * The long id is always sent.
     */
    @POST("app/position/get-safe-prod-commit-card-detail")
    Observable<BaseResposeBean<SafeProductionCardBean>> getSafeProdCommitCardDetail(@Query("id") long id);

    /**
     * Finishes tasks in bulk from a ReadIds body.
     */
    @POST("app/task/batch-finish-task")
    Observable<BaseResposeBean<Object>> batchFinishTask(@Body ReadIds readIds, @Header("X-Sign") String signature);

    /**
     * Returns the authorization node status of a workflow.
     */
    @POST("app/ticket/workflow/authNodeStatus")
    Observable<BaseResposeBean<AuthNodeBean>> getAuthNodeStatus(@Query("workflowId") String workflowId);

    /**
     * Unlike the workflow views, this call keys by ticketId.
     */
    @POST("app/ticket/proc/next-auth-layer")
    Observable<BaseResposeBean<CurrentAuthLayer>> getNextAuthLayer(@Query("ticketId") String ticketId);

    /**
     * Saves analysis data with a SaveTicketTestDataBean.
     */
    @POST("app/ticket/saveProcAnal")
    Observable<BaseResposeBean<Object>> saveProcAnal(@Body SaveTicketTestDataBean bean, @Header("X-Sign") String signature);

    /**
     * The argument order is departmentId then type, the reverse of getMajorHazardStatisticsTask.
     */
    @POST("app/statistics/get-major-hazard-statistics")
    Observable<BaseResposeBean<MajorHazardsBean>> getMajorHazardStatistics(@Query("departmentId") String departmental,
                                                                             @Query("type") String type);

    /**
     * The argument named filter goes out under planName. The page token is an int.
     */
    @POST("app/space-plan/page")
    Observable<BaseResposeBean<SpacePlanListBean>> listSpacePlans(@Query("nextPageToken") int nextPageToken,
                                                                    @Query("planName") String filter);

    /**
     * All three values are query Strings. The delay time is sent in whatever text form the caller
     * gives.
     */
    @POST("app/task/task-delay")
    Observable<BaseResposeBean<Object>> delayTask(@Query("id") String id,
                                                  @Query("delayTime") String delayTime,
                                                  @Query("delayReason") String delayReason);

    /**
     * Pages user-info check records with a String token.
     */
    @POST("app/proc/form/user-info/page")
    Observable<BaseResposeBean<UserInfoCheckRecordBean>> listUserInfoCheckRecords(@Query("nextPageToken") String nextPageToken);

    /**
     * The department id goes out under the deptId key.
     */
    @POST("app/department/get-depts-by-deptid")
    Observable<BaseResposeBean<Departments>> getDeptsByDeptId(@Query("deptId") String id);

    /**
     * Saves a violation record with a SavePeccancyBean.
     */
    @POST("app/contractor/peccancy/save")
    Observable<BaseResposeBean<Object>> savePeccancy(@Body SavePeccancyBean body, @Header("X-Sign") String signature);

    /**
     * Returns the RejectMsgBean for a workflow.
     */
    @POST("app/ticket/view/proc/reject")
    Observable<BaseResposeBean<RejectMsgBean>> getProcReject(@Query("workflowId") String workflowId);

    /**
     * The signature image value travels as a query parameter. The result is a LoginBean.
     */
    @POST("app/company/set-user-handWriteSignImg")
    Observable<BaseResposeBean<LoginBean>> setUserHandWriteSignImg(@Query("userId") String userId, @Query("handWriteSignImg") String handWriteSignImg);

    /**
     * mgrCode, type and year are all primitive ints and always sent.
     */
    @POST("app/position/list-position-management-risk")
    Observable<BaseResposeBean<PositionCard>> listPositionManagementRisks(@Query("departmentId")String departmentId,
                                                                          @Query("mgrCode")int mgrCode,
                                                                          @Query("type") int type,
                                                                          @Query("year")int year);

    /**
     * Confirms receipt of a rectify task by taskId.
     */
    @POST("app/task/confirm-receive-rectify-task")
    Observable<BaseResposeBean<Object>> receiveRectifyTask(@Query("taskId") String taskId);

    /**
     * Returns the dispatcher Staff for a department.
     */
    @POST("app/department/get-dispatcher")
    Observable<BaseResposeBean<Staff>> getDispatcher(@Query("departmentId") String departmental);

    /**
     * Reads the review points that completeReview submits.
     */
    @POST("app/ticket/view/proc/review")
    Observable<BaseResposeBean<List<ReviewPointBean>>> getProcReview(@Query("workflowId") String workflowId,
                                                                       @Query("ticketType") int ticketType);

    /**
     * The ticket id goes out under ticketManagementId, the same key getTicketDetail uses.
     */
    @POST("app/ticket/procStatus")
    Observable<BaseResposeBean<CurrentStatusBean>> getTicketProcStatus(@Query("ticketManagementId") String id);

    /**
     * Completes the sign step with a RegisterSIgnBean. getProcSign reads it.
     */
    @POST("app/ticket/complete/sign")
    Observable<BaseResposeBean<Object>> completeSign(@Body RegisterSIgnBean body, @Header("X-Sign") String signature);

    /**
     * The ip argument is sent as a query value.
     */
    @POST("app/weather/live")
    Observable<BaseResposeBean<WeatherBean>> getLiveWeather(@Query("ip") String ip);

    /**
     * Special work counts for the current year, filtered by department.
     */
    @POST("app/statistics/special-work/cur-year-count")
    Observable<BaseResposeBean<SpecialWorkBean>> getSpecialWorkCurYearCount(@Query("departmentId") String departmentId);

    /**
     * Posts a signed Categorys body, unlike listDictionaryCategories, which uses query values.
     */
    @POST("app/basic/dictionary/list")
    Observable<BaseResposeBean<MultiDictionaryItemBean>> listDictionaryItems(@Body Categorys body, @Header("X-Sign") String signature);

    /**
     * Returns the same DepartmentSearchBean as listDepartmentsPage.
     */
    @POST("app/department/list-users-by-name")
    Observable<BaseResposeBean<DepartmentSearchBean>> listUsersByName(@Query("companyId") String companyId, @Query("keyword") String keyword);

    /**
     * Fetches one change record by id and company.
     */
    @POST("app/facility/get-facility-change-info")
    Observable<BaseResposeBean<FacilityChangeInfoBean>> getFacilityChangeInfo(@Query("id") String id, @Query("companyId") String companyId);

    // 启动普通票证流程
    @POST("app/ticket/startProc")
    Observable<BaseResposeBean<Object>> startTicketProc(@Body ApplyLifitingTicketRequest request, @Header("X-Sign") String signature);

    /**
     * Posts the CheckXQBean obtained from createTaskByQrcode or the task getters.
     */
    @POST("app/task/finish-qr-task")
    Observable<BaseResposeBean<Object>> finishQrTask(@Body CheckXQBean bean, @Header("X-Sign") String signature);

    //更新动作完成状态
    @POST("app/message/update_act_status")
    Observable<BaseResposeBean<Object>> updateActStatus(@Query("msgCode") String msgCode, @Query("actStatus") Boolean actStatus);

    /**
     * Returns TrainPlanDetail, the same type the verify and approve calls return.
     */
    @POST("app/trainingManagement/get-training-plan")
    Observable<BaseResposeBean<TrainPlanDetail>> getTrainingPlan(@Query("id") String id);

    //获取默认模版列表
    @POST("app/ticket/data-template/page")
    Observable<BaseResposeBean<TicketTemplateBean>> listTicketTemplates(@Query("nextPageToken") String safeUserId, @Query("categoryCode") int ticketCode);

    /**
     * Returns ScanRecordBean from the shared TaskListBody.
     */
    @POST("app/task/list-risk-tasks")
    Observable<BaseResposeBean<ScanRecordBean>> listRiskTasks(@Body TaskListBody body, @Header("X-Sign") String signature);

    /**
     * category is a String, so a null omits it.
     */
    @POST("app/basic/list-dictionary-categories")
    Observable<BaseResposeBean<DictionaryItemBean>> listDictionaryCategories(@Query("category") String category, @Query("companyId") String companyId);

    /**
     * Returns CurrentPlanStatusBean for a training plan.
     */
    @POST("app/trainingManagement/get-training-plan-status")
    Observable<BaseResposeBean<CurrentPlanStatusBean>> getTrainingPlanStatus(@Query("id") String id);

    /**
     * Creates a repair task from the same FinishMaintainTaskRequest type that
     * finishFacilityMaintainTask sends.
     */
    @POST("app/task/create-facility-repair-task")
    Observable<BaseResposeBean<Object>> createFacilityRepairTask(@Body FinishMaintainTaskRequest request, @Header("X-Sign") String signature);

    /**
     * Returns the same list type as getTodoTicketCount.
     */
    @POST("app/ticket/view/center/completed")
    Observable<BaseResposeBean<List<CompletedTicketCategory>>> getCompletedTickets(@Query("userId") String userId);

    /**
     * Completes the disclosure step. getProcDisclosure reads it.
     */
    @POST("app/ticket/complete/disclosure")
    Observable<BaseResposeBean<Object>> completeDisclosure(@Body DisclosuresSignBean body, @Header("X-Sign") String signature);

    /**
     * Sends TopTicketIds and returns the AssociateTicketBean candidates.
     */
    @POST("app/ticket/select-list")
    Observable<BaseResposeBean<AssociateTicketBean>> selectTicketList(@Body TopTicketIds request, @Header("X-Sign") String signature);

    /**
     * Returns the ReviewUpassBean log for a ticket id.
     */
    @POST("app/ticket/view/supervision-log")
    Observable<BaseResposeBean<ReviewUpassBean>> getSupervisionLog(@Query("id") String id);

    /**
     * All six values are String query parameters, and any null is omitted. The result type is
     * List<Object>.
     */
    @POST("app/task/task-owner-change")
    Observable<BaseResposeBean<List<Object>>> changeTaskOwner(@Query("taskId") String taskId, @Query("departmentId") String departmentId,
                                                                 @Query("departmentName") String departmentName, @Query("ownerId") String ownerId,
                                                                 @Query("ownerName") String ownerName, @Query("changeReason") String changeReason);

    /**
     * Fetches one contractor by id.
     */
    @POST("app/contractor/get")
    Observable<BaseResposeBean<ContractsInfoBean>> getContractor(@Query("id") String id);

    /**
     * Unbinds the mobile number for a user.
     */
    @POST("app/account/unbind-mobile")
    Observable<BaseResposeBean<Object>> unbindPhone(@Query("userId") String userId);

    /**
     * Takes no arguments and returns the list of safety trainings.
     */
    @POST("app/training/list-safe-train")
    Observable<BaseResposeBean<List<SafeTrainListBean>>> getSafeTrainList();

    /**
     * Returns a TrainingDocumentBean for a training id.
     */
    @POST("app/training/get-training-detail")
    Observable<BaseResposeBean<TrainingDocumentBean>> getTrainingDetail(@Query("id") String id);

    /**
     * Posts the SetCurrentProgressEvent object itself as the signed body, so its fields become the
     * payload.
     */
    @POST("app/training/update-doc-progress")
    Observable<BaseResposeBean<Object>> updateDocProgress(@Body SetCurrentProgressEvent event, @Header("X-Sign") String signature);

    /**
     * The previous paper id goes out under the prevUserPaperId key.
     */
    @POST("app/training/get-paper-detail")
    Observable<BaseResposeBean<SubmittedPaper>> fetchPaperDetail(@Query("prevUserPaperId") String prevUserPaperId);

    /**
     * Takes the same id as beginExam.
     */
    @POST("app/training/get-exam-paper")
    Observable<BaseResposeBean<QuestionsListBean>> getExamnationList(@Query("id") String id);

    /**
     * Starts an exam by id. The result is untyped.
     */
    @POST("app/training/begin-exam")
    Observable<BaseResposeBean<Object>> beginExam(@Query("id") String id);

    /**
     * Returns QuestionsListBean, the same type getExamnationList returns. The signature parameter
     * here is named sign.
     */
    @POST("app/training/submit-paper")
    Observable<BaseResposeBean<QuestionsListBean>> submitPaper(@Body SubmitPagerBean item, @Header("X-Sign") String sign);
}
