/*
 * Shows user comments as list rows, each with an avatar, a user name and the comment text. Tapping
 * the user area opens ProfileActivity for that comment's author. The adapter keeps the owning
 * AllUserCommentsActivity so it can set the transition after starting the profile. It also reads
 * the signed-in user's id from preferences to flag whether the profile is the user's own.
 */
package com.pelrator.mobile.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.AllUserCommentsActivity;
import com.pelrator.mobile.activities.ProfileActivity;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.partido.ComentarioDTO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AllUserCommentsAdapter extends ArrayAdapter<ComentarioDTO>{
	
	Context mContext;
	private AllUserCommentsAdapter adaptador;
	SharedPreferences prefs;	
	AllUserCommentsActivity activity; 

	public AllUserCommentsAdapter(AllUserCommentsActivity context, int resource, List<ComentarioDTO> objects) {
		// Holds a copy of the given list, so later changes to the caller's list are not shown.
		super(context, resource, new ArrayList<ComentarioDTO>(objects));
		mContext= context;
		adaptador=this;
		activity= context;
		// This adapter reads user data from the "pelrator" preferences file.
		prefs = mContext.getSharedPreferences("pelrator", 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ListaViewHolder holder = null;
		// The row views are looked up only on first inflation, and recycled rows reuse the holder
		// kept in their tag.
		if(row == null){
			//If there is no view assigned to this row, inflate the row
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.alienigena_user_comment_list_row_template_layout, parent, false);
			
			//Save views
			holder = new ListaViewHolder();
			holder.commentUserImage = (ImageView) row.findViewById(R.id.alienigena_imageView_user_profile);
			holder.CommentUserName= (TextView) row.findViewById(R.id.alienigena_comment_profile_user);
			holder.CommentText = (TextView) row.findViewById(R.id.alienigena_comment_profile_user_text);
			holder.relativeUser = (RelativeLayout) row.findViewById(R.id.alienigena_relativelayout_comment_goTo_Profilel);
 			row.setTag(holder);
		}
		else{
			holder = (ListaViewHolder) row.getTag();
		}

		//Populate the row
		final ComentarioDTO item = adaptador.getItem(position);
		if(item!=null){
			//Populate fields
			if (item.getImagen()!=null){
				Picasso.with(mContext)
				.load(item.getImagen())
				.fit().centerCrop()
				.placeholder(R.drawable.liveresults_box_member)
				.error(R.drawable.liveresults_box_member)
				.into(holder.commentUserImage);	
			}else{
				holder.commentUserImage.setImageResource(R.drawable.quitaresto_grilla_del_quipo_usuario);
			}
			holder.CommentUserName.setText(item.getUsuario());
			holder.CommentText.setText(item.getComentario());
			// A new listener is set on each bind, so it always refers to the item this row now
			// shows.
			holder.relativeUser.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					Intent i = new Intent(mContext, ProfileActivity.class);
					// The stored idUser defaults to -1 when absent, so that case never matches a
					// real id. getIdUsuario must be non-null, or intValue throws.
					i.putExtra("isApplicationUser", prefs.getInt("idUser", -1)==item.getIdUsuario().intValue());
					i.putExtra("idUser", item.getIdUsuario());
					i.putExtra("isFromTimeline", true);
					mContext.startActivity(i);
					// Uses the activity reference because overridePendingTransition belongs to
					// Activity, not to Context.
					activity.overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);	
				}
			});
		}
		//Return the view
		return row;
	}

	/**
	 * Caches the four row views so getView avoids repeated findViewById calls.
	 */
	static class ListaViewHolder {
		
		ImageView commentUserImage;
		TextView CommentUserName;
		TextView CommentText;
		RelativeLayout relativeUser;

	}

}
