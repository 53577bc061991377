package com.baidu.image.activity;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.operation.ReportComplaintOperation;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.widget.BIMenuDialog;

/**
 * 举报图片: the chosen item is sent as the reason.
 */
class ComplaintMenuListener implements BIMenuDialog.MenuItemListener {
    final ImageDetailActivity activity;
    final String[] contents;

    ComplaintMenuListener(ImageDetailActivity activity, String[] contents) {
        this.activity = activity;
        this.contents = contents;
    }

    @Override
    public void onItemClick(int index) {
        PicProtocol pic = activity.pagerAdapter.getPic(activity.currentIndex).getPicProtocol();
        String uploader = "0";
        if (pic.getUserInfo() != null) {
            uploader = pic.getUserInfo().getUid();
        }
        StringBuilder tags = new StringBuilder();
        if (pic.getTagList() != null) {
            for (TagProtocol tag : pic.getTagList()) {
                if (tags.length() > 0) {
                    tags.append(",");
                }
                tags.append(tag.getWord());
            }
        }
        ReportComplaintOperation operation = new ReportComplaintOperation();
        operation.reportPicture(BaiduImageApplication.getInstance().getAccountManager().getCurrentUid(),
                uploader, pic.getPicId(), pic.getObjUrl(), contents[index], tags.toString());
        operation.bindRequester(new ImageDetailComplaintCallback(activity));
        operation.execute();
        activity.complaintDialog.dismiss();
    }
}
