// Stand-in for the vendor's base library of its wallet SDK (com.baidu.apollon), which no registry
// serves.
package com.baidu.apollon.restnet;

/** One name and value of a request's parameters. */
public class RestNameValuePair {
    private final String name;
    private final String value;

    public RestNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
