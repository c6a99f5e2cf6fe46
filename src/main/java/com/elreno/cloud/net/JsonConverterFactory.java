package com.elreno.cloud.net;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;

import com.elreno.cloud.CloudApplication;
import com.elreno.cloud.model.event.ReLoginEvent;

import di.EventBus;
import net.sydalor.ApiException;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the backend's envelope {code, msg, data}: code 0 gives data as the call's type (never
 * null), any other code becomes an ApiException with the server's message. Bodies go as JSON.
 */
public class JsonConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");
    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeToken<?> token = TypeToken.get(type);
        TypeAdapter<?> adapter = gson.getAdapter(token);
        // This decides what replaces a null or missing data field: [] for collection types, {} for
        // anything else.
        boolean collection = Collection.class.isAssignableFrom(token.getRawType());
        return body -> {
            try {
                // A body that is not a JSON object throws here, and the call fails with that
                // error.
                JsonObject root = JsonParser.parseString(body.string()).getAsJsonObject();
                // A missing code counts as -1, so an envelope without one fails instead of passing
                // as success.
                int code = root.has("code") ? root.get("code").getAsInt() : -1;
                if (code != 0) {
                    // A refused token brings the sign-in screen back, whichever observer gets the
                    // error (most screens override ApiObserver.onError); the first 401 does it once.
                    if (code == 401 && !CloudApplication.getInstance().getToken().isEmpty()) {
                        CloudApplication.getInstance().saveToken("");
                        EventBus.instance.post(new ReLoginEvent());
                    }
                    JsonElement msg = root.get("msg");
                    // A missing or null msg gives an empty message rather than null.
                    throw new ApiException(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                }
                JsonElement data = root.get("data");
                if (data == null || data.isJsonNull()) {
                    // For example, {"code":0,"data":null} read as a List gives an empty list.
                    data = collection ? new JsonArray() : new JsonObject();
                }
                Object value = adapter.fromJsonTree(data);
                // If the adapter still yields null, a plain Object is returned, because RxJava
                // does not accept null items.
                return value != null ? value : new Object();
            } finally {
                // The body is closed on success, on an ApiException and on a parse error.
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Every body is serialized by Gson whatever its annotations, so a String goes out as a
        // quoted JSON string.
        return value -> RequestBody.create(gson.toJson(value), JSON);
    }
}
