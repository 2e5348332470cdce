package com.umeng.fb.d;

/**
 * Stand-in for the feedback agent's sync listener, told when a sync is done.
 */
public interface e {
    void a();
}
