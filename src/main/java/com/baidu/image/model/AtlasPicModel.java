/*
 * Wraps one PicProtocol with an enabled flag and a page position, and can travel in a Parcel. The
 * page predicates treat totalPages as the page count and currentPage as a one-based position, with
 * -1 in both meaning not set.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;

public class AtlasPicModel implements Parcelable {

    public static final Creator<AtlasPicModel> CREATOR = new AtlasPicModelCreator();

    private PicProtocol picProtocol;

    private boolean enabled = true;

    private int index = 0;

    private boolean fromAlbum;

    /**
     * -1 marks an unset page; with totalPages also -1, isSinglePage is true and isFirstPage and
     * isLastPage are false.
     */
    private int currentPage = -1;

    private int totalPages = -1;

    /**
     * Reads in the exact order writeToParcel writes; the boxed results are unboxed, so each value
     * must have been written non-null.
     */
    AtlasPicModel(Parcel in) {
        picProtocol = (PicProtocol)in.readValue(PicProtocol.class.getClassLoader());
        enabled = (Boolean) in.readValue(boolean.class.getClassLoader());
        currentPage = (Integer) in.readValue(int.class.getClassLoader());
        totalPages = (Integer) in.readValue(int.class.getClassLoader());
    }


    public AtlasPicModel(PicProtocol picProtocol) {
        this.picProtocol = picProtocol;
    }

    public PicProtocol getPicProtocol() {
        return picProtocol;
    }

    /**
     * Returns the same field as getPicProtocol.
     */
    public PicProtocol getProtocol() {
        return picProtocol;
    }

    public void setPicProtocol(PicProtocol picProtocol) {
        this.picProtocol = picProtocol;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean selected) {
        this.enabled = selected;
    }

    public void setFromAlbum(boolean fromAlbum) {
        this.fromAlbum = fromAlbum;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(picProtocol);
        parcel.writeValue(enabled);
        parcel.writeValue(currentPage);
        parcel.writeValue(totalPages);
    }

    /**
     * Example: totalPages of 1, 0 or -1 all count as a single page.
     */
    public boolean isSinglePage() {
        return totalPages <= 1;
    }

    public boolean isMultiPage() {
        return totalPages > 1;
    }

    /**
     * With totalPages 5, a currentPage of 0 or 1 is first; a single-page model is never first.
     */
    public boolean isFirstPage() {
        return isMultiPage() && currentPage <= 1;
    }

    /**
     * With totalPages 5, only currentPage 5 is last; a currentPage beyond totalPages is neither
     * first nor last.
     */
    public boolean isLastPage() {
        return isMultiPage() && currentPage == totalPages;
    }
}
