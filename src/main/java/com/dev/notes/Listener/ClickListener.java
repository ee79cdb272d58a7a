/*
 * Declares the callback pair for tap and long-press on a list position.
 */
package com.dev.notes.Listener;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);
    void onLongClick(View view, int position);
}
