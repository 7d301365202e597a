package app.remote;

import ad.model.AdResponse;

import l.b;
import l.t.f_2;
import l.t.t;

//retrofit endpoint for get proxies from parse server
public interface ProxyApi {


    /**
     * Requests the Parse proxies class. The limit value caps how many rows come back.
     */
    @f_2("classes/proxies")
    b<AdResponse> fetchProxies(@t("limit") int limit);
}
