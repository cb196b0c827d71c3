/*
 * Serializable post record with optional payloads (song, video, movie, marked image pics, feeling
 * and emoji), a topic, a position Address, a creation time and collect, sameCity and chosen flags.
 */
package com.velmerex.data.model;

import com.velmerex.base.location.Address;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Moment implements Serializable {
    private static final long serialVersionUID = 874717815283014595L;
    /**
     * Values for the type field, 1 through 6; nothing in this class checks that type holds one of
     * them.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_MOOD = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_MUSIC = 5;
    public static final int TYPE_MOVIE = 6;


    /**
     * The id is a String, while userId is a nullable Long.
     */
    public String id;
    public Long userId;
    public Music song;
    public String feeling;
    public String emoji;
    public Video video;
    public Movie movie;
    public List<MarkImage> pics;
    public int type;
    public Topic topic;
    public Address position;
    public Date createTime;
    public boolean collect;
    public boolean sameCity;
    public boolean chosen;
}
