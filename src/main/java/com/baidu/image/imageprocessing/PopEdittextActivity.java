package com.baidu.image.imageprocessing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 贴纸文字编辑框. 确定后把新文字和它在贴纸里的序号返回给打开它的页面.
 */
public class PopEdittextActivity extends Activity implements View.OnClickListener {

    public static final int REQUEST_EDIT_TEXT = 1020;
    public static final String EXTRA_TEXT = "extra_text";
    public static final String EXTRA_TEXT_INDEX = "extra_text_index";
    static final String EXTRA_MAX_LENGTH = "extra_max_length";
    static final String EXTRA_LINES = "extra_lines";

    public EditText editText;
    public TextView countTextView;
    public Button confirmButton;
    public int maxLength;
    private int textIndex;

    public static void start(Activity activity, String text, int index, int maxLength, int lines) {
        Intent intent = new Intent(activity, PopEdittextActivity.class);
        intent.putExtra(EXTRA_TEXT, text);
        intent.putExtra(EXTRA_TEXT_INDEX, index);
        intent.putExtra(EXTRA_MAX_LENGTH, maxLength);
        intent.putExtra(EXTRA_LINES, lines);
        activity.startActivityForResult(intent, REQUEST_EDIT_TEXT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_edittext_activity);
        editText = (EditText) findViewById(R.id.pop_edittext);
        countTextView = (TextView) findViewById(R.id.pop_edittext_count);
        confirmButton = (Button) findViewById(R.id.pop_edittext_confirm);
        findViewById(R.id.pop_edittext_cancel).setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        Intent intent = getIntent();
        textIndex = intent.getIntExtra(EXTRA_TEXT_INDEX, 0);
        maxLength = intent.getIntExtra(EXTRA_MAX_LENGTH, 0);
        int lines = intent.getIntExtra(EXTRA_LINES, 1);
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        editText.setMaxLines(lines > 0 ? lines : 1);
        editText.addTextChangedListener(new PopEdittextTextWatcher(this));
        String text = intent.getStringExtra(EXTRA_TEXT);
        editText.setText(text == null ? "" : text);
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            Intent data = new Intent();
            data.putExtra(EXTRA_TEXT, editText.getText().toString());
            data.putExtra(EXTRA_TEXT_INDEX, textIndex);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
