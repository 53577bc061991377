// Stand-in for the vendor's client update SDK, which no registry serves, under the names the
// app uses. The vendor's update service can't be had: a check asks the app server's replacement
// at the app's server address setting for the version its operators published, against the app's
// own version code (app/checkversion), and a download fetches that version's package from it,
// reports through the SDK's broadcasts and hands the package to the installer.
package com.baidu.clientupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.image.BaiduImageApplication;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

/** The update client: checks for a newer version and downloads it. */
public class a_2 {
    private static a_2 instance;

    private Context context;
    /** Where the package of the version the last check found is served. */
    private String packageUrl;

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** Checks for an update on a thread of its own and tells the callback what was found, or that the check failed. */
    public void a(final b_2 callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    URL server = new URL(BaiduImageApplication.getInstance().getUrlReplacer().getServerUrl());
                    InputStream in = new URL(server, "app/checkversion?version=" + version).openStream();
                    JSONObject data = new JSONObject(new String(in.readAllBytes(), "UTF-8")).optJSONObject("data");
                    in.close();
                    com.baidu.clientupdate.b.b info = new com.baidu.clientupdate.b.b();
                    info.q = data == null ? "0" : "1";
                    if (data != null) {
                        info.a = data.getString("version");
                        info.d = data.optString("updateMessage");
                        info.p = String.valueOf(data.optInt("isForceUpdate"));
                        packageUrl = data.getString("updateUrl");
                    }
                    callback.a(info, new com.baidu.clientupdate.b.c());
                } catch (Exception e) {
                    callback.b(new JSONObject(Collections.singletonMap("error", String.valueOf(e))));
                }
            }
        }).start();
    }

    /**
     * Downloads the package of the version the check found into the folder extra, on a thread of
     * its own, broadcasting its progress in percent and its end (done or failed); a package
     * fetched whole is handed to the installer.
     */
    public void a(com.baidu.clientupdate.b.b info, final String extra) {
        final String from = packageUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(from).openConnection();
                    int total = connection.getContentLength();
                    File apk = new File(extra, context.getPackageName() + ".apk");
                    apk.getParentFile().mkdirs();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(apk);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        context.sendBroadcast(new Intent("com.baidu.clientupdate.download.PROGRESS_CHANGE")
                                .putExtra("progress", (int) (done * 100 / Math.max(total, done))));
                    }
                    out.close();
                    in.close();
                    context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk),
                            "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    // the download failed: it ends all the same
                }
                context.sendBroadcast(new Intent("com.baidu.clientupdate.download.STATUS_CHANGE"));
            }
        }).start();
    }
}
