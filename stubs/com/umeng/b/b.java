package com.umeng.b;

/**
 * Stand-in for the update agent's download listener: start, progress in per cent, file path.
 */
public interface b {
    void a();

    void a(int current);

    void a(String path);
}
