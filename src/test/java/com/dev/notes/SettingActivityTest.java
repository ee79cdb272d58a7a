/*
 * Robolectric tests for SettingActivity: the theme row, the rate button, the ways back to
 * MainActivity, and the text of AboutUs. The theme test taps a colour and then builds a new
 * MainActivity, which shows that the choice is saved where MainActivity reads it on startup.
 */
package com.dev.notes;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static SettingActivity start() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static void assertOpensMain(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // CLEAR_TOP brings back the MainActivity already below instead of stacking another copy.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void chosenThemeRecoloursAtOnceAndDressesMainActivity() {
        SettingActivity settings = start();
        int pink = settings.getResources().getColor(R.color.pink);
        // Position 2 of the colour row is the pink swatch, as the assertions on the pink colour
        // confirm.
        Rows.tap((RecyclerView) settings.findViewById(R.id.color_setting_recyclerview), 2);
        assertEquals(pink, ((ColorDrawable) settings.findViewById(R.id.rating_btn_setting).getBackground()).getColor());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TypedValue primary = new TypedValue();
        main.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // colorPrimary resolves to pink because MainActivity applies the saved style before it
        // inflates its views.
        assertEquals(pink, primary.data);
        assertEquals(pink, ((FloatingActionButton) main.findViewById(R.id.fab)).getBackgroundTintList().getDefaultColor());
        // The saved background resource is applied to MainActivity's window.
        assertEquals(R.drawable.p_bg, shadowOf(shadowOf(main.getWindow()).getBackgroundDrawable()).getCreatedFromResId());
    }

    @Test
    public void rateButtonOpensTheStoreListing() {
        SettingActivity settings = start();
        settings.findViewById(R.id.rating_btn_setting).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.dev.notes"), intent.getData());
    }

    @Test
    public void rateButtonWithoutAStoreAppDoesNotCrash() {
        // With checkActivities on, startActivity throws when no app handles the intent, so the
        // test passes only if SettingActivity handles that case.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SettingActivity settings = start();
        settings.findViewById(R.id.rating_btn_setting).performClick();
        assertFalse(settings.isFinishing());
    }

    @Test
    public void upArrowAndBackKeyBringMainActivityBack() {
        SettingActivity settings = start();
        ((Toolbar) settings.findViewById(R.id.toolbar1)).getChildAt(1).performClick();
        assertOpensMain(shadowOf(settings).getNextStartedActivity());
        // The back key both finishes the screen and starts MainActivity.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertOpensMain(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void aboutScreenTellsWhatTheAppIs() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        // The first child of the content view holds the about text.
        TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.about_text), text.getText().toString());
    }
}
