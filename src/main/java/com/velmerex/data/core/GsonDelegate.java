/*
 * Builds one Gson whose only custom rule is a null-safe Date adapter, and exposes it either
 * directly or through thin fromJson and toJson wrappers. Each instance builds its own Gson, so the
 * constructor and create() both give separate objects with the same setup.
 */
package com.velmerex.data.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

/**
 * The app's one JSON setup for server data and stored objects. Dates are written as ISO-8601 and
 * read from ISO-8601 strings or epoch milliseconds.
 */
public class GsonDelegate {

    private final Gson gson;

    public GsonDelegate() {
        // nullSafe() writes a null Date as JSON null and reads JSON null back as null, so
        // DateAdapter never sees null.
        gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter().nullSafe()).create();
    }

    public static GsonDelegate create() {
        return new GsonDelegate();
    }

    public Gson getGson() {
        return gson;
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    private static final class DateAdapter extends TypeAdapter<Date> {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            // The true flag keeps milliseconds, and the time is written in UTC: new Date(1500)
            // becomes "1970-01-01T00:00:01.500Z".
            out.value(ISO8601Utils.format(value, true));
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            // A numeric token is taken as epoch milliseconds, so 1500 reads as new Date(1500); a
            // fractional number makes nextLong throw.
            if (in.peek() == JsonToken.NUMBER) {
                return new Date(in.nextLong());
            }
            String text = in.nextString();
            try {
                return ISO8601Utils.parse(text, new ParsePosition(0));
            } catch (ParseException e) {
                // Text that is not ISO-8601 fails the whole parse, with the bad text as the
                // message.
                throw new JsonParseException(text, e);
            }
        }
    }
}
