/*
 * Five string fields with no defaults, so each is null until assigned.
 */
package models;

// An episode's TMDB details.
public final class EpisodeDetail {
    public String episodeNumber;
    public String name;
    public String overview;
    public String stillPath;
    public String runtime;
}
