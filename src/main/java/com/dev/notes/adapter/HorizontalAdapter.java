/*
 * Binds each HorizontalColorModel to an inflated item_color view and paints the view's background
 * from the model's colour text. The constructor keeps the caller's list object itself, so the
 * caller's later changes to it show once the adapter is notified. The ViewHolder holds nothing
 * beyond itemView.
 */
package com.dev.notes.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dev.notes.R;
import com.dev.notes.models.HorizontalColorModel;

import java.util.List;

/**
 * Adapter for the settings screen's colour row: one swatch a colour, filled with that colour.
 */
public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.ViewHolder> {
    private List<HorizontalColorModel> colorList;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public HorizontalAdapter(List<HorizontalColorModel> colorList) {
        this.colorList = colorList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so a bad
        // colour fails while binding.
        holder.itemView.setBackgroundColor(Color.parseColor(colorList.get(position).getText()));
    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }
}
