/*
 * Lets the user pick one of eight colour themes from a horizontal list and saves the choice in the
 * "themeSetting" preferences under three int keys: "main" for the style resource, "theme" for the
 * window background drawable, and "fabColor" for the button colour resource. onCreate applies the
 * saved style before the activity is created. init then restores the background and button colour,
 * builds the palette and wires tap handling. A tap writes all three keys, applies the background
 * and colour to the current screen at once, and confirms with a Snackbar. An interstitial ad is
 * requested during init and shown as soon as it loads, and both the toolbar's up button and back
 * return to MainActivity.
 */
package com.dev.notes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dev.notes.Listener.ClickListener;
import com.dev.notes.adapter.HorizontalAdapter;
import com.dev.notes.models.HorizontalColorModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AppCompatActivity {


    //Shared Preference
    private SharedPreferences prefs;

    /**
     * Every getSharedPreferences call in this class uses this name, so the three keys written by
     * the palette handler all live in this one file.
     */
    private String MY_PREFS_NAME = "themeSetting";
    private String TAG = SettingActivity.class.getSimpleName();

    RecyclerView horizontal_recycler_view;
    List<HorizontalColorModel> colorList;
    HorizontalAdapter horizontalAdapter;
    /**
     * Reused as a scratch variable: it is filled while the palette is built and overwritten with
     * the tapped entry on each click.
     */
    HorizontalColorModel horizontalColorModel;
    private SharedPreferences.Editor editor;
    /**
     * Style resource id of the last chosen palette entry, written under "main".
     */
    private int theme;
    // interstitial ads
    InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd;
    private Button rating_btn_setting;
    private LinearLayout li;
    /**
     * Colour resource id read from "fabColor". It is zero when nothing has been saved yet, which
     * is why init only uses it when "theme" is non-zero.
     */
    private int fabColor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The style must be set before super.onCreate and setContentView, or the layout inflates
        // with the manifest theme. Zero is the getInt default and means no choice has been saved,
        // so the default theme is kept.
        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        int tempTheme = prefs.getInt("main", 0);
        if (tempTheme != 0) {
            setTheme(tempTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_setting);
        init();
    }

    CardView cardView;

    private void init() {

        //init actionbar
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        rating_btn_setting=(Button)findViewById(R.id.rating_btn_setting);
        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);

        fabColor = prefs.getInt("fabColor", 0);

        // The tap handler always writes "theme" and "fabColor" together, so a non-zero background
        // implies a saved colour resource. With nothing saved, the button falls back to
        // colorAccent and the window to blue_bg.
        int tempTheme = prefs.getInt("theme", 0);
        if (tempTheme != 0) {
            rating_btn_setting.setBackgroundColor(getResources().getColor(fabColor));
            getWindow().setBackgroundDrawableResource(tempTheme);
        }
        else {
            rating_btn_setting.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            getWindow().setBackgroundDrawableResource(R.drawable.blue_bg);
        }
        // On API levels up to Lollipop the system bar flags are adjusted; on later levels the
        // status bar is made transparent so the window background shows behind it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            Window statusBar = getWindow();
            statusBar.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            statusBar.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        else
        {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //navigate to main activity on back button
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent newIntent = new Intent(SettingActivity.this, MainActivity.class);
                // CLEAR_TOP finishes any activities above an existing MainActivity in the task
                // instead of stacking another copy on top of this screen.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(newIntent);
            }

        });
        adsLoad(); //interstitial loading
        cardView = (CardView) findViewById(R.id.card_view);
        li = (LinearLayout) findViewById(R.id.settings_lLayout);

        // One editor is created here and reused by every tap; each branch calls apply, which
        // commits the three keys in one batch without blocking the UI thread.
        editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        horizontal_recycler_view = (RecyclerView) findViewById(R.id.color_setting_recyclerview);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(SettingActivity.this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManager);
        colorList = new ArrayList<HorizontalColorModel>();
        // Order matters: a tap's position indexes colorList, which mirrors this array, and the
        // branches in onClick test these same strings.
        String[] items = {"#3F51B5", "#03A9F4", "#F50057", "#AB47BC",  "#FF9800", "#26A69A","#546E7A","#000000"};

        // The bound 7 covers exactly the eight entries of items. Adding a colour needs both this
        // bound and a matching branch below.
        for (int i = 0; i <= 7; i++) {
            horizontalColorModel = new HorizontalColorModel(i, items[i]);
            colorList.add(horizontalColorModel);
        }
        horizontalAdapter = new HorizontalAdapter(colorList);
        horizontal_recycler_view.setAdapter(horizontalAdapter);

        horizontal_recycler_view.addOnItemTouchListener(new RecyclerTouchListener(this, horizontal_recycler_view, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position is used directly as an index into colorList, so it must lie between
                // 0 and 7.
                horizontalColorModel = colorList.get(position);
                String color=horizontalColorModel.getText();


                // Each branch does the same things for one palette colour: choose the style, write
                // "main", "theme" and "fabColor", repaint the button and window, and show a
                // Snackbar. For example, the #03A9F4 branch stores R.style.SBlue,
                // R.drawable.sky_blue_bg and R.color.sblue.
                if (color=="#3F51B5")
                {
                    theme = R.style.MyMaterialTheme;
                    editor.putInt("theme", R.drawable.blue_bg);
                    editor.putInt("main", theme);
                    editor.putInt("fabColor", R.color.colorPrimary);
                    editor.apply();

                    rating_btn_setting.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    // The background and button are changed directly because the style saved under
                    // "main" is only applied in onCreate. Without these calls the current screen
                    // would keep its old look until it is recreated.
                    getWindow().setBackgroundDrawableResource(R.drawable.blue_bg);
                    Snackbar snackbar = Snackbar.make(view, "Successfully saved Blue theme", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                else if (color=="#03A9F4")
                {
                    theme = R.style.SBlue;
                    editor.putInt("main", theme);
                    editor.putInt("theme", R.drawable.sky_blue_bg);
                    editor.putInt("fabColor", R.color.sblue);
                    editor.apply();
                    rating_btn_setting.setBackgroundColor(getResources().getColor(R.color.sblue));
                    getWindow().setBackgroundDrawableResource(R.drawable.sky_blue_bg);
                    Snackbar snackbar = Snackbar.make(view, "Successfully saved Sky Blue theme", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                else if (color=="#F50057")
                {
                    theme = R.style.pink;
                    editor.putInt("main", theme);
                    editor.putInt("theme", R.drawable.p_bg);
                    editor.putInt("fabColor", R.color.pink);
                    editor.apply();
                    rating_btn_setting.setBackgroundColor(getResources().getColor(R.color.pink));
                    getWindow().setBackgroundDrawableResource(R.drawable.p_bg);
                    Snackbar snackbar = Snackbar.make(view, "Successfully saved Pink theme", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                else if (color=="#AB47BC")
                {
                    theme = R.style.purple;
                    editor.putInt("main", theme);
                    editor.putInt("theme", R.drawable.purple_bg);
                    editor.putInt("fabColor", R.color.purple);
                    editor.apply();
                    rating_btn_setting.setBackgroundColor(getResources().getColor(R.color.purple));
                    getWindow().setBackgroundDrawableResource(R.drawable.purple_bg);
                    Snackbar snackbar = Snackbar.make(view, "Successfully saved Purple theme", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                else if (color=="#FF9800")
                {
                    theme = R.style.yellow;
                    editor.putInt("main", theme);
                    editor.putInt("theme", R.drawable.yellow_bg);
                    editor.putInt("fabColor", R.color.yellow);
                    editor.apply();
                    rating_btn_setting.setBackgroundColor(getResources().getColor(R.color.yellow));
                    getWindow().setBackgroundDrawableResource(R.drawable.yellow_bg);
                    Snackbar snackbar = Snackbar.make(view, "Successfully saved Yellow theme", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                else if (color=="#26A69A")
                {
                    theme = R.style.green;
                    editor.putInt("main", theme);
                    editor.putInt("theme", R.drawable.green_bg);
                    editor.putInt("fabColor", R.color.green);
                    editor.apply();
                    rating_btn_setting.setBackgroundColor(getResources().getColor(R.color.green));
                    getWindow().setBackgroundDrawableResource(R.drawable.green_bg);
                    Snackbar snackbar = Snackbar.make(view, "Successfully saved Green theme", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                else if (color=="#546E7A")
                {
                    theme = R.style.gray;
                    editor.putInt("main", theme);
                    editor.putInt("theme", R.drawable.gray_bg);
                    editor.putInt("fabColor", R.color.gray);
                    editor.apply();
                    rating_btn_setting.setBackgroundColor(getResources().getColor(R.color.gray));
                    getWindow().setBackgroundDrawableResource(R.drawable.gray_bg);
                    Snackbar snackbar = Snackbar.make(view, "Successfully saved Gray theme", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                else if (color=="#000000")
                {
                    theme = R.style.black;
                    editor.putInt("main", theme);
                    editor.putInt("theme", R.drawable.black_bg);
                    editor.putInt("fabColor", R.color.black);
                    editor.apply();
                    rating_btn_setting.setBackgroundColor(getResources().getColor(R.color.black));
                    getWindow().setBackgroundDrawableResource(R.drawable.black_bg);
                    Snackbar snackbar = Snackbar.make(view, "Successfully saved Dark theme", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /*load interstitial ads */
    private void adsLoad() {
        // The ad unit id comes from string resources, and the request is built with two registered
        // test devices.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("58934C646A6595ED30541FB0271F0CAC") .build();
        mInterstitialAd.loadAd(adRequest);

        // The listener shows the ad the moment it finishes loading, so the interstitial can appear
        // over the settings screen without any user action.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

    }

    //for show interstitial ads
    private void showInterstitial() {
        // show is only called once isLoaded reports true; if the ad is not ready, nothing happens.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. MainActivity is then started with the same
        // flags as the toolbar's up button, so both exits behave alike.
        super.onBackPressed();
        final Intent newIntent = new Intent(SettingActivity.this, MainActivity.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(newIntent);
    }


    // when rating button is pressed
    public void play(View view) {
        // The market scheme opens this app's store listing in whatever handles that URI; without a
        // store app nothing does, and the user is told so.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dev.notes"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Snackbar.make(view, "No app store found to rate the app", Snackbar.LENGTH_LONG).show();
        }
    }
}
