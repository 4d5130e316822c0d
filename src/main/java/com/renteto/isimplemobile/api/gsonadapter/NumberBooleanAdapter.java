/*
 * Maps a numeric flag in JSON to Boolean: "1" reads as true, and true and false are written back
 * as "1" and "0".
 */
package com.renteto.isimplemobile.api.gsonadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class NumberBooleanAdapter extends TypeAdapter<Boolean> {
    @Override
    public Boolean read(JsonReader jsonReader) throws IOException {
        String data = jsonReader.nextString();
                // Only the exact string "1" gives true; "0", "", "true" or any other value gives
                // false.
                return "1".equals(data);
    }

    @Override
    public void write(JsonWriter jsonWriter, Boolean data) throws IOException {
        // The Boolean is unboxed to choose the digit, so data must not be null.
        jsonWriter.value(data ? "1" : "0"); // Boolean -> [1,0]
    }
}
