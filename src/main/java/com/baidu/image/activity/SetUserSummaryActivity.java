/*
 * Lets the user edit the profile summary, limited to 25 characters with a size counter, and
 * returns the text to the caller without contacting the server; the caller's summary handler sends
 * it on.
 */
package com.baidu.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.image.R;
import com.baidu.image.framework.text.TextLengthWatcher;

public class SetUserSummaryActivity extends AppBaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView doneButton;
    private EditText summaryEditText;
    /**
     * Starts as the text passed in and is replaced by the value being returned.
     */
    private String summary = "";
    private TextView sizeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_summary);
        initViews();
        loadSummary();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_text)).setText(R.string.set_user_summary_text);
        backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setOnClickListener(this);
        doneButton = (TextView) findViewById(R.id.title_done);
        doneButton.setText(R.string.str_save);
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setOnClickListener(this);
        summaryEditText = (EditText) findViewById(R.id.edit_user_summary);
        sizeText = (TextView) findViewById(R.id.user_summary_size);
        // The watcher gets a maximum of 25 and the counter TextView sizeText.
        summaryEditText.addTextChangedListener(new TextLengthWatcher(this, 25, summaryEditText, sizeText));
    }

    private void loadSummary() {
        summary = getIntent().getStringExtra("intent_extra_user_summary");
        if (summary != null) {
            summaryEditText.setText(summary);
        }
        summaryEditText.setFocusable(true);
        summaryEditText.setSelection(summaryEditText.getText().length());

		/* 弹出软键盘 */
        InputMethodManager imm =
                (InputMethodManager) this.getSystemService(SetUserSummaryActivity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // Back returns no result, so the caller ignores it.
                finish();
                break;
            case R.id.title_done:
                String str = summaryEditText.getText().toString();
                // The raw text, spaces included, is compared with the original, and an unchanged
                // summary finishes without a result. If no summary was passed in, summary is null
                // and equals always fails, so even empty text is returned.
                if (str.equals(summary)) {
                    finish();
                    return;
                }
                summary = str;
                Intent intent = new Intent();
                intent.putExtra("intent_extra_user_summary", summary);
                // RESULT_OK carries the text under the extra key the caller reads for request
                // 1008.
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }
}
