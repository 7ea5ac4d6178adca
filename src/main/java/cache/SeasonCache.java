package cache;

import java.util.HashMap;
import java.util.Map;

import models.SeasonEpisodes;

// The episodes of the open series, by season number.
public final class SeasonCache {
    public static final Object lock = new Object();
    public static final Map<Integer, SeasonEpisodes> episodesBySeason = new HashMap<>();
}
