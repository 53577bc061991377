/*
 * Shows a recognized string, passed in the url extra, in an editable full-screen view. If the
 * whole string matches Patterns.WEB_URL, the screen is titled as a web address and the action
 * button visits it; otherwise it is titled as text and the button copies it. The title bar shows
 * the arrow control and hides the back control.
 */
package com.baidu.image.viewimage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.image.R;

import java.util.regex.Pattern;

/**
 * 图说识别结果展示界面
 * 
 * 
 */
public class RecogniseResult extends Activity {

    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar; requestWindowFeature above is called before setContentView, as the
        // platform requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.recognise_result);
        View titleBack = findViewById(R.id.titlebar_back);
        View titleArrow = findViewById(R.id.titlebar_arrow);
        TextView visit = (TextView) findViewById(R.id.visit);
        EditText contentText = (EditText) findViewById(R.id.content_text);
        titleBack.setOnClickListener(new BackListener(this));
        titleArrow.setOnClickListener(new ArrowListener(this));
        // Both controls get listeners, but only the arrow stays visible.
        titleBack.setVisibility(View.GONE);
        titleArrow.setVisibility(View.VISIBLE);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        Intent intent = this.getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            contentText.setText(url);
            Pattern p = Patterns.WEB_URL;
            // matches() needs the whole string to be an address, so an address with surrounding
            // words, separated by spaces, is treated as plain text and gets the copy action.
            if (p.matcher(url).matches()) {
                titleText.setText("网址");
                visit.setText("访问网址");
                visit.setOnClickListener(new VisitListener(this));
            } else {
                titleText.setText("文本");
                visit.setText("复制文本");
                visit.setOnClickListener(new CopyListener(this));
            }
        }
    }
}
