/*
 * Retrofit interface for the app's server calls. Each method takes its full address as an @Url
 * argument, so a configured base URL does not decide where a request goes.
 */
package service;

import com.mx.http.model.response.PvListResponse;
import com.mx.http.model.response.QueryAppResponse;
import com.mx.http.model.response.QueryOtaResponse;

import model.DevRegisterResponse;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app's server. Every address is absolute and comes from the caller (JNIProxy builds them).
 */
public interface DeviceApi {

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

    @GET
    Call<PvListResponse> queryPvList(@Url String url);

    @GET
    Call<QueryAppResponse> getVersion(@Url String url);

    @GET
    Call<QueryOtaResponse> queryOta(@Url String url);

    /**
     * Sends the device id as form field id in a URL-encoded POST body.
     */
    @FormUrlEncoded
    @POST
    Call<DevRegisterResponse> register(@Url String url, @Field("id") String deviceId);
}
