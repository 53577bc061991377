/*
 * Fetches wealth data for the "detail" position and turns the payload into a WealthModel. It
 * stores the model in the local wealth database, then hands it to registerSubscriber.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.model.WealthModel;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.mywealth.BrowseMyWealthRequest;
import com.baidu.image.protocol.mywealth.BrowseMyWealthResponse;

public class BrowseMyWealthOperation extends NormalOperation {
    @Override
    protected boolean doWork() {

        BrowseMyWealthRequest request = new BrowseMyWealthRequest();
        request.setPos("detail");

        final BrowseMyWealthResponse response = new ProtocolWrapper<BrowseMyWealthResponse>()
                .send(request);
        // A null response and a response without data both count as failure. Nothing is saved in
        // that case, so the cached wealth is left as it was.
        if (response != null && response.getData() != null) {
            WealthModel model = new WealthModel();
            model.setGiftInfos(response.getData().getGiftInfo());
            // The server's wealth payload becomes the model's protocol, and the discount sign
            // becomes its title.
            model.setProtocol(response.getData().getWealth());
            model.setTitle(response.getData().getDiscountSign());
            BaiduImageApplication.getInstance().getDataManager().getWealthDb().saveWealth(model);
            // Saving comes first, so the database already holds this model when it is passed on.
            registerSubscriber(model);
            return true;
        }
        return false;
    }

    @Override
    public String getKey() {
        return "BrowseMyWealthOperation";
    }

}
