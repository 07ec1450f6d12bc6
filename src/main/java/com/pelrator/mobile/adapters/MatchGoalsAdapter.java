/*
 * Shows the goals of a match as a list. Each row has the scorer's photo, a heading with the score
 * and minute, a relative date, an HTML comment, a karma line, and positive and negative vote
 * buttons. isVotingList holds one flag per row, and the constructor and updategoals keep it the
 * same length as the items. startVote sets a row's flag and finishVote clears it; each redraw
 * shows a progress bar on rows whose flag is set. Vote clicks check the stored session first, and
 * the fragment is told whether the list is empty after construction and after every updategoals.
 */
package com.pelrator.mobile.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.activities.ProfileActivity;
import com.pelrator.mobile.fragments.MatchEventsFragment;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.partido.GolDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;
import com.pelrator.mobile.utils.CalculateDatesChat;
import com.pelrator.mobile.utils.FButton;
import com.pelrator.mobile.utils.NoSessionDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MatchGoalsAdapter extends ArrayAdapter<GolDTO> {
	private MatchGoalsAdapter adapter;
	private MatchEventsFragment fragment;
	MatchActivity activity;
	Context mContext;
	SharedPreferences prefs;
	private LigaDTO.TiposLigaConstantesDTO tiposLigaConstantesDTO;
	/**
	 * It is indexed by list position, so it must hold exactly one entry per item. A position past
	 * its end throws in getView or in the vote methods.
	 */
	private ArrayList<Boolean> isVotingList;			

	public MatchGoalsAdapter(MatchActivity activity,
			MatchEventsFragment fragment, int textViewResourceId,
			List<GolDTO> objects, 
			ResponsePartidoDTO partido,
			LigaDTO.TiposLigaConstantesDTO tiposLigaConstantesDTO) {
		super(activity, textViewResourceId, new ArrayList<GolDTO>(objects));
		mContext = activity;
		this.fragment = fragment;
		this.activity = activity;
		adapter = this;
		this.prefs = mContext.getSharedPreferences("pelrator",
				Context.MODE_PRIVATE);
		this.tiposLigaConstantesDTO = tiposLigaConstantesDTO;
		
		isVotingList = new ArrayList<Boolean>();
		for(int i=0;i<objects.size();i++){
			isVotingList.add(false);
		}
		// Tells the fragment to show its empty-list message when there are no goals.
		fragment.showNoComents((this.getCount() == 0) ? true : false);
	}
	
	final void startVote(int positionList, int idMatch, int idgol, Boolean positive) {
		// A second click on a row that is already voting changes nothing and causes no redraw.
		if (!isVotingList.get(positionList)) {
			isVotingList.set(positionList, true); 
			notifyDataSetChanged();
		}
	}

	/**
	 * Clears the flag even when none was set, and the redraw then hides that row's progress bar.
	 */
	public void finishVote(int positionList) { 
		isVotingList.set(positionList, false);
		notifyDataSetChanged();  
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ListaViewHolder viewHolder;
		
		// Views are looked up and typefaces set only for newly inflated rows; recycled rows reuse
		// the holder stored in the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.tab_fragment_goals_list,
					parent, false);

			viewHolder = new ListaViewHolder();

			viewHolder.goalUserImage = (ImageView) convertView
					.findViewById(R.id.tabFragmentGoalsListUserImage);
			viewHolder.goalUserName = (TextView) convertView
					.findViewById(R.id.tabFragmentGoalsListUserName);
			viewHolder.goalUserName.setTypeface(GlobalValues.TYPEFACE
					.TitleH1Slide(mContext));
			viewHolder.goalDate = (TextView) convertView
					.findViewById(R.id.tabFragmentGoalsListDate);
			viewHolder.goalDate.setTypeface(GlobalValues.TYPEFACE
					.TitleH1Slide(mContext));
			viewHolder.goalText = (TextView) convertView
					.findViewById(R.id.tabFragmentGoalsListText);
			viewHolder.goalText.setTypeface(GlobalValues.TYPEFACE
					.ParagrNormal(mContext));
			viewHolder.relativeUser = (RelativeLayout) convertView
					.findViewById(R.id.tabFragmentGoalsListUserClick);
			
			viewHolder.relativeOtherUserOptions = (RelativeLayout) convertView
					.findViewById(R.id.tab_fragment_goal_list_other_user_options);
			viewHolder.karmagoal = (TextView) convertView
					.findViewById(R.id.tab_fragment_goal_list_other_user_options_karma);
			viewHolder.karmagoal.setTypeface(GlobalValues.TYPEFACE
					.SlideMenu(mContext));
			viewHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.loadingProgressBar);
			viewHolder.positiveKarma = (FButton) convertView
					.findViewById(R.id.news_item_comments_list_karma_positive);
			viewHolder.positiveKarma.setTypeface(GlobalValues.TYPEFACE
					.ParagrNormal(mContext));
			viewHolder.negativeKarma = (FButton) convertView
					.findViewById(R.id.news_item_comments_list_karma_negative);
			viewHolder.negativeKarma.setTypeface(GlobalValues.TYPEFACE
					.ParagrNormal(mContext));
			viewHolder.goal_icon = (ImageView) convertView.findViewById(R.id.goal_icon);
			viewHolder.goal_icon.setImageDrawable(GlobalValues.COLOREAR
					.myColorTint(R.drawable.pelrator_icono_marcador,
							mContext, R.color.blue_light));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MatchGoalsAdapter.ListaViewHolder) convertView.getTag();
		}
		
		final GolDTO result = adapter.getItem(position);
		
		if (result != null) {
			// With no photo URL the row shows icon_news_news. With a URL that fails to load,
			// Picasso shows default_profile.
			if (result.getFotoUsuario() != null) {
				Picasso.with(mContext)
						.load(result.getFotoUsuario())
						.fit()
						.centerCrop()
						.placeholder(R.drawable.default_profile)
						.error(R.drawable.default_profile)
						.into(viewHolder.goalUserImage);
			} else {
				viewHolder.goalUserImage
						.setImageResource(R.drawable.icon_news_news);
			}
			
		// A null minute or "0" gives only the score, for example the goal text followed by "2-1 ".
		// Any other minute is appended, for example "2-1, " plus the goal_minute text and "34".
		if(result.getMinuto() == null){
			viewHolder.goalUserName.setText(mContext
					.getString(R.string.goal)
					+ " "
					+ result.getResultado1()
					+ "-"
					+ result.getResultado2() + " ");
		} else if(result.getMinuto().equals("0")){
			viewHolder.goalUserName.setText(mContext
					.getString(R.string.goal)
					+ " "
					+ result.getResultado1()
					+ "-"
					+ result.getResultado2()
					+ " ");
		} else {
			viewHolder.goalUserName.setText(mContext
					.getString(R.string.goal)
					+ " "
					+ result.getResultado1()
					+ "-"
					+ result.getResultado2()
					+ ", "
					+ mContext
							.getString(R.string.goal_minute)
					+ " " + result.getMinuto());
		}
			
			// Any exception while turning getFechaString into a relative date leaves the date
			// blank instead of breaking the row.
			try {
				viewHolder.goalDate
						.setText(CalculateDatesChat.calculateDatesList(
								mContext, result.getFechaString()));
			} catch (Exception e) {
				viewHolder.goalDate.setText("");
			}
			// A non-empty comment is parsed as HTML and its links become tappable; a null or empty
			// comment shows "--".
			if(result.getComentario() != null && !result.getComentario().equals("")){
				viewHolder.goalText.setText(Html.fromHtml(result.getComentario()));
				viewHolder.goalText.setMovementMethod(LinkMovementMethod
						.getInstance());
			}else{
				viewHolder.goalText.setText("--");
			}
			
			// Listeners are set again on every bind, so a recycled row acts on the goal it now
			// shows.
			viewHolder.relativeUser.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent profile = new Intent(mContext, ProfileActivity.class);
					// The profile counts as the app user's own when the stored idUser matches the
					// scorer. A missing idUser reads as -1.
					profile.putExtra("isApplicationUser", prefs.getInt("idUser", -1) == result.getIdUsuario().intValue() ? true : false);
					profile.putExtra("idUser", result.getIdUsuario());
					profile.putExtra("isFromTimeline", true);
					mContext.startActivity(profile);
					activity.overridePendingTransition(
							GlobalValues.no_slide_activity_transition_in,
							GlobalValues.no_slide_activity_transition_out);
				}
			});
			
			if (isVotingList.get(position)) {
				viewHolder.progressBar.setVisibility(View.VISIBLE);
			} else {
				viewHolder.progressBar.setVisibility(View.GONE);
			}
			
			// Visibility is reset to VISIBLE first because a recycled row may have been hidden,
			// and estado 1 then hides the options.
			viewHolder.relativeOtherUserOptions.setVisibility(View.VISIBLE);
			if (result.getEstado() != null
					&& result.getEstado().intValue() == 1) {
				viewHolder.relativeOtherUserOptions.setVisibility(View.GONE);
			}
			
//			show karma_goal
			String textKarmaGoal = mContext.getString(R.string.goals_karma) + " ";
			// The label is followed by two spaces before a karma value, for example "<label>  5".
			// When karma is null it is followed by one space and "--".
			if(result.getKarma() != null){
				textKarmaGoal = textKarmaGoal+" "+result.getKarma();
			}else{
				textKarmaGoal = textKarmaGoal+"--";
			}
			viewHolder.karmagoal.setText(textKarmaGoal);
			
			String positiveKarmaText = "";
			// A non-empty count is shown in brackets after the label, for example " (3)";
			// otherwise only the label is shown.
			if (result.getPositivo() != null && !result.getPositivo().equals("")) {
				positiveKarmaText = " (" + result.getPositivo() + ")";
			}
			
			viewHolder.positiveKarma
					.setText(mContext.getString(R.string.comment_karma_positive)+positiveKarmaText);
			viewHolder.positiveKarma.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String idSesion = prefs.getString("idSesion", "");
					// When the stored session equals NO_SESSION, the dialog is shown and the row's
					// vote flag stays unchanged.
					if (idSesion.equals(GlobalValues.NO_SESSION)) {
						NoSessionDialog.create(activity);
					} else {
						// position is the one captured at bind time, and it matches isVotingList
						// because both follow the adapter's order.
						startVote(position, result.getIdPartido(), result.getIdGol(), true);
					}
				}
			});

			String negativeKarmaText = "";
			if (result.getNegativo() != null && !result.getNegativo().equals("")) {
				negativeKarmaText= " (" + result.getNegativo()+ ")";
			}
			
			viewHolder.negativeKarma.setText(mContext.getString(R.string.comment_karma_negative)
					+ negativeKarmaText);
			viewHolder.negativeKarma.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String idSesion = prefs.getString("idSesion", "");
					if (idSesion.equals(GlobalValues.NO_SESSION)) {
						NoSessionDialog.create(activity);
					} else {
						startVote(position, result.getIdPartido(), result.getIdGol(), false);
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * list must not be null. Items and flags are rebuilt together, so every goal starts with no
	 * vote pending.
	 */
	public void updategoals(ArrayList<GolDTO> list) {
		this.clear();
		isVotingList.clear();
		for (GolDTO item : list) {
			this.add(item);
			isVotingList.add(false);
		}
		this.notifyDataSetChanged();
		fragment.showNoComents((this.getCount() == 0) ? true : false);
	}

	static class ListaViewHolder{
		ImageView goalUserImage;
		TextView goalUserName;
		TextView goalDate;
		TextView goalText;
		RelativeLayout relativeUser;
		RelativeLayout relativeOtherUserOptions;
//		KARMA
		TextView karmagoal;
		ProgressBar progressBar;
		FButton positiveKarma;
		FButton negativeKarma;
		ImageView goal_icon;
	}
}
