/*
 * Stores a MomentDetail as one JSON text column through JsonConverter.
 */
package com.velmerex.data.db.converter;

import com.velmerex.data.model.MomentDetail;

public class MomentDetailConverter extends JsonConverter<MomentDetail> {

    public MomentDetailConverter() {
        super(MomentDetail.class);
    }
}
