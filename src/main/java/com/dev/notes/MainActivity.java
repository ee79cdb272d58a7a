/*
 * Main screen of the notes app: it loads every note from DBhelper into a NoteListAdapter shown in
 * a RecyclerView, and shows an empty-state image and text when there are no notes. The
 * SharedPreferences file "themeSetting" is shared state. Its "main" key picks the activity theme,
 * "theme" and "fabColor" set the window background and button colour, and "grid" picks the list
 * layout, which the menu toggles. onCreate must run init before listener, because listener wires
 * views that init looks up. onResume rebuilds the list each time the screen comes back; search
 * filters by content, a tap opens AddNoteActivity, and a long tap deletes after confirmation.
 */
package com.dev.notes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.notes.Listener.ClickListener;
import com.dev.notes.Uttils.Keyboard;
import com.dev.notes.adapter.NoteListAdapter;
import com.dev.notes.database.DBhelper;
import com.dev.notes.models.NoteModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, View.OnClickListener {

    /**
     * Name of the preferences file read and written in several places below; every read reopens it
     * by this name instead of caching one instance.
     */
    private String MY_PREFS_NAME = "themeSetting";

    FloatingActionButton fab;
    private SharedPreferences prefs;
    private RecyclerView mRecycler;

    private NoteListAdapter mAdapter;
    private DBhelper dBhelper;
    /**
     * Notes read from the database; the same list object is passed to the adapter, and the click
     * handlers index into it by adapter position.
     */
    private List<NoteModel> mNotes;
    private NoteModel model;
    ImageView empty_images;
    TextView textView_counts;
    private InterstitialAd mInterstitialAd;
    /**
     * Colour resource id read from "fabColor", passed to getResources().getColor, so it must hold
     * a resource id rather than a raw ARGB value.
     */
    private int color;
    private SharedPreferences.Editor editor;
    TextView empty_notes;
    Keyboard keyboard;
    SearchView searchView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved theme must be applied before super.onCreate and setContentView, or the
        // inflated views would keep the manifest theme; 0 means none was saved.
        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        int tempTheme = prefs.getInt("main", 0);
        if (tempTheme != 0) {
            setTheme(tempTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_main);
        init();
        listener();
    }

    private void init() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        fab = (FloatingActionButton) findViewById(R.id.fab);

        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        int tempTheme = prefs.getInt("theme", 0);
        color = prefs.getInt("fabColor", 0);
        // Only a nonzero "theme" switches to the saved background and button colour; otherwise the
        // blue_bg drawable and colorAccent are used.
        if (tempTheme != 0) {
            getWindow().setBackgroundDrawableResource(tempTheme);
            fab.setBackgroundColor(getResources().getColor(color));
        } else {
            getWindow().setBackgroundDrawableResource(R.drawable.blue_bg);
            fab.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }


        // Up to Lollipop the window is asked to draw the system bar background without the
        // translucent flag; newer versions just make the status bar transparent.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            Window statusBar = this.getWindow();
            statusBar.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            statusBar.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        textView_counts = (TextView) findViewById(R.id.notes_counts);
        mRecycler = (RecyclerView) findViewById(R.id.noteList_recycler);
        empty_notes = (TextView) findViewById(R.id.empty_note_text);
        empty_images = (ImageView) findViewById(R.id.empty_note_image);
        keyboard = new Keyboard();
        dBhelper = new DBhelper(this);
        // Starts the ad load at the end of setup, so the ad may appear over the list as soon as it
        // arrives.
        adsLoad();
    }

    private void getNotes() {

        // Builds a fresh adapter from the database on every call, so any filter applied through
        // search is dropped here.
        mNotes = dBhelper.getAllNoteList();

        mAdapter = new NoteListAdapter(mNotes, this);
        supportInvalidateOptionsMenu();
        mAdapter.toggleItemViewType();
        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        boolean layout = prefs.getBoolean("grid", false);
        mRecycler.setHasFixedSize(true);
        // When "grid" is true a single-column LinearLayoutManager is used, and when it is false
        // (the default) a two-column GridLayoutManager is used.
        mRecycler.setLayoutManager(layout ? new LinearLayoutManager(this) : new GridLayoutManager(this, 2));
        mAdapter.notifyDataSetChanged();
        mRecycler.setAdapter(mAdapter);

        // With zero notes the list and count are hidden and the empty image and text slide in;
        // otherwise the count is shown in brackets, e.g. 3 notes gives "(3)".
        if (mAdapter.getItemCount() == 0) {
            empty_images.setVisibility(View.VISIBLE);
            empty_notes.setVisibility(View.VISIBLE);
            textView_counts.setVisibility(View.GONE);
            mRecycler.setVisibility(View.GONE);
            Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide);
            empty_images.startAnimation(animation1);
            empty_notes.startAnimation(animation1);
        } else {
            textView_counts.setText("(" + Integer.toString(mAdapter.getItemCount()) + ")");
            mRecycler.setVisibility(View.VISIBLE);
            textView_counts.setVisibility(View.VISIBLE);
            empty_images.setVisibility(View.GONE);
            empty_notes.setVisibility(View.GONE);
        }
    }

    private void listener() {
        fab.setOnClickListener(this);
        mRecycler.addOnItemTouchListener(new RecyclerTouchListener(this, mRecycler, new ClickListener() {

            @Override
            public void onClick(View view, final int position) {

                // mNotes is the adapter's own list, which filter() refills, so after a search the
                // position still points at the tapped note.
                model = mNotes.get(position);
                int id = model.getId();
                String content = model.getContent();
                String title = model.getTitle();
                String createdDate = model.getCreatedDate();
                String notifyDate = model.getNotifyDate();
                String imageUri = model.getImageUri();
                // Copies each field of the tapped note into an extra keyed by that field's name;
                // the fab starts the same activity with no extras.
                Intent intent = new Intent(MainActivity.this, AddNoteActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("content", content);
                intent.putExtra("title", title);
                intent.putExtra("createdDate", createdDate);
                intent.putExtra("notifyDate", notifyDate);
                intent.putExtra("imageUri", imageUri);
                startActivity(intent);

            }

            @Override
            public void onLongClick(final View view, final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("do you want to delete note ?");

                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position was captured when the long tap happened, so the note is
                        // looked up again only once OK is pressed.
                        model = mNotes.get(position);
                        dBhelper.deleteNotes(model.getId());
                        mNotes.remove(position);
                        Snackbar snackbar = Snackbar.make(view, "Note deleted successfully", Snackbar.LENGTH_LONG);
                        snackbar.show();
                        // getNotes reloads the list from the database and rebuilds the adapter, so
                        // the count and empty state reflect the deletion.
                        getNotes();
                        mAdapter.notifyDataSetChanged();
                        textView_counts.setText("(" + Integer.toString(mAdapter.getItemCount()) + ")");
                        keyboard.hideSoftKeyboard(MainActivity.this);
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        }));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.switch_layout_menu:
                supportInvalidateOptionsMenu();
                // Flips the stored "grid" flag, then reads it back to choose the layout; apply
                // updates the in-memory preferences at once, so, for example, false becomes true
                // and the read gives a LinearLayoutManager.
                prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
                boolean layout = prefs.getBoolean("grid", false);
                if (layout) {
                    editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                    editor.putBoolean("grid", false);
                    editor.apply();
                    boolean layout_first = prefs.getBoolean("grid", false);
                    mRecycler.setLayoutManager(layout_first ? new LinearLayoutManager(this) : new GridLayoutManager(this, 2));
                    mAdapter.notifyDataSetChanged();
                } else {
                    editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                    editor.putBoolean("grid", true);
                    editor.apply();
                    boolean layoutTrue = prefs.getBoolean("grid", false);
                    mRecycler.setLayoutManager(layoutTrue ? new LinearLayoutManager(this) : new GridLayoutManager(this, 2));
                    mAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.action_settings:
                startActivity(new Intent(this,SettingActivity.class));
                break;
            case R.id.action_aboutus:
                startActivity(new Intent(this, AboutUs.class));
                break;
            default:
                break;
        }
        // Every case falls through to the superclass result instead of returning true itself.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering happens
        // only as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Case-insensitive substring match against note content only, not titles, using a fresh
        // database read on each keystroke; an empty query matches every note because contains("")
        // is true.
        String s = newText.toLowerCase();
        ArrayList<NoteModel> newlist = new ArrayList<>();

        for (NoteModel item : dBhelper.getAllNoteList()) {

            String content = item.getContent().toLowerCase();
            if (content.contains(s)) {
                newlist.add(item);
            }

        }
        mAdapter.filter(newlist);
        return true;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.fab:
                // Collapses the search box before opening a blank note, so its query does not stay
                // applied when the user comes back.
                searchView.setIconified(true);
                startActivity(new Intent(getApplicationContext(), AddNoteActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to this screen, which is what refreshes the list
        // after a note is added or edited.
        getNotes();
        mAdapter.notifyDataSetChanged();
    }

    private void adsLoad() {
        MobileAds.initialize(this, getString(R.string.app_id));

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // Test device ids make requests from those devices receive test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("58934C646A6595ED30541FB0271F0CAC")
                .build();

        mInterstitialAd.loadAd(adRequest);
        // The listener is attached right after loadAd and calls showInterstitial on load.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    // Shows the interstitial as soon as it has loaded.
    private void showInterstitial() {
        // show is called only when the ad reports it is loaded.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }
}
