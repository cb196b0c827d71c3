/*
 * Stores a PublishTask as one JSON text column through JsonConverter.
 */
package com.velmerex.data.db.converter;

import com.velmerex.data.local.PublishTask;

public class PublishTaskConverter extends JsonConverter<PublishTask> {

    public PublishTaskConverter() {
        super(PublishTask.class);
    }
}
