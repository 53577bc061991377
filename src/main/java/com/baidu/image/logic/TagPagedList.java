/*
 * Paged list of TagProtocol entries; HomeRecommendFiller builds it five per page and TagRotator
 * reads its pages.
 */
package com.baidu.image.logic;

import com.baidu.image.protocol.TagProtocol;

public class TagPagedList extends PagedList<TagProtocol> {

}
