package com.velrivik.lib.httplib.httputils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * http工具方法
 */
public class HttpUtils {

    /**
     * 证书校验时额外信任的主机名
     */
    private static final Set<String> verifyHosts = new HashSet<>();

    public static synchronized void addVerifyHosts(String host) {
        if (!TextUtils.isEmpty(host)) {
            verifyHosts.add(host);
        }
    }

    public static synchronized void removeVerifyHosts(String host) {
        verifyHosts.remove(host);
    }

    public static synchronized void resetVerifyHosts() {
        verifyHosts.clear();
    }

    private static synchronized boolean isVerifyHost(String host) {
        return verifyHosts.contains(host);
    }

    /**
     * 使用给定的SSLContext建立https连接；主机名按证书校验，或在额外信任的主机名中。sslContext为null时不改动
     */
    public static void setSSLContext(OkHttpClient.Builder builder, SSLContext sslContext) {
        if (sslContext == null) {
            return;
        }
        builder.sslSocketFactory(sslContext.getSocketFactory());
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return isVerifyHost(hostname) || OkHostnameVerifier.INSTANCE.verify(hostname, session);
            }
        });
    }

    /**
     * url最后一段（去掉参数）作为文件名
     */
    public static String getNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
