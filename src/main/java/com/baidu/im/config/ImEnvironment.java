/*
 * Names three deployment environments, each binding an address string, a PlatformServer endpoint
 * and a mode label; of these, only the PlatformServer can be read, through getPlatform.
 */
package com.baidu.im.config;

/**
 * @des 环境配置
 */
public enum ImEnvironment {

    Online("https://passport.example", PlatformServer.imPlatform_online,
            "PRODUCT"), QA("https://passport.qatest.example",
            PlatformServer.imPlatform_qa, "DEVELOP"), RD(
            "https://passport.rdtest.example", PlatformServer.imPlatform_rd,
            "QUALITY");

    private String url;
    private String mode;
    private PlatformServer platform;

    ImEnvironment(String url, PlatformServer platform, String mode) {
        this.url = url;
        this.platform = platform;
        this.mode = mode;
    }

    public PlatformServer getPlatform() {
        return platform;
    }
}
