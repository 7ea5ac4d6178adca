/*
 * Click handler for the episode grid of an M3U series detail screen. It turns the clicked position
 * into an entry of the outer activity's episodes list, builds that episode's stream URL and starts
 * ExoTvSeriesPlayerActivity2 for a result. All state it reads and writes lives on the activity
 * reached through the SeasonsTask, so the episodes list must already hold the current season when
 * a click arrives.
 */
package com.daldelor.supreme;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.Objects;

import common.Config;
import cache.SeasonCache;
import storage.SeriesStore;

// Builds the episode stream url and opens it in the player.
public final class M3uEpisodeClickListener implements AdapterView.OnItemClickListener {

    /**
     * Task object whose outer field gives the detail activity; every read below goes through it.
     */
    public final TvSeriesM3uDetailActivity.SeasonsTask detailActivityRef;

    public M3uEpisodeClickListener(TvSeriesM3uDetailActivity.SeasonsTask detailActivityRef) {
        this.detailActivityRef = detailActivityRef;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        try {
            TvSeriesM3uDetailActivity activity = detailActivityRef.outer;
            int lastPosition = TvSeriesM3uDetailActivity.lastPosition;
            Objects.requireNonNull(activity);
            try {
                SeriesStore seriesStore = activity.seriesStore;
                if (seriesStore != null && !seriesStore.contains(activity.seriesKey, Config.profileId)) {
                    Object shared = SeasonCache.lock;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The URL has the shape base/series/username/password/streamId.extension, so stream id
        // 1234 with extension mkv ends in /1234.mkv.
        StringBuilder sbFormat = new StringBuilder();
        sbFormat.append(Config.baseUrl);
        sbFormat.append("/series/");
        sbFormat.append(detailActivityRef.outer.username);
        sbFormat.append("/");
        sbFormat.append(detailActivityRef.outer.password);
        sbFormat.append("/");
        sbFormat.append(detailActivityRef.outer.episodes.get(i).streamId);
        sbFormat.append(".");
        sbFormat.append(detailActivityRef.outer.episodes.get(i).containerExtension);
        String url = sbFormat.toString();
        // The chosen title is stored on the activity, so it remains set after the player returns.
        detailActivityRef.outer.episodeTitle = detailActivityRef.outer.episodes.get(i).title;
        // The parts are joined with no separator: series Show, season 2 and title Pilot give
        // Show2Pilot.
        String name = detailActivityRef.outer.seriesName + detailActivityRef.outer.seasonNumber + detailActivityRef.outer.episodeTitle;
        Log.d("MoviesVivaDramaDetailAc", "onItemClick: " + name);
        Intent intent = new Intent(detailActivityRef.outer, ExoTvSeriesPlayerActivity2.class);
        intent.putExtra("url", url);
        intent.putExtra("description", "");
        intent.putExtra("logo", detailActivityRef.outer.logoUrl);
        intent.putExtra("name", name);
        intent.putExtra("orgName", detailActivityRef.outer.seriesName);
        intent.putExtra("vodOrSeries", "series");
        intent.putExtra("isM3uSeries", true);
        intent.putExtra("seasonNo", detailActivityRef.outer.seasonNumber);
        intent.putExtra("epPos", i);
        // The launch uses request code 99, which comes back to the detail activity's
        // onActivityResult.
        detailActivityRef.outer.startActivityForResult(intent, 99);
    }
}
