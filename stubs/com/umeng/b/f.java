package com.umeng.b;

/**
 * Stand-in for the update agent's update info. The stand-in agent never finds an update, so it
 * carries nothing.
 */
public class f {
}
