/*
 * Season list click handler for the mobile detail screen. It reads the season number from the
 * clicked row, replaces the activity's episodes with that season's cached episodes and refreshes
 * the episode grid.
 */
package com.daldelor.supreme;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cache.SeasonCache;
import models.SeasonEpisodes;

// Shows the episodes of the clicked season.
public final class MobileSeasonSelectedListener implements AdapterView.OnItemClickListener {

    public final TvSeriesMobileDetailActivity.SeasonsTask detailActivityRef;

    public MobileSeasonSelectedListener(TvSeriesMobileDetailActivity.SeasonsTask detailActivityRef) {
        this.detailActivityRef = detailActivityRef;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        try {
            android.util.Log.d("MoviesVivaDramaDetailAc", "onItemSelected: called...");
            TextView textView = view.findViewById(R.id.season_number);
            // The row text is trimmed before parsing, so a label like ' 4 ' selects season 4.
            // Non-numeric text throws before the list is touched, and the catch keeps the old
            // episodes.
            String sNumber = textView.getText().toString().trim();
            detailActivityRef.outer.seasonNumber = Integer.parseInt(sNumber);
            detailActivityRef.outer.episodes.clear();
            SeasonEpisodes seasonTemp = SeasonCache.episodesBySeason.get(detailActivityRef.outer.seasonNumber);
            for (int j2 = 0; j2 < seasonTemp.episodes.size(); j2++) {
                detailActivityRef.outer.episodes.add(seasonTemp.episodes.get(j2));
            }
            // The adapter is notified only after the copy, so the grid redraws with the new
            // season.
            detailActivityRef.outer.episodeAdapter.notifyDataSetChanged();
            detailActivityRef.outer.episodeGrid.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
