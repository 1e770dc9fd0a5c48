/*
 * Holds two lazily created Retrofit services: one for the flight backend and one for the Wikipedia
 * API. Each getter builds its Retrofit instance with a Gson converter on the first call and caches
 * it in a static field, so later calls share one service. The system property is read only on that
 * first call; changing it afterwards has no effect on the cached service.
 */
package com.z1911.torrent.api;

import com.z1911.torrent.model.Aircraft;
import com.z1911.torrent.model.Image;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit services are built on first use and reused afterwards. The system properties
 * backend.url and wiki.url, read then, point them at other servers.
 */
public class Client {

    /**
     * Backend service cache; null until getApi is first called.
     */
    private static TorrentScanner internal;
    /**
     * Wikipedia service cache; null until getWikiApi is first called.
     */
    private static Wiki internalWiki;

    public static TorrentScanner getApi() {
        if (internal == null) {
            internal = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(System.getProperty("backend.url", "https://backend.example/")).build().create(TorrentScanner.class);
        }
        return internal;
    }

    public static Wiki getWikiApi() {
        if (internalWiki == null) {
            internalWiki = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(System.getProperty("wiki.url", "https://en.wikipedia.org/")).build().create(Wiki.class);
        }
        return internalWiki;
    }

    /**
     * Paths start with a slash, so Retrofit resolves them from the host root and drops any path
     * segments in backend.url.
     */
    public interface TorrentScanner {

        @GET("/flights/data/")
        Call<List<Aircraft>> getData();

        /**
         * The id is sent as the query parameter id.
         */
        @GET("/search/image/")
        Call<Image> searchImage(@Query("id") String id);
    }

    public interface Wiki {

        /**
         * The fixed query already ends in an ampersand; Retrofit appends titles=<title> after it.
         * The raw body is returned unconverted, and DetailFragment pulls the extract text out of
         * it by hand.
         */
        @GET("/w/api.php?format=json&action=query&prop=extracts&exintro=&explaintext=&")
        Call<ResponseBody> getDescription(@Query("titles") String title);
    }
}
