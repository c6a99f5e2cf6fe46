package http;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * The app's one OkHttp client and Retrofit, built from the HttpConfig given at start.
 */
public class HttpClient {

    private static final HttpClient instance = new HttpClient();
    private OkHttpClient client;
    private Retrofit retrofit;

    public static HttpClient getInstance() {
        return instance;
    }

    /**
     * Rebuilds the client and Retrofit on every call. Calling create() before the first init
     * fails, because retrofit is still null.
     */
    public synchronized void init(HttpConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS)
                .proxy(config.proxy);
        // Interceptors run in the order the list gives them.
        for (Interceptor interceptor : config.interceptors) {
            builder.addInterceptor(interceptor);
        }
        // Optional; without a pinner the platform's default certificate checks apply.
        if (config.certificatePinner != null) {
            builder.certificatePinner(config.certificatePinner);
        }
        client = builder.build();
        // Retrofit requires a base URL ending in "/", so one is added: a base ending in /v1
        // becomes /v1/. Calls subscribe on the io scheduler, so callers need no subscribeOn.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(config.baseUrl.endsWith("/") ? config.baseUrl : config.baseUrl + "/")
                .client(client)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()));
        // Converters are tried in the order added; the first that accepts a type is used.
        for (Converter.Factory factory : config.converterFactories) {
            retrofitBuilder.addConverterFactory(factory);
        }
        retrofit = retrofitBuilder.build();
    }

    public OkHttpClient client() {
        // Null until init has run.
        return client;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
