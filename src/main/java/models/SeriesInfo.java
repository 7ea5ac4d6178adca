package models;

public final class SeriesInfo {
    public String seriesId = "";
    public String name = "";
    public String tmdbId = "";
    public String backdropUrl = "";
    public String releaseDate = "";
    public String logo = "";
    public String rating = "";
    public String plot = "";
    // shown in place of the logo when it cannot be loaded
    public String errorText = "";
}
