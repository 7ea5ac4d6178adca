/*
 * Fetches the category list on a worker thread and hands it to categoryList on the UI thread. A
 * tap goes to chooseCategory, which binds MoviesAdapter to that category at once, or shows the PIN
 * dialog when a PIN is set. loadMovies fetches stream names on a worker thread, splices them into
 * the list that itemsOf picks for the category, then refreshes the grid. MoviesAdapter keeps no
 * copy of its own and reads that list on every call, so it shows the new names once
 * notifyDataSetChanged runs.
 */
package com.daldelor.supreme;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import common.CategoryItem;
import common.Globals;
import common.Settings;
import common.TitleAdapter;
import session.PanelClient;

// The panel's VOD categories; a chosen category's movies fill the grid, behind the parental PIN when one is set.
public class MoviesActivity extends Activity {
    /**
     * Replaced whole on the UI thread together with the list's adapter, so a tapped position
     * indexes the entry whose name was shown there.
     */
    public List<CategoryItem> categories = new ArrayList<>();
    public ListView categoryList;
    public GridView moviesGrid;
    /**
     * Made on the first unlocked choice and reused for later ones; null until then.
     */
    public MoviesAdapter moviesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies);
        categoryList = findViewById(R.id.category_list);
        moviesGrid = findViewById(R.id.movies_grid);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                chooseCategory(categories.get(position));
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both lists are filled in the same loop, so index i in names and in loaded is the
                // same category.
                final List<CategoryItem> loaded = new ArrayList<>();
                final List<String> names = new ArrayList<>();
                try {
                    JSONArray array = PanelClient.postForArray("get_vod_categories", null);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        CategoryItem item = new CategoryItem();
                        item.categoryId = json.optString("category_id");
                        item.name = json.optString("category_name");
                        loaded.add(item);
                        names.add(item.name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        categories = loaded;
                        categoryList.setAdapter(new TitleAdapter(MoviesActivity.this, names));
                    }
                });
            }
        }).start();
    }

    public final void chooseCategory(CategoryItem item) {
        // A null or empty PIN means there is no lock, and the category opens at once.
        if (Settings.parentalPin == null || Settings.parentalPin.isEmpty()) {
            if (moviesAdapter == null) {
                moviesAdapter = new MoviesAdapter(this);
            }
            moviesAdapter.category = item;
            // Loading from 0 replaces all of the category's names with the fetched ones, recorded
            // as page 1.
            loadMovies(item, 0, 1);
            moviesGrid.setAdapter(moviesAdapter);
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_pin);
        EditText pinField = dialog.findViewById(R.id.pin_field);
        // With a PIN set nothing is loaded here; what follows rests with the OK button's handler.
        dialog.findViewById(R.id.pin_ok).setOnClickListener(new PinConfirmClickListener(this, pinField, item, dialog));
        dialog.show();
    }

    // loads the category's movies from position from on as page page, then refreshes the grid
    public final void loadMovies(final CategoryItem item, final int from, final int page) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> names = new ArrayList<>();
                try {
                    // The all-movies category sends null in place of its id.
                    JSONArray streams = PanelClient.postForArray("get_vod_streams", item.categoryId.equals("*") ? null : item.categoryId);
                    for (int i = 0; i < streams.length(); i++) {
                        names.add(streams.getJSONObject(i).optString("name"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> items = itemsOf(item);
                        // Example: with 50 names, from set to 20 and 30 names fetched, the first
                        // 20 stay and the 30 follow, so totalCount is 50; a from past the end
                        // removes nothing and only appends.
                        items.subList(Math.min(from, items.size()), items.size()).clear();
                        items.addAll(names);
                        item.totalCount = items.size();
                        item.pageIndex = page;
                        // Skips the refresh while no adapter has been made.
                        if (moviesAdapter != null) {
                            moviesAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }

    // where a category's movie names are kept: all movies ("*") in Globals.loadedItems
    public static List<String> itemsOf(CategoryItem item) {
        // The "*" test ignores case, and a custom category keeps its own items even with that id;
        // categoryId must not be null.
        return item.categoryId.equalsIgnoreCase("*") && !item.isCustom ? Globals.loadedItems : item.items;
    }

    // the names of the chosen category's movies
    public final class MoviesAdapter extends BaseAdapter {
        public final MoviesActivity activity;
        public CategoryItem category;

        public MoviesAdapter(MoviesActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            // With no category chosen the grid is empty, which also keeps getItem and getView from
            // reading a null category.
            return category == null ? 0 : itemsOf(category).size();
        }

        @Override
        public Object getItem(int position) {
            return itemsOf(category).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The root of simple_list_item_1 is a TextView, so the cast holds for both new and
            // recycled views.
            TextView view = (TextView) (convertView != null ? convertView : getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
            view.setText(itemsOf(category).get(position));
            return view;
        }
    }
}
