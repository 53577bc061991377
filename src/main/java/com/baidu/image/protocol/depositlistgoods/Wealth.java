/*
 * Holds three int values, balance, diamond and durian, and writes them into a Parcel in that
 * order.
 */
package com.baidu.image.protocol.depositlistgoods;

import android.os.Parcel;
import android.os.Parcelable;

public class Wealth implements Parcelable {
	int balance;

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	int diamond;

	public int getDiamond() {
		return diamond;
	}

	public void setDiamond(int diamond) {
		this.diamond = diamond;
	}

	int durian;

	public int getDurian() {
		return durian;
	}

	public void setDurian(int durian) {
		this.durian = durian;
	}

	public static final Parcelable.Creator<Wealth> CREATOR = new WealthCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue boxes each int and writes a type tag before it, so the reader must take the
		// three back in this exact order.
		dest.writeValue(balance);
		dest.writeValue(diamond);
		dest.writeValue(durian);
	}
}
