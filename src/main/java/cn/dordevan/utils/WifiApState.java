/*
 * Hotspot states whose ordinals 0 to 4 are what WifiHelper.getApState maps platform codes onto.
 */
package cn.dordevan.utils;

public enum WifiApState
{
  WIFI_AP_STATE_DISABLING, WIFI_AP_STATE_DISABLED, 
    WIFI_AP_STATE_ENABLING, WIFI_AP_STATE_ENABLED, WIFI_AP_STATE_FAILED;
}
