/*
 * Packet whose title replaces the web page's title bar text.
 */
package com.velmerex.magazine.schme;

public class UpdateTitleData extends DataPacket {
    public String title;
}
