/*
 * Stand-in for Firebase's instance id (com.google.firebase.iid.FirebaseInstanceId, over the served
 * firebase-iid class of the same name): its token comes from Google's servers through Play services,
 * which cannot run under Robolectric. Only the members the app calls: the push token of this
 * installation, made once and kept in the app's private preferences.
 */
package com.google.firebase.iid;

import android.content.SharedPreferences;

import com.renteto.isimplemobile.MyApplication;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Answers at once with a random local token; Firebase's may return null until its servers
     * issue one.
     */
    public synchronized String getToken() {
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("stand-in-firebase-iid", 0);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
