/*
 * Holds a user's wealth counters as five ints and writes all five into an Android Parcel; the
 * class does no arithmetic on them, so no relation between durian and totalDurian is enforced
 * here.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class WealthProtocol  implements Parcelable {

	//用户金币数量
	int balance;

	//用户钻石数量
	int diamond;

	int durian;

	int totalDurian;

	//用户接受的礼物数
	int receiveGiftNum;

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public int getDiamond() {
		return diamond;
	}

	public void setDiamond(int diamond) {
		this.diamond = diamond;
	}

	public int getDurian() {
		return durian;
	}

	public void setDurian(int durian) {
		this.durian = durian;
	}

	public int getTotalDurian() {
		return totalDurian;
	}

	public void setTotalDurian(int totalDurian) {
		this.totalDurian = totalDurian;
	}

	public int getReceiveGiftNum() {
		return receiveGiftNum;
	}

	public void setReceiveGiftNum(int receiveGiftNum) {
		this.receiveGiftNum = receiveGiftNum;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeValue(balance);
		out.writeValue(diamond);
		out.writeValue(durian);
		out.writeValue(totalDurian);
		out.writeValue(receiveGiftNum);
	}

	public static final Parcelable.Creator<WealthProtocol> CREATOR = new WealthProtocolCreator();
}
