/*
 * Lists server endpoints as a group, a host and a port, each read through a getter; ImEnvironment
 * points its constants at the imPlatform entries, while localMock sits in its own group.
 */
package com.baidu.im.config;

public enum PlatformServer {
    imPlatform_rd(ServerGroup.imPlatform, "10.44.88.50",8001),
    imPlatform_qa(ServerGroup.imPlatform, "10.44.88.50",8001),
    imPlatform_online(ServerGroup.imPlatform, "10.81.10.243", 14000),
    localMock(ServerGroup.localMock, "", 1);

    String host;
    int port;
    ServerGroup group;

    PlatformServer(ServerGroup group, String host, int port){
        this.group = group;
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public ServerGroup getGroup() {
        return group;
    }

    public int getPort() {
        return port;
    }

}
