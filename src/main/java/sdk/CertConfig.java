/*
 * Sets up Umeng push in two stages. preInit passes the app key and channel on every launch; init
 * starts the SDK with the message secret, installs the message and notification-click handlers and
 * registers the device. A successful registration stores the token in RyathonApplication, while a
 * failure is only logged and leaves any earlier token. shouldInitAsync tells the caller whether
 * the current process is the main one.
 */
package sdk;

import android.app.ActivityManager;
import android.content.Context;

import com.library.utils.LogUtil;
import com.quatevik.RyathonApplication;
import com.quatevik.umeng.PushClickHandler;
import com.quatevik.umeng.PushMessageHandler;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

/**
 * Umeng push set-up: preInit on every launch (no data is collected before the policy is
 * agreed), init once it is agreed. The device token from registration is kept in the application
 * and sent with every login.
 */
public class CertConfig {
    public static final String APP_KEY = "YOUR_UMENG_APPKEY";
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    public static final String CHANNEL = "Umeng";

    public static void preInit(Context context) {
        UMConfigure.preInit(context, APP_KEY, CHANNEL);
    }

    /**
     * In the main process init may run on a background thread; in a push process it runs at once.
     */
    public static boolean shouldInitAsync(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager or a process list the answer is false, the same as for a
        // non-main process.
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                // Only the entry with the current pid is checked; it counts as main when its name
                // equals the package name exactly, so a process named with a suffix gives false. A
                // pid not in the list also gives false.
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }

    public static void init(Context context) {
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setMessageHandler(new PushMessageHandler());
        pushAgent.setNotificationClickHandler(new PushClickHandler());
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.log("CertConfig", "push register success, deviceToken: " + deviceToken);
                // The token is kept on the application instance for the login requests to send.
                RyathonApplication.getInstance().setToken(deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                LogUtil.log("CertConfig", "push register failed: " + errCode + " " + errDesc);
            }
        });
    }
}
