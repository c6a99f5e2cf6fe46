package interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elreno.cloud.CloudApplication;

import java.io.IOException;

import connectivity.NoNetworkException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored session token with every request, and refuses requests while offline.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Checked before every request. With no connected active network it throws
        // NoNetworkException instead of calling proceed, so the request is never sent.
        CloudApplication app = CloudApplication.getInstance();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            throw new NoNetworkException();
        }
        // header() replaces any token header already on the request rather than adding a second
        // one.
        Request request = chain.request().newBuilder()
                .header("token", app.getToken())
                .build();
        return chain.proceed(request);
    }
}
