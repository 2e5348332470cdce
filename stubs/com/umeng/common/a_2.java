package com.umeng.common;

/**
 * Stand-in for the SDK's shared settings: the switch the About screen sets before an update check.
 */
public class a_2 {
    public static boolean a;
}
