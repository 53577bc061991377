/*
 * Holds a user's wealth data (coins, rank, level, experience, points, title, a WealthProtocol and
 * a list of gift entries) as a mutable bean that can travel in a Parcel. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them. Adding or reordering a field
 * means changing both together.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.GiftInfoProtocol;
import com.baidu.image.protocol.WealthProtocol;

import java.util.ArrayList;
import java.util.List;

public class WealthModel implements Parcelable {

	private WealthProtocol protocol;

	private List<GiftInfoProtocol> giftInfos = new ArrayList<GiftInfoProtocol>();

	private int coins;
	private int rank;

	/**
	 * A new model starts level and experience at -1, while the other ints start at 0; a parcelled
	 * copy takes whatever values were written.
	 */
	private int level = -1;
	private int experience = -1;
	private int points;

	private String title;

	public WealthModel() {

	}

	protected WealthModel(Parcel in) {
		protocol = in.readParcelable(WealthProtocol.class.getClassLoader());
		// If a null list was written, createTypedArrayList returns null, which replaces the empty
		// default list.
		giftInfos = in.createTypedArrayList(GiftInfoProtocol.CREATOR);
		coins = in.readInt();
		rank = in.readInt();
		level = in.readInt();
		experience = in.readInt();
		points = in.readInt();
		title = in.readString();
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public WealthProtocol getProtocol() {
		return protocol;
	}

	public int getRank() {
		return rank;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setProtocol(WealthProtocol protocol) {
		this.protocol = protocol;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns the held list itself, so a caller's changes alter this model.
	 */
	public List<GiftInfoProtocol> getGiftInfos() {
		return giftInfos;
	}

	public void setGiftInfos(List<GiftInfoProtocol> giftInfos) {
		this.giftInfos = giftInfos;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable stores the class name with the value, so the reader must pass a class
		// loader that can find WealthProtocol.
		dest.writeParcelable(protocol, flags);
		dest.writeTypedList(giftInfos);
		dest.writeInt(coins);
		dest.writeInt(rank);
		dest.writeInt(level);
		dest.writeInt(experience);
		dest.writeInt(points);
		dest.writeString(title);
	}

	public static final Creator<WealthModel> CREATOR = new WealthModelCreator();
}
