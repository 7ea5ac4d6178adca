/*
 * Dismiss listener whose only effect is a null check on the new series grid task's outer activity.
 * It throws NullPointerException when that reference is null.
 */
package com.daldelor.supreme;

import java.util.Objects;

public final class TvSeriesNewGridDismissListener implements android.content.DialogInterface.OnDismissListener {

    public final TvSeriesNewGridActivity.SeriesGridTask gridActivityRef;

    public TvSeriesNewGridDismissListener(TvSeriesNewGridActivity.SeriesGridTask gridActivityRef) {
        this.gridActivityRef = gridActivityRef;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialogInterface) {
        Objects.requireNonNull(gridActivityRef.outer);
    }
}
