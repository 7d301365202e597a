/*
 * OkHttp interceptor that rebuilds each outgoing request with the Parse application id and REST
 * API key given at construction before passing it down the chain.
 */
package app.remote;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

//interceptor for parse dashboard
public class ParseHeaderInterceptor implements Interceptor {

    public final String applicationId;
    public final String restApiKey;

    public ParseHeaderInterceptor(ApiClient apiClient, String applicationId, String restApiKey) {
        this.applicationId = applicationId;
        this.restApiKey = restApiKey;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Create new request with the parse headers
        Request.Builder newReq = chain.request().newBuilder();
        // addHeader appends rather than replaces, so a request that already carries these headers
        // ends up with two values for each.
        newReq.addHeader("X-Parse-Application-Id", applicationId);
        newReq.addHeader("X-Parse-REST-API-Key", restApiKey);
        return chain.proceed(newReq.build());
    }
}
