/*
 * Serializable base packet holding the action name parsed from a page link.
 */
package com.velmerex.magazine.schme;

import java.io.Serializable;

public class DataPacket implements Serializable {
    private static final long serialVersionUID = 334079639274569237L;
    public String action;
}
