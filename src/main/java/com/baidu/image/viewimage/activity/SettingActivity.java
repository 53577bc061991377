/*
 * Settings screen: shows the size of the download cache and can delete it, toggles a push
 * preference, reports and starts app updates, and links to the about, feedback and help screens.
 * Update status comes from the static ViewImageApplication.updateState. It is read on create, a
 * background check starts three seconds later, and onBLCallback re-reads the state to refresh the
 * same text. Cache size and clearing both walk Constants.DOWNLOAD_DIR recursively, and the clear
 * click then sends message 1 to uiHandler, which blanks the size label.
 */
package com.baidu.image.viewimage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.Constants;
import com.baidu.image.viewimage.ViewImageApplication;
import com.baidu.image.viewimage.sapi.BLParams;
import com.baidu.image.viewimage.service.UpdateService;
import com.baidu.mobstat.StatService;

import java.io.File;

import org.json.JSONObject;

public class SettingActivity extends ImageNetBaseActivity {
    TextView totalSizeText;
    /**
     * Running total filled by computeCacheSize; nested calls add into it, so it holds the sum
     * across the whole tree.
     */
    long cacheSize;
    /**
     * Stays true unless the stored push_switch preference is exactly "0"; an absent preference
     * counts as on.
     */
    protected boolean pushEnabled = true;
    private View titleBackView;
    private TextView updateInfoText;

    /**
     * Created while the activity is constructed, so it runs on that thread's looper. Message what
     * 1 means the cache was cleared.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                totalSizeText.setText("");
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
        StatService.onEvent(activityContext, "设置", "设置页PV");

        TextView mainTitleText = (TextView) findViewById(R.id.title_text);
        mainTitleText.setText("设 置");

        totalSizeText = (TextView) findViewById(R.id.total_size);
        // Formatter turns the byte count into a short text with a unit such as KB or MB.
        totalSizeText.setText(Formatter.formatFileSize(activityContext, computeCacheSize(Constants.DOWNLOAD_DIR)));

        if ("0".equals(PreferenceUtils.getString(activityContext, "push_switch"))) {
            pushEnabled = false;
        }
        //设置推送开关按钮
        View pushCheckBox = findViewById(R.id.settings_push_checkbox);
        if (pushEnabled) {
            pushCheckBox.setBackgroundResource(R.drawable.setting_switch_on);
        } else {
            pushCheckBox.setBackgroundResource(R.drawable.setting_switch_off);
        }
        // Each click flips the flag, the switch image and the stored preference together, writing
        // "0" for off and "1" for on.
        pushCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pushEnabled) {
                    v.setBackgroundResource(R.drawable.setting_switch_off);
                    pushEnabled = false;
                    PreferenceUtils.putString(activityContext, "push_switch", "0");
                } else {
                    v.setBackgroundResource(R.drawable.setting_switch_on);
                    pushEnabled = true;
                    PreferenceUtils.putString(activityContext, "push_switch", "1");
                }
            }
        });

        //设置更新按钮
        View updateVersionText = findViewById(R.id.settings_update_version);
        updateInfoText = (TextView) findViewById(R.id.settings_update_info);

        int updateType = ViewImageApplication.updateState;

        // State 0 means up to date, and 1 or 2 means a newer version named newVersionName. Any
        // other value leaves the text as laid out.
        if (updateType == 0) {
            updateInfoText.setText("已是最新版本");
        } else if (updateType == 1 || updateType == 2) {
            updateInfoText.setText("有新版本" + ViewImageApplication.newVersionName);
        }
        updateVersionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is re-read at click time, so a check that finished after create is
                // honoured. In other states the click does nothing.
                if (ViewImageApplication.updateState == 1 || ViewImageApplication.updateState == 2) {
                    startService(new Intent(activityContext, UpdateService.class));
                }
            }
        });
        //清空缓存
        View clearTextClearCache = findViewById(R.id.settings_clear_cache);
        clearTextClearCache.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the directory's contents are removed; the directory itself stays.
                deleteRecursively(Constants.DOWNLOAD_DIR);
                uiHandler.sendEmptyMessage(1);
            }
        });
        findViewById(R.id.settings_about).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activityContext, AboutActivity.class));
            }
        });
        //设置反馈按钮
        View suggestView = findViewById(R.id.settings_suggest);
        suggestView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activityContext, SuggestionActivity.class));
            }
        });

        //设置使用帮助
        View helpView = findViewById(R.id.settings_help);
        helpView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HelpActivity.class);
                startActivity(intent);
            }
        });

        titleBackView = findViewById(R.id.titlebar_back);
        titleBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);
            }
        });

        // The check waits three seconds on its own thread before running; an interrupt just ends
        // the wait early.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }
                //检查是否有更新
                requestUpdateCheck();
            }
        }).start();
    }

    /**
     * 携带内部版本号发起更新检查请求
     */
    private void requestUpdateCheck() {
        JSONObject object = new JSONObject();
        try {
            // The request carries the internal version 4 under internal_version.
            object.putOpt("internal_version", 4);
        } catch (Exception e) {
        }
        // The reply arrives in onBLCallback, which refreshes the update text.
        runTask(BLParams.CommonParams.TASK_CHECK_UPDATE, object, BLParams.CommonParams.BL_KEY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the running total that computeCacheSize adds into.
        cacheSize = 0;
    }

    /**
     * Returns 0 for a path that is missing or not a directory. Files add their length, and
     * subdirectories recurse with their return value dropped, because they add straight into
     * cacheSize. Example: a.jpg of 100 bytes plus sub/b.jpg of 50 bytes gives 150.
     */
    final long computeCacheSize(String dir) {//递归函数，累加目录下所有文件的大小
        File dirFile = new File(dir);
        if ((!dirFile.exists()) || (!dirFile.isDirectory()))
            return 0;

        String[] filelist = dirFile.list();
        File temp = null;
        for (int i = 0; i < filelist.length; i++) { // 依次统计文件夹内容
            // The child path gets exactly one separator whether or not dir already ends with one.
            if (dir.endsWith(File.separator)) {
                temp = new File(dir + filelist[i]);
            } else {
                temp = new File(dir + File.separator + filelist[i]);
            }
            if (temp.isFile()) {
                cacheSize += temp.length();
            } else if (temp.isDirectory()) {
                computeCacheSize(dir + File.separator + filelist[i]);// 递归调用
            }
        }
        return cacheSize;
    }

    /**
     * Deletes every file and subdirectory under dir but not dir itself. Returns false if dir is
     * missing or not a directory. Otherwise the result is true only when at least one subdirectory
     * was met, so a directory holding only files returns false.
     */
    public static boolean deleteRecursively(String dir) {
        boolean ret = false;

        File dirFile = new File(dir);
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        String[] filelist = dirFile.list();
        File temp = null;
        for (int i = 0; i < filelist.length; i++) { // 依次删除文件夹内容
            if (dir.endsWith(File.separator)) {
                temp = new File(dir + filelist[i]);
            } else {
                temp = new File(dir + File.separator + filelist[i]);
            }

            if (temp.isFile()) {
                temp.delete();
            } else if (temp.isDirectory()) {
                // Recursion empties the subdirectory first, since File.delete removes only an
                // empty directory.
                deleteRecursively(dir + File.separator + filelist[i]);// 先删文件夹下的子目录
                temp = new File(dir + File.separator + filelist[i]);
                try {
                    // A second pass runs over the now-empty directory, then the directory itself
                    // is deleted; exceptions in this step are swallowed.
                    deleteRecursively(temp.toString());// 再使用当前方法,删除空目录
                    File todel = new File(temp.toString());
                    todel.delete();
                } catch (Exception ex) {
                }
                ret = true;
            }
        }

        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBLCallback(String msg, int callId, JSONObject response) {
        super.onBLCallback(msg, callId, response);
        if (uiHandler == null) {
            return;
        }

        // Response work is posted to uiHandler so it runs on the handler's thread, not the
        // callback's.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same mapping as in onCreate: 0 is up to date, and 1 or 2 is a newer version.
                if (ViewImageApplication.updateState == 0) {
                    updateInfoText.setText("已是最新版本");
                } else if (ViewImageApplication.updateState == 1 || ViewImageApplication.updateState == 2) {
                    updateInfoText.setText("有新版本" + ViewImageApplication.newVersionName);
                }
            }
        });
    }

}
