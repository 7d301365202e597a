package app.remote;

import ad.model.AdResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

//retrofit endpoint for get proxies from parse server
public interface ProxyApi {


    /**
     * Requests the Parse proxies class. The limit value caps how many rows come back.
     */
    @GET("classes/proxies")
    Call<AdResponse> fetchProxies(@Query("limit") int limit);
}
