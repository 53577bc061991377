/*
 * Refreshes the splash screen configuration and pre-downloads its images. It sends the stored
 * config key. When the server answers with data, it saves the new key to preferences and the
 * returned splash configs to the database. It then reads the configs back from the database and
 * downloads each one's image into the image cache unless that file already exists. Any exception
 * is caught and printed, and doWork returns true either way.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.framework.utils.FileHelper;
import com.baidu.image.framework.utils.HashUtil;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.SplashConfigs;
import com.baidu.image.protocol.getconfig.BrowseGetConfigRequest;
import com.baidu.image.protocol.getconfig.BrowseGetConfigResponse;

import java.io.File;
import java.util.List;

public class GetConfigOperation extends NormalOperation {

    @Override
    protected boolean doWork() {
        try {
            BrowseGetConfigRequest request = new BrowseGetConfigRequest();
            
            request.setConfigkey(BaiduImageApplication.getInstance()
                    .getSharedPresManager().getSplashConfigKey());
            
            ProtocolWrapper<BrowseGetConfigResponse> wrapper = new ProtocolWrapper<>();
            BrowseGetConfigResponse response = wrapper.send(request);
            
            if(response != null && response.getData() != null) {
                BaiduImageApplication.getInstance()
                        .getSharedPresManager()
                        .setSplashConfigKey(
                                response.getData().getConfigkey());

                BaiduImageApplication
                        .getInstance()
                        .getDbManager()
                        .getSplashConfigDb()
                        .saveSplashConfigs(
                                response.getData().getSplashConfigs());
            }
            // The configs are read from the database rather than from the response. Images for
            // configs saved earlier are therefore still fetched when this request brought no data.
            List<SplashConfigs> splashConfigs = BaiduImageApplication
                    .getInstance().getDbManager()
                        .getSplashConfigDb()
                        .getSplashConfigs();
            if(splashConfigs != null && splashConfigs.size()>0){
                for (SplashConfigs splashConfig : splashConfigs) {
                    File parent = new File(FileDirUtils.getImageCacheDirPathRoot());
                    if(!parent.exists()) {
                        parent.mkdir();
                    }
                    // Uses the same MD5-of-URL plus ".jpgbdi" naming as the face cache in
                    // FirstShowOperation.
                    File file = new File(parent, HashUtil.md5(splashConfig.getUrl()) + ".jpgbdi");
                    // A file that already exists is not downloaded again.
                    if (!file.exists()) {
                        FileHelper.downloadFile(splashConfig.getUrl(), file);
                    }
                }
            } 
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public String getTag() {
        return "GetConfigOperation";
    }

}
