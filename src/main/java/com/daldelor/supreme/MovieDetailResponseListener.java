/*
 * Volley string listener that parses a movie details JSON response into the activity's backdrop,
 * trailer list and cast list, then updates the related views. Each of the three sections runs in
 * its own try block, so a malformed backdrop, videos or credits part does not stop the later
 * sections. Results are appended to lists owned by MoviesOneSingleActivity. Nothing runs unless
 * the activity's loadDetails flag is set.
 */
package com.daldelor.supreme;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import model.CastMember;
import model.Trailer;
import session.ServerConfig;

// Reads the movie details response: backdrop, YouTube trailers and cast.
public final class MovieDetailResponseListener implements Response.Listener<String> {

    /**
     * Activity whose fields receive the parsed data and whose views are updated.
     */
    public final MoviesOneSingleActivity activity;

    public MovieDetailResponseListener(MoviesOneSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String detailsResponse) {
        try {
            if (activity.loadDetails) {
                // Skips bodies that begin with a lowercase <!doctype, as an HTML page would, and
                // the literal text null. The check is case-sensitive.
                if (!detailsResponse.startsWith("<!doctype") && !detailsResponse.equals("null")) {
                    JSONObject detailsObj = new JSONObject(detailsResponse);
                    // Stays false when hasValue rejects the key or building the URL throws, and
                    // either case leads to the default backdrop below.
                    boolean backdropLoaded = false;
                    try {
                        if (MoviesOneSingleActivity.hasValue(activity, detailsObj, "backdrop_path")) {
                            // A backdrop_path of /abc.jpg yields the configured image base
                            // followed by /t/p/w1280/abc.jpg.
                            activity.backdropUrl = ServerConfig.tmdbImageUrl + "/t/p/w1280"
                                    + detailsObj.getString("backdrop_path");
                            MoviesOneSingleActivity.showBackdrop(activity);
                            backdropLoaded = true;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (!backdropLoaded) {
                        activity.showDefaultBackdrop();
                    }
                    try {
                        if (detailsObj.has("videos")) {
                            JSONArray videos = detailsObj.getJSONObject("videos").getJSONArray("results");
                            if (videos != null && videos.length() > 0) {
                                for (int i = 0; i < videos.length(); i++) {
                                    JSONObject video = videos.getJSONObject(i);
                                    // A Trailer is created for each entry, but only YouTube
                                    // entries are added. One without an accepted key is still
                                    // added, with no key set.
                                    Trailer trailer = new Trailer();
                                    if (video.has("site") && video.getString("site").equalsIgnoreCase("YouTube")) {
                                        if (MoviesOneSingleActivity.hasValue(activity, video, "key")) {
                                            trailer.key = video.getString("key");
                                            video.getString("key");
                                        }
                                        try {
                                            // Trailers in the preferred language go first
                                            if (activity.language == null || activity.language.isEmpty() || !video.has("iso_639_1")) {
                                                // With no preferred language, or no language tag on
                                                // the entry, the trailer keeps response order at the
                                                // end.
                                                activity.trailers.add(trailer);
                                            } else if (activity.language.equalsIgnoreCase(
                                                    video.getString("iso_639_1"))) {
                                                // Inserting at index 0 reverses the order of the
                                                // matching trailers: entries en A, fr B, fr C with
                                                // language fr end as C, B, A.
                                                activity.trailers.add(0, trailer);
                                            } else {
                                                activity.trailers.add(trailer);
                                            }
                                        } catch (Exception ex2) {
                                            ex2.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        // The list is not cleared here, so the button also reflects trailers added
                        // before this response.
                        if (!activity.trailers.isEmpty()) {
                            activity.trailersButton.setVisibility(View.VISIBLE);
                        } else {
                            activity.trailersButton.setVisibility(View.GONE);
                        }
                    } catch (Exception ex3) {
                        ex3.printStackTrace();
                    }
                    // Load cast members
                    try {
                        if (detailsObj.has("credits")) {
                            JSONArray cast = detailsObj.getJSONObject("credits").getJSONArray("cast");
                            if (cast != null && cast.length() > 0) {
                                for (int j = 0; j < cast.length(); j++) {
                                    JSONObject castJson = cast.getJSONObject(j);
                                    // Every cast entry becomes a CastMember, with name, character
                                    // and photo filled only for keys that hasValue accepts.
                                    CastMember castMember = new CastMember();
                                    if (MoviesOneSingleActivity.hasValue(activity, castJson, "id")) {
                                        castJson.getString("id");
                                    }
                                    if (MoviesOneSingleActivity.hasValue(activity, castJson, "name")) {
                                        castMember.name = castJson.getString("name");
                                    }
                                    if (MoviesOneSingleActivity.hasValue(activity, castJson, "character")) {
                                        castMember.character = castJson.getString("character");
                                    }
                                    if (MoviesOneSingleActivity.hasValue(activity, castJson, "profile_path")) {
                                        // Profile photos use the smaller w185 size, so /p.jpg
                                        // becomes the image base plus /t/p/w185/p.jpg.
                                        castMember.profileUrl = ServerConfig.tmdbImageUrl + "/t/p/w185" + castJson.getString("profile_path");
                                    }
                                    activity.castList.add(castMember);
                                }
                            }
                        }
                    } catch (Exception ex4) {
                        ex4.printStackTrace();
                    }
                    // A new CastAdapter is made and attached only when at least one member was
                    // collected. An empty credits list leaves the recycler as it was.
                    if (!activity.castList.isEmpty()) {
                        activity.castAdapter = activity.new CastAdapter(activity, activity.castList);
                        activity.castRecycler.setAdapter(activity.castAdapter);
                        activity.castAdapter.notifyDataSetChanged();
                        activity.castRecycler.invalidate();
                    }
                }
            }
        } catch (Exception ex5) {
            ex5.printStackTrace();
        }
    }
}
