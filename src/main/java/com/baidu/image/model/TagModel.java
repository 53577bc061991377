/*
 * Tag model built around a TagProtocol whose word is the tag text, plus an integer type and an
 * optional user, and parcelable in that shape. The static factories map lists of like or tag
 * protocols to models. getWord, getName and their setters all read or write the same protocol
 * word, and the setters create the protocol when it is missing.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.baidu.image.protocol.LikeProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签Model
 */
public class TagModel implements Parcelable {

    public static final Creator<TagModel> CREATOR = new TagModelCreator();

    private TagProtocol tagProtocol;

    private int type = 0;

    private UserInfoProtocol userInfo;

    public TagModel() {
    }

    public TagModel(TagProtocol mTagProtocol) {
        setTagProtocol(mTagProtocol);
    }

    public TagModel(TagProtocol mTagProtocol, int type) {
        setTagProtocol(mTagProtocol);
        setType(type);
    }

    public TagModel(String word, int type) {
        tagProtocol = new TagProtocol();
        tagProtocol.setWord(word);
        setTagProtocol(tagProtocol);
        setType(type);
    }

    /**
     * The setType call passes the field's own default, so type stays 0: new TagModel("cat") has
     * word cat and type 0.
     */
    public TagModel(String word) {
        tagProtocol = new TagProtocol();
        tagProtocol.setWord(word);
        setTagProtocol(tagProtocol);
        setType(type);
    }

    TagModel(Parcel in) {
        // Reads the protocol, the user, then the type, matching writeToParcel; a parcelable
        // written as null comes back null.
        tagProtocol = in.readParcelable(getClass().getClassLoader());
        userInfo = in.readParcelable(UserInfoProtocol.class.getClassLoader());
        type = in.readInt();
    }

    /**
     * Makes one model per like, in input order. A like without user info yields a model with the
     * given type but no protocol, whose getWord returns an empty string. An empty input gives an
     * empty list.
     */
    public static List<TagModel> fromLikeProtocols(@NonNull List<LikeProtocol> likeProtocols, int type) {
        List<TagModel> models = new ArrayList<>();
        for (LikeProtocol like : likeProtocols) {
            TagModel model = new TagModel();
            model.setType(type);
            if (like.getUserInfo() != null) {
                model.setWord(like.getUserInfo().getUserName());
                model.setUserInfo(like.getUserInfo());
            }
            models.add(model);
        }
        return models;
    }

    /**
     * Stores each protocol as given rather than a copy, so later edits to a protocol show in its
     * model.
     */
    public static List<TagModel> fromTagProtocols(@NonNull List<TagProtocol> protocols, int type) {
        List<TagModel> models = new ArrayList<>();
        for (TagProtocol protocol : protocols) {
            models.add(new TagModel(protocol, type));
        }
        return models;
    }


    public String getWord() {
        // Returns an empty string, not null, when no protocol is set.
        return tagProtocol != null ? tagProtocol.getWord() : "";
    }

    public String getName() {
        return getWord();
    }

    public void setName(String name) {
        setWord(name);
    }

    public void setWord(String word) {
        // Creates a protocol on first use, so a model from the no-argument constructor can take a
        // word.
        if (tagProtocol == null) {
            tagProtocol = new TagProtocol();
        }
        tagProtocol.setWord(word);
        setTagProtocol(tagProtocol);
    }

    public TagProtocol getTagProtocol() {
        return tagProtocol;
    }

    public void setTagProtocol(TagProtocol tagProtocol) {
        this.tagProtocol = tagProtocol;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(tagProtocol, flags);
        dest.writeParcelable(userInfo, flags);
        dest.writeInt(type);
    }

    public UserInfoProtocol getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoProtocol userInfo) {
        this.userInfo = userInfo;
    }
}
