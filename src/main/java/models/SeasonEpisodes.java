package models;

import java.util.Vector;

public final class SeasonEpisodes {
    public Vector<Episode> episodes = new Vector<>();
    public int count;
    public String name;
}
