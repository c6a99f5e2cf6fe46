/*
 * Sets up process-wide services when the app starts and holds small pieces of session state for
 * the screens. onCreate registers route groups, publishes the static instance and hooks activity
 * lifecycle callbacks. It then configures the toast helper, API client, HTTP client, image loader
 * and analytics, in that order. The token, its save time, the group id and the mobile number go to
 * the preference store, while the show status and repository stay in memory. Push and RichAuth are
 * not started here; callers run initJPush and initRichAuth when they need them.
 */
package com.elreno.cloud;

import security.CertificateProvider;

import analytics.AnalyticsHelper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$file;
import com.alibaba.android.arouter.routes.ARouter$$Group$$video;

import app.session.AgreementConfig;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.elreno.cloud.model.ShowStatus;
import com.elreno.cloud.net.JsonConverterFactory;
import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.core.RichAuth;

import java.net.Proxy;

import di.ApiClient;
import di.ImageLoaderConfig;

import http.HttpClient;
import http.HttpConfig;

import interceptor.RequestInterceptor;

import data.Repository;

import app.base.InitApplication;
import app.util2.PreferenceHelper;
import app.util2.ToastNotifier;

import image.ImageLoader;

public class CloudApplication extends InitApplication {

    /**
     * Assigned in onCreate and null before it, so getInstance works only once Application.onCreate
     * has run.
     */
    private static CloudApplication instance;
    AppLifecycleCallbacks lifecycleCallbacks;

    public static CloudApplication getInstance() {
        return instance;
    }

    /**
     * Becomes true only in the success callback, so a failed attempt leaves it false and a later
     * initRichAuth call tries again.
     */
    private boolean richAuthInitialized = false;
    Repository repository;
    String richAuthAppId = "YOUR_RICH_AUTH_APP_ID";
    String channel = "";
    private ShowStatus showStatus;

    /**
     * Connect, read and write timeouts are 60_000 ms, i.e. 60 seconds each. Proxy.NO_PROXY makes
     * requests ignore any system proxy. The base URL is read once, when the client is built here.
     */
    private void initNetwork() {
        HttpConfig httpConfig = new HttpConfig();
        httpConfig.setBaseUrl(AgreementConfig.getBaseUrl());
        httpConfig.setConnectTimeout(60_000L);
        httpConfig.setProxy(Proxy.NO_PROXY);
        httpConfig.setReadTimeout(60_000L);
        httpConfig.setWriteTimeout(60_000L);
        httpConfig.addInterceptor(new RequestInterceptor());
        httpConfig.addConverterFactory(JsonConverterFactory.create(ApiClient.getGson()));
        httpConfig.setCertificate(CertificateProvider.create());
        HttpClient.getInstance().init(httpConfig);
    }

    private void initRouter() {
        // Under this host ARouter finds no route tables by scanning: its own group goes in before
        // init, which starts ARouter's interceptor service from it, and the app's groups after.
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        } catch (ReflectiveOperationException e) {
            // A failure here is only logged, and init still runs without the arouter group in
            // place.
            e.printStackTrace();
        }
        ARouter.init(this); // 尽可能早，推荐在Application中初始化
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$file());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$video());
    }

    /**
     * The channel passed to init is the channel field, which this class sets to an empty string;
     * start() is called after every other setting is applied.
     */
    private void initSdks() {
        AnalyticsHelper.setLogEnabled(this, false);
        AnalyticsHelper.setAppKey("YOUR_APP_KEY");
        AnalyticsHelper.init(this, channel, true);
        AnalyticsHelper.setDeviceType(this, 16);
        AnalyticsHelper.setUploadEnabled(this, false);
        AnalyticsHelper.setCrashReportEnabled(true);
        AnalyticsHelper.setDebug(false);
        AnalyticsHelper.start(this);
    }

    public void onEnterBackground() {
        lifecycleCallbacks.onBackground();
    }

    public void onEnterForeground() {
        lifecycleCallbacks.onForeground();
    }

    public int getGroupId() {
        return PreferenceHelper.getInstance().getInt("GId");
    }

    public void setGroupId(int id) {
        PreferenceHelper.getInstance().putInt("GId", id);
    }

    public String getToken() {
        String token = PreferenceHelper.getInstance().getString("TOKEN");
        // A missing token becomes an empty string, so URLs built as "?token=" + getToken() never
        // contain the text null.
        if (token == null) {
            return "";
        }
        return token;
    }

    /**
     * Pins fontScale to 1 so the system font-size setting does not enlarge or shrink app text; a
     * user setting of 1.3, for example, is reset to 1. The update runs only when the scale
     * differs.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        return resources;
    }

    public ShowStatus getShowStatus() {
        // The default is a new object on each call and is never stored, so changes made to it are
        // lost.
        if (showStatus == null) {
            return new ShowStatus(false, false, false, false, false, false, false, false, false);
        }
        return showStatus;
    }

    public void setShowStatus(ShowStatus showStatus) {
        this.showStatus = showStatus;
    }

    /**
     * The save time is stored beside the token; MainActivity.refreshTokenIfExpired compares it
     * with the clock to decide when to refresh.
     */
    public void saveToken(String token) {
        PreferenceHelper.getInstance().putString("TOKEN", token);
        PreferenceHelper.getInstance().putLong("TOKEN_TIME", System.currentTimeMillis());
    }

    public Repository getRepository() {
        if (repository == null) {
            repository = Repository.create();
        }
        return repository;
    }

    public interface InitListener {
        void onFailure();

        void onSuccess();
    }

    public String getChannel() {
        return channel;
    }

    public String getRegistrationId() {
        String id = JPushInterface.getRegistrationID(this);
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        return id;
    }

    public void initJPush() {
        JCollectionAuth.setAuth(this, true);
        JPushInterface.setDebugMode(false);    // 关闭日志
        JPushInterface.init(this);     // 初始化 JPush
    }

    public void initRichAuth(InitListener handler) {
        // Once an earlier attempt has succeeded this returns without calling the handler, so
        // callers that must react should check isRichAuthInitialized first.
        if (richAuthInitialized) {
            return;
        }
        RichAuth.getInstance().init(this, richAuthAppId, new InitCallback() {
            @Override
            public void onInitFailure(String message) {
                if (null != handler) {
                    handler.onFailure();
                }

            }

            @Override
            public void onInitSuccess() {
                // The flag is set before the handler runs, so the handler already sees
                // isRichAuthInitialized as true.
                richAuthInitialized = true;
                if (handler != null) {
                    handler.onSuccess();
                }
            }
        }, 5_000L);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        initRouter();
        instance = this;
        lifecycleCallbacks = new AppLifecycleCallbacks();
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        ToastNotifier.instance.init(this);
        ApiClient.instance.init(this);
        initNetwork();
        ImageLoader.init(new ImageLoaderConfig());
        initSdks();
    }

    public boolean isRichAuthInitialized() {
        return richAuthInitialized;
    }

    /**
     * Any stored value above zero counts as bound; zero or a negative value counts as unbound.
     */
    public boolean isGroupBound() {
        return getGroupId() > 0;
    }

    public void setMobile(String mobile) {
        PreferenceHelper.getInstance().putString("mobile", mobile);
    }
}
