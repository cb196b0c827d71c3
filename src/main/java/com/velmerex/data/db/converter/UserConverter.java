/*
 * Stores a User as one JSON text column through JsonConverter.
 */
package com.velmerex.data.db.converter;

import com.velmerex.data.model.User;

public class UserConverter extends JsonConverter<User> {

    public UserConverter() {
        super(User.class);
    }
}
