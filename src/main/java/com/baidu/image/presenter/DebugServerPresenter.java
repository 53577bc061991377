/*
 * Builds a debug list of server hosts for a ListView. requestHostList sends the stored
 * DebugHostRequest with this presenter as owner, and the response arrives as an event.
 * populateServerList then lists built-in hosts from EServerApi.Host followed by the hosts in the
 * response. Each row's name and URL are bound through a SimpleAdapter.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.image.R;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.operation.DebugOperation;
import com.baidu.image.protocol.EServerApi;
import com.baidu.image.protocol.HostProtocol;
import com.baidu.image.protocol.debughost.DebugHostRequest;
import com.baidu.image.protocol.debughost.DebugHostResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DebugServerPresenter extends BasePresenter {
    private Context context;
    private DebugHostRequest request;
    private ListView listView;
    private List<Map<String, Object>> serverList;

    public DebugServerPresenter(Context context, ListView list, DebugHostRequest request) {
        this.context = context;
        this.request = request;
        this.listView = list;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        populateServerList((DebugHostResponse)event);
    }

    /**
     * 发请求获取动态host列表
     */
    public void requestHostList() {
        DebugOperation op = new DebugOperation(request);
        op.setOwner(this);
        op.execute();
    }

    /**
     * 动态host列表
     */
    @SuppressWarnings("unchecked")
    protected void populateServerList(@NonNull DebugHostResponse response) {
        // A fresh list is built for every response and replaces the rows shown before.
        serverList = new ArrayList<Map<String, Object>>();
        // Constants are taken in declaration order; the break at the first of the four listed ones
        // also omits every constant declared after it.
        for (EServerApi.Host host : EServerApi.Host.values()) {
            // 遇到不需要的host即停止列出
            if (host == EServerApi.Host.SUG
                    || host == EServerApi.Host.LogReport20gif_ONLINE
                    || host == EServerApi.Host.LogReport21gif_ONLINE
                    || host == EServerApi.Host.DebugHostConfig) {
                break;
            } else {
                String url = host.getUrl();
                Map<String, Object> item = new HashMap<String, Object>();
                // The enum constant itself is stored, and SimpleAdapter shows it through its
                // toString.
                item.put("server_name", host);
                item.put("server_url", url);
                serverList.add(item);
            }
        }
        int dynamicHostSerialNum = 1;
        // The unchecked cast assumes the response data is an ArrayList of HostProtocol.
        for (HostProtocol hostProtocol : (ArrayList<HostProtocol>) response.getData()) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("server_name", "HOST_FROM_CONFIG " + dynamicHostSerialNum);
            item.put("server_url", "http://" + hostProtocol.getHost() + "/");
            serverList.add(item);
            dynamicHostSerialNum++;
        }

        SimpleAdapter adapter = new SimpleAdapter(context, serverList,
                R.layout.activity_debug_server_list_item,
                new String[] {
                        "server_name", "server_url"
                },
                new int[] {
                        R.id.server_name, R.id.server_url
                });
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

}
