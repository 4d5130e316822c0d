/*
 * Reads a date string whose form is chosen per value: one containing "T" is parsed with the
 * pattern yyyy-MM-dd'T'HH:mm:ss.SSS, any other with yyyy-MM-dd. Only reading is supported; writing
 * always throws.
 */
package com.renteto.isimplemobile.api.gsonadapter;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

import unnamed.DateFormatter;

public class IsoUniversalDateTimeAdapter extends TypeAdapter<Date> {
    @Override
    public Date read(JsonReader jsonReader) throws IOException {
        String dateString = jsonReader.nextString();

        // TextUtils.isEmpty covers both null and "", so either one reads as a null Date without
        // touching a formatter.
        if (!TextUtils.isEmpty(dateString)) {
            boolean isDateTime = dateString.contains("T");
            // A new formatter is built on each call, so no formatter state is shared between
            // reads.
            DateFormatter adapter  = isDateTime ? new  DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSS", true) :
                                                  new  DateFormatter("yyyy-MM-dd", false);
            return adapter.parse(dateString);
        }
        return null;
    }

    @Override
    public void write(JsonWriter jsonWriter, Date date) throws IOException {
        // Serializing a Date with this adapter always fails, so it can only be registered for
        // deserialization.
        throw new IOException("Write operation does not implemented");
    }
}
