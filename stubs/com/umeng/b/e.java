package com.umeng.b;

/**
 * Stand-in for the update agent's result listener: a(code, info), code 0 update, 1 no update,
 * 2 no network, 3 time out.
 */
public interface e {
    void a(int code, f updateInfo);
}
