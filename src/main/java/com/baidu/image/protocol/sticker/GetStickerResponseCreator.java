/*
 * Rebuilds a GetStickerResponse from a Parcel: a status code, a message and a sticker Data
 * payload.
 */
package com.baidu.image.protocol.sticker;

import android.os.Parcel;
import android.os.Parcelable;

final class GetStickerResponseCreator implements Parcelable.Creator<GetStickerResponse> {

        @Override
        public GetStickerResponse createFromParcel(Parcel in) {
            return readGetStickerResponse(in);
        }

        @Override
        public GetStickerResponse[] newArray(int size) {
            return createGetStickerResponseArray(size);
        }

        public GetStickerResponse readGetStickerResponse(Parcel in) {
            GetStickerResponse r = new GetStickerResponse();
            
            r.code = (Integer)in.readValue((int.class.getClassLoader()));
            r.msg = (String)in.readValue((String.class.getClassLoader()));
            
            // This resolves to the sticker package's Data through its class loader. That runs
            // StickerDataCreator, which in turn calls StickerCreator for the nested Sticker, so
            // this one read rebuilds the whole payload tree.
            r.data = (Data)in.readValue((Data.class.getClassLoader()));
            return r;
        }

        public GetStickerResponse[] createGetStickerResponseArray(int size) {
            return (new GetStickerResponse[size]);
        }
    }
