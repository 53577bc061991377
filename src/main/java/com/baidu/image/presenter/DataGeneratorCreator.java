/*
 * Parcelable.Creator that rebuilds SpecialListPresenter.ImageDetailDataGenerator objects from a
 * Parcel through the generator's Parcel constructor, and allocates typed arrays when a Parcel
 * reads an array of them.
 */
package com.baidu.image.presenter;

import android.os.Parcel;
import android.os.Parcelable;

final class DataGeneratorCreator implements Parcelable.Creator<SpecialListPresenter.ImageDetailDataGenerator> {
	
	@Override
	public SpecialListPresenter.ImageDetailDataGenerator createFromParcel(Parcel paramParcel) {

		return this.createGenerator(paramParcel);
	}
	
	@Override
	public SpecialListPresenter.ImageDetailDataGenerator[] newArray(int paramInt) {

		return this.createGeneratorArray(paramInt);
	}
	
	public SpecialListPresenter.ImageDetailDataGenerator createGenerator(Parcel paramParcel) {
		SpecialListPresenter.ImageDetailDataGenerator generator = new SpecialListPresenter.ImageDetailDataGenerator(paramParcel);
		return generator;
	}
	
	public SpecialListPresenter.ImageDetailDataGenerator[] createGeneratorArray(int paramInt) {
		// Returns an array of the requested length whose elements are all null, for the caller to
		// fill.
		SpecialListPresenter.ImageDetailDataGenerator[] arrayOfImageDetailDataGenerator = new SpecialListPresenter.ImageDetailDataGenerator[paramInt];
		return arrayOfImageDetailDataGenerator;
	}
}
