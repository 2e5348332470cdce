package cn.dordevan.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;

import java.net.InetAddress;
import java.util.List;

/**
 * Gives a Wi-Fi configuration a fixed address in the hotspot's /24, with the hotspot (x.x.x.1) as
 * gateway and DNS, through the platform's hidden IP settings (Android 5 on). Throws where those
 * are missing; the network then keeps DHCP.
 */
public final class StaticIpConfigurer
{
    /** assignment names the IpConfiguration.IpAssignment constant, e.g. "STATIC". */
    public static void configure(String assignment, Context context, WifiConfiguration config, String ip)
            throws Exception
    {
        InetAddress gateway = InetAddress.getByName(WifiHelper.toGatewayAddress(ip));
        Object linkAddress = Class.forName("android.net.LinkAddress")
                .getConstructor(InetAddress.class, Integer.TYPE).newInstance(InetAddress.getByName(ip), 24);
        Class<?> staticClass = Class.forName("android.net.StaticIpConfiguration");
        Object staticConfig = staticClass.newInstance();
        staticClass.getField("ipAddress").set(staticConfig, linkAddress);
        staticClass.getField("gateway").set(staticConfig, gateway);
        ((List) staticClass.getField("dnsServers").get(staticConfig)).add(gateway);
        Class assignClass = Class.forName("android.net.IpConfiguration$IpAssignment");
        config.getClass().getMethod("setIpAssignment", assignClass).invoke(config, Enum.valueOf(assignClass, assignment));
        config.getClass().getMethod("setStaticIpConfiguration", staticClass).invoke(config, staticConfig);
    }
}
