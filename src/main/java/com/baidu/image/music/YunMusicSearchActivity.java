/*
 * Each edit of the box reaches afterTextChanged, which hands the trimmed keyword to
 * MusicSearchController; reaching the list's end asks the controller for the next page unless one
 * is loading. The controller owns the list and empty view, and its adapter's player follows the
 * lifecycle: registered on resume, paused on pause, released on destroy.
 */
package com.baidu.image.music;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.baidu.image.R;
import com.baidu.image.framework.base.BaseActivity;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.pulllist.PullRefreshController;
import com.baidu.image.widget.pulllist.PullToRefreshListView;

import butterknife.ButterKnife;

/**
 * Searches the cloud music library as the keyword is typed. Adding a song from the list stores it
 * and closes this screen with RESULT_OK.
 */
public class YunMusicSearchActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher, PullRefreshController.LoadListener {

    EditText searchBox;
    View backView;
    View cancelView;
    View clearView;
    PullToRefreshListView listView;
    EmptyWarnView emptyView;

    private MusicSearchController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yun_music_search);
        // Must come before the controller is built: nothing else in this class assigns listView or
        // emptyView, which the controller receives.
        ButterKnife.inject(this);
        controller = new MusicSearchController(listView, emptyView);
        listView.setOnRefreshListener(this);
        listView.setOnScrollListener(new SearchScrollListener(this));
        searchBox.addTextChangedListener(this);
        searchBox.setOnEditorActionListener(new SearchEditorActionListener(this));
        backView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        clearView.setOnClickListener(this);
        // Hidden at start; afterTextChanged shows it once the box holds any character.
        clearView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Clearing the text fires afterTextChanged, which hides this button and searches with an
        // empty keyword; back and cancel fall to the else branch and close the screen.
        if (v == clearView) {
            searchBox.setText("");
        } else {
            hideKeyboard();
            finish();
        }
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        // Visibility follows the untrimmed text while the search uses the trimmed one: "  " shows
        // the clear button yet searches for "".
        clearView.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
        controller.search(keyword);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Skips the call while a page is still loading, so repeated scroll events do not start
        // overlapping requests.
        if (!controller.isLoading()) {
            controller.loadMore();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.getAdapter().registerPlayerListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        controller.getAdapter().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.getAdapter().release();
        controller.destroy();
        ButterKnife.reset(this);
    }
}
