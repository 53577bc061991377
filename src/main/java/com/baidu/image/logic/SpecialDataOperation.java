/*
 * Keeps ChoiceTagProtocol tags split into pages of two and cycles through those pages, returning
 * each page as a JSON string from GsonUtil. Two independent cursors walk the same pages. tagIndex
 * moves through nextTag, which also keeps the text for getChoiceList, and pageIndex moves through
 * nextPageText. The state travels in a Parcel, written here and read back by
 * SpecialDataOperationCreator in the same field order.
 */
package com.baidu.image.logic;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.framework.utils.GsonUtil;
import com.baidu.image.protocol.ChoiceTagProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialDataOperation implements Parcelable {
    Integer tagIndex = 0;
    /**
     * Starts at -1 so that the first nextPageText call returns page 0.
     */
    Integer pageIndex = -1;
    String currentText = "";
    List<ChoiceTagProtocol> tags = new ArrayList<ChoiceTagProtocol>();
    Map<Integer, List<ChoiceTagProtocol>> pages = new HashMap<Integer, List<ChoiceTagProtocol>>();

    private int pageCount = 0;
    private int pageSize = 2;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match readOperation field for field; reordering either side
        // misreads the parcel.
        dest.writeList(tags);
        dest.writeInt(tagIndex);
        dest.writeString(currentText);
        dest.writeMap(pages);
        dest.writeInt(pageIndex);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public static final Parcelable.Creator CREATOR = new SpecialDataOperationCreator(); 

	public void setTags(List<ChoiceTagProtocol> tags) {
		this.tags.clear();
		this.tags.addAll(tags);
		this.splitIntoPages(this.tags);
	}
	
	public void resetIndex() {
		tagIndex = 0;
	}

	public String nextTag() {
		// tagIndex starts at 0, so the first call already moves to page 1; with 3 pages,
		// successive calls give 1, 2, 0, 1.
		if (tagIndex < getPageCount() - 1) {
			tagIndex++;
		} else {
			tagIndex = 0;
		}
		
		currentText = formatPage(tagIndex);
		return currentText;
	}
	
	/**
	 * 最近一次nextTag得到的选择列表
	 */
	public String getChoiceList() {
		return currentText;
	}

	private String formatPage(int index) {
		return GsonUtil.toJson(this.getPage(index));
	}
	
	public String nextPageText() {
		if (pageIndex < getPageCount() - 1) {
			pageIndex++;
		} else {
			pageIndex = 0;
		}
		
		return formatPage(pageIndex);
	}
	
	public void splitIntoPages(List<ChoiceTagProtocol> items) {
		if (tags == null) {
			return;
		}
		
		pages.clear();
		// When items is the tags list itself, as it is from setTags, nothing is added again; any
		// other list is appended to the current tags.
		if (items != tags) {
			tags.addAll(items);
		}
		pageCount = this.countPages(tags.size());
		for (int i = 0; i < pageCount; i++) {
			this.fillPage(i);
		}
	}
	
	public int countPages(int totalCount) {
		// round up so that a partly filled last page is kept
		return (totalCount + pageSize - 1) / pageSize;
	}
	
	private void fillPage(int index) {
		int startIndex = index * pageSize;
		int endIndex = startIndex + pageSize;
		
		List<ChoiceTagProtocol> pageTags = new ArrayList<ChoiceTagProtocol>();
		while (startIndex < tags.size() && startIndex < endIndex) {
			if (startIndex < tags.size()) {
				pageTags.add(tags.get(startIndex));
				startIndex ++;
			}
		}
		
		pages.put(index, pageTags);
	}
	
	public List<ChoiceTagProtocol> getPage(int index) {
		return pages.size() > 0 ? pages.containsKey(index) ? pages.get(index) : null : null;
	}
	
	public int getPageCount() {
		return pages != null && pages.size() > 0 ? pages.size() : 0;
	}
}
