/*
 * Prepares the download of an apk to an "example" folder on external storage, tracks it with
 * notifications and can hand the file to the system package installer. onCreate obtains the
 * notification manager that createNotification later needs, and onStartCommand resolves
 * updateFile, posts notification 0 and starts a DownloadTask thread. createNotification posts
 * notification 1, stops the service and sets finished. The three handlers and the download task
 * are all built with this service instance, so they share its fields such as updateFile,
 * notificationManager and finished.
 */
package com.baidu.image.viewimage.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.baidu.image.R;
import com.baidu.image.viewimage.activity.SettingActivity;

import java.io.File;

public class UpdateService extends Service {
    Context context = this;
    private UpdateBinder binder = new UpdateBinder(this);
    String apkUrl = "http://downloads.example/cms/mobile/static/apk/Example_Music.apk";
    private int titleId = 0;
    int counter;
    File appDir = null;
    File tempFile;
    File updateFile = null;
    NotificationManager startNotificationManager = null;
    Notification startNotification = null;
    private Intent settingIntent = null;
    PendingIntent settingPendingIntent = null;
    NotificationManager notificationManager;
    Notification notification;
    Handler mainHandler = new MainHandler(this);
    private Handler downloadHandler = new DownloadHandler(this);
    Handler percentHandler = new PercentHandler(this);
    boolean finished;

    /**
     * Builds an ACTION_VIEW intent with the apk MIME type so the system installer opens the file;
     * FLAG_ACTIVITY_NEW_TASK is required because a Service, not an Activity, starts it.
     */
    void openFile(File file) {
        Object[] logArgs = new Object[]{"---openFile()---"};
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Builds the completion notification and posts it under id 1, separate from the start
     * notification's id 0, so it does not replace it; FLAG_AUTO_CANCEL removes it when tapped.
     */
    void createNotification() {
        Object[] logArgs = new Object[]{"---createNotification()---"};
        long when = System.currentTimeMillis();
        this.notification = new Notification(R.drawable.ic_launcher, "下载完毕", when);
        this.notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The pending intent wraps an empty Intent, so tapping the notification only dismisses it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, new Intent(), 0);
        this.notification = Notification.Builder.recoverBuilder(this.context, this.notification).setContentTitle("下载完成")
                .setContentText("文件已下载完毕").setContentIntent(pendingIntent).build();
        stopSelf();
        Toast.makeText(this, "下载完成", Toast.LENGTH_SHORT).show();
        this.finished = true;
        this.notificationManager.notify(1, this.notification);
    }

    public IBinder onBind(Intent intent) {
        // arguments of a stripped debug log call
        Object[] logArgs = new Object[]{"---onBind()---"};
        return this.binder;
    }

    public void onCreate() {
        Object[] logArgs = new Object[]{"---onCreate()---"};
        super.onCreate();
        // The string "notification" is the value of Context.NOTIFICATION_SERVICE.
        this.notificationManager = ((NotificationManager) getSystemService("notification"));
        this.finished = true;
    }

    public void onDestroy() {
        super.onDestroy();
        stopSelf();
        Object[] logArgs = new Object[]{"---onDestroy()---"};
        this.finished = true;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        Object[] logArgs = new Object[]{"---onStartCommand()---"};
        // A null intent arrives when the system restarts the service, so the titleId from the
        // earlier start is kept.
        this.titleId = intent != null ? intent.getIntExtra("titleId", 0) : this.titleId;
        // "mounted" matches Environment.MEDIA_MOUNTED; without writable external storage the
        // service stops and asks not to be restarted.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            this.appDir = new File(Environment.getExternalStorageDirectory(), "example");
            this.updateFile = new File(this.appDir.getPath(), "example_img.apk");
        } else {
            stopSelf();
            return START_NOT_STICKY;
        }
        Object[] pathLogArgs = new Object[]{"updateFile=" + this.updateFile.getAbsolutePath()};
        this.startNotificationManager = ((NotificationManager) getSystemService("notification"));
        this.startNotification = new Notification();
        this.settingIntent = new Intent(this, SettingActivity.class);
        // Tapping the progress notification opens SettingActivity.
        this.settingPendingIntent = PendingIntent.getActivity(this, 0, this.settingIntent, 0);
        this.startNotification.icon = R.drawable.ic_launcher;
        this.startNotification.tickerText = "开始下载";
        this.startNotification = Notification.Builder.recoverBuilder(this, this.startNotification).setContentTitle("示例图片").setContentText("0%")
                .setContentIntent(this.settingPendingIntent).build();
        this.startNotificationManager.notify(0, this.startNotification);
        // The download runs on its own thread so onStartCommand returns at once and the main
        // thread is not blocked.
        new Thread(new DownloadTask(this)).start();
        return super.onStartCommand(intent, flags, startId);
    }
}
