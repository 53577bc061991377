/*
 * Describes one media download request: method, query string, headers, form parameters and target
 * fields, plus enabled and cancelled flags. Equality and hashing use tag, request type, headers,
 * method, query, content type, parameters and the cancelled flag. So two requests that differ only
 * in url, savePath, fileName, mediaId or enabled compare equal.
 */
package com.baidu.android.pushservice.richmedia;

import org.apache.log4j.Logger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.util.LangUtils;

public class MediaRequest {

    private Logger log = Logger.getLogger(MediaRequest.class.getName());

    public String mediaId;

    private String tag;

    protected RequestType requestType;

    /**
     * getHeaders hands out this same map, so callers add headers by changing it.
     */
    private Map<String, String> headers = new HashMap<String, String>();

    private String method;

    private String query;

    private String contentType;

    public boolean enabled = true;

    /**
     * Part of equals and hashCode, so setting it changes the hash of a request already stored in a
     * hash-based collection.
     */
    public boolean cancelled = false;

    public List<NameValuePair> params = new ArrayList<NameValuePair>();

    public String url;
    public String savePath;
    public String fileName;

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public RequestType getRequestType() {
        return this.requestType;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getMethod() {
        // The GET default applies only here; equals compares the raw field, so a null method and
        // an explicit "GET" are not equal.
        return this.method == null ? "GET" : this.method;
    }

    public String getQuery() {
        StringBuffer sb = new StringBuffer();
        if (query != null) {
            sb.append(query);
        }

        // Writes the value back to the field, so a null query becomes "" and later equals and
        // hashCode see "" instead of null; for query "id=7&" the call returns "id=7".
        query = sb.toString();
        // a trailing '&' is left out of the returned value only
        if (query.endsWith("&")) {
            return query.substring(0, query.length() - 1);
        }

        return query;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if ((obj instanceof MediaRequest)) {
            MediaRequest other = (MediaRequest) obj;
            // LangUtils.equals treats two nulls as equal, and params is compared as a list, so the
            // same pairs in a different order are unequal.
            return LangUtils.equals(tag, other.tag) && LangUtils.equals(requestType, other.requestType) && LangUtils.equals(headers, other.headers)
                            && LangUtils.equals(method, other.method) && LangUtils.equals(query, other.query) && LangUtils.equals(contentType, other.contentType)
                            && LangUtils.equals(params, other.params) && (cancelled == other.cancelled);
        }
        return false;
    }

    public int hashCode() {
        int hash = LangUtils.HASH_SEED;
        hash = LangUtils.hashCode(hash, tag);
        hash = LangUtils.hashCode(hash, requestType);
        hash = LangUtils.hashCode(hash, headers);
        hash = LangUtils.hashCode(hash, method);
        hash = LangUtils.hashCode(hash, query);
        hash = LangUtils.hashCode(hash, contentType);
        hash = LangUtils.hashCode(hash, params);
        hash = LangUtils.hashCode(hash, cancelled);
        return hash;
    }

    public static enum RequestType {
        REQ_TYPE_GET_ZIP;
    }
}
