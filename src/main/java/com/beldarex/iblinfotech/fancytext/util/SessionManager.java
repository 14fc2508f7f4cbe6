/*
 * Stores two strings in a private preferences file under the keys "0" and "1" and reads them back
 * as a map. getUserDetails always returns a map with both keys, holding null for any value never
 * stored.
 */
package com.beldarex.iblinfotech.fancytext.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps one stored session: createLoginSession's first value comes back under key "0", its second
 * under "1".
 */
public class SessionManager {
    private static final String PREFS_NAME = "FancyTextSession";
    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String id, String name) {
        // Both values are written in one edit, so they are applied together.
        pref.edit().putString("0", id).putString("1", name).apply();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put("0", pref.getString("0", null));
        user.put("1", pref.getString("1", null));
        return user;
    }
}
