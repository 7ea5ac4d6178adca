/*
 * Dismiss listener whose only effect is a null check on the series grid task's outer activity. It
 * throws NullPointerException when that reference is null.
 */
package com.daldelor.supreme;

import java.util.Objects;

public final class TvSeriesGridDismissListener implements android.content.DialogInterface.OnDismissListener {

    public final TvSeriesGridActivity.SeriesGridTask gridActivityRef;

    public TvSeriesGridDismissListener(TvSeriesGridActivity.SeriesGridTask gridActivityRef) {
        this.gridActivityRef = gridActivityRef;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialogInterface) {
        Objects.requireNonNull(gridActivityRef.outer);
    }
}
