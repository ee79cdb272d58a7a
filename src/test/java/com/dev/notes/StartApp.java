package com.dev.notes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here: launches MainActivity as the launcher does
 * and prints what the list screen shows. Not named like a test, so a plain `mvn test` skips it;
 * run it with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // setup() runs the activity through create, start and resume, so views exist before they
        // are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView counts = (TextView) activity.findViewById(R.id.notes_counts);
        // A hidden counts view prints only the empty-note text and skips the list.
        if (counts.getVisibility() != View.VISIBLE) {
            System.out.println(((TextView) activity.findViewById(R.id.empty_note_text)).getText());
            return;
        }
        System.out.println("Notes " + counts.getText());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.noteList_recycler);
        // getChildCount counts only rows the RecyclerView has laid out, not every adapter item, so
        // notes past the visible area are not printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("- " + ((TextView) list.getChildAt(i).findViewById(R.id.title_row_card)).getText());
        }
    }
}
