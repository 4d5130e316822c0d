/*
 * Maps a bank branch code string in JSON to BankBranchType, turning unknown codes into Other and
 * unreadable values into null.
 */
package com.renteto.isimplemobile.api.json.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.renteto.isimplemobile.model.BankBranchType;

import java.io.IOException;

public class BankBranchTypeAdapter extends TypeAdapter<BankBranchType> {
    @Override
    public BankBranchType read(JsonReader jsonReader) {

        try {
            String data = jsonReader.nextString();

            // Example: "01" gives Office, "09" gives ATM, and any other code, such as "1" or "02",
            // gives Other.
            if (data.equals("01")) {
                return BankBranchType.Office;
            } else if (data.equals("09")) {
                return BankBranchType.ATM;
            }
            return BankBranchType.Other;
        } catch (Exception ignore) {
            return null;
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, BankBranchType data) throws IOException {
        // Writes data.toString(), not the two-digit code that read expects.
        jsonWriter.value(data.toString());
    }
}
