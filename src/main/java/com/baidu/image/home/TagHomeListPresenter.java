/*
 * Home list presenter for server-defined tag tabs. Every request is a BrowseHomeNewTask that sends
 * the tag's name and query sign plus the last known location, and pull refresh differs only by its
 * 1 flag. A TagCache entry keyed by query sign is shown once before a reload. The first network
 * page of the tab named by tag_newest is saved back to TagCache. After a successful top refresh of
 * the city tab, a top snackbar appears when no location is known and location is disabled.
 */
package com.baidu.image.home;

import android.text.TextUtils;

import com.baidu.image.R;
import com.baidu.image.framework.location.LocationInfo;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.home.cache.HotCacheEntry;
import com.baidu.image.home.cache.TagCache;
import com.baidu.image.nav.LocationHelper;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.TagIndicatorProtocol;
import com.baidu.image.protocol.home.BrowserHomeHotResponse;
import com.baidu.image.protocol.homenew.BrowseHomeNewRequest;

public class TagHomeListPresenter extends BaseHomeListPresenter {
    public TagHomeListPresenter(HomeBaseFragment fragment, PicListAdapter adapter, TagIndicatorProtocol protocol) {
        super(fragment, adapter, protocol);
    }
    @Override
    public NormalOperation newReloadOperation(){
        return new BrowseHomeNewTask(offset, 0, tagProtocol);
    }
    @Override
    protected NormalOperation newLoadMoreOperation(){
        return new BrowseHomeNewTask(offset, 0, tagProtocol);
    }
    @Override
    protected NormalOperation newPullRefreshOperation(){
        return new BrowseHomeNewTask(offset, 1, tagProtocol);
    }
    @Override
    protected void onTopRefreshBegin() {
        super.onTopRefreshBegin();
        if (null != tagProtocol) {
            final String tagName = tagProtocol.getTagName();
            if (!TextUtils.isEmpty(tagName) && context.getString(R.string.home_tab_city_txt).equals(tagName)) {
                LocationInfo locationInfo = LocationHelper.getInstance().getLocation();
                boolean enabled = LocationHelper.isLocationEnabled(context);
                // The hint needs both conditions: a stored location or enabled location services
                // alone suppresses it.
                if (locationInfo == null && !enabled) {
                    showTopSnackbar(context.getString(R.string.uneabled_location));
                }
            }
        }
    }

    @Override
    protected void onFirstPageResponse(BrowserHomeHotResponse response) {
        super.onFirstPageResponse(response);
        if (null != tagProtocol) {
            String tagName = tagProtocol.getTagName();
            if (!TextUtils.isEmpty(tagName) && context.getString(R.string.tag_newest).equals(tagName)) {
                // Only the tab whose name matches tag_newest writes its first page to TagCache.
                TagCache.saveCache(response, tagProtocol);
            }
        }
    }

    @Override
    protected void loadFromCache() {
        super.loadFromCache();
        // The query sign is the cache key, and the entry is cleared before display so it is shown
        // only once.
        String key = tagProtocol.getQuerySign();
        HotCacheEntry entry = TagCache.getEntry(key);
        if(entry != null){
            //只展示一遍
            TagCache.putEntry(key, null);
            BrowserHomeHotResponse response = entry.response;
            if(response != null){
                showCachedResponse(response);
            }
            
        }
    }

    /**
     * Builds a top-positioned snackbar with the custom_shape background and the detail toast
     * margins and height, then hands it to SnackbarManager to show.
     */
    private void showTopSnackbar(String errMsg) {
        com.nispok.snackbar.Snackbar snackbar = com.nispok.snackbar.Snackbar.with(context);
        snackbar.position(com.nispok.snackbar.Snackbar.SnackbarPosition.TOP);
        snackbar.backgroundDrawable(R.drawable.custom_shape);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.detail_toast_view_margin_lr);
        int topmargin = context.getResources().getDimensionPixelSize(R.dimen.detail_toast_view_margin_tb);
        snackbar.margin(margin, topmargin);
        snackbar.setMinimumHeight(context.getResources().getDimensionPixelOffset(R.dimen.detail_toast_view_h));
        snackbar.text(errMsg);
        com.nispok.snackbar.SnackbarManager.show(snackbar);
    }

    /**
     * 首页http请求
     *
     */
    private static class BrowseHomeNewTask extends NormalOperation {
        private int offset = 0;
        private int isTopRefresh = 0;
        private TagIndicatorProtocol tagProtocol;

        public BrowseHomeNewTask(int offset, int isTopRefresh, TagIndicatorProtocol tagProtocol) {
            super();
            this.offset = offset;
            this.isTopRefresh = isTopRefresh;
            this.tagProtocol = tagProtocol;
        }

        @Override
        protected boolean doWork() {
            double longitude = 0.0;
            double latitude = 0.0;
            String city = "";
            LocationHelper locationHelper = LocationHelper.getInstance();
            LocationInfo locationInfo = locationHelper.getLocation();
            // getLocation is read before restartLocating is called, so this request uses whatever
            // fix was already stored.
            locationHelper.restartLocating();
            // Without a fix, city stays empty and both coordinates are sent as "0.0".
            if (locationInfo != null) {
                city = locationInfo.city;
                latitude = locationInfo.latitude;
                longitude = locationInfo.longitude;
            }
            BrowseHomeNewRequest data = new BrowseHomeNewRequest();
            data.setOffset(String.valueOf(offset));
            data.setIsTopRefresh(isTopRefresh);
            data.setCity(city);
            data.setLatitude(String.valueOf(latitude));
            data.setLongitude(String.valueOf(longitude));
            data.setTagName(tagProtocol.getTagName());
            data.setQuerySign(tagProtocol.getQuerySign());
            ProtocolWrapper<BrowserHomeHotResponse> wrapper = new ProtocolWrapper<BrowserHomeHotResponse>();
            BrowserHomeHotResponse response = wrapper.send(data);
            // The response, null or not, is posted back to the owning presenter, and the method
            // returns true in every case.
            postByIdentity(response);
            return true;
        }

        @Override
        public String getTag() {
            return "BrowserHomeNewOperation";
        }
    }
}
