package com.umeng.b;

/**
 * Stand-in for the update agent's dialog listener: the button the user pressed.
 */
public interface a {
    void a(int result);
}
