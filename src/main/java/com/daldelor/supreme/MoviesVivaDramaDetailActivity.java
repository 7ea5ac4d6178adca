/*
 * An editor action in the search field starts a SearchTask with the field's text. The task builds
 * the category tree once through loadGroups and keeps it in allResults, so later searches skip the
 * panel requests. It then picks the first category whose title equals the trimmed query, ignoring
 * case, and posts SearchResultsUpdater with itself to the main thread; changing the views is that
 * updater's part.
 */
package com.daldelor.supreme;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import common.SearchItem;
import common.TitleAdapter;
import session.PanelClient;

// Searches the VOD categories by title: a match lists its movies, no match lists all categories.
public class MoviesVivaDramaDetailActivity extends Activity {
    /**
     * An empty list means the groups are not loaded yet, so a load that found no categories is
     * tried again on the next search.
     */
    public List<SearchItem> allResults = new ArrayList<>();
    public ArrayList<String> resultTitles = new ArrayList<>();
    public TitleAdapter resultAdapter;
    public ListView resultList;
    public EditText searchField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_search);
        resultList = findViewById(R.id.result_list);
        searchField = findViewById(R.id.search_field);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Every editor action starts a new search, and returning true marks the action as
                // consumed.
                new SearchTask(MoviesVivaDramaDetailActivity.this, view.getText().toString()).execute();
                return true;
            }
        });
    }

    // the VOD categories, each with its movies as children; called off the main thread
    public static List<SearchItem> loadGroups() {
        List<SearchItem> groups = new ArrayList<>();
        try {
            // With duplicate category ids the later group wins in byId while both stay in groups,
            // so the movies for that id go to the later one.
            HashMap<String, SearchItem> byId = new HashMap<>();
            JSONArray categories = PanelClient.postForArray("get_vod_categories", null);
            for (int i = 0; i < categories.length(); i++) {
                SearchItem group = new SearchItem();
                group.title = categories.getJSONObject(i).optString("category_name");
                byId.put(categories.getJSONObject(i).optString("category_id"), group);
                groups.add(group);
            }
            JSONArray streams = PanelClient.postForArray("get_vod_streams", null);
            for (int i = 0; i < streams.length(); i++) {
                JSONObject stream = streams.getJSONObject(i);
                SearchItem movie = new SearchItem();
                movie.title = stream.optString("name");
                SearchItem group = byId.get(stream.optString("category_id"));
                // Movies whose category_id names no known category are left out.
                if (group != null) {
                    group.children.add(movie);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return groups;
    }

    public final class SearchTask extends AsyncTask<Void, Void, Void> {
        public final MoviesVivaDramaDetailActivity outer;
        public final String query;
        /**
         * Null when no category title matches the query.
         */
        public SearchItem searchResult;

        public SearchTask(MoviesVivaDramaDetailActivity outer, String query) {
            this.outer = outer;
            this.query = query;
        }

        @Override
        public Void doInBackground(Void... voids) {
            if (outer.allResults.isEmpty()) {
                outer.allResults = loadGroups();
            }
            for (SearchItem group : outer.allResults) {
                // Example: the query " drama " matches a category titled "Drama", and later
                // matches leave that first one in place.
                if (searchResult == null && group.title.equalsIgnoreCase(query.trim())) {
                    searchResult = group;
                }
            }
            // doInBackground runs off the main thread, so the result is posted to the main looper
            // for the view changes.
            new Handler(Looper.getMainLooper()).post(new SearchResultsUpdater(this));
            return null;
        }
    }
}
