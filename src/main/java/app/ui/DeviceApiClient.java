/*
 * Wraps a Retrofit DeviceApi to download files and run queries, reporting each outcome through
 * Callback with integer error codes. The constructor builds one shared Retrofit instance in
 * ApiClientHolder on first use, then creates the DeviceApi proxy and a single-thread executor.
 * downloadFile enqueues the HTTP call and hands a good body to a DownloadTask on that executor,
 * with DownloadCallbackAdapter translating its events. Query responses go through parseResponse,
 * which unwraps a BaseResponse envelope. Codes: 1 bad arguments, 2 non-2xx status, 3 empty body or
 * data, 4 transport failure, 5 nonzero server code, 7 executor shut down.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mx.http.model.response.PvListResponse;
import com.mx.http.model.response.QueryAppResponse;
import com.mx.http.model.response.QueryOtaResponse;

import download.DownloadTask;
import global.AppContext;
import http.ApiClientHolder;
import interceptor.HeaderInterceptor;
import interceptor.NetCacheInterceptor;
import interceptor.OfflineCacheInterceptor;
import interceptor.ResponseInterceptor;
import response.BaseResponse;
import a4.OtaResponse;
import result.PvQueryResult;
import app.update.UpdateResult;
import service.DeviceApi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DeviceApiClient {

    /**
     * Result sink for every request; a null callback is accepted everywhere and simply drops the
     * result, because notifyError and the success paths check for null first.
     */
    public interface Callback<T> {
        void onSuccess(T result);

        void onError(int code, @NonNull String message);
    }

    /**
     * Adds download lifecycle events; onProgress receives a whole number cut from the task's float
     * progress by DownloadCallbackAdapter.
     */
    public interface StringCallback extends Callback<String> {
        void onStart();

        void onProgress(int progress);
    }

    public void downloadFile(String uri, final String distPath, @Nullable final StringCallback callback) {
        // Only absolute http or https URIs with a non-null destination are accepted; anything
        // else, such as a relative path or an ftp URI, fails at once with code 1 before any
        // request is made.
        if (uri == null || (!uri.startsWith("http://") && !uri.startsWith("https://")) || distPath == null) {
            notifyError(callback, 1, "Invalid parameter: uri = " + uri);
            return;
        }

        api.download(uri).enqueue(new retrofit2.Callback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<okhttp3.ResponseBody> call, @NonNull retrofit2.Response<okhttp3.ResponseBody> response) {
                if (!response.isSuccessful()) {
                    notifyError(callback, 2, "http code error:" + response.code());
                    return;
                }
                okhttp3.ResponseBody body = response.body();
                if (body == null) {
                    notifyError(callback, 3, "response body is error.");
                    return;
                }

                // Writing the body runs on the single-thread executor rather than on the callback
                // thread, so downloads run one after another in submission order; a shut-down
                // executor would reject the submit, so code 7 is reported instead.
                if (!executor.isShutdown()) {
                    executor.submit(new DownloadTask(body,
                            distPath, new DownloadCallbackAdapter(callback, DeviceApiClient.this)));
                } else {
                    notifyError(callback, 7, "Thread pool is shut down");
                }
            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<okhttp3.ResponseBody> call, @NonNull Throwable t) {
                // Network or conversion failures reported by Retrofit map to code 4, carrying the
                // throwable's message.
                notifyError(callback, 4, t.getMessage());
            }
        });
    }

    /** 查询出错时通过回调返回指定的错误码
     * 请求错误码 2
     * 返回内容错误码 3
     * 请求异常 4
     * 服务端返回错误 5
     *
     * */
    public void queryPvList( String version, @Nullable final Callback<PvQueryResult> callback) {
        // PvListCallback delegates to parseResponse, so on success the envelope's data reaches the
        // callback as a PvQueryResult.
        api.queryPvList(version).enqueue(new PvListCallback(callback));
    }


    public <T> void notifyError(@Nullable Callback<T> callback, int code, @NonNull String message) {
        if (null != callback) callback.onError(code, message);
    }

    /**
     * Unwraps the BaseResponse envelope shared by the query responses and either passes its data
     * to onSuccess and returns it, or reports an error and returns null. Checks run in order: a
     * non-2xx status gives 2, a missing body gives 3, a nonzero envelope code gives 5 with the
     * message built as code,message (e.g. 7,busy), and a zero code with null data gives 3 again.
     * The raw types let one method serve every callback, so the data's type is not checked against
     * the callback's.
     */
    @SuppressWarnings("unchecked")
    public static Object parseResponse(DeviceApiClient client, @NonNull retrofit2.Response response, @Nullable Callback callback) {
        int errorCode;
        String errorMsg;

        // check response code
        if (!response.isSuccessful()) {
            errorCode = 2;
            errorMsg = "http code error:" + response.code();
        } else {
            // check http body
            BaseResponse body = (BaseResponse) response.body();
            // Code 3 is preset because both the missing-body and the missing-data branches use it;
            // only the server-error branch overrides it.
            errorCode = 3;
            if (body == null) {
                errorMsg = "response body is error.";
            } else if (body.getCode() != 0) {
                errorCode = 5;
                errorMsg = body.getCode() + "," + body.getMessage();
            } else {
                Object data = body.getT();
                if (data != null) {
                    if (callback != null) callback.onSuccess(data);
                    return data;
                } else {
                    errorMsg = "response format is error.";
                }
            }
        }
        client.notifyError(callback, errorCode, errorMsg);
        return null;
    }

    /**
     * Adapts the Retrofit callback of the pv list call to the client's Callback; as an inner class
     * it reaches notifyError and parseResponse through the enclosing DeviceApiClient.
     */
    public final class PvListCallback implements retrofit2.Callback<PvListResponse> {
        @Nullable
        public final Callback<PvQueryResult> callback;

        public PvListCallback(@Nullable Callback<PvQueryResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(@NonNull retrofit2.Call<PvListResponse> call, @NonNull retrofit2.Response<PvListResponse> response) {
            parseResponse(DeviceApiClient.this, response, callback);

        }

        @Override
        public void onFailure(@NonNull retrofit2.Call<PvListResponse> call, @NonNull final Throwable t) {
            notifyError(callback, 4, t.getMessage());
        }
    }

    /**
     * Same shape as PvListCallback for OTA queries, handing the envelope's data on as OtaResponse.
     */
    public final class QueryOtaCallback implements retrofit2.Callback<QueryOtaResponse> {
        @Nullable
        public final Callback<OtaResponse> callback;

        public QueryOtaCallback(@Nullable Callback<OtaResponse> callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(@NonNull retrofit2.Call<QueryOtaResponse> call, @NonNull retrofit2.Response<QueryOtaResponse> response) {
            parseResponse(DeviceApiClient.this, response, callback);

        }

        @Override
        public void onFailure(@NonNull retrofit2.Call<QueryOtaResponse> call, @NonNull final Throwable t) {
            notifyError(callback, 4, t.getMessage());
        }
    }

    public final class QueryAppCallback implements retrofit2.Callback<QueryAppResponse> {
        @Nullable
        public final Callback<UpdateResult> callback;

        public QueryAppCallback(@Nullable Callback<UpdateResult> callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(@NonNull retrofit2.Call<QueryAppResponse> call, @NonNull retrofit2.Response<QueryAppResponse> response) {
            parseResponse(DeviceApiClient.this, response, callback);
        }

        @Override
        public void onFailure(@NonNull retrofit2.Call<QueryAppResponse> call, @NonNull final Throwable t) {
            notifyError(callback, 4, t.getMessage());
        }
    }


    public final DeviceApi api;
    /**
     * Created per DeviceApiClient, while the Retrofit instance is shared through ApiClientHolder.
     */
    public final ExecutorService executor;


    public static DeviceApiClient instance;

    public DeviceApiClient() {
        // The Retrofit instance and HTTP cache live in ApiClientHolder statics, so only the first
        // DeviceApiClient builds them and later ones reuse the same client, cache and
        // interceptors.
        if (ApiClientHolder.apiClient == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Lets Gson write NaN and infinite floating-point values instead of throwing when it
            // serializes them.
            gsonBuilder.serializeSpecialFloatingPointValues();
            Gson gson = gsonBuilder.create();
            String cachePath = AppContext.context.getExternalCacheDir() + File.separator + "http";
            File cacheDir = new File(cachePath);
            // 52428800 bytes is a 50 MiB disk cache in the http folder under the external cache
            // directory.
            ApiClientHolder.httpCache = new Cache(cacheDir, 52428800L);
            HttpUrl baseUrl = HttpUrl.get("http://www.api.example");
            List<String> pathSegments = baseUrl.pathSegments();
            // A base URL whose path does not end in a slash has a non-empty last segment and is
            // rejected, matching Retrofit's own rule; a bare host gets the path / and passes,
            // because its only segment is empty.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // Application interceptors run in the order added: HeaderInterceptor and
            // ResponseInterceptor first, then logging and OfflineCacheInterceptor.
            // NetCacheInterceptor, added as a network interceptor, runs only for calls that reach
            // the network, not for cache hits.
            clientBuilder.addInterceptor(new HeaderInterceptor());
            clientBuilder.addInterceptor(new ResponseInterceptor());
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            clientBuilder.addInterceptor(logging);
            clientBuilder.addInterceptor(new OfflineCacheInterceptor());
            // network interceptor
            clientBuilder.addNetworkInterceptor(new NetCacheInterceptor());
            clientBuilder.cache(ApiClientHolder.httpCache);
            OkHttpClient client = clientBuilder.build();
            // Retrofit.Builder adds the built-in converters and the platform's call adapters
            // around the Gson converter. Callbacks run on the main thread, as Retrofit does on a
            // device, also where it doesn't detect Android (Robolectric).
            ApiClientHolder.apiClient = new Retrofit.Builder().client(client).baseUrl(baseUrl)
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create(gson)).build();
        }
        Retrofit apiClient = ApiClientHolder.apiClient;
        // Repeats Retrofit's validation: DeviceApi must be an interface, and neither it nor any
        // interface it extends, visited breadth-first through the deque, may declare type
        // parameters; a failure throws IllegalArgumentException naming the offending type.
        if (!DeviceApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        ArrayDeque<Class<?>> deque = new ArrayDeque<>(1);
        deque.add(DeviceApi.class);
        while (!deque.isEmpty()) {
            Class<?> candidate = deque.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                builder.append(candidate.getName());
                if (candidate != DeviceApi.class) {
                    builder.append(" which is an interface of ");
                    builder.append(DeviceApi.class.getName());
                }
                throw new IllegalArgumentException(builder.toString());
            }
            Collections.addAll(deque, candidate.getInterfaces());
        }
        api = apiClient.create(DeviceApi.class);
       executor = Executors.newSingleThreadExecutor();
    }


}
