/*
 * Feeds an ExpandableListView with leagues grouped by region, and lets the user show and set
 * result notifications for each league. Groups come from the regions list, and each group's
 * children are looked up in the combined map under the key getIdRegion() concatenated with
 * getRegion(). When notifications are active, calculateGlobalIndex maps each child row to a
 * position in a flat notifications list, and the parallel isNotificationOpen list records which
 * rows show their notification panel. Tapping the bell icon opens or closes that panel; tapping
 * the panel opens a dialog that starts SendNotificationsAsyncTask and updates channel
 * subscriptions through ChannelsParse. setNotifications swaps in a new notification list and
 * redraws the rows.
 */
package com.pelrator.mobile.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MyLeaguesActivity;
import com.pelrator.mobile.asynctask.notificacion.SendNotificationsAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.global.GlobalValues.TYPEFACE;
import com.pelrator.mobile.model.ClaseNotificacionDTO;
import com.pelrator.mobile.model.ItemClaseNotificacionDTO;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.MisLigasDTO;
import com.pelrator.mobile.model.NotificacionDTO;
import com.pelrator.mobile.model.RegionDTO;
import com.pelrator.mobile.parse.ChannelsParse;
import com.pelrator.mobile.utils.Boast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyLeaguesAdapter extends BaseExpandableListAdapter {

	/**
	 * Group order: index i here is group position i, and the same order drives the flat
	 * notification index.
	 */
	private List<RegionDTO> regions;
	/**
	 * Keyed by idRegion plus region name; every region in regions needs an entry, because
	 * getChildrenCount and calculateGlobalIndex call size() on the result.
	 */
	private HashMap<String, List<MisLigasDTO>> combined;

	Context mContext;

	/**
	 * Always this adapter; setNotifications uses it to call notifyDataSetChanged.
	 */
	private MyLeaguesAdapter adaptador;

	/**
	 * The same object as mContext, kept with its activity type so a listener can call
	 * setLastPosition.
	 */
	MyLeaguesActivity activity;

	/**
	 * League notification items in flat order, one per league row across all groups, read by
	 * global index.
	 */
	ArrayList<ItemClaseNotificacionDTO> notifications;

	/**
	 * One open or closed flag per notification item, at the same index, all starting at the
	 * constructor's isOpen.
	 */
	ArrayList<Boolean> isNotificationOpen;

	// Indica si hay notificaciones activadas
	private Boolean isNotificationActive;

	/**
	 * Caches a league row's subviews in the row tag so recycled rows skip findViewById.
	 */
	static class ListViewHolder {
		TextView title;
		TextView subtitle;
		TextView leagueImage;
		ImageView notificationIcon;
		RelativeLayout relativeNotifications;
		TextView textLeagueResultNotifications;
	}

	static class ListGroupViewHolder {
		TextView titleGroup;
		ImageView iconGroup;
	}

	/**
	 * The activity is passed once and kept both as the Context and as the activity.
	 */
	public MyLeaguesAdapter(MyLeaguesActivity mContext, int resourceLayout,
			HashMap<String, List<MisLigasDTO>> combined,
			List<RegionDTO> regions, NotificacionDTO notifications,
			Boolean isOpen) {

		super();
		this.mContext = mContext;
		this.adaptador = this;
		this.activity = mContext;
		this.combined = combined;
		this.regions = regions;


		// Obtenemos la lista de leagues activadas
		if (notifications != null && notifications.getActivadas()) {

			if (notifications != null) {
				// Takes the items of the class named "ligas"; if several classes match, the last
				// one wins.
				for (ClaseNotificacionDTO it : notifications.getClases()) {
					if (it.getNombre().equals("ligas")) {
						this.notifications = (ArrayList<ItemClaseNotificacionDTO>) it
								.getItems();
					}
				}

				// Sized from the items just found, so an active NotificacionDTO is expected to
				// contain a "ligas" class.
				isNotificationOpen = new ArrayList<Boolean>();
				for (int i = 0; i < this.notifications.size(); i++) {
					isNotificationOpen.add(isOpen);
				}
			}

			// Fixed here; setNotifications and getChildView only touch notification state while
			// this is true.
			isNotificationActive = true;
		} else {
			isNotificationActive = false;
		}

	}

	/**
	 * Calculamos el index global del objeto: Ej. Pe -> peru (2) añadido - (4)
	 * Peru Primera 2015 - (1) Peru Segunda 2015 - -1 ante Madre de dios padre
	 * Peru Primera 2016 - (0) Madre de dios Primera
	 **/
	private Integer calculateGlobalIndex(Integer groupPosition,
			Integer childPosition) {
		Integer xb = 0;

		// Each earlier group adds its size minus one, and the return adds groupPosition back, so
		// the total is the sum of the earlier group sizes.
		for (int i = 0; i < groupPosition; i++) {
			xb += combined.get(regions.get(i).getIdRegion() + regions.get(i).getRegion()).size() - 1;
		}

		// With groups of sizes 3 and 2, group 1 child 1 gives xb = 2 and returns 2 + 1 + 1 = 4,
		// which is the 3 rows of group 0 plus index 1.
		return xb + childPosition + groupPosition;
	}

	/**
	 * Dialog de notificaciones de una liga que te deja activar y desactivar
	 * notificaciones
	 * 
	 * **/
	final void createNotificationsDialog(final ItemClaseNotificacionDTO dto) {

		// Only one option, league results, so checkedItems[0] is the only flag the accept handler
		// reads.
		final CharSequence[] items = {activity
				.getString(R.string.txtLeagueResult) };

		// Estado de los checkbox
		final boolean[] checkedItems = new boolean[items.length];

		// Starts from the item's current results setting.
		checkedItems[0] = dto.getAtributos().getResultados();
		// crear el builder
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// Titulo
		builder.setTitle(activity.getString(R.string.sendNotifications));

		// Creamos los checkbox
		builder.setMultiChoiceItems(items, checkedItems,
				new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int indexSelected,
							boolean isChecked) {

						// Only the local array changes here; nothing is sent until the accept
						// button is pressed.
						checkedItems[indexSelected] = isChecked;

					}
				})
				.setPositiveButton(activity.getString(R.string.accept),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {

								// Enviamos la sincro al servidor
								ChannelsParse channels = new ChannelsParse();
								
								// Item type "modesto" maps to MODESTO, and every other value maps
								// to BASE.
								LigaDTO.TiposLigaConstantesDTO type=null;
								if(dto.getT().equals("modesto")){
									type=TiposLigaConstantesDTO.MODESTO;
								}else{
									type=TiposLigaConstantesDTO.BASE;
								}
								
								// Sends the item id, the chosen results flag and the league type
								// in the background.
								SendNotificationsAsyncTask as = new SendNotificationsAsyncTask(
										activity, dto.getIdItem(),
										checkedItems[0],
										type);
								as.execute();

								// The channel names come from getLeagueNameList with prefix "Res",
								// and they are subscribed or unsubscribed to match the checkbox.
								if (checkedItems[0]) { // Ha sido marcada la
														// opcion
									channels.subscribre(channels
											.getLeagueNameList("Res", dto));
								} else {
									channels.unsubscribre(channels
											.getLeagueNameList("Res", dto));
								}

								// Stores the subscription change after the subscribe or
								// unsubscribe call.
								channels.save();

							}
						})
				.setNegativeButton(activity.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// not do nothing...
							}
						});
		// create
		AlertDialog alert = builder.create();
		// muestro
		alert.show();

	}

	@Override
	public int getGroupCount() {
		return regions.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Uses the same concatenated key as getChild and calculateGlobalIndex.
		return combined.get(regions.get(groupPosition).getIdRegion() + regions.get(groupPosition).getRegion()).size();
	}

	@Override
	public RegionDTO getGroup(int groupPosition) {
		return regions.get(groupPosition);
	}

	@Override
	public MisLigasDTO getChild(int groupPosition, int childPosition) {
		MisLigasDTO league = null;

		// Any exception, such as a missing key or a child index out of range, yields null, and
		// getChildView then leaves the row unfilled.
		try {
			league = combined
					.get(regions.get(groupPosition).getIdRegion() + regions.get(groupPosition).getRegion())
					.get(childPosition);
		} catch (Exception e) {

		}
		return league;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Only the child position, so ids repeat across groups; hasStableIds reports false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View rowView = convertView;
		// A new holder is built on each call, but for a recycled row it is replaced by the one
		// stored in the tag.
		ListGroupViewHolder holder = new ListGroupViewHolder();

		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.row_league_header, null);

			// create a new "Holder" with subviews
			holder.titleGroup = (TextView) rowView.findViewById(R.id.tvTitle);
			holder.titleGroup.setTypeface(null, Typeface.BOLD);
			holder.titleGroup.setTypeface(TYPEFACE.ParagrNormal(mContext));
			holder.iconGroup = (ImageView) rowView.findViewById(R.id.ivIcon);
			// hang onto this holder for future recyclage
			rowView.setTag(holder);

		} else {
			// skip all the expensive inflation/findViewById
			// and just get the holder you already made
			holder = (ListGroupViewHolder) rowView.getTag();

		}

		RegionDTO g = getGroup(groupPosition);
		// Drawing a header also expands its group, so every region that is drawn stays open.
		if (g != null) {
			// Evaluamos si viene la url de una bandera o un icono de region
			if (getGroup(groupPosition).getBandera() != null
					&& getGroup(groupPosition).getBandera().trim().length() != 0) {
				// A non-blank flag URL is loaded by Picasso, which shows the preloader drawable
				// while loading and if the load fails.
				Picasso.with(mContext).load(getGroup(groupPosition).getBandera())
						.fit().centerCrop()
						.placeholder(R.drawable.ic_pre_loader_flag)
						.error(R.drawable.ic_pre_loader_flag)
						.into(holder.iconGroup);
			} else {
				// With no flag URL, the preloader drawable is used as the background instead.
				holder.iconGroup.setBackgroundResource(R.drawable.ic_pre_loader_flag);
			}

			holder.titleGroup.setText(g.getRegion());

			((ExpandableListView) parent).expandGroup(groupPosition);

		}
		return rowView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		View rowView = convertView;
		final ListViewHolder holder;

		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated against the parent without attaching it, so the row keeps the parent's
			// layout params.
			rowView = inflater.inflate(R.layout.row_my_leagues, parent, false);

			// create a new "Holder" with subviews
			holder = new ListViewHolder();
			holder.title = (TextView) rowView.findViewById(R.id.tvTitleLeague);
			holder.title.setTypeface(TYPEFACE.ParagrNormal(mContext));
			holder.subtitle = (TextView) rowView
					.findViewById(R.id.tvSubTitleLeague);
			holder.subtitle.setTypeface(TYPEFACE.ParagrNormal(mContext));
			holder.leagueImage = (TextView) rowView.findViewById(R.id.ivLeague);
			holder.leagueImage.setTypeface(TYPEFACE.TitleH1(mContext));

			holder.notificationIcon = (ImageView) rowView
					.findViewById(R.id.ivNotificationIcon);
			holder.relativeNotifications = (RelativeLayout) rowView
					.findViewById(R.id.rlNotifications);
			holder.textLeagueResultNotifications = (TextView) rowView
					.findViewById(R.id.tvLeagueNotification);
			holder.textLeagueResultNotifications.setTypeface(TYPEFACE
					.ParagrNormal(mContext));

			// Damos el mismo color al icono de las notificaciones que a los
			// botones de los filtros
			holder.notificationIcon
					.setImageDrawable(GlobalValues.COLOREAR.myColorTint(
							R.drawable.ic_alarm, mContext, R.color.whiteColor));

			// hang onto this holder for future recyclage
			rowView.setTag(holder);

		} else {
			// skip all the expensive inflation/findViewById
			// and just get the holder you already made
			holder = (ListViewHolder) rowView.getTag();

		}

		final MisLigasDTO liga = getChild(groupPosition, childPosition);

		if (liga != null) {
			holder.title.setText(liga.getLiga());
			holder.subtitle.setText(liga.getCategoria());

			// Evaluamos si es un reducido o un Base para cargar la letra
			// correspondiente
			if (liga.getTipo().equals(TiposLigaConstantesDTO.MODESTO.getCampo())) {
				holder.leagueImage.setText("R");
				holder.leagueImage
						.setBackgroundResource(R.drawable.league_delete_bg_red);
			} else {
				holder.leagueImage.setText("B");
				holder.leagueImage
						.setBackgroundResource(R.drawable.league_launch_bg);
			}

			// Obtenemos los datos de notificaciones
			if (isNotificationActive) {
				// Flat position of this row across all groups, shared by notifications and
				// isNotificationOpen.
				final Integer globalIndex = calculateGlobalIndex(groupPosition,
						childPosition);

				// Rows whose global index falls outside either list get no notification state or
				// listeners set in this branch.
				if (isNotificationOpen != null && notifications != null
						&& globalIndex < isNotificationOpen.size()
						&& globalIndex < notifications.size()) {
					// Vemos si está abierta o cerrada las notificaciones para
					// cada item
					if (isNotificationOpen.get(globalIndex)) {
						holder.relativeNotifications.setVisibility(View.VISIBLE);
					} else {
						holder.relativeNotifications.setVisibility(View.GONE);
					}

					// Pintamos las ligas que tenemos notaciones activadas
					if (notifications.get(globalIndex).getAtributos()
							.getResultados()) {
						// White text marks leagues with result notifications on; the else branch
						// greys them.
						holder.textLeagueResultNotifications
								.setTextColor(mContext.getResources().getColor(
										R.color.whiteColor));
					} else {
						holder.textLeagueResultNotifications
								.setTextColor(mContext.getResources().getColor(
										R.color.backGrey));
					}

					// Abrir/Cerrar un item de notificaciones
					holder.notificationIcon
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									// The panel's current visibility decides the toggle, and the
									// new state is written to isNotificationOpen so a rebound row
									// shows it the same way.
									if (holder.relativeNotifications
											.getVisibility() == View.VISIBLE) {
										holder.relativeNotifications
												.setVisibility(View.GONE);
										isNotificationOpen.set(globalIndex,
												false);
									} else {

										// si es el ultimo grupo y item
										// guardamos la ultima posicion
										if (childPosition == getChildrenCount(groupPosition) - 1
												&& groupPosition == getGroupCount() - 1) {
											// When the panel opened belongs to the last child of
											// the last group, the activity is told this position.
											activity.setLastPosition(
													groupPosition, childPosition);
										}

										holder.relativeNotifications
												.setVisibility(View.VISIBLE);
										isNotificationOpen.set(globalIndex,
												true);

									}
								}
							});

					// dialog de configuracion de las notificaciones
					holder.relativeNotifications
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Opens the dialog for the item at this row's global index.
									createNotificationsDialog(notifications
											.get(globalIndex));
								}
							});
				}

			} else { // si no tenemos notificaciones notificaciones activadas
						// escondemos las notificaciones
				holder.relativeNotifications.setVisibility(View.GONE);
				// Without active notifications the panel stays hidden, and the bell only shows a
				// short message from lbAutenticarseNotificacionesLiga.
				holder.notificationIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Boast.makeText(
								mContext,
								mContext.getString(R.string.lbAutenticarseNotificacionesLiga),
								Toast.LENGTH_SHORT).show();
					}
				});
			}

		}
		return rowView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Does nothing when notifications were inactive at construction or nDTO is null;
	 * isNotificationOpen keeps its old length.
	 */
	public void setNotifications(NotificacionDTO nDTO, boolean eliminadas) {

		if (isNotificationActive && nDTO != null) {
			for (ClaseNotificacionDTO it : nDTO.getClases()) {
				// Matches the class by LIGAS.getCampo(), while the constructor compares against
				// the literal "ligas".
				if (it.getNombre().equals(
						NotificacionDTO.TiposNotificacionDTO.LIGAS
								.getCampo())) {
					this.notifications = (ArrayList<ItemClaseNotificacionDTO>) it
							.getItems();
				}
			}

			// Redraws the rows so the text colours and dialogs read the new items.
			adaptador.notifyDataSetChanged();

		}
	}

}
