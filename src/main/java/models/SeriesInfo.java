package models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import session.PanelClient;

public final class SeriesInfo {
    public String seriesId = "";
    public String name = "";
    public String tmdbId = "";
    public String backdropUrl = "";
    public String releaseDate = "";
    public String logo = "";
    public String rating = "";
    public String plot = "";
    // shown in place of the logo when it cannot be loaded
    public String errorText = "";
    // empty for a series of the old stalker portal, which is opened by its seasonId
    public String link = "";
    public String seasonId = "";

    // an entry of the panel's get_series
    public static SeriesInfo fromJson(JSONObject json) {
        SeriesInfo info = new SeriesInfo();
        info.seriesId = json.optString("series_id");
        info.name = json.optString("name");
        info.errorText = info.name;
        info.tmdbId = json.optString("tmdb");
        info.rating = json.optString("rating");
        info.plot = json.optString("plot");
        info.releaseDate = json.optString("releaseDate");
        info.logo = json.optString("cover");
        JSONArray backdrops = json.optJSONArray("backdrop_path");
        info.backdropUrl = backdrops != null && backdrops.length() > 0 ? backdrops.optString(0) : "";
        info.link = json.optString("link");
        info.seasonId = json.optString("season_id");
        return info;
    }

    // the panel's series list, empty when it cannot be had; called off the main thread
    public static List<SeriesInfo> loadAll() {
        List<SeriesInfo> list = new ArrayList<>();
        try {
            JSONArray array = PanelClient.postForArray("get_series", null);
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
