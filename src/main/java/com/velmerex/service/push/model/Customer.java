package com.velmerex.service.push.model;

/**
 * The tag of a push payload: mt is the kind ("page", "web", "kick", "kicked") and url its target.
 */
public class Customer {

    private String mt;
    private String url;

    public String getMt() {
        return mt;
    }

    public String getUrl() {
        return url;
    }
}
