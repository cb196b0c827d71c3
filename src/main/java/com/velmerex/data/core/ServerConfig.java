/*
 * Mutable holder for one server's settings: a name, a domain and port, image and resource hosts,
 * two key strings and a selected flag.
 */
package com.velmerex.data.core;

public class ServerConfig {
    public String name;
    public String serverDomain;
    public int port;
    public String imgServer;
    public String resourceServer;
    public String imKey;
    public String mtaKey;
    public boolean selected;

    /**
     * Port comes second, ahead of serverDomain, unlike the field order. selected is not set here,
     * so it starts false.
     */
    public ServerConfig(String name, int port
            , String serverDomain
            , String imgServer
            , String resourceServer
            , String imKey
            , String mtaKey) {
        this.name = name;
        this.serverDomain = serverDomain;
        this.port = port;
        this.imgServer = imgServer;
        this.resourceServer = resourceServer;
        this.imKey = imKey;
        this.mtaKey = mtaKey;
    }
}
