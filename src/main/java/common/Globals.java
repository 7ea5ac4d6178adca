package common;

import java.util.ArrayList;
import java.util.List;

import models.SeriesInfo;

public final class Globals {
    // the series a list opened; the series screens read it
    public static SeriesInfo selectedSeries;
    // the names of all movies (the "*" category) loaded so far
    public static List<String> loadedItems = new ArrayList<>();
}
