/*
 * Builds a Retrofit client for ApiInterface with a Gson converter. Replies are delivered on the
 * main thread, and requests and response codes are logged when asked. Each call creates a new
 * OkHttpClient and Retrofit instance, so nothing is shared between clients.
 */
package org.valtavel.namestyle.rest;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.valtavel.namestyle.utils.LogUtils;

/**
 * Builds the ApiInterface of the package-list server. API_URL is taken from the system property
 * "namestyle.api_url", and points at this machine when that is not set.
 */
public class RestClient {

    /**
     * Public and not final, so it can be replaced at run time; getDynamicClient itself uses only
     * the baseUrl it is given.
     */
    public static String API_URL = System.getProperty("namestyle.api_url", "http://localhost:8089/");

    private static final String TAG = "RestClient";

    /**
     * Replies are delivered on the main thread, so a callback may change the views.
     */
    public static ApiInterface getDynamicClient(String baseUrl, boolean isLogEnabled) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (isLogEnabled) {
            // Logs the method and URL before the call and the status code after it, through the
            // error log level.
            client.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    LogUtils.e(TAG, "--> " + request.method() + " " + request.url());
                    Response response = chain.proceed(request);
                    LogUtils.e(TAG, "<-- " + response.code() + " " + request.url());
                    return response;
                }
            });
        }
        // The Handler is bound to the main looper, so every callback posted through the executor
        // below runs on the UI thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL that does not end in "/", which the default value keeps.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }
}
