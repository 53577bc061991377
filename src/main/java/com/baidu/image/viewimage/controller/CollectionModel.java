/*
 * Ordered in-memory list of DisplayItem subclasses that a list controller fills page by page.
 * mTotalCount mirrors mCollectionItems.size() and is reset after each mutation, while mBaseCount
 * is a paging cursor that resetBaseCount, updateBaseCount and updatePage move and getReqStartNo
 * reports. DataOrder.BOTTOM_BOTTOM makes appendToList prepend pages and makes index 0 the last
 * item; every other order appends. Fetched pages are merged wholesale (refreshData), against
 * existing items by compareTo (mergeList, refreshDataIncMode) or by plain insertion, and the
 * insertList and mergeList methods empty the list they are given.
 */
package com.baidu.image.viewimage.controller;

import com.baidu.image.utils.CountFormatter;
import com.baidu.image.viewimage.model.DisplayItem;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class CollectionModel<T extends DisplayItem> {

    private static final String TAG = "CollectionModel";

    private final DataOrder mDataOrder;

    private int mTotalCount = 0;

    private int mBaseCount = 0;

    private ArrayList<T> mCollectionItems = new ArrayList<T>();

    public CollectionModel() {
        mDataOrder = DataOrder.TOP_TOP;
    }

    public CollectionModel(DataOrder dataOrder) {
        mDataOrder = dataOrder;
    }

    /**
     * With isNewCreate each source item has getImgContSign and CountFormatter.update called on it
     * and is then cast to T and added; otherwise refreshData copies the references. Either way the
     * new model has its own list but shares item objects with the source.
     */
    public CollectionModel(CollectionModel<T> collection, DataOrder dataOrder, boolean isNewCreate) {
        if (isNewCreate) {
            mCollectionItems.clear();
            Iterator<T> it = collection.getCollectionItems().iterator();
            while (it.hasNext()) {
                DisplayItem item = it.next();
                item.getImgContSign();
                CountFormatter.update();
                mCollectionItems.add((T) item);
            }
            mTotalCount = mCollectionItems.size();
        } else {
            refreshData(collection.getCollectionItems());
        }

        mDataOrder = dataOrder;
    }

    /**
     * BOTTOM_BOTTOM puts the first sizeToInsert fetched items at the front and other orders append
     * them; fetchedList is emptied in both cases.
     */
    protected void appendToList(ArrayList<T> fetchedList, int sizeToInsert) {
        if (mDataOrder == DataOrder.BOTTOM_BOTTOM) {
            insertListToTop(fetchedList, sizeToInsert);
        } else {
            insertListToBottom(fetchedList, 0, sizeToInsert);
        }
    }

    protected void clear() {
        mCollectionItems.clear();
        mTotalCount = 0;
    }

    protected ArrayList<T> getCollectionItems() {
        return mCollectionItems;
    }

    /**
     * BOTTOM_BOTTOM scans down from the last index, stopping above max(total - 20, 0), and returns
     * the item just before the lowest pending item found, else the last item; 5 items with pending
     * ones at 3 and 4 return item 2. Other orders scan the first 20 and return the item after the
     * highest pending index, or item 0 when 20 or more items hold none; 10 items with pending at 0
     * and 1 return item 2.
     */
    public T getFirstItem() {
        if (mTotalCount > 0) {
            if (mDataOrder == DataOrder.BOTTOM_BOTTOM) {
                int PAGE_SIZE = 20;
                int posChanged = -1;
                for (int i = mTotalCount - 1,
                        l = ((mTotalCount - PAGE_SIZE > 0) ? (mTotalCount - PAGE_SIZE) : 0);
                        i > l; i--) {
                    if (mCollectionItems.get(i).isPendingItem()) {
                        posChanged = i;
                    }
                }
                if (posChanged > 0) {
                    return mCollectionItems.get(posChanged - 1);
                } else {
                    return mCollectionItems.get(mTotalCount - 1);
                }
            } else {
                int PAGE_SIZE = 20;
                int posChanged = mTotalCount;
                for (int i = 0; i < PAGE_SIZE && i < mTotalCount; i++) {
                    if (mCollectionItems.get(i).isPendingItem()) {
                        posChanged = i;
                    }
                }
                if (posChanged >= PAGE_SIZE) {
                    return mCollectionItems.get(0);
                } else if (posChanged < mTotalCount - 1) {
                    return mCollectionItems.get(posChanged + 1);
                }
            }
        }
        return null;
    }

    /**
     * Indexes at or past mTotalCount give null rather than throwing.
     */
    public T getItemAt(int index) {
        if (index < mTotalCount) {
            return mCollectionItems.get(index);
        }
        return null;
    }

    public abstract String getOrderedNextId();

    /**
     * Default cursor id "0" unless a subclass overrides it.
     */
    public String getLastId() {
        return "0";
    }

    public int getReqStartNo() {
        String msg = "Current baseNo = " + mBaseCount;
        return mBaseCount;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    /**
     * In BOTTOM_BOTTOM pages are prepended, so the list's logical end is index 0.
     */
    public T getLastItem() {
        if (mTotalCount > 0) {
            if (mDataOrder == DataOrder.BOTTOM_BOTTOM) {
                return mCollectionItems.get(0);
            } else {
                return mCollectionItems.get(mTotalCount - 1);
            }
        }
        return null;
    }

    public boolean getReverseOrder() {
        return mDataOrder == DataOrder.BOTTOM_BOTTOM;
    }

    /**
     * Copies indices startIndex up to min(list size, size) - 1, so size acts as an end index, not
     * a count, when startIndex > 0. Example: a 5-item list with startIndex 2 and size 5 appends
     * items 2, 3 and 4.
     */
    protected void insertListToBottom(ArrayList<T> list, int startIndex, int size) {
        String msg = "insertListToBottom, insertCount = " + String.valueOf(size);
        int len = list.size();
        int offset = (len < size) ? len : size;
        for (int i = startIndex; i < offset; i++) {
            T item = list.get(i);
            mCollectionItems.add(item);
        }
        list.clear();

        mTotalCount = mCollectionItems.size();
    }

    /**
     * Walks the first min(list size, size) items backwards, inserting each at index 0, so they
     * keep their order at the front: [a, b, c] into [x] gives [a, b, c, x].
     */
    protected void insertListToTop(ArrayList<T> list, int size) {
        String msg = "insertListToTop, insertCount = " + size;
        int len = list.size();
        int offset = (len < size) ? len : size;
        for (int i = 0; i < offset; i++) {
            T item = list.get(offset - i - 1);
            mCollectionItems.add(0, item);
        }
        list.clear();

        mTotalCount = mCollectionItems.size();
    }

    /**
     * Appends at the end whatever the DataOrder.
     */
    void insertPendingItem(T item) {
        mCollectionItems.add(item);
        mTotalCount = mCollectionItems.size();
    }

    /**
     * Each incoming item is compared with compareTo only against the items present before the
     * call, since mTotalCount is not updated inside the loop, so repeats within otherCollection
     * are all added. Returns the number added; otherCollection is emptied.
     */
    protected int mergeList(ArrayList<T> otherCollection) {
        int count = 0;
        int totalInserted = otherCollection.size();
        ArrayList<T> list = new ArrayList<T>();
        for (int i = 0; i < totalInserted; i++) {
            T item = otherCollection.get(i);
            for (count = 0; count < mTotalCount; count++) {
                DisplayItem displayItem = mCollectionItems.get(count);
                if (displayItem.compareTo(item)) {
                    break;
                }
            }
            if (count == mTotalCount) {
                list.add(item);
            }
        }
        otherCollection.clear();
        if (list.size() > 0) {
            mCollectionItems.addAll(list);
        }

        mTotalCount = mCollectionItems.size();
        return list.size();
    }

    protected void refreshData(ArrayList<T> list) {
        mCollectionItems.clear();
        mCollectionItems.addAll(list);
        mTotalCount = mCollectionItems.size();
    }

    /**
     * An empty model is replaced wholesale and the fetched size returned. In BOTTOM_BOTTOM each
     * fetched item, in order, is looked up among the last fetchedSize existing items, and a
     * matching pending item takes the fetched data via copy; the first fetched item without a
     * match and all after it are appended to the end. Example: existing [..., A, B] and fetched
     * [A, B, C, D] append C and D and return 2; 0 when all match.
     */
    protected int refreshDataIncMode(ArrayList<T> fetchedList) {
        int count = 0;
        int fetchedSize = 0;
        if (mTotalCount == 0) {
            refreshData(fetchedList);
            count = fetchedList.size();
        } else {
            fetchedSize = fetchedList.size();
            if (mDataOrder == DataOrder.BOTTOM_BOTTOM) {
                for (; count < fetchedSize; count++) {
                    int checkingIndex = 0;
                    int startPos = mTotalCount - fetchedSize;
                    if (startPos < 0) {
                        startPos = 0;
                    }
                    checkingIndex = startPos;
                    T fetchedItem = fetchedList.get(count);
                    for (int i = startPos; i < mTotalCount; i++) {
                        T item = mCollectionItems.get(i);
                        if (item.compareTo(fetchedItem)) {
                            if (item.isPendingItem()) {
                                item.copy(fetchedItem);
                            }
                            break;
                        }
                        checkingIndex++;
                    }
                    if (checkingIndex == mTotalCount) {
                        break;
                    }
                }

                if (count < fetchedSize) {
                    int sizeToInsert = fetchedSize - count;
                    insertListToBottom(fetchedList, count, fetchedSize);
                    return sizeToInsert;
                }
            } else {
                // Walks fetched items from the last backwards, searching the first
                // min(fetchedSize, mTotalCount) existing items, and stops at the first with no
                // match; fetched items 0 through that index are appended. Example: existing [A, B,
                // C] and fetched [X, Y, A, B] append X and Y and return 2.
                for (count = fetchedSize - 1; count >= 0; count--) {
                    int iTime = 0;
                    while (iTime < fetchedSize && iTime < mTotalCount) {
                        T item = mCollectionItems.get(iTime);
                        if (!item.compareTo(fetchedList.get(count))) {
                            iTime++;
                        } else {
                            break;
                        }
                    }
                    if (iTime == fetchedSize || iTime == mTotalCount) {
                        break;
                    }
                }
                if (count >= 0) {
                    int sizeToInsert = count + 1;
                    insertListToBottom(fetchedList, 0, sizeToInsert);
                    return sizeToInsert;
                }
            }
            return 0;
        }
        return count;
    }

    /**
     * Matching here uses equals through ArrayList.removeAll, not compareTo as the merge methods
     * do.
     */
    protected boolean removeList(ArrayList<T> otherCollection) {
        boolean result = mCollectionItems.removeAll(otherCollection);
        if (result) {
            mTotalCount = mCollectionItems.size();
        }
        return result;
    }

    protected void removeListItem(int pos) {
        mCollectionItems.remove(pos);
        mTotalCount = mCollectionItems.size();
    }

    void resetBaseCount() {
        mBaseCount = 0;
    }

    /**
     * Moves the request start number to the current item count.
     */
    protected void updateBaseCount() {
        mBaseCount = mTotalCount;
    }

    protected void updatePage(int pageIncrement) {
        mBaseCount = mBaseCount + pageIncrement;
    }

    /**
     * 客户端数据顺序编排时用
     */
    public enum DataOrder {
        /**
         * Only BOTTOM_BOTTOM changes behavior in this class; the other three act alike.
         */
        TOP_TOP, TOP_BOTTOM, BOTTOM_TOP, BOTTOM_BOTTOM
    }

}
