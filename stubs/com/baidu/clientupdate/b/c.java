// Stand-in for the vendor's client update SDK, which no registry serves, under the names the
// app uses. No update server is reached: a check gets no answer, so nothing passes the app's own
// forced-update handling; a download starts nothing.
package com.baidu.clientupdate.b;

/** An advisory message that comes with an update. */
public class c {
}
