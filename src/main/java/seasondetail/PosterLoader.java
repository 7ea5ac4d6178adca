/*
 * Starts an image load into the activity's logo view, but only while the activity's resumed flag
 * is true; when the flag is false, run does nothing. The load is built from the activity and its
 * infoText, with 500 and 200 passed along, and it gets one anonymous listener. When that
 * listener's b runs, the logo replaces the series name. If building or starting the load throws,
 * the name is shown instead of the logo, with the series info's error text.
 */
package seasondetail;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.daldelor.supreme.Premium.PM3uSeriesSeasonDetailActivity;

import java.util.ArrayList;

import k1.l_2;

public final class PosterLoader implements Runnable {

    public final PM3uSeriesSeasonDetailActivity activity;

    public PosterLoader(PM3uSeriesSeasonDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A run posted after resumed became false leaves every view untouched.
        if (this.activity.resumed) {
            try {
                e1.h_2 request = (e1.h_2) ((e1.h_2) e1.c_2.c(this.activity)
                        .c(this.activity)
                        .n(this.activity.infoText)
                        .f(l_2.c))
                        .k(500, 200);
                a2.d_2<Drawable> listener = new a2.d_2<Drawable>() {
                    @Override
                    public void a() {
                    }

                    @Override
                    public void b(Object obj) {
                        // Logo and name are swapped so only one shows: the name is emptied and
                        // removed from layout with GONE.
                        PosterLoader.this.activity.logoView.setVisibility(View.VISIBLE);
                        PosterLoader.this.activity.nameView.setText("");
                        PosterLoader.this.activity.nameView.setVisibility(View.GONE);
                    }
                };
                // Replace any previous request listeners with this one
                request.T = null;
                (request.T = new ArrayList<>()).add(listener);
                // logoView is handed over last, so a throw anywhere in the chain above lands in
                // the catch below.
                request.z(this.activity.logoView);
            } catch (Exception e) {
                e.printStackTrace();
                // This fallback is the reverse of b: the logo is hidden and the name is shown with
                // the error text.
                this.activity.logoView.setVisibility(View.GONE);
                this.activity.nameView.setVisibility(View.VISIBLE);
                this.activity.nameView.setText(this.activity.seriesInfo.errorText);

            }
        }
    }
}
