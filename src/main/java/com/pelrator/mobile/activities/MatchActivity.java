/*
 * Shows one match on a portrait-only screen: a collapsing header with both team shields and the
 * score, a photo pager, and a tabbed content pager. onCreate resets shared preference keys, builds
 * the views, and starts MatchInfoAsyncTask. putHeaderValues, putImagesFragmentData and
 * putCommentsFragmentData then fill the screen, and closeProgressBar or closeProgressBarError pick
 * the final state. Tab lists report their scroll through onScroll, which moves the header and
 * drives setTitleAlpha and the interpolate methods that shrink the shields and score toward the
 * action bar icon. Later edits are passed to other screens through the "pelrator" preferences
 * written by returnUpdatedMatch and returnUpdatedDay.
 */
package com.pelrator.mobile.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.Gson;
import com.nineoldandroids.view.ViewHelper;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MyApp.TrackerName;
import com.pelrator.mobile.adapters.MatchCommentsFragmentAdapter;
import com.pelrator.mobile.adapters.MatchFragmentAdapter;
import com.pelrator.mobile.asynctask.partido.MatchInfoAsyncTask;
import com.pelrator.mobile.asynctask.partido.RefreshMatchAsyncTask;
import com.pelrator.mobile.dialogs.DialogPartidoAplazado;
import com.pelrator.mobile.dialogs.DialogResultadoAlternativo;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.equipo.EquipoDTO;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.model.liga.JornadaDTO;
import com.pelrator.mobile.model.liga.PartidoDTO.EstadoPartidoDTO;
import com.pelrator.mobile.model.partido.FotoDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;
import com.pelrator.mobile.utils.ActionBarDimen;
import com.pelrator.mobile.utils.AlphaForegroundColorSpan;
import com.pelrator.mobile.utils.DialogSubirGol;
import com.pelrator.mobile.utils.DialogSubirResultado;
import com.pelrator.mobile.utils.ScrollTabHolder;
import com.pelrator.mobile.utils.ShareIntent;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;

public class MatchActivity extends LocalBroadCastSliderActivity implements OnPageChangeListener, ScrollTabHolder {

	/**
	 * Last alpha given to the menu icons; it is saved and restored with the instance state and
	 * re-applied in onResume so the icons keep the faded look.
	 */
	private float alphaDrawables = 1; 

	/**
	 * Points to the most recently created instance, so static entry points such as reloadMatchData
	 * and the async tasks can reach it.
	 */
	public static MatchActivity activity;

	private TextView localTeamName;
	private TextView visitorTeamName;
	private TextView matchDate;
	private TextView matchResult;
	private TextView matchResultIsAllRight;
	private TextView matchIsFinish;
	/**
	 * True once a played match has a result shown. It is passed to DialogSubirResultado and kept
	 * across instance state.
	 */
	public  Boolean isMatchResultAllRight = false;
	/**
	 * Starts from the openGoals extra and is forced to true by putHeaderValues for matches in
	 * play. putCommentsFragmentData reads it to open the third tab.
	 */
	public  Boolean openGoals = false;


	private ProgressDialog matchInfoProgDial;	

	/**
	 * Static so the static reloadMatchData path and the inner click listeners share the same
	 * context as the last created instance.
	 */
	static Context mContext;
	private TypedValue mTypedValue = new TypedValue();
	/**
	 * Zero means not resolved yet; getActionBarHeight caches the resolved size here.
	 */
	private int mActionBarHeight;
	private SpannableString mSpannableString;
	private AlphaForegroundColorSpan mAlphaForegroundColorSpan;
	private SharedPreferences prefs;

	/**
	 * Photo pager. inicialiceImagesData looks it up, and it must be set before
	 * putImagesFragmentData or onActivityResult use it.
	 */
	ViewPager mPagerImages;
	private ViewPager mPagerComments;

	private static AccelerateDecelerateInterpolator sSmoothInterpolator = new AccelerateDecelerateInterpolator();
	/**
	 * Scratch rectangles reused by every interpolate call, so each call overwrites both before
	 * reading them and no allocation happens per scroll event.
	 */
	private RectF mRect1 = new RectF();
	private RectF mRect2 = new RectF();
	private Drawable reultbackground;

	/**
	 * Last match payload received. Photo zoom, sharing, state saving and the result dialogs all
	 * read it, so it is replaced on every load or refresh.
	 */
	private ResponsePartidoDTO responsePartidoDTO;

	TextView textCounter;
	MatchCommentsFragmentAdapter mAdapterImages;

	private ActionBar ab;

	private Menu menu;

	/**
	 * Photo index to return to after the zoom screen or a refresh; set by onClickPhotoMatch and by
	 * onActivityResult.
	 */
	public int returnPosition;

	/**
	 * Set by alphaActionBarIcon when the icon alpha falls below 0.4; while true,
	 * onMenuItemSelected ignores every tap.
	 */
	private Boolean areABIconsHidden = false;

	/**
	 * Static flag set to false in onResume and back to true in onStop, so it reflects whether any
	 * instance of this screen is visible.
	 */
	public static Boolean inBackground = true;
	/**
	 * Static; true when the screen was opened with the fromNotification extra or reloaded through
	 * reloadMatchData, and it gates the interstitial helpers.
	 */
	private static Boolean isNotification = false;

	private TextView tvab;

	/**
	 * Static match id taken from the idMatch extra (0 when absent); the refresh button reuses it.
	 */
	public static Integer idMatch = null; 


	// UI Progressbar
	public Boolean isProgressBarVisible = false;

	// Responsive
	private int mMinHeaderTranslation;
	/**
	 * Together with the action bar height this gives mMinHeaderTranslation, the most negative
	 * offset the header may move, e.g. min height 200 px and bar 56 px give -144 px.
	 */
	private int mMinHeaderHeight;
	private int mHeaderHeight;
	private MatchFragmentAdapter mAdapterComments;
	private Drawable mAbDrawable;

	private RelativeLayout   relativeAB;
	private View             greyBack;	
	private FrameLayout       relativeHeader;
	private RelativeLayout   relativeSubheader;
	private RelativeLayout   relativeImages;
	private RelativeLayout   relativeVote;
	private RelativeLayout   relativeImageFullScreen;

	private Drawable shadowViewDrawable;
	
	/**
	 * Spinner, retry panel and main content are static so reloadMatchData can switch between
	 * loading, error and content states without an instance reference.
	 */
	static RelativeLayout   relativeRefresh;
	static RelativeLayout   mainLayout;
	static ProgressBar      progressBar;
	
	/**
	 * Header progress as set by setTitleAlpha: 1 when fully expanded, 0 when collapsed under the
	 * action bar.
	 */
	public float mainActivityAlpha = 1;

	// Animacion para la PROGRESS BAR DE REFRESH
	public static MenuItem refreshMenuItem;

	private Drawable btnMatchGolDrawable;
	private Drawable golSepartorDrawable;

	/**
	 * Picks the FG4 colour for the message under the score in setTitleAlpha; putHeaderValues sets
	 * it per match state.
	 */
	public Boolean changeColorText = false;
	/**
	 * Picks the FG4 colour for the score text in setTitleAlpha; set for matches pending a vote.
	 */
	public Boolean changeColorTextResult = false;
	/**
	 * Picks the lower date and status text alpha (70 instead of 90 of 255) in setTitleAlpha; true
	 * only for published matches.
	 */
	public Boolean changeColorTextData = false;



	private void adReq(Boolean isAppResumed){
		isAppResumed.booleanValue();
	}

	public void displayInterstitial() {

		Log.v("***** displayInterstitial() *****","CountDownTimer");
	}

	/**
	 * Builds the screen and starts the first load. Only in portrait are the views, the action bar
	 * title and the load task set up, so the other methods depend on that branch having run.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the task is relaunched from recents, the login screen is started and this instance
		// finishes.
		if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)!=0) {
			Intent intent = new Intent(MatchActivity.this, LoginActivity.class);                     
			startActivity(intent);
			finish();
			overridePendingTransition(GlobalValues.transicion1_in, GlobalValues.transicion1_out);
		}

		// Window features must be requested before setContentView, so these two calls come first.
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);  
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		// Clears the hand-off keys so nothing from a previous match looks changed until
		// returnUpdatedMatch or returnUpdatedDay writes them again.
		prefs = getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putBoolean("hasChanged", false);
		editor.putBoolean("returnDay", false);
		editor.putString("match", "");
		editor.putString("day", "");
		editor.commit();	

		setContentView(R.layout.match_screen);

		mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.match_header_min_height);
		mHeaderHeight    = getResources().getDimensionPixelSize(R.dimen.match_header_height);
		// Example: a 200 px minimum header with a 56 px action bar gives -144, so the header can
		// slide up at most 144 px.
		mMinHeaderTranslation = -mMinHeaderHeight + getActionBarHeight();

		mAlphaForegroundColorSpan = new AlphaForegroundColorSpan(Color.WHITE);
		mSpannableString          = new SpannableString(getString(R.string.title_activity_border));

		// mutate() gives these drawables their own state, so later setAlpha calls fade only this
		// screen's copies.
		mAbDrawable          = getResources().getDrawable(GlobalValues.ACTIONBAR_BACKGROUND).mutate();
		btnMatchGolDrawable  = getResources().getDrawable(R.drawable.gol_article).mutate();
		golSepartorDrawable  = new ColorDrawable(Color.parseColor("#2D4704"));



		mContext = this;

		activity = this;




		// Solo se monta la pantalla en modo vertical
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			Log.v("","goes oncreate");

			// A custom title view replaces the default title so setTitleAlpha can fade it through
			// a span.
			ab = getSupportActionBar();
			ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM|ActionBar.DISPLAY_SHOW_HOME); 
			ab.setDisplayHomeAsUpEnabled(true);

			View titleView = getLayoutInflater().inflate(R.layout.title_bar, null); 

			tvab = (TextView)titleView.findViewById(R.id.textViewab); 
			tvab.setTypeface(GlobalValues.TYPEFACE.TitleAB(mContext));
			tvab.setText(getString(R.string.title_activity_border)); 
			ab.setIcon(GlobalValues.ab_match);
			ab.setCustomView(titleView); 


			Intent intent      = getIntent();
			idMatch        	   = intent.getIntExtra("idMatch", 0);
			// Type "m" selects MODESTO and anything else BASE; the tipoMatch extra must be
			// present, because a missing one leaves null and equals then throws.
			final TiposLigaConstantesDTO  dto = (intent.getStringExtra("tipoMatch").equals("m")) ? TiposLigaConstantesDTO.MODESTO : TiposLigaConstantesDTO.BASE;
			// A true extra here later makes putCommentsFragmentData open the third tab.
			openGoals          = intent.getBooleanExtra("openGoals", false);
			relativeHeader     = (FrameLayout)findViewById(R.id.relativeHeader);
			relativeImages     = (RelativeLayout)findViewById(R.id.relativeImages);

			mPagerComments     = (ViewPager)     findViewById(R.id.mainContent);
			mainLayout         = (RelativeLayout)findViewById(R.id.mainLayout);
			// Content stays hidden and the spinner shows until closeProgressBar or
			// closeProgressBarError is called.
			mainLayout.setVisibility(View.GONE);

			progressBar        = (ProgressBar)   findViewById(R.id.progressBar1);
			relativeRefresh    = (RelativeLayout)findViewById(R.id.relativeNoRed);
			Button btnRefresh  = (Button)        findViewById(R.id.btnrefresh);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar_moscullo_rojo));
			relativeRefresh.setVisibility(View.GONE);

			relativeSubheader  = (RelativeLayout)findViewById(R.id.relativeTitleContent);
			relativeAB         = (RelativeLayout)findViewById(R.id.theGridTop);
			greyBack           = (View)  findViewById(R.id.greyBack);
			relativeVote       = (RelativeLayout)findViewById(R.id.layoutPhotos);

			shadowViewDrawable = getResources().getDrawable(R.drawable.shadow_bottom).mutate();
			reultbackground = getResources().getDrawable(R.drawable.subheader_rects_marker) .mutate(); 
			

			// Vistas del scroll de fotos
			inicialiceImagesData();


			// Records whether the launch came from a notification, which gates the interstitial
			// helpers.
			if(getIntent().getExtras() != null){
				isNotification = getIntent().getExtras().getBoolean("fromNotification");
			}else{
				isNotification = false;
			}

			/* Cargar los datos del LAYOUT */
			MatchInfoAsyncTask miasync = new MatchInfoAsyncTask(this, idMatch, dto);
			// Starts the asynchronous load of the match for idMatch and the league type chosen
			// above.
			miasync.execute();			


			// Refresh Listener
			btnRefresh.setOnClickListener(new OnClickListener(){
				// Retry puts the screen back into the loading state and starts a fresh load with
				// the same id and type.
				@Override
				public void onClick(View v) {						
					progressBar.setVisibility(View.VISIBLE);
					mainLayout.setVisibility(View.GONE);
					relativeRefresh.setVisibility(View.GONE);
					MatchInfoAsyncTask miasync = new MatchInfoAsyncTask(activity, idMatch, dto);
					miasync.execute();
				}
			});
		}

		((MyApp)getApplication()).getTracker(TrackerName.APP_TRACKER);
	}


	/**
	 * A new intent for this screen is re-launched as a fresh start and this instance finishes, so
	 * the new match always goes through onCreate.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		startActivity(intent);
		finish(); 
	}


	/**
	 * Restores what onSaveInstanceState wrote; the match comes back from its Gson JSON form.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {		
		super.onRestoreInstanceState(savedInstanceState);

		// Gson writes a null payload as "null" and reads it back as null, so a screen saved before
		// loading restores a null match.
		responsePartidoDTO = new Gson().fromJson(savedInstanceState.getString("responsePartido"), ResponsePartidoDTO.class);
		isMatchResultAllRight = savedInstanceState.getBoolean("isMatchResultAllRight");
		returnPosition = savedInstanceState.getInt("returnPosition", 0);
		alphaDrawables = savedInstanceState.getFloat("alphaDrawables", 1);
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The match is stored as a Gson JSON string because the Bundle holds no custom object
		// here.
		outState.putString("responsePartido", new Gson().toJson(responsePartidoDTO));
		outState.putBoolean("isMatchResultAllRight", isMatchResultAllRight);
		outState.putInt("returnPosition", returnPosition);
		outState.putFloat("alphaDrawables", alphaDrawables);
	}


	/**
	 * Handles the return from the photo zoom screen started by onClickPhotoMatch with request code
	 * 1.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == 1) {
			if(resultCode == Activity.RESULT_OK){    	        

				// Pos actual donde esta la foto
				returnPosition = data.getExtras().getInt("position", 0); 

				// Hacer el set de la nueva posicion al viewpager de fotos
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					// Jumps to the photo the user last viewed in zoom without the scroll
					// animation, and only when a photo adapter exists.
					if(mAdapterImages != null){
						mPagerImages.setCurrentItem(returnPosition, false);
					}
				}
			}
		}	
	}


	// OnConfigurationChanged
	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}


	/**
	 * Opens the zoom screen with the whole match as JSON and the tapped index; the result comes
	 * back through onActivityResult.
	 */
	public void onClickPhotoMatch(int position){	

		Intent j       = new Intent(mContext, MatchCommentPhotoZoomActivity.class);
		String partido = new Gson().toJson(responsePartidoDTO);
		j.putExtra("response", partido);
		j.putExtra("position", position);
		startActivityForResult(j, 1); 
		overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);

		// Remembered in case the zoom screen returns without a position.
		returnPosition = position;	

	}


	// Altura de la ActionBar, calculada una sola vez
	public int getActionBarHeight() {

		// Because 0 marks the cache as empty, a theme whose bar size resolves to 0 makes each call
		// resolve again.
		if (mActionBarHeight != 0) {
			return mActionBarHeight; 
		}
		getTheme().resolveAttribute(R.attr.actionBarSize, mTypedValue, true);
		mActionBarHeight = TypedValue.complexToDimensionPixelSize(mTypedValue.data, getResources().getDisplayMetrics());

		return mActionBarHeight;
	}


	/**
	 * Estimates the scroll offset of a list from its first visible child, counting the header
	 * height once the first row is off screen.
	 */
	public int getScrollY(AbsListView view) {
		View c = view.getChildAt(0);
		if (null == c)
			return 0;

		int firstVisiblePosition = view.getFirstVisiblePosition();
		int top = c.getTop();

		int headerHeight = 0;
		if (firstVisiblePosition >= 1) 
			headerHeight = mHeaderHeight;

		// Example: first visible position 2, row height 100 px, top -30 px, header 300 px gives 30
		// + 200 + 300 = 530.
		return -top + firstVisiblePosition * c.getHeight() + headerHeight;
	}




	/**
	 * The activity only drives the header; these ScrollTabHolder callbacks are empty and report a
	 * list height of 0.
	 */
	@Override
	public void adjustScroll(int scrollHeight) {
	}

	@Override
	public int getListElementsHeight() {
		return 0;
	}



	/**
	 * Puts the header back at its rest position and runs the shield and score interpolation at
	 * full progress, returning the header height.
	 */
	public int getIniHeaderHeight() {

		if (Build.VERSION.SDK_INT >= 11) {
			ViewHelper.setTranslationY(relativeHeader, 0);
		} else {
			RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) relativeHeader.getLayoutParams());
			lp.bottomMargin = 0;
			lp.topMargin    = 0;
			relativeHeader.setLayoutParams(lp);
			relativeHeader.requestLayout();
		}

		// getInterpolation(1) is 1, so the views get the scale and offsets for progress 1.
		interpolateLocal((ImageView) findViewById(R.id.localHomeShield), getActionBarIconView(), sSmoothInterpolator.getInterpolation(1));
		interpolateVisitor((ImageView) findViewById(R.id.visitorHomeShield), getActionBarIconView(), sSmoothInterpolator.getInterpolation(1));
		interpolateGoals((TextView) findViewById(R.id.goalsMatchResult), getActionBarIconView(), sSmoothInterpolator.getInterpolation(1));

		// clamp(2, 0, 1) is 1, so this sets the header alpha to 0.
		setTitleAlpha(1 - clamp(2, 0, 1));

		return relativeHeader.getHeight();
	}



	// Clamp function returns a value between a minimum and maximum value.
	public static float clamp(float value, float max, float min) {
		// The second argument is the lower bound and the third the upper: clamp(2, 0, 1) =
		// max(min(2, 1), 0) = 1.
		return Math.max(Math.min(value, min), max);
	}


	@Override
	public void initScroll(int scrollHeight) {
	}



	/**
	 * Called by the tab lists while they scroll; it moves the header and turns the move into a
	 * progress value from 0 to 1.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int scrollHeight) {
		// The last argument is compared with the comments pager's current page, so only the
		// visible tab moves the header; -1 skips the check.
		if (mPagerComments.getCurrentItem() == scrollHeight || scrollHeight == -1) {

			int scrollYInter;

			if(mPagerComments.getCurrentItem() == -1){				
				scrollYInter = 0;
			} else {
				scrollYInter = getScrollY(view);
			}

			int scrollY = (scrollYInter);
			float interpolatedRel;
			// From API 11 the header is moved by translation, capped at mMinHeaderTranslation.
			// Example: scrollY 72 with a cap of -144 gives -72, so progress is -72 / -144 = 0.5.
			if (Build.VERSION.SDK_INT >= 11) {
				ViewHelper.setTranslationY(relativeHeader, Math.max(-scrollY, mMinHeaderTranslation));
				float headerTranslation = ViewHelper.getTranslationY(relativeHeader);
				interpolatedRel = clamp(headerTranslation / mMinHeaderTranslation, 0, 1);
			} else {

				// Older versions move the header with equal top and bottom margins, but only once
				// it has been laid out (width above 0).
				if (relativeHeader.getWidth() > 0) {
					RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) relativeHeader.getLayoutParams());
					lp.bottomMargin = Math.max(-scrollY, mMinHeaderTranslation);
					lp.topMargin    = Math.max(-scrollY, mMinHeaderTranslation);
					relativeHeader.setLayoutParams(lp);
					relativeHeader.requestLayout();
				}
				// clampOldApi(72, -144) also gives 0.5, matching the translation path.
				interpolatedRel = clampOldApi(scrollY, mMinHeaderTranslation);
			}		

			interpolateLocal((ImageView) findViewById(R.id.localHomeShield), getActionBarIconView(), sSmoothInterpolator.getInterpolation(interpolatedRel));
			interpolateVisitor((ImageView) findViewById(R.id.visitorHomeShield), getActionBarIconView(), sSmoothInterpolator.getInterpolation(interpolatedRel));
			interpolateGoals((TextView) findViewById(R.id.goalsMatchResult), getActionBarIconView(), sSmoothInterpolator.getInterpolation(interpolatedRel));

			// The title fades twice as fast as the header moves: progress 0.5 gives 1 - clamp(1,
			// 0, 1) = 0, fully faded.
			setTitleAlpha(1 - clamp(interpolatedRel * 2, 0, 1));

		}
	}




	/**
	 * Moves the local shield toward the action bar icon. Scale grows linearly from 1 to the ratio
	 * of the icon rect to the shield rect as progress goes from 0 to 1.
	 */
	private void interpolateLocal(View v1, View v2, float interpolatedRel) {

		getOnScreenRect(mRect1, v1);
		getOnScreenRect(mRect2, v2);

		float mTranslationYKitKat = 0;
		if (Build.VERSION.SDK_INT < 11) {
			RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) relativeHeader.getLayoutParams());
			mTranslationYKitKat =  lp.topMargin;
		}


		float scaleX           = 1;
		float scaleY           = 1;
		// A zero-sized shield (not laid out yet) keeps scale 1 to avoid dividing by zero.
		if (mRect1.width() != 0 && mRect1.height() != 0) {
			scaleX           = 1 + (mRect2.width() / mRect1.width() - 1) * interpolatedRel;
			scaleY           = 1 + (mRect2.height() / mRect1.height() - 1) * interpolatedRel;
		}

		// getWidth() / 3 is integer division. On a 720 px screen the shield moves 0.5 * 240 = 120
		// px right at full progress.
		float translationX     = 0.5f * (getWidth() / 3 * interpolatedRel);
		// Half of the difference of the two top+bottom sums is the gap between the two centres;
		// the action bar height and, before API 11, the header margin are subtracted from it.
		float translationY     = 0.5f * ((mRect2.top + mRect2.bottom - getActionBarHeight() * 2 - mRect1.top - mRect1.bottom - 2.0f * mTranslationYKitKat) * interpolatedRel);

		executeInterpolate(v1, scaleX, scaleY, translationX, translationY);

	}



	/**
	 * Same geometry as interpolateLocal, but the horizontal move is negated so the visitor shield
	 * slides left toward the centre.
	 */
	private void interpolateVisitor(View v1, View v2, float interpolatedRel) {

		getOnScreenRect(mRect1, v1);		
		getOnScreenRect(mRect2, v2);

		float mTranslationYKitKat = 0;
		if (Build.VERSION.SDK_INT < 11) 
		{
			RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) relativeHeader.getLayoutParams());
			mTranslationYKitKat =  lp.topMargin;
		}


		float scaleX           = 1;
		float scaleY           = 1;
		if (mRect1.width() != 0 && mRect1.height() != 0) {
			scaleX           = 1 + (mRect2.width() / mRect1.width() - 1) * interpolatedRel;
			scaleY           = 1 + (mRect2.height() / mRect1.height() - 1) * interpolatedRel;
		}

		float translationX     = 0.5f * (getWidth() / 3 * interpolatedRel);
		float translationY     = 0.5f * ((mRect2.top + mRect2.bottom - getActionBarHeight() * 2 - mRect1.top - mRect1.bottom - 2.0f * mTranslationYKitKat) * interpolatedRel);

		translationX     = -translationX;


		executeInterpolate(v1, scaleX, scaleY, translationX, translationY);

	}


	/**
	 * Moves the score toward the icon position only vertically; the height ratio alone gives the
	 * scale, so the text shrinks evenly.
	 */
	private void interpolateGoals(View v1, View v2, float interpolatedRel) {

		getOnScreenRect(mRect1, v1);
		getOnScreenRect(mRect2, v2);

		float mTranslationYKitKat = 0;
		if (Build.VERSION.SDK_INT < 11) {
			RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) relativeHeader.getLayoutParams());
			mTranslationYKitKat =  lp.topMargin;
		}


		float scaleY           = 1;
		// Skips scaling while the score has no measured height.
		if (mRect1.height() != 0) {
			scaleY           = 1 + (mRect2.height() / mRect1.height() - 1) * interpolatedRel;
		}

		float translationX     = 0;
		float translationY     = 0.5f * ((mRect2.top + mRect2.bottom - getActionBarHeight() * 2 - mRect1.top - mRect1.bottom - 2.0f * mTranslationYKitKat) * interpolatedRel);

		// El marcador escala igual en ambos ejes
		executeInterpolate(v1, scaleY, scaleY, translationX, translationY);
	}




	/**
	 * Applies one scale and offset set to a view through ViewHelper so older platforms get the
	 * same calls.
	 */
	private void executeInterpolate(View v1, float scaleX, float scaleY, float translationX, float translationY){

		ViewHelper.setTranslationX(v1, translationX);
		ViewHelper.setScaleY(v1, scaleY);

		// Below API 11 both axes use scaleY.
		if (Build.VERSION.SDK_INT < 11) {
			ViewHelper.setTranslationY(v1, translationY);
			ViewHelper.setScaleX(v1, scaleY);			
		} else {
			// From API 11 the header's own translation is subtracted, because the child already
			// moves with its parent and would otherwise be offset twice.
			float mTranslationY = ViewHelper.getTranslationY(relativeHeader);
			ViewHelper.setTranslationY(v1, translationY - mTranslationY);
			ViewHelper.setScaleX(v1, scaleX);

		}

	}


	/**
	 * The home icon view is looked up only from API 11; below that null is returned and
	 * getOnScreenRect falls back to fixed dimensions.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private ImageView getActionBarIconView() {
		if (Build.VERSION.SDK_INT >= 11) {
			return (ImageView) findViewById(android.R.id.home);
		}
		return null;
	}


	/**
	 * Screen width in pixels: Display.getSize above API 13, the older getWidth otherwise.
	 */
	@SuppressLint("NewApi")
	private int getWidth() {
		int columns;  
		if (Build.VERSION.SDK_INT > 13) {
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			columns = size.x;
			int height = size.y;
		} else {
			Display display = getWindowManager().getDefaultDisplay(); 
			columns = display.getWidth(); 
			int height = display.getHeight(); 
		}
		return columns;
	}


	/**
	 * Fills the given rect with the view's bounds in its parent, or with a rect built from
	 * ActionBarDimen values when the view is null, so the interpolation always has a target.
	 */
	private RectF getOnScreenRect(RectF rect, View view) {

		if(view == null){

			rect.set(ActionBarDimen.getABIconDim(2, mContext), 
					ActionBarDimen.getABIconDim(3, mContext), 
					ActionBarDimen.getABIconDim(1, mContext)+ActionBarDimen.getABIconDim(2, mContext), 
					ActionBarDimen.getABIconDim(2, mContext)+ActionBarDimen.getABIconDim(1, mContext));

			return rect;


		} else{

			rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

			return rect;

		}

	}


	// SCROLL

	public static float clampOldApi(float value, float max) {
		// This reduces to -value / max. With max -144 and value 72 it gives 0.5; the result is
		// capped at 1 but has no lower bound.
		float correspondingAlpha = -(1 - ((max - value) / max));
		return Math.min(1, correspondingAlpha);        
	}


	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		
	}

	/**
	 * When the user switches tabs, the newly shown tab's list is lined up with where the header
	 * currently sits.
	 */
	@Override
	public void onPageSelected(int arg0) {

		ScrollTabHolder cabeza;	

		// Page 0 is the info fragment, page 1 the comments fragment, any other page the events
		// fragment.
		if (arg0 == 0) {
			cabeza = mAdapterComments.getMatchInfoFragment();
		} else if(arg0 == 1){
			cabeza = mAdapterComments.getMatchCommentsFragment();
		} else{
			cabeza = mAdapterComments.getMatchEventsFragment();
		}


		if (cabeza != null) {

			// Short lists that fit in the pager height minus the photo area and twice a
			// dp-converted ActionBarDimen value get initScroll; longer ones follow the current
			// header offset.
			if (cabeza.getListElementsHeight() <= (  mPagerComments.getHeight()-relativeImages.getHeight() - (2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ActionBarDimen.getABIconDim(1, mContext), getResources().getDisplayMetrics()) ) )) {
				cabeza.initScroll(relativeHeader.getHeight());
			} else {
				if (Build.VERSION.SDK_INT >= 11) {
					// The visible header height is its height plus its negative translation; e.g.
					// 400 px header at -144 gives adjustScroll(256).
					cabeza.adjustScroll((int) (relativeHeader.getHeight() + ViewHelper.getTranslationY(relativeHeader)));
				} else {
					int pos = relativeHeader.getHeight();
					RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) relativeHeader.getLayoutParams());
					cabeza.adjustScroll(pos + lp.topMargin);
				}


			}

		}
	}



	@Override
	public void onPageScrollStateChanged(int arg0) {
		
		
	}


	/**
	 * Keeps the menu so setTitleAlpha can swap faded icons, and the refresh item so refresh tasks
	 * can animate it.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		this.menu = menu;
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.activity_match, menu);

		refreshMenuItem = menu.findItem(R.id.refresh); //get the refresh menu item

		return true;
	}


	/*
	 * Overrides main menu items. Here we handle clicking in either our own
	 * refresh button or indeterminate progress bar. 
	 */

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// While the icons are faded below 0.4 alpha, taps on them are swallowed.
		if(areABIconsHidden){
			return true;
		}

		switch (item.getItemId()){
		case R.id.refresh:

			// No second refresh starts while the progress indicator is showing.
			if(!isProgressBarVisible){


				// Refresh reads its ids from the launching intent, so the idLeague extra defaults
				// to 0 when absent.
				TiposLigaConstantesDTO tipo = getIntent().getStringExtra("tipoMatch").equals("m") ? TiposLigaConstantesDTO.MODESTO : TiposLigaConstantesDTO.BASE;

				// ACTUALIZAR PARTIDO
				RefreshMatchAsyncTask mrmasync = new RefreshMatchAsyncTask(activity, getIntent().getIntExtra("idMatch", 0), getIntent().getIntExtra("idLeague", 0), tipo, refreshMenuItem);
				// RefreshMatchAsyncTask receives refreshMenuItem so it can animate the refresh
				// item.
				mrmasync.execute();

			}

			return true;

		case R.id.menu_share:
			
			// Sharing needs a loaded match; before the first load this item does nothing.
			if(responsePartidoDTO != null && responsePartidoDTO.getPartido() != null){
				startActivity(Intent.createChooser(ShareIntent.createMatchIntent(mContext, responsePartidoDTO.getPartido().getNombreEquipoLocal(), responsePartidoDTO.getPartido().getNombreEquipoVisitante(), responsePartidoDTO.getPartido().getNombreEnlace(), responsePartidoDTO.getPartido().getUrlEnlace()), getString(R.string.accionShare)));
			}
			
			return true;

		case R.id.menu_people_list:

			// Opens the main screen and broadcasts "self-finish" locally so receivers registered
			// for that action can close.
			Intent mainIntent = new Intent(MatchActivity.this, MainActivity.class);
			startActivity(mainIntent);
			Intent intent = new Intent("self-finish");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			overridePendingTransition(GlobalValues.transicion1_in, GlobalValues.transicion1_out);

			return true;

		// Up navigation behaves exactly like the back key in onKeyDown.
		case android.R.id.home:
			// app icon in action bar clicked; go home

			// Saber  si  el partido pertenecia a una notificacion
			if(getIntent().getBooleanExtra("fromNotification", false)){

				// A match opened from a notification rebuilds the task with the main screen as its
				// only activity.
				Intent momain = new Intent(Intent.ACTION_MAIN);
				momain.setClass(mContext, MainActivity.class);
				momain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); 
				startActivity(momain);
				finish();
				overridePendingTransition(GlobalValues.transicion1_in, GlobalValues.transicion1_out);

				// Flags in shared preferences for screens that read them after this notification
				// exit.
				Editor editor = prefs.edit();
				editor.putBoolean("notificationPops", true);
				editor.putBoolean("isAllBeingClosed", false);
				editor.commit();	



			} else{//Saber donde termino el main

				// Otherwise the main screen is reopened first only when the preference says it
				// started this screen.
				if(prefs.getString("activityfather", "").equals("MainActivity")){
					Intent ret = new Intent(this, MainActivity.class);
					startActivity(ret);
				}


				finish();
				overridePendingTransition(GlobalValues.transicion1_in, GlobalValues.transicion1_out);

			}      




			return true;

		}
		return true;
	}

	/**
	 * Back mirrors the home branch of onMenuItemSelected and returns true, so the default back
	 * handling never runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) 
		{
			// Saber  si  el partido pertenecia a una notificacion
			if(getIntent().getBooleanExtra("fromNotification", false)){

				Intent momain = new Intent(Intent.ACTION_MAIN);
				momain.setClass(mContext, MainActivity.class);
				momain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); 
				startActivity(momain); 
				finish();
				overridePendingTransition(GlobalValues.transicion1_in, GlobalValues.transicion1_out);

				Editor editor = prefs.edit();
				editor.putBoolean("notificationPops", true);
				editor.putBoolean("isAllBeingClosed", false);
				editor.commit();			


			} else{//Saber donde termino el main

				if(prefs.getString("activityfather", "").equals("MainActivity")){
					Intent ret = new Intent(this, MainActivity.class);
					startActivity(ret);
				}


				finish();
				overridePendingTransition(GlobalValues.transicion1_in, GlobalValues.transicion1_out);

			}       		

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onResume() {
		super.onResume();		
		inBackground = false; 
		setSupportProgressBarIndeterminateVisibility(false);		

		// Re-applies the saved icon alpha to the three selector drawables after the screen comes
		// back.
		getResources().getDrawable(R.drawable.ab_back_selector).setAlpha((int) (alphaDrawables * 255));
		getResources().getDrawable(R.drawable.ab_home_selector).setAlpha((int) (alphaDrawables * 255));
		getResources().getDrawable(R.drawable.ab_share_selector).setAlpha((int) (alphaDrawables * 255));
	}


	/**
	 * Reports the stop to Google Analytics, paired with reportActivityStart in onStart, and marks
	 * the screen as in background.
	 */
	@Override
	public void onStop() {
		
		Log.v("***** MACH_ACTIVITY : onStop *****", "--- TRACK_GOOGLE_ANALITICS -----");
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		
		inBackground = true;
		super.onStop();
	}
	

	// On start
	@Override
	public void onStart() {
		super.onStart();  
		Log.v("***** MACH_ACTIVITY : onStart *****", "--- TRACK_GOOGLE_ANALITICS -----");
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	// On onDestroy
	@Override
	public void onDestroy() {
		// Dismisses the progress dialog if one is held, so no dialog outlives the activity window.
		super.onDestroy();	
		if(matchInfoProgDial != null){
			matchInfoProgDial.dismiss();	
		}
	}



	/**
	 * Hands an edited match back through preferences: hasChanged true, returnDay false, and the
	 * match as JSON under "match".
	 */
	public void returnUpdatedMatch(PartidoEquipoDTO partido){

		Editor editor = prefs.edit();
		editor.putBoolean("hasChanged", true);
		editor.putBoolean("returnDay", false);
		editor.putBoolean("isFromMatch", true);
		editor.putString("match", new Gson().toJson(partido));
		editor.commit();	

		Log.v("", "returnUpdatedMatch");

	}	



	/**
	 * Same hand-off as returnUpdatedMatch, but returnDay true tells the reader to take the round
	 * from "day".
	 */
	public void returnUpdatedDay(JornadaDTO jornada){

		Editor editor = prefs.edit();
		editor.putBoolean("hasChanged", true);
		editor.putBoolean("returnDay", true);
		editor.putBoolean("isFromMatch", true);
		editor.putString("day", new Gson().toJson(jornada)); 
		editor.commit();	

	}



	//Primera foto match
	public void putImagesFragmentData(ResponsePartidoDTO responsePartidoDTOS, Boolean isNew, Boolean promEq){

		// Stored first, because the zoom screen and putRandomPhoto read the latest match.
		responsePartidoDTO = responsePartidoDTOS;

		// The photo list must be an ArrayList; any other List type fails this cast.
		ArrayList<FotoDTO> fotos = (ArrayList<FotoDTO>) responsePartidoDTOS.getFotos();

		// isNew true always rebuilds the adapter; otherwise a rebuild happens only when photos
		// were added.
		Boolean seLlenoAdapter = isNew;

		// DETERMINAR SI SE RECREA EL ADAPTADOR O NO
		if(!isNew){
			// Example: adapter with 3 pages and 5 photos → rebuild; with 3 and 3 the pager keeps
			// its adapter and page.
			if(mAdapterImages != null && fotos.size() > mAdapterImages.getCount()){		
				seLlenoAdapter = true;

			}
		}

		// RECREAR EL ADAPTADOR
		if( mAdapterImages == null || seLlenoAdapter){
			// A rebuild always returns to the first photo, so the counter starts at "1/N".
			mAdapterImages = new MatchCommentsFragmentAdapter(getSupportFragmentManager(), activity, fotos, responsePartidoDTOS.getPartido().getRandomFoto());
			mPagerImages.setAdapter(mAdapterImages);

			// Keeps two photo pages on each side alive while swiping.
			mPagerImages.setOffscreenPageLimit(2);

			mPagerImages.setCurrentItem(0);

			mAdapterImages.notifyDataSetChanged();

			// The counter is one-based: page 0 of 4 shows "1/4".
			textCounter.setText((mPagerImages.getCurrentItem()+1) + "/" + mAdapterImages.getCount());
			mPagerImages.setOnPageChangeListener( new ViewPager.OnPageChangeListener(){

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageSelected(int arg0) {

					// Falls back to "1/1" if the pager or adapter is missing when a page is
					// selected.
					if(mPagerImages != null && mAdapterImages != null){
						textCounter.setText((mPagerImages.getCurrentItem()+1) + "/" + mAdapterImages.getCount());
					} else{
						textCounter.setText("1/1");
					}


				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}

			});		

		} else{
			// updateFragmentData passes promEq true, so a refresh without new photos keeps the
			// current page rather than jumping to returnPosition.
			if(!promEq){
				mPagerImages.setCurrentItem(activity.returnPosition);	
			}
		}	

	}

	//FOTO ALEATORIA PARA LA GRAN FOTO DE MATCH
	public void putRandomPhoto(String url){

		// Replaces the photo list with one photo at url when there are no photos or the current
		// photo has no id, then forces a rebuild.
		if(responsePartidoDTO.getFotos().size() == 0 || (mPagerImages != null && ((FotoDTO) responsePartidoDTO.getFotos().get(mPagerImages.getCurrentItem())).getIdFoto() == null)){
			FotoDTO fotoDto = new FotoDTO();
			fotoDto.setUrl(url);				
			ArrayList<FotoDTO> arrayFotos = new ArrayList<FotoDTO>(); 
			arrayFotos.add(fotoDto);			
			responsePartidoDTO.setFotos(arrayFotos); 

			putImagesFragmentData(responsePartidoDTO, true, false);
		}

	}


	//Tercera fragment match
	public void putCommentsFragmentData(ResponsePartidoDTO responsePartidoDTO){

		// Builds the tab pager once per call and wires the title indicator to report page changes
		// to onPageSelected.
		this.responsePartidoDTO = responsePartidoDTO;

		// ADAPTADOR USADO EN VARIOS LUGARES O VISTA A USAR
		mAdapterComments = new MatchFragmentAdapter(getSupportFragmentManager(), this, responsePartidoDTO, false);
		// The activity is given to the adapter as the scroll receiver, so the tab lists report
		// through onScroll.
		mAdapterComments.setTabHolderScrollingContent(this);
		// ASIGAR EL ADAPTADOR
		mPagerComments.setAdapter(mAdapterComments);		

		// TABS DE LA VISTA
		TitlePageIndicator titleIndicator = (TitlePageIndicator) findViewById(R.id.indicator);		
		// The indicator takes over the pager's page change listener, so tab changes reach this
		// activity through setOnPageChangeListener on the indicator.
		titleIndicator.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(this));
		titleIndicator.setViewPager(mPagerComments);
		titleIndicator.setOnPageChangeListener(this);

		// The second tab opens by default; the third opens instead when openGoals is set or the
		// match is over.
		mPagerComments.setCurrentItem(1);		
		mPagerComments.setOffscreenPageLimit(4);

		// putHeaderValues may set openGoals, so it must run before this for a match in play to
		// open on the third tab.
		if(openGoals || responsePartidoDTO.getPartido().getTerminado()){
			mPagerComments.setCurrentItem(2);		
		}


	}


	// Actualizar los fragments cuando se refresca el partido
	public Boolean updateFragmentData(ResponsePartidoDTO responsePartidoDTO){

		// Pushes a refreshed match into the existing tabs and photo pager; returns false when the
		// tab adapter or its comments or events fragment is not ready.
		this.responsePartidoDTO = responsePartidoDTO;
		Boolean ready = false;

		// Only the comments and events fragments are checked before all three fragments are
		// updated.
		if (mAdapterComments != null && mAdapterComments.getMatchCommentsFragment() !=  null && mAdapterComments.getMatchEventsFragment() !=  null) {
			mAdapterComments.getMatchCommentsFragment().colocarElementos(responsePartidoDTO, false);
			mAdapterComments.getMatchInfoFragment().colocarElementos(responsePartidoDTO, true);         
			mAdapterComments.getMatchEventsFragment().colocarElementos(responsePartidoDTO, true);

			// promEq true keeps the user on the current photo unless new photos arrived.
			putImagesFragmentData(responsePartidoDTO, false, true);
			ready = true;
		}

		return ready;

	}



	// INICIA LAS VARIABLES DEL LAYOUT DE LAS FOTOS
	private void inicialiceImagesData(){

		// Must run before putImagesFragmentData, which uses both the pager and the counter.
		mPagerImages = (ViewPager) findViewById(R.id.mainContentImages);			
		textCounter        = (TextView)findViewById(R.id.matchCommentsCounter);
		textCounter.setTypeface(GlobalValues.TYPEFACE.SlideMenu(mContext));	

	}	

	/**
	 * Fades header texts, menu icons, action bar background and title together. It reads the views
	 * set by putHeaderValues, so it may only run after that method.
	 */
	@SuppressLint("NewApi")
	private void setTitleAlpha(float alpha) {

		mainActivityAlpha = alpha;

		// From 0.95 up the grey backdrop is fully opaque, skipping small alpha steps near the top.
		if(mainActivityAlpha >= 0.95){

			greyBack.setBackgroundColor(Color.argb(255, 215, 215, 215));

		} else{

			greyBack.setBackgroundColor(Color.argb((int) (mainActivityAlpha * 255), 215, 215, 215));

		}


		// The shadow under the photos fades with the header.
		shadowViewDrawable.setAlpha((int) (alpha * 255));
		relativeVote.setBackgroundDrawable(shadowViewDrawable);


		localTeamName.setTextColor(Color.argb((int) (alpha * 255), 45, 71, 30));
		visitorTeamName.setTextColor(Color.argb((int) (alpha * 255), 45, 71, 30));

		// Date and status use a lower maximum alpha: alpha 1 gives 70 for published matches, 90
		// otherwise.
		if(changeColorTextData){
			matchDate.setTextColor(Color.argb((int) (alpha * 70), 45, 71, 30));
			matchIsFinish.setTextColor(Color.argb((int) (alpha * 70), 45, 71, 30));
		} else{
			matchDate.setTextColor(Color.argb((int) (alpha * 90), 45, 71, 30));
			matchIsFinish.setTextColor(Color.argb((int) (alpha * 90), 45, 71, 30));
		}


		// FG4 keeps its RGB here and only its alpha follows the header.
		if(changeColorTextResult){
			try{
				int colorFgTwo = mContext.getResources().getColor(R.color.FG4);
				matchResult.setTextColor(Color.argb((int) (alpha * 255), Color.red(colorFgTwo), Color.green(colorFgTwo), Color.blue(colorFgTwo)));
			}catch(Exception e)	{

			}
		} else{
			matchResult.setTextColor(Color.argb((int) (alpha * 255), 45, 71, 30));
		}
		

		if(changeColorText){
			try{
				int colorFgTwo = mContext.getResources().getColor(R.color.FG4);
				matchResultIsAllRight.setTextColor(Color.argb((int) (alpha * 255), Color.red(colorFgTwo), Color.green(colorFgTwo), Color.blue(colorFgTwo)));
			}catch(Exception e)	{

			}
		} else{
			matchResultIsAllRight.setTextColor(Color.argb((int) (alpha * 255), 45, 71, 30));
		}
		


		// Photo counter text is white and fades with the header.
		textCounter.setTextColor(Color.argb((int) (alpha * 255), 255, 255, 255));
		mAlphaForegroundColorSpan.setAlpha(alpha);

		// ICONOS DEL MENU
		alphaDrawables = alpha;
		// Menu icons are faded only after onCreateOptionsMenu has stored the menu.
		if(menu != null){
			Drawable drawable999    = getResources().getDrawable(R.drawable.ab_back_selector);		
			drawable999.setAlpha((int) (alpha * 255));
			menu.findItem(R.id.menu_people_list).setIcon(drawable999);

			Drawable drawable9    = getResources().getDrawable(R.drawable.ab_home_selector);		
			drawable9.setAlpha((int) (alpha * 255));
			menu.findItem(R.id.refresh).setIcon(drawable9);

			Drawable drawable99    = getResources().getDrawable(R.drawable.ab_share_selector);		
			drawable99.setAlpha((int) (alpha * 255));
			menu.findItem(R.id.menu_share).setIcon(drawable99);

			alphaActionBarIcon(alpha);

		}
		
		
		
		// The action bar background becomes transparent as the header expands over it.
		mAbDrawable.setAlpha((int) (alpha * 255));

		ab.setBackgroundDrawable(mAbDrawable);		

		mSpannableString.setSpan(mAlphaForegroundColorSpan, 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvab.setText(mSpannableString);

		// Up navigation is shown only at alpha exactly 1.
		ab.setDisplayHomeAsUpEnabled(false);

		if(mainActivityAlpha == 1){
			ab.setDisplayHomeAsUpEnabled(true);
		}


		// Si es 0, lo hacemos transparente 
		if(mainActivityAlpha == 0 || (mainActivityAlpha <= 0.05)){			
			// At alpha 0.05 or less the score sits in the collapsed bar as opaque white text on a
			// background at alpha 25.
			matchResult.setTextColor(Color.argb(255, 255, 255, 255));
			reultbackground.setAlpha(25);
			matchResult.setBackgroundDrawable(reultbackground);

		} else{

			// Between 0.05 and 0.5 the white score fades in the opposite direction: alpha 0.35
			// gives (1 - 0.35 / 0.7) * 255 = 127.
			if(mainActivityAlpha < 0.5 && mainActivityAlpha > 0.05){
				double transparencia = (1 - (mainActivityAlpha / 0.7));				

				matchResult.setTextColor(Color.argb((int) (transparencia * 255), 255, 255, 255));
			} else if(0.7 > mainActivityAlpha && mainActivityAlpha >= 0.5){				
				matchResult.setTextColor(Color.argb((int) (alpha * 90), 45, 71, 30));

			}else{
				// From 0.7 up the score's background is removed and its normal colour comes back.
				matchResult.setBackgroundColor(Color.TRANSPARENT);
				if(changeColorTextResult){
					try{
						int colorFgTwo = mContext.getResources().getColor(R.color.FG4);
						matchResult.setTextColor(Color.argb((int) (alpha * 255), Color.red(colorFgTwo), Color.green(colorFgTwo), Color.blue(colorFgTwo)));
					}catch(Exception e)	{

					}
				} else{
					matchResult.setTextColor(Color.argb((int) (alpha * 255), 45, 71, 30));
				}

			}			

		}

	}




	/**
	 * From API 11 the home icon view is faded directly; older versions replace the icon with a
	 * faded ab_next drawable.
	 */
	@SuppressLint("NewApi")
	private void alphaActionBarIcon(float alpha){

		if (Build.VERSION.SDK_INT >= 11) {
			getActionBarIconView().setAlpha(alpha);
		} else {
			Drawable tino = getResources().getDrawable(R.drawable.ab_next);
			tino.setAlpha((int) (255 * alpha));
			ab.setIcon(tino);
		}

		// Example: alpha 0.3 hides the icons and disables taps, alpha 0.4 enables them again.
		areABIconsHidden = alpha < 0.4 ? true : false;
	}



	/**
	 * Fills the header from the match: names, shields, date, score and status message. Later state
	 * checks override earlier text, and the final choice drives the colour flags used by
	 * setTitleAlpha.
	 */
	public void putHeaderValues(ResponsePartidoDTO responsePartidoDTOS){

		responsePartidoDTO = responsePartidoDTOS;
		// Held final because the click listeners below read it after this method returns.
		final PartidoEquipoDTO partido = responsePartidoDTO.getPartido();

		localTeamName = (TextView)findViewById(R.id.mei_layout_share_local_team_name);
		localTeamName.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));

		visitorTeamName = (TextView)findViewById(R.id.mei_layout_share_visitor_team_name);
		visitorTeamName.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));

		matchDate = (TextView)findViewById(R.id.date);
		matchDate.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));

		matchResult = (TextView)findViewById(R.id.goalsMatchResult);
		matchResult.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));

		matchResultIsAllRight = (TextView)findViewById(R.id.messageMatchResult);
		matchResultIsAllRight.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));

		matchIsFinish = (TextView)findViewById(R.id.matchResult);
		matchIsFinish.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));

		final ImageView localIcon = (ImageView)findViewById(R.id.localHomeShield);
		final ImageView visitorIcon = (ImageView)findViewById(R.id.visitorHomeShield);



		matchDate.setText(partido.getFechaCompleta());
		// Status line: finished, in play, or the remaining text for any other state.
		if(partido.getTerminado() == true){
			matchIsFinish.setText(getString(R.string.matchCardFinishedMatchComment));
		} else{

			if(partido.getEstado().equals(EstadoPartidoDTO.EN_JUEGO.getCampo())){
				matchIsFinish.setText(getString(R.string.missignComment));
			} else{
				matchIsFinish.setText(getString(R.string.finishedMatchComment));
			}

		}




		// Score text built below and set on the score view once every case is decided.
		String goles = "";


		// Default message under the score, shown without animation at the medium size until a case
		// below replaces it.
		changeColorText = true;
		putFrameText(matchResultIsAllRight, R.string.notfoundComment, false, true);


		// CAMBIAR MENSAJE DEL CUADRO OBSCURO DE RESULTADOS DE PARTIDO

		// PARTIDO NO JUGADO
		if(partido.getEstado() == 0){

			// NO HAY RESULTADO
			if(partido.getEnJuego() == false && partido.getTerminado() == false){
				// An unplayed match shows its kick-off time only when getHoraDeterminada is 1, "-"
				// when the time is not fixed, and "- : -" when there is no time.
				if(partido.getHora() == null){					
					goles = "- : -";
				} else{				

					// IMPRIMIR SOLO SI ES DETERMINADA LA HORA!
					if(  partido.getHoraDeterminada() == 1  ){
						goles = partido.getHora();	
					} else{
						goles = "-";
					}				
				}				

				// Scheduled matches show no message and use the normal colour.
				changeColorText = false; 
				putFrameText(matchResultIsAllRight, "", false, false);


				// HAY RESULTADO
			}else{
				// State 0 while in play or finished shows "- : -"; in play opens the goals tab,
				// otherwise the message blinks.
				goles = "- : -";
				changeColorText = true;
				isMatchResultAllRight = false;	

				// SI JUEGA MARCAR LA NOTIFICACION DE QUE SI JUEGA
				if(partido.getEnJuego()){   
					openGoals = true;
				}else{
					putFrameText(matchResultIsAllRight, R.string.notfoundComment, true, true);
				}		    			



			}

			// PARTIDO JUGADO
		}else{
			// Any non-zero state counts as a recorded result.
			matchResultIsAllRight.setText(getString(R.string.saidComment));
			isMatchResultAllRight = true;

			// SI SON PARTIDOS APLAZADOS
			if(partido.getEstado().equals(EstadoPartidoDTO.APLAZADO.getCampo())){
				goles = getString(R.string.symbolDashComment);
			} else{

				// Missing goal counts show as 0; e.g. local 2 and visitor null give "2 : 0".
				if(partido.getGolesLocal() != null){
					goles += partido.getGolesLocal() + " : ";
				} else{
					goles += "0 : ";
				}

				if(partido.getGolesVisitante() != null){
					goles += partido.getGolesVisitante();
				} else{
					goles += "0";
				}	
			}

			// Tapping the score passes aplaz true, which lets postponed matches open the postponed
			// dialog.
			matchResult.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					controlDeEnvioDeResultados(partido, true);			
				}

			});

		}   		


		// Set before the pending vote case, which may write the same text again with animation.
		matchResult.setText(goles);


		// SI EL PARTIDO SE ENCUENTRA EN PENDIENTE DE VOTACION
		if(partido.getEstado().equals(EstadoPartidoDTO.PENDIENTE_DE_VOTACION.getCampo())){
			// Pending vote: the score blinks in FG4 and the message asks for the vote.
			changeColorTextResult = true;
			changeColorText = false;
			putFrameText(matchResult, goles, true, false);
			matchResultIsAllRight.setText(getString(R.string.missignDialogComment));
		}



		// SI HAY PARTIDO EN JUEGO ENTONCES RESALTAR EL MENSAJE
		if(partido.getEstado().equals(EstadoPartidoDTO.EN_JUEGO.getCampo())){
			// Any match in play opens the goals tab and highlights the message.
			changeColorText = true;
			openGoals = true;

		}

		// PARTIDO APLAZADO
		if(partido.getEstado().equals(EstadoPartidoDTO.APLAZADO.getCampo())){
			// Postponed matches get a blinking postponement message.
			changeColorText = true;
			putFrameText(matchResultIsAllRight, R.string.presuntMessageComment, true, true);
		}

		// PARTIDO ALTERNATIVO
		if(partido.getEstado().equals(EstadoPartidoDTO.ALTERNATIVO.getCampo())){
			// The alternative score follows the main score's rules: missing counts show as 0,
			// followed by the pending text.
			String scorePlayedAlt = "";
			if(partido.getGolesLocalAlt() != null){
				scorePlayedAlt += partido.getGolesLocalAlt() + " : ";
			} else{
				scorePlayedAlt += "0 : ";
			}

			if(partido.getGolesVisitanteAlt() != null){
				scorePlayedAlt += partido.getGolesVisitanteAlt();
			} else{
				scorePlayedAlt += "0";
			}

			scorePlayedAlt += " "+mContext.getResources().getString(R.string.missignDialogComment);

			changeColorText = true;
			putFrameText(matchResultIsAllRight, scorePlayedAlt, true, true);
		}


		// ALTERNATIVO APLAZADO
		if(partido.getEstado().equals(EstadoPartidoDTO.ALTERNATIVO_APLAZADO.getCampo())){
			changeColorText = true;
			putFrameText(matchResultIsAllRight, R.string.matchAllRightPostpone, true, true);
			disableAnim(matchResultIsAllRight);
		}


		// PARTIDO PUBLICADO
		if(partido.getEstado().equals(EstadoPartidoDTO.PUBLICADO.getCampo())){
			// Published is checked last among the message cases, so its plain message wins over
			// earlier ones.
			changeColorText = false;

			putFrameText(matchResultIsAllRight, R.string.saidComment, false, false);

		}




		// Only published matches get the lower date alpha in setTitleAlpha.
		if(partido.getEstado().equals(EstadoPartidoDTO.PUBLICADO.getCampo())){
			changeColorTextData = true;
		}else{
			changeColorTextData = false;
		}



		// Tapping the message passes aplaz false, so postponed matches reach the
		// alternative-postponed branch instead.
		matchResultIsAllRight.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				controlDeEnvioDeResultados(partido, false);			
			}

		});



		// A null, empty or "Descansa" team name leaves the side blank with no shield and no click
		// listener.
		if(partido.getNombreEquipoLocal() == null || partido.getNombreEquipoLocal().equals("Descansa") || partido.getNombreEquipoLocal().equals("")){
			localTeamName.setText("");		
			localIcon.setImageResource(android.R.color.transparent);
		} else{

			localTeamName.setText(partido.getNombreEquipoLocal());

			if(partido.getIconoEquipoLocal() != null){
				// Shield URL is the base from GlobalValues.ICON plus the icon path without its
				// first four characters; the default shield stands in while loading and on error.
				String tipo_site = GlobalValues.ICON.getUrl(mContext, false);
				Picasso.with(mContext)
				.load(tipo_site+partido.getIconoEquipoLocal().substring(4))
				.fit()
				.centerCrop()
				.placeholder(R.drawable.shield_default_onglow)
				.error(R.drawable.shield_default_onglow)
				.into(localIcon);
			} else{
				localIcon.setImageResource(R.drawable.shield_default_onglow);	
			}


			// Tapping a shield opens the team screen with an EquipoDTO built from the match as
			// JSON.
			localIcon.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(mContext, TeamActivity.class);
					EquipoDTO equipo = new EquipoDTO();
					equipo.setNombreEquipo(partido.getNombreEquipoLocal());
					equipo.setIdEquipo(String.valueOf(partido.getIdEquipoLocal()));
					// Team type comes from getT when present, otherwise from getTipo.
					if(partido.getT() == null){
						equipo.setTipo(partido.getTipo());
					} else{
						equipo.setTipo(partido.getT());
					}
					equipo.setIconoEquipo(partido.getIconoEquipoLocal());
					intent.putExtra("team", new Gson().toJson(equipo)); 
					startActivity(intent);
					overridePendingTransition(GlobalValues.transicion1_in, GlobalValues.transicion1_out);


				}

			});	

		}



		if(partido.getNombreEquipoVisitante() == null || partido.getNombreEquipoVisitante().equals("Descansa") || partido.getNombreEquipoVisitante().equals("")){
			visitorTeamName.setText("");	
			visitorIcon.setImageResource(android.R.color.transparent);
		} else{

			visitorTeamName.setText(partido.getNombreEquipoVisitante());

			if(partido.getIconoEquipoVisitante() != null){
				String tipo_site = GlobalValues.ICON.getUrl(mContext, false);
				Picasso.with(mContext)
				.load(tipo_site+partido.getIconoEquipoVisitante().substring(4))
				.fit()
				.centerCrop()
				.placeholder(R.drawable.shield_default_onglow)
				.error(R.drawable.shield_default_onglow)
				.into(visitorIcon);
			} else{
				visitorIcon.setImageResource(R.drawable.shield_default_onglow);	
			}


			visitorIcon.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(mContext, TeamActivity.class);
					EquipoDTO equipo = new EquipoDTO();
					equipo.setNombreEquipo(partido.getNombreEquipoVisitante());	
					equipo.setIdEquipo(String.valueOf(partido.getIdEquipoVisitante()));		
					if(partido.getT() == null){
						equipo.setTipo(partido.getTipo());
					} else{
						equipo.setTipo(partido.getT());
					}
					equipo.setIconoEquipo(partido.getIconoEquipoVisitante());							
					intent.putExtra("team", new Gson().toJson(equipo)); 		    
					startActivity(intent); 
					// The visitor side uses the second transition pair, the local side the first.
					overridePendingTransition(GlobalValues.transicion2_in, GlobalValues.transicion2_out);


				}

			});	

		} 

	}	



	/**
	 * Chooses what a tap on the score or message opens. aplaz is true for the score and false for
	 * the message.
	 */
	final void controlDeEnvioDeResultados(PartidoEquipoDTO partido, Boolean aplaz){

		// Goal upload comes first: any match in play that allows goals opens it, whatever its
		// state.
		if(partido.getPermitirGol() && partido.getEnJuego()){

			DialogSubirGol.enviarGol(mContext, responsePartidoDTO);

		} else if((partido.getEstado().equals(EstadoPartidoDTO.APLAZADO.getCampo()) && aplaz)){

			// A postponed match opens the postponed dialog only from the score.
			DialogPartidoAplazado.showDialog(mContext, responsePartidoDTO);

		} else{

			// Finished matches not pending a vote go to a dialog chosen by state; the generic
			// result dialog is the fallback.
			if(partido.getTerminado() && !partido.getEstado().equals(EstadoPartidoDTO.PENDIENTE_DE_VOTACION.getCampo())){


				if(partido.getEstado().equals(EstadoPartidoDTO.ALTERNATIVO.getCampo())){

					DialogResultadoAlternativo.showDialog(this, mContext, responsePartidoDTO);

				} else if(partido.getEstado().equals(EstadoPartidoDTO.ALTERNATIVO_APLAZADO.getCampo()) && !aplaz){

					DialogPartidoAplazado.showDialog(mContext, responsePartidoDTO);

				} else{

					// The upload dialog gets the current isMatchResultAllRight flag and mode 1.
					DialogSubirResultado.create(activity, null, partido, isMatchResultAllRight, 1);
				}

			} else{

				// Unfinished matches only get a toast.
				if(!partido.getTerminado()){
					Toast.makeText(mContext, mContext.getString(R.string.match_isnt_finished), Toast.LENGTH_SHORT).show();
				} else{

					// A finished match pending a vote opens the alternative result dialog.
					if(partido.getEstado().equals(EstadoPartidoDTO.PENDIENTE_DE_VOTACION.getCampo())){

						DialogResultadoAlternativo.showDialog(this, mContext, responsePartidoDTO);

					} else{

						Toast.makeText(mContext, mContext.getString(R.string.alrda_sent), Toast.LENGTH_SHORT).show();

					}

				}

			}

		}


	}


	/**
	 * Highlighted text blinks in FG4, fading 0 to 1 and back every 600 ms with no end; plain text
	 * stops blinking and uses FG2. tamano sets the medium font size in both cases.
	 */
	private void customizeFrameText(TextView textStyle, Boolean animation, Boolean tamano){

		if(animation){
			// REVERSE with INFINITE repeats fades in and out until clearAnimation is called.
			AlphaAnimation anim = new AlphaAnimation(0,1);
			anim.setDuration(600);
			anim.setStartOffset(20);
			anim.setRepeatMode(Animation.REVERSE);
			anim.setRepeatCount(Animation.INFINITE);
			textStyle.startAnimation(anim); 

			textStyle.setTextColor(mContext.getResources().getColor(R.color.FG4));
			if(tamano){
				textStyle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.med_font));
			}

		} else{
			textStyle.clearAnimation();
			textStyle.setTextColor(mContext.getResources().getColor(R.color.FG2));

			if(tamano){
				textStyle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.med_font));
			}
		}

	}


	/**
	 * Resource id variant: the text comes from the string resource before styling.
	 */
	private void putFrameText(TextView obj, Integer mensaje, Boolean animation, Boolean tamano){
		obj.setText(mContext.getResources().getString(mensaje));
		customizeFrameText(obj, animation, tamano);			
	}

	/**
	 * Literal text variant, used for scores and composed messages.
	 */
	private void putFrameText(TextView obj, String mensaje, Boolean animation, Boolean tamano){
		obj.setText(mensaje);
		customizeFrameText(obj, animation, tamano);			
	}


	private void disableAnim(TextView obj){
		obj.clearAnimation();
	}



	/**
	 * Shows the interstitial only for notification launches; any exception here is ignored so the
	 * screen keeps running.
	 */
	public void showInterstitialFormNotification(){

		try{
			if(isNotification){

				Log.v("***** FROM  showInterstitialFormNotification() ____ displayInterstitial()*****", " !!!!! showInterstitialFormNotification !!!!!!");
				displayInterstitial();

			}

		}catch(Exception e){

		}
	}


	/**
	 * Same check without the exception guard.
	 */
	public void showInterstitialFormNotificationLaunchActivity(){

		if(isNotification){
			displayInterstitial();
		}
	}

	/**
	 * Static entry point that refreshes the open match in the latest instance. It needs a portrait
	 * instance created first, because the static views and activity are set only there.
	 */
	public static void reloadMatchData(final Integer idMatch, final Integer idLeague, TiposLigaConstantesDTO dto){
		Log.v("", "Recargando los datos de partido desde la notification");
		progressBar.setVisibility(View.VISIBLE);
		mainLayout.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.GONE);
		isNotification = true;

		// Marks the screen as notification driven, so interstitial helpers run after the refresh.
		RefreshMatchAsyncTask rmasync = new RefreshMatchAsyncTask(activity, idMatch, idLeague, dto, refreshMenuItem);
		rmasync.execute();

	}
	
	/**
	 * Success state: spinner and retry panel hidden, content shown.
	 */
	public void closeProgressBar(){
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.GONE);
		mainLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Error state: the retry panel replaces the content, and its button starts a new load.
	 */
	public void closeProgressBarError(){
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.VISIBLE);
		mainLayout.setVisibility(View.GONE);
	}

}
