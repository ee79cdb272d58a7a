package com.dev.notes;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AboutUs extends AppCompatActivity {

    private String MY_PREFS_NAME = "themeSetting";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved style applies only when set before super.onCreate; 0 keeps the manifest theme.
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // AddNoteActivity reads the same "main" key from the same file, so both screens start in
        // one style.
        int tempTheme = prefs.getInt("main", 0);
        if (tempTheme != 0) {
            setTheme(tempTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
    }
}
