/*
 * Gathers the fields of a complaint report: reporter uid and guid, pid and url of the reported
 * item, reason and tags, the reported comment's id, content and author uid, and an int typeId.
 * Callers fill it through setters, and writeToParcel flattens all ten fields in declaration order
 * for CREATOR to rebuild.
 */
package com.baidu.image.protocol.reportcomplaint;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportComplaintRequest implements Parcelable {

    String uid;
    String guid;
    String pid;
    String url;
    String reason;
    String tags;
    String commentId;
    /**
     * commentContent and commentUid have setters but no getters, yet both are still written into
     * the parcel.
     */
    String commentContent;
    String commentUid;
    /**
     * The only int field. It stays 0 when never set, and writeValue boxes it as an Integer.
     */
    int typeId;

    public static final Parcelable.Creator<ReportComplaintRequest> CREATOR = new ReportComplaintRequestCreator();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentUid(String commentUid) {
        this.commentUid = commentUid;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(uid);
        dest.writeValue(guid);
        dest.writeValue(pid);
        dest.writeValue(url);
        dest.writeValue(reason);
        dest.writeValue(tags);
        dest.writeValue(commentId);
        dest.writeValue(commentContent);
        dest.writeValue(commentUid);
        dest.writeValue(typeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
