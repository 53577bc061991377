// Stand-in for the vendor's client update SDK, which no registry serves, under the names the
// app uses; a_2 says where its checks and downloads go.
package com.baidu.clientupdate.b;

/** What a check found: a the version, d the message, p "1" when forced, q "1" when newer. */
public class b {
    public String a;
    public String d;
    public String p;
    public String q;

    @Override
    public String toString() {
        return "version=" + a + " force=" + p + " update=" + q;
    }
}
