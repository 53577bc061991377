/*
 * Paged list of RsProtocol albums, which the recommend fillers build five per page.
 */
package com.baidu.image.logic;

import com.baidu.image.protocol.RsProtocol;

public class RsPagedList extends PagedList<RsProtocol> {

}
