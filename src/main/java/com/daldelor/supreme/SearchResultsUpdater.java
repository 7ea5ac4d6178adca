/*
 * Runnable that refills the activity's result title list and replaces its list adapter. It falls
 * back to every item in allResults when the task has no search result.
 */
package com.daldelor.supreme;

import android.widget.Toast;

import common.SearchItem;
import common.TitleAdapter;

public final class SearchResultsUpdater implements Runnable {

    public final MoviesVivaDramaDetailActivity.SearchTask source;

    public SearchResultsUpdater(MoviesVivaDramaDetailActivity.SearchTask source) {
        this.source = source;
    }

    // Fills the result list from the search result, or from all items when there is none
    @Override
    public void run() {
        MoviesVivaDramaDetailActivity  activity = source.outer;
        SearchItem localSearchResult = source.searchResult;

        // Titles are cleared first, so each run shows only the current results.
        activity.resultTitles.clear();

        if (localSearchResult != null) {
            for (SearchItem child : localSearchResult.children) {
                activity.resultTitles.add(child.title);
            }
        } else {
            for (SearchItem item : activity.allResults) {
                activity.resultTitles.add(item.title);
            }
        }
        // An empty result still gets a new adapter below, so the list appears empty alongside the
        // toast.
        if (activity.resultTitles.isEmpty()) {
            Toast.makeText(activity, "No Result Found. \nPress back button from remote to go back.", Toast.LENGTH_LONG).show();
        }

        activity.resultAdapter = new TitleAdapter(activity,  activity.resultTitles);
        activity.resultList.setAdapter(activity.resultAdapter);
        activity.resultList.requestFocus();
    }
}
