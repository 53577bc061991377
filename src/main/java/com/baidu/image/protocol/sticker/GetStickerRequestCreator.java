/*
 * Rebuilds a GetStickerRequest from a Parcel for the Parcelable framework, delegating to
 * readGetStickerRequest and createGetStickerRequestArray.
 */
package com.baidu.image.protocol.sticker;

import android.os.Parcel;
import android.os.Parcelable;

final class GetStickerRequestCreator implements Parcelable.Creator<GetStickerRequest> {

        @Override
        public GetStickerRequest createFromParcel(Parcel in) {
            return readGetStickerRequest(in);
        }

        @Override
        public GetStickerRequest[] newArray(int size) {
            return createGetStickerRequestArray(size);
        }

        /**
         * Reads plus and then type, matching writeToParcel. Each readValue result is cast to
         * Integer and unboxed into an int setter, so the stream must hold a non-null Integer at
         * both positions.
         */
        public GetStickerRequest readGetStickerRequest(Parcel in) {
            GetStickerRequest r = new GetStickerRequest();
            r.setPlus((Integer)in.readValue((int.class.getClassLoader())));
            r.setType((Integer)in.readValue((int.class.getClassLoader())));
            return r;
        }

        public GetStickerRequest[] createGetStickerRequestArray(int size) {
            return (new GetStickerRequest[size]);
        }
        
    }
