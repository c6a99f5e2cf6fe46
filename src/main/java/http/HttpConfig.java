package http;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import retrofit2.Converter;

/**
 * What the HTTP client is built from: base URL, timeouts, proxy, interceptors, converters and
 * certificate pins.
 */
public class HttpConfig {
    /**
     * Package-private, so only code in this package reads the settings; callers outside it go
     * through the setters.
     */
    String baseUrl;
    long connectTimeout;
    long readTimeout;
    long writeTimeout;
    Proxy proxy;
    /**
     * Interceptors and converter factories pile up in the order they are added. Nothing here
     * removes them or drops duplicates.
     */
    final List<Interceptor> interceptors = new ArrayList<>();
    final List<Converter.Factory> converterFactories = new ArrayList<>();
    CertificatePinner certificatePinner;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * All three timeouts are taken in milliseconds.
     */
    public void setConnectTimeout(long millis) {
        this.connectTimeout = millis;
    }

    public void setReadTimeout(long millis) {
        this.readTimeout = millis;
    }

    public void setWriteTimeout(long millis) {
        this.writeTimeout = millis;
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    public void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    public void addConverterFactory(Converter.Factory factory) {
        converterFactories.add(factory);
    }

    public void setCertificate(CertificatePinner certificatePinner) {
        this.certificatePinner = certificatePinner;
    }
}
