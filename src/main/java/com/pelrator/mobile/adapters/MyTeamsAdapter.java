/*
 * Shows the user's teams in a list where each row can fold open a notification panel with comment,
 * photo and result settings for that team. The constructor and setNotifications take the items of
 * the teams notification class out of a NotificacionDTO and keep them in notifications. getView
 * reads that list and isNotificationOpen, a per-row open flag, by the same row position it uses
 * for the teams. Tapping the bell toggles a row's panel, and tapping the panel opens
 * createNotificationsDialog. Its save button starts one SendNotificationsAsyncTask per setting and
 * subscribes or unsubscribes push channels through ChannelsParse.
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
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MyTeamsActivity;
import com.pelrator.mobile.asynctask.notificacion.SendNotificationsAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.ClaseNotificacionDTO;
import com.pelrator.mobile.model.ItemClaseNotificacionDTO;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.NotificacionDTO;
import com.pelrator.mobile.model.NotificacionDTO.TiposAtributosNotificacionDTO;
import com.pelrator.mobile.model.NotificacionDTO.TiposNotificacionDTO;
import com.pelrator.mobile.model.equipo.EquipoDTO;
import com.pelrator.mobile.parse.ChannelsParse;
import com.pelrator.mobile.utils.Boast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyTeamsAdapter extends ArrayAdapter<EquipoDTO> {
	Context mContext;
	/**
	 * Points at this adapter so getView and its click listeners can call getItem and getCount from
	 * inside anonymous classes.
	 */
	MyTeamsAdapter adaptador;
	/**
	 * Holds one open or closed flag per notification item, looked up by row position; it is only
	 * built when notifications are active.
	 */
	ArrayList<Boolean> isNotificationOpen;
	/**
	 * Set once in the constructor; when false, getView hides every panel and setNotifications does
	 * nothing.
	 */
	private Boolean isNotificationActive;
	ArrayList<ItemClaseNotificacionDTO> notifications;
	MyTeamsActivity activity;

	public MyTeamsAdapter(MyTeamsActivity context, int layoutResourceId,
			List<EquipoDTO> items, NotificacionDTO myNotifications,
			Boolean isChecked) {
		// The rows get a copy of items, so later changes to the caller's list do not change what
		// the adapter shows.
		super(context, layoutResourceId, new ArrayList<EquipoDTO>(items));
		mContext = context;
		adaptador = this;
		this.activity = context;

		/* Init notifications */
		if (myNotifications.getActivadas()) {
			for (ClaseNotificacionDTO classNotification : myNotifications
					.getClases()) {
				// If more than one class is named "equipos", the last one wins; its item list is
				// cast, so it has to be an ArrayList.
				if (classNotification.getNombre().equals("equipos")) {
					this.notifications = (ArrayList<ItemClaseNotificacionDTO>) classNotification.getItems();
				}
			}
			// The flag list is sized from notifications, not from the team list, and every flag
			// starts as isChecked, so all panels start open or all start closed.
			this.isNotificationOpen = new ArrayList<Boolean>();
			for (int i = 0; i < this.notifications.size(); i++) {
				this.isNotificationOpen.add(isChecked);
			}
			this.isNotificationActive = true;

		} else {
			this.isNotificationActive = false;
		}

	}

	final void createNotificationsDialog(final ItemClaseNotificacionDTO module) {

		CharSequence[] items = { mContext.getString(R.string.settings_comments),
				mContext.getString(R.string.settings_photos),
				mContext.getString(R.string.settings_results) };
		// Labels, checked flags and the saved attributes all go in the order comments, photos, results.
		final boolean[] notificationItems = new boolean[items.length];
		notificationItems[0] = module.getAtributos().getComentarios();
		notificationItems[1] = module.getAtributos().getFotos();
		notificationItems[2] = module.getAtributos().getResultados();

		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle(mContext.getString(R.string.settings_title_teams));
		dialog.setMultiChoiceItems(items, notificationItems,
				new DialogInterface.OnMultiChoiceClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which,
							boolean isChecked) {
						// Only this local array changes while the dialog is open, so Cancel leaves
						// the module's attributes and the subscriptions as they were.
						notificationItems[which] = isChecked;
					}
				})
				.setPositiveButton(mContext.getString(R.string.general_save),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								SendNotificationsAsyncTask sendSettings = null;
								ChannelsParse c = new ChannelsParse();
								// A module whose type equals the MODESTO field value gets MODESTO;
								// any other type gets BASE.
								TiposLigaConstantesDTO lgconst = (module.getT().equals(TiposLigaConstantesDTO.MODESTO.getCampo()))? TiposLigaConstantesDTO.MODESTO:TiposLigaConstantesDTO.BASE;

								// The index picks the setting: 0 is comments with channel prefix
								// "Com", 1 photos with "Fot", 2 results with "Res". A ticked box
								// subscribes to the team's channels for that prefix and an
								// unticked one unsubscribes.
								for (int i = 0; i < notificationItems.length; i++) {
									switch (i) {
									case 0:
										sendSettings = new SendNotificationsAsyncTask(
												activity,
												module.getIdItem().toString(),
												notificationItems[i],
												TiposAtributosNotificacionDTO.COMENTARIOS,
												TiposNotificacionDTO.EQUIPOS,
												lgconst);
										if(notificationItems[i])
										    c.subscribre(c.getTeamNameList("Com",module));
										else
										    c.unsubscribre(c.getTeamNameList("Com",module));
									  break;
									case 1:
										sendSettings = new SendNotificationsAsyncTask(
												activity,
												module.getIdItem().toString(),
												notificationItems[i],
												TiposAtributosNotificacionDTO.FOTOS,
												TiposNotificacionDTO.EQUIPOS,
										      lgconst);
									if(notificationItems[i])
										c.subscribre(c.getTeamNameList("Fot",module));
									else
										c.unsubscribre(c.getTeamNameList("Fot",module));
									  break;
									case 2:
										sendSettings = new SendNotificationsAsyncTask(
												activity,
												module.getIdItem().toString(),
												notificationItems[i],
												TiposAtributosNotificacionDTO.RESULTADOS,
												TiposNotificacionDTO.EQUIPOS,
										      lgconst);
									 if(notificationItems[i])
						          c.subscribre(c.getTeamNameList("Res",module));
						       else
						          c.unsubscribre(c.getTeamNameList("Res",module));
							     break;
									default:
										break;
									}
									// The channel list is saved and a task started once per index,
									// so one press of Save gives three saves and three tasks.
									c.save();
									sendSettings.execute();
								}
							}
						})
				.setNegativeButton(mContext.getString(R.string.general_cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
		dialog.create().show();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		final ListViewHolder holder;

		// Views are inflated and looked up only for new rows; recycled rows take their holder from
		// the tag. Every per-item setting below is therefore set again on each call, in both
		// branches.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.ly_adapter_myteams, parent, false);

			holder = new ListViewHolder();
			holder.title = (TextView) row.findViewById(R.id.txtTitle);
			holder.title.setTypeface(GlobalValues.TYPEFACE
					.TitleH1Slide(mContext));
			holder.teamLeague = (TextView) row
					.findViewById(R.id.txtTeamLeague);
			holder.teamLeague.setTypeface(GlobalValues.TYPEFACE
					.ParagrNormal(mContext));
			holder.image = (ImageView) row.findViewById(R.id.imgTeam);
			holder.notificationIcon = (ImageView) row
					.findViewById(R.id.notifications);
			holder.relativeNotifications = (RelativeLayout) row
					.findViewById(R.id.relative_notifications);
			holder.textTeamPhotoNotifications = (TextView) row
					.findViewById(R.id.txtTeamPhotoNotifications);
			holder.textTeamPhotoNotifications.setTypeface(GlobalValues.TYPEFACE
					.ParagrNormal(mContext));
			holder.textTeamCommentNotifications = (TextView) row
					.findViewById(R.id.txtTeamCommentNotifications);
			holder.textTeamCommentNotifications
					.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
			holder.textTeamResultNotifications = (TextView) row
					.findViewById(R.id.txtTeamResultNotifications);
			holder.textTeamResultNotifications
					.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));

			
		
			// The bell is tinted once when the row is created, since the tint is the same for
			// every row.
			holder.notificationIcon.setImageDrawable(GlobalValues.COLOREAR
					.myColorTint(R.drawable.ico_campana, mContext,
							R.color.title));

			row.setTag(holder);
		} else {
			holder = (ListViewHolder) row.getTag();
		}

		final EquipoDTO item = adaptador.getItem(position);
		if (item != null) {
			holder.title.setText(item.getNombreEquipo());
			holder.teamLeague.setText(item.getLiga());
			
			
			if (item.getIconoEquipo() != null) {
				// The first four characters of the stored icon path are dropped before it is
				// appended to the base URL; a path shorter than four characters throws. Picasso
				// shows the default avatar while loading and on error.
				Picasso.with(mContext)
						.load(GlobalValues.ICON.getUrl(mContext, false)
								+ item.getIconoEquipo().substring(4)).fit().centerCrop()
						.placeholder(R.drawable.avatar_default_person)
						.error(R.drawable.avatar_default_person)
						.into(holder.image);
			} else {
				holder.image.setImageResource(R.drawable.avatar_default_person);
			}

			if (this.isNotificationActive) {

				// The visibility comes back from isNotificationOpen, so a recycled row shows the
				// panel state of its new position.
				if (isNotificationOpen.get(position)) {
					holder.relativeNotifications.setVisibility(View.VISIBLE);
				} else {
					holder.relativeNotifications.setVisibility(View.GONE);
				}

				// Each label uses the title colour when its setting is on and the hover colour
				// when it is off.
				if (this.notifications.get(position).getAtributos()
						.getComentarios())
					holder.textTeamCommentNotifications.setTextColor(mContext
							.getResources().getColor(R.color.title));
				else
					holder.textTeamCommentNotifications.setTextColor(mContext
							.getResources().getColor(R.color.hover));

				if (this.notifications.get(position).getAtributos().getFotos())
					holder.textTeamPhotoNotifications.setTextColor(mContext
							.getResources().getColor(R.color.title));
				else
					holder.textTeamPhotoNotifications.setTextColor(mContext
							.getResources().getColor(R.color.hover));

				if (this.notifications.get(position).getAtributos()
						.getResultados())
					holder.textTeamResultNotifications.setTextColor(mContext
							.getResources().getColor(R.color.title));
				else
					holder.textTeamResultNotifications.setTextColor(mContext
							.getResources().getColor(R.color.hover));

				// The listener is set on every bind so it captures the current position and
				// holder, not those of an earlier item in a recycled row.
				holder.notificationIcon
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (holder.relativeNotifications
										.getVisibility() == View.VISIBLE) {
									holder.relativeNotifications
											.setVisibility(View.GONE);
									isNotificationOpen.set(position, false);
								} else {
									// Opening the panel of the last row also calls setLastPosition
									// on the activity.
									if (position == adaptador.getCount() - 1) {
										activity.setLastPosition();
									}
									holder.relativeNotifications
											.setVisibility(View.VISIBLE);
									isNotificationOpen.set(position, true);
								}
							}
						});

				holder.relativeNotifications
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The item is looked up at click time, so after setNotifications
								// the dialog gets the fresh item for this position.
								ItemClaseNotificacionDTO moduleTemp = notifications
										.get(position);
								createNotificationsDialog(moduleTemp);
							}
						});

			} else {
				// With notifications off, the panel stays hidden and the bell only shows a short
				// message.
				holder.relativeNotifications.setVisibility(View.GONE);
				holder.notificationIcon
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Boast.makeText(
										mContext,
										mContext.getString(R.string.settings_notification_disable),
										Toast.LENGTH_SHORT).show();
							}
						});
			}

		}
		return row;
	}

	/**
	 * Caches the views of one row; getView stores it in the row's tag.
	 */
	static class ListViewHolder {
		public TextView title;
		public TextView teamLeague;
		public ImageView image;
		public TextView textTeamPhotoNotifications;
		public TextView textTeamCommentNotifications;
		public TextView textTeamResultNotifications;
		public ImageView notificationIcon;
		public RelativeLayout relativeNotifications;
	}

	/**
	 * Replaces notifications with the items of the class named by the EQUIPOS field. If
	 * setsIsNotificationClose is true, every panel is reset to closed; otherwise the open flags
	 * are kept as they are.
	 */
	public void setNotifications(NotificacionDTO myNotifications,
			boolean setsIsNotificationClose) {
		if (this.isNotificationActive) {
			for (ClaseNotificacionDTO classNotification : myNotifications
					.getClases()) {
				if (classNotification.getNombre().equals(
						TiposNotificacionDTO.EQUIPOS.getCampo())) {
					notifications = (ArrayList<ItemClaseNotificacionDTO>) classNotification
							.getItems();
				}
			}
			if (setsIsNotificationClose) {
				this.isNotificationOpen = new ArrayList<Boolean>();
				for (int i = 0; i < notifications.size(); i++) {
					this.isNotificationOpen.add(false);
				}
			}
			this.notifyDataSetChanged();
		}
	}
}
