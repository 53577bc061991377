/*
 * Parcelable creator that rebuilds PersonalFavoriteFragment.ImageDetailDataGenerator objects from
 * a Parcel and allocates arrays of them; the untyped interface methods just delegate to the typed
 * helpers below.
 */
package com.baidu.image.fragment.personal;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageDetailDataCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return fromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return newGeneratorArray(size);
  }

  public PersonalFavoriteFragment.ImageDetailDataGenerator fromParcel(Parcel parcel)
  {
    // The generator's Parcel constructor reads the fields back in the order they were written.
    return new PersonalFavoriteFragment.ImageDetailDataGenerator(parcel);
  }

  public PersonalFavoriteFragment.ImageDetailDataGenerator[] newGeneratorArray(int size)
  {
    // Every element of the new array starts as null.
    return new PersonalFavoriteFragment.ImageDetailDataGenerator[size];
  }
}
