/*
 * Builds the shared Retrofit client used through the static http field. init must run before
 * createApi. Every request passes through an interceptor that adds the session header, and every
 * response passes through EnvelopeConverterFactory. That factory opens the envelope and either
 * returns the data converted to the declared return type or throws ApiException, which RxJava
 * passes to the subscriber's onError.
 */
package com.library.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit client. Every answer is {"code","msg","data"}: code 0 gives data, any other code an ApiException.
 * The session id travels in the "user_session" header.
 */
public class Http {
    public static Http http;
    /**
     * Read on every request, so a new value applies to later calls without calling init again.
     */
    public static String user_session;
    public static String baseUrl;
    private final Retrofit retrofit;

    private Http(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // A null or empty session sends the request unchanged, with no header.
                if (user_session != null && user_session.length() > 0) {
                    request = request.newBuilder().header("user_session", user_session).build();
                }
                return chain.proceed(request);
            }
        }).build();
        retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(new EnvelopeConverterFactory(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * (Re)creates the client for the given base URL (ending with "/").
     */
    public static void init(String baseUrl) {
        // Replaces the previous client, so existing references to APIs still use the old client.
        Http.baseUrl = baseUrl;
        http = new Http(baseUrl);
    }

    public <T> T createApi(Class<T> service) {
        return retrofit.create(service);
    }

    private static class EnvelopeConverterFactory extends Converter.Factory {
        private final Gson gson;

        EnvelopeConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // The adapter is resolved for the declared type, for example List<OrderDto>, and is
            // applied only to the data node.
            final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    try {
                        JsonObject json = JsonParser.parseReader(body.charStream()).getAsJsonObject();
                        int code = json.get("code").getAsInt();
                        // For example, {"code":3,"msg":"x"} throws ApiException(3,"x"), and a
                        // missing or null msg becomes an empty message.
                        if (code != 0) {
                            JsonElement msg = json.get("msg");
                            throw new ApiException(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                        }
                        JsonElement data = json.get("data");
                        // For example, {"code":0,"data":null} or a body with no data yields null
                        // instead of a converted object.
                        return data == null || data.isJsonNull() ? null : adapter.fromJsonTree(data);
                    } finally {
                        // The body is closed whether conversion returns or throws.
                        body.close();
                    }
                }
            };
        }
    }
}
