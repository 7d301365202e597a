package app.remote;

import j.d0;
import j.i0.g.f_2;
import j.t;
import j.z;

//interceptor for parse dashboard
public class ParseHeaderInterceptor implements t {

    public final String applicationId;
    public final String restApiKey;

    /**
     * The apiClient argument is not kept. Only the two keys are stored.
     */
    public ParseHeaderInterceptor(ApiClient apiClient, String applicationId, String restApiKey) {
        this.applicationId = applicationId;
        this.restApiKey = restApiKey;
    }

    @Override
    public d0 a(t.a chain) {
        f_2 realChain = (f_2) chain;
        // Create new request with the parse headers
        z.a newReq = new z.a(realChain.f);
        // Every request passing through gets both Parse headers, filled from the constructor
        // values.
        newReq.a("X-Parse-Application-Id", applicationId);
        newReq.a("X-Parse-REST-API-Key", restApiKey);
        return realChain.b(newReq.b(), realChain.b, realChain.c, realChain.d);
    }
}
