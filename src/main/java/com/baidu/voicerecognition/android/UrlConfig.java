package com.baidu.voicerecognition.android;

/**
 * Addresses of the speech server for input-method, search and other recognitions. The server is
 * the system property voicerecognition.server, this machine when unset.
 */
class UrlConfig {
    private static final String SERVER = System.getProperty("voicerecognition.server", "http://localhost:8090");

    static final String INPUT_URL = SERVER + "/input";

    static final String SEARCH_URL = SERVER + "/search";

    static final String DEFAULT_URL = SERVER + "/default";
}
