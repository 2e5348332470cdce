package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.d.a;
import com.umeng.fb.d.k;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the maker's feedback agent, whose server cannot be had: the conversation and the
 * user's contact are kept on the phone, in the shared preferences "umeng_feedback".
 */
public class c_2 {
    static final String PREFS = "umeng_feedback";
    private final Context context;

    public c_2(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The default conversation. */
    public a a() {
        return new a(context);
    }

    /** The saved user info, or null when none was saved. */
    public k b() {
        String saved = prefs().getString("user", null);
        if (saved == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(saved);
            Map<String, String> contact = new HashMap<String, String>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                contact.put(key, json.getString(key));
            }
            k userInfo = new k();
            userInfo.a(contact);
            return userInfo;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Saves the user info. */
    public void a(k userInfo) {
        prefs().edit().putString("user", new JSONObject(userInfo.a()).toString()).commit();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
