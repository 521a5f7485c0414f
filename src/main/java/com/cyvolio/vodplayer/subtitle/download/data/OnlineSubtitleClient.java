/*
 * Sends a subtitle search for one language and query, turns the JSON array reply into
 * OnlineSubtitle objects, and hands them to the caller's callback. The URL carries the language
 * and query as parameters, and the request goes out through the inherited enqueue. Each array
 * element gives a file name and two download links; extraLink is left for the caller to set. Any
 * request failure reaches the callback as a single message key, without detail. One shared
 * instance is reached through getInstance.
 */
package com.cyvolio.vodplayer.subtitle.download.data;

import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.cyvolio.thunder.common.request.BaseRequestHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 线上字幕搜索: asks the app's server for the subtitles of a video name in one language.
 */
public final class OnlineSubtitleClient extends BaseRequestHelper {

    private static final String SEARCH_URL = "http://api.videoapp.example/subtitle/search";

    /**
     * Private, so getInstance is the only way to obtain a client.
     */
    private OnlineSubtitleClient() {
    }

    public static OnlineSubtitleClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Answers on the main thread: onResult with the list (possibly empty), or onMessage("volley_error")
     * when the server cannot be reached or gives no list.
     */
    public void searchSubtitles(String languageId, String query, final ResultCallback<List<OnlineSubtitle>> callback) {
        // appendQueryParameter percent-encodes each value, so a query with spaces or non-ASCII
        // characters arrives as one intact parameter.
        String url = Uri.parse(SEARCH_URL).buildUpon()
                .appendQueryParameter("lang", languageId)
                .appendQueryParameter("query", query)
                .build().toString();
        JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                List<OnlineSubtitle> subtitles = new ArrayList<>();
                for (int i = 0; i < response.length(); i++) {
                    JSONObject item = response.optJSONObject(i);
                    OnlineSubtitle subtitle = new OnlineSubtitle();
                    // optString returns an empty string for a missing key, so absent fields become
                    // "" rather than null.
                    subtitle.fileName = item.optString("fileName");
                    subtitle.s3DownloadLink = item.optString("s3DownloadLink");
                    subtitle.zipDownloadLink = item.optString("zipDownloadLink");
                    subtitles.add(subtitle);
                }
                // An empty reply array gives an empty list here, not an error.
                callback.onResult(subtitles);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, whether no connection, an error status or a body that is
                // not a JSON array, maps to this one key.
                callback.onMessage("volley_error");
            }
        });
        // Turns off Volley's response cache, so a repeated search goes to the server again instead
        // of returning an earlier result.
        request.setShouldCache(false);
        enqueue(request);
    }

    /**
     * Holder idiom: the JVM initializes this class on the first getInstance call, so the client is
     * built lazily and once, even when threads race on that first call.
     */
    private static final class SingletonHolder {
        private static final OnlineSubtitleClient instance = new OnlineSubtitleClient();
    }
}
