/*
 * Robolectric tests for the notes list. Each test inserts notes straight through DBhelper and
 * builds MainActivity with the main looper idled. It then checks the rows, the count, the empty
 * state, the grid and list layouts, search, deletion and the intents the screen starts. IMAGE and
 * serveImage are also used by AddNoteActivityTest.
 */
package com.dev.notes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dev.notes.adapter.NoteListAdapter;
import com.dev.notes.database.DBhelper;
import com.dev.notes.models.NoteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * No provider backs this Uri until serveImage registers a stream for it.
     */
    static final String IMAGE = "content://images/1";

    // Serves IMAGE as the picker's provider would: the bytes of the app's logo.
    static void serveImage() throws IOException {
        // The relative path is resolved against the working directory, so the tests must run from
        // the module directory.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap-mdpi/logo3.png"));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(Uri.parse(IMAGE), () -> new ByteArrayInputStream(png));
    }

    private static void addNote(String title, String content, String notifyDate, String imageUri) {
        // The stamps are fixed; an empty notifyDate means no reminder.
        NoteModel note = new NoteModel(title, content, "1/1/2026 9:00 AM", "1/1/2026 9:00 AM", notifyDate);
        note.setImageUri(imageUri);
        new DBhelper(RuntimeEnvironment.getApplication()).addNote(note);
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work MainActivity posted to the main looper, so the rows are laid out before
        // any checks.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static RecyclerView list(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.noteList_recycler);
    }

    private static String title(RecyclerView list, int position) {
        // findViewByPosition returns null for a row that is not laid out, which is why the callers
        // idle first.
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.title_row_card)).getText().toString();
    }

    private static void clickMenu(MainActivity activity, int id) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar1);
        // Calls the handler directly with the toolbar's item instead of opening the overflow menu.
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(id));
    }

    @Test
    public void emptyListShowsTheEmptyNoteText() {
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_note_text).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_note_image).getVisibility());
        // With no notes, the list and the counter are hidden and only the empty-state text and
        // image show.
        assertEquals(View.GONE, list(activity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.notes_counts).getVisibility());
    }

    @Test
    public void savedNotesShowAsRowsWithTheirCount() {
        addNote("Shopping", "milk", "", null);
        addNote("Work", "report", "", null);
        MainActivity activity = start();
        assertEquals("(2)", ((TextView) activity.findViewById(R.id.notes_counts)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_note_text).getVisibility());
        // Rows appear in the order the notes were inserted.
        assertEquals("Shopping", title(list(activity), 0));
        assertEquals("Work", title(list(activity), 1));
    }

    @Test
    public void switchLayoutFlipsGridAndListAndKeepsItAfterARestart() {
        addNote("Shopping", "milk", "", null);
        MainActivity activity = start();
        // Grid is the default layout.
        assertEquals(GridLayoutManager.class, list(activity).getLayoutManager().getClass());
        clickMenu(activity, R.id.switch_layout_menu);
        assertEquals(LinearLayoutManager.class, list(activity).getLayoutManager().getClass());
        // A newly built activity reads the saved choice, so the switch survived the restart.
        assertEquals(LinearLayoutManager.class, list(start()).getLayoutManager().getClass());
        clickMenu(activity, R.id.switch_layout_menu);
        // The second click saved grid again, which a newly built activity then shows.
        assertEquals(GridLayoutManager.class, list(start()).getLayoutManager().getClass());
    }

    @Test
    public void searchKeepsTheNotesWhoseContentHoldsTheText() {
        addNote("Shopping", "Buy MILK", "", null);
        addNote("Work", "report", "", null);
        addNote("Milk", "farm", "", null);
        MainActivity activity = start();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar1);
        SearchView search = (SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.action_search));
        search.setQuery("milk", false);
        ShadowLooper.idleMainLooper();
        // Only content is searched, ignoring case: "Buy MILK" matches "milk", while the note
        // titled "Milk" with content "farm" does not.
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("Shopping", title(list(activity), 0));
    }

    @Test
    public void reboundRowLosesTheAlarmAndImageOfTheNoteBefore() throws IOException {
        serveImage();
        // 86400000 ms is 24 hours, so the reminder lies in the future and the row shows its alarm
        // icon.
        String ahead = new SimpleDateFormat(NoteListAdapter.inputFormat).format(new Date(System.currentTimeMillis() + 86400000L));
        addNote("Trip", "pack bags", ahead, IMAGE);
        addNote("Plain", "nothing else", "", null);
        MainActivity activity = start();
        View row = list(activity).getLayoutManager().findViewByPosition(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.alarm_row_card).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageDATA_row_card).getVisibility());
        // Filtering rebinds the view at position 0 to "Plain"; the checks below show that binding
        // hides the alarm and image the previous note had made visible.
        activity.onQueryTextChange("nothing");
        ShadowLooper.idleMainLooper();
        row = list(activity).getLayoutManager().findViewByPosition(0);
        assertEquals("Plain", ((TextView) row.findViewById(R.id.title_row_card)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.alarm_row_card).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.imageDATA_row_card).getVisibility());
    }

    @Test
    public void longPressDeletesTheNoteOnlyAfterOk() {
        addNote("Shopping", "milk", "", null);
        addNote("Work", "report", "", null);
        MainActivity activity = start();
        DBhelper db = new DBhelper(activity);

        Rows.longPress(list(activity), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, db.getAllNoteList().size());

        Rows.longPress(list(activity), 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("do you want to delete note ?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the deletion refresh the list and the counter before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(1, db.getAllNoteList().size());
        assertEquals("Work", db.getAllNoteList().get(0).getTitle());
        assertEquals("(1)", ((TextView) activity.findViewById(R.id.notes_counts)).getText().toString());
    }

    @Test
    public void tapOpensTheNoteAndFabOpensAnEmptyOne() {
        addNote("Shopping", "milk", "", null);
        MainActivity activity = start();
        Rows.tap(list(activity), 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddNoteActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Shopping", intent.getStringExtra("title"));
        assertEquals("milk", intent.getStringExtra("content"));
        assertTrue(intent.hasExtra("id"));

        activity.findViewById(R.id.fab).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddNoteActivity.class.getName(), intent.getComponent().getClassName());
        // The fab's intent has no extras, which makes AddNoteActivity treat the note as new.
        assertNull(intent.getExtras());
    }

    @Test
    public void menuOpensSettingsAndAbout() {
        MainActivity activity = start();
        clickMenu(activity, R.id.action_settings);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        clickMenu(activity, R.id.action_aboutus);
        assertEquals(AboutUs.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
