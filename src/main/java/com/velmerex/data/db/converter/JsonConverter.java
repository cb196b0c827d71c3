/*
 * greenDAO converter that stores an object of the subclass's class as Gson JSON text; null maps to
 * SQL NULL both ways.
 */
package com.velmerex.data.db.converter;

import com.velmerex.data.core.GsonDelegate;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores an object as a JSON text column.
 */
abstract class JsonConverter<T> implements PropertyConverter<T, String> {

    private final GsonDelegate gsonDelegate = GsonDelegate.create();
    private final Class<T> type;

    JsonConverter(Class<T> type) {
        this.type = type;
    }

    @Override
    public T convertToEntityProperty(String databaseValue) {
        // Parsing uses the Class given by the subclass, and GsonDelegate's Date rules apply inside
        // the stored JSON.
        return databaseValue == null ? null : gsonDelegate.fromJson(databaseValue, type);
    }

    @Override
    public String convertToDatabaseValue(T entityProperty) {
        return entityProperty == null ? null : gsonDelegate.toJson(entityProperty);
    }
}
