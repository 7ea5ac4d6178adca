/*
 * Backs a list view of episodes: getView inflates or reuses an episode_row, fills the title from
 * the Episode and the name, overview, runtime and still from the EpisodeDetail found under the
 * episode's number, and passes a row click to the click listener with that row's position. The
 * episode list and details map are kept as given, not copied, and read again on every getView
 * call.
 */
package adapters;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldelor.supreme.R;

import java.util.HashMap;
import java.util.List;

import models.Episode;
import models.EpisodeDetail;

// One row an episode, with its TMDB details when there are any; a click opens the episode.
public final class EpisodeAdapter extends BaseAdapter {

    /**
     * Called with the position in episodes of the row that was clicked.
     */
    public interface EpisodeClickListener {
        void openEpisode(int position);
    }

    public interface EpisodeFocusListener {
    }

    public interface EpisodeKeyListener {
    }

    public interface EpisodeLongClickListener {
    }

    public final Context context;
    public final List<Episode> episodes;
    public final EpisodeClickListener clickListener;
    /**
     * Episode details keyed by episode number; an episode with no entry shows an empty name,
     * overview and runtime.
     */
    public final HashMap<String, EpisodeDetail> details;

    public EpisodeAdapter(Context context, List<Episode> episodes, String seriesLogo, String seriesName, EpisodeClickListener clickListener, EpisodeFocusListener focusListener, EpisodeKeyListener keyListener, EpisodeLongClickListener longClickListener, HashMap<String, EpisodeDetail> details, boolean tablet, UiModeManager uiModeManager, int densityDpi) {
        this.context = context;
        this.episodes = episodes;
        this.clickListener = clickListener;
        this.details = details;
    }

    @Override
    public int getCount() {
        return episodes.size();
    }

    @Override
    public Object getItem(int position) {
        return episodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when there is one, so every field below must be set on each
        // call to clear what the row showed before.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.episode_row, parent, false);
        Episode episode = episodes.get(position);
        EpisodeDetail detail = details.get(episode.episodeNum);
        ((TextView) row.findViewById(R.id.episode_title)).setText(episode.title);
        ((TextView) row.findViewById(R.id.episode_name)).setText(detail == null ? "" : detail.name);
        ((TextView) row.findViewById(R.id.episode_overview)).setText(detail == null ? "" : detail.overview);
        ((TextView) row.findViewById(R.id.episode_runtime)).setText(detail == null || detail.runtime == null ? "" : detail.runtime + " min");
        ImageView still = row.findViewById(R.id.episode_still);
        if (detail != null && detail.stillPath != null && !detail.stillPath.isEmpty()) {
            // The cast needs context to be an Activity, or a ClassCastException follows.
            e1.c_2.c(context).c((Activity) context).n(session.ServerConfig.tmdbImageUrl + "/t/p/w300" + detail.stillPath).z(still);
        } else {
            // Clearing the image keeps a reused row from showing another episode's still.
            still.setImageDrawable(null);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.openEpisode(position);
            }
        });
        return row;
    }
}
