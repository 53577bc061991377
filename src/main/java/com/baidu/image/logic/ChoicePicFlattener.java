/*
 * Flattens featured groups into one display list: each ChoiceProtocol is followed by exactly five
 * pictures, all flagged 3.
 */
package com.baidu.image.logic;

import com.baidu.image.protocol.ChoiceProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选图片展平处理
 * 
 */
public class ChoicePicFlattener {

    /**
     * 精选图数组展平，将原有的复合结构打平为单层集合　
     * 
     * @param choices
     * @return
     */
    public static List<Object> flatten(List<ChoiceProtocol> choices) {

        List<Object> picList = new ArrayList<Object>();

        for (ChoiceProtocol choice : choices) {
            PicProtocol protocol = new PicProtocol();

            if (1 == choice.getChoice().getType()) {
                protocol.setFlag(0);
            } else if (2 == choice.getChoice().getType()) {
                protocol.setFlag(2);
            } else if (3 == choice.getChoice().getType()) {
                protocol.setFlag(1);
            }

            // The group itself is the header entry, added before its pictures.
            picList.add(picList.size(), choice);

            if (choice.getPicList().size() == 5) {
                for (PicProtocol pic : choice.getPicList()) {
                    pic.setFlag(3);
                    picList.add(pic);
                }
                continue;
            }

            // 不足5张时用空图补齐
            for (int i = 0; i < 5; i++) {
                // Only the first five pictures are used; with three pictures the group yields its
                // header, those three and two placeholders, six entries in all.
                if (i < choice.getPicList().size()) {
                    choice.getPicList().get(i).setFlag(3);
                    picList.add(choice.getPicList().get(i));
                } else {
                    // Placeholders carry an empty UserInfoProtocol, so they still have a non-null
                    // user info object.
                    PicProtocol tmpPicProtocol = new PicProtocol();
                    tmpPicProtocol.setFlag(3);
                    tmpPicProtocol.setUserInfo(new UserInfoProtocol());
                    picList.add(tmpPicProtocol);
                }
            }
        }
        return picList;
    }
}
