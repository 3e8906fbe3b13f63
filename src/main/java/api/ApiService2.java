package api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The request pings, relative to RxClient.BASE_URL.
 */
public interface ApiService2 {
    /** Reports a use of the template with the given code and title. */
    @GET("ping/request")
    Observable<ResponseBody> request(@Query("code") String code, @Query("title") String title);

    /** Registers this device's id with its push token. */
    @GET("ping/register")
    Observable<ResponseBody> fetch(@Query("device_id") String deviceId, @Query("token") String token);
}
