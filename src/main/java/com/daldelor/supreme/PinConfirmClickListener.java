/*
 * Confirm button handler of the parental pin dialog. Once the entered pin matches
 * Settings.parentalPin, it points the movies adapter at the chosen category, starts a load when
 * the category is not yet complete and attaches the adapter to the grid.
 */
package com.daldelor.supreme;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import common.CategoryItem;
import common.Globals;
import common.Settings;
import helper.InputUtil;
import helper.TextUtil;

// Checks the entered pin before the chosen category is loaded into the movies grid.
public final class PinConfirmClickListener implements View.OnClickListener {

    public final MoviesActivity activity;
    public final EditText pinField;
    public final CategoryItem item;
    public final Dialog dialog;

    public PinConfirmClickListener(MoviesActivity activity, EditText pinField, CategoryItem item, Dialog dialog) {
        this.activity = activity;
        this.pinField = pinField;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Empty input only shows a toast and keeps the dialog open.
        if (!TextUtil.textEquals(pinField, "") && !InputUtil.isBlank(pinField)) {
            if (InputUtil.matches(pinField, Settings.parentalPin)) {
                // The adapter is created on the first confirmation and reused afterwards.
                if (activity.moviesAdapter == null) {
                    activity.moviesAdapter = activity.new MoviesAdapter(activity);
                }
                activity.moviesAdapter.category = item;
                // Regular and custom categories load when nothing has been paged in yet (pageIndex
                // 0) or when fewer than totalCount items are held, for example 20 of 50. The
                // non-custom * category compares the shared Globals.loadedItems count instead.
                if (!item.categoryId.equalsIgnoreCase("*") || item.isCustom) {
                    if (item.pageIndex == 0 || item.items.size() < item.totalCount) {
                        activity.loadMovies(item, 0, 1);
                    }
                } else if (Globals.loadedItems.size() < item.totalCount) {
                    activity.loadMovies(item, 0, 1);
                }
                activity.moviesAdapter.notifyDataSetChanged();
                activity.moviesGrid.setAdapter(activity.moviesAdapter);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else {
                // A wrong pin leaves the dialog showing, so another pin can be entered.
                Toast.makeText(activity, "Incorrect Pin", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "Field cannot be empty", Toast.LENGTH_SHORT).show();
        }
    }
}
