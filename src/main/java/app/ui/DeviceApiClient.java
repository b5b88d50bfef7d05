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
import result.OtaResponse;
import result.PvQueryResult;
import result.UpdateResult;
import service.DeviceApi;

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

    public interface Callback<T> {
        void onSuccess(T result);

        void onError(int code, @NonNull String message);
    }

    public interface StringCallback extends Callback<String> {
        void onStart();

        void onProgress(int progress);
    }

    public void downloadFile(String uri, final String distPath, @Nullable final StringCallback callback) {
        if (uri == null || (!uri.startsWith("http://") && !uri.startsWith("https://")) || distPath == null) {
            notifyError(callback, 1, "Invalid parameter: uri = " + uri);
            return;
        }

        k5.b_2<u4.j0_2> call = api.download(uri);
        call.q(new k5.d_2<u4.j0_2>() {
            @Override
            public void a(@NonNull k5.b_2<u4.j0_2> call, @NonNull k5.v_2<u4.j0_2> response) {
                if (!response.b()) {
                    notifyError(callback, 2, "http code error:" + response.a.f_3);
                    return;
                }
                u4.j0_2 body = response.b;
                if (body == null) {
                    notifyError(callback, 3, "response body is error.");
                    return;
                }

                if (!executor.isShutdown()) {
                    executor.submit(new DownloadTask(body,
                            distPath, new DownloadCallbackAdapter(callback, DeviceApiClient.this)));
                } else {
                    notifyError(callback, 7, "Thread pool is shut down");
                }
            }

            @Override
            public void b(@NonNull k5.b_2<u4.j0_2> call, @NonNull Throwable t) {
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
        k5.b_2<PvListResponse> call = api.queryPvList(version);
        call.q(new PvListCallback(callback));
    }


    public <T> void notifyError(@Nullable Callback<T> callback, int code, @NonNull String message) {
        if (null != callback) callback.onError(code, message);
    }

    @SuppressWarnings("unchecked")
    public static Object parseResponse(DeviceApiClient client, @NonNull k5.v_2 response, @Nullable Callback callback) {
        int errorCode;
        String errorMsg;

        // check response code
        if (!response.b()) {
            errorCode = 2;
            errorMsg = "http code error:" + response.a.f_3;
        } else {
            // check http body
            BaseResponse body = (BaseResponse) response.b;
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

    public final class PvListCallback implements k5.d_2<PvListResponse> {
        @Nullable
        public final Callback<PvQueryResult> callback;

        public PvListCallback(@Nullable Callback<PvQueryResult> callback) {
            this.callback = callback;
        }

        @Override
        public void a(@NonNull k5.b_2<PvListResponse> call, @NonNull k5.v_2<PvListResponse> response) {
            parseResponse(DeviceApiClient.this, response, callback);

        }

        @Override
        public void b(@NonNull k5.b_2<PvListResponse> call, @NonNull final Throwable t) {
            notifyError(callback, 4, t.getMessage());
        }
    }

    public final class QueryOtaCallback implements k5.d_2<QueryOtaResponse> {
        @Nullable
        public final Callback<OtaResponse> callback;

        public QueryOtaCallback(@Nullable Callback<OtaResponse> callback) {
            this.callback = callback;
        }

        @Override
        public void a(@NonNull k5.b_2<QueryOtaResponse> call, @NonNull k5.v_2<QueryOtaResponse> response) {
            parseResponse(DeviceApiClient.this, response, callback);

        }

        @Override
        public void b(@NonNull k5.b_2<QueryOtaResponse> call, @NonNull final Throwable t) {
            notifyError(callback, 4, t.getMessage());
        }
    }

    public final class QueryAppCallback implements k5.d_2<QueryAppResponse> {
        @Nullable
        public final Callback<UpdateResult> callback;

        public QueryAppCallback(@Nullable Callback<UpdateResult> callback) {
            this.callback = callback;
        }

        @Override
        public void a(@NonNull k5.b_2<QueryAppResponse> call, @NonNull k5.v_2<QueryAppResponse> response) {
            parseResponse(DeviceApiClient.this, response, callback);
        }

        @Override
        public void b(@NonNull k5.b_2<QueryAppResponse> call, @NonNull final Throwable t) {
            notifyError(callback, 4, t.getMessage());
        }
    }


    public final DeviceApi api;
    public final ExecutorService executor;


    public static DeviceApiClient instance;

    public DeviceApiClient() {
        if (ApiClientHolder.apiClient == null) {
            k3.k_2 gsonBuilder = new k3.k_2();
            gsonBuilder.l = true;
            k3.j_2 gson = gsonBuilder.a();
            String cachePath = AppContext.context.getExternalCacheDir() + File.separator + "http";
            File cacheDir = new File(cachePath);
            ApiClientHolder.httpCache = new u4.d_2(cacheDir, 52428800L);
            k5.q_2 platform = k5.q_2.c;
            ArrayList converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            u4.y_2.a_2 urlBuilder = new u4.y_2.a_2();
            urlBuilder.e(null, "http://www.api.example");
            u4.y_2 baseUrl = urlBuilder.a();
            List<String> pathSegments = baseUrl.g;
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            u4.c0_2.a_2 clientBuilder = new u4.c0_2.a_2();
            clientBuilder.a(new HeaderInterceptor());
            clientBuilder.a(new ResponseInterceptor());
            h5.a_2 logging = new h5.a_2();
            logging.b_4 = h5.a_2.a_3.NONE;
            clientBuilder.a(logging);
            clientBuilder.a(new OfflineCacheInterceptor());
            // network interceptor
            clientBuilder.d.add(new NetCacheInterceptor());
            clientBuilder.k = ApiClientHolder.httpCache;
            u4.c0_2 client = new u4.c0_2(clientBuilder);
            converterFactories.add(new l5.a_2(gson));
            Executor callbackExecutor = platform.a();
            ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
            k5.g_2 defaultAdapterFactory = new k5.g_2(callbackExecutor);
            adapterFactories.addAll(platform.a
                    ? Arrays.asList(new k5.c_2.a_2[]{k5.e_2.a, defaultAdapterFactory})
                    : Collections.singletonList(defaultAdapterFactory));
            ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
            allConverterFactories.add(new k5.a_2());
            allConverterFactories.addAll(converterFactories);
            allConverterFactories.addAll(platform.a ? Collections.singletonList(k5.m_2.a) : Collections.emptyList());
            ApiClientHolder.apiClient = new k5.x_2(client, baseUrl, Collections.unmodifiableList(allConverterFactories),
                    Collections.unmodifiableList(adapterFactories), callbackExecutor, false);
        }
        k5.x_2 apiClient = ApiClientHolder.apiClient;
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
        if (apiClient.f) {
            k5.q_2 platform = k5.q_2.c;
            for (Method method : DeviceApi.class.getDeclaredMethods()) {
                if (!(platform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    apiClient.b(method);
                }
            }
        }
        api = (DeviceApi) Proxy.newProxyInstance(DeviceApi.class.getClassLoader(), new Class[]{DeviceApi.class},
                new k5.w_2(apiClient, DeviceApi.class));
       executor = Executors.newSingleThreadExecutor();
    }


}
