/*
 * Builds today's hot-tag list. doWork sends one ranking request and turns up to the first ten tags
 * into maps with a single "content" key. The list, possibly empty, always goes to onResponse, and
 * doWork returns false afterwards.
 */
package com.baidu.image.operation;

import android.text.TextUtils;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.todayhotranking.BrowseTodayHotRankingRequest;
import com.baidu.image.protocol.todayhotranking.BrowseTodayHotRankingResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TodayHotRankingOperation extends NormalOperation {

    @Override
    public String getTag() {
        return TodayHotRankingOperation.class.getSimpleName();
    }

    @Override
    protected boolean doWork() {
        List<Map<String, String>> tagList =
                new ArrayList<Map<String, String>>();

        ProtocolWrapper<BrowseTodayHotRankingResponse> protocol =
            new ProtocolWrapper<BrowseTodayHotRankingResponse>();
        BrowseTodayHotRankingResponse response = protocol.send(new BrowseTodayHotRankingRequest());
        if (null != response && null != response.getData() && null != response.getData().getTagList()) {
            // Only server positions 0 to 9 are examined. A skipped null tag or empty word is not
            // replaced by a later entry, so the list can hold fewer than ten items.
            for (int i = 0 ; i < 10; ++i) {
                if (i < response.getData().getTagList().size()) {
                    TagProtocol tagProtocol = response.getData().getTagList().get(i);

                    if (null != tagProtocol && !TextUtils.isEmpty(tagProtocol.getWord())) {
                        Map<String, String> tagMap = new HashMap<String, String>();
                        // Odd server positions get two leading spaces. Words A, B, C give "A", "
                        // B", "C". The parity follows the server index, not the output index, when
                        // entries are skipped.
                        if (i % 2 == 1) {
                            tagMap.put("content", "  " + tagProtocol.getWord());
                        } else {
                            tagMap.put("content", tagProtocol.getWord());
                        }
                        tagList.add(tagMap);
                    }
                }
            }
        }
        onResponse(tagList);
        return false;
    }

}
