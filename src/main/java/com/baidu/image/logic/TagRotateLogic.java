/*
 * Rotates through pages of tags for display: nextTagText returns the current page as
 * comma-separated words and usually advances to the next page, wrapping to the first.
 */
package com.baidu.image.logic;

import com.baidu.image.protocol.TagProtocol;

import java.util.Iterator;
import java.util.List;

public class TagRotateLogic {

    /**
     * 标签分页逻辑
     */
    private TagPagedLogic tagLogic;

    private int rotateInterval = 5;
    private int rotateThreshold = 30;

    private int tagIndex = 0;
    private int currentX = 0;

    /**
     * 设置标签列表轮询逻辑
     * 
     * @param paged
     */
    public void setTagLogic(TagPagedLogic paged) {
        if (paged != null) {
            // The page size only applies on the next setItems call, since pages are built there.
            paged.setPageSize(rotateInterval);
            tagLogic = paged;
        }
    }

    /**
     * 标签数
     * 
     * @return
     */
    public int getTagCount() {
        return tagLogic.getPageCount();
    }


    /**
     * 获取下一组标签
     * @param prevX
     * @param currentX
     * @return
     */
    public String nextTagText(int prevX, int currentX) {
        String tagText = null;
        List<TagProtocol> tags = null;
        // Null is returned when no paged logic is set or it has no pages.
        if (tagLogic != null && tagLogic.getPageCount() > 0) {
                // 无滑动
                if (currentX == prevX) {
                    tags = tagLogic.getPage(tagIndex);
                    // With three pages and index 2, this call returns page 2 and resets the index
                    // to 0.
                    if (tagIndex < tagLogic.getPageCount() - 1) {
                        // 切换标签
                        tagIndex++;
                    } else {
                        tagIndex = 0;
                    }
                }
                // 有滑动，判断滑动距离是否达到标签轮询阈值
                else {
                    // A rightward move of at least 30 returns the same page without advancing, so
                    // it shows again next time; leftward moves and shorter ones advance as usual.
                    if (currentX - prevX >= rotateThreshold) {
                        tags = tagLogic.getPage(tagIndex);
                    }
                    // 滑动未达到阈值
                    else {
                        tags = tagLogic.getPage(tagIndex);
                        if (tagIndex < tagLogic.getPageCount() - 1) {
                            tagIndex++;
                        } else {
                            tagIndex = 0;
                        }
                    }
                }

                tagText = formatTags(tags);
        }
        return tagText;
    }

    private String formatTags(List<TagProtocol> tags) {
        StringBuilder sb = new StringBuilder();

        if (tags != null && tags.size() > 0) {
            Iterator<TagProtocol> iterator = tags.iterator();
            while (iterator.hasNext()) {
                sb.append(iterator.next().getWord() + ",");
            }
            // Cuts the trailing comma, so words "a" and "b" give "a,b"; no tags give an empty
            // string.
            return sb.substring(0, sb.lastIndexOf(","));
        }
        return "";
    }
}
