/*
 * Collects device, network, telephony and app-package details into one shared instance and exposes
 * them through getters that turn null or empty values into "". init stores the Context and then
 * runs loadDeviceInfo, which reads that stored Context, so init must come first; getUserAgent,
 * readWifiIpAddress and readMacAddress also depend on it. Telephony and package fields are filled
 * only when READ_PHONE_STATE is available, and updateOperatorType must run after loading to derive
 * operatorType from the SIM operator code. buildDeviceParams packs the identifiers into a map
 * keyed by SdkConfig.DeviceInfoKey.
 */
package app.recipe;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DeviceInfo {

    /**
     * Eagerly created shared instance; the public constructor still allows separate instances, and
     * each of those needs its own init call.
     */
    private static final DeviceInfo INSTANCE = new DeviceInfo();
    /**
     * Fixed value returned by getSdkVersion, independent of SdkConfig.VERSION_NAME.
     */
    private final String sdkVersion = "2.0";

    /**
     * Set by init and read by loadDeviceInfo, getUserAgent and the Wi-Fi readers; null until init
     * runs.
     */
    private Context context;
    private String brand; // 品牌
    private String model; // 设备型号
    private String osVersion; // Android 版本

    private String android_id;
    private String imei; // imei 需要READ_PHONE_STATE权限
    private String serialNo;
    private String subscriberId; // IMSI
    private String uuid; // 随机生成的uuid

    private String manufacturer; // 制造商

    private int appVersionCode; // app版本
    private String appVersionName; // app版本名称


    /**
     * Derived from the screen-size class; it chooses "tablet" or "mobile" in buildDeviceParams.
     */
    private boolean isTablet = false;

    private String packageName;
    private String userAgent; // user-agent

    private String simOperator; // 运营商信息
    /**
     * Stays 0 until updateOperatorType runs, and also whenever simOperator is null.
     */
    private int operatorType; // 运营商类型，1移动，2联通，3电信，0其他
    /**
     * One of "wifi", "4G", "3G", "2G" or "nono_connect", as produced by getNetworkType.
     */
    private String networkType;
    private String ipAddress;

    private String macAddress;

    public DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /**
     * The Context must be stored before loading, because loadDeviceInfo and readWifiIpAddress read
     * the field rather than the argument.
     */
    public void init(Context context) {
        this.context = context;
        loadDeviceInfo(context);
    }

    /**
     * Fields are overwritten on each call; the ones assigned after the permission check keep their
     * previous values when the permission is missing.
     */
    public void loadDeviceInfo(Context context) {
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.manufacturer = Build.MANUFACTURER;

        this.osVersion = Build.VERSION.RELEASE;

        serialNo = getSerialNumber();
        // Uses the stored Context rather than the parameter, so a NullPointerException results if
        // init has not set it.
        android_id = Settings.System.getString(this.context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        isTablet = isLargeScreen(context);

        networkType = getNetworkType(this.context);

        ipAddress = readWifiIpAddress();
        macAddress = readInterfaceMacAddress();

        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Below API 23 permissions are granted at install time, so only newer versions need the
        // runtime check; returning here also skips the package lookup below, leaving the app
        // version and package name unset.
        if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 没有READ_PHONE_STATE权限时不再读取电话和应用信息
            return;
        }
        imei = telephonyManager.getDeviceId(); // imei 需要READ_PHONE_STATE权限
        subscriberId = telephonyManager.getSubscriberId(); //IMSI
        simOperator = telephonyManager.getSimOperator(); // 运营商信息


        // The version code and name come from this app's own package; a NameNotFoundException only
        // prints a trace and leaves those fields unchanged.
        PackageManager packageManager = this.context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(this.context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
            appVersionCode = packageInfo.versionCode;
            packageName = packageInfo.packageName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the ro.serialno system property through reflection because SystemProperties is not
     * public API; any failure in lookup or invocation is printed and yields null, which
     * getSerialNo turns into "".
     */
    public static String getSerialNumber() {
        String serialNumber = null;
        try {
            Class<?> c =Class.forName("android.os.SystemProperties");
            Method get =c.getMethod("get", String.class);
            serialNumber = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serialNumber;
    }

    /**
     * Maps the SIM operator code onto the types listed at operatorType: three codes give 1, one
     * gives 2, one gives 3, anything else 0. For example "46001" sets 2. When simOperator is null
     * the previous value stays.
     */
    public void updateOperatorType() {
        if (simOperator != null) {
            if ("46000".equals(simOperator) || "46002".equals(simOperator) || "46007".equals(simOperator)) {
                operatorType = 1;
            } else if ("46001".equals(simOperator)) {
                operatorType = 2;
            } else if ("46003".equals(simOperator)) {
                operatorType = 3;
            } else {
                operatorType = 0;
            }
        }
    }

    /**
     * Like the getters below, maps both null and "" to "", so callers never receive null.
     */
    public String getBrand() {
        if (TextUtils.isEmpty(brand)) {
            return "";
        }
        return brand;
    }

    public String getModel() {
        if (TextUtils.isEmpty(model)) {
            return "";
        }
        return model;
    }

    public String getManufacturer() {
        if (TextUtils.isEmpty(manufacturer)) {
            return "";
        }
        return manufacturer;
    }

    public String getImei() {
        if (TextUtils.isEmpty(imei)) {
            return "";
        }
        return imei;
    }

    public String getSerialNo() {
        if (TextUtils.isEmpty(serialNo)) {
            return "";
        }
        return serialNo;
    }

    public String getSubscriberId() {
        if (TextUtils.isEmpty(subscriberId)) {
            return "";
        }
        return subscriberId;
    }

    /**
     * Creates a new value on every call and stores it in uuid; the result is 32 hex characters
     * because the four hyphens of the standard form are removed.
     */
    public String generateUuid() {
        uuid = UUID.randomUUID().toString().replace("-", "");
        if (TextUtils.isEmpty(uuid)) {
            return "";
        }
        return uuid;
    }

    public String getAppVersionName() {
        if (TextUtils.isEmpty(appVersionName)) {
            return "";
        }
        return appVersionName;
    }

    public String getAndroidId() {
        if (TextUtils.isEmpty(android_id)) {
            return "";
        }
        return android_id;
    }

    public String getSdkVersion() {
        if (TextUtils.isEmpty(sdkVersion)) {
            return "";
        }
        return sdkVersion;
    }

    /**
     * Milliseconds since the epoch as decimal text, read fresh on each call.
     */
    public String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }


    /**
     * Asks WebView for the default user agent on every call and caches it in userAgent; needs the
     * Context set by init.
     */
    public String getUserAgent() {
        userAgent = WebSettings.getDefaultUserAgent(context);

        if (TextUtils.isEmpty(userAgent)) {
            return "";
        }
        return userAgent;
    }

    public int getOperatorType() {
        return operatorType;
    }

    public String getIpAddress2() {
        return TextUtils.isEmpty(ipAddress)? "" : ipAddress;
    }

    public String getMacAddress2() {
        return TextUtils.isEmpty(macAddress)? "" : macAddress;
    }


    /**
     * Classifies only the active network: none gives "nono_connect", Wi-Fi gives "wifi", and
     * mobile networks are split by subtype; any other type, such as Ethernet, keeps
     * "nono_connect".
     */
    public static String getNetworkType(Context context) {

        String type = "nono_connect";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info == null) {
            return type;
        }

        int nType = info.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            type = "wifi";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = info.getSubtype();
            final TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // LTE counts as 4G only when not roaming; a roaming LTE connection falls through to
            // the final branch and is reported as 2G.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE && !mTelephony.isNetworkRoaming()) {
                type = "4G";
            } else if ((nSubType == TelephonyManager.NETWORK_TYPE_UMTS || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA)
                    || (nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !mTelephony.isNetworkRoaming())) {
                type = "3G";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE) {
                type = "2G";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_CDMA && mTelephony.isNetworkRoaming()) {
                type = "2G";
            } else {
                // 其他移动网络类型都按2G处理
                type = "2G";
            }
        }
        return type;
    }


    /**
     * If Wi-Fi is off this returns 0.0.0.0; otherwise it reads the address, which can still be 0
     * until a connection is made.
     */
    public String readWifiIpAddress() {
        // Needs the Context from init; the int from WifiInfo holds the address with its first
        // octet in the low byte.
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);

        if (!wifiManager.isWifiEnabled()) {
            return formatIpAddress(0);
        }
        int i = wifiManager.getConnectionInfo().getIpAddress();
        return formatIpAddress(i);
    }


    /**
     * Takes the octets from the lowest byte upward. Example: 0x0100A8C0 gives 192.168.0.1. The
     * mask after each shift drops sign-extended bits, so negative ints still give octets from 0 to
     * 255.
     */
    public static String formatIpAddress(int ipAddress) {
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }


    /**
     * Reads the MAC reported in the current Wi-Fi connection info; "" is returned only when no
     * WifiManager is obtained.
     */
    public String readMacAddress() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            String mac = info.getMacAddress();
            return mac;
        }
        return "";
    }

    /**
     * Prefers eth0 and falls back to wlan0; returns "" when neither exists, when the chosen one
     * has no hardware address, and on SocketException.
     */
    public String readInterfaceMacAddress() {
        StringBuffer macSb = new StringBuffer();
        try {
            NetworkInterface nif = NetworkInterface.getByName("eth0");
            if (nif == null) {
                nif = NetworkInterface.getByName("wlan0");
            }
            if (nif == null) {
                return "";
            }
            byte[] mac = nif.getHardwareAddress();
            // getHardwareAddress may return null, in which case "" is returned.
            if (mac == null) {
                return "";
            }
            for (byte b : mac) {
                // %02X prints each byte as two uppercase hex digits, negative bytes included, so
                // {0x0A, (byte) 0xFF} becomes "0A:FF:" before the trailing colon is removed.
                macSb.append(String.format("%02X:", b));
            }

            // The length check keeps an empty address array from reaching deleteCharAt(-1), which
            // would throw.
            if (macSb.length() > 0) {
                macSb.deleteCharAt(macSb.length() - 1);
            }
        } catch (SocketException e) {
            e.printStackTrace();
            return "";
        }
        return macSb.toString();
    }

    /**
     * Compares the masked size class with LARGE, so both large and extra-large screens count; the
     * raw screenLayout value is logged only while Logger2 is enabled.
     */
    private boolean isLargeScreen(Context context) {
        String screenLayout = "" + context.getResources().getConfiguration().screenLayout;
        Logger2.error("screenLayout", screenLayout);
        return (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns null when serial, IMEI, Android ID and MAC are all empty, so one available
     * identifier is enough; otherwise every key is present, with "" for each missing value.
     */
    public Map<String, String> buildDeviceParams() {

        if (TextUtils.isEmpty(getSerialNo())
                && TextUtils.isEmpty(getImei())
                && TextUtils.isEmpty(getAndroidId())
                && TextUtils.isEmpty(getMacAddress2())) {

            return null;
        }

        Map<String, String> deviceMap = new HashMap<>();
        deviceMap.put(SdkConfig.DeviceInfoKey.MAC_ADDRESS_KEY, getMacAddress2());
        deviceMap.put(SdkConfig.DeviceInfoKey.IDENTIFIED_INFO_KEY, getImei());
        deviceMap.put(SdkConfig.DeviceInfoKey.ANDROID_ID_KEY, getAndroidId());
        deviceMap.put(SdkConfig.DeviceInfoKey.SERIAL_ID_KEY, getSerialNo());
        deviceMap.put(SdkConfig.DeviceInfoKey.DEVICE_TYPE_KEY, isTablet ? "tablet" : "mobile");



        return deviceMap;
    }


}
