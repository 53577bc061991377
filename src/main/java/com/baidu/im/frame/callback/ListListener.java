/*
 * Callback that receives a list of chat settings together with a sequence id.
 */
package com.baidu.im.frame.callback;

import com.baidu.imc.impl.im.db.ChatSettingModel;
import java.util.List;

public interface ListListener {
    public void onList(List<ChatSettingModel> list, long seqId);
}
