/*
 * Selection listener for the season selector of the M3U detail screen. The selected row's number
 * picks that season's episodes from SeasonCache; these replace the activity's episodes before the
 * adapter for the current device type is refreshed.
 */
package com.daldelor.supreme;

import android.app.UiModeManager;

import cache.SeasonCache;
import models.SeasonEpisodes;

// Shows the episodes of the selected season.
public final class SeasonSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

    public final TvSeriesM3uDetailActivity.SeasonsTask detailActivityRef;
    /**
     * Used with the screen density to choose between the TV and the regular episode adapter.
     */
    public final UiModeManager uiModeManager;

    public SeasonSelectedListener(TvSeriesM3uDetailActivity.SeasonsTask detailActivityRef, UiModeManager uiModeManager) {
        this.detailActivityRef = detailActivityRef;
        this.uiModeManager = uiModeManager;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> adapterView, android.view.View view, int i, long l) {
        try {
            android.util.Log.d("MoviesVivaDramaDetailAc", "onItemSelected: called...");
            android.widget.TextView textView = view.findViewById(R.id.season_number);
            String string = textView.getText().toString().trim();
            // Trimmed row text such as ' 2 ' becomes season 2. A non-numeric label throws here,
            // before the old episodes are cleared.
            detailActivityRef.outer.seasonNumber = Integer.parseInt(string);
            detailActivityRef.outer.episodes.clear();
            SeasonEpisodes seasonTemp = SeasonCache.episodesBySeason.get(detailActivityRef.outer.seasonNumber);
            for (int i2 = 0; i2 < seasonTemp.episodes.size(); i2++) {
                detailActivityRef.outer.episodes.add(seasonTemp.episodes.get(i2));
            }
            // Only the adapter chosen for this device type is notified of the new episodes.
            if (HomeActivity.isTvDevice(uiModeManager, detailActivityRef.outer.displayMetrics.densityDpi)) {
                detailActivityRef.outer.tvEpisodeAdapter.notifyDataSetChanged();
            } else {
                detailActivityRef.outer.episodeAdapter.notifyDataSetChanged();
            }
            detailActivityRef.outer.episodeGrid.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so the previous season's episodes stay shown.
     */
    @Override
    public void onNothingSelected(android.widget.AdapterView<?> adapterView) {
    }
}
