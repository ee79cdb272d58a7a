/*
 * Robolectric tests for the note screen. Each test opens it either directly or through
 * MainActivity's fab or a tapped row, using the intent MainActivity started. It then types into
 * the fields, presses save, and checks the notes DBhelper reads back, the toast, the scheduled
 * alarm and the posted notification. The tests rely on each one starting with no notes, since they
 * read the new note at index 0.
 */
package com.dev.notes;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dev.notes.adapter.NoteListAdapter;
import com.dev.notes.database.DBhelper;
import com.dev.notes.models.NoteModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddNoteActivityTest {

    /**
     * Built on the test application, so it reads the same database the activities write to.
     */
    private final DBhelper db = new DBhelper(RuntimeEnvironment.getApplication());

    // Opens the note screen with the intent that MainActivity started, as the system would.
    private static AddNoteActivity open(MainActivity main) {
        // getNextStartedActivity consumes the intent, so each call returns the next activity
        // MainActivity started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // setup runs create, start and resume, so init has already filled the fields from the
        // extras.
        return Robolectric.buildActivity(AddNoteActivity.class, intent).setup().get();
    }

    private static void type(AddNoteActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Formats with the screen's own pattern, so stamps compare as plain strings.
     */
    private static String now() {
        return new SimpleDateFormat(NoteListAdapter.inputFormat).format(new Date());
    }

    private static void save(AddNoteActivity activity) {
        activity.findViewById(R.id.save_add_note).performClick();
    }

    // A note saved at minute `before` is stamped with it, or with the next one if the minute turned.
    private static void assertStampedSince(String before, String stamp) {
        // If the minute turns between taking before and the save, the stamp may equal either
        // value, so both are accepted.
        assertTrue(stamp, stamp.equals(before) || stamp.equals(now()));
    }

    /**
     * Idling after the click lets the dialog's listener run, so the next dialog, or the picked
     * value, is in place.
     */
    private static void choose(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fabAddsANoteThatTheListShowsOnReturn() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.fab).performClick();
        AddNoteActivity activity = open(main.get());
        type(activity, R.id.title_add_note, "Shopping");
        type(activity, R.id.content_add_note, "milk");
        String before = now();
        save(activity);

        assertTrue(activity.isFinishing());
        // The only note, so index 0 is the one just saved.
        NoteModel note = db.getAllNoteList().get(0);
        assertEquals("Shopping", note.getTitle());
        assertStampedSince(before, note.getCreatedDate());
        // A new note takes a single timestamp for both dates.
        assertEquals(note.getCreatedDate(), note.getModifiedDate());
        assertEquals("", note.getNotifyDate());
        // Resuming reloads the list, and the counter shows the single note.
        main.pause().resume();
        assertEquals("(1)", ((TextView) main.get().findViewById(R.id.notes_counts)).getText().toString());
    }

    @Test
    public void tappedNoteIsEditedUnderItsIdKeepingItsCreatedDate() throws Exception {
        // The note's image Uri must resolve when both the row and the note screen load it.
        MainActivityTest.serveImage();
        NoteModel old = new NoteModel("Shopping", "milk", "1/1/2026 9:00 AM", "1/1/2026 9:00 AM", "");
        old.setImageUri(MainActivityTest.IMAGE);
        db.addNote(old);
        db.addNote(new NoteModel("Work", "report", "1/1/2026 9:00 AM", "1/1/2026 9:00 AM", ""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 0 is the first note added, since the list shows notes in insertion order.
        Rows.tap((RecyclerView) main.findViewById(R.id.noteList_recycler), 0);
        AddNoteActivity activity = open(main);
        assertEquals("milk", ((EditText) activity.findViewById(R.id.content_add_note)).getText().toString());
        type(activity, R.id.content_add_note, "milk and eggs");
        String before = now();
        save(activity);

        List<NoteModel> notes = db.getAllNoteList();
        // Still two rows, so the save updated the note rather than inserting a new one.
        assertEquals(2, notes.size());
        assertEquals("milk and eggs", notes.get(0).getContent());
        assertEquals("1/1/2026 9:00 AM", notes.get(0).getCreatedDate());
        assertStampedSince(before, notes.get(0).getModifiedDate());
        // The image Uri travelled through the intent extras unchanged.
        assertEquals(MainActivityTest.IMAGE, notes.get(0).getImageUri());
        assertEquals("report", notes.get(1).getContent());
    }

    @Test
    public void emptyNoteIsRefusedAndTheScreenStays() {
        // No extras, so id is 0 and the screen treats the note as new.
        AddNoteActivity activity = Robolectric.buildActivity(AddNoteActivity.class).setup().get();
        save(activity);
        assertEquals(activity.getString(R.string.empty_note), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(db.getAllNoteList().isEmpty());
    }

    @Test
    public void reminderSetsAnAlarmWhoseBroadcastPostsTheNotification() throws Exception {
        // Tomorrow at 14:30 is in the future whatever time the test runs, so the alarm is always
        // scheduled.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 1);
        when.set(Calendar.HOUR_OF_DAY, 14);
        when.set(Calendar.MINUTE, 30);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        AddNoteActivity activity = Robolectric.buildActivity(AddNoteActivity.class).setup().get();
        type(activity, R.id.content_add_note, "call the dentist");
        activity.findViewById(R.id.reminder_add_note).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        // The positive button fires onDateSet, which opens the time dialog.
        choose(DialogInterface.BUTTON_POSITIVE);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(14, 30);
        choose(DialogInterface.BUTTON_POSITIVE);
        save(activity);

        String notifyDate = new SimpleDateFormat(NoteListAdapter.inputFormat).format(when.getTime());
        assertEquals(notifyDate, db.getAllNoteList().get(0).getNotifyDate());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // Exact millisecond equality holds because the screen zeroes the seconds and millis.
        assertEquals(when.getTimeInMillis(), alarm.getTriggerAtMs());

        // Fires the PendingIntent as the alarm would; idling delivers the broadcast to
        // MyNotificationPublisher.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        List<Notification> posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Notes", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("call the dentist", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pickedImageIsShownAndStoredWithTheNote() throws Exception {
        MainActivityTest.serveImage();
        AddNoteActivity activity = Robolectric.buildActivity(AddNoteActivity.class).setup().get();
        type(activity, R.id.title_add_note, "Holiday");
        activity.findViewById(R.id.image_btn_add_note).performClick();
        // The picker intent must be captured to feed its result back below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // receiveResult routes the result through onActivityResult with the request code the
        // picker was started with.
        shadowOf(activity).receiveResult(pick, AddNoteActivity.RESULT_OK, new Intent().setData(Uri.parse(MainActivityTest.IMAGE)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_add_note).getVisibility());
        save(activity);
        assertEquals(MainActivityTest.IMAGE, db.getAllNoteList().get(0).getImageUri());
    }
}
