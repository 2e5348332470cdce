package com.umeng.fb.d;

import java.util.Date;

/**
 * Stand-in for one reply of a feedback conversation: its text and its time.
 */
public class Reply {
    private final String text;
    private final Date date;

    Reply(String text, Date date) {
        this.text = text;
        this.date = date;
    }

    public String b() {
        return text;
    }

    public Date c() {
        return date;
    }
}
