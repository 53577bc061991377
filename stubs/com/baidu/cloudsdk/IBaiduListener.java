// Stand-in for the vendor's cloud share SDK, which no registry serves.
// No share target is installed here: a share reports an error to its listener.
package com.baidu.cloudsdk;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IBaiduListener {
    void onComplete();

    void onComplete(JSONObject object);

    void onComplete(JSONArray array);

    void onCancel();

    void onError(BaiduException exception);
}
