/*
 * Serializable payload describing a moment to share: an integer type plus optional video, emoji,
 * position, topic, song and movie references, feeling text, marked pictures and an integer song
 * source code.
 */
package com.velmerex.data.model.req;

import com.velmerex.base.location.Address;
import com.velmerex.data.model.MarkImage;
import com.velmerex.data.model.Video;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 分享实体
 */
public class ShareMoment implements Serializable  {

    public int type;
    public Video video;

    public String emoji;

    public Address position;
    public String topicId;
    public String songId;
    public String movieId;

    public String feeling;

    /**
     * Each MarkImage in the list is one attached picture.
     */
    public List<MarkImage> pics;

    public int songSource;
}
