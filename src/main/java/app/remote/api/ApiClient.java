/*
 * Resolves the server base URL and hands out one Retrofit service per distinct URL. Each service
 * is built on its own OkHttp client with the header interceptor, 30-second timeouts, Gson
 * conversion and RxJava 2 call adapters. Both getService and createService end in serviceFor,
 * which normalises the URL and fills the cache.
 */
package app.remote.api;

import android.content.Context;

import com.library.net.HeaderInterceptor;
import com.library.utils.KeyboardUtils;
import com.quatevik.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.gson.GsonConverterFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The Retrofit client of the app's server. The base URL is a setting: the system property
 * {@code quatevik.api.url} when set, else the string resource {@code api_base_url}.
 * One service per base URL is kept.
 */
public class ApiClient {
    public static final String BASE_URL_PROPERTY = "quatevik.api.url";

    /**
     * Keyed by the URL after a trailing slash is added; it is only touched inside serviceFor and
     * reset, which lock on the class.
     */
    private static final Map<String, RiskSafeApiService> SERVICES = new HashMap<>();

    public static RiskSafeApiService getService() {
        return serviceFor(baseUrl());
    }

    /** A service on another base URL; when the system property is set, that setting wins. */
    public static RiskSafeApiService createService(String baseUrl) {
        // An empty property counts as unset, and then the argument is used.
        String setting = System.getProperty(BASE_URL_PROPERTY);
        return serviceFor(setting != null && !setting.isEmpty() ? setting : baseUrl);
    }

    /** Drops the cached services, so the next call reads the setting again. */
    public static synchronized void reset() {
        SERVICES.clear();
    }

    private static String baseUrl() {
        String setting = System.getProperty(BASE_URL_PROPERTY);
        if (setting != null && !setting.isEmpty()) {
            return setting;
        }
        // Reached only without the property; with no context the call fails instead of building a
        // service that has no URL.
        Context context = KeyboardUtils.getContext();
        if (context == null) {
            throw new IllegalStateException("no base URL: set " + BASE_URL_PROPERTY + " or init KeyboardUtils");
        }
        return context.getString(R.string.api_base_url);
    }

    private static synchronized RiskSafeApiService serviceFor(String baseUrl) {
        // Retrofit rejects a base URL that does not end in '/'. Adding it also makes both
        // spellings share one cache entry.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        RiskSafeApiService service = SERVICES.get(baseUrl);
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RiskSafeApiService.class);
            SERVICES.put(baseUrl, service);
        }
        return service;
    }
}
