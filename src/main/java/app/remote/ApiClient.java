/*
 * Holds a shared static Retrofit reference and a lenient Gson instance for each ApiClient.
 */
package app.remote;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;

public class ApiClient {
    public static Retrofit retrofit;
    public Gson gson = new GsonBuilder()
            .setLenient()
            .create();

}
