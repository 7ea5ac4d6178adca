/*
 * Phone variant of the series detail screen. It reuses onCreate, loadSeasons and showSeasons, but
 * starts its own SeasonsTask, which wires clicks on seasons and episodes instead of selection.
 */
package com.daldelor.supreme;

import android.os.AsyncTask;

import storage.StoreManager;

// The phone screen of a series: a click on a season shows its episodes.
public class TvSeriesMobileDetailActivity extends TvSeriesM3uDetailActivity {
    public static StoreManager storeManager;

    @Override
    public void startSeasonsTask() {
        // seriesStore exists here because onCreate creates it before calling this method; the
        // static field exposes its database helper.
        storeManager = seriesStore.storeManager;
        // Resolves to the nested SeasonsTask of this class, not the parent's.
        new SeasonsTask(this).execute();
    }

    public final class SeasonsTask extends AsyncTask<Void, Void, Boolean> {
        public final TvSeriesMobileDetailActivity outer;

        public SeasonsTask(TvSeriesMobileDetailActivity outer) {
            this.outer = outer;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            return outer.loadSeasons();
        }

        @Override
        public void onPostExecute(Boolean loaded) {
            if (loaded) {
                outer.showSeasons();
                outer.seasonList.setOnItemClickListener(new MobileSeasonSelectedListener(this));
                outer.episodeGrid.setOnItemClickListener(new MobileEpisodeClickListener(this));
            }
        }
    }
}
