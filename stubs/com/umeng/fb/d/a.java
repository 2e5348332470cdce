package com.umeng.fb.d;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the feedback agent's conversation. The replies are kept on the phone, with their
 * times; a sync has no server to reach and only tells its listener it is done.
 */
public class a {
    private final SharedPreferences prefs;

    public a(Context context) {
        prefs = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
    }

    /** Adds a reply written by the user. */
    public void a(String text) {
        JSONArray replies = load();
        try {
            replies.put(new JSONObject().put("text", text).put("time", System.currentTimeMillis()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString("replies", replies.toString()).commit();
    }

    /** Sync with the server. */
    public void a(e listener) {
        if (listener != null) {
            listener.a();
        }
    }

    /** The replies, oldest first. */
    public List<Reply> a() {
        JSONArray replies = load();
        List<Reply> list = new ArrayList<Reply>();
        for (int i = 0; i < replies.length(); i++) {
            JSONObject reply = replies.optJSONObject(i);
            list.add(new Reply(reply.optString("text"), new Date(reply.optLong("time"))));
        }
        return list;
    }

    private JSONArray load() {
        try {
            return new JSONArray(prefs.getString("replies", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
