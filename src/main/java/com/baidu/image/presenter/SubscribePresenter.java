/*
 * Loads a user's subscribed and suggested tags into a ListView through SubscribeAdapter. The
 * constructor installs a header, an EmptyWarnView and the adapter. reload shows loading and runs a
 * SubscribeOperation, whose response comes back through onEvent to fill the adapter or show an
 * error. Tapping the warning view calls reload again. updateSubscribeState patches the subscribe
 * flag of tags already held by the adapter.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.image.R;
import com.baidu.image.adapter.SubscribeAdapter;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.SubscribeOperation;
import com.baidu.image.protocol.SubscribeTagProtocol;
import com.baidu.image.protocol.subscribe.GetSubscribeRequest;
import com.baidu.image.protocol.subscribe.GetSubscribeResponse;
import com.baidu.image.utils.UiUtils;
import com.baidu.image.view.EmptyWarnView;

import java.util.ArrayList;
import java.util.List;

public class SubscribePresenter extends EventSubscriber<GetSubscribeResponse> {
    private Context context;
    private ListView listView;
    private SubscribeAdapter adapter;
    /**
     * The same request object is sent on every reload, and its column decides whether the user's
     * own subscriptions are shown.
     */
    private GetSubscribeRequest request;
    EmptyWarnView emptyWarnView;
    private View headView;

    public SubscribePresenter(Context context, ListView listView, GetSubscribeRequest request) {
        this.listView = listView;
        this.context = context;
        this.request = request;
        // The header is inflated with no parent and added before setAdapter, which is the order
        // older ListView versions require.
        headView = LayoutInflater.from(context).inflate(R.layout.subscribe_headview_me, null);
        listView.addHeaderView(headView);
        initEmptyView();
        adapter = new SubscribeAdapter(context);
        listView.setAdapter(adapter);
    }

    public void reload() {
        emptyWarnView.setLoading(true);
        SubscribeOperation subscribeOperation = new SubscribeOperation(request);
        subscribeOperation.bindRequester(this);
        subscribeOperation.execute();
    }


    @Override
    protected void onEvent(GetSubscribeResponse getSubscribeResponse) {

        emptyWarnView.hideAll();
        UiUtils.dismissDialog();
        // Success needs code 0 plus non-empty column and subscribe tag lists; anything else falls
        // to the error branch.
        if (getSubscribeResponse.getCode() == 0 && getSubscribeResponse.getData() != null
                && getSubscribeResponse.getData().getSubscribeTagInfo() != null
                && getSubscribeResponse.getData().getSubscribeTagInfo().getColumnList() != null
                && getSubscribeResponse.getData().getSubscribeTagInfo().getColumnList().size() != 0
                && getSubscribeResponse.getData().getSubscribeTagInfo().getSubscribeTagList() != null
                && getSubscribeResponse.getData().getSubscribeTagInfo().getSubscribeTagList().size() != 0) {

            // A missing list of the user's subscriptions is replaced by an empty one, so the size
            // check and setTags below never see null.
            if (getSubscribeResponse.getData().getMySubscribeList() == null) {
                getSubscribeResponse.getData().setMySubscribeList(new ArrayList<SubscribeTagProtocol>());
            }
            List<SubscribeTagProtocol> mySubscribeList = getSubscribeResponse.getData().getMySubscribeList();

            GetSubscribeRequest req = this.request;
            // Only a request without a column, null or "", shows the user's own tags; if that list
            // is empty, the header is removed.
            if (req.getColumn() == null || req.getColumn().equals("")) {
                if (mySubscribeList.size() == 0) {
                    listView.removeHeaderView(headView);
                }
                adapter.setTags(mySubscribeList);
            }

            List<SubscribeTagProtocol> localSubscribeTagProtocols = getSubscribeResponse.getData()
                    .getSubscribeTagInfo().getSubscribeTagList();
            adapter.setOtherTags(localSubscribeTagProtocols);

            // The cast requires the protocol to return an ArrayList; any other List type throws
            // ClassCastException here.
            ArrayList<String> choices = (ArrayList<String>) getSubscribeResponse
                    .getData()
                    .getSubscribeTagInfo()
                    .getColumnList();
            adapter.setChoices(choices);
            String currentTag = getSubscribeResponse
                    .getData()
                    .getSubscribeTagInfo()
                    .getCurColumn();
            adapter.setCurrentTag(currentTag);
            adapter.notifyDataSetChanged();
        } else {
            // The warning view carries the reload click listener, so tapping this error message
            // retries the load.
            emptyWarnView.setIcon(R.drawable.warn_empty_load_error);
            emptyWarnView.setMessage(R.string.warn_load_error_message);
        }

    }

    private void initEmptyView() {
        // The warning view is added to the ListView's parent, which must be a ViewGroup, and fills
        // it. setEmptyView then lets ListView show it whenever the adapter is empty.
        emptyWarnView = new EmptyWarnView(context);
        ((ViewGroup) listView.getParent()).addView(emptyWarnView,
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        emptyWarnView.hideAll();
        emptyWarnView.setOnClickListener(new SubscribeReloadClickListener(this));
        listView.setEmptyView(emptyWarnView);
    }

    /**
     * Updates the first tag named tagName in each of the adapter's two lists, and redraws only if
     * one matched. For example, a tag present in both lists is updated once per list. tagName must
     * not be null, since equals is called on it.
     */
    public void updateSubscribeState(String tagName, int isSubscribed) {
        boolean flag = false;
        List<SubscribeTagProtocol> tagProtocols = adapter.getTags();
        List<SubscribeTagProtocol> otherTagProtocols = adapter.getOtherTags();
        for (SubscribeTagProtocol tag : tagProtocols) {
            if (tagName.equals(tag.getTagName())) {
                tag.setIsSubscribed(isSubscribed);
                flag = true;
                break;
            }
        }

        for (SubscribeTagProtocol tag : otherTagProtocols) {
            if (tagName.equals(tag.getTagName())) {
                tag.setIsSubscribed(isSubscribed);
                flag = true;
                break;
            }
        }

        if (flag)
            adapter.notifyDataSetChanged();
    }

}
