/*
 * Backs a chat-style ListView of ConversacionDTO messages for MyConversationsActivity, drawing
 * each row with the Green views when the stored user id matches the message sender and with the
 * Blue views otherwise. Long-pressing a row opens optionsDialog, whose menu depends on that role,
 * the message type and the receiver state, and whose items start async tasks to mark, delete,
 * report, accept or refuse the message. markMessage, finalizarCargando and refreshList take
 * results back in and update the rows. The cargando and finCarga flags gate recargaListado so that
 * older pages are requested one at a time and stop once a short page arrives.
 */
package com.pelrator.mobile.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MyConversationsActivity;
import com.pelrator.mobile.asynctask.mensaje.AcceptMessageAsyncTask;
import com.pelrator.mobile.asynctask.mensaje.ConversationAsyncTask;
import com.pelrator.mobile.asynctask.mensaje.DeleteConversationAsyncTask;
import com.pelrator.mobile.asynctask.mensaje.InformConversationAsyncTask;
import com.pelrator.mobile.asynctask.mensaje.MarkConversationAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.ConversacionDTO;
import com.pelrator.mobile.model.ConversacionDTO.TipoEstadoConversacionDTO;
import com.pelrator.mobile.model.ConversacionDTO.TipoEstadoEmisorReceptorDTO;
import com.pelrator.mobile.utils.CalculateDatesChat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/***
 * MyConversationsAdapter
 * Adapter de MyConversationsActivity, donde se muestra una lista con los diferentes mensajes
 */
public class MyConversationsAdapter extends ArrayAdapter<ConversacionDTO> {

	Context mContext;
	MyConversationsActivity activity;
	MyConversationsAdapter adapter;
	private SharedPreferences prefs;
	
	/**
	 * Guards the mark toggle so that only one MarkConversationAsyncTask is outstanding; the next
	 * three fields remember which row and which state markMessage must flip when the result
	 * arrives.
	 */
	Boolean isMarkingMessage = false;
	int  markingMessagePosition;
	Boolean markingMessageisSender, markingMessageSeen; 
	Boolean isConversationWatched = false;
	private boolean primerGetView = true;
	private int alturaView = -1;

	private ListView list;

	/**
	 * cargando is true while an older-page request is in flight; finCarga becomes true once a page
	 * shorter than 10 items shows there is nothing older to fetch.
	 */
	private Boolean cargando = false;
	private Boolean finCarga = false;
	private int posicionCargando = 0;
	
	public MyConversationsAdapter(MyConversationsActivity activity,
			int layoutId, ArrayList<ConversacionDTO> values, ListView list) {
		// The values are copied into a new list, so this adapter's add, insert, remove and clear
		// calls change only its own copy and never the caller's list.
		super(activity, layoutId, new ArrayList<ConversacionDTO>(values));
		this.mContext = activity;
		this.activity = activity;	
		this.adapter = this;
		prefs = mContext.getSharedPreferences("pelrator",
				Context.MODE_PRIVATE);

		isMarkingMessage = false;
		this.list = list;
	}
	
    /**
     * Shows a text-input dialog; the typed text is read only when Accept is pressed and is sent
     * with idMensaje to InformConversationAsyncTask, while Cancel just closes the dialog.
     */
    final void informDialog(int idMensaje) {	      
	      AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	      builder.setTitle(mContext.getString(R.string.dialog_inform_title));
	      builder.setMessage(""); 
	      final EditText text = new EditText(mContext);
	      text.setHint(mContext.getString(R.string.dialog_inform_hint));
	      builder.setView(text);         	      	  	      
	      builder.setPositiveButton(mContext.getString(R.string.dialog_accept),new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog,int id) {
	        	new InformConversationAsyncTask(activity, adapter, idMensaje, text.getText().toString()).execute();	        		
	        	 
	         }
	      });
	      
	      builder.setNegativeButton(mContext.getString(R.string.dialog_cancel),new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog,int id) { }
	      });
	      AlertDialog alert = builder.create();
	      alert.show();		
	}
	
	/**
	 * The menu shown is a prefix of the fixed order mark, delete, report, accept, refuse, so each
	 * click index maps to the same action whatever the menu length.
	 */
	final void optionsDialog(final int position, final ListaViewHolder holder, final ConversacionDTO dto, final Boolean isUser) {	      
	      final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	      builder.setTitle(mContext.getString(R.string.options_title));
	      
	      // The watched state is read from the row that was long pressed.
	      final boolean watched = !TipoEstadoEmisorReceptorDTO.NUEVO.getCampo().equals(isUser ? dto.getESTADOemisor() : dto.getESTADOreceptor());
	      // Chooses the label that undoes the current state, so one menu slot both marks and
	      // unmarks.
	      String marcar = "";
	      if(watched)
	    	  marcar = mContext.getString(R.string.not_mark_conversation);
	      else
	    	  marcar = mContext.getString(R.string.mark_conversation);
	      	      
	      CharSequence[] strings;
	      if(!isUser) {	    	  
	    	  // For received messages, reporting is offered unless the type is DENUNCIADO,
	    	  // ACEPTADO or RECHAZADO, or the type is ENLACE_ACEPTACION and the receiver has
	    	  // already answered with ACEPTADO or RECHAZADO.
	    	  if(!dto.getTipo().equals(TipoEstadoConversacionDTO.DENUNCIADO.getCampo()) && ((!dto.getTipo().equals(TipoEstadoConversacionDTO.ENLACE_ACEPTACION.getCampo())) || (!dto.getESTADOreceptor().equals(TipoEstadoEmisorReceptorDTO.RECHAZADO.getCampo()) && !dto.getESTADOreceptor().equals(TipoEstadoEmisorReceptorDTO.ACEPTADO.getCampo()))) && !dto.getTipo().equals(TipoEstadoConversacionDTO.ACEPTADO.getCampo()) && !dto.getTipo().equals(TipoEstadoConversacionDTO.RECHAZADO.getCampo())) { 
	    		  // Only an ENLACE_ACEPTACION message whose receiver state is still neither
	    		  // RECHAZADO nor ACEPTADO gets the five-item menu, so cases 3 and 4 can only be
	    		  // reached for such rows.
	    		  if(dto.getTipo().equals(TipoEstadoConversacionDTO.ENLACE_ACEPTACION.getCampo()) && (!dto.getESTADOreceptor().equals(TipoEstadoEmisorReceptorDTO.RECHAZADO.getCampo()) && !dto.getESTADOreceptor().equals(TipoEstadoEmisorReceptorDTO.ACEPTADO.getCampo()))) {		    		  
			    	  strings = new CharSequence[]{
			    			  marcar, 
			    			  mContext.getString(R.string.dialog_delete), 
			    			  mContext.getString(R.string.dialog_inform), 
			    			  mContext.getString(R.string.accept_message), 
			    			  mContext.getString(R.string.refuse_message)};
	    		  }
	    		  else { 	    		  	    		  
	    			  strings = new CharSequence[]{
	    					  marcar, 
	    					  mContext.getString(R.string.dialog_delete), 
	    					  mContext.getString(R.string.dialog_inform)};
	    			  
	    		  }
	    	  }
	    	  else {	    		  	    		  
	    		  strings = new CharSequence[]{marcar, mContext.getString(R.string.dialog_delete)};	    		  
	    	  }
	      }
	      else {	    	  
	    	  // Sent messages only ever get mark and delete.
	    	  strings = new CharSequence[]{marcar, mContext.getString(R.string.dialog_delete)};	    	  
	      }

	      builder.setItems(strings, new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog,int which) {
	        	 switch (which) {
	        	 
	        	 	case 0:	
	        	 			// A tap made while an earlier mark request is still pending is
	        	 			// ignored, because markMessage could only apply one stored position.
	        	 			if(!isMarkingMessage) {
			        	 		isMarkingMessage = true;
			        	 		markingMessagePosition = position;
			        	 		markingMessageisSender = isUser;
			        	 		// Stores the state from before the toggle; markMessage uses it to
			        	 		// pick the opposite state, so true here becomes NUEVO.
			        	 		markingMessageSeen = watched;
			        	 		new MarkConversationAsyncTask(activity, watched, dto.getIdmensaje()).execute();
	        	 			}
	        	 		break;
	        	 	case 1:
		        	 	new DeleteConversationAsyncTask(activity, adapter, dto.getIdmensaje()).execute();
		        	 	break;
	        	 	case 2:
	        	 		informDialog(dto.getIdmensaje());
	        	 		break;	
	        	 	case 3: // Accept message	      
	        	 		new AcceptMessageAsyncTask(mContext, adapter, dto.getIdmensaje(), true).execute();
	        	 		break;
	        	 	case 4: // Refuse message	      
        	 			new AcceptMessageAsyncTask(mContext, adapter, dto.getIdmensaje(), false).execute();
        	 			break;
	        	 }
	         }
	      });
	      
	      AlertDialog alert = builder.create();
	      alert.show();		
	}

	/**
	 * Paints the row background from the viewer's own state: the green tag color while that state
	 * is NUEVO, gray otherwise. The position argument is not used.
	 */
	private void setMarkConversation(int position, ListaViewHolder holder, ConversacionDTO dto, Boolean isUser) {
		if(isUser) {			
			// The state strings are compared by value.
			if(TipoEstadoEmisorReceptorDTO.NUEVO.getCampo().equals(dto.getESTADOemisor())) {
				holder.rel0.setBackgroundColor(mContext.getResources().getColor(R.color.greenDark_tag)); //Color verde
				isConversationWatched = false;
			}
			else {
				holder.rel0.setBackgroundColor(Color.parseColor("#d7d7d7")); //Color gris
				isConversationWatched = true;
			}
		}
		else {
			if(TipoEstadoEmisorReceptorDTO.NUEVO.getCampo().equals(dto.getESTADOreceptor())) {
				holder.rel0.setBackgroundColor(mContext.getResources().getColor(R.color.greenDark_tag)); //Color verde
				isConversationWatched = false;
			}
			else {
				holder.rel0.setBackgroundColor(Color.parseColor("#d7d7d7")); //Color gris
				isConversationWatched = true;
			}					
		}
	}
	
	/**
	 * Appends at the end and jumps to the new last row, so a just-sent reply is visible.
	 */
	public void AddResponse(ConversacionDTO dto) {
		
		add(dto);
		
		notifyDataSetChanged();				
		list.setSelection(getCount() - 1);				
	}
	
	/**
	 * Compares by message id, so any row carrying idMensaje counts as a match.
	 */
	public void DeleteMessageFromList(int idMensaje) {
		

		for (int i = 0; i < getCount(); i++) {
			if(getItem(i).getIdmensaje() == idMensaje) {				
				remove(getItem(i));
				notifyDataSetChanged();				
			}	
		}	

	}

	/**
	 * Receives an older page and hides the loading indicator first. Each element is inserted at
	 * index 0, so the list's last element ends up as the top row.
	 */
	public void finalizarCargando(List<ConversacionDTO> list){
	
		activity.setLoadingRelative(false);
		
		for(ConversacionDTO dto : list){
			insert(dto, 0);
		}
		
		// Saves the first visible row and its pixel offset before the insert so that the view does
		// not jump. Example: first visible index 2 at top -15 with 10 rows inserted gives
		// setSelectionFromTop(12, -15), the same message at the same place.
		int indice = this.list.getFirstVisiblePosition();
		View v = this.list.getChildAt(0);       
        int top = (v == null) ? 0 : v.getTop();
        notifyDataSetChanged();                
        this.list.setSelectionFromTop(indice + list.size() , top);  
        
    	// A page of fewer than 10 items is taken as the last one, which stops recargaListado from
    	// asking again.
    	if(list.size() <10)
    		finCarga = true;
        
        cargando = false;
	}

	// en este método configuramos cada elemento para mostrarlo en 
	// nuestra lista
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ListaViewHolder holder;
		
		// Row views are recycled: new views are inflated once with fonts applied and their holder
		// kept in the tag, and reused views get the holder back from the tag without new lookups.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) mContext
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.ly_row_chat, parent, false);
			// Creamos el objeto ViewHolder con los datos del layout
			holder = new ListaViewHolder();
			
			holder.conversationDateGreen = (TextView) convertView.findViewById(R.id.conversation_date_my);
			holder.conversationDateGreen.setTypeface(GlobalValues.TYPEFACE.SlideMenu(mContext));
			holder.conversationTextGreen = (TextView) convertView.findViewById(R.id.conversation_text_my);
			holder.conversationTextGreen.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
			holder.conversationDateBlue = (TextView) convertView.findViewById(R.id.conversation_date_you);
			holder.conversationDateBlue.setTypeface(GlobalValues.TYPEFACE.SlideMenu(mContext));
			holder.conversationTextBlue = (TextView) convertView.findViewById(R.id.conversation_text_you);
			holder.conversationTextBlue.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
			holder.relativeUserBlue = (RelativeLayout) convertView.findViewById(R.id.relativeUserBlue);
			holder.relativeUserGreen = (RelativeLayout) convertView.findViewById(R.id.relativeUserGreen);
			holder.relativeUser = (RelativeLayout)convertView.findViewById(R.id.relativeUserList);
			holder.rel0 = (RelativeLayout) convertView.findViewById(R.id.REL00);
			
			//Seteo en el tag el view holder
			convertView.setTag(holder);			
		}
		else {
			// Reutilizamos referencias
			holder = (ListaViewHolder) convertView.getTag();
		}

		final ConversacionDTO item = adapter.getItem(position);	

		if(item != null) {
			
			// Compares the stored "idUser" preference, defaulting to -1, with the sender id to
			// choose which pair of views shows the row.
			if(prefs.getInt("idUser", -1) == item.getEmisor()) {//si soy yo el emisor

				holder.relativeUserGreen.setVisibility(View.VISIBLE);
				holder.relativeUserBlue.setVisibility(View.GONE);
				
				// Listeners are set again on every bind because a recycled view would otherwise
				// keep the position and item of the row it showed before; all three views open the
				// same menu.
				holder.conversationDateGreen.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						optionsDialog(position, holder, item, true);
						return true;
					}
				});

				holder.conversationTextGreen.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						optionsDialog(position, holder, item, true);
						return true;
					}
				});

				holder.relativeUserGreen.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						optionsDialog(position, holder, item, true);
						return true;
					}
				});
									
				//Calculo la diferencia de dias entre la fecha de la mensaje y ahora
				holder.conversationDateGreen.setText(CalculateDatesChat.calculateDatesList(mContext, item.getFechaString()));
				// The message body is parsed as HTML, so markup inside it is rendered rather than
				// shown as text.
				holder.conversationTextGreen.setText(Html.fromHtml(item.getMensaje()));
			
				setMarkConversation(position, holder, item, true);
			}
			else {
				
				// The unused pair is set to GONE so that a recycled row never shows both views.
				holder.relativeUserGreen.setVisibility(View.GONE);
				holder.relativeUserBlue.setVisibility(View.VISIBLE);
				
				holder.conversationDateBlue.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						optionsDialog(position, holder, item, false);
						return true;
					}
				});

				holder.conversationTextBlue.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						optionsDialog(position, holder, item, false);
						return true;
					}
				});

				holder.relativeUserBlue.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						optionsDialog(position, holder, item, false);
						return true;
					}
				});
								
				//Calculo la diferencia de dias entre la fecha de la mensaje y ahora
				holder.conversationDateBlue.setText(CalculateDatesChat.calculateDatesList(mContext, item.getFechaString()));
				holder.conversationTextBlue.setText(Html.fromHtml(item.getMensaje()));
				
				setMarkConversation(position, holder, item, false);
			}
			
		}

		return convertView;
	}
	
	// Esta clase contendrá una referencia a todos los elementos
	static class ListaViewHolder {
		TextView conversationDateGreen;
		TextView conversationTextGreen;
		TextView conversationDateBlue;
		TextView conversationTextBlue;
		RelativeLayout relativeUserGreen;
		RelativeLayout relativeUserBlue;
		RelativeLayout relativeUser;
		RelativeLayout rel0;
	}

	/**
	 * Finishes a mark toggle. On success it writes the opposite of the stored state into the
	 * viewer's own field (sender or receiver) of the stored row. The flag is cleared and rows are
	 * redrawn whatever the result, so a failed request does not block later marks.
	 */
	public void markMessage(Boolean success) {

		if(success){
			if( markingMessageisSender ){				
				if( markingMessageSeen )
					getItem(markingMessagePosition).setESTADOemisor(TipoEstadoEmisorReceptorDTO.NUEVO.getCampo());	
				else					
					getItem(markingMessagePosition).setESTADOemisor(TipoEstadoEmisorReceptorDTO.LEIDO.getCampo());													
			}
			else{								
				if( markingMessageSeen )
					getItem(markingMessagePosition).setESTADOreceptor(TipoEstadoEmisorReceptorDTO.NUEVO.getCampo());	
				else					
					getItem(markingMessagePosition).setESTADOreceptor(TipoEstadoEmisorReceptorDTO.LEIDO.getCampo());					
			}				
		}
		
		isMarkingMessage = false;	
		notifyDataSetChanged();			
	}

	public void recargaListado(int idLastConversacion) {
	
		// Paging starts only when nothing is loading, the end has not been reached and at least 10
		// rows are shown, since a shorter list already holds everything.
		if(!cargando && !finCarga  && adapter.getCount() > 9){
			cargando = true;
			// Records the current count and passes it to the task as posicionCargando.
			posicionCargando = adapter.getCount();		
			activity.setLoadingRelative(true);
			notifyDataSetChanged();		
			new ConversationAsyncTask(activity, adapter, idLastConversacion, posicionCargando).execute();
		}
	}

	/**
	 * Collections.reverse reorders the caller's list in place before its items are copied in, so
	 * the caller sees it reversed afterwards. Example: [c3, c2, c1] is added as c1, c2, c3 and the
	 * view scrolls to c3.
	 */
	public void refreshList(List<ConversacionDTO> conversations) {
		clear();
		
		Collections.reverse(conversations);

		for(ConversacionDTO c : conversations){			
			add(c);		
		}
		
		notifyDataSetChanged();

		list.setSelection(adapter.getCount() - 1);				

		// A fresh list means older pages can be fetched again, so the end-of-data flag is reset.
		finCarga = false;
	}

	/**
	 * Lets the paging end flag be set from outside, for example to stop or resume loading older
	 * pages.
	 */
	public void setFinalizarCarga(Boolean b) {
	
		finCarga = b;
	}
}
