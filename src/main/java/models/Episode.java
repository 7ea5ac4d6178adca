/*
 * One episode of a series, built by fromJson from the panel's data; toString returns the title
 * that ArrayAdapter rows display.
 */
package models;

import org.json.JSONObject;

public final class Episode {
    public String streamId = "";
    public String episodeNum = "";
    public String title = "";
    public String containerExtension = "";

    // an entry of the panel's get_series_info episodes
    public static Episode fromJson(JSONObject json) {
        Episode episode = new Episode();
        // optString gives "" for a missing key, so these fields never end up null.
        episode.streamId = json.optString("id");
        episode.episodeNum = json.optString("episode_num");
        episode.title = json.optString("title");
        episode.containerExtension = json.optString("container_extension");
        return episode;
    }

    // what a list of episodes shows
    @Override
    public String toString() {
        return title;
    }
}
