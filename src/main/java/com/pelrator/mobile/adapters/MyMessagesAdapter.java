package com.pelrator.mobile.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MyConversationsActivity;
import com.pelrator.mobile.activities.MyMessagesActivity;
import com.pelrator.mobile.activities.ProfileActivity;
import com.pelrator.mobile.asynctask.mensaje.LastConversationsAsyncTask;
import com.pelrator.mobile.asynctask.mensaje.MarkConversationAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.ConversacionDTO;
import com.pelrator.mobile.model.ConversacionDTO.TipoEstadoEmisorReceptorDTO;
import com.pelrator.mobile.utils.CalculateDatesChat;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for the conversation list. Each row shows the other participant of a conversation
 * and supports paged loading and toggling a conversation's read mark.
 */
public class MyMessagesAdapter extends ArrayAdapter<ConversacionDTO> {
	private static int CONVERSATION_CODE = 1;
	static int PROFILE_CODE = 1;
	Context mContext;
	MyMessagesActivity activity;
	Boolean isMarkingMessage = false;
	int markingMessagePosition;
	Boolean markingMessageSeen;
	Boolean markingMessageisSender;
	private MyMessagesAdapter adaptador;
	private boolean primerGetView = true;
	private int alturaView = -1;
	private Boolean cargando = false;
	private Boolean finCarga = false;
	private int posicionCargando = 0;
	SharedPreferences prefs;

	public MyMessagesAdapter(MyMessagesActivity context, int textViewResourceId,
			ArrayList<ConversacionDTO> movies) {
		// The incoming list is copied, so later add and clear calls on this adapter leave the
		// caller's list unchanged.
		super(context, textViewResourceId, new ArrayList(movies));
		this.mContext = context;
		this.activity = context;
		this.adaptador = this;
		
		prefs = mContext.getSharedPreferences("pelrator",Context.MODE_PRIVATE);
		isMarkingMessage=false;
	}

	static class ListaViewHolder {
		ImageView conversationUserImage;
		TextView conversationUserName;
		TextView conversationDate;
		TextView conversationText;
		ImageView mark_conversation_indicator;
		RelativeLayout relativeUser;
		RelativeLayout rel0;
	}

	final void openUserConversation(int idUser, String name) {
		final Intent intent = new Intent(
				mContext, MyConversationsActivity.class);
		// What values to pass to that intent
		intent.putExtra("idRecept", idUser);
		intent.putExtra("name", name);
		activity.startActivityForResult(intent, CONVERSATION_CODE);
		activity.overridePendingTransition(R.anim.activity_fade_in,
				R.anim.activity_fade_out);
	}

	@Override
	public View getView(final int position,  View v, ViewGroup parent) {
		// While a page is loading, the row at the position recorded in recargaListado is drawn as
		// a loading row instead of a conversation.
		if (cargando && position == posicionCargando) {
			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.layout_loading_list, parent, false);
			TextView textViewAux = (TextView) v
					.findViewById(R.id.fragNotificationsText);
			textViewAux.setText(mContext.getString(R.string.cargando));
		} else {

			final ListaViewHolder holder;
			// A recycled view is reused only when its height matches the height recorded on the
			// first getView call. Otherwise a fresh item layout is inflated, so a loading row is
			// not reused as a conversation row.
			if (v == null || v.getHeight() != alturaView) {
				LayoutInflater vi = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.layout_conversacion_item, parent, false);
				holder = new ListaViewHolder();
				holder.conversationUserImage = (ImageView) v
						.findViewById(R.id.conversationUserImage);

				holder.conversationUserName = (TextView) v
						.findViewById(R.id.conversationUserName);
				holder.conversationUserName
						.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
				holder.conversationDate = (TextView) v
						.findViewById(R.id.conversationDate);
				holder.conversationDate
						.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
				holder.conversationText = (TextView) v
						.findViewById(R.id.conversationText);
				holder.conversationText
						.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
				holder.mark_conversation_indicator = (ImageView) v
						.findViewById(R.id.mark_conversation_indicator);
				holder.relativeUser = (RelativeLayout) v
						.findViewById(R.id.relativeUser);
				holder.rel0 = (RelativeLayout) v
						.findViewById(R.id.rel0);
				v.setTag(holder);

			} else {
				holder = (ListaViewHolder) v.getTag();
			}

			final ConversacionDTO item = adaptador.getItem(position);

			if (item != null) {
				if (null != item.getMensaje()) {
					String mensaje = item.getMensaje();
					// Messages longer than 35 characters are cut to their first 30 plus "...". For
					// example, a 40-character message becomes 33 characters.
					if(mensaje.length()>0 && mensaje.length()>35)mensaje = mensaje.substring(0,30) + "...";					
					holder.conversationText.setText(Html.fromHtml(mensaje));
				} else {
					holder.conversationText.setText("");
				}
				holder.conversationDate.setText(CalculateDatesChat
						.calculateDatesList(mContext,
								item.getFechaString()));
				// If the stored user id equals the sender, the current user wrote the last
				// message. The row then shows "to" the receiver and links to the receiver.
				// Otherwise it shows "from" the sender and links to the sender.
				if(prefs.getInt("idUser", -1) == item.getEmisor()){
					holder.conversationUserName
							.setText(mContext.getString(R.string.para)
									+ " "
									+ item.getNombreReceptor());
					
					setUserOnClick(holder,item.getReceptor());	
					setMarkConversation(position, holder, item,true);

					holder.conversationText
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									openUserConversation(item.getReceptor(), item.getNombreReceptor());
								}
							});	
					holder.rel0
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							openUserConversation(item.getReceptor(), item.getNombreReceptor());
						}
					});
					holder.conversationDate
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							openUserConversation(item.getReceptor(), item.getNombreReceptor());
						}
					});
					putPhotoUser(holder, item.getImagenReceptor());
				}else{
					holder.conversationUserName
							.setText(mContext.getString(R.string.de)
									+ " "
									+ item.getNombreEmisor());
					setUserOnClick(holder, item.getEmisor());		
					setMarkConversation(position, holder, item,false);		
							
					holder.conversationText
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									openUserConversation(item.getEmisor(), item.getNombreEmisor());
								}
							});	
					holder.rel0
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							openUserConversation(item.getEmisor(), item.getNombreEmisor());
						}
					});
					holder.conversationDate
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							openUserConversation(item.getEmisor(), item.getNombreEmisor());
						}
					});
					
					putPhotoUser(holder, item.getImagenEmisor());
				}		
				
				// The empty listener makes this area clickable, so taps on it do nothing.
				holder.relativeUser
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
					}
				});			
				
			}
		}
		// Only the first view returned sets the reference height used by the recycling check
		// above.
		if (primerGetView) {
			primerGetView = false;
			alturaView = v.getHeight();
		}
		return v;
	}
	/**
	 * A null photo shows a fixed marker image. A URL that fails to load falls back to the
	 * placeholder.
	 */
	private void putPhotoUser(final ListaViewHolder holder, String photo){
		if (photo != null) {
			Picasso.with(mContext).load(photo)
			.fit().centerCrop()
			.placeholder(R.drawable.user_placeholder_picasso)
			.error(R.drawable.user_placeholder_picasso)
					.into(holder.conversationUserImage);

		} else {
			holder.conversationUserImage
					.setImageResource(R.drawable.marker_user_timeline);
		}
	}
	
	/**
	 * Highlights unread rows and wires the star to toggle the read state. The sender and receiver
	 * each have their own state field, and isSender selects which one applies.
	 */
	private void setMarkConversation(final int position, ListaViewHolder holder,
			final ConversacionDTO dto, final Boolean isSender) {
		Boolean seen = true;
		if(isSender){
			if(TipoEstadoEmisorReceptorDTO.NUEVO.getCampo().equals(dto.getESTADOemisor())){
				holder.mark_conversation_indicator.setBackgroundResource(R.drawable.new_star);
				GlobalValues.COLOREAR.myColorTint(R.drawable.new_star,mContext, R.color.black_50);
				holder.rel0.setBackgroundColor(mContext.getResources().getColor(R.color.purple_20));
				seen=false;
			}else{
				holder.mark_conversation_indicator.setBackgroundResource(R.drawable.seen_star);
				GlobalValues.COLOREAR.myColorTint(R.drawable.seen_star,mContext, R.color.purple_20);
				holder.rel0.setBackgroundColor(Color.parseColor("#FFFFFF"));
				seen=true;
			}
		}else{
			if(TipoEstadoEmisorReceptorDTO.NUEVO.getCampo().equals(dto.getESTADOreceptor())){
				holder.mark_conversation_indicator.setBackgroundResource(R.drawable.new_star);
				GlobalValues.COLOREAR.myColorTint(R.drawable.new_star,mContext, R.color.black_50);
				holder.rel0.setBackgroundColor(mContext.getResources().getColor(R.color.purple_15));
				seen=false;
			}else{
				holder.mark_conversation_indicator.setBackgroundResource(R.drawable.seen_star);
				GlobalValues.COLOREAR.myColorTint(R.drawable.seen_star,mContext, R.color.purple_20);
				holder.rel0.setBackgroundColor(Color.parseColor("#FFFFFF"));
				seen=true;
			}
		}
		final Boolean finalSeen = seen;
		holder.mark_conversation_indicator.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only one mark request runs at a time. Taps made while a request is pending are
				// ignored until markMessage clears the flag.
				if(!isMarkingMessage){
					isMarkingMessage = true;
					// The position, side and current state are kept so markMessage can update the
					// right item when the task reports back.
					markingMessagePosition = position;
					markingMessageisSender = isSender;
					markingMessageSeen = finalSeen;
					// The current seen value is passed so the task can toggle it.
					new MarkConversationAsyncTask(activity, finalSeen,dto.getIdmensaje()).execute();	
				}
			}
		});		
		
	}

	// Method to avoid repeat more code
	private void setUserOnClick(ListaViewHolder holder, final int idUser) {
		holder.conversationUserName
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// Look is the user is the same from profile
						Log.v("",
								"prefs.getInt(idUse, -1)"
										+ prefs.getInt("idUser", -1)
										+ "idUser" + idUser);
						if (prefs.getInt("idUser", -1) == idUser) {
							Log.v("", "finish");
							activity.finish();
							activity.overridePendingTransition(
									GlobalValues.no_slide_activity_transition_in,
									GlobalValues.no_slide_activity_transition_out);
						} else {
							Intent intent = new Intent(
									mContext,
									ProfileActivity.class);

							intent.putExtra("isApplicationUser", false);
							intent.putExtra("idUser", idUser);
							intent.putExtra("isFromTimeline", true);
							activity.startActivityForResult(intent,
									PROFILE_CODE);

							activity.overridePendingTransition(
									GlobalValues.no_slide_activity_transition_in,
									GlobalValues.no_slide_activity_transition_out);
						}
					}
				});
	}
	
	/**
	 * Appends a loaded page and ends loading mode. A page with fewer than 20 items is treated as
	 * the last one, so recargaListado stops requesting more.
	 */
	public void finalizarCargando(List<ConversacionDTO> data) {
		activity.setLoadingRelative(false);
		// Una vez obtenidos los datos,se muestran
		for (final ConversacionDTO f : data) {
			adaptador.add(f);
		}
		adaptador.notifyDataSetChanged();
		if (data.size() < 20)
			finCarga = true;
		cargando = false;

	}
	
	/**
	 * Called when a mark request finishes. On success the stored state flips: seen becomes NUEVO,
	 * and unseen becomes LEIDO. The busy flag is cleared even on failure, so a new tap can retry.
	 */
	public void markMessage(Boolean messageMarked) {
		if(messageMarked){
			if(markingMessageisSender){
				if(markingMessageSeen){
					adaptador.getItem(markingMessagePosition).setESTADOemisor(TipoEstadoEmisorReceptorDTO.NUEVO.getCampo());
				}else
					adaptador.getItem(markingMessagePosition).setESTADOemisor(TipoEstadoEmisorReceptorDTO.LEIDO.getCampo());				
			}else{
				if(markingMessageSeen){
					adaptador.getItem(markingMessagePosition).setESTADOreceptor(TipoEstadoEmisorReceptorDTO.NUEVO.getCampo());
				}else
					adaptador.getItem(markingMessagePosition).setESTADOreceptor(TipoEstadoEmisorReceptorDTO.LEIDO.getCampo());				
			}
		}
		isMarkingMessage = false;
		adaptador.notifyDataSetChanged();		
	}
	

	/**
	 * Requests the next page only when no load is running, the end has not been reached and the
	 * list already has items. The current count is used as the offset and also as the position of
	 * the loading row.
	 */
	public void recargaListado() {
		if (!cargando && !finCarga && adaptador.getCount() != 0) {
			cargando = true;
			posicionCargando = adaptador.getCount();
			activity.setLoadingRelative(true);
			
			new LastConversationsAsyncTask(activity, adaptador,
					posicionCargando).execute();
		}
	}
	
	/**
	 * Replaces all items and re-enables paging, because a fresh first page may be followed by
	 * more.
	 */
	public void refreshList(List<ConversacionDTO> data){
		adaptador.clear();
		// Una vez obtenidos los datos,se muestran
		for (final ConversacionDTO f : data) {
			adaptador.add(f);
		}
		adaptador.notifyDataSetChanged();
		finCarga = false;
	}

	public void setFinalizarCarga(Boolean finalizarCarga) {
		finCarga = finalizarCarga;
	}
}
