/*
 * Shows one team's profile screen. onCreate reads the team from the launching intent's "team" JSON
 * extra, fills the header, and starts requests for fan status, the team profile and the most-voted
 * photo. The main layout stays hidden behind a progress bar until closeProgressBar or
 * closeProgressBarError is called. putStreakLeagues builds one streak page per league, and
 * scrolling a page's list through onScroll collapses the header, moves the team icon toward the
 * action bar icon and fades the header texts and action bar background. The follow menu item is
 * toggled before its request runs and reverted by setFollow on failure, while setIsFan shows the
 * item once the menu exists.
 */
package com.pelrator.mobile.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.Gson;
import com.nineoldandroids.view.ViewHelper;
import com.pelrator.mobile.R;
import com.pelrator.mobile.adapters.TeamStreaksFragmentAdapter;
import com.pelrator.mobile.ads.AdUnit;
import com.pelrator.mobile.asynctask.equipo.FollowTeamAsyncTask;
import com.pelrator.mobile.asynctask.equipo.IsFanAsyncTask;
import com.pelrator.mobile.asynctask.equipo.TeamProfileAsyncTask;
import com.pelrator.mobile.asynctask.foto.MostVotedPhotoAsyncTask;
import com.pelrator.mobile.classes.SteakTeams;
import com.pelrator.mobile.fragments.TeamStreakFragment;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.global.GlobalValues.TYPEFACE;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.equipo.EquipoDTO;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.model.equipo.ResponseEresFanDTO;
import com.pelrator.mobile.model.equipo.ResponsePerfilEquipoDTO;
import com.pelrator.mobile.model.equipo.ResponseSeguirEquipoDTO;
import com.pelrator.mobile.utils.ActionBarDimen;
import com.pelrator.mobile.utils.AlphaForegroundColorSpan;
import com.pelrator.mobile.utils.ScrollTabHolder;
import com.pelrator.mobile.utils.ShareIntent;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;

/**
 * Acts as the ScrollTabHolder for the streak fragments, which get it through
 * setTabHolderScrollingContent, and as the title indicator's page-change listener.
 */
public class TeamActivity extends LocalBroadCastSliderActivity implements OnPageChangeListener, ScrollTabHolder
{
	/**
	 * Self reference that TeamRetryListener passes to the async tasks it starts.
	 */
	TeamActivity activity;
	private SharedPreferences prefs;
	private AdView adView;
	private RelativeLayout adViewLayUp;
	
	Context mContext;
	EquipoDTO team;
	/**
	 * Follow state behind the menu icon: flipped before the follow request starts, flipped back by
	 * setFollow when the request fails, and overwritten by setIsFan.
	 */
	private Boolean isFan=false;
	/**
	 * True while a follow request is in flight; further taps on the follow item are ignored until
	 * setFollow clears it.
	 */
	private Boolean isExecutingFollowAsyncTask=false;
	private TeamStreaksFragmentAdapter mAdapter;
	ViewPager mPager;
	private TitlePageIndicator mIndicator;
	ProgressBar progressBar;
    RelativeLayout relativeRefresh;
    RelativeLayout mainLayout;
    
	private int mMinHeaderHeight;
	private int mHeaderHeight;
	/**
	 * Negative limit for the header's upward translation, set in iniParallax; for example a 200 px
	 * minimum header and a 56 px action bar give -144, so the header slides up at most 144 px.
	 */
	private int mMinHeaderTranslation;
	private Drawable mAbDrawable;
	private AlphaForegroundColorSpan mAlphaForegroundColorSpan;
	private SpannableString mSpannableString;
	private RelativeLayout steaklaycontent, steaklaycontent2;
	private View steaklay;
	public View calendarView;
	public Button btnCalendar;
	private TextView numvictory,numdraw,numloses, txtnumvictory,txtnumdraw,txtnumloses;
	
	private FrameLayout frameHeader;
	private View actionbarView;
	/**
	 * Eases the collapse ratio before it drives the icon interpolation.
	 */
	private static AccelerateDecelerateInterpolator sSmoothInterpolator = new AccelerateDecelerateInterpolator();
	/**
	 * Cached action bar height in pixels; 0 means not resolved yet.
	 */
	private int mActionBarHeight;
	private Menu menu;
	
	private TextView textTeam, title1,twitterTeam; 
	private com.actionbarsherlock.app.ActionBar ab;
	private TypedValue mTypedValue = new TypedValue();
	/**
	 * Scratch rectangles refilled by getOnScreenRect on each interpolation call.
	 */
	private RectF mRect1 = new RectF();
	private RectF mRect2 = new RectF();
	/**
	 * Full profile from the server; null until putStreakLeagues runs, and until then the share
	 * item does nothing.
	 */
	private EquipoDTO teamFull;
	/**
	 * Set by the league listeners when they open LeaguesActivity; onResume acts on it once and
	 * clears it.
	 */
	Boolean isLeagueStarter = false;
	/**
	 * Streak counters per league in the order putSteakData is called; onPageSelected reads it by
	 * pager position, so it needs an entry for every page.
	 */
	private ArrayList<SteakTeams> steakTeams = new ArrayList<SteakTeams>();
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
		// Window features have to be requested before setContentView, so this precedes the layout
		// inflation below.
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		// When opened from recents the login screen is started and this activity finished;
		// finish() only schedules the close, so the setup below still runs for this instance.
		if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)!=0)
		{
			Intent i=new Intent(this, LoginActivity.class);
			startActivity(i);
			this.finish();
			overridePendingTransition(GlobalValues.transicion1_in, GlobalValues.transicion1_out);
		}
		setContentView(R.layout.team_activity_1);
		mContext=this;
		activity=this;
		getResources().getDrawable(R.drawable.ab_back_selector).setAlpha(255);
		getResources().getDrawable(R.drawable.ic_fan_off_android).setAlpha(255);
		getResources().getDrawable(R.drawable.ab_share_selector).setAlpha(255);

		Intent i = getIntent();
		prefs = getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		// Clears the keys onResume reads after a league screen, so values left by another screen
		// do not trigger a fragment refresh.
		edit.putBoolean("hasChanged", false);
		edit.putBoolean("returnDay", false);
		edit.putString("match", "");
		edit.putString("day", "");
		edit.commit();
		String jsonTeam=i.getStringExtra("team");
		Gson gson = new Gson();
		// The launching intent must carry the team as JSON under "team"; the next line
		// dereferences the parsed result.
		team=gson.fromJson(jsonTeam, EquipoDTO.class);
		Log.v("", "team"+team.toString());
		
		// Must come after team is parsed, since it builds a spannable from the team name, and
		// before any scroll or page callback, since it finds mPager and frameHeader and computes
		// the header limits.
		iniParallax();
		
		ab = getSupportActionBar();
        ab.setDisplayOptions(com.actionbarsherlock.app.ActionBar.DISPLAY_SHOW_HOME
                |com.actionbarsherlock.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setDisplayHomeAsUpEnabled(true);
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.ab_all_pages_single_title, null);
        TextView title=(TextView) v.findViewById(R.id.textTitleAB);
        title.setTypeface(TYPEFACE.TitleAB(mContext));
        
        title.setText(team.getNombreEquipo());
        ab.setIcon(GlobalValues.ab_team);
        ab.setCustomView(v);
        LigaDTO.TiposLigaConstantesDTO tipo;
        // Type "m" maps to MODESTO and any other value to BASE; onMenuItemSelected repeats the
        // same mapping for the follow request.
        if(team.getTipo().equals("m"))
       	tipo=LigaDTO.TiposLigaConstantesDTO.MODESTO;
        else
		tipo=LigaDTO.TiposLigaConstantesDTO.BASE;
	    
        adViewLayUp=(RelativeLayout) findViewById(R.id.AdlayUp);

		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		relativeRefresh = (RelativeLayout) findViewById(R.id.relativelayoutRefresh);
		mainLayout = (RelativeLayout) findViewById(R.id.team_activity);
		// Content stays hidden until closeProgressBar shows it; closeProgressBarError shows the
		// refresh layout instead.
		mainLayout.setVisibility(View.GONE);
		Button refresh = (Button) findViewById(R.id.refresh);
       
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_circular));
        relativeRefresh.setVisibility(View.GONE);
        
        // Fan status and profile are requested together, and the refresh button reruns the same
        // pair through TeamRetryListener with the same league type.
        IsFanAsyncTask isfanashy=new IsFanAsyncTask(this,team.getIdEquipo(),tipo);
        isfanashy.execute();
        
        TeamProfileAsyncTask profileAshyc=new TeamProfileAsyncTask(this,team.getIdEquipo(),tipo);
        profileAshyc.execute();
        refresh.setOnClickListener(new TeamRetryListener(this, tipo));
        
        // Sets textTeam, title1 and twitterTeam, which setTitleAlpha and putStreakLeagues write to
        // later.
        putTeamData();
       
        MostVotedPhotoAsyncTask async=new MostVotedPhotoAsyncTask(activity, team.getIdEquipo(),tipo);
        async.execute();
        
        MyApp application = (MyApp) getApplication();
		application.getTracker(MyApp.TrackerName.APP_TRACKER);
		
		adReq();
         
	}
	/**
	 * Creates an AdView and hands it, the lower container and the upper layout to AdUnit, which
	 * does the loading.
	 */
	private void adReq(){
		adView = new AdView(this);
		RelativeLayout localContainer = (RelativeLayout) this.findViewById(R.id.AdslayDown);
		AdUnit adunit= new AdUnit(adView,localContainer,mContext);
		adunit.launchAdWihFedd(adViewLayUp);
	}
	@Override
	public void onStart()
	{
		super.onStart();
		// Paired with reportActivityStop in onStop so analytics sees the screen's visible span.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop()
	{
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}
	private void putTeamData()
	{
		ImageView icon = (ImageView) findViewById(R.id.img_team_icon);
        
        // Icon URL is the configured base URL plus the icon path with its first four characters
        // dropped; with no icon the layout's default image stays.
        if(team.getIconoEquipo()!=null)
        	Picasso.with(mContext).load(GlobalValues.ICON.getUrl(mContext, false)+team.getIconoEquipo().substring(4))
        	.fit().centerCrop().placeholder(R.drawable.ic_team_default).error(R.drawable.ic_team_default)
        	.into(icon);
        
        textTeam = (TextView) findViewById(R.id.team_teamname);
        textTeam.setText(team.getNombreEquipo());
        textTeam.setTypeface(TYPEFACE.ParagrNormal(mContext));
      
        title1= (TextView) findViewById(R.id.team_title1);
        title1.setTypeface(TYPEFACE.ParagrNormal(mContext));
       
        twitterTeam = (TextView) findViewById(R.id.team_twitteruser);
        twitterTeam.setTypeface(TYPEFACE.ParagrNormal(mContext));
        
        steaklay=findViewById(R.id.team_title_streaks);
        numloses=(TextView) steaklay.findViewById(R.id.numloses);
        numloses.setTypeface(TYPEFACE.SlideMenu(mContext));
        
        numvictory=(TextView) steaklay.findViewById(R.id.numvictories);
        numvictory.setTypeface(TYPEFACE.SlideMenu(mContext));
        numdraw=(TextView) steaklay.findViewById(R.id.numdraw);
        numdraw.setTypeface(TYPEFACE.SlideMenu(mContext));
       
        txtnumvictory=(TextView) steaklay.findViewById(R.id.txtnumvictories);
        txtnumvictory.setTypeface(TYPEFACE.ParagrNormal(mContext));
        txtnumloses=(TextView) steaklay.findViewById(R.id.txtnumloses);
        txtnumloses.setTypeface(TYPEFACE.ParagrNormal(mContext));
        txtnumdraw=(TextView) steaklay.findViewById(R.id.txtnumdraw);
	      	txtnumdraw.setTypeface(TYPEFACE.ParagrNormal(mContext));
		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bReturn;

		// Back opens MyTeamsActivity when the stored "activityfather" is "MyTeamsActivity",
		// otherwise it just closes; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if(prefs.getString("activityfather", "").equals("MyTeamsActivity")){
				Intent i= new Intent(this, MyTeamsActivity.class);
				startActivity(i);
			}
			finish();
			overridePendingTransition(GlobalValues.transicion1_in, GlobalValues.transicion1_out);
			bReturn = true;
		}
		else
		{
			bReturn = super.onKeyDown(keyCode, event);
		}

		return bReturn;
	}
	
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.sigue_tu_liga, menu);
	  	this.menu=menu;
	  	MenuItem item=menu.findItem(R.id.menu_follow_team);
	  	// The follow item stays hidden until setIsFan knows the fan state and shows it.
	  	item.setVisible(false);
		return true;
	}
	  
	public boolean onMenuItemSelected(int featureId, MenuItem item) 
	{    	    	   
	        	 switch (item.getItemId()) 
	        	 {	
		 	        case android.R.id.home:
		 	        	// Same navigation as the back key in onKeyDown.
		 	        	if(prefs.getString("activityfather", "").equals("MyTeamsActivity")){
		 	        		Intent i= new Intent(this, MyTeamsActivity.class);
		 	        		startActivity(i);
		 	        	}
		 	        	finish();
		 				overridePendingTransition(GlobalValues.transicion1_in, GlobalValues.transicion1_out);
		 				break;
		 	        case R.id.menu_share_team:
		 	        	if(teamFull!=null)
				        	startActivity(Intent.createChooser(ShareIntent.createLeagueTeamIntent(teamFull.getNombreEquipo(), teamFull.getNombreEnlace(), teamFull.getUrlEnlace()), getString(R.string.texto67)));
						break;
					case R.id.menu_follow_team:
						{
							// Sets "refreshTeams" on every tap, including taps ignored while a
							// follow request is still running.
							SharedPreferences.Editor edit = prefs.edit();
							edit.putBoolean("refreshTeams", true);
							edit.commit();
						if(!isExecutingFollowAsyncTask)
						{
							isExecutingFollowAsyncTask=true;
							// Icon and state flip before the request: with isFan false the icon
							// turns on, isFan becomes true and the task is asked to follow;
							// setFollow undoes both if the response is missing or has an error.
							if(!isFan)
								item.setIcon(R.drawable.ic_fan_on_android);
							else
								item.setIcon(R.drawable.ic_fan_off_android);
							
							isFan=!isFan;
							LigaDTO.TiposLigaConstantesDTO tipo;
							if(team.getTipo().equals("m"))
								tipo=LigaDTO.TiposLigaConstantesDTO.MODESTO;
							else
								tipo=LigaDTO.TiposLigaConstantesDTO.BASE;
							
							FollowTeamAsyncTask followTeamAshyc=new FollowTeamAsyncTask(TeamActivity.this,team.getIdEquipo(),tipo,isFan);
							followTeamAshyc.execute();
						}
					
						break;
		        }
				// Starts MainActivity and sends the local "self-finish" broadcast; the case then
				// falls through to default, which only breaks.
				case R.id.menuHome:
				{
					Intent i= new Intent(this, MainActivity.class);
					startActivity(i);
					Intent intent = new Intent("self-finish");
					LocalBroadcastManager.getInstance(TeamActivity.this).sendBroadcast(intent);
					TeamActivity.this.overridePendingTransition(GlobalValues.transicion1_in, GlobalValues.transicion1_out);
				}
		        default: break;
		    }

	    return true;
	}
	/**
	 * Restores the team and both follow flags under the keys onSaveInstanceState writes.
	 */
	@Override
	public void onRestoreInstanceState(Bundle icicle) {
		
		super.onRestoreInstanceState(icicle);
		
		Gson gson = new Gson();
		String json=icicle.getString("team");
		team=gson.fromJson(json, EquipoDTO.class);
		isFan=icicle.getBoolean("isFan");
		isExecutingFollowAsyncTask=icicle.getBoolean("isExecutingFollowAsyncTask");
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle icicle) 
	{
		super.onSaveInstanceState(icicle);
		Gson gson = new Gson();
		String json=gson.toJson(team);
		icicle.putString("team",json);
		icicle.putBoolean("isFan", isFan);
		icicle.putBoolean("isExecutingFollowAsyncTask", isExecutingFollowAsyncTask);
	}


	/**
	 * Bounds value to [min, max]; clamp(1.4, 0, 1) gives 1 and clamp(-0.2, 0, 1) gives 0.
	 */
	public static float clamp(float value, float min, float max) {
		return Math.max(Math.min(value, max), min);
	}

	/**
	 * Reduces to min(1, -value/max), with no lower bound; with max -144, a value of 72 gives 0.5
	 * and 288 gives 2, capped to 1.
	 */
	public static float clampOldApi(float value, float max) {
		return Math.min(1f, -(1 - (max - value) / max));
	}
	
	/**
	 * Starts the delivered intent and finishes this instance instead of updating the current
	 * screen in place.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		startActivity(intent);
		finish();
	}
	
	@SuppressLint("NewApi") @Override
    public void onResume() {
        super.onResume();
        
        // Runs only on the first resume after a league screen opened from here; clearing the flag
        // first keeps later resumes from repeating the refresh.
        if(isLeagueStarter)
        {
        	isLeagueStarter=false;
        	if(prefs.getBoolean("hasChanged", false))
    		{
        		// With "returnDay" set, the stored match refreshes the current page only when it
        		// is non-empty; without it the stored match is parsed and passed on directly.
        		if(prefs.getBoolean("returnDay", false))
        		{
        			Gson g= new Gson();
        			String partidoString =prefs.getString("match", "");
        			if(!partidoString.equals("")){
        				PartidoEquipoDTO p =g.fromJson(partidoString, PartidoEquipoDTO.class);
        				// Needs mAdapter, which exists only after putStreakLeagues received a
        				// non-null league list.
        				TeamStreakFragment  teamFragment = (TeamStreakFragment) mAdapter
        						.getItem(mPager.getCurrentItem());
        				teamFragment.refreshElement(p);
        			}
			}else{
			Gson g= new Gson();
			PartidoEquipoDTO p =g.fromJson(prefs.getString("match", ""), PartidoEquipoDTO.class);
			TeamStreakFragment  teamFragment = (TeamStreakFragment) mAdapter
					.getItem(mPager.getCurrentItem());
			teamFragment.refreshElement(p);
			}
    			
    			// Unless "isFromMatch" is set, all change keys are reset; when it is set only that
    			// flag is cleared and the match data is kept.
    			if(prefs.getBoolean("isFromMatch", false)==false){
	    			SharedPreferences.Editor edit=prefs.edit();
	    			edit.putBoolean("hasChanged", false);
	    			edit.putBoolean("returnDay", false);
	    			edit.putString("match", "");
	    			edit.putString("day", "");
	    			edit.commit();
    			}else{
    				SharedPreferences.Editor edit=prefs.edit();
	    			edit.putBoolean("isFromMatch", false);
	    			edit.commit();
    			}
    			}
    		
        }
                
    }

	/**
	 * Puts the header back at zero offset, runs the icon interpolation at 1, and sets the title
	 * alpha to 1 - clamp(2, 0, 1) = 0 before returning the header's height.
	 */
	public int getIniHeaderHeight() 
	{
		if (Build.VERSION.SDK_INT >= 11) {
			ViewHelper.setTranslationY(frameHeader, 0);
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameHeader
					.getLayoutParams();
			params.bottomMargin = 0;
			params.topMargin = 0;
			frameHeader.setLayoutParams(params);
			frameHeader.requestLayout();
		}
		
		ImageView teamIcon = (ImageView) findViewById(R.id.img_team_icon);
		interpolateLocal(teamIcon, getActionBarIconView(),
				sSmoothInterpolator.getInterpolation(1f));
		float ratio = clamp(2, 0, 1);
		setTitleAlpha(1f - ratio); 
		
		return frameHeader.getHeight();
	}
	
	
	/**
	 * Estimates the list's scroll offset from the first visible child: position 0 with top -30
	 * gives 30; position 2 with rows 100 px high, top -20 and a 300 px header gives 20 + 200 + 300
	 * = 520. An empty list gives 0.
	 */
	public int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }
 
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();
 
        int headerHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerHeight = mHeaderHeight;
        }
 
        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }
	
	public int getActionBarHeight(){

            if (mActionBarHeight != 0) {
                return mActionBarHeight;
            }
            // Resolves the theme's actionBarSize once and converts it to pixels for the display
            // metrics.
            getTheme().resolveAttribute(com.actionbarsherlock.R.attr.actionBarSize, mTypedValue, true);
            mActionBarHeight = TypedValue.complexToDimensionPixelSize(mTypedValue.data, getResources().getDisplayMetrics());

        return mActionBarHeight;
    }
	
	private void iniParallax(){
		steaklaycontent=(RelativeLayout) findViewById(R.id.car2);
		steaklaycontent2=(RelativeLayout) findViewById(R.id.car1);
		calendarView=findViewById(R.id.calendar_btn);
		btnCalendar= (Button) findViewById(R.id.btnCalendarTeam);
		
		btnCalendar.setTypeface(TYPEFACE.ParagrNormal(mContext));
		
		actionbarView = (View) findViewById(R.id.view_actionbar);
		
		mPager = (ViewPager) findViewById(R.id.pager);
		frameHeader = (FrameLayout) findViewById(R.id.team_header_container);

		mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.team_activity_min_header_height);
		mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.team_activity_header_height);
		// Adds the action bar height, so the collapsed header keeps that much of itself below the
		// overlaid action bar.
		mMinHeaderTranslation = -mMinHeaderHeight + getActionBarHeight();

		mAlphaForegroundColorSpan = new AlphaForegroundColorSpan(0xffffffff);
		mSpannableString = new SpannableString(team.getNombreEquipo());
		// mutate() gives this drawable its own state, so the alpha set in setTitleAlpha does not
		// alter other drawables loaded from the same resource.
		mAbDrawable = getResources().getDrawable(
				GlobalValues.ACTIONBAR_BACKGROUND).mutate();
	}
	
	public FrameLayout getFrameHeader(){
		return frameHeader;
	}

	/**
	 * List that adjustScroll replays onScroll with; while null, adjustScroll only logs.
	 */
	public ListView externalListView=null;
	/**
	 * Last alpha passed to setTitleAlpha.
	 */
	public float teamActivityAlpha=1f;
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int i3) {
		int scrollY;
		if (mPager.getCurrentItem() == -1) {
			scrollY = 0;
		} else {
			scrollY = getScrollY(view);
		}
		float ratio = 0f;
		if (Build.VERSION.SDK_INT >= 11) 
		{
			// The header follows the scroll but stops at mMinHeaderTranslation, and the ratio is
			// how far along it is: scrollY 72 with a limit of -144 gives a translation of -72 and
			// a ratio of 0.5.
			ViewHelper.setTranslationY(frameHeader, Math.max(
					-scrollY, mMinHeaderTranslation));

			ratio = clamp(ViewHelper
					.getTranslationY(frameHeader)
					/ mMinHeaderTranslation, 0.0f, 1.0f);
		} 
		else 
		{
			// Before API 11 the header is moved through equal top and bottom margins, skipped
			// until it has been laid out with a width.
			int width = frameHeader.getWidth();
			if (width > 0) 
			{
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameHeader
						.getLayoutParams();
				params.bottomMargin = Math.max(-scrollY,
						mMinHeaderTranslation);
				params.topMargin = Math.max(-scrollY,
						mMinHeaderTranslation);
				frameHeader.setLayoutParams(params);
				frameHeader.requestLayout();
			}
			ratio = clampOldApi(scrollY, mMinHeaderTranslation);
		}
		ImageView teamIcon = (ImageView) findViewById(R.id.img_team_icon);
		interpolateLocal(teamIcon, getActionBarIconView(), sSmoothInterpolator.getInterpolation(ratio));
		// Title texts fade twice as fast as the header collapses: ratio 0.25 gives alpha 0.5, and
		// from ratio 0.5 on they are fully transparent.
		setTitleAlpha(1f - clamp(2f * ratio, 0f, 1f));
	}
	
	/**
	 * Before API 11 the action bar icon is replaced by a fresh logo drawable with alpha 255 times
	 * ratio; a ratio under 0.4 also marks the icons as hidden.
	 */
	private void alphaActionBarIcon(float ratio){
		
		if (Build.VERSION.SDK_INT >= 11)
			getActionBarIconView().setAlpha(ratio);
		else{
			Drawable AbImageIcon=getResources().getDrawable(R.drawable.team_activity_people_logo);
			AbImageIcon.setAlpha((int) (255*ratio));
			ab.setIcon(AbImageIcon);
		}
		
		if(ratio<0.4){
			areABIconsHidden=true;
		}else{
			areABIconsHidden=false;
		}
	}
	
	/**
	 * On API 11+ the home icon's visibility is toggled; older versions swap between a transparent
	 * icon and the logo.
	 */
	private void hideActionBarIcon(Boolean hidden){
		this.areABIconsHidden=hidden;
		if (Build.VERSION.SDK_INT >= 11) {
			if(hidden)
				getActionBarIconView().setVisibility(View.INVISIBLE);
			else
				getActionBarIconView().setVisibility(View.VISIBLE);
		}
		else if(hidden)
			ab.setIcon(R.drawable.transparent);
		else
			ab.setIcon(R.drawable.team_activity_people_logo);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private ImageView getActionBarIconView() {
		if (Build.VERSION.SDK_INT >= 11)
			return (ImageView) findViewById(android.R.id.home);
		else
			return null;
	}
	
	private Boolean areABIconsHidden=false;
	
	@SuppressLint("NewApi")
	private void setTitleAlpha(float alpha) {
		this.teamActivityAlpha=alpha;
		textTeam.setTextColor(Color.argb((int) (alpha * 255), 255, 255, 255));
		title1.setTextColor(Color.argb((int) (alpha * 255), 192, 192, 192));
		twitterTeam.setTextColor(Color.argb((int) (alpha * 255), 192, 192, 192));
		
		mAbDrawable.setAlpha((int) (alpha * 255));
		ab.setBackgroundDrawable(mAbDrawable);
		
		alphaActionBarIcon(alpha);
	}
	
	@SuppressLint("NewApi")
	private int getWidth() {
		Display display = getWindowManager().getDefaultDisplay();
		int width;
		if (Build.VERSION.SDK_INT > 13) {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
		} else {
			width = display.getWidth();
		}
		return width;
	}
	
	// Moves and scales viewA towards the position of viewB as the header collapses
	private void interpolateLocal(View viewA, View viewB, float interpolation) {
		getOnScreenRect(mRect1, viewA);
		getOnScreenRect(mRect2, viewB);

		float scaleX = 1.0F;
		float scaleY = 1.0F;
		if (mRect1.width() != 0 && mRect1.height() != 0) {
			scaleX = 1.0F + ((mRect2.width() - mRect2.top) / mRect1.width() - 1.0F) * interpolation;
			scaleY = 1.0F + ((mRect2.height() - mRect2.top) / mRect1.height() - 1.0F) * interpolation;
		}
		// At interpolation 1 viewA is shifted left by its own left edge, and vertically by viewB's
		// center minus the action bar height minus viewA's center, with the header's top margin
		// also taken off before API 11.
		float translationX = 0.5f * (interpolation * (-mRect1.left * 2));
		float translationY = 0.5f * (interpolation
				* (mRect2.top + mRect2.bottom - getActionBarHeight() * 2
						- mRect1.top - mRect1.bottom - (Build.VERSION.SDK_INT < 11 ? 2*((RelativeLayout.LayoutParams) frameHeader
										.getLayoutParams()).topMargin : 0)));

		executeInterpolate(viewA, scaleX, scaleY, translationX, translationY);
	}
	
	/**
	 * Scales uniformly by the ratio of the two heights and moves only vertically, using the same
	 * vertical formula as interpolateLocal.
	 */
	private void interpolateGoals(View viewA, View viewB, float interpolation) {
		getOnScreenRect(mRect1, viewA);
		getOnScreenRect(mRect2, viewB);

		float scale = 1.0F;
		if (mRect1.height() != 0) {
			scale = 1.0F + (mRect2.height() / mRect1.height() - 1.0F) * interpolation;
		}
		float translationY = 0.5f * (interpolation
				* (mRect2.top + mRect2.bottom - getActionBarHeight() * 2
						- mRect1.top - mRect1.bottom - (Build.VERSION.SDK_INT < 11 ? 2*((RelativeLayout.LayoutParams) frameHeader
										.getLayoutParams()).topMargin : 0)));

		executeInterpolate(viewA, scale, scale, 0, translationY);
	}
	
	private void interpolateVisitor(View viewA, View viewB, float interpolation) {
		getOnScreenRect(mRect1, viewA);
		getOnScreenRect(mRect2, viewB);

		float scaleX = 1.0F;
		float scaleY = 1.0F;
		if (mRect1.width() != 0 && mRect1.height() != 0) {
			scaleX = 1.0F + (mRect2.width() / mRect1.width() - 1.0F) * interpolation;
			scaleY = 1.0F + (mRect2.height() / mRect1.height() - 1.0F) * interpolation;
		}
		// Integer division comes first: a 1080 px screen gives -360, so at interpolation 1 the
		// view moves 180 px left.
		float translationX = 0.5f * (-getWidth() / 3 * interpolation);
		float translationY = 0.5f * (interpolation
				* (mRect2.top + mRect2.bottom - getActionBarHeight() * 2
						- mRect1.top - mRect1.bottom - (Build.VERSION.SDK_INT < 11 ? 2*((RelativeLayout.LayoutParams) frameHeader
										.getLayoutParams()).topMargin : 0)));

		executeInterpolate(viewA, scaleX, scaleY, translationX, translationY);
	}
	
	@SuppressLint("NewApi")
	private void executeInterpolate(View viewA, float scaleX,
			float scaleY, float translationX, float translationY) {
		
		ViewHelper.setTranslationX(viewA, translationX);
		ViewHelper.setScaleY(viewA, scaleY);
		 if (Build.VERSION.SDK_INT < 11) {
		  ViewHelper.setTranslationY(viewA, translationY);
		  ViewHelper.setScaleX(viewA, scaleY);
		 } else { 
			 ViewHelper.setTranslationY(viewA, translationY-ViewHelper.getTranslationY(frameHeader));
			 ViewHelper.setScaleX(viewA, scaleX);
		 }
		 
	}
	
	/**
	 * Fills rect from the view's layout bounds, which are relative to its parent; a null view gets
	 * a rectangle built from ActionBarDimen values.
	 */
	private RectF getOnScreenRect(RectF rect, View view) {
		if (view == null) {
			rect.set(ActionBarDimen.getABIconDim(2, mContext), ActionBarDimen.getABIconDim(3, mContext),
					ActionBarDimen.getABIconDim(2, mContext) + ActionBarDimen.getABIconDim(1, mContext),
					ActionBarDimen.getABIconDim(2, mContext) + ActionBarDimen.getABIconDim(1, mContext));
		} else {
			rect.set(view.getLeft(), view.getTop(), view.getRight(),
					view.getBottom());
		}
		return rect;
	}
	
	@Override
	public void adjustScroll(int scrollHeight) {
		if(externalListView!=null)
 		this.onScroll(externalListView, 0, 0, 0, 0);
	Log.v("Fuerzo scroll en el padre", "/SS/ ");
	
	}
	
	@Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	
    }
	
	@Override
    public void onPageScrollStateChanged(int state)
	{
	
    }
	
	@Override
    public void onPageSelected(int position)
	{
        // The pager position is used both as the index into the adapter's fragment list and as the
        // index into steakTeams.
        ScrollTabHolder scrollTabHolder = (ScrollTabHolder) mAdapter.getStreaksFragments().get(position);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float dpa=ActionBarDimen.getABIconDim(1, mContext);
        // The ActionBarDimen value is treated as dp and converted to pixels for this comparison.
        float apx=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpa, dm);
        // A page whose list can scroll past the collapse range is scrolled to match the visible
        // header bottom, height plus its negative offset (300 + -100 gives 200); shorter lists get
        // initScroll with the full header height.
        if(scrollTabHolder.getListElementsHeight()>(mPager.getHeight()-apx-mHeaderHeight+mMinHeaderHeight))
        {
        	if (Build.VERSION.SDK_INT >= 11) {
				scrollTabHolder.adjustScroll((int) (frameHeader.getHeight() + ViewHelper
						.getTranslationY(frameHeader)));
       	 	}
        	else
        	{
        		// Before API 11 the header's top margin plays the role of the translation.
        		int alpha=((RelativeLayout.LayoutParams)frameHeader
    					.getLayoutParams()).topMargin;
        		scrollTabHolder.adjustScroll(frameHeader.getHeight()+alpha);
        	}	
        }
         
        else 
             scrollTabHolder.initScroll(frameHeader.getHeight());
        
         numvictory.setText(steakTeams.get(position).getRachaV());
         numdraw.setText(steakTeams.get(position).getRachaE());
         numloses.setText(steakTeams.get(position).getRachaD());	
    }
	
	@Override
	public int getListElementsHeight() {
		return 0;
	}
	
		 
		public void putRandomPhoto(String url){
			ImageView iv = (ImageView) findViewById(R.id.img_team);
			
			Picasso.with(mContext).load(url).fit().centerCrop().into(iv);
		}
		
		/**
		 * Appends one league's win, draw and loss counts; the call order has to match the page
		 * order.
		 */
		public void putSteakData(String numWin,String numLoose,String numDraw){
			SteakTeams newSteak= new SteakTeams();
			newSteak.setRachaD(numLoose);
			newSteak.setRachaE(numDraw);
			newSteak.setRachaV(numWin);
			steakTeams.add(newSteak);
		}
		
    	@Override
    	public void initScroll(int scrollHeight) {
    		
    	}
    	
    	
    	public void closeProgressBar(){
    		 progressBar.setVisibility(View.GONE);
    		 relativeRefresh.setVisibility(View.GONE);
    		 mainLayout.setVisibility(View.VISIBLE);
    		 
        }
		 
        public void closeProgressBarError(){
        	progressBar.setVisibility(View.GONE);
   		 	relativeRefresh.setVisibility(View.VISIBLE);
   		 	mainLayout.setVisibility(View.GONE);
       	}
    	
    	
    	/**
    	 * Uses the profile's follower count and Twitter name, falling back to "0" and the
    	 * no-Twitter string when they are null; the pager, indicator and listeners are set up only
    	 * when the profile has leagues.
    	 */
    	public void putStreakLeagues(ResponsePerfilEquipoDTO rped){
    		
    		teamFull=rped.getDatos();
    		if(teamFull.getNumeroSeguidores()!=null)
    		title1.setText(teamFull.getNumeroSeguidores()+" "+getString(R.string.seguidores));
    		else title1.setText("0 "+getString(R.string.seguidores));
    		
    		if(teamFull.getTwitter()!=null)
    		twitterTeam.setText("@"+teamFull.getTwitter()); 
    		else twitterTeam.setText("@"+mContext.getString(R.string.noTwitter));
    		
    		if(rped.getLigas()!=null){
    			mAdapter=new TeamStreaksFragmentAdapter(getSupportFragmentManager(), rped,mContext);
	        	mAdapter.setTabHolderScrollingContent(this);
	       		mPager.setAdapter(mAdapter);
	            mPager.setCurrentItem(0);
	            // Keeps up to four pages on each side of the current one alive.
	            mPager.setOffscreenPageLimit(4);
	            
	            // The first page's counters are shown only if putSteakData has already run.
	            if (steakTeams.size() > 0){
	            	numvictory.setText(steakTeams.get(0).getRachaV());
	                numdraw.setText(steakTeams.get(0).getRachaE());
	                numloses.setText(steakTeams.get(0).getRachaD());
	            }
	            
	            
	            mIndicator = (TitlePageIndicator) findViewById(R.id.indicator);
	            mIndicator.setViewPager(mPager);
	            mIndicator.setTypeface(TYPEFACE.TitleH1Slide(mContext));
	            // Page changes reach onPageSelected through the indicator, which updates the
	            // scroll and streak counters.
	            mIndicator.setOnPageChangeListener(this);
	            
	            mIndicator.setOnCenterItemClickListener(new TeamLeagueTitleListener(this, rped));
	            btnCalendar.setOnClickListener(new TeamCalendarListener(this, rped));
			}
    		
    	}
	              
    	
    	/**
    	 * A null response or one with an error undoes the icon and state change made on tap; in
    	 * every case the in-flight flag is cleared so the next tap can send a request.
    	 */
    	public void setFollow(ResponseSeguirEquipoDTO response){
    		
    		if(response==null||response.getError()!=null)
    		{
    			MenuItem item= menu.findItem(R.id.menu_follow_team);
    			if(!isFan)
    				item.setIcon(R.drawable.ic_fan_on_android);
    			else
    				item.setIcon(R.drawable.ic_fan_off_android);
    			
    			isFan=!isFan;
    			
    		}
    		
    		isExecutingFollowAsyncTask=false;
    			
    	}
    	
    	/**
    	 * Records the fan state; the item's icon is set, it is pinned to the action bar and made
    	 * visible only once the menu exists.
    	 */
    	@SuppressLint("NewApi") public void setIsFan(ResponseEresFanDTO response)
    	{
    		isFan=response.getFan();
    		if(menu!=null)
    		{
	    		MenuItem item = menu.findItem(R.id.menu_follow_team);
				if (!response.getFan())
					item.setIcon(R.drawable.ic_fan_off_android);
				else
					item.setIcon(R.drawable.ic_fan_on_android);
				
	    		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);	
	    		item.setVisible(true);
    		}
    		else
    		{
    			// The menu is not created yet; retry later
    			new TeamFanCheckTimer(this, 2000L, 2000L, response).start();
    		}	   			
    	}
}
