/*
 * Reports one picture view to the action log. setParams stores the fields and setCallback makes
 * the receiver the owner. doWork then URL-encodes the fields into a query string, sets that string
 * as the request's code, sends it, and hands the response to the owner. Success means a response
 * whose code is "0".
 */
package com.baidu.image.operation;

import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.logreport.ReportActionLogRequest;
import com.baidu.image.protocol.logreport.ReportActionLogResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 上报一次图片浏览，结果交给setCallback设置的接收者
 */
public class PicInfoRequest extends NormalOperation {

    private String token;
    private String uid;
    private String picId;
    private String objUrl;
    private String source;
    private String tags;

    /**
     * Call this before the operation runs. Any field left unset is sent as the text "null",
     * because encode goes through String.valueOf.
     */
    public void setParams(String token, String uid, String picId, String objUrl, String source, String tags) {
        this.token = token;
        this.uid = uid;
        this.picId = picId;
        this.objUrl = objUrl;
        this.source = source;
        this.tags = tags;
    }

    public void setCallback(BasePresenter callback) {
        setOwner(callback);
    }

    @Override
    protected boolean doWork() {
        ReportActionLogRequest request = new ReportActionLogRequest();
        try {
            // Each value is encoded so that an & or = inside it cannot break the key=value pairs.
            // A space, for instance, becomes +.
            request.setCode("token=" + encode(token) + "&" + AnalyticsLogger.keyUid + "=" + encode(uid)
                    + "&" + AnalyticsLogger.keyPid + "=" + encode(picId) + "&" + AnalyticsLogger.keyObjUrl
                    + "=" + encode(objUrl) + "&source=" + encode(source) + "&" + AnalyticsLogger.keyTag
                    + "=" + encode(tags));
        } catch (UnsupportedEncodingException e) {
            Logger.errorWithStack(getTag(), e);
            return false;
        }
        ReportActionLogResponse response = new ProtocolWrapper<ReportActionLogResponse>().send(request);
        // The response is posted before its code is checked, so the owner receives it whether or
        // not the report succeeded.
        postResult(response);
        return response != null && "0".equals(response.getCode());
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        // Every Java platform must support the utf-8 charset. The checked exception is declared
        // only because URLEncoder's signature requires it.
        return URLEncoder.encode(String.valueOf(value), "utf-8");
    }
}
