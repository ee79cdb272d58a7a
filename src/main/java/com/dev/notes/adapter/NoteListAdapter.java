/*
 * Binds a list of notes to RecyclerView cards. onCreateViewHolder inflates a list or grid card for
 * the view type that getItemViewType reads from a shared preference, and ViewHolder caches each
 * card's views. onBindViewHolder fills in the title and created date, shows the alarm icon only
 * when the notify time parses to a moment after now, and shows the image only when the note has an
 * image URI. filter swaps the list contents and redraws the cards.
 */
package com.dev.notes.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.notes.R;
import com.dev.notes.database.DBhelper;
import com.dev.notes.models.NoteModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoteListAdapter extends RecyclerView.Adapter<NoteListAdapter.ViewHolder> {
    /**
     * Starts empty for the no-argument constructor; the other constructor replaces it with the
     * caller's own list, so the caller and filter share one list object.
     */
    private List<NoteModel> mNotes = new ArrayList<NoteModel>();
    private NoteModel noteModel;
    private Context mContext;
    DBhelper dBhelper;
    private final static int LIST_ITEM = 0;
    private final static int GRID_ITEM = 1;
    private AdapterView.AdapterContextMenuInfo info;
    private boolean isViewWithCatalog;
    private SharedPreferences prefs;
    private String MY_PREFS_NAME = "themeSetting";
    boolean isSwitchView = false;
    /**
     * Reads notify times as day/month/year with literal slashes, then hour, minutes and an AM/PM
     * marker; inputFormat holds the same pattern.
     */
    SimpleDateFormat inputParser = new SimpleDateFormat("d'/'M'/'y h:mm a");
    public static final String inputFormat = "d'/'M'/'y h:mm a";
    private String uri = null;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView noteTitle, noteCreateDate, noteModifiedDate;
        public ImageView alarm_row_card,imageDATA_row_card;

        public ViewHolder(View itemView) {
            super(itemView);

            noteTitle = (TextView) itemView.findViewById(R.id.title_row_card);
            noteCreateDate = (TextView) itemView.findViewById(R.id.date_row_card);
            noteModifiedDate = (TextView) itemView.findViewById(R.id.Mdate_row_card);
            alarm_row_card = (ImageView) itemView.findViewById(R.id.alarm_row_card);
            imageDATA_row_card = (ImageView) itemView.findViewById(R.id.imageDATA_row_card);
        }
    }

    /**
     * mContext stays null here, and getItemViewType reads preferences through mContext, so
     * displaying cards needs the two-argument constructor.
     */
    public NoteListAdapter() {
    }

    public NoteListAdapter(List<NoteModel> notes, Context context) {
        this.mNotes = notes;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        // LIST_ITEM inflates item_row_card and any other value the grid card; attachToRoot is
        // false because the RecyclerView attaches the view itself.
        if (viewType == LIST_ITEM) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_row_card, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_layout_card_recyclerview, parent, false);

        }
        dBhelper = new DBhelper(mContext);

        final NoteListAdapter.ViewHolder viewHolder = new NoteListAdapter.ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // noteModel and uri are fields overwritten on each bind, so afterwards they hold the last
        // bound note.
        noteModel = mNotes.get(position);

        holder.noteTitle.setText(noteModel.getTitle());
        holder.noteCreateDate.setText(noteModel.getCreatedDate());

        long msTime = System.currentTimeMillis();

        // An unparseable notify time becomes the epoch, which is earlier than now, so such notes
        // get no alarm icon.
        Date dateCompareOne = parseDate(noteModel.getNotifyDate());


        // The icon is shown or hidden on every bind, so a recycled holder keeps nothing from an
        // earlier row.
        if (dateCompareOne.getTime() > msTime) {

            holder.alarm_row_card.setVisibility(View.VISIBLE);

        } else {
            holder.alarm_row_card.setVisibility(View.GONE);
        }

        this.uri = noteModel.getImageUri();
        // Same as the alarm icon: the image view is hidden again for notes without a URI.
        if(uri != null) {

            holder.imageDATA_row_card.setVisibility(View.VISIBLE);
            holder.imageDATA_row_card.setImageURI(Uri.parse(noteModel.getImageUri()));

        } else {
            holder.imageDATA_row_card.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the parsed date, or Date(0) when the text does not match inputFormat, giving
     * onBindViewHolder a Date to compare.
     */
    private Date parseDate(String date) {
        try {
            return inputParser.parse(date);
        } catch (ParseException e) {
            return new Date(0L);
        }
    }


    @Override
    public int getItemCount() {
        return mNotes.size();
    }

    public boolean toggleItemViewType() {
        isSwitchView = !isSwitchView;
        return isSwitchView;
    }

    @Override
    public int getItemViewType(int position) {

        // Preferences are read on each call, so the grid setting is checked again for every
        // position asked about.
        prefs = mContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

        boolean layout = prefs.getBoolean("grid", false);

        // The false (default) setting returns GRID_ITEM, and true returns LIST_ITEM.
        if (layout == false) {
            return GRID_ITEM;
        } else {
            return LIST_ITEM;
        }
    }

    /**
     * Clears and refills the shared mNotes, then redraws every card; newList must be a different
     * object from mNotes, since clear() would empty it before addAll copies from it.
     */
    public void filter(ArrayList<NoteModel> newList) {
        mNotes.clear();
        mNotes.addAll(newList);
        notifyDataSetChanged();
    }

}
