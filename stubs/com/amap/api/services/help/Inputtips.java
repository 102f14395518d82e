// Stand-in for the Amap search SDK (com.amap.api.services), which is not served on Maven Central: only the members the app calls.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Input suggestions. The Amap search service is not called: the places come from the run, as the
 * server stand-in's records do: put() from a test, or the JSON array file named by the system
 * property talvatia.map.places (objects with name, district, address, adcode, lat, lon). A request
 * answers on the main thread with code 1000 and the places whose name, address or district holds
 * the keyword (within the query's city when it is limited to one).
 */
public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private static final List<Tip> PLACES = new ArrayList<>();
    private static boolean loaded;

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    /** Hands the places that later requests answer from. */
    public static synchronized void put(Tip... tips) {
        for (Tip t : tips) PLACES.add(t);
    }

    public static synchronized void clear() {
        PLACES.clear();
    }

    private static synchronized List<Tip> find(String keyword, String city) {
        String file = System.getProperty("talvatia.map.places");
        if (!loaded && file != null) {
            loaded = true;
            try {
                JSONArray a = new JSONArray(new String(Files.readAllBytes(new File(file).toPath()), "UTF-8"));
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.getJSONObject(i);
                    PLACES.add(new Tip(o.optString("name"), o.optString("district"), o.optString("address"),
                            o.optString("adcode"), new LatLonPoint(o.optDouble("lat"), o.optDouble("lon"))));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<Tip> out = new ArrayList<>();
        if (keyword == null || keyword.isEmpty()) return out;
        for (Tip t : PLACES) {
            String where = t.getName() + " " + t.getAddress() + " " + t.getDistrict();
            if (where.contains(keyword) && (city == null || city.isEmpty() || String.valueOf(t.getDistrict()).contains(city))) {
                out.add(t);
            }
        }
        return out;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsListener l = listener;
        if (l == null) return;
        final List<Tip> tips = find(query.keyword, query.cityLimit ? query.city : null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 1000 is Amap's success code, and this stub never answers with an error code.
                l.onGetInputtips(tips, 1000);
            }
        });
    }
}
