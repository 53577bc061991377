/*
 * Feedback form. The submit button is enabled only while the content box has text, and a click
 * sends the content, contact and device details as query parameters of one request through
 * SmartApiUtils. The reply reaches apiListener, whose success posts message 1 with status 0 to
 * feedbackHandler; the handler thanks the user and closes the screen. Leaving by Back or the title
 * arrow slides out to the right.
 */
package com.baidu.image.viewimage.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.image.R;
import com.baidu.image.viewimage.ImageUrlConfig;
import com.baidu.image.viewimage.model.FeedbackData;
import com.baidu.image.viewimage.model.json.JSONBase;
import com.baidu.image.viewimage.sapi.SmartApiListener;
import com.baidu.image.viewimage.sapi.SmartApiUtils;
import com.baidu.net.HttpUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class SuggestionActivity extends ImageNetBaseActivity {
    private final String TAG = SuggestionActivity.class.getSimpleName();
    /**
     * Runs on the thread that constructed the activity. Only what 1 with status 0 acts; any other
     * message is ignored.
     */
    Handler feedbackHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.getData().getInt("status") == 0) {
                        Toast t = Toast.makeText(activityContext, "谢谢您的建议!", Toast.LENGTH_LONG);
                        // Placed 80 pixels above the bottom edge.
                        t.setGravity(Gravity.BOTTOM, 0, 80);
                        t.show();

                        // The form closes only after a success.
                        finish();
                        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                    }
                    break;
                default:
            }
        }
    };
    Button submitButton;
    EditText contentEdit;
    EditText contactEdit;
    /**
     * Watches only the content box, so an empty contact never disables the button. The check runs
     * after each change.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                submitButton.setEnabled(true);
                submitButton.setClickable(true);
                submitButton.setTextColor(Color.WHITE);
            } else {
                submitButton.setEnabled(false);
                submitButton.setClickable(false);
                // The same grey as the initial disabled look set in onCreate.
                submitButton.setTextColor(0xFF717581);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };
    /** 反馈接口，参数为反馈内容和联系方式 */
    static final String SUGGEST_URL = ImageUrlConfig.API_BASE_URL + "/suggest";

    /**
     * The server answers "0" once it has the feedback; success goes to feedbackHandler as what 1 with
     * status 0. A failure has already been shown by the request's own toast and keeps the form open.
     */
    SmartApiListener apiListener = new SmartApiListener() {

        @Override
        public void onSuccess(Object obj) {
            Message message = feedbackHandler.obtainMessage(1);
            message.getData().putInt("status", 0);
            message.sendToTarget();
        }

        @Override
        public boolean onServerFailure(JSONBase base) {
            return true;
        }

        @Override
        public void onRequestEnd() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggest);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        findViewById(R.id.titlebar_back).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_text)).setText("反 馈");

        contentEdit = (EditText) findViewById(R.id.suggest_edit);
        contactEdit = (EditText) findViewById(R.id.suggest_contact);
        submitButton = (Button) findViewById(R.id.suggest_submit);
        // Starts disabled because the content box starts empty and the watcher has not fired yet.
        submitButton.setEnabled(false);
        submitButton.setClickable(false);
        submitButton.setTextColor(0xFF717581);

        contentEdit.addTextChangedListener(textWatcher);

        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // FeedbackData supplies the device and app details that go alongside the typed
                // text.
                FeedbackData data = new FeedbackData(getApplicationContext());
                data.setContent(contentEdit.getText().toString());
                data.setContact(contactEdit.getText().toString());
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("content", data.getContent()));
                params.add(new BasicNameValuePair("contact", data.getContact()));
                params.add(new BasicNameValuePair("os", data.getOS()));
                params.add(new BasicNameValuePair("dev", data.getDev()));
                params.add(new BasicNameValuePair("uuid", data.getUUID()));
                params.add(new BasicNameValuePair("appname", data.getAppName()));
                params.add(new BasicNameValuePair("appversion", data.getAppVersion()));
                // HttpUtils.buildQuery encodes the parameters and they are appended after '?', so
                // every field travels in the URL.
                SmartApiUtils.submitSuggestion(activityContext, apiListener, SUGGEST_URL + "?" + HttpUtils.buildQuery(params));
            }
        });
        ImageView arrow = (ImageView) this.findViewById(R.id.titlebar_arrow);
        arrow.setVisibility(View.VISIBLE);
        arrow.setClickable(true);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
        return super.onKeyDown(keyCode, event);
    }
}
