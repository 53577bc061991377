/*
 * Receives network results for requests registered by ModelHandleAdapter and routes them to the
 * owning DataSource. Each callback looks the request up in the adapter's map; if it is no longer
 * there, as after cancelTask, the result is ignored. Otherwise the outcome goes to the source or
 * its listener, and the entry is removed, which marks the source idle again.
 */
package com.baidu.image.viewimage.model;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.viewimage.controller.DataSource;
import com.baidu.image.viewimage.controller.DataStateHolder;
import com.baidu.net.HttpCallBack;
import com.baidu.net.NetRequest;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.BufferedHttpEntity;

class RequestHttpCallback implements HttpCallBack {

    final ModelHandleAdapter adapter;

    RequestHttpCallback(ModelHandleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onException(NetRequest request, HttpCallBack.EXCEPTION_TYPE type,
            Exception exp) {
        DataSource ds = adapter.mModelMap.get(request);
        if (ds != null) {
            DataStateHolder dataHost = ds.getListener();
            if (dataHost != null) {
                // Any non-null exp is an Exception, so only a null exp takes the other branch,
                // which asks for garbage collection and reports a plain IOException instead.
                if (exp instanceof Exception) {
                    dataHost.onError(exp);
                } else {
                    System.gc();
                    dataHost.onError(new IOException());
                }
            }
            // Removed even when the source has no listener, so the source is not left marked busy.
            adapter.mModelMap.remove(request);
        }
    }

    @Override
    public void onStart(NetRequest request) {
    }

    @Override
    public void onSuccess(NetRequest request, HttpResponse response) {
        DataSource ds = adapter.mModelMap.get(request);
        if (ds != null) {
            DataStateHolder dataHost = ds.getListener();
            Exception exp = null;
            // Types 101, 102 and 201 pass the body text on, but a Location header replaces it, and
            // the last such header wins. Errors there are printed and also sent to the
            // listener.
            switch (ds.getTaskType()) {
            case 101:
            case 102:
            case 201:
                try {
                    String tmp = PreferenceUtils.getResponseString(response);
                    Header hs[] = response.getAllHeaders();
                    for (int i = 0; i < hs.length; i++) {
                        if (hs[i].getName().equals("Location")) {
                            tmp = hs[i].getValue();
                        }
                    }
                    ds.handleHttpResult(tmp);
                } catch (Exception e) {
                    e.printStackTrace();
                    exp = e;
                }
                break;
            // Type 103 reads the whole body into a buffer and then only tells the source that
            // content loaded; the bytes are not passed on.
            case 103:
                try {
                    HttpEntity entity = response.getEntity();
                    new BufferedHttpEntity(entity).getContent();
                    ds.onContentLoaded();
                } catch (Exception e) {
                    exp = e;
                }
                break;
            // Other task types send nothing to the source but still free its map entry below.
            default:
                break;
            }

            // Errors reach the listener only when one exists; the entry is removed either way.
            if (exp != null && dataHost != null) {
                dataHost.onError(exp);
            }
            adapter.mModelMap.remove(request);
        }
    }
}
