/*
 * Carries eight request values, the Strings uid, actid, picid, guid, tn and tag and the ints pn
 * and app, and parcels them as tagged values in declaration order. Its CREATOR, an
 * OperationPageRequestCreator, has to read them back in that same sequence.
 */
package com.baidu.image.protocol.operationpage;

import android.os.Parcel;
import android.os.Parcelable;

public class OperationPageRequest implements Parcelable {
  String uid;
  String actid;
  String picid;
  String guid;
  int pn;
  String tn;
  int app;
  String tag;

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public String getActid() {
    return actid;
  }

  public void setActid(String actid) {
    this.actid = actid;
  }

  public String getPicid() {
    return picid;
  }

  public void setPicid(String picid) {
    this.picid = picid;
  }

  public String getGuid() {
    return guid;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }

  public int getPn() {
    return pn;
  }

  public void setPn(int pn) {
    this.pn = pn;
  }

  public String getTn() {
    return tn;
  }

  public void setTn(String tn) {
    this.tn = tn;
  }

  public int getApp() {
    return app;
  }

  public void setApp(int app) {
    this.app = app;
  }

  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  /**
   * The order uid, actid, picid, guid, pn, tn, app, tag is the parcel layout. Because Strings and
   * ints are interleaved, a reader that left out guid would cast guid's String to Integer for pn,
   * throwing ClassCastException whenever guid is non-null.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(uid);
    dest.writeValue(actid);
    dest.writeValue(picid);
    dest.writeValue(guid);
    // writeValue boxes pn and app to Integer, so the reader must cast them back to Integer before
    // unboxing.
    dest.writeValue(pn);
    dest.writeValue(tn);
    dest.writeValue(app);
    dest.writeValue(tag);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<OperationPageRequest> CREATOR =
      new OperationPageRequestCreator();
}
