package com.umeng.fb.d;

import java.util.Map;

/**
 * Stand-in for the feedback agent's user info: the contact the user left.
 */
public class k {
    private Map<String, String> contact;

    public void a(Map<String, String> contact) {
        this.contact = contact;
    }

    public Map<String, String> a() {
        return contact;
    }
}
