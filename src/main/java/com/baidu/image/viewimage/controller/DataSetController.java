/*
 * Base controller that turns a JSON response string into list items and reports them to a
 * ResultListener, while holding the CollectionModel the list reads. Subclasses supply parseModel
 * and createItem, and collectionModel must be set before most methods run. beginRefresh sets
 * loadMode to 0 and startLoadMore sets it to 1, and the result handlers pass the derived
 * isLoadingMore flag to the listener. hasMore drops to false when handleHttpResult gets an empty
 * load-more page or handleSimpleResult gets any empty page, and any non-empty page sets it back to
 * true. Reloading and cancelling are delegated to the ModelHandleAdapter singleton with this
 * controller as argument.
 */
package com.baidu.image.viewimage.controller;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.image.utils.TimeUtils;
import com.baidu.image.R;
import com.baidu.image.viewimage.exception.HttpEmptyResponseException;
import com.baidu.image.viewimage.exception.IdentityException;
import com.baidu.image.viewimage.exception.WithMsgException;
import com.baidu.image.viewimage.model.DisplayItem;
import com.baidu.image.viewimage.model.ModelHandleAdapter;
import com.baidu.image.viewimage.model.WallListItem;
import com.baidu.image.viewimage.model.json.JSONCollectionModel;
import com.baidu.image.viewimage.model.json.JSONDisplayItem;
import com.baidu.image.viewimage.model.json.JSONNewsImageItem;
import com.baidu.image.viewimage.model.json.JSONNewsImageListModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 数据控制器
 */
public abstract class DataSetController<J extends JSONDisplayItem, T extends DisplayItem> implements DataSource {

	static final String TAG = DataSetController.class.getSimpleName();
	/**存储数据的实体类*/
	protected CollectionModel<T> collectionModel;
    /**加载模式：0 为刷新，1 为加载更多*/
	protected int loadMode = 0;
	
	protected boolean hasMore = true;
	
	protected Context context = null;
	
	boolean refreshed = false;
	
	protected Handler handler = null;

	private long requestTime = -1;
	
	boolean initialized = false;
	
	boolean enabled = true;
	
	private int itemSize = 0;
	
	int pageIndex = 0;
    
    /**
     * Mids already turned into items since the last refresh, used as a set with null values; it
     * persists across load-more pages, so a mid repeated on a later page is dropped.
     */
    private HashMap seenMids = new HashMap();
	
	protected ResultListener<T> resultListener = new DefaultResultListener(this);
	
	/**
	 * Always None from the shown constructor.
	 */
	final IncMode incMode;
	
	public DataSetController(Context context, Handler handler) {	
		this.context = context;
		this.handler = handler;
		incMode = IncMode.None;
	}

	/**
	 * 修改handler
	 * @param handler 新的handler
	 * @return 旧的handler
	 */
	public final Handler replaceHandler(Handler handler) {
		Handler last = this.handler;
		this.handler = handler;
		return last;
	}
	
	public final DataSetController<?, ?> getController() {
		return this;
	}
	
	public T getItem(int index){
		if(index >=0 && index < collectionModel.getTotalCount())
			return collectionModel.getCollectionItems().get(index);
		return null;
	}

	/**
	 * The position is computed by the caller; a null result is skipped by handleHttpResult but
	 * added as is by handleSimpleResult.
	 */
	public abstract T createItem(J jsonItem, int position);

	@Override
	public final void handleHttpResult(String jsonResult) {
		JSONCollectionModel<J> jaonModel = parseModel(jsonResult);// 解析
		if (jaonModel != null) {
		    // A null or 0 status counts as success; -5 and -20 both map to an IdentityException
		    // with the invalid_token text, and any other code to a WithMsgException carrying desc
		    // or an empty string.
		    Integer code = jaonModel.getStatus();
            if(code!=null&&code!=0){
                if(code==-5){
                    resultListener.onError(new IdentityException(context.getResources().getString(R.string.invalid_token)));
                }else if(code==-20){
                    resultListener.onError(new IdentityException(context.getResources().getString(R.string.invalid_token)));
                }else{
                    String desc = jaonModel.getDesc();
                    if(TextUtils.isEmpty(desc)){
                        desc="";
                    }
                    resultListener.onError(new WithMsgException(desc));
                }
                
            }else{           
    			ArrayList<T> items = new ArrayList<T>();
    			itemSize = 0;
    			int j = 0;
    			boolean isLoadingMore = isLoadingMore();
    			itemSize = jaonModel.getItemSize();
    			// An empty page ends paging only during load-more; an empty refresh leaves hasMore
    			// unchanged and still calls onLoaded with an empty list.
    			if (itemSize == 0) {
    				if (isLoadingMore) {
    					hasMore = false;
    				}
    				resultListener.onLoaded(items, isLoadingMore);
    			}
    			else {
    				hasMore = true;
    				// 新闻情况结果可能导致新闻条数，根据需要单独处理
    				if (jaonModel instanceof JSONNewsImageListModel) {			
    					int beginPosition = 0;
    					// When loading more, positions continue after the news contents of all
    					// loaded items, which are cast to WallListItem. Each item's position is
    					// the running count of news contents before it: a refresh page whose items
    					// hold 3 and 2 contents gives positions 0 and 3.
    					if (isLoadingMore) {
    						for (int i = 0; i < collectionModel.getTotalCount(); i++) {
    							beginPosition += ((WallListItem) collectionModel.getItemAt(i)).getJSONNewsImageItem().getNewsContents().size();
    						}
    					}
    					
    					j = beginPosition;
    					for (int i = 0; i < itemSize; i++) {
    						T item = createItem(jaonModel.getJsonItemAt(i), j);
    						if (item != null) {
    							items.add(item);
    						}
    		
    						JSONNewsImageListModel newsImageListModel = (JSONNewsImageListModel) jaonModel;
    						JSONNewsImageItem newsImageItem = newsImageListModel.getJsonItemAt(i);
    						j += newsImageItem.getNewsContents().size();
    					}
    				}
    				else {
					    // A refresh forgets the seen mids; load-more starts positions at the
					    // current item count.
					    int beginPosition = 0;
                        if (!isLoadingMore) {
                            seenMids.clear();
                        } else {
                            beginPosition = collectionModel.getTotalCount();
                        }

                        j = 0;
                        for (int i = 0; i < itemSize; i++) {
                            JSONDisplayItem displayItem = jaonModel.getJsonItemAt(i);
                            // Null entries are skipped without advancing j, so positions stay
                            // contiguous.
                            if (displayItem == null) {
                                continue;
                            }
                            String mid = displayItem.getMid();
                            // 有 mid 的条目按 mid 去重
                            if (mid != null && mid.trim().length() > 0) {
                                // Repeated mids are also skipped without advancing j: with 20
                                // items loaded, a page with mids m1, m1, m2 gives positions 20 and
                                // 21. A mid is recorded even if createItem returned null, and null
                                // or blank mids are never deduplicated.
                                if (seenMids.containsKey(mid)) {
                                    continue;
                                }
                                T item = createItem(jaonModel.getJsonItemAt(i), beginPosition + j);
                                if (item != null) {
                                    items.add(item);
                                }
                                seenMids.put(mid, null);
                            } else {
                                T item = createItem(jaonModel.getJsonItemAt(i), beginPosition + j);
                                if (item != null) {
                                    items.add(item);
                                }
                            }
                            // j counts every kept entry, ones createItem rejected included, so a
                            // null from createItem still uses up a position.
                            j++;
                        }				
    				}
    				String  msg = "handleHttpResult, len = " + itemSize;
    				resultListener.onLoaded(items, isLoadingMore);
    			}
            }
		}
		else {
			String msg = "jaonModel == null " + jsonResult;
			resultListener.onError(new HttpEmptyResponseException());
		}
	}
	
	@Override
	public final DataStateHolder getListener() {
		return resultListener;
	}
	
	public  abstract JSONCollectionModel<J> parseModel(String jsonResult);
	
	public String getCacheKey(){
	    return null;
	}

	public int getCount() {
		if (collectionModel == null) {

			return 0;
		}
		return collectionModel.getTotalCount();
	}

	/**
	 * Simpler variant with no status check and no mid dedup: positions are page indexes 0 to n-1,
	 * null items are added as is, and a null parse result produces no callback at all.
	 */
	public void handleSimpleResult(String jsonResult) {
		{
			JSONCollectionModel<J> jaonModel = parseModel(jsonResult);
			if (jaonModel != null) {
				ArrayList<T> items = new ArrayList<T>();
				boolean isLoadingMore = isLoadingMore();
				int itemSize = jaonModel.getItemSize();
				if (itemSize == 0) {
					hasMore = false;
					resultListener.onLoadedSimple(items, isLoadingMore);
				}
				else {
					hasMore = true;
					for (int i = 0; i < itemSize; i++) {
						T item = createItem(jaonModel.getJsonItemAt(i), i);
						items.add(item);
					}
					String msg = "handleHttpResult, len = " + itemSize;
					resultListener.onLoadedSimple(items, isLoadingMore);
				}
			}
		}
	
	}
	
	/**
	 * Removes only the first item whose mid equals the argument, with TextUtils.equals treating
	 * two nulls as equal, and returns its index, or -1.
	 */
	public final int removeByMid(String mid) {
		if (collectionModel != null) {
			for (int i = 0; i < collectionModel.getTotalCount(); i++) {
				if (TextUtils.equals(mid,
						collectionModel.getItemAt(i).getMid())) {
					collectionModel.removeListItem(i);
					return i;
				}
			}
		}

		return -1;
	}
	
	public final ArrayList<T> getItems() {
		return collectionModel.getCollectionItems();
	}

	public final ArrayList<T> getData() {
		return collectionModel.getCollectionItems();
	}

	public final int getLoadedCount() {
		return getCount();
	}

	public final boolean hasData() {
		return getCount() > 0;
	}

	public final boolean hasMore() {
		return hasMore;
	}

	public final long getRefreshTime() {
		return requestTime;
	}
	
	/**
	 * Sends message 10 to the handler, which must not be null, and switches to load-more mode;
	 * unlike beginRefresh it does not record requestTime.
	 */
	public final long startLoadMore() {
		handler.sendEmptyMessage(10);
		long time = TimeUtils.now();
		loadMode = 1;
		return time;
	}
	
	/**
	 * Records the request time, switches to refresh mode and resets the model's paging base to 0
	 * for the next request.
	 */
	@Override
	public final long beginRefresh() {
		final long time = TimeUtils.now();
		requestTime = time;
		loadMode = 0;
		collectionModel.resetBaseCount();
		return time;
	}
	
	public final int getReqStartNo() {
		return collectionModel.getReqStartNo();
	}
	
	public int getPageSize() {
		int size = 20;
		return size;
	}
	
	public final boolean isLoadingMore() {
		return loadMode == 1;
	}
	
	public boolean hasMoreData() {
		return hasMore;
	}

	@Override
	public final void onStop() {
	}
	
	public final boolean isRefreshed() {
		return refreshed;
	}
	
	@Override
	public final int getTaskType() {
		return 101;
	}
	
	public final long getRequestTime() {
		return requestTime;
	}
	
	/**
	 * hasMore, requestTime and seenMids are left as they are.
	 */
	public final void reset() {
		if(collectionModel != null){
			collectionModel.clear();
		}
		
		loadMode = 0;
		refreshed = false;
	}
	
	/**
	 * 换上 handler，从本地数据重新载入
	 */
	public final void reload(Handler handler) {
		// The handler swap and reset come first, so the collection is already empty and loadMode
		// is 0 when refreshFromPreload is called.
		replaceHandler(handler);
		reset();
		ModelHandleAdapter.getInstance().refreshFromPreload(context, this);
	}

	public final void cancelRequest() {
		ModelHandleAdapter.getInstance().cancelTask(context, this);
	}

	/**
	 * Only None is used in this class.
	 */
	public enum IncMode {
	    None, RefreshInc, LoadNextInc, BothInc
	}
}
