/*
 * Builds a debug server list. loadServers sends the given request, and onEvent combines the
 * built-in host enum with the hosts returned by the server into rows for a SimpleAdapter on the
 * list view. Each row is a map with keys server_name and server_url, matching the two text views
 * in the row layout.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.image.R;
import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.operation.DebugOperation;
import com.baidu.image.protocol.EServerApi;
import com.baidu.image.protocol.HostProtocol;
import com.baidu.image.protocol.debughost.DebugHostRequest;
import com.baidu.image.protocol.debughost.DebugHostResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DebugServerListPresenter extends EventSubscriber<DebugHostResponse> {

    private DebugHostRequest request;
    private List<Map<String,Object>> serverItems;
    private Context context;

    private ListView listView;

    public DebugServerListPresenter(Context context, ListView listView, DebugHostRequest request) {
        this.context = context;
        this.request = request;
        this.listView = listView;
    }

    public void loadServers() {
        DebugOperation operation = new DebugOperation(request);
        operation.bindRequester(this);
        operation.execute();
    }

    @Override
    protected void onEvent(DebugHostResponse debugHostResponse) {
        serverItems =    new ArrayList<Map<String,Object>>();
        for (EServerApi.Host host : EServerApi.Host.values()) {
            boolean skip = false;
            EServerApi.Host[] servers = new EServerApi.Host[]{
                    EServerApi.Host.SUG,
                    EServerApi.Host.LogReport20gif,
                    EServerApi.Host.LogReport21gif,
                    EServerApi.Host.DebugHostConfig
            };
            for (EServerApi.Host sug : servers) {
                if (host == sug) {
                    skip = true;
                    break;
                }
            }
            if (skip) {
                break;
            }

            String serverUrl = host.getUrl();
            Map<String, Object> item = new HashMap<String, Object>();
            // server_name holds the enum constant itself; SimpleAdapter shows it through toString.
            item.put("server_name", host);
            item.put("server_url", serverUrl);
            serverItems.add(item);
        }

        int hostIndex = 1;
        List<HostProtocol> hosts = debugHostResponse.getData();
        for (HostProtocol host : hosts) {
            String serverName = "HOST_FROM_CONFIG " + String.valueOf(hostIndex);
            String serverUrl = "http://" + host.getHost() + "/";

            Map<String, Object> item = new HashMap<String, Object>();
            item.put("server_name", serverName);
            item.put("server_url", serverUrl);
            serverItems.add(item);
            hostIndex++;
        }

        // Keys and view ids pair up by position: server_name binds to R.id.server_name and
        // server_url to R.id.server_url.
        SimpleAdapter listAdapter = new SimpleAdapter(context, serverItems,
                R.layout.activity_debug_server_list_item,
                new String[] {"server_name", "server_url"},
                new int[]{R.id.server_name, R.id.server_url});
        listView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

}
