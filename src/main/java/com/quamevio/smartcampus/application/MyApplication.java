/*
 * Boots the app process and holds the server address settings. A static block installs the default
 * pull-to-refresh header and footer builders, and the constructor registers the share platform
 * keys. onCreate wires the shared contexts, log mode, emoji and the global OkHttp client. Only
 * when the stored agreement flag is true does it also start the crash handler, Umeng and the video
 * player. The base URL is built from the ip, port and protocol stored through SPUtils: setHttpPort
 * writes them and recomputes OkHttpUtils.APP_URL, and getHttp reads them back, so the client URL
 * follows the stored settings.
 */
package com.quamevio.smartcampus.application;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.comment.AppConfig;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.crash.CrashHandler;
import com.quamevio.smartcampus.utils.SPUtils;
import com.googlecode.mp4parser.h264.Debug;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.cookie.CookieJarImpl;
import com.net.okhttp.cookie.store.PersistentCookieStore;
import com.net.okhttp.https.HttpsUtils;
import com.net.okhttp.log.LoggerInterceptor;
import com.net.okhttp.utils.L;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import sj.Emoji;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;

public class MyApplication extends MultiDexApplication {
    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static MyApplication instance;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Runs each time a layout builds its default header: it tints the layout with the
            // primary colour over white, then returns a MaterialHeader.
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
            return new MaterialHeader(context);
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) ->
                new ClassicsFooter(context).setDrawableSize(20));
    }

    public MyApplication() {
            // The share platform keys are set in the constructor, which runs before
            // attachBaseContext and onCreate.
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed after super.attachBaseContext, so classes in secondary dex files
        // can be loaded before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ShowToast.setContext(getApplicationContext());
        // SPUtils needs the context before the reads below and before getHttp in initHttpOk.
        SPUtils.context = getApplicationContext();
        AppManager.setContext(instance);
        AppConfig.MAX_UPLOAD_SIZE = AppManager.getFileMaxUploadSize();
        // Log mode can switch developer mode on but never off. When developer mode is already on,
        // LOG_SAVE is left unchanged.
        if (!AppConfig.DEVELOPER_MODE && AppManager.isLogMode()) {
            AppConfig.DEVELOPER_MODE = true;
            AppConfig.LOG_SAVE = true;
        }
        // Debug.debug copies the final developer-mode value, so it must follow the check above.
        Debug.debug = AppConfig.DEVELOPER_MODE;
        // The flag defaults to false, so on a fresh install the crash handler and SDK setup are
        // skipped until initSDKPermission is called directly.
        final boolean protocolShow=SPUtils.getBoolean("first_protocol_show", false);
        Emoji.init(getApplicationContext());
        // The HTTP client is built on every start, whatever the agreement flag says.
        initHttpOk();
        if (protocolShow) {//同意隐私政。不然不能初始化那些SDK
            CrashHandler handler = CrashHandler.getInstance();
            handler.init(this);
            initSDKPermission();
        }
    }

    /**
     * Public, so it can run outside onCreate. It does not check the agreement flag itself.
     */
    public void initSDKPermission() {
        Log.d("application_show", "initSDKPermission: ");
        initUmeng();
        initGsyPlayer();
    }

    private void initGsyPlayer() {
        // The player and cache managers are chosen by class, and both use the Exo2
        // implementations.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        CacheFactory.setCacheManager(ExoPlayerCacheManager.class);
        setGsyDebug(AppConfig.DEVELOPER_MODE);
    }

    /**
     * One flag drives both the player debug output and the IJK log level.
     */
    private void setGsyDebug(boolean isDebug) {
        if (isDebug) {
            Debuger.enable();
            IjkPlayerManager.setLogLevel(3);
        } else {
            Debuger.disable();
            IjkPlayerManager.setLogLevel(4);
        }
    }

    private void initUmeng() {
        // debug 显示调试日志
        UMConfigure.setLogEnabled(AppConfig.DEVELOPER_MODE);
        UMShareAPI.get(getApplicationContext());
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", 1, "");

    }

    /**
     * OkHttp3加入HTTPS支持
     */
    private void initHttpOk() {
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(null, null, null);
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(getApplicationContext());
        CookieJarImpl cookieJar = new CookieJarImpl(persistentCookieStore);
        // All three timeouts are 5000 ms. Cookies are kept through PersistentCookieStore built on
        // the application context.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .readTimeout(5000L, TimeUnit.MILLISECONDS)
                .writeTimeout(5000L, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        // Hostname checking is left to the platform default verifier.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                    }
                })
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        // Request logging is added only in developer mode, which by now already reflects the
        // log-mode check in onCreate.
        if (AppConfig.DEVELOPER_MODE) {
            builder.addInterceptor(new LoggerInterceptor("OkHttp"));
        }
        OkHttpClient client = builder.build();
        // APP_URL is empty here until an ip has been stored; setHttpPort refreshes it later.
        OkHttpUtils.APP_URL = getHttp();
        OkHttpUtils.APP_client_id = "YOUR_CLIENT_ID";
        OkHttpUtils.APP_secret = "YOUR_APP_SECRET";
        OkHttpUtils.initClient(client);
    }

    /**
     * 获取当前Application实例
     */
    public static MyApplication getInstance() {
        return null != instance ? instance : null;
    }

    /**
     * Http请求参数
     */

    public static void setHttpPort(final String http_ip,
                                   final Integer http_port,
                                   final boolean https) {
        L.e("ip地址+端口", http_ip + ":" + http_port);
        SPUtils.put("http_ip", http_ip);
        SPUtils.put("http_port", http_port == 80 ? 0 : http_port);
        SPUtils.put("request_protocol", https);
        // Recomputes the shared base URL so later requests use the new values.
        OkHttpUtils.APP_URL = getHttp();
    }

    public static String getHttpIp() {
        return SPUtils.getString("http_ip", "");
    }

    public static Boolean isHttps() {
        return SPUtils.getBoolean("request_protocol", false);
    }

    public static int getHttpPort() {
        return SPUtils.getInt("http_port", 0);

    }

    public static String getHttp() {
        // An empty stored ip yields an empty string, whatever the port or protocol.
        if (TextUtils.isEmpty(getHttpIp())) {
            return "";
        }
        boolean https = isHttps();
        String ip = https ? "https://" + getHttpIp() : "http://" + getHttpIp();
        int prot = getHttpPort();
        // A port of 0, which is the default and also the stored form of 80, is left out of the
        // URL.
        if (0 != prot) {
            ip += (":" + prot);
        }
        return ip;
    }


    /**
     * 使用系统默认的证书校验及主机名校验初始化HTTPS连接
     */
    public static void handleSSLHandshake() {
        try {
            TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }

                public void checkClientTrusted(X509Certificate[] certs, String authType) {
                }

                public void checkServerTrusted(X509Certificate[] certs, String authType) {
                }
            }};
            // Builds a TLS context with the default key and trust managers and makes its factory
            // the HttpsURLConnection default.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            // The new verifier delegates to the one captured just before, so hostname checks
            // behave as before.
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                public boolean verify(String hostname, SSLSession session) {
                    return defaultVerifier.verify(hostname, session);
                }
            });
        } catch (Exception e) {
        }

    }
}
