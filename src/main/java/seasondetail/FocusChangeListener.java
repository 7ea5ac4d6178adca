/*
 * On any focus change it reads the selected view of the activity's season list when that list is
 * set, and it logs any exception thrown.
 */
package seasondetail;

import android.view.View;
import android.widget.AdapterView;

import com.daldelor.supreme.Premium.PM3uSeriesSeasonDetailActivity;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final PM3uSeriesSeasonDetailActivity activity;

    public FocusChangeListener(PM3uSeriesSeasonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        try {
            AdapterView<?> adapterView = this.activity.seasonListView;

            if (adapterView != null) {
                adapterView.getSelectedView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
