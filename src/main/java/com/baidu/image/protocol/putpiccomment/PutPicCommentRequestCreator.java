/*
 * Rebuilds a PutPicCommentRequest from a Parcel: createFromParcel delegates to readRequest, and
 * newArray delegates to createArray. readRequest reads six strings in the order uid, guid, picId,
 * text, commentId, ruid, and that order has to mirror the sender's write order.
 */
package com.baidu.image.protocol.putpiccomment;

import android.os.Parcel;

final class PutPicCommentRequestCreator implements
		android.os.Parcelable.Creator<PutPicCommentRequest> {

	@Override
	public PutPicCommentRequest createFromParcel(Parcel in)
	{
		return readRequest(in);
	}

	@Override
	public PutPicCommentRequest[] newArray(int size)
	{
		return createArray(size);
	}

	
	public PutPicCommentRequest readRequest(Parcel in) {
		PutPicCommentRequest instance = new PutPicCommentRequest();
		instance.uid = ((String) in.readValue((String.class.getClassLoader())));

		instance.guid = ((String) in.readValue((String.class.getClassLoader())));

		instance.picId = ((String) in.readValue((String.class.getClassLoader())));

		instance.text = ((String) in.readValue((String.class.getClassLoader())));
		// Adding a field means putting its read at the matching position both here and in the
		// writer.
		instance.commentId = ((String) in.readValue((String.class.getClassLoader())));
		instance.ruid = ((String) in.readValue((String.class.getClassLoader())));
		
		return instance;
	}

	
	
	
	
	

	public PutPicCommentRequest[] createArray(int size) {
		return (new PutPicCommentRequest[size]);
	}

}
