/*
 * Lets the user pick a nearby place and returns it to the calling screen. At startup it asks the
 * location service for a fix, and onReceiveLocation passes that fix to reverseGeocode.
 * reverseGeocode stores the coordinates in location and asks the geocoder for surrounding places,
 * which onGetReverseGeoCodeResult shows. Each text change calls search, a keyword search around
 * location whose answer arrives in onGetPoiResult. Both answers rewrite poiItems, the list the
 * adapter shows, and a row tap hands the chosen BIPoiInfo back with setResult. search only works
 * after a first reverse geocode has set location; before that it shows the location-failure state.
 */
package com.baidu.image.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.image.R;
import com.baidu.image.adapter.LocationAdapter;
import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.location.LocationInfo;
import com.baidu.image.framework.location.LocationService;
import com.baidu.image.model.BIPoiInfo;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.view.EmptyWarnView;
import com.baidu.image.widget.BIToast;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 进入添加页后，点击位置显示
 */
public class LocationActivity extends AppBaseActivity
        implements TextWatcher, BDLocationListener,
        OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {
    /**
     * 标记类名的
     */
    public static String TAG = LocationActivity.class.getSimpleName();


    /**
     * 用来显示搜索列表
     */
    @InjectView(R.id.location_list_poi)
    ListView poiListView;

    /**
     * 输入框
     */
    @InjectView(R.id.location_search_1)
    EditText editText;

    /**
     * 左上角的布局，包含输入框
     */
    @InjectView(R.id.location_search_2)
    LinearLayout searchLinearLayout;

    /**
     * 存储搜索出来的所有poi
     */
    ArrayList<HashMap<String, Object>> poiItems = new ArrayList<HashMap<String, Object>>();

    /**
     * 列表适配器
     */
    private LocationAdapter poiAdapter;

    /**
     * 显示用户查找到地点的信息
     */
    private EmptyWarnView emptyWarnView;


    /**
     * 展示的标题
     */
    @InjectView(R.id.title_text)
    TextView mTitleText;

    /**
     * 返回按钮
     */
    @InjectView(R.id.title_back)
    ImageView mBackBtn;


    /**
     * Last location from onReceiveLocation, possibly the framework's stored result; onTextChanged
     * reverse-geocodes it again when the box is emptied.
     */
    private LocationInfo lastLocation;

    /**
     * 百度智能定位
     */
    LocationService locationService;

    /**
     * POI搜索获得的一个实例
     */
    private PoiSearch poiSearch;

    /**
     * 地图是用来反查地理位置获得反号地址用来输入搜索的
     */
    private GeoCoder geoCoder;

    /**
     * 是否开始了搜索POI服务
     */
    private boolean searchStarted;

    /**
     * 用户发起搜索时候的位置
     */
    private LatLng location;

    /**
     * 有些poi自带地址，当使用这些poi时候，直接显示这些poi的搜索关键字
     */
    private String initialKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.inject(this);
        // Must run before the adapter setup below, since initialKeyword decides whether a row is
        // marked current and whether the header selector is hidden.
        readPoiExtra();

        mTitleText.setText(R.string.location_title);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationActivity.this.finish();
            }
        });

        // The warn view is added to the list's parent and set as its empty view, so it shows
        // whenever poiItems has no rows, e.g. while loading or after a failed search.
        ViewGroup parent = (ViewGroup) poiListView.getParent();
        emptyWarnView = new EmptyWarnView(this);
        parent.addView(emptyWarnView);
        poiListView.setEmptyView(emptyWarnView);

        LayoutInflater mLayoutInflater = LayoutInflater.from(getApplication());// LayoutInflater的实例为mLayoutInflater
        View headViewContent = mLayoutInflater.inflate(
                R.layout.location_listitem_headview, null);// 通过LayoutInflater实例获得列表的headview
        // The header takes list position 0, which is why the click handler maps position p to
        // poiItems index p - 1.
        poiListView.addHeaderView(headViewContent);// 为listview添加一个headview

        poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Logger.debug(TAG, "select for " + position);
                BIPoiInfo info = null;
                /**
                 * 自带了POI，则直接返回自带的POI地址
                 * That is its row: the one named like it, which the adapter marks as current.
                 */
                if (initialKeyword != null && position > 0 && poiItems.size() >= position
                        && initialKeyword.equals(poiItems.get(position - 1).get("poiName"))) {
                    // The caller's own parcel goes back unchanged, with logo flag "true", instead
                    // of the BIPoiInfo built for that row.
                    Intent intent = new Intent();
                    intent.putExtra("poiObject", (Parcelable) getIntent().getParcelableExtra("poiObject"));
                    intent.putExtra("location_logo", "true");
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }


                /**
                 * 条件用来排除头部的headview
                 **/
                if (position > 0) {

                    // Guards the index: with 3 rows, tapping position 3 reads poiItems.get(2),
                    // while a stale position 4 is ignored.
                    if (poiItems.size() >= position) {
                        HashMap<String, Object> item = poiItems.get(position - 1);
                        if (null != item) {
                            Intent intent = new Intent();
                            // Rows whose poiObject is not a BIPoiInfo are ignored and the screen
                            // stays open.
                            if (item != null
                                    && item
                                    .get("poiObject") instanceof BIPoiInfo) {
                                info = (BIPoiInfo) item
                                        .get("poiObject");
                                // The picked POI goes back to the caller. Logo flag "false"
                                // marks a result picked from the list.
                                intent.putExtra("poiObject", info);
                                intent.putExtra("location_logo", "false");
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    }
                }
            }
        });

        // The result handlers rewrite poiItems in place and then call notifyDataSetChanged so the
        // list redraws.
        poiAdapter = new LocationAdapter(getApplication(), poiItems);
        if (initialKeyword != null) {
            poiAdapter.setCurrentPoi(initialKeyword);
            // INVISIBLE keeps the header's space while hiding its selector when the caller already
            // chose a place.
            headViewContent.findViewById(R.id.listview_selectorview)
                    .setVisibility(View.INVISIBLE);
        }
        poiListView.setAdapter(poiAdapter);

        searchLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere in the search bar focuses the input and opens the soft
                // keyboard.
                InputMethodManager manager = (InputMethodManager) getApplication()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                editText.requestFocus();
                manager.showSoftInput(editText, 0);
            }
        });

        /**
         * 结束字安键击事件
         */
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            // Any editor action, not only the search key, runs a search and hides the keyboard; a
            // hardware Enter runs it once, on its key-down. Returning true consumes the action.
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }

                /**
                 * 开始查找相关的地理信息
                 **/
                search();
                // 隐藏输入法
                InputMethodManager imm = (InputMethodManager) tv.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tv.getWindowToken(), 0);

                return true;
            }
        });

        // From here each edit calls onTextChanged, so every keystroke starts a search or a reverse
        // geocode.
        editText.addTextChangedListener(this);
        /**
         * 开始定位地理信息
         */
        FrameworkManager configManager = FrameworkManager.getInstance();
        locationService = configManager.getLocationService(getApplicationContext());
        // The listener is registered before the request starts so that the first fix reaches
        // onReceiveLocation.
        locationService.registerListener(this);
        locationService.startOrRequestLocation();
        // The list starts in the loading state until a location answer or a failure replaces it.
        resetWarnView();
    }

    /**
     * 读取是否自带POI提示关键字的信息
     */
    private void readPoiExtra() {

        // Only a BIPoiInfo extra sets initialKeyword; otherwise it stays null and no row counts as
        // the caller's place.
        Parcelable o = getIntent().getParcelableExtra("poiObject");
        if (o instanceof BIPoiInfo) {
            initialKeyword = ((BIPoiInfo) o).getName();
        }
    }

    /**
     * 根据关键字搜索地址
     */
    public void search() {

        /**
         * 清除所有之前的显示信息
         */
        resetWarnView();

        String long_str = editText.getText().toString();
        // Empty input clears the list and shows the reverse-failure message plus a toast, without
        // querying; e.g. deleting the last character before any fix lands here via onTextChanged.
        if (long_str.equals("")) {
            poiItems.clear();
            poiAdapter.notifyDataSetChanged();
            showReverseFailed();
            BIToast.makeToast(this, R.string.location_acitvity_noinput, Toast.LENGTH_LONG);
            return;
        }

        // A new PoiSearch is made for every query, and this activity receives its answer in
        // onGetPoiResult; onPause destroys only the latest one.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);

        /**
         * 开始最新的位置见搜索
         **/
        if (location != null) {
            Logger.debug(TAG, location.toString());
            // Asks for up to 20 places matching the keyword within radius 3000 of location,
            // nearest first; searchNearby's return value is kept in searchStarted.
            searchStarted = poiSearch.searchNearby((new PoiNearbySearchOption())
                    .pageCapacity(20).location(location).radius(3000)
                    .sortType(PoiSortType.distance_from_near_to_far)
                    .keyword(long_str));

        } else {
            // location is set only by reverseGeocode, so with no fix yet the failure state is
            // shown instead of a search.
            showLocationFailed();
        }
    }

    /**
     * 开始进行反查
     *
     * @param appLocation
     */
    private void reverseGeocode(LocationInfo appLocation) {

        // Storing the point here is what enables search; it is set before the geocode request, so
        // it holds even if that request fails.
        location = new LatLng(appLocation.latitude, appLocation.longitude);
        // Each call makes a new GeoCoder whose answer comes back to onGetReverseGeoCodeResult.
        geoCoder = GeoCoder.newInstance();
        LatLng ptCenter = new LatLng(appLocation.latitude, appLocation.longitude);
        geoCoder.setOnGetGeoCodeResultListener(this);

        // 反Geo搜索
        boolean flag = geoCoder
                .reverseGeoCode((new ReverseGeoCodeOption())
                        .location(ptCenter));

        // Whether the request was sent is only logged.
        Logger.debug(TAG, flag ? "true" : "false");

    }

    /**
     * 获得输入框辅助提示的返回结果
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {

        Logger.info(TAG, "onGetPoiResult ");
        // Cleared before the error check, so any failed search leaves the list empty. Only
        // RESULT_NOT_FOUND, a timeout and a network error change the warn view; other errors are
        // only logged.
        poiItems.clear();
        // Each found place becomes a row map with the keys poiName, address and poiObject, which
        // the click handler reads; the BIPoiInfo also carries city and coordinates.
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            Logger.info(TAG, "onGetPoiResult :error : NO_ERROR ");
            for (PoiInfo poi : poiResult.getAllPoi()) {
                BIPoiInfo biPoiInfo = new BIPoiInfo();
                String poiFullStr = poi.address;
                String poiNameStr = poi.name;
                biPoiInfo.setName(poiNameStr);
                biPoiInfo.setAddress(poiFullStr);
                biPoiInfo.setCity(poi.city);
                biPoiInfo.setLatitude(poi.location.latitude);
                biPoiInfo.setLongitude(poi.location.longitude);
                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put("poiName", poiNameStr);
                item.put("address", poiFullStr);
                item.put("poiObject", biPoiInfo);
                Logger.debug(TAG, "search POI : " + poiNameStr + " " + poiFullStr);
                poiItems.add(item);
            }
        } else {
            if (poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Logger.info(TAG, "onGetPoiResult :error :RESULT_NOT_FOUND ");
                showNotFound();
            } else if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                Logger.info(TAG, "onGetPoiResult :error :AMBIGUOUS_KEYWORD ");
            } else if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                Logger.info(TAG, "onGetPoiResult :error :AMBIGUOUS_ROURE_ADDR ");
            } else if (poiResult.error == SearchResult.ERRORNO.NOT_SUPPORT_BUS) {
                Logger.info(TAG, "onGetPoiResult :error :NOT_SUPPORT_BUS ");
            } else if (poiResult.error == SearchResult.ERRORNO.NOT_SUPPORT_BUS_2CITY) {
                Logger.info(TAG, "onGetPoiResult :error :NOT_SUPPORT_BUS_2CITY ");
            } else if (poiResult.error == SearchResult.ERRORNO.ST_EN_TOO_NEAR) {
                Logger.info(TAG, "onGetPoiResult :error :ST_EN_TOO_NEAR ");
            } else if (poiResult.error == SearchResult.ERRORNO.KEY_ERROR) {
                Logger.info(TAG, "onGetPoiResult :error :KEY_ERROR ");
            } else if (poiResult.error == SearchResult.ERRORNO.PERMISSION_UNFINISHED) {
                Logger.info(TAG, "onGetPoiResult :error :PERMISSION_UNFINISHED ");
            } else if (poiResult.error == SearchResult.ERRORNO.NETWORK_TIME_OUT) {
                Logger.info(TAG, "onGetPoiResult :error :NETWORK_TIME_OUT ");
                showReverseFailed();
            } else if (poiResult.error == SearchResult.ERRORNO.NETWORK_ERROR) {
                Logger.info(TAG, "onGetPoiResult :error :NETWORK_ERROR ");
                showReverseFailed();
            }

        }
        poiAdapter.notifyDataSetChanged();
        // Registers this activity with the location service again after every search answer.
        locationService.registerListener(this);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        Logger.debug(TAG, "onGetReverseGeoCodeResult ");
        // A null or failed answer leaves poiItems untouched, so any earlier rows stay and the
        // message shows only when the list is empty.
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showReverseFailed();

        } else {
            List<PoiInfo> list = result.getPoiList();
            if (list == null) {
                showReverseFailed();
            } else {
                // Nearby places replace the list; unlike search results, their BIPoiInfo holds
                // only name and address, with no city or coordinates.
                poiItems.clear();
                for (PoiInfo poi : list) {
                    BIPoiInfo biPoiInfo = new BIPoiInfo();
                    String poiFullStr = poi.address;
                    String poiNameStr = poi.name;
                    biPoiInfo.setName(poiNameStr);
                    biPoiInfo.setAddress(poiFullStr);
                    HashMap<String, Object> item = new HashMap<String, Object>();
                    item.put("poiName", poiNameStr);
                    item.put("address", poiFullStr);
                    item.put("poiObject", biPoiInfo);
                    Logger.debug(TAG, "nearyby POI : " + poiNameStr + " " + poiFullStr);
                    poiItems.add(item);

                }
                // An empty place list leaves poiItems empty, so the empty view shows in whatever
                // state it was last set to.
                poiAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Detail results are never requested in this class, so this callback does nothing.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult arg0) {
    }

    /**
     * Forward geocoding is not used; only reverse geocoding is requested.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {
        return;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Back from onPause before the first usable fix, the next fix must reach the page again.
        locationService.registerListener(this);
    }

    @Override
    public void onPause() {
        // Search objects are released whenever the page leaves the foreground. The location
        // listener is dropped too, and onResume registers it again.
        if (null != geoCoder) {
            geoCoder.destroy();
        }
        if (null != poiSearch) {
            poiSearch.destroy();
        }

        locationService.unregisterListener(this);
        super.onPause();
    }


    /**
     * 给用户提示没有查询到地址
     */
    private void showNotFound() {
        // hideAll first clears the previous state; then the not-found message is shown, and a tap
        // on it runs search again with the current text.
        emptyWarnView.hideAll();
        emptyWarnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        emptyWarnView.setMessage(R.string.location_acitvity_nofound);
        emptyWarnView.setImage(R.drawable.warn_empty);
    }


    /**
     * 搜索反查失败
     */
    private void showReverseFailed() {
        // Shown on empty input, timeouts, network errors and failed reverse geocodes; tapping
        // retries search, which on empty input comes straight back here.
        emptyWarnView.hideAll();
        emptyWarnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        emptyWarnView.setMessage(R.string.location_acitvity_reversefail);
        emptyWarnView.setImage(R.drawable.warn_empty);
    }


    /**
     * 定位失败
     */
    private void showLocationFailed() {
        Logger.info(TAG, "location failed !");
        // Unlike the other two states, the image is the load-error one, and a tap goes to
        // handleLocationError rather than to search.
        emptyWarnView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleLocationError(BDLocation.TypeServerError);
            }
        });

        emptyWarnView.hideAll();
        emptyWarnView.setMessage(R.string.location_activity_locationfail);
        emptyWarnView.setImage(R.drawable.warn_empty_load_error);
    }

    /**
     * Loading state, used at startup and at the start of every search until the answer arrives.
     */
    private void resetWarnView() {
        emptyWarnView.hideAll();
        emptyWarnView.setLoading(true);
    }

    /**
     * 用户输入改变事件
     */
    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }


    @Override
    public void onTextChanged(CharSequence text, int start, int before,
                              int count) {
        // Clearing the box returns to the nearby list by reverse-geocoding lastLocation again; any
        // other text, or an empty box before the first fix, goes to search.
        if (TextUtils.isEmpty(text) && lastLocation != null) {
            reverseGeocode(lastLocation);
            return;
        }

        search();
    }


    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        LocationInfo config = new LocationInfo();
        // A missing fix or a server-error fix falls back to the location the framework last
        // stored, which may be null.
        if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError) {
            config = FrameworkManager.getInstance().getLocationResult();
        } else {
            config = LocationInfo.fromLocation(bdLocation);
        }
        this.lastLocation = config;
        if (null == lastLocation) {
            handleLocationError(BDLocation.TypeServerError);
        } else {
            /**
             * 反查坐标关系
             */
            reverseGeocode(lastLocation);
            // After a usable fix the service is stopped, so later list refreshes reuse
            // lastLocation rather than new fixes.
            locationService.stop();
        }
    }

    /**
     * locType is not used; every caller gets the location-failure state.
     */
    public void handleLocationError(int locType) {
        showLocationFailed();
    }

    @Override
    protected void onDestroy() {
        // Stops the location service when the screen goes away; onPause has already unregistered
        // the listener.
        locationService.stop();
        super.onDestroy();
    }
}
