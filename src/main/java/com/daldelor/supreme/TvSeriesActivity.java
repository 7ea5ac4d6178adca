/*
 * Lists the panel's series by name. onCreate binds the list view and starts SeriesListTask. The
 * task fetches with SeriesInfo.loadAll off the main thread, then on the main thread stores the
 * result, fills the list and attaches the click listener. A failed request yields an empty list.
 */
package com.daldelor.supreme;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import models.SeriesInfo;

// The panel's series as a list; a click opens the series.
public class TvSeriesActivity extends Activity {
    public List<SeriesInfo> seriesList = new ArrayList<>();
    public ListView seriesView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_series);
        seriesView = findViewById(R.id.series_list);
        new SeriesListTask(this).execute();
    }

    public final class SeriesListTask extends AsyncTask<Void, Void, List<SeriesInfo>> {
        public final TvSeriesActivity outer;

        public SeriesListTask(TvSeriesActivity outer) {
            this.outer = outer;
        }

        @Override
        public List<SeriesInfo> doInBackground(Void... voids) {
            return SeriesInfo.loadAll();
        }

        @Override
        public void onPostExecute(List<SeriesInfo> series) {
            // Set before the click listener is attached, so no click can arrive while seriesList
            // still holds the initial empty list.
            outer.seriesList = series;
            outer.seriesView.setAdapter(new common.TitleAdapter(outer, names(series)));
            outer.seriesView.setOnItemClickListener(new TvSeriesItemClickListener(this));
        }
    }

    /**
     * Keeps input order, so row i shows series.get(i).name.
     */
    public static List<String> names(List<SeriesInfo> series) {
        List<String> names = new ArrayList<>();
        for (SeriesInfo info : series) {
            names.add(info.name);
        }
        return names;
    }
}
