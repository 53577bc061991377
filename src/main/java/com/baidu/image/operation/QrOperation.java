/*
 * Asks the server for a QR code for a guid and posts only the returned QR url string as a tagged
 * event.
 */
package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.qr.QRCodeProtocolResponse;
import com.baidu.image.protocol.qr.QRCodeRequest;

public class QrOperation extends NormalOperation {
    private String guid;
    /**
     * Used as the tag, so every QrOperation shares one tag regardless of guid.
     */
    private String description = "QROperation";
    
    public QrOperation(String guid) {
        this.guid = guid;
    }
    
    @Override
    protected boolean doWork() {
        QRCodeRequest request = new QRCodeRequest();
        request.setGuid(guid);
        // geturl is fixed at 1 for every request.
        request.setGeturl(1);
        ProtocolWrapper<QRCodeProtocolResponse> wrapper = new ProtocolWrapper<QRCodeProtocolResponse>();
        QRCodeProtocolResponse resp = wrapper.send(request);
        // A code of -1 posts no event at all, so listeners hear nothing in that case.
        if (resp.getCode() != -1) {
            postTaggedEvent(resp.getData().getQrurl());
        }
        return false;
    }

	@Override
	public String getTag() {
		return description;
	}
}
