package com.daldelor.supreme;

import android.app.Activity;

// The season screen of the old stalker portal, opened with the "seasonid" extra.
public class TvSeriesOldStalkerDetailActivity extends Activity {
}
