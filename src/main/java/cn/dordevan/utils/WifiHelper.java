/*
 * Wraps WifiManager and ConnectivityManager, largely through reflection on hidden methods, to host
 * an open hotspot and to find, join and forget such hotspots as a client. The hotspot SSID is
 * "HJ", then an attribute letter, then the URL-safe Base64 of the manufacturer; decodeSsid splits
 * it back apart and isHjSsid recognises it. setApEnabled(true) turns Wi-Fi and mobile data off
 * before starting the AP and keeps the prior mobile-data state in a static flag, so
 * setApEnabled(false) can turn data back on. saveAndDisableNetwork records the joined network id,
 * which restoreNetwork later re-enables together with FileSelection.wifiWasEnabled. Static helpers
 * derive gateway and random host addresses.
 */
package cn.dordevan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Base64;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class WifiHelper
{
    /**
     * Manufacturer with spaces removed; setApEnabled Base64-encodes it into the hotspot SSID.
     */
    public static final String manufacturer = Build.MANUFACTURER.replace(" ", "");
  /**
   * Static so it outlives any single instance: set when the AP is opened, and cleared by the
   * disable path after it turns mobile data back on.
   */
  private static boolean mobileDataWasEnabled = false;
  /**
   * One lock shared by all instances, created lazily by acquireWakeLock and released by
   * releaseWakeLock.
   */
  private static PowerManager.WakeLock wakeLock = null;
  private ConnectivityManager connectivityManager;
  private Context context;
  /**
   * BSSID last handled by connectSecureWifi; a repeat call with the same BSSID does nothing and
   * returns true.
   */
  private String lastBssid = "";
  /**
   * Replaced by the generated SSID only when enabling the AP reports success.
   */
  public String lastApSsid = "NULL";
  /**
   * Base64 of the first three brand characters with the trailing character dropped; setApEnabled
   * compares it case-insensitively with brandName1 and brandName2.
   */
  public String brandBase = "";
  
  /**
   * A brandBase equal to this value or to brandName2 sends setApEnabled down the hidden-profile
   * path.
   */
  public String brandName1 = "SFRD";
  
  public String brandName2 = "aHRj";
  /**
   * -1 means no saved network; saveAndDisableNetwork sets it and restoreNetwork consumes and
   * resets it.
   */
  private int savedNetworkId = -1;
  public String brand = "";
  private WifiManager wifiManager;
  private PowerManager powerManager = null;

  public WifiHelper(Context paramContext)
  {
    this.wifiManager = ((WifiManager)paramContext.getSystemService("wifi"));
    this.connectivityManager = ((ConnectivityManager)paramContext.getSystemService("connectivity"));
    this.context = paramContext;
    // A brand shorter than three characters makes substring throw, leaving brand empty.
    try {
		this.brand = Build.BRAND.substring(0, 3);
	} catch (StringIndexOutOfBoundsException e) {
		this.brand = "";
	}
    // Without NO_WRAP the encoder ends its output with a newline, which the next step strips.
    this.brandBase = Base64.encodeToString(this.brand.getBytes(),
    		Base64.URL_SAFE);
    try {
    	// Dropping the last character removes that newline, so three brand bytes leave exactly
    	// four Base64 characters; the catch covers an empty encoding.
    	this.brandBase = this.brandBase.substring(0, this.brandBase.length() - 1);
	} catch (StringIndexOutOfBoundsException e) {
		this.brandBase = "";
	}
    powerManager = (PowerManager)paramContext.getSystemService("power");
  }

  /**
   * Calls the hidden getWifiApState by reflection; any failure yields -110, which matches neither
   * value getLocalIpAddress checks.
   */
  private static int readWifiApState(WifiManager paramWifiManager) {
      int i ;
    try {
      i = ((Integer)paramWifiManager.getClass().getMethod("getWifiApState", new Class[0]).invoke(paramWifiManager, new Object[0])).intValue();
    } catch (Exception localException) {
      String str = "Cannot get WiFi AP state" + localException;
      i = -110;
    }
    return i;
  }

  public static String toGatewayAddress(String paramString) {
    String[] arrayOfString = paramString.split("\\.");
    String str;
    if ((arrayOfString == null) || (arrayOfString.length != 4))
      str = "";
    else {
      str = arrayOfString[0] + "." + arrayOfString[1] + "." + arrayOfString[2] + ".1";
    }
    return str;
  }

  // Skips loopback and link-local addresses and, while an AP is being hosted, any address that is not the gateway
  public static String getLocalIpAddress(Context context) {
        try
        {
          // Interfaces are scanned in enumeration order, and the first address passing the filters
          // is returned.
          Enumeration localEnumeration = NetworkInterface.getNetworkInterfaces();
          if (localEnumeration == null) {
        	  return "";
          }
          interfaces:
            while (localEnumeration.hasMoreElements()) {
		    	NetworkInterface localNetworkInterface = (NetworkInterface)localEnumeration.nextElement();
		        Enumeration localEnumeration2 = localNetworkInterface.getInetAddresses();
		        InetAddress localInetAddress;
		        Boolean bool;
		        do
		        {
		          // When an interface runs out of addresses, the labelled continue moves on to the
		          // next interface.
		          if (!localEnumeration2.hasMoreElements()) {
		                continue interfaces;
		          }
		          localInetAddress = (InetAddress)localEnumeration2.nextElement();
		          if (localInetAddress != null) {
		        	  if (localInetAddress.isAnyLocalAddress() ||
		                localInetAddress.isLinkLocalAddress() || localInetAddress
		                .isLoopbackAddress()) {
		                bool = Boolean.valueOf(true);
		              }else {
		                  // The AP state is read again for every candidate address.
		                  WifiManager localWifiManager = (WifiManager)context.getSystemService("wifi");
		                  int i = readWifiApState(localWifiManager);
		                  // Under getApState's subtract-10 mapping, both 13 and 3 land on
		                  // WIFI_AP_STATE_ENABLED, so either value counts as hosting and only an
		                  // address ending in ".1" is kept.
		                  if ((i == 13) && (!localInetAddress.getHostAddress().endsWith(".1"))) {
		                      bool = Boolean.valueOf(true);
		                      continue;
		                  } 
		                  if ((i == 3) && (!localInetAddress.getHostAddress().endsWith(".1"))) {
		            		  bool = Boolean.valueOf(true);
		                      continue;
		                  }
		                  bool = Boolean.valueOf(false);
		              }
		              continue;
		          } 
		        bool = Boolean.valueOf(false);
		        }
		        while (bool.booleanValue());
		        // Reached once bool is false, meaning the current address was accepted.
		        return localInetAddress.getHostAddress().toString();
		     }
        }
        catch (SocketException localSocketException)
        {
            localSocketException.printStackTrace();
        }
        // An empty string means no interface qualified or the enumeration threw.
        return "";
  }

  public static void releaseWakeLock()
  {
    // Checking isHeld avoids the exception release throws on a lock that is not held; a lock
    // acquired twice still holds after one release.
    if ((wakeLock != null) && (wakeLock.isHeld())) {
      wakeLock.release();
    }
  }

  /**
   * Accepts the quoted form that WifiConfiguration.SSID stores and the bare form ScanResult.SSID
   * gives, e.g. "\"HJYabc\"" and "HJYabc"; null or empty gives false.
   */
  public static boolean isHjSsid(String ssid) {
      Boolean bool;
    if (TextUtils.isEmpty(ssid)) {
      bool = Boolean.valueOf(false);
    }
    else if ((ssid.startsWith("\"HJ")) || (ssid.startsWith("HJ"))) {
      bool = Boolean.valueOf(true);
    }else {
      bool = Boolean.valueOf(false);
    }
    return bool.booleanValue();
  }

  /**
   * Reflection on the hidden isWifiApEnabled; any failure counts as not enabled.
   */
  private static boolean isWifiApEnabled(Context context) {
      boolean b ;
    WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
    try {
      Method method = wifiManager.getClass().getMethod("isWifiApEnabled", new Class[0]);
      b = ((Boolean)method.invoke(wifiManager, new Object[0])).booleanValue();
    } catch (Exception localException) {
        localException.printStackTrace();
        b = false;
    }
    return b;
  }

  /**
   * Reverses the SSID built in setApEnabled: the first two characters are skipped, the third
   * becomes element 0 (the attribute letter), and the rest is Base64-decoded into element 1. Empty
   * input gives two empty strings, and undecodable text gives an empty element 1.
   */
  public static String[] decodeSsid(String ssid) {
      String[] arrayOfString;
    if (TextUtils.isEmpty(ssid))
      arrayOfString = new String[] { "", "" };
    else {
      // Assumes the bare SSID form; a quoted SSID would shift every position by one.
      String substring1 = ssid.substring(2);
      String substring2 = String.valueOf(substring1.charAt(0));
      String substring3 = substring1.substring(1);
      if (TextUtils.isEmpty(substring3))
          arrayOfString = new String[] { substring2, "" };
      else {
          String str;
        try {
          str = new String(Base64.decode(substring3, Base64.URL_SAFE));
        } catch (IllegalArgumentException localIllegalArgumentException) {
          String str2 = "IllegalArgumentException " + localIllegalArgumentException.getMessage();
          str = "";
        }
        arrayOfString = new String[] { substring2, str };
      }
    }
    return arrayOfString;
  }

  /**
   * Returns 192.168.N.H: N is 1 for "X", 42 for "Z" (both case-insensitive) and 43 for "Y" or
   * anything else. H comes from nextInt(253)+2, so it lies between 2 and 254, avoiding .0, the .1
   * gateway and .255.
   */
  public static String generateIpAddress(String paramString) {
    Random localRandom = new Random();
    String str1 = "43";
    String str2 = "168";
    String str3 = "192";
    if ("Y".equals(paramString)) {
        str2 = "168";
    	str3 = "192";
        str1 = "43";
    }else if ("X".equalsIgnoreCase(paramString)) {
        str2 = "168";
        str3 = "192";
        str1 = "1";
    }else if ("Z".equalsIgnoreCase(paramString)) {
        str2 = "168";
        str3 = "192";
        str1 = "42";
    }
    // For example, nextInt returning 0 gives host 2 and nextInt returning 252 gives host 254.
    int i = 2 + localRandom.nextInt(253);
    String str4 = str3 + "." + str2 + "." + str1 + "." + i;

    return str4;
  }

  /**
   * Stops the hotspot through the hidden setWifiApEnabled(null, false); errors are only printed,
   * and mobile data is not restored here, unlike setApEnabled(false).
   */
  private void disableWifiAp() {
    try {
      Method method = this.wifiManager.getClass().getMethod("setWifiApEnabled", new Class[] { WifiConfiguration.class, Boolean.TYPE });
      method.invoke(this.wifiManager, new Object[] { null, Boolean.valueOf(false) });
    } catch (NoSuchMethodException localNoSuchMethodException) {
      localNoSuchMethodException.printStackTrace();
    }catch (IllegalArgumentException localIllegalArgumentException) {
      localIllegalArgumentException.printStackTrace();
    }catch (IllegalAccessException localIllegalAccessException) {
      localIllegalAccessException.printStackTrace();
    }catch (InvocationTargetException localInvocationTargetException) {
      localInvocationTargetException.printStackTrace();
    }
  }

  /**
   * Reflection on the hidden getMobileDataEnabled; any failure reports false.
   */
  private boolean isMobileDataEnabled()
  {
    Class localClass = this.connectivityManager.getClass();
    Boolean localBoolean = Boolean.valueOf(false);
    try {
      Method localMethod = localClass.getMethod("getMobileDataEnabled", null);
      localBoolean = (Boolean)localMethod.invoke(this.connectivityManager, null);
    } catch (Exception localException) {
      localException.printStackTrace();
    }
    return localBoolean.booleanValue();
  }

  /**
   * While hosting, returns the interface address chosen by getLocalIpAddress. Otherwise it gives
   * Wi-Fi one 100 ms grace period to connect, then polls for a non-zero DHCP address up to ten
   * more times at 100 ms intervals, about one second in all, returning "" if none appears.
   */
  public final String getWifiIpAddress(Context context)
  {
      String str;
    if (isWifiApEnabled(context)) {
    	str = getLocalIpAddress(context);
    } else {
        boolean bool = isWifiConnected();
    	if (!bool) {
            try
            {
          	  Thread.sleep(100L);
          	  bool = isWifiConnected();
            }
            catch (InterruptedException localInterruptedException)
            {
              localInterruptedException.printStackTrace();
              return "";
            }	
    	}
    	if (!bool) {
    		return "";
    	}
        try {
            WifiManager localWifiManager = (WifiManager)context.getSystemService("wifi");
            int i = localWifiManager.getConnectionInfo().getIpAddress();
            String str3 = "ip=" + i;
            // Zero means no address has been assigned yet; an interruption during polling is
            // printed and the loop continues.
            if (i == 0) {
                int j = 0;
                while (j < 10) {
                  j++;
                  try
                  {
                    Thread.sleep(100L);
                  } catch (InterruptedException localInterruptedException2) {
                    localInterruptedException2.printStackTrace();
                  }
                  i = localWifiManager.getConnectionInfo().getIpAddress();
                  if (i != 0) {
                      break;
                  }
                }
            }
            if (i == 0) {
            	str = "";
            } else {
            	String ip = (i & 0xFF) + "." + (0xFF & i >> 8) + "." + (0xFF & i >> 16) + "."
            			+ (0xFF & i >> 24);
            	str = ip;
            }
          }
          catch (RuntimeException localRuntimeException)
          {
            String str2 = "IP SocketException (getLocalIPAddress) " + localRuntimeException.toString();
            str = "";
          }
    }
    return str;
  }

  /**
   * 26 equals PowerManager.FULL_WAKE_LOCK; the lock is built on first use with this instance's
   * PowerManager and then shared statically. Locks are reference-counted by default, so each
   * acquire needs its own release.
   */
  public final void acquireWakeLock()
  {
    if (wakeLock == null)
      wakeLock = this.powerManager.newWakeLock(26, "My Lock");
    wakeLock.acquire();
  }

  /**
   * Reuses a saved configuration matching both the quoted SSID and the exact BSSID; otherwise it
   * adds an open configuration ranked above every saved network. Either way it then enables the
   * network exclusively and reassociates, returning enableNetwork's result.
   */
  public final boolean connectWifi(String ssid, String bssid) {
	    List localList = this.wifiManager.getConfiguredNetworks();
	    // The platform can return null while Wi-Fi is still starting; one retry after 300 ms is
	    // made before giving up with false.
	    if (localList == null) {
	    	try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	    	localList = this.wifiManager.getConfiguredNetworks();
	    	if (localList == null) {
	    		return false;
	    	}
	    }
	    WifiConfiguration config = null;
	    int i = 0;
	    Iterator localIterator = localList.iterator();
	    while (localIterator.hasNext()) {
		  WifiConfiguration localWifiConfiguration = (WifiConfiguration)localIterator.next();
		  // The highest priority only matters when no match is found, and in that case the loop
		  // has visited every entry.
		  if (localWifiConfiguration.priority > i) {
			  i = localWifiConfiguration.priority;
		  }
		  if ((localWifiConfiguration != null) && 
		    ("\"" + ssid + "\"").equals(localWifiConfiguration.SSID) && 
			    bssid.equals(localWifiConfiguration.BSSID)) {
			  config = localWifiConfiguration;
		      break;
		  }	    
	    }
	    int i1;
	    if (config != null) {
		    i1 = config.networkId;
	    }else {
		      WifiConfiguration localWifiConfiguration = new WifiConfiguration();
		      localWifiConfiguration.hiddenSSID = false;
		      localWifiConfiguration.status = 2;
		      // Bit 0 of allowedKeyManagement is KeyMgmt.NONE, so the network is open; the
		      // protocol and cipher bits only widen what is accepted.
		      localWifiConfiguration.allowedKeyManagement.set(0);
		      localWifiConfiguration.allowedProtocols.set(0);
		      localWifiConfiguration.allowedProtocols.set(1);
		      localWifiConfiguration.allowedPairwiseCiphers.set(1);
		      localWifiConfiguration.allowedPairwiseCiphers.set(2);
		      localWifiConfiguration.allowedGroupCiphers.set(0);
		      localWifiConfiguration.allowedGroupCiphers.set(1);
		      localWifiConfiguration.allowedGroupCiphers.set(2);
		      localWifiConfiguration.allowedGroupCiphers.set(3);
		      localWifiConfiguration.SSID = ("\"" + ssid + "\"");
		      localWifiConfiguration.BSSID = bssid;
		      localWifiConfiguration.preSharedKey = null;
		      // addNetwork returns -1 on failure; the update steps are then skipped, and
		      // enableNetwork below receives -1.
		      int j = this.wifiManager.addNetwork(localWifiConfiguration);
		      if (j != -1) {
		    	  this.wifiManager.enableNetwork(j, false);
		          localWifiConfiguration.networkId = j;
		          // One above the highest saved priority, e.g. 5 when the top saved network has 4,
		          // so this network is preferred.
		          localWifiConfiguration.priority = (i + 1);
		          this.wifiManager.updateNetwork(localWifiConfiguration);
		          this.wifiManager.saveConfiguration();
		      }
			   i1 = j;
		}
	    // Passing true disables every other saved network, so the device can only attach to this
	    // one; reassociate then forces the attempt.
	    boolean bool = this.wifiManager.enableNetwork(i1, true);
	    this.wifiManager.reassociate();
	    return bool;
  }

/**
 * Joins a network with a static address applied through StaticIpConfigurer in "STATIC" mode. An
 * empty SSID or BSSID returns false, and a BSSID equal to lastBssid returns true without doing
 * anything.
 */
public final boolean connectSecureWifi(String ssid, String bssid, String ip)
  {
      boolean flg = true;
    if ((!TextUtils.isEmpty(ssid)) && (!TextUtils.isEmpty(bssid))) {
        if (bssid.equals(this.lastBssid)) {
          
        }else {
            // Recorded before any attempt, so even a failed connection makes later calls with this
            // BSSID return true without retrying.
            this.lastBssid = bssid;
            if (this.wifiManager == null) {
        	  this.wifiManager = ((WifiManager)this.context.getSystemService("wifi"));
            }
            WifiConfiguration localWifiConfiguration = new WifiConfiguration();
            localWifiConfiguration.BSSID = bssid;
            localWifiConfiguration.SSID = ("\"" + ssid + "\"");
            localWifiConfiguration.status = 2;
            localWifiConfiguration.allowedGroupCiphers.set(2);
            localWifiConfiguration.allowedGroupCiphers.set(3);
            localWifiConfiguration.allowedKeyManagement.set(0);
            localWifiConfiguration.allowedPairwiseCiphers.set(1);
            localWifiConfiguration.allowedPairwiseCiphers.set(2);
            localWifiConfiguration.allowedProtocols.set(1);
      try
      {
        // A failure to apply the static address is only printed, and the connection still proceeds
        // with whatever the configuration holds.
        StaticIpConfigurer.configure("STATIC", this.context,
          localWifiConfiguration, ip);
      } catch (Exception localIOException) {
        localIOException.printStackTrace();
      }
      // The configuration is updated and then added; the id returned by addNetwork is enabled
      // exclusively, and reconnect's result is returned.
      this.wifiManager.updateNetwork(localWifiConfiguration);
      int j = this.wifiManager.addNetwork(localWifiConfiguration);
      this.wifiManager.enableNetwork(j, true);
      flg = this.wifiManager.reconnect();
        }
      }else {
          flg = false;
      }
    return flg;
  }

  /**
   * Enabling turns Wi-Fi off, records and turns off mobile data, builds the open SSID and starts
   * the AP with it through reflection. Disabling turns mobile data back on if this class turned it
   * off, then stops the AP. Any exception is reported to analytics and returns false.
   */
  public final boolean setApEnabled(boolean paramBoolean)
  {
    boolean bool;
    try
    { 
      if (paramBoolean) {
          String str2 = "setWifiApEnabled,open AP, by invoke method\u3002\u3002\u3002123,Build.BRAND="
              + Build.MANUFACTURER;
          this.wifiManager.setWifiEnabled(false);
          mobileDataWasEnabled = MobileDataToggle.isEnabled(this.context);
          if (mobileDataWasEnabled) {
        	  MobileDataToggle.setEnabled(this.context, false);
          }
          String manufacturer = WifiHelper.manufacturer;
          // The attribute letter stored under "ap_attrbute", defaulting to "Y", becomes the SSID's
          // third character, which decodeSsid reads back.
          String str = AppPrefs.getPrefs(this.context).getString("ap_attrbute", "Y");
          
          String apRomdamid = Base64.encodeToString(manufacturer.getBytes(),
        		  Base64.URL_SAFE);
          // Strips the newline the encoder appends without NO_WRAP.
          apRomdamid = apRomdamid.substring(0, apRomdamid.length() - 1);
          String str4 = "encodeNickName,result2="+apRomdamid;
          String str5 = "encodeNickName,result="+apRomdamid.replaceAll("=","");
          // Removing padding shortens the SSID: a 4-byte name encodes to 8 characters ending in
          // "==", leaving 6, so the SSID is "HJY" plus 6 characters.
          apRomdamid = apRomdamid.replaceAll("=","");
          apRomdamid = "HJ" + str + apRomdamid;
          WifiConfiguration localWifiConfiguration = new WifiConfiguration();
          localWifiConfiguration.SSID = apRomdamid;

          String str7 = "apRomdamid1="+apRomdamid;
          String str8 = "apRomdamid2="+decodeSsid(apRomdamid);
          // KeyMgmt.NONE with no pre-shared key makes the hotspot open.
          localWifiConfiguration.allowedKeyManagement.set(0);
          localWifiConfiguration.preSharedKey = null;
          Field localField1;
          String str9 = "brand=" + this.brand;
          String str10 = "brand_base=" + this.brandBase;
          String str11 = "brand_name1=" + this.brandName1;
          String str12 = "brand_name2=" + this.brandName2;
          // Some vendors keep the hotspot settings in a hidden mWifiApProfile object
          if ((this.brandName1.equalsIgnoreCase(this.brandBase)) || (this.brandName2.equalsIgnoreCase(this.brandBase)))
          {
          // Writes the SSID, open security, DHCP on and an 8-client limit into the hidden profile
          // object; a missing field skips the remaining assignments without stopping the AP start.
          try {
          localField1 = localWifiConfiguration.getClass().getDeclaredField("mWifiApProfile");
          localField1.setAccessible(true);
          Object localObject = localField1.get(localWifiConfiguration);
          String str15 = "----6--localObject=" + localObject;
          localField1.setAccessible(false);
          Field localField2 = localObject.getClass().getDeclaredField("SSID");
          localField2.setAccessible(true);
          localField2.set(localObject, apRomdamid);
          localField2.setAccessible(false);
          String str16 = "----7--localField2=" + localField2;
          String str17 = "----8--localField8=" + (String)localField2.get(localObject);
          String str18 = "----9--SSID=" + localWifiConfiguration.SSID;
          Field localField3 = localObject.getClass().getDeclaredField("secureType");
          localField3.setAccessible(true);
          localField3.set(localObject, "open");
          localField3.setAccessible(false);
          Field localField4 = localObject.getClass().getDeclaredField("dhcpEnable");
          localField4.setAccessible(true);
          localField4.setInt(localObject, 1);
          localField4.setAccessible(false);
          Field localField5 = localObject.getClass().getDeclaredField("maxConns");
          localField5.setAccessible(true);
          localField5.setInt(localObject, 8);
          localField5.setAccessible(false);
          Field localField6 = localObject.getClass().getDeclaredField("maxDhcpClients");
          localField6.setAccessible(true);
          localField6.setInt(localObject, 8);
          localField6.setAccessible(false);
          } catch (NoSuchFieldException e) {
              String str19 = "NoSuchFieldException " + e;
          }
          // setWifiApConfiguration is invoked with null; its failures are reported with model and
          // OS version and do not stop the AP start below.
          try {
              Boolean bb = (Boolean)this.wifiManager.getClass().getMethod("setWifiApConfiguration", new Class[] { WifiConfiguration.class })
                .invoke(this.wifiManager, new Object[] { null });
              String str14 = "----10--setWifiApConfiguration.bbb="+bb;
          } catch (NoSuchMethodException e) {
        	  MobclickAgent.reportError(this.context, "@open ap setWifiApConfiguration NoSuchMethodException,手机型号 :"+Build.MODEL+",系统版本："+Build.VERSION.RELEASE+
        			  "  errorinfo "+e.toString());
              String str13 = "--NoSuchMethodException.e="+e;
          } catch(Exception e) {
        	  MobclickAgent.reportError(this.context, "@open ap setWifiApConfiguration Exception,手机型号 :"+Build.MODEL+",系统版本："+Build.VERSION.RELEASE+
        			  "  errorinfo "+e.toString());
              String str13 = "--setWifiApConfiguration.e="+e;
          }
          }
          // The hidden setWifiApEnabled receives the built configuration, and its Boolean becomes
          // the result; lastApSsid is updated only when it is true.
          Boolean bb = (Boolean)this.wifiManager.getClass().getMethod("setWifiApEnabled", new Class[] { WifiConfiguration.class, Boolean.TYPE })
          .invoke(this.wifiManager, new Object[] { localWifiConfiguration, Boolean.valueOf(paramBoolean) });
          String str6 = "----setWifiApEnabled.bb="+bb;
          bool = bb;
          if (bb) {
              this.lastApSsid = apRomdamid;
          }
          
      }else {
    	  // Mobile data is turned back on before the AP stops, and the flag is cleared so a second
    	  // disable does not repeat it.
    	  Method localMethod = this.wifiManager.getClass().getMethod("setWifiApEnabled", new Class[] { WifiConfiguration.class, Boolean.TYPE });
          if (mobileDataWasEnabled) {
    	     MobileDataToggle.setEnabled(context, true);
    	     mobileDataWasEnabled = false;
          }
          Boolean localBoolean = (Boolean)localMethod.invoke(this.wifiManager, new Object[] { null, Boolean.valueOf(paramBoolean) });
          
    	  bool = localBoolean;
          
      }
    }
    catch (Exception localException) {
  	  // Covers every failure in both branches, including a missing setWifiApEnabled.
  	  MobclickAgent.reportError(this.context, "@close ap Exception,手机型号 :"+Build.MODEL+",系统版本："+Build.VERSION.RELEASE+
  			  "  errorinfo "+localException.toString());
      String str1 = "this.getClass().toString(),e=" + localException;
      bool = false;
    }	
    return bool;
  }

  public final void saveAndDisableNetwork()
  {
    // Takes one action chosen in order: on Wi-Fi (type 1, TYPE_WIFI) it only records the network
    // id without disconnecting; otherwise, if the AP is enabled, it stops it; otherwise, if mobile
    // data is on, it turns data off through the hidden setMobileDataEnabled.
    NetworkInfo localNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
    if ((localNetworkInfo != null) && (localNetworkInfo.getType() == 1)) {
        WifiInfo localWifiInfo = this.wifiManager.getConnectionInfo();
        String str = "============================" + localWifiInfo.getNetworkId();
        this.savedNetworkId = localWifiInfo.getNetworkId();
    }else 
      if (getApState() == WifiApState.WIFI_AP_STATE_ENABLED) {
    	disableWifiAp();
      }else if (isMobileDataEnabled()) { 
    	
        Class<?>[] localClass = { Boolean.TYPE };
    	Class localClass1 = this.connectivityManager.getClass();
        try {
           // Failures here are only printed, and mobile data then stays on.
           Method localMethod = localClass1.getMethod("setMobileDataEnabled", localClass);
           localMethod.invoke(this.connectivityManager, false);
       } catch (Exception e) {
           e.printStackTrace();
       }
     }
  }

  /**
   * With wifiWasEnabled, Wi-Fi is turned on and the saved network rejoined; without it, Wi-Fi is turned
   * off.
   */
  public final void restoreNetwork()
  {
    // The hotspot is stopped unconditionally, before any Wi-Fi change.
    disableWifiAp();
    if (FileSelection.wifiWasEnabled) {
        if (!this.wifiManager.isWifiEnabled())
            this.wifiManager.setWifiEnabled(true);
    }
    // Rejoining needs both a saved id and FileSelection.wifiWasEnabled; enableNetwork with true
    // makes the saved network exclusive.
    if ((this.savedNetworkId != -1) && (FileSelection.wifiWasEnabled)) {
        this.wifiManager.enableNetwork(this.savedNetworkId, true);
        this.wifiManager.reassociate();
        // Reset so a later restore without a new save does not rejoin the old network.
        this.savedNetworkId = -1;
    }else {
        if (!FileSelection.wifiWasEnabled)
          if (this.wifiManager.isWifiEnabled())
            this.wifiManager.setWifiEnabled(false);
      // Runs when no network was saved or wifiWasEnabled is false.
      FileSelection.previousNetworkId = -1;
    }
  }

  public final WifiApState getApState()
  {
    try {
        Class<WifiApState> localClass = WifiApState.class;
        Method localMethod1 = this.wifiManager.getClass().getMethod("getWifiApState", new Class[0]);

        int i = ((Integer)localMethod1.invoke(this.wifiManager, new Object[0])).intValue();
        // Codes 10 to 14 are shifted down by 10, so both 0 to 4 and 10 to 14 index the enum by
        // ordinal; e.g. 13 gives 3, WIFI_AP_STATE_ENABLED, and 11 gives 1, WIFI_AP_STATE_DISABLED.
        if (i >= 10) {
          i -= 10;
      }
      Enum localEnum = localClass.getEnumConstants()[i];
      WifiApState localWifiApState = (WifiApState)localEnum;
      return localWifiApState;
      } catch (NoSuchMethodException e) {
          e.printStackTrace();
          MobclickAgent.reportError(this.context, "@获取ap状态失败,手机型号 :"+Build.MODEL+",系统版本："+Build.VERSION.RELEASE+
        			  "  errorinfo "+e.toString());
      }catch (IllegalArgumentException e) {
          MobclickAgent.reportError(this.context, "@获取ap状态失败,手机型号 :"+Build.MODEL+",系统版本："+Build.VERSION.RELEASE+
        			  "  errorinfo "+e.toString());
          e.printStackTrace();
      }catch (IllegalAccessException e) {
          MobclickAgent.reportError(this.context, "@获取ap状态失败,手机型号 :"+Build.MODEL+",系统版本："+Build.VERSION.RELEASE+
        			  "  errorinfo "+e.toString());
          e.printStackTrace();
      }catch (InvocationTargetException e) {
          MobclickAgent.reportError(this.context, "@获取ap状态失败,手机型号 :"+Build.MODEL+",系统版本："+Build.VERSION.RELEASE+
        			  "  errorinfo "+e.toString());
      e.printStackTrace();
    }
    // Reached after any caught reflection failure, which is reported with model and OS version
    // first.
    return WifiApState.WIFI_AP_STATE_FAILED;
  }

  /**
   * Results arrive asynchronously; getHjScanResults reads whatever list the platform currently
   * holds.
   */
  public final void startScan()  {
    this.wifiManager.startScan();
  }

  /**
   * Keeps only scan results whose SSID passes isHjSsid, returning an empty list when there are
   * none or the platform returns null.
   */
  public final List getHjScanResults() {
    ArrayList hjresult = new ArrayList();
    if (this.wifiManager.getScanResults() != null) {
      for (ScanResult scanresult : this.wifiManager.getScanResults()) 
        if (isHjSsid(scanresult.SSID)) {
        	String str = "=========-----------------"+decodeSsid(scanresult.SSID);
          hjresult.add(scanresult);
        }
    }
    return hjresult;
  }

/**
 * Removes every saved configuration whose SSID passes isHjSsid, including the quoted entries that
 * connectWifi saves.
 */
public final void removeHjNetworks() {
    if (this.wifiManager != null) {
      List<WifiConfiguration> configs = this.wifiManager.getConfiguredNetworks();
      if (configs != null)
        for (WifiConfiguration testconfig : configs) {
          String str = "================ssid=======" + testconfig.SSID;
          if ((!TextUtils.isEmpty(testconfig.SSID)) && (isHjSsid(testconfig.SSID)))
        	this.wifiManager.removeNetwork(testconfig.networkId);
        }
    }
  }

  /**
   * Looks only at the active network: TYPE_WIFI (1) gives true, while mobile (0), any other type
   * or no active network gives false.
   */
  public final boolean isWifiConnected()
  {
      boolean b ;
    NetworkInfo info = ((ConnectivityManager)this.context.getSystemService("connectivity"))
      .getActiveNetworkInfo();
    if (info == null)
      b = false;
    else if (info.getType() == 1)
      b = true;
    else if (info.getType() == 0)
      b = false;
    else {
      b = false;
    }
    return b;
  }

  /**
   * Returns -1 when not on Wi-Fi, matching the "none" value savedNetworkId uses.
   */
  public final int getConnectedNetworkId() {
      int id ;
    if (isWifiConnected())
      id = this.wifiManager.getConnectionInfo().getNetworkId();
    else {
      id = -1;
    }
    return id;
  }

  public final void enableWifi() {
    if (!this.wifiManager.isWifiEnabled())
    this.wifiManager.setWifiEnabled(true);
  }

  /**
   * Strips the quotes the platform adds around SSIDs; returns null when there is no connection
   * info, and an empty SSID is returned unchanged.
   */
  public final String getCurrentSsid() {
    String str1 = null;
    WifiInfo info = this.wifiManager.getConnectionInfo();
    if (info != null)
    {
    String str = info.getSSID();
    if (!TextUtils.isEmpty(str)) {
    str1 = str.replace("\"","");
    }else {
    str1 = str;
    }
    }	
    return str1;
  }

  public final boolean isWifiEnabled() {
    return this.wifiManager.isWifiEnabled();
  }

  public final void disableWifi() {
    this.wifiManager.setWifiEnabled(false);
  }
}
