/*
 * Turns a list of choice groups into one flat list for display. Each ChoiceProtocol is followed by
 * exactly five PicProtocol entries, and every one of them gets flag 3. A group with fewer than
 * five pictures is padded with blank pictures, each holding an empty UserInfoProtocol. A group
 * with more than five keeps only its first five.
 */
package com.baidu.image.logic;

import com.baidu.image.protocol.ChoiceProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

public class ChoiceFlattener {
	public static List<Object> flatten(List<ChoiceProtocol> protos){
		List<Object> result = new ArrayList<Object>();
		
		for (ChoiceProtocol p : protos) {
			PicProtocol pp = new PicProtocol();
			if (1 == p.getChoice().getType()) {
				pp.setFlag(0);
			} else if (2 == p.getChoice().getType()) {
				pp.setFlag(2);
			} else if (3 == p.getChoice().getType()) {
				pp.setFlag(1);
			}
			
			// Inserting at result.size() appends, so each group's header sits directly before its
			// five pictures.
			result.add(result.size(), p);
			
			int len = 5;
			// 填充图片
			if (p.getPicList().size() == 5) {
				for (PicProtocol pic : p.getPicList()) {
					pic.setFlag(3);
					result.add(pic);
				}
			} else {
				// 缺一个填补一个
				for (int i = 0; i < len; i++) {
					if (i < p.getPicList().size()) {
						p.getPicList().get(i).setFlag(3);
						result.add(p.getPicList().get(i));
					} else {
						// 空位
						PicProtocol ppData = new PicProtocol();
						ppData.setFlag(3);
						ppData.setUserInfo(new UserInfoProtocol());
						result.add(ppData);
					}
				}
			}
		}
		
		return result;
	}
}
