/*
 * Holds a helper that turns the parameters in an address into a Bundle.
 */
package com.baidu.music.util;

import android.net.Uri;
import android.os.Bundle;

/**
 * 通用工具
 */
public class Util {

    /**
     * 把地址中查询串及 # 之后的 k=v 参数解码放入 Bundle，例如 "x://s#a=1&b=2" 得到 a、b 两项
     */
    public static Bundle parseUrl(String url) {
        Bundle values = new Bundle();
        if (url == null) {
            return values;
        }
        int start = url.indexOf('?');
        int hash = url.indexOf('#');
        // The parameters start at whichever of ? and # comes first. With neither present, the
        // Bundle stays empty.
        if (start < 0 || (hash >= 0 && hash < start)) {
            start = hash;
        }
        if (start < 0) {
            return values;
        }
        for (String pair : url.substring(start + 1).split("[&#?]")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.putString(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return values;
    }
}
