/*
 * Lists time zones, each row showing the zone name, its GMT text, a fixed "H" badge and a
 * collapsible panel. The panel reads selected or not selected by comparing the zone with
 * selectedTimeZone. Tapping the panel opens a dialog that, for a different zone, confirms and
 * starts UpdateTimeZoneAsyncTask. Tapping the edit icon toggles the panel and records its state
 * per position in isNotificationOpen. setNotifications changes the selected zone and redraws the
 * rows, which are drawn from the ArrayAdapter's own copy of the list while the dialog reads the
 * original list kept in timeZones.
 */
package com.pelrator.mobile.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.TimeZonesActivity;
import com.pelrator.mobile.asynctask.UpdateTimeZoneAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.ItemTimeZoneDTO;

import java.util.ArrayList;
import java.util.List;

public class TimeZonesAdapter extends ArrayAdapter<ItemTimeZoneDTO> {
    private Context mContext;
    private String selectedTimeZone;
    /**
     * Typed as TimeZonesActivity rather than Context because it is handed to the update task and
     * used for setLastPosition.
     */
    TimeZonesActivity activity;
    /**
     * Self reference, used for getItem and, inside the click listeners, for getCount.
     */
    TimeZonesAdapter adaptador;
    List<ItemTimeZoneDTO> timeZones;
    /**
     * One flag per position of the constructor's list, all true at first, so every panel starts
     * open. It is indexed by the same position as the rows.
     */
    List<Boolean> isNotificationOpen;

    public TimeZonesAdapter(TimeZonesActivity context, int textViewResourceId, List<ItemTimeZoneDTO> objects, String selectedTimeZone) {
        // The superclass gets a copy, so changes made through ArrayAdapter's add or remove do not
        // reach timeZones or change the size of isNotificationOpen.
        super(context, textViewResourceId, new ArrayList<ItemTimeZoneDTO>(objects));
        this.mContext = context;
        this.adaptador = this;
        this.activity = context;
        this.timeZones = objects;
        this.selectedTimeZone = selectedTimeZone;

        isNotificationOpen = new ArrayList<Boolean>();
        for (int i = 0; i < objects.size(); i++) {
            isNotificationOpen.add(true);
        }
    }

    /**
     * Shows a dialog to confirm the change of the selected time zone.
     *
     * @param item Time zone chosen by the user.
     */
    final void createNotificationsDialog(final ItemTimeZoneDTO item) {

        // Set the default selected time zone item.
        String[] items = new String[1];
        items[0] = item.getZonaHoraria();
        boolean[] checkedItems = new boolean[items.length];
        checkedItems[0] = true;

        // Create the dialog box.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);

        // Check whether the selected time zone is different that the new one.
        if (!item.getZonaHoraria().equals(selectedTimeZone)) {
            dialogBuilder.setTitle(mContext.getString(R.string.select_time_zone_dialog_title));

            dialogBuilder.setMessage(mContext.getString(R.string.select_time_zone_dialog_message_1) + " " + item.getZonaHoraria() + " ?").
                    setPositiveButton(mContext.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Save the new time zone in the back.
                            UpdateTimeZoneAsyncTask updateTask = new UpdateTimeZoneAsyncTask(activity, item.getZonaHoraria());
                            // Only starts the task; selectedTimeZone stays unchanged here until
                            // setNotifications is called with the new zone.
                            updateTask.execute();
                        }
                    }).setNegativeButton(mContext.getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Dismiss dialog
                        }
                    });
        } else {
            dialogBuilder.setTitle(mContext.getString(R.string.select_time_zone_dialog_title));
            dialogBuilder.setMessage(mContext.getString(R.string.select_time_zone_dialog_message_2)).
                    setPositiveButton(mContext.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Dismiss the dialog window.
                        }
                    });
        }
        // Create the dialog.
        dialogBuilder.create().show();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ListViewHolder holder;
        // Views are looked up and given their typefaces and the tinted edit icon once per inflated
        // row; recycled rows reuse the holder from the tag.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.element_time_zone, parent, false);
            holder = new ListViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.elementTitle);
            holder.title.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
            holder.subtitle = (TextView) convertView.findViewById(R.id.elementInfo);
            holder.subtitle.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
            holder.leagueImage = (TextView) convertView.findViewById(R.id.timeZoneImage);
            holder.leagueImage.setTypeface(GlobalValues.TYPEFACE.TitleH1(mContext));
            holder.notificationIcon = (ImageView) convertView.findViewById(R.id.imageEditNotifications);
            holder.relativeNotifications = (RelativeLayout) convertView.findViewById(R.id.relativeActiveNotifications);
            holder.textTimeZoneActiveNotifications = (TextView) convertView.findViewById(R.id.textActiveNotifications);
            holder.textTimeZoneActiveNotifications.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
            holder.notificationIcon.setImageDrawable(GlobalValues.COLOREAR.myColorTint(R.drawable.edit_evento_icon, mContext, R.color.blackFont));
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }

        ItemTimeZoneDTO itemData = adaptador.getItem(position);
        if (itemData != null) {
            holder.title.setText(itemData.getZonaHoraria());
            holder.subtitle.setText(itemData.getGmt());
            holder.leagueImage.setText("H");
            holder.leagueImage.setBackgroundResource(R.drawable.contenedor_letra_liga_amarilla);

            // States of relative layout (selected / opened)
            if (isNotificationOpen.get(position)) {
                holder.relativeNotifications.setVisibility(View.VISIBLE);
            } else {
                holder.relativeNotifications.setVisibility(View.GONE);
            }

            // The background is the same green in both cases; only the label text and its colour
            // show whether this row is the selected zone.
            if (itemData.getZonaHoraria().equals(selectedTimeZone)) {
                holder.relativeNotifications.setBackgroundColor(mContext.getResources().getColor(R.color.greenBackgroundContainer));
                holder.textTimeZoneActiveNotifications.setTextColor(mContext.getResources().getColor(R.color.whiteFont));
                holder.textTimeZoneActiveNotifications.setText(mContext.getResources().getString(R.string.text_select));
            } else {
                holder.relativeNotifications.setBackgroundColor(mContext.getResources().getColor(R.color.greenBackgroundContainer));
                holder.textTimeZoneActiveNotifications.setTextColor(mContext.getResources().getColor(R.color.redLoginError));
                holder.textTimeZoneActiveNotifications.setText(mContext.getResources().getString(R.string.time_zone_notselectd));
            }

            // Listeners are set again on every bind because the view may be recycled for another
            // position. Each listener captures the current position and holder.
            holder.relativeNotifications.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createNotificationsDialog(timeZones.get(position));
                }
            });

            holder.notificationIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles by the panel's current visibility and stores the result, so the
                    // state survives view recycling.
                    if (holder.relativeNotifications.getVisibility() == View.VISIBLE) {
                        holder.relativeNotifications.setVisibility(View.GONE);
                        isNotificationOpen.set(position, false);
                    } else {
                        // Only the last row, for example position 9 of 10 items, notifies the
                        // activity when its panel is opened.
                        if (position == adaptador.getCount() - 1) {
                            activity.setLastPosition();
                        }
                        holder.relativeNotifications.setVisibility(View.VISIBLE);
                        isNotificationOpen.set(position, true);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * notifyDataSetChanged rebinds the visible rows, so labels and colours follow the new
     * selection.
     */
    public void setNotifications(String timeZoneSelected) {
        this.selectedTimeZone = timeZoneSelected;
        this.notifyDataSetChanged();
    }

    class ListViewHolder {
        TextView title;
        TextView subtitle;
        TextView leagueImage;
        ImageView notificationIcon;
        RelativeLayout relativeNotifications;
        TextView textTimeZoneActiveNotifications;
    }
}
