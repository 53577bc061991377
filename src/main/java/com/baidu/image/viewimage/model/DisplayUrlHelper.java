/*
 * Builds image display URLs and caches them in one lazily created shared instance. Each URL wraps
 * a source link built from the content sign inside a resize request that carries size, quality,
 * app name, build second and device id. The two main makeDisplayUrl methods build a cache key from
 * their arguments and reuse a URL built less than TERM_VALID seconds ago; otherwise they rebuild
 * the URL and store it with the current second. The other overloads fill in defaults and delegate.
 * updateDisplayUrl parses the size and content sign back out of a built URL and regenerates it
 * under another path.
 */
package com.baidu.image.viewimage.model;

import android.text.TextUtils;

import com.app.common.util.PreferenceUtils;
import com.baidu.image.utils.TimeUtils;
import com.baidu.image.viewimage.ImageUrlConfig;
import com.baidu.net.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Builds display image URLs and caches each one for TERM_VALID seconds under a key of the content
 * sign and every argument that goes into the URL.
 */
public class DisplayUrlHelper {
    /**
     * Cached URLs by key; mUrlValidation holds each key's build second, and both maps are written
     * together on every rebuild.
     */
    private HashMap<String, String> mUrls;
    private HashMap<String, Long> mUrlValidation;

    private static final int TERM_VALID = 60; // in seconds
    private static DisplayUrlHelper sInstance;

    private DisplayUrlHelper() {
        mUrls = new HashMap<String, String>(800);
        mUrlValidation = new HashMap<String, Long>(800);
    }

    /**
     * Creates the instance on first use, checking again inside the class lock so that concurrent
     * first calls create only one.
     */
    public static DisplayUrlHelper getInstance() {
        if (sInstance == null) {
            synchronized (DisplayUrlHelper.class) {
                if (sInstance == null) {
                    sInstance = new DisplayUrlHelper();
                }
            }
        }

        return sInstance;
    }

    /**
     * Width-limited form with height 0 under the default image path.
     */
    public String makeDisplayUrl(String contSign, int size) {
        return makeDisplayUrl(contSign, size, 0, "selftimerandroid_image", WtnImgType.WIDTH_LIMIT);
    }

    public String makeDisplayUrl(String contSign, int size, int requestHeight) {
        return "";
    }

    public String makeDisplayUrl(String contSign, int size, int requestHeight, int rawWidth, int rawHeight) {
        return makeDisplayUrl(contSign, size, requestHeight,
                rawWidth, rawHeight, "selftimerandroid_image");
    }

    public String makeDisplayUrl(String contSign, int size, int requestHeight,
            int rawWidth, int rawHeight, String path) {
        // A null, empty or "0,0" content sign yields null instead of a URL.
        if (contSign != null  && !("").equals(contSign) && !"0,0".equals(contSign)) {
            // The key holds every argument that goes into the URL, so only the same request shares
            // a cached URL within the term.
            final String key = new StringBuilder(30).append(String.valueOf(size)).append(',')
                    .append(contSign).append(',').append(requestHeight).append(',').append(rawWidth)
                    .append(',').append(rawHeight).append(',').append(path).toString();
            final long current = TimeUtils.currentTimeSeconds();
            // A URL is reused only if both maps hold the key and its stored second is within 60
            // seconds. For example, a URL stored at 1000 is reused by a call at 1059 and rebuilt
            // at 1060. abs also treats a clock set back by less than a minute as fresh.
            if (mUrls.containsKey(key)
                    && mUrlValidation.containsKey(key)
                    && Math.abs(current - mUrlValidation.get(key).longValue()) < TERM_VALID)
            {
                return mUrls.get(key);
            } else {
                // The inner source URL carries the content sign and fm, and is itself passed as
                // the src parameter of the outer request.
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("u", contSign));
                params.add(new BasicNameValuePair("fm", "17"));
                String itUrl = new StringBuilder(String.valueOf(ImageUrlConfig.IT_BASE_URL))
                        .append("/it/").append(HttpUtils.buildQuery(params)).toString();
                String currentStr = String.valueOf(current);

                params.clear();
                // Size is sent as b<size>_<requestHeight>, e.g. b300_400.
                String sizeVal = "b" + size + "_" + requestHeight;
                params.add(new BasicNameValuePair("size", sizeVal));
                // Portrait or square images keep the full width and cut a height matching the
                // requested aspect from the top. For example, raw 600x800 with size 300 and
                // requestHeight 400 gives cut_w 600 and cut_h (int)(400*600/300) = 800.
                if (rawWidth <= rawHeight) {
                    String crop_x = String.valueOf(0);
                    params.add(new BasicNameValuePair("cut_x", crop_x));
                    String crop_y = String.valueOf(0);
                    params.add(new BasicNameValuePair("cut_y", crop_y));
                    String crop_w = String.valueOf(rawWidth);
                    params.add(new BasicNameValuePair("cut_w", crop_w));
                    String crop_h = String.valueOf((int) (requestHeight * ((float) rawWidth / size)));
                    params.add(new BasicNameValuePair("cut_h", crop_h));
                } else {
                    String crop_x = String.valueOf(0);
                    params.add(new BasicNameValuePair("cut_x", crop_x));
                    String crop_y = String.valueOf(0);
                    params.add(new BasicNameValuePair("cut_y", crop_y));
                    // Landscape images keep the full height and cut a width matching the requested
                    // aspect. For example, raw 800x600 with size 300 and requestHeight 300 gives
                    // cut_w 600, cut_h 600 and a further cut_x of (800-600)/2 = 100.
                    int cropWidth = (int) (size * ((float) rawHeight / requestHeight));
                    String crop_w = String.valueOf(cropWidth);
                    params.add(new BasicNameValuePair("cut_w", crop_w));
                    String crop_h = String.valueOf(rawHeight);
                    params.add(new BasicNameValuePair("cut_h", crop_h));
                    String crop_x_mod = String.valueOf((rawWidth - cropWidth) / 2);
                    params.add(new BasicNameValuePair("cut_x", crop_x_mod));
                }
                String quality = "80";
                params.add(new BasicNameValuePair("quality", quality));
                String appname = "selftimerandroid";
                params.add(new BasicNameValuePair("appname", appname));
                // The URL records the second it was built in as sec.
                params.add(new BasicNameValuePair("sec", currentStr));
                String di = PreferenceUtils.getDeviceId();
                params.add(new BasicNameValuePair("di", di));
                params.add(new BasicNameValuePair("src", itUrl));
                String wtnParams = HttpUtils.buildQuery(params);

                // The final URL is the display base, then path, then "&" and the encoded
                // parameters.
                String url = new StringBuilder(String.valueOf(ImageUrlConfig.DISPLAY_BASE_URL))
                        .append(path).append("&").append(wtnParams).toString();
                mUrlValidation.put(key, current);
                mUrls.put(key, url);

                return url;
            }
        }

        return null;
    }

    public String makeDisplayUrl(String contSign, int size, int requestHeight,
                                 String path, WtnImgType type) {
        return makeDisplayUrl(contSign, size, requestHeight, path, type, false);
    }

    public String makeDisplayUrl(String contSign, int size, int requestHeight,
            String path, WtnImgType type, boolean highQuality) {
        if (contSign != null  && !("").equals(contSign) && !"0,0".equals(contSign)) {
            // This key also covers type and highQuality, so crop and width-limited requests for
            // the same sign and size are cached apart.
            final String key = new StringBuilder(30).append(String.valueOf(size)).append(',')
                    .append(contSign).append(',').append(requestHeight).append(',').append(path)
                    .append(',').append(type).append(',').append(highQuality).toString();
            final long current = TimeUtils.currentTimeSeconds();
            if (mUrls.containsKey(key)
                    && mUrlValidation.containsKey(key)
                    && Math.abs(current - mUrlValidation.get(key).longValue()) < TERM_VALID)
            {
                return mUrls.get(key);
            } else {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("u", contSign));
                params.add(new BasicNameValuePair("fm", "17"));
                String itUrl = new StringBuilder(String.valueOf(ImageUrlConfig.IT_BASE_URL))
                        .append("/it/").append(HttpUtils.buildQuery(params)).toString();

                params.clear();
                // CROP sends b<size>_<requestHeight> (b300_400); WIDTH_LIMIT sends only w<size>
                // (w300) and ignores requestHeight.
                if (type == WtnImgType.CROP) {
                    String crop = new StringBuilder("b").append(size).append("_")
                            .append(requestHeight).toString();
                    params.add(new BasicNameValuePair("size", crop));
                } else {
                    String crop = new StringBuilder("w").append(size).toString();
                    params.add(new BasicNameValuePair("size", crop));
                }

                BasicNameValuePair quality = null;
                // High quality asks for 90 instead of 80.
                if (true == highQuality) {
                    quality = new BasicNameValuePair("quality", "90");
                } else {
                    quality = new BasicNameValuePair("quality", "80");
                }
                params.add(quality);
                String appname = "selftimerandroid";
                params.add(new BasicNameValuePair("appname", appname));
                String currentStr = String.valueOf(current);
                params.add(new BasicNameValuePair("sec", currentStr));
                String di = PreferenceUtils.getDeviceId();
                params.add(new BasicNameValuePair("di", di));
                params.add(new BasicNameValuePair("src", itUrl));
                String  wtnParams = HttpUtils.buildQuery(params);
                String url = new StringBuilder(String.valueOf(ImageUrlConfig.DISPLAY_BASE_URL))
                        .append(path).append("&").append(wtnParams).toString();
                mUrlValidation.put(key, current);
                mUrls.put(key, url);

                return url;
            }
        }

        return null;
    }

    public String makeDisplayUrl(String contSign, int size, String path) {
        return makeDisplayUrl(contSign, size, 0, path, WtnImgType.WIDTH_LIMIT);
    }

    public String makeDisplayUrl(String contSign, int size, String path,
            boolean highQuality) {
        return makeDisplayUrl(contSign, size, 0, path, WtnImgType.WIDTH_LIMIT,
                highQuality);
    }

    /**
     * Returns null unless the URL contains "u=".
     */
    public String updateDisplayUrl(String url, String path) {
        String newUrl = null;

        if (url != null && url.contains("u=")) {
            StringBuilder se = new StringBuilder();

            // Reads the size value after "size=" up to the next "&". A leading b gives CROP with
            // width and height split at "_", so b300_400 gives 300 and 400. Any other first
            // character gives WIDTH_LIMIT, and the rest is the width, so w300 gives 300.
            int sizeIndex = url.indexOf("size=") + 5;
            int nextStup = url.indexOf("&", sizeIndex);
            WtnImgType type;
            String wtnType = url.substring(sizeIndex, sizeIndex + 1);
            int size = 0;
            int height = 0;
            if (TextUtils.equals("b", wtnType)) {
                type = WtnImgType.CROP;
                String temp = url.substring(sizeIndex + 1, nextStup);
                String[] pair = temp.split("_");
                size = Integer.parseInt(pair[0]);
                height = Integer.parseInt(pair[1]);
                se.append(pair[0]);
            } else {
                type = WtnImgType.WIDTH_LIMIT;
                String temp = url.substring(sizeIndex + 1, nextStup);
                size = Integer.parseInt(temp);
                se.append(temp);
            }
            se.append(',');

            // The content sign is read after the first "/u=" that follows the size value, up to
            // the next "&".
            sizeIndex = url.indexOf("/u=", nextStup) + 3;
            nextStup = url.indexOf("&", sizeIndex);
            String temp = url.substring(sizeIndex, nextStup);
            se.append(temp);
            final String key = se.toString();

            // Drops any cache entry stored under the size and sign joined by a comma before
            // regenerating.
            if (mUrls.containsKey(key)) {
                mUrls.remove(key);
                mUrlValidation.remove(key);
            }
            // Regenerates through the overload without high quality, so a high-quality setting in
            // the old URL is not carried over.
            newUrl = makeDisplayUrl(temp, size, height,
                    path, type);
        }
        return newUrl;
    }
}
