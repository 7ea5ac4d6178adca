/*
 * Tests for the movie screens, each started through ServerTestBase.launch and driven by waitFor
 * against the local server. The details screen is checked for its backdrop, trailer order and cast
 * rows, and for the default image when there is no backdrop. The category list is checked for the
 * parental PIN dialog. The search screen is checked for matching titles, its fallback to category
 * names and its empty-result toast. Static Settings and ServerConfig values changed by a test are
 * set inside that test.
 */
package com.daldelor.supreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import common.Settings;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MovieScreensTest extends ServerTestBase {

    /**
     * Opens the details for a TMDB id and waits for any backdrop drawable, which may still be the
     * default image rather than the loaded one.
     */
    MoviesOneSingleActivity details(String tmdbId) throws Exception {
        MoviesOneSingleActivity a = launch(MoviesOneSingleActivity.class, new Intent().putExtra("tmdb_id", tmdbId));
        waitFor(() -> a.backdropView.getDrawable() != null);
        return a;
    }

    @Test
    public void detailsShowBackdropPreferredTrailerFirstAndCast() throws Exception {
        // Movie 900 has a backdrop. The first drawable can be the default image, so the next wait
        // looks for the loaded image's height of 4.
        MoviesOneSingleActivity a = details("900");
        // files/logo.png is 8 x 4, the default try_back 8 x 8
        waitFor(() -> a.backdropView.getDrawable().getIntrinsicHeight() == 4);
        assertEquals("en", a.language);
        // Two trailers are expected, with the English one ordered first to match the language
        // "en".
        assertEquals(2, a.trailers.size());
        assertEquals("trailer-en", a.trailers.get(0).key);
        assertEquals(View.VISIBLE, a.trailersButton.getVisibility());
        // The row is built directly through the adapter, so no layout pass is needed; it uses the
        // platform's two-line ids text1 and text2.
        View row = a.castAdapter.getView(0, null, a.castRecycler);
        assertEquals("Ann Lee", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Driver", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        // The first cast member has no profile image, which is kept as an empty string rather than
        // null.
        assertEquals("", a.castList.get(0).profileUrl);
        assertEquals(2, a.castRecycler.getAdapter().getCount());
    }

    @Test
    public void detailsWithoutTrailersOrBackdropShowTheDefault() throws Exception {
        MoviesOneSingleActivity a = details("901");
        // a null backdrop_path asks for no image
        assertEquals("", a.backdropUrl);
        // getCreatedFromResId proves the drawable was created from the try_back resource, not from
        // a download.
        assertEquals(R.drawable.try_back, shadowOf(a.backdropView.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, a.trailersButton.getVisibility());
        // Without cast data the screen creates no cast adapter at all.
        assertNull(a.castAdapter);
    }

    /**
     * Waits for both categories and clicks the first, which opens the PIN dialog while a parental
     * PIN is set. It then types the PIN into the newest dialog and presses OK. The dialog is
     * returned so the caller can see whether it stayed open.
     */
    Dialog choose(MoviesActivity a, String pin) throws Exception {
        waitFor(() -> a.categoryList.getAdapter() != null && a.categoryList.getAdapter().getCount() == 2);
        a.categoryList.performItemClick(null, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.pin_field)).setText(pin);
        dialog.findViewById(R.id.pin_ok).performClick();
        return dialog;
    }

    @Test
    public void rightPinLoadsTheCategoryWrongOrEmptyPinDoesNot() throws Exception {
        // Settings.parentalPin is static; it is set to "1234" here and cleared at the end of this
        // test.
        Settings.parentalPin = "1234";
        MoviesActivity a = launch(MoviesActivity.class, new Intent());
        assertTrue(choose(a, "9999").isShowing());
        assertEquals("Incorrect Pin", ShadowToast.getTextOfLatestToast());
        // A single space is rejected as an empty field, not as a wrong PIN.
        assertTrue(choose(a, " ").isShowing());
        assertEquals("Field cannot be empty", ShadowToast.getTextOfLatestToast());
        // Neither failed attempt has loaded any movies.
        assertNull(a.moviesGrid.getAdapter());
        // The right PIN closes the dialog; the grid then fills with two movies, and the category's
        // page index reads 1.
        assertFalse(choose(a, "1234").isShowing());
        waitFor(() -> a.moviesGrid.getAdapter().getCount() == 2);
        assertEquals("Long Night", a.moviesGrid.getAdapter().getItem(1));
        assertEquals(1, a.moviesAdapter.category.pageIndex);
        Settings.parentalPin = "";
    }

    /**
     * Types the query and fires IME_ACTION_SEARCH as the keyboard's search key would, then waits
     * for a result adapter.
     */
    MoviesVivaDramaDetailActivity search(String query) throws Exception {
        MoviesVivaDramaDetailActivity a = launch(MoviesVivaDramaDetailActivity.class, new Intent());
        a.searchField.setText(query);
        a.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> a.resultAdapter != null);
        return a;
    }

    @Test
    public void searchListsTheMatchOrAllCategories() throws Exception {
        assertEquals(Arrays.asList("Fast Road", "Long Night"), search("action").resultTitles);
        // "western" matches no movie, so the list shows the category names instead.
        assertEquals(Arrays.asList("Action", "Drama"), search("western").resultTitles);
    }

    @Test
    public void searchWithNothingLoadedToasts() throws Exception {
        // The password is reset by the base class before each test, so this wrong one affects only
        // this test; with it nothing loads, and the search gives no titles and a toast.
        session.ServerConfig.password = "wrong";
        assertTrue(search("action").resultTitles.isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Result Found."));
    }
}
