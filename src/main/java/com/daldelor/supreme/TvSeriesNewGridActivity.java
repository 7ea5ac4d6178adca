package com.daldelor.supreme;

import android.widget.AdapterView;

// The series grid whose click opens the old stalker screen for a series without a link.
public class TvSeriesNewGridActivity extends TvSeriesGridActivity {

    @Override
    public AdapterView.OnItemClickListener clickListener(SeriesGridTask task) {
        return new TvSeriesNewGridItemClickListener(task);
    }
}
