/*
 * Backs a list of goal entries for a match, where each row shows the scorer's photo, the score and
 * minute, a relative date, an HTML comment and karma counts with up and down vote buttons. Rows
 * reuse inflated views through a holder stored as the view's tag. A parallel list of Booleans, one
 * per position, marks rows with a vote in flight. startVote sets that flag and starts a
 * VoteGoalAsyncTask that is given this adapter and the position, and finishVote clears it, each
 * followed by a redraw. The owning fragment is told whether the list is empty after construction
 * and after each updategoals call.
 */
package com.pelrator.mobile.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.activities.ProfileActivity;
import com.pelrator.mobile.asynctask.gol.VoteGoalAsyncTask;
import com.pelrator.mobile.fragments.MatchGoalsFragmentOLD;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.global.GlobalValues.COLOREAR;
import com.pelrator.mobile.global.GlobalValues.TYPEFACE;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.partido.GolDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;
import com.pelrator.mobile.utils.CalculateDatesChat;
import com.pelrator.mobile.utils.FButton;
import com.pelrator.mobile.utils.NoSessionDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MatchGoalsAdapterOLD extends ArrayAdapter<GolDTO> {

	private MatchGoalsFragmentOLD fragment;
	Context mContext;
	SharedPreferences prefs;
	MatchActivity activity;
	/**
	 * Same object as this; it is passed to the vote task and used in getView to fetch items.
	 */
	private MatchGoalsAdapterOLD adapter;
	
	/**
	 * One flag per position, true while a vote for that row is running, which shows its progress
	 * bar and blocks a second vote.
	 */
	private ArrayList<Boolean> isVotingList;
	
	private LigaDTO.TiposLigaConstantesDTO tiposLigaConstantesDTO;

	public MatchGoalsAdapterOLD(MatchActivity context, MatchGoalsFragmentOLD fragment, int textviewresourceid, List<GolDTO> items, ResponsePartidoDTO responsePartidoDTO, LigaDTO.TiposLigaConstantesDTO tiposLigaConstantesDTO) {
		// The items are copied into a new list, so later changes to the caller's list do not reach
		// the adapter; updategoals replaces the data instead.
		super(context, textviewresourceid, new ArrayList<GolDTO>(items));
		this.mContext = context;
		this.fragment = fragment;
		activity = (MatchActivity) context;
		adapter = this;

		prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		
		this.tiposLigaConstantesDTO = tiposLigaConstantesDTO;
		
		// Every flag starts false, and the list is sized to the initial items so
		// isVotingList.get(position) works for each row.
		isVotingList = new ArrayList<Boolean>();
		for (int i =0; i < items.size(); i++) {
			isVotingList.add(false);
		}
		// Reports the empty state at once, so the fragment can show its no-comments view before
		// any update arrives.
		this.fragment.showNoComents(this.getCount() == 0);
		
	}
	
	final void startVote(int position, int idPartido,int idGol,Boolean positivo){
		// A second tap on the same row is ignored while its first vote runs. The flag is set
		// before the task starts, and the redraw shows the progress bar.
		if(!this.isVotingList.get(position)){
			isVotingList.set(position, true);
			notifyDataSetChanged();
			new VoteGoalAsyncTask(this.mContext, adapter, idPartido, idGol, positivo,this.tiposLigaConstantesDTO,position).execute();
		}
	}

	 /**
	  * Clears the in-flight flag for the row and redraws, which hides its progress bar; position
	  * must be within isVotingList.
	  */
	 public void finishVote(int position) {
		 isVotingList.set(position,false);
		 notifyDataSetChanged();
	 }

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ListaViewHolder mViewHolder;
		// A null view means no recycled row is available, so the layout is inflated once and its
		// child views, fonts and tinted icon are set up and cached in the holder.
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService("layout_inflater");
			view = vi.inflate(R.layout.lista_match_detail_goals_item, parent, false);
			// Inicializa un view holder para albergar los elementos
			mViewHolder = new ListaViewHolder();
			mViewHolder.goalUserImage = (ImageView) view.findViewById(R.id.goal_user_image);
			mViewHolder.goalUserName = (TextView) view.findViewById(R.id.goal_user_name);
			mViewHolder.goalUserName.setTypeface(TYPEFACE.TitleH1Slide(mContext));
			mViewHolder.goalDate = (TextView) view.findViewById(R.id.goal_date);
			mViewHolder.goalDate.setTypeface(TYPEFACE.TitleH1Slide(mContext));
			mViewHolder.goalText = (TextView) view.findViewById(R.id.goaltext);
			mViewHolder.goalText.setTypeface(TYPEFACE.ParagrNormal(mContext));
			mViewHolder.relativeUser = (RelativeLayout)  view.findViewById(R.id.goal_user_info);
			mViewHolder.relativeOtherUserOptions = (RelativeLayout)  view.findViewById(R.id.goal_track_options_container);
			mViewHolder.karmagoal = (TextView) view.findViewById(R.id.karmagoal);
			mViewHolder.karmagoal.setTypeface(TYPEFACE.SlideMenu(mContext));
			mViewHolder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
			mViewHolder.positiveKarma = (FButton) view.findViewById(R.id.positive_karma2);
			mViewHolder.positiveKarma.setTypeface(TYPEFACE.ParagrNormal(mContext));
			mViewHolder.negativeKarma = (FButton) view.findViewById(R.id.negative_karma2);
			mViewHolder.negativeKarma.setTypeface(TYPEFACE.ParagrNormal(mContext));
			
			//Colorear Iconos
			mViewHolder.goal_icon = (ImageView) view.findViewById(R.id.goaltime_icon);
			mViewHolder.goal_icon.setImageDrawable(COLOREAR.myColorTint(R.drawable.ico_pelota_karma_gris, mContext,R.color.GrisShare));
			
			
			
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (ListaViewHolder) view.getTag();
		}
		
		
		final GolDTO item = this.adapter.getItem(position);
		if (item != null) {
			// With no photo URL the default user icon is set directly; otherwise Picasso loads and
			// crops the photo, showing the no-image drawable while loading and on failure.
			if (item.getFotoUsuario() != null) {
				Picasso.with(mContext)
					   .load(item.getFotoUsuario())
					   .fit()
					   .centerCrop()
					   .placeholder(R.drawable.user_no_image)
					   .error(R.drawable.user_no_image)
					   .into(mViewHolder.goalUserImage);	
			} else {
				mViewHolder.goalUserImage.setImageResource(R.drawable.user_icono);
			}

		

			
			
			// A missing minute or a minute of "0" shows only the score. For example, results 2 and
			// 1 with minute "67" give the result label, " 2-1, ", the minute label and " 67".
			if(item.getMinuto()==null){
				mViewHolder.goalUserName.setText(this.mContext.getString(R.string.result)+" "+item.getResultado1()+"-"+item.getResultado2()+" ");
			} else if(item.getMinuto().equals("0")){
				mViewHolder.goalUserName.setText(this.mContext.getString(R.string.result)+" "+item.getResultado1()+"-"+item.getResultado2()+" ");
			} else{
				mViewHolder.goalUserName.setText(this.mContext.getString(R.string.result)+" "+item.getResultado1()+"-"+item.getResultado2()+", "+this.mContext.getString(R.string.min)+ " "+item.getMinuto());
			}
			// Any exception from parsing or formatting the date leaves the date blank instead of
			// breaking the row.
			try{
				mViewHolder.goalDate.setText(CalculateDatesChat.calculateDatesList(mContext, item.getFechaString()));	
			}catch(Exception e){
				mViewHolder.goalDate.setText("");	
			}
			
			// The comment is rendered as HTML, and LinkMovementMethod makes its links tappable; a
			// null or empty comment shows "--".
			if (item.getComentario() != null && !item.getComentario().equals("")) {
				mViewHolder.goalText.setText(Html.fromHtml(item.getComentario()));
                mViewHolder.goalText.setMovementMethod(LinkMovementMethod.getInstance());  
			} else {
				mViewHolder.goalText.setText("--");	
			}
			
			// Listeners are set on every call, not only on inflation, because a recycled view must
			// act on the item now at this position.
			mViewHolder.relativeUser.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent openProfile = new Intent(mContext, ProfileActivity.class);
					// Marks the profile as the app user's own when the stored idUser matches; -1
					// is the default when none is stored.
					openProfile.putExtra("isApplicationUser", prefs.getInt("idUser", -1) == item.getIdUsuario());
					openProfile.putExtra("idUser", item.getIdUsuario());
					openProfile.putExtra("isFromTimeline", true);
					mContext.startActivity(openProfile);
					activity.overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
				}
			});
			
			
			
			// The progress bar follows the row's flag, so a recycled view never keeps another
			// row's spinner.
			if(isVotingList.get(position)){
				mViewHolder.progressBar.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.progressBar.setVisibility(View.GONE);
			}	
			
			// Reset to visible first, because a recycled view may have been hidden for a row whose
			// estado is 1.
			mViewHolder.relativeOtherUserOptions.setVisibility(View.VISIBLE);
			
			if (item.getEstado() !=null && item.getEstado() == 1) {//Ha sido votado
				mViewHolder.relativeOtherUserOptions.setVisibility(View.GONE);
			}

			// A null karma shows "--" after the goal label.
			if(item.getKarma()!=null){
				mViewHolder.karmagoal.setText(this.mContext.getString(R.string.goal)+" "+" "+item.getKarma());	
			}else{
				mViewHolder.karmagoal.setText(this.mContext.getString(R.string.goal)+" "+"--");
			}

			String positivo = "";
			// A non-empty positive count is appended in parentheses; for example "5" gives the
			// label followed by " (5)". Otherwise the label stands alone.
			if(item.getPositivo()!=null && !item.getPositivo().equals("")){
				positivo = " ("+item.getPositivo()+")";
			}
			mViewHolder.positiveKarma.setText(this.mContext.getString(R.string.positive_karma_allcaps)+positivo);
			mViewHolder.positiveKarma.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Without a session a dialog is shown instead of voting; otherwise a positive
					// vote starts for this row.
					if (prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION)) {
						NoSessionDialog.create(activity);
					} else {
						startVote(position,item.getIdPartido(),item.getIdGol(),true);	
					}
				}
			});
			
			String negativo = "";
			if(item.getNegativo()!=null && !item.getNegativo().equals("")){
				negativo = " ("+item.getNegativo()+")";
			}
			mViewHolder.negativeKarma.setText(this.mContext.getString(R.string.negative_karma_allcaps)+negativo);
			mViewHolder.negativeKarma.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Same session check as the positive button, but the vote is sent as negative.
					if (prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION)) {
						NoSessionDialog.create(activity);
					} else {
						startVote(position,item.getIdPartido(),item.getIdGol(),false);	
					}
				}
			});

		}
		
		return view;
	}

	/**
	 * Replaces all items and redraws. The flag list is only extended, never shortened, so every
	 * position in data has a flag; flags belong to positions, not to items.
	 */
	public void updategoals(ArrayList<GolDTO> data) {
	    clear();
	    for(GolDTO item: data) add(item);//Add every item to adapter.
	    // Keep one voting flag per item
	    while (isVotingList.size() < data.size()) isVotingList.add(false);
	    notifyDataSetChanged();
	    this.fragment.showNoComents(this.getCount() == 0);
	}

    /**
     * Caches a row's child views so getView can skip findViewById on recycled rows.
     */
    static class ListaViewHolder {  
    	ImageView goalUserImage;
    	TextView goalUserName;
    	TextView goalDate;
    	TextView goalText;
    	TextView karmagoal;
    	RelativeLayout relativeUser;
    	RelativeLayout relativeOtherUserOptions;
    	FButton positiveKarma;
    	FButton negativeKarma;
    	ProgressBar progressBar;
    	ImageView goal_icon;
    }
}
