package com.baidu.image.operation;

import android.text.TextUtils;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.tagpicture.TagPictureRequest;
import com.baidu.image.protocol.tagpicture.TagPictureResponse;

public class TagPictureOperation extends NormalOperation {
    
    private String text;
    
    public TagPictureOperation(String text) {
        this.text = text;
    }

    @Override
    protected boolean doWork() {
        // Null or empty text: no request, no callback, and the operation fails.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        TagPictureRequest request = new TagPictureRequest();
        request.setText(text);
        
        ProtocolWrapper<TagPictureResponse> protocol = 
                new ProtocolWrapper<TagPictureResponse>();
        TagPictureResponse response = protocol.send(request);
        
        // The result is delivered 50 ms after the response arrives. On an interrupt the interrupt
        // status is kept, the result is not delivered and the operation fails.
        try {
            // 延迟 50ms 再通知结果
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }

        onResponse(response);
        // Success needs a non-null response with code 0; the response is delivered either way.
        return (response != null && response.getCode() == 0);
    }

    @Override
    public String getTag() {
        return TagPictureOperation.class.getSimpleName();
    }

}
