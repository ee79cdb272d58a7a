/*
 * Creates or edits a note. onCreate applies the saved style before super.onCreate, then init wires
 * the views and, when the intent carries an "id" extra, fills the fields from the extras. The
 * reminder button opens a date dialog and then a time dialog; both write into the shared reminder
 * Calendar and notifyDate. The image button starts a content picker, and onActivityResult passes
 * its Uri to showImage. save builds a NoteModel from these fields, updates or inserts it through
 * DBhelper, schedules an alarm broadcast only for a future reminder picked on this screen, and
 * finishes.
 */
package com.dev.notes;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.dev.notes.adapter.NoteListAdapter;
import com.dev.notes.database.DBhelper;
import com.dev.notes.models.NoteModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Writes a new note, or edits the one whose extras MainActivity put, with an optional reminder
 * and image.
 */
public class AddNoteActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult checks to recognise the image picker's result.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * The same preferences file AboutUs reads: "main" holds a style id and "theme" holds a
     * background drawable id.
     */
    private String MY_PREFS_NAME = "themeSetting";

    private SharedPreferences prefs;
    private DBhelper dBhelper;
    EditText title, content;
    ImageView image;
    TextView notify;
    /**
     * Uses NoteListAdapter's pattern, so the created, modified and reminder stamps written here
     * parse back in the list.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat(NoteListAdapter.inputFormat);
    /**
     * Starts at the current time, so the first time dialog opens at the current hour and minute;
     * the dialogs overwrite its fields and save reads its millis.
     */
    private Calendar reminder = Calendar.getInstance();
    // id 0 means a new note; the database's autoincrement ids start at 1.
    private int id;
    /**
     * Stays null for a new note; save then stamps the note's creation with the save time.
     */
    private String createdDate;
    // "" means no reminder: NoteListAdapter parses this string, so it is never null.
    private String notifyDate = "";
    /**
     * Set only when a time is confirmed, so an edited note's existing reminder schedules no alarm
     * on save.
     */
    private boolean reminderPicked;
    /**
     * Null means the note has no image; showImage keeps it current so that save stores it.
     */
    private String imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept in a field because init also reads "theme" from it.
        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        int tempTheme = prefs.getInt("main", 0);
        if (tempTheme != 0) {
            setTheme(tempTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_note);
        init();
    }

    private void init() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(mToolbar);
        int tempTheme = prefs.getInt("theme", 0);
        // Zero means no background was ever saved, which falls back to blue_bg.
        getWindow().setBackgroundDrawableResource(tempTheme != 0 ? tempTheme : R.drawable.blue_bg);

        title = (EditText) findViewById(R.id.title_add_note);
        content = (EditText) findViewById(R.id.content_add_note);
        image = (ImageView) findViewById(R.id.image_add_note);
        notify = (TextView) findViewById(R.id.notify_add_note);
        findViewById(R.id.reminder_add_note).setOnClickListener(this);
        findViewById(R.id.image_btn_add_note).setOnClickListener(this);
        findViewById(R.id.save_add_note).setOnClickListener(this);
        dBhelper = new DBhelper(this);

        Intent intent = getIntent();
        // MainActivity adds extras only for a tapped note; the fab's intent has none, so id stays
        // 0 and save inserts.
        if (intent.hasExtra("id")) {
            id = intent.getIntExtra("id", 0);
            title.setText(intent.getStringExtra("title"));
            content.setText(intent.getStringExtra("content"));
            createdDate = intent.getStringExtra("createdDate");
            // Keeps notifyDate at "" when the extra is absent, so it never becomes null.
            if (intent.getStringExtra("notifyDate") != null) {
                notifyDate = intent.getStringExtra("notifyDate");
            }
            notify.setText(notifyDate);
            // A null Uri leaves the image view hidden and imageUri null.
            showImage(intent.getStringExtra("imageUri"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reminder_add_note:
                pickReminder();
                break;
            case R.id.image_btn_add_note:
                // Any app that handles GET_CONTENT for images can answer; its Uri arrives in
                // onActivityResult under PICK_IMAGE.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
                break;
            case R.id.save_add_note:
                save();
                break;
            default:
                break;
        }
    }

    // A date first, then a time of that day.
    private void pickReminder() {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Changes only the date fields of reminder; the month is zero-based, as both
                // DatePicker and Calendar use it.
                reminder.set(year, month, dayOfMonth);
                // Opened only after a date is set, so cancelling the date dialog changes nothing;
                // notifyDate changes only when a time is confirmed.
                new TimePickerDialog(AddNoteActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        reminder.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        reminder.set(Calendar.MINUTE, minute);
                        // Zeroing seconds and millis makes the alarm fire at the start of the
                        // chosen minute; picking 14:30 gives exactly 14:30:00.000.
                        reminder.set(Calendar.SECOND, 0);
                        reminder.set(Calendar.MILLISECOND, 0);
                        notifyDate = dateFormat.format(reminder.getTime());
                        reminderPicked = true;
                        notify.setText(notifyDate);
                    }
                }, reminder.get(Calendar.HOUR_OF_DAY), reminder.get(Calendar.MINUTE), false).show();
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data is ignored, so any image shown earlier stays.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            showImage(data.getData().toString());
        }
    }

    private void showImage(String uri) {
        imageUri = uri;
        if (uri != null) {
            image.setVisibility(View.VISIBLE);
            image.setImageURI(Uri.parse(uri));
        }
    }

    private void save() {
        String titleText = title.getText().toString();
        String contentText = content.getText().toString();
        // A note is refused only when both fields are empty; the toast shows, nothing is written
        // and the screen stays open.
        if (titleText.isEmpty() && contentText.isEmpty()) {
            Toast.makeText(this, R.string.empty_note, Toast.LENGTH_SHORT).show();
            return;
        }
        // New notes take one timestamp for both the created and modified dates, so the two are
        // equal; edits keep createdDate.
        String now = dateFormat.format(new Date());
        NoteModel note = new NoteModel(titleText, contentText, now, createdDate != null ? createdDate : now, notifyDate);
        note.setImageUri(imageUri);
        // A non-zero id updates that row; otherwise a new row is inserted.
        if (id != 0) {
            note.setId(id);
            dBhelper.updateNotes(note);
        } else {
            dBhelper.addNote(note);
        }
        // Only a reminder picked on this screen sets an alarm, so saving again sets no second one.
        if (reminderPicked && reminder.getTimeInMillis() > System.currentTimeMillis()) {
            Intent alarm = new Intent(this, MyNotificationPublisher.class);
            alarm.putExtra("content", contentText);
            // The current millis, cast to int, serve as the request code, so alarms saved at
            // different moments get separate PendingIntents rather than replacing each other.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), alarm, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // RTC_WAKEUP counts from wall-clock time and wakes the device, delivering the
            // "content" extra to MyNotificationPublisher.
            alarmManager.set(AlarmManager.RTC_WAKEUP, reminder.getTimeInMillis(), pendingIntent);
        }
        // Returns to MainActivity, which shows the saved note after it resumes.
        finish();
    }
}
