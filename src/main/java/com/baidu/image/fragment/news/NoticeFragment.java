package com.baidu.image.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.adapter.NoticeListAdapter;
import com.baidu.image.fragment.ViewPagerFragment;
import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.operation.PullNoticeNumOperation;
import com.baidu.image.protocol.pullnoticenum.PullNoticeNumResponse;

import java.util.ArrayList;

/**
 * 消息通知fragment
 */
public class NoticeFragment extends ViewPagerFragment {

    private ListView listView;
    NoticeCountCallback countCallback;
    ArrayList<Integer> unreadIds;
    NoticeListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_layout, container, false);

        ImageView back = (ImageView) view.findViewById(R.id.title_back);
        // The shared title bar's back button is hidden on this page.
        back.setVisibility(View.GONE);

        TextView title = (TextView) view.findViewById(R.id.title_text);
        title.setText(R.string.news_fragment_notice_title);

        listView = (ListView) view.findViewById(R.id.notice_listview);

        // A new callback is made for each created view, and onDestroyView cancels it.
        countCallback = new NoticeCountCallback();
        // A snapshot from the app-wide notice manager. It is not refreshed until a count request
        // returns.
        unreadIds = BaiduImageApplication.getInstance().getPreferences().getNoticeCounts();
        adapter = new NoticeListAdapter(getActivity(), unreadIds);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NoticeItemClickListener(this));

        return view;
    }

    /**
     * 请求通知的回调函数
     */
    class NoticeCountCallback extends DataLoadListener<PullNoticeNumResponse> {

        /** 请求通知数量 */
        public void requestNoticeCount() {
            PullNoticeNumOperation operation = new PullNoticeNumOperation();
            operation.setCallback(this);
            operation.execute();
        }

        /** 请求指定id的通知数量. */
        public void requestNoticeCountFor(ArrayList<Integer> ids) {
            // The ids are passed as given to the operation.
            PullNoticeNumOperation operation = new PullNoticeNumOperation(ids);
            operation.setCallback(this);
            operation.execute();
        }

        @Override
        protected void onResult(PullNoticeNumResponse result) {
            // The response is not read. Counts are reread from the notice manager, and the whole
            // list is swapped and redrawn.
            unreadIds = BaiduImageApplication.getInstance().getPreferences().getNoticeCounts();
            adapter.setData(unreadIds);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadIfNeeded() {
        super.loadIfNeeded();
    }

    @Override
    public void markLoaded() {
        super.markLoaded();
    }

    @Override
    public void onPageShown() {
    }

    @Override
    public void onPageHidden() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 1001 re-requests the counts. Other results are ignored.
            case 1001:
                // countCallback stays null until onCreateView has run.
                if (countCallback != null) {
                    countCallback.requestNoticeCount();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // A pending count request is cancelled along with the view whose adapter it would update.
        if (countCallback != null) {
            countCallback.cancel();
        }
        super.onDestroyView();
    }
}
