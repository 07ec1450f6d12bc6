/*
 * Shows a match's photos in a full-screen pager, built from a ResponsePartidoDTO passed as JSON in
 * the "response" extra and opened at the "position" extra. For the photo on screen it shows the
 * uploader's name and avatar and two vote buttons with their counts, and a page-change listener
 * keeps these and the "n/total" counter up to date. A vote click either shows NoSessionDialog or
 * starts a VotePhotoAsyncTask. isVoting, set in startVotePhotos and cleared in endVotePhotos,
 * blocks a second vote while one is running. Leaving by the title, Up or Back returns RESULT_OK
 * with the current page index under "position".
 */
package com.pelrator.mobile.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.adapters.MatchCommentsImageZoomFragmentAdapter;
import com.pelrator.mobile.asynctask.foto.VotePhotoAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.partido.FotoDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;
import com.pelrator.mobile.utils.CustomSwipeViewPager;
import com.pelrator.mobile.utils.FButton;
import com.pelrator.mobile.utils.NoSessionDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MatchCommentPhotoZoomActivity extends SherlockFragmentActivity {
	MatchCommentsImageZoomFragmentAdapter mAdapter;
	Context mContext;
	CustomSwipeViewPager mPager;
	MatchCommentPhotoZoomActivity activity;
	FButton positiveKarma, negativeKarma;
	TextView textCounter, nameUser;
	ImageView imageUser;
	private ProgressBar progressBarImages;
	ResponsePartidoDTO response;
	SharedPreferences prefs;
	/**
	 * True from the moment startVotePhotos launches a task until endVotePhotos runs; while true,
	 * vote clicks do nothing.
	 */
	private Boolean isVoting;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The overlay action bar exists from API 11 onward, and requestWindowFeature has to come
		// before setContentView.
		if (Build.VERSION.SDK_INT >= 11) {
			requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		}
		setContentView(R.layout.activity_detalleriesgo_cell_images);
		mContext = this;
		activity = this;
		prefs = mContext.getSharedPreferences("pelrator",
				MODE_PRIVATE);

		Intent intent = getIntent();
		Gson gson = new Gson();
		response = gson.fromJson(
				intent.getStringExtra("response"),
				ResponsePartidoDTO.class);

		int position = intent.getIntExtra("position", 0);

		ActionBar bar = getSupportActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
		// API 11 and later get the regular action bar background; older versions get the compat
		// drawable.
		bar.setBackgroundDrawable(Build.VERSION.SDK_INT >= 11 ? getResources()
				.getDrawable(R.drawable.ab_mimiliga_background) : getResources()
				.getDrawable(R.drawable.ab_mimiliga_background_compat));
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.header_matchcomment, null);
		TextView titleBtn = (TextView) v.findViewById(R.id.textTitle);
		titleBtn.setTypeface(GlobalValues.TYPEFACE.TitleAB(mContext));
		titleBtn.setText(getString(R.string.data_comments_images_photos));
		titleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The caller gets back the page the user ended on, so it can match its own
				// position to it.
				intent.putExtra("position", mPager.getCurrentItem());
				activity.setResult(RESULT_OK, intent);
				activity.finish();
				overridePendingTransition(
						GlobalValues.no_slide_activity_transition_in,
						GlobalValues.no_slide_activity_transition_out);
			}
		});

		nameUser = (TextView) v.findViewById(R.id.text_user);
		nameUser.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		imageUser = (ImageView) v.findViewById(R.id.img_user);

		bar.setCustomView(v);

		mPager = (CustomSwipeViewPager) findViewById(R.id.pager);

		ArrayList<String> imageStrings = new ArrayList<String>();
		// A null photo list leaves imageStrings empty, so the adapter reports zero pages.
		if (response.getFotos() != null) {
			for (FotoDTO fotoDto : response.getFotos()) {
				imageStrings.add(fotoDto.getUrl());
			}
		}
		mAdapter = new MatchCommentsImageZoomFragmentAdapter(
				getSupportFragmentManager(), this, imageStrings,mPager);
		mPager.setAdapter(mAdapter);
		// The start page is set before inicialiceImagesData, which reads getCurrentItem; with
		// position 2 and five photos the counter shows "3/5".
		mPager.setCurrentItem(position);
		// Keeps two pages on each side of the current one alive.
		mPager.setOffscreenPageLimit(2);

		inicialiceImagesData();
		mAdapter.notifyDataSetChanged();

		// Get tracker.
		((MyApp) getApplication()).getTracker(
				MyApp.TrackerName.APP_TRACKER);

	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the result is set here; the default back handling in super then closes the
			// activity.
			Log.v("", "position" + mPager.getCurrentItem());
			Intent intent = new Intent();
			intent.putExtra("position", mPager.getCurrentItem());
			setResult(RESULT_OK, intent);
			overridePendingTransition(
					GlobalValues.no_slide_activity_transition_in,
					GlobalValues.no_slide_activity_transition_out);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button

		case android.R.id.home:
			Log.v("", "position" + mPager.getCurrentItem());
			Intent intent = new Intent();
			intent.putExtra("position", mPager.getCurrentItem());
			setResult(RESULT_OK, intent);
			this.finish();
			overridePendingTransition(
					GlobalValues.no_slide_activity_transition_in,
					GlobalValues.no_slide_activity_transition_out);
			break;

		}
		// Returning true consumes every menu selection, not only Home.
		return true;
	}

	private void inicialiceImagesData() {
		textCounter = (TextView) findViewById(R.id.textCounter);
		textCounter.setTypeface(GlobalValues.TYPEFACE.SlideMenu(mContext));
		// The counter is one-based: page index 0 of 4 displays "1/4".
		textCounter.setText(mPager.getCurrentItem() + 1 + "/"
				+ mAdapter.getCount());

		progressBarImages = (ProgressBar) findViewById(R.id.progressBarImages);

		positiveKarma = (FButton) findViewById(R.id.positiveKarma);
		positiveKarma.setTypeface(GlobalValues.TYPEFACE.SlideMenu(mContext));
		negativeKarma = (FButton) findViewById(R.id.negativeKarma);
		negativeKarma.setTypeface(GlobalValues.TYPEFACE.SlideMenu(mContext));
		isVoting = false;
		final List<FotoDTO> fotos = response.getFotos();
		// Uploader info and vote buttons appear only if there are photos and the current one has
		// an id; otherwise they are hidden.
		if (fotos != null && fotos.size() != 0 && fotos.get(mPager.getCurrentItem()).getIdFoto() != null) {

			nameUser.setVisibility(View.VISIBLE);
			nameUser.setText(""+fotos.get(mPager.getCurrentItem()).getNombreUsuario());
			imageUser.setVisibility(View.VISIBLE);
			// A null or empty avatar URL uses the default profile image; Picasso falls back to the
			// same image while loading and on error.
			if (fotos.get(mPager.getCurrentItem()).getFotoUsuario() != null && !fotos.get(mPager.getCurrentItem()).getFotoUsuario().equals("")) {
				Picasso.with(mContext).load(fotos.get(mPager.getCurrentItem()).getFotoUsuario()).fit().centerCrop().
				placeholder(R.drawable.profile_default).
				error(R.drawable.profile_default).
				into(imageUser);
			} else{
				imageUser.setImageResource(R.drawable.profile_default);
			}
			// A count is appended in parentheses only when it is non-empty: positivo "7" gives the
			// label plus " (7)", while null or "" gives the bare label.
			String mensajePositivo = fotos.get(mPager.getCurrentItem()).getPositivo() != null
					&& !fotos.get(mPager.getCurrentItem()).getPositivo().equals("") ? " ("
					+ fotos.get(mPager.getCurrentItem()).getPositivo() + ")" : "";
			String mensajeNegativo = fotos.get(mPager.getCurrentItem()).getNegativo() != null
					&& !fotos.get(mPager.getCurrentItem()).getNegativo().equals("") ? " ("
					+ fotos.get(mPager.getCurrentItem()).getNegativo() + ")" : "";

			positiveKarma.setText(mContext.getString(R.string.txt_btn_assess_positive)
					+ mensajePositivo);
			negativeKarma.setText(mContext.getString(R.string.txt_btn_assess_negative)
					+ mensajeNegativo);

			positiveKarma.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The session is checked at click time, so the value in preferences when the
					// user taps decides between the dialog and a vote.
					if (prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION)) {
						NoSessionDialog.create(activity);
					}else{
						// "1" marks a positive vote; the negative button passes "0".
						startVotePhotos("1",response);
					}
				}
			});

			negativeKarma.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION)) {
						NoSessionDialog.create(activity);
					}else{
						startVotePhotos("0", response);
					}
				}
			});
		} else {
			positiveKarma.setVisibility(View.GONE);
			negativeKarma.setVisibility(View.GONE);
			nameUser.setVisibility(View.GONE);
			imageUser.setVisibility(View.INVISIBLE);
		}

		// Registered in both branches above, so changing pages always refreshes the counter and
		// reads fotos for the new page.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// Recomputed for each selected page with the same one-based format as the first
				// display.
				textCounter.setText(mPager.getCurrentItem() + 1 + "/"
						+ mAdapter.getCount());

				String mensajePositivo = fotos.get(
						mPager.getCurrentItem()).getPositivo() != null && !fotos.get(
						mPager.getCurrentItem()).getPositivo().equals("") ? " ("
						+ fotos.get(mPager.getCurrentItem()).getPositivo() + ")"
						: "";
				String mensajeNegativo = fotos.get(mPager.getCurrentItem())
						.getNegativo() != null
						&& !fotos.get(mPager.getCurrentItem()).getNegativo()
								.equals("") ? " ("
						+ fotos.get(mPager.getCurrentItem()).getNegativo() + ")"
						: "";
				positiveKarma
						.setText(mContext
								.getString(R.string.txt_btn_assess_positive)
								+ mensajePositivo);
				negativeKarma
						.setText(mContext
								.getString(R.string.txt_btn_assess_negative)
								+ mensajeNegativo);
				// Uploader name and avatar are refreshed with the same fallback rules as the
				// initial display.
				nameUser.setText(""+fotos.get(mPager.getCurrentItem()).getNombreUsuario());
				if (fotos.get(mPager.getCurrentItem()).getFotoUsuario() != null && !fotos.get(mPager.getCurrentItem()).getFotoUsuario().equals("")) {
					Picasso.with(mContext).load(fotos.get(mPager.getCurrentItem()).getFotoUsuario()).fit().centerCrop().
					placeholder(R.drawable.profile_default).
					error(R.drawable.profile_default).
					into(imageUser);
				} else{
					imageUser.setImageResource(R.drawable.profile_default);
				}
			}

		});
	}

	final void startVotePhotos(String voto, ResponsePartidoDTO response) {
		// The field is replaced with the passed response; both button listeners pass the field
		// itself.
		this.response = response;
		if (!isVoting) {
			isVoting = true;
			progressBarImages.setVisibility(View.VISIBLE);
			LigaDTO.TiposLigaConstantesDTO tipo;
			// The match type comes from getT() when it is non-null and from getTipo() otherwise.
			String typeMatch = response.getPartido().getT() != null ? response
					.getPartido().getT() : response.getPartido().getTipo();
			// Only an exact match with MODESTO's field value picks MODESTO; any other type string
			// is treated as BASE.
			if (typeMatch.equals(LigaDTO.TiposLigaConstantesDTO.MODESTO.getCampo())) {
				tipo = LigaDTO.TiposLigaConstantesDTO.MODESTO;
			} else {
				tipo = LigaDTO.TiposLigaConstantesDTO.BASE;
			}
			// The vote targets the photo on the current page, and its id is sent as a string.
			VotePhotoAsyncTask task = new VotePhotoAsyncTask(activity, String
					.valueOf(response.getFotos().get(mPager.getCurrentItem())
							.getIdFoto()), voto, tipo);

			task.execute();
		}
	}

	public void endVotePhotos() {
		// Hides the spinner and clears isVoting, so the next click can start another vote.
		progressBarImages.setVisibility(View.GONE);
		isVoting = false;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}
}
