package models;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SeasonEpisodes {
    public Vector<Episode> episodes = new Vector<>();
    public int count;
    public String name;

    // one season's episode array; an entry that is not an object is skipped, count is the array length
    public static SeasonEpisodes fromJson(JSONArray episodeArray) {
        SeasonEpisodes seasonEpisodes = new SeasonEpisodes();
        for (int i = 0; i < episodeArray.length(); i++) {
            JSONObject episodeJson = episodeArray.optJSONObject(i);
            if (episodeJson != null) {
                seasonEpisodes.episodes.add(Episode.fromJson(episodeJson));
            }
        }
        seasonEpisodes.count = episodeArray.length();
        return seasonEpisodes;
    }
}
