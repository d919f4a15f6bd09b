/*
 * Static helpers that read device and app facts from Build, PackageManager, Settings,
 * /proc/cpuinfo and the SMS inbox. Other helpers start dialer, SMS and launch intents or send SMS
 * directly. Many getters catch exceptions and return a fixed fallback such as "", 0, -1 or null
 * instead of throwing, so callers must treat those values as failure. The one piece of shared
 * state is the wake lock that keepScreenOn acquires on one call and releases on a later one.
 */
package com.velrivik.marskitchenmobile.cookbook.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class PhoneUtils {

    /**
     * Set only by keepScreenOn: it is non-null while this class holds the screen lock and goes
     * back to null once a call with false releases it.
     */
    private static PowerManager.WakeLock sKeepOnLock;

    /**
     * URL-encodes Build.MODEL as UTF-8, so a space becomes "+"; returns null if the encoding is
     * rejected.
     */
    public static String getPhoneModel() {

        String model = "";
        try {
            model = Build.MODEL;
            model = URLEncoder.encode(model, "utf-8");


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }


        return model;

    }

    /**
     * Returns the platform SDK level as an int.
     */
    public static int getVersionCode() {
        int i = 0;
        try {
            i = Build.VERSION.SDK_INT;

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Expects the "pdus" extra of an SMS broadcast; if the extra is missing the array is null and
     * reading its length throws. Each element is cast to a byte array and turned into one
     * SmsMessage, keeping the order.
     */
    public static final SmsMessage[] getMessagesFromIntent(Intent intent) {

        Object messages[] = (Object[]) intent.getSerializableExtra("pdus");
        byte pdu[][] = new byte[messages.length][];
        for (int i = 0; i < messages.length; i++)
            pdu[i] = (byte[]) messages[i];
        byte pdu2[][] = new byte[pdu.length][];
        int len = pdu2.length;
        SmsMessage result[] = new SmsMessage[len];
        for (int i = 0; i < len; i++) {
            pdu2[i] = pdu[i];
            result[i] = SmsMessage.createFromPdu(pdu2[i]);
        }
        return result;
    }

    /**
     * 获取当前Activity
     */
    public static String getCurActivity(Activity cxt) {
        // Looks only at the first running task and returns the short class name of its top
        // activity, which drops the package prefix when the class lies inside the component's
        // package.
        ActivityManager am = (ActivityManager) cxt
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
        return info.topActivity.getShortClassName();
    }

    /**
     * 获取manifest.xml文件中meta-data标签值
     */
    public static String getMetaData(Context context, String key) {
        // Returns "" when the package lookup fails or the app has no meta-data bundle, because the
        // null access is caught. Returns null when the bundle lacks the key.
        String value = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(PhoneUtils.getPackageName(context),
                            PackageManager.GET_META_DATA);
            value = appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int getMetaDataInt(Context context, String key) {
        // -1 marks a failed lookup, while a key absent from an existing bundle yields Bundle's
        // default of 0.
        int value = -1;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(PhoneUtils.getPackageName(context),
                            PackageManager.GET_META_DATA);
            value = appInfo.metaData.getInt(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 查看是否为飞行模式
     *
     * @param context 上下文
     * @return false:非飞行模式  &nbsp;true:飞行模式
     **/
    public static boolean getAirplaneMode(Context context) {
        // The setting is read as an int that defaults to 0 when absent, and only the value 1
        // counts as airplane mode.
        int airplaneMode = Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0);
        return airplaneMode == 1;
    }

    /**
     * 根据应用包名获取PackageInfo对象
     */
    public static PackageInfo getPackageInfo(Context context, String packName) {

        PackageManager pm = context.getPackageManager();


        // 获取系统中安装的所有软件信息
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        // Linear, case-insensitive match over every installed package; the first match wins, and
        // null means none matched.
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            if (packageInfo.packageName.equalsIgnoreCase(packName)) {
                return packageInfo;
            }
        }

        return null;
    }

    /**
     * 发送短消息在应用内。
     *
     * @param act    activity对象
     * @param msg    短信息内容
     * @param number 对方电话号码
     */
    public static boolean sendMsgIn(Activity act, String msg, String number) {
        // Sends through SmsManager without user interaction. With no SIM or an unknown SIM state
        // it shows a toast and returns false before anything is sent.
        int simState = ((TelephonyManager) act
                .getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
        if (simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN) {
            Toast.makeText(act, "您没有手机卡", Toast.LENGTH_SHORT).show();
            return false;
        }

        SmsManager sm = SmsManager.getDefault();
        // One broadcast PendingIntent built on an empty Intent serves as the sent-status callback
        // for every part.
        PendingIntent mPI = PendingIntent.getBroadcast(act, 0, new Intent(), 0);

        // Text longer than 70 characters is split by divideMessage and each part goes out as its
        // own sendTextMessage call; 70 characters or fewer go out in one call.
        if (msg.length() > 70) {
            List<String> msgs = sm.divideMessage(msg);
            for (String text : msgs) {
                sm.sendTextMessage(number, null, text, mPI, null);
            }
        } else {
            sm.sendTextMessage(number, null, msg, mPI, null);
        }
        return true;
    }

    /**
     * 发送短消息在应用外。
     *
     * @param act    activity对象
     * @param msg    短信息内容
     * @param number 对方电话号码
     */
    public static void sendMsgOut(Activity act, String msg, String number) {
        // Opens the SMS app addressed to the number with the body prefilled; nothing is sent until
        // the user acts.
        Uri smsToUri = Uri.parse("smsto:" + number);
        Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO,
                smsToUri);
        mIntent.putExtra("sms_body", msg);
        act.startActivity(mIntent);
    }

    /**
     * 获取当前应用程序的版本号。
     */
    public static int getAppVersionCode(Context context) {
        try {
            // Reads this app's own package info; 0 means the lookup failed.
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取当前应用程序的版本名称。
     */
    public static String getAppVersionName(Context context) {
        try {
            // "" means the lookup failed.
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前PackageName
     */
    public static String getPackageName(Context context) {
        // Falls back to "" if the context throws; getMetaData and getMetaDataInt use this to find
        // the app's own package.
        String packagename = "";
        try {
            packagename = context.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packagename;
    }

    /**
     * 获取当前栈顶Activity名称
     */
    public static String getTopActName(Context ct) {
        ActivityManager am = (ActivityManager) ct
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Same single-task lookup as getCurActivity, but returns the fully qualified class name.
        ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);

        return info.topActivity.getClassName();
    }

    /**
     * 跳转至另一个应用内的一个Activity
     */
    public static void startApp(Activity act, String packName,
                                String activityName) {

        // Nothing happens when the package name is empty or not installed; only the package is
        // checked before startActivity.
        if (!checkPackage(act, packName))
            return;

        Intent intent = new Intent();
        ComponentName cn = new ComponentName(packName, activityName);

        intent.setComponent(cn);
        act.startActivity(intent);
    }

    /**
     * 检查应用是否安装
     */
    public static boolean checkPackage(Activity act, String packName) {
        // A null or empty name is rejected without a lookup; otherwise a NameNotFoundException
        // from getApplicationInfo means the package is not installed.
        if (packName == null || "".equals(packName))
            return false;
        try {
            act.getPackageManager().getApplicationInfo(packName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查类是否存在
     */
    public static boolean checkClass(Activity act, String className) {
        // A null or empty name returns false without trying; otherwise Class.forName loads and
        // initialises the class through this class's loader.
        if (className == null || "".equals(className))
            return false;
        boolean result = true;
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            result = false;
        }
        return result;
    }

    /**
     * 获取系统显示屏幕的宽度。
     */
    public static int displayWidth(Context context) {
        // 480 is returned only if reading the display metrics throws.
        int i = 480;
        try {
            DisplayMetrics localDisplayMetrics = context.getResources()
                    .getDisplayMetrics();
            return localDisplayMetrics.widthPixels;
        } catch (Exception e) {
            return i;
        }
    }

    /**
     * 获取系统显示屏幕的高度。
     */
    public static int displayHeight(Context context) {
        // Unlike displayWidth there is no fallback, so any exception reaches the caller.
        DisplayMetrics localDisplayMetrics = context.getResources()
                .getDisplayMetrics();
        return localDisplayMetrics.heightPixels;
    }

    /**
     * 获取屏幕的分辨率。
     */
    public static String getScreenPix(Context context) {
        int j = displayWidth(context);
        int k = displayHeight(context);
        StringBuilder localStringBuilder = new StringBuilder();
        // Builds "width*height", e.g. 1080 and 1920 give "1080*1920".
        localStringBuilder.append(String.valueOf(j)).append("*")
                .append(String.valueOf(k));

        return localStringBuilder.toString();
    }

    /**
     * 获取机型编号
     */
    public static String getModelNumber() {
        // Uses the same URL-encoding as getPhoneModel and then removes every "+". A model "ab cd"
        // becomes "ab+cd" and then "abcd", while a literal "+" in the model was encoded as %2B and
        // survives.
        String model = "";

        try {
            model = Build.MODEL;
            model = URLEncoder.encode(model, "utf-8");

            model = model.replace("+", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return model;
    }

    /**
     * 获取android版本
     */
    public static String getAndroidVersion() {
        // URL-encoded Build.VERSION.RELEASE, or "" if encoding fails.
        String Release = "";
        String androidVersion = "";
        try {
            Release = Build.VERSION.RELEASE;
            // 将释放的版本转换为UTF-8的URL
            Release = URLEncoder.encode(Release, "utf-8");
            androidVersion = Release;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return androidVersion;
    }

    /**
     * URL-encoded Build.BRAND, or "" if encoding fails.
     */
    public static String getBrand() {
        String brand = "";
        try {
            brand = Build.BRAND;
            // 将品牌转换为UTF-8的URL
            brand = URLEncoder.encode(brand, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        return brand;
    }

    /**
     * 获得应用程序的Build.DISPLAY
     */
    public static String getBuildNumber() {
        // URL-encoded Build.DISPLAY, or "" if encoding fails.
        String DisPlay = "";
        try {
            DisPlay = Build.DISPLAY;
            // 将原理信息转换为UTF-8的URL
            DisPlay = URLEncoder.encode(DisPlay, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        return DisPlay;
    }

    /**
     * 获得安卓操作系统的版本
     */
    public static String getSDKVersion() {
        // Returns the SDK level as the string field, where getVersionCode returns the int.
        return Build.VERSION.SDK;
    }

    /**
     * 获取用户短信中心
     */
    public static String getSmsCenter(Context context) {
        // Reads the inbox newest first and returns the first non-empty service_center value it
        // finds. Returns "" when the query gives no cursor, no rows or no value.
        String smsc = "";
        final String SMSC_COLUMN = "service_center";

        String[] projection = new String[]{SMSC_COLUMN};
        Uri uri = Uri.parse("content://sms/inbox");
        Cursor metadataCursor = context.getContentResolver().query(uri,
                projection, null, null, "date desc");
        if (metadataCursor != null) {
            if (metadataCursor.moveToFirst()) {
                int columnIndex = metadataCursor.getColumnIndex(SMSC_COLUMN);
                int count = 0;
                while (true) {
                    String serviceCenter = metadataCursor.getString(columnIndex);
                    if (serviceCenter != null
                            && !"".equalsIgnoreCase(serviceCenter)) {
                        smsc = serviceCenter;
                        if (serviceCenter.contains("+86")) {
                            // When the value contains "+86" its first three characters are
                            // dropped, e.g. "+86123" becomes "123"; any other value is returned as
                            // read.
                            smsc = serviceCenter.substring(3);
                            return smsc;
                        }

                        return smsc;
                    }
                    count++;

                    // count rises only after an empty row, so the loop stops at the end of the
                    // cursor or after 50 empty rows.
                    if (!metadataCursor.moveToNext() || count >= 50) {
                        break;
                    }
                } // while
            }
        }
        return smsc;
    }

    /**
     * 清除画布
     *
     * @param canvas 画布
     */
    public static void cleanCanvas(Canvas canvas) {
        if (canvas != null) {
            // Drawing transparent with CLEAR mode wipes every pixel of the canvas; a null canvas
            // is ignored.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    /**
     * 清除画布。
     */
    public void clearCanvas(Canvas paramCanvas) {
        // This is an instance method, so it needs a PhoneUtils object. It clears the canvas by
        // painting it with a CLEAR transfer mode and ignores null.
        if (paramCanvas == null)
            return;

        Paint localPaint = new Paint();
        localPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.CLEAR));
        paramCanvas.drawPaint(localPaint);
        localPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC));
    }

    /**
     * 获取手机CPU名称
     */
    public static String getCpuName() {
        // Returns "" when the file cannot be read or the chosen line has no text after a colon.
        String partName = "";
        try {
            FileReader localFileReader = new FileReader("/proc/cpuinfo");
            if (localFileReader != null) {
                BufferedReader localBufferedReader = new BufferedReader(
                        localFileReader);
                // Takes the first line of /proc/cpuinfo, or the Hardware or model name line when the
                // first line is the processor index, and the text after the first colon;
                // lacking a colon, strArr[1] throws and "" is returned.
                String line = localBufferedReader.readLine();
                if (line != null && line.startsWith("processor")) {
                    String next;
                    while ((next = localBufferedReader.readLine()) != null) {
                        if (next.startsWith("Hardware") || next.startsWith("model name")) {
                            line = next;
                            break;
                        }
                    }
                }
                // Splits once on a colon and the whitespace after it, e.g. "Hardware\t: Foo" gives
                // "Foo", with any "+" then removed.
                String[] strArr = line.split(":\\s+", 2);

                for (int i = 0; i < strArr.length; i++) {
                }
                partName = strArr[1].replace("+", "");
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return partName;
    }

    /**
     * 获得此手机的生产厂商名
     */
    public static String getPhoneFactory() {
        String manu = "";
        try {
            // Returns "" only if reading Build.MANUFACTURER throws.
            manu = Build.MANUFACTURER;
        } catch (Exception e) {
        }

        return manu;
    }

    /**
     * 呼出电话
     */
    public static void startCall(Context context, String tel) {
        // ACTION_DIAL only fills the number into the dialer; the user still has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        tel = "tel:" + tel;//tel:10086
        Uri data = Uri.parse(tel);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * 保持屏幕在界面期间处于点亮状态
     *
     * @param context 上下文
     * @param keepOn  是否保持点亮
     */
    public static void keepScreenOn(Context context, boolean keepOn) {
        // Repeated true calls keep the one held lock. false releases the lock if it is still held
        // and forgets it, and false with no lock does nothing. Any exception is printed and
        // dropped.
        try {
            if (keepOn) {
                if (sKeepOnLock != null && sKeepOnLock.isHeld()) {
                    return;
                }
                PowerManager pManager = (PowerManager) context
                        .getSystemService(Context.POWER_SERVICE);
                // Lock is kept so that a later call with keepOn false can release it.
                PowerManager.WakeLock wLock = pManager.newWakeLock(
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "==KeepScreenOn==");
                // Acquired without a timeout, so the screen stays bright until a call with false
                // releases it.
                wLock.acquire();
                sKeepOnLock = wLock;
            } else if (sKeepOnLock != null) {
                if (sKeepOnLock.isHeld()) {
                    sKeepOnLock.release();
                }
                sKeepOnLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
