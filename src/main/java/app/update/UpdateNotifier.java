/*
 * Posts, updates and removes the app-update notification on Android. Every method uses the notify
 * id from config(), so each new notification replaces the one before it, and cancelNotification
 * removes whichever is showing. On API 26 and above, only showDownloadNotification and
 * showSimpleNotification register the channel, so showProgressNotification and
 * showInstallNotification depend on one of them having run first. config() falls back to a default
 * UpdateConfiguration when the download manager or its configuration is missing.
 */
package app.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.azhon.appupdate.service.DownloadService;

import java.io.File;

public final class UpdateNotifier {
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createChannel(NotificationManager manager) {
        // A channel supplied by the configuration takes precedence; otherwise a low-importance
        // default with lights and a badge is built. Registering an id that already exists does not
        // add a second channel.
        NotificationChannel channel = config().getNotificationChannel();
        if (channel == null) {
            channel = new NotificationChannel(
                    "appUpdate",
                    "AppUpdate",
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.enableLights(true);
            channel.setShowBadge(true);
        }
        manager.createNotificationChannel(channel);
    }
    private static NotificationCompat.Builder buildNotification(Context context, int icon, String title, String content) {
        // Channels don't exist below API 26, so the id stays empty and is ignored there.
        String channelId = "";
        if (Build.VERSION.SDK_INT >= 26) {
            channelId = channelId();
        }
        // Defaults to ongoing and not auto-cancelling, which suits the progress notification;
        // other callers override these settings.
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setWhen(System.currentTimeMillis())
                .setContentText(content)
                .setAutoCancel(false)
                .setOngoing(true);
    }

    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(config().getNotifyId());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static String channelId() {
        // This must return the same id that createChannel registers: the configured channel's id,
        // or appUpdate when there is no channel or its id is empty.
        NotificationChannel channel = config().getNotificationChannel();
        if (channel == null) {
            return "appUpdate";
        }
        String channelId = channel.getId();
        if (TextUtils.isEmpty(channelId)) {
            return "appUpdate";
        }
        return channelId;
    }

    public static boolean notificationsEnabled(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Reports whether the user has blocked this app's notifications.
        return manager.areNotificationsEnabled();
    }
    @NonNull
    private static UpdateConfiguration config(){
        DownloadManager manager = DownloadManager.getInstance();
        // Covers a missing manager instance or configuration, so callers always get a non-null
        // value.
        UpdateConfiguration configuration = manager == null ? null : manager.getConfiguration();
        return configuration == null ? new UpdateConfiguration() : configuration;
    }

    public static void showInstallNotification(Context context, int icon, String title, String content,
                                               String authority, File path) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the current notification before the install one is posted under the same id.
        manager.cancel(config().getNotifyId());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri data;
        // From API 24, a file URI handed to another app throws an exception, so a FileProvider
        // content URI with a read grant is used instead; authority must match a provider the app
        // declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(context, authority, path);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(path);
        }
        // The APK MIME type lets the system package installer handle the intent.
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);
        Notification notification = buildNotification(context, icon, title, content)
                .setContentIntent(pendingIntent)
                .build();
        // The builder marks the notification ongoing, but this flag still dismisses it when
        // tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        manager.notify(config().getNotifyId(), notification);
    }

    public static void showDownloadNotification(Context context, int icon, String title, String content) {
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(manager);
        }
        // Tapping the notification starts DownloadService.
        Intent intent = new Intent(context, DownloadService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);
        // Overrides the ongoing defaults so the user can swipe the notification away, and adds the
        // default sound.
        NotificationCompat.Builder builder = buildNotification(context, icon, title, content)
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_SOUND);
        manager.notify(config().getNotifyId(), builder.build());
    }

    public static void showSimpleNotification(Context context, int icon, String title, String content) {
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(manager);
        }
        // Keeps the builder's ongoing, non-auto-cancel defaults and adds the default sound.
        NotificationCompat.Builder builder = buildNotification(context, icon, title, content)
                .setDefaults(NotificationCompat.DEFAULT_SOUND);
        manager.notify(config().getNotifyId(), builder.build());
    }

    public static void showProgressNotification(Context context, int icon, String title, String content,
                                                int total, int progress) {
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = buildNotification(context, icon, title, content)
                .setProgress(total, progress, total == -1);
        manager.notify(config().getNotifyId(), builder.build());
    }
}
