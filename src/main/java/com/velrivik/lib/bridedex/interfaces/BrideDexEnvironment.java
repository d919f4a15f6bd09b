/*
 * Holds process-wide connection settings in static fields and sets up the shared HTTP client.
 * setEnvironment picks hosts and ports for the develop, test or release server, picks the TCP port
 * from the TLS choice and installs a log adapter. init then derives the user, report and device
 * URLs from the base URL, checks the app signature and initializes HttpClient with or without a
 * TLS context. Because init copies the URLs once and skips repeat calls until release,
 * setEnvironment and any manual base URL setters should run before init.
 */
package com.velrivik.lib.bridedex.interfaces;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.velrivik.lib.httplib.http.impl.HttpClient;
import com.velrivik.lib.bridedex.R;
import com.velrivik.lib.bridedex.utils.SSLContextGenerator;
import com.velrivik.lib.bridedex.utils.SignatureVerification;

import javax.net.ssl.SSLContext;

public class BrideDexEnvironment {
    /**
     * 开发环境
     */
    public static final int HOST_DEVELOP = 1;
    /**
     * 生产测试环境
     */
    public static final int HOST_TEST = 2;
    /**
     * 生产环境
     */
    public static final int HOST_RELEASE = 3;
    /**
     * 控制台日志
     */
    public static boolean mOpenLog = false;
    /**
     * TLS加密
     */
    public static boolean mUseTLS = true;
    /**
     * 当前环境类型
     */
    private static int mHostType = HOST_DEVELOP;
    /**
     * 公司ID
     */
    private static String mCompanyId;

    private static String mSource;

    /**
     * These are only defaults: setEnvironment overwrites baseUrl, mqttHost, tcpHost and
     * mongoDBUrl, and init rebuilds userUrl, reportUrl and deviceUrl from getBaseUrl.
     */
    private static String baseUrl = "https://192.168.3.56:543";
    private static String userUrl = BrideDexEnvironment.baseUrl + "/base-user-api";
    private static String reportUrl = BrideDexEnvironment.baseUrl + "/tcloud-app-back";
    private static String deviceUrl = BrideDexEnvironment.baseUrl + "/base-device-api";
    private static String mongoDBUrl = "https://mongodb-api.nimbus-iot.example";
    private static String mqttHost = "192.168.3.56:543:8883";
    private static String tcpHost;

    /**
     * Set only by setEnvironment or setTcpPort; until then it keeps the int default of 0.
     */
    private static int tcpPort;

    /**
     * 设置环境
     * @param hostType 环境类型
     * @param useTLS   TLS加密
     * @param openLog  控制台日志
     */
    public static void setEnvironment(int hostType, boolean useTLS, boolean openLog) {
        mHostType = hostType;
        mUseTLS = useTLS;
        mOpenLog = openLog;

        // Logger 格式设置
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .methodCount(2)
                .methodOffset(1)
                .tag("Nimbus")
                .build();

        // The adapter reads mOpenLog on every log call, so a later change to the flag takes effect
        // without a new adapter.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return mOpenLog;
            }
        });

        // Any unknown host type falls into the develop settings through the default label.
        // httpPort is appended by getBaseUrl and getMongoDBUrl: develop gives the base URL plus
        // ":743", while release uses an empty port, so the host stands alone.
        switch (getHostType()) {
            case HOST_DEVELOP:
            default:
                mqttPort = ":8883";
                httpPort = ":743";
                mqttHost = "inner-dev.nimbus-iot.example";
                baseUrl = "https://inner-dev.nimbus-iot.example";
                tcpHost = "inner-dev.nimbus-iot.example";
                mongoDBUrl = "https://inner-dev.nimbus-iot.example";
                break;
            case HOST_TEST:
                mqttPort = ":9883";
                httpPort = ":743";
                mqttHost = "inner.nimbus-iot.example";
                baseUrl = "https://inner.nimbus-iot.example";
                tcpHost = "inner.nimbus-iot.example";
                mongoDBUrl = "https://inner.nimbus-iot.example";
                break;
            case HOST_RELEASE:
                mqttPort = ":9883";
                httpPort = "";
                mqttHost = "x8-mqtt.nimbus-iot.example";
                baseUrl = "https://base.nimbus-iot.example";
                tcpHost = "access.nimbus-iot.example";
                mongoDBUrl = "https://mongodb-api.nimbus-iot.example";
                break;
        }
        // The TCP port depends only on TLS, not on host type: 20000 with TLS, 20001 without.
        if(!mUseTLS){
            tcpPort = 20001;
        }else {
            tcpPort = 20000;
        }
    }

    private static boolean init = false;
    /**
     * 初始化环境
     */
    public static void init(Context context, String companyId) {
        init(context,"",companyId);
    }

    @Deprecated
    public static void init(Context context,String source, String companyId) {
        // Only the first call after start or release configures anything; later calls return at
        // once, even with a different context or companyId.
        if (init) return;

        init = true;

        // These are built from getBaseUrl, so they include the http port chosen by setEnvironment.
        // Later changes to baseUrl don't reach them unless they are set directly or init runs
        // again.
        userUrl = getBaseUrl() + "/base-user-api";
        reportUrl = getBaseUrl() + "/tcloud-app-back";
        deviceUrl = getBaseUrl() + "/base-device-api";

        if (mOpenLog) {
            Log.d("Nimbus", "BrideDexEnvironment->setEnvironment---userUrl:" + userUrl);
            Log.d("Nimbus", "BrideDexEnvironment->setEnvironment---reportUrl:" + reportUrl);
            Log.d("Nimbus", "BrideDexEnvironment->setEnvironment---deviceUrl:" + deviceUrl);
            Log.d("Nimbus", "BrideDexEnvironment->setEnvironment---mqttHost:" + mqttHost);
            Log.d("Nimbus", "BrideDexEnvironment->setEnvironment---tcpHost:" + tcpHost);
            Log.d("Nimbus", "BrideDexEnvironment->setEnvironment---mqttPort:" + mqttPort);
            Log.d("Nimbus", "BrideDexEnvironment->setEnvironment---tcpPort:" + tcpPort);
        }
        SignatureVerification signatureVerification = new SignatureVerification();
        //校验签名
        if(signatureVerification.checkSignature(context) != 0 ){
            // The flag is reset before throwing so a later init can try again. companyId, source
            // and HttpClient stay untouched because they are set after this check.
            init = false;
            if (mOpenLog) {
                Log.e("Nimbus", "SDK校验签名失败");
            }
            throw new RuntimeException("SDK校验签名失败");
        }

        mCompanyId = companyId;
        mSource = source;

        //初始化https
        if(mUseTLS){
            // The SSL context comes from the bundled raw resource, opened with the password from
            // the SignatureVerification instance that just passed the check.
            SSLContext sslContext = SSLContextGenerator.getSslContext(context.getResources().openRawResource(R.raw.fullssl), null, signatureVerification.getPassword());
            HttpClient.instance()
                    .init(context,mOpenLog, sslContext)
                    .setWriteTimeout(50L);
        }else {

            // Without TLS the client gets a null SSL context; both branches use the same write
            // timeout.
            HttpClient.instance()
                    .init(context,mOpenLog, null)
                    .setWriteTimeout(50L);
        }

        if (mOpenLog) {
            Log.d("Nimbus", "BrideDexEnvironment-->init---success");
        }

    }

    /**
     * 释放当前环境，与init对应使用
     */
    public static void release(){
        // Clearing the flag lets init run again, which rechecks the signature and recomputes the
        // URLs from the current base URL.
        HttpClient.instance().release();
        init = false;
    }

    /**
     * 获取环境类型
     */
    public static int getHostType() {
        return mHostType;
    }

    /**
     * 公司ID
     */
    public static String getCompanyId() {
        return mCompanyId;
    }

    public static String getSource()
    {
        return mSource;
    }

    /**
     * 获取服务器地址或端口
     */
    private static String mqttPort;
    private static String httpPort;
    /**
     * Getters that join host and port read both fields at call time. For example,
     * setHttpPort(":8080") after init changes getBaseUrl at once but leaves getUserUrl as it was.
     */
    public static String getBaseUrl(){return baseUrl + httpPort;}
    public static String getUserUrl(){return userUrl;}
    public static String getDeviceUrl(){return deviceUrl;}
    public static String getReportUrl(){return reportUrl;}
    public static String getMqttHost(){return mqttHost + mqttPort;}
    public static int getTcpPort() {
        return tcpPort;
    }

    public static String getTcpHost() {
        return tcpHost;
    }

    /**
     * 手动设置服务器地址或端口
     */
    public static void setBaseUrl(String baseUrl) {
        // Affects getBaseUrl at once, but userUrl, reportUrl and deviceUrl change only on the next
        // init.
        BrideDexEnvironment.baseUrl = baseUrl;
    }
    public static void setHttpPort(String httpPort) {
        BrideDexEnvironment.httpPort = httpPort;
    }
    public static void setMqttHost(String mqttHost) {
        BrideDexEnvironment.mqttHost = mqttHost;
    }
    public static void setMqttPort(String mqttPort) {
        BrideDexEnvironment.mqttPort = mqttPort;
    }
    public static void setTcpHost(String tcpHost) {
        BrideDexEnvironment.tcpHost = tcpHost;
    }
    public static void setTcpPort(int tcpPort) {
        BrideDexEnvironment.tcpPort = tcpPort;
    }
    public static void setUserUrl(String userUrl) {
        BrideDexEnvironment.userUrl = userUrl;
    }
    public static void setDeviceUrl(String deviceUrl) {
        BrideDexEnvironment.deviceUrl = deviceUrl;
    }
    public static void setReportUrl(String reportUrl) {
        BrideDexEnvironment.reportUrl = reportUrl;
    }
    public static String getMongoDBUrl(){
        return mongoDBUrl + httpPort;
    }
    public static void setMongoDBUrl(String mongoDBUrl){
        BrideDexEnvironment.mongoDBUrl = mongoDBUrl;
    }
}
