/*
 * Rebuilds a sticker Data object from a Parcel. It backs Data.CREATOR and is invoked when
 * GetStickerResponseCreator reads its payload.
 */
package com.baidu.image.protocol.sticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.StickerFaceChange;

final class StickerDataCreator implements Parcelable.Creator<Data> {

        @Override
        public Data createFromParcel(Parcel in) {
            return readData(in);
        }

        @Override
        public Data[] newArray(int size) {
            return createDataArray(size);
        }

        /**
         * Reads the nested Sticker first, which hands off to Sticker.CREATOR, then appends the
         * face changes into the list Data created at construction. Swapping these two reads would
         * misalign the stream produced by Data.writeToParcel.
         */
        public Data readData(Parcel in) {
            Data data = new Data();
            data.setSticker((Sticker)in.readValue((Sticker.class.getClassLoader())));
            in.readList(data.getFaceChange(), StickerFaceChange.class.getClassLoader());
            return data;
        }

        public Data[] createDataArray(int size) {
            return (new Data[size]);
        }
    }
