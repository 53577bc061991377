/*
 * Rebuilds a Sticker from a Parcel for the Parcelable framework. Sticker.CREATOR and the nested
 * read in StickerDataCreator both use it.
 */
package com.baidu.image.protocol.sticker;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.StickerFace;

final class StickerCreator implements Parcelable.Creator<Sticker> {

        @Override
        public Sticker createFromParcel(Parcel in) {
            return readSticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return createStickerArray(size);
        }

        /**
         * Restores the fields in the order Sticker.writeToParcel wrote them. The three counters
         * are unboxed into the int setters, then readList appends the faces into the list the new
         * Sticker already holds, resolving elements through StickerFace's class loader.
         */
        public Sticker readSticker(Parcel in) {
            Sticker sticker = new Sticker();
            sticker.setTotalNum((Integer)in.readValue((int.class.getClassLoader())));
            sticker.setRn((Integer)in.readValue((int.class.getClassLoader())));
            sticker.setCurNum((Integer)in.readValue((int.class.getClassLoader())));
            in.readList(sticker.getFaces(), StickerFace.class.getClassLoader());
            
            return sticker;
        }

        public Sticker[] createStickerArray(int size) {
            return (new Sticker[size]);
        }
    }
