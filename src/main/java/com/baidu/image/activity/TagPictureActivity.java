/*
 * Lets the user edit a picture's list of at most five tags and hands the edited list back to the
 * caller. initData reads the incoming list from the "extra_tag_list" extra, switches its type 0
 * tags to type 7, and shows it beside a row of common tags that refreshTags rebuilds from the
 * stored tag history. Tags can be added with Enter, from a suggestion submit, or by pressing Done
 * with text still typed, and each new name is also written to the history. Done switches type 7
 * tags back to 0 and returns the list as "extra_result_list". Cancel and Back ask for confirmation
 * when the list has changed.
 */
package com.baidu.image.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.stat.page.PageNames;
import com.baidu.image.framework.base.BaseActivity;
import com.baidu.image.framework.cache.HistoryEntry;
import com.baidu.image.framework.utils.StatUtil;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.model.TagModel;
import com.baidu.image.presenter.TagRemovePresenter;
import com.baidu.image.presenter.SearchSugPresenter;
import com.baidu.image.view.TagFlowContainer;
import com.baidu.image.view.SearchTextWatcher;
import com.baidu.image.view.UploadTagEditTextView;
import com.baidu.image.widget.BIConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class TagPictureActivity extends BaseActivity implements View.OnClickListener {
    // UI components.
    private TextView titleText;
    private TextView cancelButton;
    private TextView doneButton;
    TagFlowContainer editTagContainer;
    private TagFlowContainer commonTagContainer;
    private RelativeLayout editContainer;
    private UploadTagEditTextView editTagTextView;
    private TextView editTagNotice;

    /**
     * Created at the end of initData, so both add paths need initData to have run. It gets the
     * same tagList and commonTags objects that this class keeps changing.
     */
    private TagRemovePresenter presenter;

    // Original tag count.
    private int originalTagCount = 0;

    /**
     * Only addTag sets this. confirmExit also compares the list size with originalTagCount, so a
     * tag added through addTagFromInput, which leaves this false, still brings up the dialog
     * through the count change.
     */
    boolean tagChanged = false;
    /**
     * Built on first use in confirmExit and reused by later calls.
     */
    BIConfirmDialog confirmDialog;

    // Tag data.
    ArrayList<TagModel> tagList;
    /**
     * Never reassigned; refreshTags clears and refills it in place, so the list handed to
     * TagRemovePresenter stays the one being updated.
     */
    ArrayList<TagModel> commonTags = new ArrayList<TagModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_picture);

        initViews();
        initData();

        // Matched by onEventEnd in onDestroy with the same page name and label.
        StatUtil.onEventStart(this, PageNames.TAG_PICTURE, "Figure1");
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_text);
        cancelButton = (TextView) findViewById(R.id.title_cancel);
        cancelButton.setOnClickListener(this);
        doneButton = (TextView) findViewById(R.id.title_done);
        doneButton.setOnClickListener(this);

        titleText.setText(getResources().getString(R.string.tag_picture_title_text));

        editTagContainer = (TagFlowContainer) findViewById(R.id.edit_tag_container);
        editTagContainer.setOnItemClickListener(new TagPictureRemoveListener(this));
        editTagTextView = (UploadTagEditTextView) findViewById(R.id.edit_tag_textview);
        // A submit from the suggestion list goes through UploadSugCallback to addTagFromInput, the
        // same path that Enter takes.
        SearchSugPresenter uploadSugPresenter = new SearchSugPresenter(this, editTagTextView,
                new UploadSugCallback());
        editTagTextView.setUploadSugPresenter(uploadSugPresenter);
        editTagTextView.attachEditText(editTagTextView, false);
        editTagNotice = (TextView) findViewById(R.id.edit_tag_notice);
        editContainer = (RelativeLayout) findViewById(R.id.edit_container);
        editContainer.setOnClickListener(this);

        commonTagContainer = (TagFlowContainer) findViewById(R.id.common_tag_container);
        commonTagContainer.setOnItemClickListener(new TagPictureClickListener(this));
    }

    /**
     * Init tag data.
     */
    private void initData() {
        Intent intent = getIntent();

        if (intent != null) {
            // The result is null when the extra is missing. It is then replaced by an empty list,
            // so later code never needs a null check on tagList.
            tagList = intent.getParcelableArrayListExtra("extra_tag_list");
        }

        if (tagList == null) {
            tagList = new ArrayList<TagModel>();
        }
        // This baseline is used by confirmExit to detect added or removed tags.
        originalTagCount = tagList.size();

        // Incoming type 0 tags become 7 while editing, matching newly added tags.
        // commitPendingTags turns them back to 0 only when Done succeeds.
        markPendingTags();
        // refreshTags can run before the presenter exists because it never uses it.
        refreshTags();

        editTagTextView.addTextChangedListener(new SearchTextWatcher(this, 
                9, editTagTextView, editTagNotice));

        presenter = new TagRemovePresenter(this, editTagContainer, tagList, commonTagContainer,
                commonTags);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        // Enter is consumed whatever the key action and is never passed to super, so the edit
        // field never receives it. Key down and key up both land here. After a successful add the
        // field is cleared, so the second event finds empty text and returns early.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            String tag = editTagTextView.getText().toString();
            addTagFromInput(tag);
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    /**
     * Add a tag.
     * 
     * @param tag tag model.
     */
    void addTag(TagModel tag) {
        // The full check comes before the duplicate check, and each shows its own toast. A sixth
        // tag is therefore refused with the "max" message even if it is also a duplicate.
        if (isTagFull()) {
            return;
        }

        if (hasTag(tag.getName())) {
            return;
        }

        // Type 7 matches the type that markPendingTags gives incoming tags, so commitPendingTags
        // treats this tag the same way on Done.
        tag.setType(7);
        tagList.add(tag);
        tagChanged = true;

        editTagContainer.refreshViews();
        presenter.requestRemoveTag(tag);

        // The name is written to the history before refreshTags, so the rebuilt common row
        // includes it.
        BaiduImageApplication.getInstance().getDataManager().getTagHistoryDao().insert(tag.getName());
        refreshTags();
    }

    public class UploadSugCallback {

        public void onUploadSugSubmit() {
            String tag = editTagTextView.getText().toString();
            addTagFromInput(tag);
        }

    }

    /**
     * refreash user tags
     */
    private void refreshTags() {
        List<HistoryEntry> tagsHistory = BaiduImageApplication.getInstance().getDataManager()
                .getTagHistoryDao().queryAll();

        commonTags.clear();
        if (tagsHistory != null) {
            for (HistoryEntry tag : tagsHistory) {
                // Blank history entries are skipped, and each remaining entry becomes a fresh
                // TagModel of type 0.
                if (!TextUtils.isEmpty(tag.content)) {
                    TagModel tagModel = new TagModel(tag.content);
                    tagModel.setType(0);
                    commonTags.add(tagModel);
                }
            }
        }

        editTagContainer.setTagData(tagList);

        // Old child views are removed before the new data is set, so entries from an earlier
        // rebuild do not remain.
        commonTagContainer.removeAllViews();
        commonTagContainer.setTagData(commonTags);
        commonTagContainer.refreshViews();
    }

    /**
     * Add tag from user inputed text.
     * 
     * @param tag tag string.
     */
    private void addTagFromInput(String tag) {
        // Surrounding spaces are trimmed, so "  cat " is stored as "cat" and input of spaces alone
        // counts as empty.
        tag = tag.trim();

        if (TextUtils.isEmpty(tag)) {
            // Whitespace-only input is wiped from the field without adding anything.
            editTagTextView.setText("");
            return;
        }

        if (isTagFull()) {
            return;
        }

        if (hasTag(tag)) {
            return;
        }

        TagModel tagModel = new TagModel(tag);
        tagModel.setType(7);
        tagList.add(tagModel);

        editTagContainer.refreshViews();
        presenter.requestRemoveTag(tagModel);
        // The field is cleared only after a successful add. On the full or duplicate paths the
        // typed text stays for the user to change.
        editTagTextView.setText("");

        BaiduImageApplication.getInstance().getDataManager().getTagHistoryDao().insert(tag);

        refreshTags();
    }

    /**
     * Whether tag is full.
     * 
     * @return true means tag is full, false otherwise.
     */
    private boolean isTagFull() {
        boolean isTagFull = false;
        // With five tags already present this shows the toast and returns true. The toast is a
        // side effect of every call that finds the list full.
        if (tagList.size() >= 5) {
            BIToast.makeText(this, R.string.tag_picture_tag_achieve_max, Toast.LENGTH_SHORT).show();
            isTagFull = true;
        }

        return isTagFull;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_cancel:
                confirmExit();
                break;
            case R.id.title_done:
                String input = editTagTextView.getText().toString();
                // Typed but uncommitted text is added first. If the list is already full,
                // isTagFull shows its toast, the text is dropped, and Done still finishes with the
                // existing tags.
                if (!TextUtils.isEmpty(input) && !isTagFull()) {
                    addTagFromInput(input);
                }

                // An empty list blocks Done: the toast is shown and the screen stays open.
                if (tagList == null || tagList.size() <= 0) {
                    BIToast.makeText(this, 
                            R.string.tag_picture_no_tag_toast, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The 7 to 0 switch happens before the list goes into the result, so the caller
                // gets type 0 tags back.
                commitPendingTags();
                Intent data = new Intent();
                data.putParcelableArrayListExtra("extra_result_list", tagList);
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.edit_container:
                // Tapping the edit area focuses the field, moves the cursor to the end and toggles
                // the soft keyboard.
                editTagTextView.setFocusable(true);
                editTagTextView.setSelection(editTagTextView.getText().length());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware Back key goes through the same confirmation as the cancel button and is
            // not passed to super.
            confirmExit();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    private void confirmExit() {
        // -1 marks "no message". Resource ids are positive, so the check below fails only when
        // nothing changed. For example, with 3 incoming tags and one added by typing, the size
        // becomes 4, which differs from 3, and the dialog is shown.
        int dialogMessage = -1;
        if (tagChanged || tagList.size() != originalTagCount) {
            dialogMessage = R.string.tag_picture_dialog_tag_changed;
        }

        if (dialogMessage > 0) {
            if (confirmDialog == null) {
                confirmDialog = new BIConfirmDialog(this);
            }

            confirmDialog.setMessage(dialogMessage);
            // The listener is set again each time the dialog is shown, even though the dialog
            // itself is reused.
            confirmDialog.setListener(new TagPictureDialogListener(this));
            confirmDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Switch tags with type 0 to type 7 while editing.
     */
    private void markPendingTags() {
        for (TagModel tag : tagList) {
            if (tag.getType() == 0) {
                tag.setType(7);
            }
        }
    }

    /**
     * Switch tags with type 7 back to type 0.
     */
    private void commitPendingTags() {
        for (TagModel tag : tagList) {
            if (tag.getType() == 7) {
                tag.setType(0);
            }
        }
    }

    /**
     * Whether the tagList already has tag.
     * 
     * @param tag tag string.
     * @return true if the tagList already has tag, false otherwise.
     */
    private boolean hasTag(String tag) {
        boolean hasTag = false;

        for (TagModel curTag : tagList) {
            // The match is exact and case-sensitive, so "Cat" and "cat" count as different tags.
            if (curTag.getName().equals(tag)) {
                BIToast.makeText(this, 
                        R.string.tag_picture_tag_repeat, Toast.LENGTH_SHORT).show();
                hasTag = true;
                break;
            }
        }

        return hasTag;
    }

    @Override
    protected void onDestroy() {
        StatUtil.onEventEnd(this, PageNames.TAG_PICTURE, "Figure1");
        // presenter is assigned only at the end of initData, hence the null check.
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }
}
