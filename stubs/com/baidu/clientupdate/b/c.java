// Stand-in for the vendor's client update SDK, which no registry serves, under the names the
// app uses; a_2 says where its checks and downloads go.
package com.baidu.clientupdate.b;

/** An advisory message that comes with an update. */
public class c {
}
