/*
 * Rebuilds a PutPicCommentResponse from a Parcel by reading code, msg and a nested Data in that
 * order, and the Creator methods forward to readResponse and createArray.
 */
package com.baidu.image.protocol.putpiccomment;

import android.os.Parcel;

final class PutPicCommentResponseCreator implements
		android.os.Parcelable.Creator<PutPicCommentResponse> {

	@Override
	public PutPicCommentResponse createFromParcel(Parcel in)
	{
		return readResponse(in);
	}

	@Override
	public PutPicCommentResponse[] newArray(int size)
	{
		return createArray(size);
	}

	
	public PutPicCommentResponse readResponse(Parcel in) {
		PutPicCommentResponse instance = new PutPicCommentResponse();
		// int.class has no class loader, so null is passed here, which is enough because a boxed
		// Integer needs no class lookup.
		instance.code = ((Integer) in.readValue((int.class.getClassLoader())));

		instance.msg = ((String) in.readValue((String.class.getClassLoader())));

		instance.data = ((Data) in.readValue((Data.class.getClassLoader())));

		return instance;
	}

	
	
	
	
	

	public PutPicCommentResponse[] createArray(int size) {
		return (new PutPicCommentResponse[size]);
	}

}
