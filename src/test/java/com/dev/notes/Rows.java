/*
 * Builds synthetic MotionEvents at the centre of a row and dispatches them to the RecyclerView,
 * where RecyclerTouchListener sees them. A tap sends down and up at once. A long press advances
 * the looper's clock past the long-press timeout between the two, so GestureDetector fires
 * onLongPress before the up event arrives.
 */
package com.dev.notes;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Touches a RecyclerView's row as a finger would, for the tests. */
final class Rows {

    static void tap(RecyclerView list, int position) {
        touch(list, position, MotionEvent.ACTION_DOWN);
        touch(list, position, MotionEvent.ACTION_UP);
    }

    static void longPress(RecyclerView list, int position) {
        touch(list, position, MotionEvent.ACTION_DOWN);
        // The extra 100 ms makes sure the timeout has passed, not merely been reached.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100L, TimeUnit.MILLISECONDS);
        touch(list, position, MotionEvent.ACTION_UP);
    }

    private static void touch(RecyclerView list, int position, int action) {
        // Idling first lays the row out so that findViewByPosition finds it; the uptime comes from
        // Robolectric's clock.
        ShadowLooper.idleMainLooper();
        View row = list.getLayoutManager().findViewByPosition(position);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0));
    }
}
