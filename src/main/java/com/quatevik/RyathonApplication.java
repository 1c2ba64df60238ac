/*
 * Application class that sets up third-party SDKs in onCreate and exposes itself through a static
 * instance. Startup assigns instance first, because later steps pass it as their context. The
 * consent-gated steps, namely certificate init, Bugly crash and upgrade handling, TBS, TopESA and
 * the Sophix patch query, run through initApp only when the stored agree_policy flag is true.
 * Swipe-back, LitePal, a Handler and FlutterBoost routing are set up on every launch. initApp is
 * public, so it can also be called outside onCreate.
 */
package com.quatevik;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import cn.galsara.topesa.CertApiException;
import cn.galsara.topesa.TCA;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeBack;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.library.ReasonApplication;
import com.library.ui.ShowDocumentActivity;
import com.library.utils.SpUtils;
import com.library.utils.LogUtil;
import com.library.widget.MyToast;
import com.elvavik.safetrain.activity.ExaminationDetailActivity;
import com.quatevik.ui.UpgradeActivity;
import com.quatevik.ui.personwork.analysis.StatisticAnalysisActivity;
import com.quatevik.ui.personwork.jobticket.ApplyJobTicketActivity;
import com.quatevik.ui.personwork.jobticket.apply.ApplyedTicketDraftsActivity;
import com.quatevik.utils.FilePreviewUtil;
import com.quatevik.utils.TakePhotoActivity;
import com.taobao.sophix.SophixManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebView;
import com.umeng.commonsdk.UMConfigure;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.engine.FlutterEngine;

import java.util.LinkedHashMap;
import java.util.Map;

import org.litepal.LitePal;

import sdk.CertConfig;

public class RyathonApplication extends ReasonApplication {
    /**
     * Assigned in onCreate before any init step; Bugly, TopESA and SmartSwipe are given this field
     * as their context rather than this.
     */
    public static RyathonApplication instance;
    private static Handler handler;
    public String token;

    /**
     * Returns the object set in onCreate. Call it only after onCreate, because before then it
     * constructs a new object that Android never attached.
     */
    public static RyathonApplication getInstance() {
        if (instance == null) {
            instance = new RyathonApplication();
        }
        return instance;
    }

    public RyathonApplication() {
    }

    private void initBugly() {

        // 配置自定义信息
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(RyathonApplication.instance);
        strategy.setAppReportDelay(10 * 1000);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int i, String s, String s1, String s2) {
                //直接返回LinkedHashMap类型的extraData
                LinkedHashMap<String, String> extraData = new LinkedHashMap<>();
                // Adds the X5 WebView crash message to each crash report under the key
                // x5crashInfo.
                extraData.put("x5crashInfo", WebView.getCrashExtraMessage(RyathonApplication.instance));
                return extraData;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int i, String s, String s1, String s2) {
                // UTF-8 is always supported by Java, so the null return only satisfies the checked
                // exception.
                try {
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });

        // Every state callback logs, labelling its flag isManual in all but onDownloadCompleted;
        // only onUpgradeNoVersion acts on the flag.
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeSuccess(boolean b) {
                LogUtil.log("upgradeStateListener", "onUpgradeSuccess===+isManual: " + b);
            }

            @Override
            public void onUpgradeFailed(boolean b) {
                LogUtil.log("upgradeStateListener", "onUpgradeFailed===+isManual: " + b);

            }

            @Override
            public void onUpgrading(boolean b) {
                LogUtil.log("upgradeStateListener", "onUpgrading===+isManual: " + b);

            }

            @Override
            public void onDownloadCompleted(boolean b) {
                LogUtil.log("upgradeStateListener", "onDownloadCompleted===+b: " + b);

            }

            @Override
            public void onUpgradeNoVersion(boolean b) {
                LogUtil.log("upgradeStateListener", "onUpgradeNoVersion===+isManual: " + b);
                // The already-at-latest-version toast appears only when the flag is true, so a
                // false flag produces a log line alone.
                if (b) {
                    new MyToast(RyathonApplication.instance, "已是最新版本了", Toast.LENGTH_LONG).show();
                }
            }
        };
        Beta.showInterruptedStrategy = true;
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int i, UpgradeInfo upgradeInfo, boolean b, boolean b1) {
                // UpgradeActivity is started from the application context, which is why
                // FLAG_ACTIVITY_NEW_TASK is required.
                if (upgradeInfo != null) {
                    LogUtil.log("upgrade ======upgradeListener==" +
                            "time ==" + System.currentTimeMillis());
                    LogUtil.log("upgrade ======upgradeListener==" +
                            "upgradeType ==" + upgradeInfo.upgradeType);
                    Intent intent = new Intent();
                    intent.setClass(RyathonApplication.instance, UpgradeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    RyathonApplication.instance.startActivity(intent);
                } else {
                    LogUtil.log("upgrade ======upgradeStateListener", "onUpgrade" +
                            "===没有更新 ");
                }
            }
        };
        // 初始化Bugly sdk
        Bugly.init(RyathonApplication.instance, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * Same field as getInstance, but this never creates an object, so it returns null before
     * onCreate.
     */
    public static Application getApplication() {
        return instance;
    }

    /**
     * 初始化flutterboost
     */
    private void initFlutterBoost() {
        // Wires FlutterBoost's page opening: native page names go to pushNativeRoute, Flutter
        // pages go to pushFlutterRoute, and each engine is handed to initEngine.
        FlutterBoost.instance().setup(this,
                new FlutterBoostDelegate() {
                    @Override
                    public void pushNativeRoute(FlutterBoostRouteOptions req) {
                        // The ShowDocumentActivity name is intercepted to preview a file; both url
                        // and fileName must be in the arguments, since toString on a missing value
                        // throws NullPointerException.
                        if ("ShowDocumentActivity".equals(req.pageName())) {
                            String url = req.arguments().get("url").toString();
                            String fileName = req.arguments().get("fileName").toString();
                            FilePreviewUtil.Companion.previewFile(
                                    FlutterBoost.instance().currentActivity(), url, fileName, req
                            );
                        } else {
                            // Every other native page name opens MainActivity, passing the route's
                            // requestCode so a result can flow back.
                            Intent i = null;
                            i = new Intent(FlutterBoost.instance().currentActivity(), MainActivity.class);
                            FlutterBoost.instance().currentActivity().startActivityForResult(i, req.requestCode());
                        }
                    }

                    @Override
                    public void pushFlutterRoute(FlutterBoostRouteOptions req) {
                        // Opens the page on the cached engine with a transparent background;
                        // destroyEngineWithActivity(false) keeps that shared engine alive after
                        // this activity closes.
                        Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity.class)
                                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                                .destroyEngineWithActivity(false)
                                .uniqueId(req.uniqueId())
                                .url(req.pageName())
                                .urlParams(req.arguments())
                                .build(FlutterBoost.instance().currentActivity());
                        FlutterBoost.instance().currentActivity().startActivity(intent);
                    }
                },
                engine -> initEngine(engine));
    }

    /**
     * 初始化允许策略
     */
    private void initPolicy() {
        boolean isAgressPolicy = SpUtils.Companion.getBoolean("agree_policy", false);
        // The flag defaults to false, so until it is stored as true, certificate init and all of
        // initApp are skipped.
        if (!isAgressPolicy) {
            return;
        }
        // In the async case the thread is not awaited, so initApp can run before CertConfig.init
        // has finished.
        if (CertConfig.shouldInitAsync(this)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    CertConfig.init(getApplicationContext());
                }
            });
            thread.start();
        } else {
            CertConfig.init(getApplicationContext());
        }
        initApp();
    }

    /**
     * 初始化侧滑返回退出activity
     */
    private void initSwipe() {
        SmartSwipeBack.ActivitySwipeBackFilter filter = new SmartSwipeBack.ActivitySwipeBackFilter() {
            @Override
            public boolean onFilter(Activity activity) {
                // Returns true for activities that get swipe-back; instanceof also matches
                // subclasses, so subclasses of the listed classes are excluded too.
                return !(activity instanceof MainActivity)
                        //不滑动退出的activity
                        &&
                        !(activity instanceof ShowDocumentActivity)
                        &&
                        !(activity instanceof StatisticAnalysisActivity)
                        &&
                        !(activity instanceof UpgradeActivity)
                        &&
                        !(activity instanceof SplashActivity)
                        &&
                        !(activity instanceof ExaminationDetailActivity)
                        &&
                        !(activity instanceof ApplyedTicketDraftsActivity)
                        &&
                        !(activity instanceof TakePhotoActivity)
                        &&
                        !(activity instanceof ApplyJobTicketActivity);
            }
        };
        // 50 and 10 are dp values passed through SmartSwipe.dp2px with the application as context.
        int dp_50 = SmartSwipe.dp2px(50, instance), dp_10 = SmartSwipe.dp2px(10, instance);
        SmartSwipeBack.activitySlidingBack(instance, filter, dp_50, 0, Integer.MIN_VALUE, dp_10, 0.5f, 1);
    }

    /**
     * 加载topesa
     */
    private static void initTopEsa() {
        try {
            // A CertApiException is logged and swallowed, so startup continues without TopESA;
            // this static method depends on instance already being set.
            TCA.config("{\"license\":\"YOUR_TOPESA_LICENSE\"}", instance);
            LogUtil.log("RyathonApplication", "=====TopESA初始化成功");
        } catch (CertApiException e) {
            LogUtil.log("RyathonApplication", "=====TopESA初始化失败");
            e.printStackTrace();
        }
    }

    private static void initEngine(FlutterEngine engine) {
    }

    private void initBeforeLaunch() {
        // preInit runs on every launch, before the consent check in initPolicy that gates
        // CertConfig.init.
        UMConfigure.setLogEnabled(false);
        CertConfig.preInit(this);
        initPolicy();
    }

    public String getToken() {
        return token;
    }

    /**
     * Order matters for the context: each step here reads instance, which onCreate sets before
     * calling initBeforeLaunch.
     */
    public void initApp() {
        initBugly();
        initTBS();
        initTopEsa();
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initBeforeLaunch and initSwipe, which pass instance as their context.
        instance = this;
        initBeforeLaunch();
        initSwipe();
        LitePal.initialize(this);
        handler = new Handler();
        initFlutterBoost();
    }
}
