package app.remote;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import l.p;

public class ApiClient {
    public static p retrofit;
    /**
     * Lenient parsing accepts slightly malformed JSON instead of failing on it.
     */
    public Gson gson = new GsonBuilder()
            .setLenient()
            .create();

}
