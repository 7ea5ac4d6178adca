/*
 * onCreate looks up its three views, then queues one GET for the movie's TMDB record with its
 * videos and credits appended. The response goes to MovieDetailResponseListener and failures go to
 * ErrorLogListener. That listener is given this activity, so the fields and helpers here are
 * within its reach.
 */
package com.daldelor.supreme;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import model.CastMember;
import model.Trailer;
import seasondetail.ErrorLogListener;
import session.ServerConfig;

// A movie's TMDB details (opened with its "tmdb_id"): backdrop, trailers and cast.
public class MoviesOneSingleActivity extends Activity {
    public boolean loadDetails = true;
    /**
     * Starts empty; showBackdrop reads whatever it holds at the time of the call.
     */
    public String backdropUrl = "";
    /**
     * The default locale's language code when the activity is created, such as "en".
     */
    public String language = Locale.getDefault().getLanguage();
    public List<Trailer> trailers = new ArrayList<>();
    public List<CastMember> castList = new ArrayList<>();
    public CastAdapter castAdapter;
    public ImageView backdropView;
    public View trailersButton;
    public ListView castRecycler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_one_single);
        backdropView = findViewById(R.id.backdrop);
        trailersButton = findViewById(R.id.trailers_button);
        castRecycler = findViewById(R.id.cast_list);
        // With a tmdb_id of 550 the path is "/3/movie/550"; a missing extra puts "null" there
        // instead.
        String url = ServerConfig.tmdbBaseUrl + "/3/movie/" + getIntent().getStringExtra("tmdb_id") + "?api_key=" + "YOUR_TMDB_API_KEY" + "&append_to_response=videos,credits";
        // A new request queue is made on each onCreate.
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, url, new MovieDetailResponseListener(this), new ErrorLogListener()));
    }

    public static void showBackdrop(MoviesOneSingleActivity activity) {
        e1.c_2.c(activity).c(activity).n(activity.backdropUrl).g(R.drawable.try_back).z(activity.backdropView);
    }

    public final void showDefaultBackdrop() {
        // Shows try_back straight away, with no URL involved.
        backdropView.setImageResource(R.drawable.try_back);
    }

    // the key is there and holds a value
    public static boolean hasValue(MoviesOneSingleActivity activity, JSONObject json, String key) {
        // A missing key, a JSON null and an empty string all give false; any other value gives
        // true.
        return json.has(key) && !json.isNull(key) && !json.optString(key).isEmpty();
    }

    // one row a cast member: name and character
    public final class CastAdapter extends ArrayAdapter<CastMember> {
        public CastAdapter(Context context, List<CastMember> cast) {
            // text1 is the field that ArrayAdapter fills from the item's toString; getView then
            // writes the name over it and puts the character into text2.
            super(context, android.R.layout.simple_list_item_2, android.R.id.text1, cast);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = super.getView(position, convertView, parent);
            ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).name);
            ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).character);
            return row;
        }
    }
}
