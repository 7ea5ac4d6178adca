package common;

import models.SeriesInfo;

public final class Globals {
    // the series a list opened; the series screens read it
    public static SeriesInfo selectedSeries;
}
