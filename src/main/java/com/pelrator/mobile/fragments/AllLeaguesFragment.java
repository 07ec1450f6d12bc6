/*
 * Builds one page for the league passed as an argument, or a page with only the add-league text
 * when that argument is null. The follow state lives in the activity's list of followed league
 * ids: isFollowing reads it, putFollow writes it together with the button text, and
 * FollowLeagueAsyncTask reports back through setFollow. The see button opens LeaguesActivity.
 * RandomPhotoAsyncTask fills the header image through putRandomPhotoBackground.
 */
package com.pelrator.mobile.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.AllLeaguesActivity;
import com.pelrator.mobile.activities.LeaguesActivity;
import com.pelrator.mobile.adapters.AllLeaguesTeamsAdapter;
import com.pelrator.mobile.asynctask.foto.RandomPhotoAsyncTask;
import com.pelrator.mobile.asynctask.liga.FollowLeagueAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.LigaShortDTO;
import com.pelrator.mobile.model.foto.RandomPhotoType;
import com.pelrator.mobile.model.liga.ResponseLigasDTO;
import com.pelrator.mobile.utils.NoSessionDialog;
import com.squareup.picasso.Picasso;

/**
 * One league page of AllLeaguesActivity: name, a random photo, followers, follow and see buttons
 * and the table of teams. A null league gives the closing page, which only shows a text.
 */
public class AllLeaguesFragment extends SherlockFragment {

	/**
	 * Bundle key for the league, written in newInstance and read in onCreate.
	 */
	public static final String TAG_INFO_LEAGUE = "param_fragment_info_league";

	private LigaShortDTO liga;
	private Context mContext;
	private AllLeaguesActivity activity;
	private SharedPreferences prefs;
	private LigaDTO.TiposLigaConstantesDTO tipo;

	private ImageView leagueImage;
	private Button leagueFollow;

	public static AllLeaguesFragment newInstance(LigaShortDTO liga) {
		AllLeaguesFragment f = new AllLeaguesFragment();
		Bundle args = new Bundle();
		args.putParcelable(TAG_INFO_LEAGUE, liga);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// The cast throws ClassCastException if the host activity is not an AllLeaguesActivity.
		activity = (AllLeaguesActivity) getActivity();
		prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		liga = getArguments().getParcelable(TAG_INFO_LEAGUE);
		// The league type is the screen's, as in AllLeaguesActivity.
		tipo = activity.getIntent().getBooleanExtra("isbase", false) ? LigaDTO.TiposLigaConstantesDTO.BASE
				: LigaDTO.TiposLigaConstantesDTO.MODESTO;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container there is nothing to attach to, so no view is made.
		if (container == null) {
			return null;
		}
		View v = inflater.inflate(R.layout.fragment_all_leagues, container, false);

		TextView addLeagueText = (TextView) v.findViewById(R.id.addleaguetext);
		addLeagueText.setText(getString(R.string.allleagues_add_league_text));
		RelativeLayout relativeLeague = (RelativeLayout) v.findViewById(R.id.relativeLeague);
		// The null league is the closing page: the league block hides and the add-league text
		// stays.
		if (liga == null) {
			relativeLeague.setVisibility(View.GONE);
			return v;
		}
		addLeagueText.setVisibility(View.GONE);

		((TextView) v.findViewById(R.id.leagueName)).setText(liga.getLiga());

		TextView leagueFollowers = (TextView) v.findViewById(R.id.leagueFollowers);
		Integer seguidores = liga.getNumeroSeguidores();
		// A null or zero count shows the no-followers text, exactly 1 takes the singular text, and
		// any other count, such as 5, takes the plural after the number.
		if (seguidores == null || seguidores == 0) {
			leagueFollowers.setText(getString(R.string.allleagues_nofollower));
		} else if (seguidores == 1) {
			leagueFollowers.setText(seguidores + " " + getString(R.string.allleagues_follower));
		} else {
			leagueFollowers.setText(seguidores + " " + getString(R.string.allleagues_followers));
		}

		leagueFollow = (Button) v.findViewById(R.id.leagueFollow);
		// The button's first state comes from the activity's id list, not from a field of the
		// league.
		putFollow(isFollowing());
		leagueFollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without a session only the dialog shows, and no request is sent.
				if (prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION)) {
					NoSessionDialog.create(activity);
				} else {
					// The button changes at once; setFollow undoes it if the request fails.
					Boolean follow = !isFollowing();
					putFollow(follow);
					// follow is the wanted new state, the opposite of what isFollowing returned
					// before putFollow changed it.
					new FollowLeagueAsyncTask(AllLeaguesFragment.this, liga.getIdLiga(), tipo, follow).execute();
				}
			}
		});

		Button leagueSee = (Button) v.findViewById(R.id.leagueSee);
		leagueSee.setText(getString(R.string.allleagues_see));
		leagueSee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(activity, LeaguesActivity.class);
				i.putExtra("idLiga", liga.getIdLiga());
				i.putExtra("tipoLiga", tipo.getCampo());
				i.putExtra("leagueName", liga.getLiga());

				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("activityfather", "AllLeaguesActivity");
				// commit writes at once, so the value is stored before LeaguesActivity starts.
				editor.commit();
				// The league may be followed there, so the leagues reload on the way back.
				activity.setIsAdd(true);

				startActivity(i);
				activity.overridePendingTransition(GlobalValues.transicion2_in, GlobalValues.transicion2_out);
			}
		});

		// Without data the team list gets no adapter and stays empty.
		if (liga.getDatos() != null) {
			((ListView) v.findViewById(R.id.teams)).setAdapter(new AllLeaguesTeamsAdapter(mContext,
					R.layout.alienigena_within_league_table_row_template_layout, liga.getDatos().getClasificacion()));
		}

		// Set before the photo task starts, since putRandomPhotoBackground loads into this view.
		leagueImage = (ImageView) v.findViewById(R.id.leagueImage);
		new RandomPhotoAsyncTask(activity, this, RandomPhotoType.LIGA).execute();

		return v;
	}

	private Boolean isFollowing() {
		return activity.getUserLeagueIds().contains(liga.getIdLiga());
	}

	/**
	 * Keeps the activity's followed ids and the button text in step.
	 */
	private void putFollow(Boolean follow) {
		if (follow) {
			// The check keeps the same id from being added twice.
			if (!isFollowing())
				activity.addUserLeagueIds(liga.getIdLiga());
			leagueFollow.setText(mContext.getString(R.string.allleagues_following));
		} else {
			activity.removeUserLeagueIds(liga.getIdLiga());
			leagueFollow.setText(mContext.getString(R.string.allleagues_follow));
		}
	}

	/**
	 * Called by RandomPhotoAsyncTask with the photo URL.
	 */
	public void putRandomPhotoBackground(String url) {
		// fit and centerCrop scale the picture to the image view's size and crop whatever
		// overflows.
		Picasso.with(mContext).load(url).fit().centerCrop().into(leagueImage);
	}

	/**
	 * Called by FollowLeagueAsyncTask; a failed request undoes the change.
	 */
	public void setFollow(ResponseLigasDTO resultado) {
		// Flipping the current state undoes the change because putFollow already applied it; a
		// null result counts as a failure, so a failed follow shows the follow text again.
		if (resultado == null || resultado.getError() != null) {
			putFollow(!isFollowing());
		}
	}
}
