/*
 * Shows the main timeline screen and chooses one of three paths in onCreate. If the inherited
 * login object has a profile, it builds a parallax feed list whose header holds a pager of
 * matches. If only the closeSesion preference is set, it shows a logged-out layout. Otherwise it
 * sends the user to SeleccionActivity and finishes. Before super.onCreate it may load and show an
 * interstitial ad. Loading, pager, error and empty layouts are switched by public methods, and the
 * activity passes itself to the async tasks it starts. Pull-to-refresh and onNewIntent restart
 * both loads, and the back key must be pressed twice within two seconds to leave.
 */
package com.pelrator.mobile.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.Gson;
import com.nirhart.parallaxscroll.views.ParallaxListView;
import com.parse.ParseAnalytics;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.situacion.SeleccionActivity;
import com.pelrator.mobile.adapters.TimelineBaseAdapter;
import com.pelrator.mobile.adapters.TimelineHeaderFragmentAdapter;
import com.pelrator.mobile.ads.AdUnit;
import com.pelrator.mobile.asynctask.FakeMatchAsyncTask;
import com.pelrator.mobile.asynctask.ObtainActivitiesAsyncTask;
import com.pelrator.mobile.asynctask.TimelineHeaderMainAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.ActividadDTO;
import com.pelrator.mobile.model.base.LoginDTO;
import com.pelrator.mobile.model.equipo.EquipoDTO;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.parse.ParseUtils;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.CustomLocationManager;
import com.pelrator.mobile.utils.FButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.AbsListViewDelegate;
import uk.co.senab.actionbarpulltorefresh.library.Options;

/**
 * Esta plantilla es la pantalla del timeline
 * 
 */
public class MainActivity extends LocalBroadCastSliderActivity implements
		OnRefreshListener {

	/**
	 * Inflated fragment_timeline view added as the list's parallax header; every header subview
	 * field is looked up from it in createTimeLineList, so that method must run before putHeader,
	 * handleArrows or the close methods touch them.
	 */
	private View header;
	private TextView seeMoreText;
	ViewPager mHeaderPager;
	TimelineHeaderFragmentAdapter mAdapter;
	private RelativeLayout relativePager;
	private RelativeLayout mainLay;
	private RelativeLayout mainLayError;
	private ImageView imageRightArr;
	private ImageView imageLeftArr;
	private RelativeLayout relativeLeftArr;
	private RelativeLayout relativeRightArr;
	private RelativeLayout relativeNoElements;
	/**
	 * Set to true when the header is added to the list; putHeader re-adds the header only while
	 * this is false, so it is never added twice.
	 */
	private Boolean listHasHeader = false;
	/**
	 * Top margin given to the list's layout params when putHeader adds the header again.
	 */
	private int lastMarginTop = 0;
	public RelativeLayout layoutProgressBarFullScreen;
	private ProgressBar progressBarFullScreen;

	private TextView infoLocation;
	private View separatorInfoLocation;

	private RelativeLayout mainRelativeHeader;
    /**
     * Both cnt and activity are assigned to this as the first step of onCreate, before any method
     * here reads them.
     */
    Context cnt;
    MainActivity activity;
	TimelineBaseAdapter adapter;
	private PullToRefreshLayout mPullToRefreshLayout;
	/**
	 * True only during the two-second window after a first back press; saved and restored with the
	 * instance state.
	 */
	Boolean finishCountDownTimer = false;
    /**
     * Static, so it is shared by every instance: false from onResume until onStop sets it back to
     * true.
     */
    public static Boolean inBackground = true;
	private ParallaxListView headerListView;
    private AdView adView;
    /**
     * Created lazily in onCreate, and only when the SDK and AdUnit checks pass; otherwise it stays
     * null.
     */
    InterstitialAd mInterstitialAd = null;

	/**
	 * En este metodo se obtiene el id del nodo donde se tiene que pintar el ad, se da de alta el nodo en el Adunit y posteriror se 
	 * pedira el ad
	 */
	private void adReq() {
        // Builds a banner placed in listview_container through AdUnit; it needs
        // mPullToRefreshLayout, so it can only run after createTimeLineList, which is why onCreate
        // calls it only on the logged-in path.
        adView = new AdView(this);
		RelativeLayout mainLay = (RelativeLayout) findViewById(R.id.listview_container);
		AdUnit aUnit = new AdUnit(adView, mainLay, cnt);
		aUnit.launchAdWihFeddTop(mPullToRefreshLayout);
		Integer s = Calendar.getInstance().get(
				GregorianCalendar.DAY_OF_YEAR);
	}

	/**
	 * Sin usuario logado no se pide ningun ad, solo se obtiene el dia del año
	 */
	private void adReqNoLogin() {
		Integer s = Calendar.getInstance().get(
				GregorianCalendar.DAY_OF_YEAR);
	}

	/**
	 * Metodo que comprueba si el gps de localizacion esta activado o no, en el
	 * caso de que no, muestra un dialogo para activarlo
	 * 
	 * @param cnt
	 */
	static void alertMensageNoGps(final Context cnt) {
		// Static and given the context explicitly; setCancelable(false) means back or an outside
		// touch cannot dismiss it, so the user must choose one of the two buttons.
		final AlertDialog.Builder builder = new AlertDialog.Builder(cnt);
		builder.setMessage(cnt.getString(R.string.alert_ask_for_gps))
				.setCancelable(false)
				.setPositiveButton(cnt.getString(R.string.positive_button),
						new DialogInterface.OnClickListener() {
							public void onClick(
									@SuppressWarnings("unused") final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								// Opens the system location settings screen; this activity stays
								// below it.
								cnt.startActivity(new Intent(
										android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
							}
						})
				.setNegativeButton(cnt.getString(R.string.negative_button),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								dialog.cancel();
							}
						});
		final AlertDialog alert = builder.create();
		alert.show();
	}

    /**
     * Con este meotod se crea la lista del time line de mainactivity, el adaptador que la controla y sus cabeceras.
     *
     * @param login Clase LoginDTO que setea los datos necesarios para obtener informacion sobre el usuario logado en la app
     */
	@SuppressLint("InlinedApi")
	private void createTimeLineList(LoginDTO login) {

		// The list starts empty when the adapter is built; the feed is requested by the task
		// started next, using the stored session id (empty string when absent) and 0, with false
		// as the last flag where onRefreshStarted passes true.
		List<ActividadDTO> list = new ArrayList<ActividadDTO>();
        new ObtainActivitiesAsyncTask(this, prefs.getString("idSesion", ""), 0, false).execute();
        headerListView = (ParallaxListView) findViewById(R.id.listViewMain);
		adapter = new TimelineBaseAdapter(MainActivity.this, list);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		header = inflater.inflate(R.layout.fragment_timeline, headerListView,
				false);

		// On API level 11 and below, including 11 itself, the list's top margin and the header's
		// padding are set to zero.
		if (Build.VERSION.SDK_INT <= 11) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headerListView
					.getLayoutParams();
			params.topMargin = 0;
			header.setPadding(0, 0, 0, 0);
		}

		TextView titleTimeLine = (TextView) header
				.findViewById(R.id.fragment_timeline_title_text);
				titleTimeLine.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(cnt));

		separatorInfoLocation = (View) header
				.findViewById(R.id.fragment_timeline_location_header_separator);
		infoLocation = (TextView) header
				.findViewById(R.id.fragment_timeline_location_header_text);
		// Tapping the location notice opens the dialog that offers the location settings.
		infoLocation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertMensageNoGps(activity);
			}
		});

		// The notice and its separator show only while location is off; this is checked once, when
		// the list is built.
		if (!CustomLocationManager.isLocationActivated(activity)) {
			infoLocation.setVisibility(View.VISIBLE);
			separatorInfoLocation.setVisibility(View.VISIBLE);
		} else {
			infoLocation.setVisibility(View.GONE);
			separatorInfoLocation.setVisibility(View.GONE);
		}

		// listHasHeader records this add so that putHeader does not add the same header view
		// again.
		headerListView.addParallaxedHeaderView(header);
		listHasHeader = true;
		headerListView.setAdapter(adapter);
		headerListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// True when the last row is on screen. For example, first 10 plus visible 5 equals
				// total 15, so recargaListado runs. It runs on every scroll callback that meets
				// this, and also when the whole list fits on screen, since 0 + 0 equals 0 for an
				// empty list.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					adapter.recargaListado();
				}
			}

		});

		mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
		// The pull-to-refresh chain is set up with 0.13f and a handler for ParallaxListView. The
		// refresh then calls onRefreshStarted on this activity, which implements OnRefreshListener.
		uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh.from(this)
				.options(Options.create().scrollDistance(0.13f).build())
				.allChildrenArePullable().listener(this)
				.useViewDelegate(ParallaxListView.class, new AbsListViewDelegate())
				.setup(mPullToRefreshLayout);

		mainRelativeHeader = (RelativeLayout) header
				.findViewById(R.id.fragment_timeline_main_header_relative);

        // Opens MyLeaguesActivity with isFromHeader true and isFromProfile false, then finishes
        // this activity so it leaves the back stack.
        final FButton showPartsButton = (FButton)header.findViewById(R.id.fragment_timeline_slider_leagues);

        showPartsButton
                        .setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(cnt));

        showPartsButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(cnt, MyLeaguesActivity.class);
                intent.putExtra("isFromHeader", true);
                intent.putExtra("isFromProfile", false);
                cnt.startActivity(intent);
                MainActivity.this.finish();
                overridePendingTransition(GlobalValues.slide_activity_transition_in,
                        GlobalValues.slide_activity_transition_out);
            }
        });

        // Same pattern as the leagues button, but it opens MyTeamsActivity.
        final FButton showTeamsButton = (FButton)header.findViewById(R.id.fragment_timeline_slider_teams);
        showTeamsButton
                        .setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(cnt));

        showTeamsButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(cnt, MyTeamsActivity.class);
                intent.putExtra("isFromHeader", true);
                intent.putExtra("isFromProfile", false);
                cnt.startActivity(intent);
                MainActivity.this.finish();
                overridePendingTransition(GlobalValues.slide_activity_transition_in,
                        GlobalValues.slide_activity_transition_out);
            }
        });

		mHeaderPager = (ViewPager) header.findViewById(R.id.timelinepager);
		relativePager = (RelativeLayout) header
				.findViewById(R.id.fragment_timeline_main_pager_relative);
		mainLay = (RelativeLayout) header
				.findViewById(R.id.fragment_timeline_main_lay);
		mainLayError = (RelativeLayout) header
				.findViewById(R.id.fragment_timeline_main_error_lay);
		imageRightArr = (ImageView) header
				.findViewById(R.id.fragment_timeline_pager_arrow_right);

        // Both pager arrows are tinted with R.color.morado_app through GlobalValues.COLOREAR.
        imageRightArr.setImageDrawable(GlobalValues.COLOREAR.myColorTint(R.drawable.selector_right_arrow, cnt, R.color.morado_app));
		imageLeftArr = (ImageView) header
				.findViewById(R.id.fragment_timeline_pager_arrow_left);
        imageLeftArr.setImageDrawable(GlobalValues.COLOREAR.myColorTint(R.drawable.selector_left_arrow, cnt, R.color.morado_app));
		relativeLeftArr = (RelativeLayout) header
				.findViewById(R.id.fragment_timeline_header_left_relative_arrow);
		relativeRightArr = (RelativeLayout) header
				.findViewById(R.id.fragment_timeline_header_right_relative_arrow);
		// Its click handler is set later, in initializeArrows, and replaced in refreshHeader.
		seeMoreText = (TextView) header
				.findViewById(R.id.fragment_timeline_main_no_used);
		seeMoreText.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(cnt));
		// Starting state: the loading layout is visible, and the pager and error layouts stay
		// hidden until closeProgressBar or closeProgressBarError switches them.
		mainLay.setVisibility(View.VISIBLE);
		mainLayError.setVisibility(View.INVISIBLE);
		relativePager.setVisibility(View.INVISIBLE);
		ProgressBar mProgressBar = (ProgressBar) header
				.findViewById(R.id.fragment_timeline_main_loading_pag);
        mProgressBar.setIndeterminateDrawable(getResources().getDrawable(
                R.drawable.progressbar_style));
		// The header task starts only after every header field above is bound, because the methods
		// that update the header use those fields.
		startTimelineAsyncTask();

		// Both branches hide the pager and error layouts. The else branch also hides
		// relativeNoElements, which onCreate looks up before it calls this method.
		if (list.size() == 0) {
			relativePager.setVisibility(View.INVISIBLE);
			mainLayError.setVisibility(View.INVISIBLE);
		} else {
			relativeNoElements.setVisibility(View.INVISIBLE);
			relativePager.setVisibility(View.INVISIBLE);
			mainLayError.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Cuando el usuario no esta logado crea el lay para el usuario no logado
	 * 
	 */
	private void createUnregisteredLayout() {

		// These views come from activity_main_not_loged_parallax, which onCreate sets as the
		// content view just before calling this method.
		ImageView iconImage = (ImageView) findViewById(R.id.open_session_icon_img);

		TextView titleMain = (TextView) findViewById(R.id.open_session_title_text);
		titleMain.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(cnt));

		TextView textMain = (TextView) findViewById(R.id.open_session_message_text);
		textMain.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(cnt));

		// The login button opens SeleccionActivity and finishes this activity.
		FButton btnLogin = (FButton) findViewById(R.id.open_session_login_btn);
		btnLogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(cnt, SeleccionActivity.class);
				cnt.startActivity(intent);
				MainActivity.this.finish();
				overridePendingTransition(GlobalValues.slide_activity_transition_in,
						GlobalValues.slide_activity_transition_out);
			}
		});
	}

	/**
	 * Metodo que controla las flechas, dependiendo de el numero de partidos del
	 * pager iran saliendo las flechas o no
	 */
	final void handleArrows(int i, ScaleAnimation anim,
			TimelineHeaderFragmentAdapter adapter) {

		// i is the selected page. For example, with three matches: page 0 hides the left arrow,
		// page 1 shows both, and page 2 hides the right one. With one match, page 0 hides both.
		if (i == 0) {
			relativeLeftArr.setVisibility(View.INVISIBLE);
		} else {
			// A pulse animation starts only if the arrow has none. It reuses the other arrow's
			// running animation so the two pulse in step, and falls back to the one passed in.
			if (imageLeftArr.getAnimation() == null) {
				if (imageRightArr.getAnimation() != null) {
					imageLeftArr.startAnimation(imageRightArr.getAnimation());
				} else {
					imageLeftArr.startAnimation(anim);
				}
			}

			relativeLeftArr.setVisibility(View.VISIBLE);
		}
		// adapter.getCount() - 1 is the last page index; here INVISIBLE keeps the arrow's space,
		// while initializeArrows uses GONE.
		if (i == adapter.getCount() - 1) {
			relativeRightArr.setVisibility(View.INVISIBLE);
		} else {
			if (imageRightArr.getAnimation() == null) {
				if (imageLeftArr.getAnimation() != null) {
					imageRightArr.startAnimation(imageLeftArr.getAnimation());
				} else {
					imageRightArr.startAnimation(anim);
				}
			}

			relativeRightArr.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Metodo en el cual se crean las animaciones para las flechas y se inician
	 * los listener de las mismas
	 */
	private void initializeArrows(final TimelineHeaderFragmentAdapter adapter,
			ScaleAnimation myAnimationScale, ArrayList<PartidoEquipoDTO> list) {

		Log.v("", "" + "initializeArrows");

		// The pager starts at item 0, so the left arrow begins hidden.
		relativeLeftArr.setVisibility(View.GONE);
		relativeLeftArr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops the pager from moving below the first page.
				if (mHeaderPager.getCurrentItem() > 0) {
					mHeaderPager.setCurrentItem(
							(mHeaderPager.getCurrentItem() - 1), true);
				}
			}
		});
		// The right arrow shows only when there are at least two matches; with one match or none
		// it is removed from the layout.
		if (adapter.getCount() > 1) {
			if (imageRightArr.getAnimation() == null) {
				imageRightArr.startAnimation(myAnimationScale);
			}
			relativeRightArr.setVisibility(View.VISIBLE);
		} else {
			relativeRightArr.setVisibility(View.GONE);
		}

		relativeRightArr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops the pager from moving past the last page (getCount() - 1).
				if (mHeaderPager.getCurrentItem() < (adapter.getCount() - 1)) {
					mHeaderPager.setCurrentItem(
							(mHeaderPager.getCurrentItem() + 1), true);
				}
			}
		});

		// Opens MatchUpdateResultActivity with the transicion2 transitions and keeps this activity
		// open; refreshHeader later swaps this listener for one that uses the no-slide
		// transitions.
		seeMoreText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(cnt,
						MatchUpdateResultActivity.class);
				startActivity(intent);

				overridePendingTransition(GlobalValues.transicion2_in,
						GlobalValues.transicion2_out);
			}
		});

	}

    /**
     * Metodo que inicia el asynctask de la creacion del pager de partidos
     */
	private void startTimelineAsyncTask() {

		// The GlobalValues.FAKEMATCHENABLED switch chooses the fake-match task over the real
		// header task; both receive this activity. This runs from createTimeLineList, onNewIntent
		// and onRefreshStarted.
		if (GlobalValues.FAKEMATCHENABLED) {
			FakeMatchAsyncTask fake = new FakeMatchAsyncTask(activity);
			fake.execute();
		} else {
            TimelineHeaderMainAsyncTask tl = new TimelineHeaderMainAsyncTask(activity);
			tl.execute();
		}

	}

    /**
     * Controla la barra de progeso del pager de partidos cuando todo esta OK
     */
	public void closeProgressBar() {
		// Success state: only the match pager is visible among the four header layouts.
		relativeNoElements.setVisibility(View.INVISIBLE);
		relativePager.setVisibility(View.VISIBLE);
		mainLay.setVisibility(View.INVISIBLE);
		mainLayError.setVisibility(View.INVISIBLE);
	}

    /**
     * Controla la barra de progeso del pager de partidos cuando hay un error.
     */
	public void closeProgressBarError() {
		// Error state: only the error layout is visible.
		relativeNoElements.setVisibility(View.INVISIBLE);
		relativePager.setVisibility(View.INVISIBLE);
		mainLay.setVisibility(View.INVISIBLE);
		mainLayError.setVisibility(View.VISIBLE);
	}

    /**
     * Quita el relative principal de la cabecera del time line
     */
	public void closeProgressTimeLineHeader() {
		// GONE takes the whole header block out of the layout, unlike the INVISIBLE used for the
		// other header layouts.
		mainLay.setVisibility(View.INVISIBLE);
		mainRelativeHeader.setVisibility(View.GONE);
	}

    /**
     * Escribe en el log el dia del año y el valor guardado de dailyInter
     */
    public void displayInterstitial() {
        // When dailyInter has never been stored, -1 is logged.
        Integer s = Calendar.getInstance().get(
                GregorianCalendar.DAY_OF_YEAR);
        Log.v("valores", s + "prefs" + prefs.getInt("dailyInter", -1));

    }

    /**
     * Devuelve el adaptador del time line
     * @return La clase TimelineBaseAdapter con la informacion del timeline
     */
	public TimelineBaseAdapter getAdapter() {
		return adapter;
	}

    /**
     * Devuelve la clase PullToRefreshLayout
     * @return Lay que controla el refresh layout de mainactivity y otros
     */
	public PullToRefreshLayout getPullToRefreshLayout() {
		return mPullToRefreshLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// prefs is an inherited field. It is opened here, before super.onCreate, because the
		// interstitial block below reads and writes it first.
		cnt = this;
        activity = this;
		prefs = getSharedPreferences("pelrator", MODE_PRIVATE);

        /**--------------------------------INTERSTICIAL---------------------------**/

        if (Build.VERSION.SDK_INT >= 9 && AdUnit.checkShowMainInters(MainActivity.this)){
            // This block runs only on API 9 and above, and only when AdUnit.checkShowMainInters
            // allows it; the ad unit id comes from AdUnit.getMainInters.
            String mainInter = AdUnit.getMainInters(cnt);
            // On a new instance the field is null, so a fresh InterstitialAd is made and the
            // mInterstitialAdLoaded preference is set to true.
            if (mInterstitialAd == null) {
                mInterstitialAd = new InterstitialAd(MainActivity.this);
                mInterstitialAd.setAdUnitId(mainInter);
                Log.v("#### MAIN_ACTIVITY ****** mInterstitialAd:::>>", "NUEVO OBJETO INTERSTITIAL CREADO");
                SharedPreferences.Editor ed = prefs.edit();
                ed.putBoolean("mInterstitialAdLoaded", true);
                ed.commit();
            }

            AdRequest interrequest = new AdRequest.Builder().build();

            // The listener is attached before loadAd, so the loaded callback cannot be missed; it
            // shows the ad as soon as loading ends.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    Log.v("#### MAIN_ACTIVITY ****** onAdLoaded:::>>", "INTERSTITIAL cargado");

                    // isLoaded is checked again before show(), and the flag is written back as
                    // true.
                    if (mInterstitialAd.isLoaded()) {

                        mInterstitialAd.show();

                        Log.v("#### MAIN_ACTIVITY ****** onAdLoaded -- mInterstitialAd.isLoaded>>", "INTERSTITIAL CARGADO --> SHOW");
                        SharedPreferences.Editor ed = prefs.edit();
                        ed.putBoolean("mInterstitialAdLoaded", true);
                        ed.commit();

                    } else {
                        Log.v("#### MAIN_ACTIVITY ****** onAdLoaded -- mInterstitialAd.isLoaded>>", "INTERSTITIAL NO ESTA CARGADO");
                    }
                }

                @Override
                public void onAdClosed() {
                    Log.v("#### MAIN_ACTIVITY ****** onAdClosed -- mInterstitialAd >>", "INTERSTITIAL CERRADO !!!");
                }

            });

            // loadAd is asynchronous and runs only while mInterstitialAdLoaded is true; for an ad
            // object created just above, that flag was set to true a moment earlier.
            if(prefs.getBoolean("mInterstitialAdLoaded",false)){
                mInterstitialAd.loadAd(interrequest);

                SharedPreferences.Editor ed = prefs.edit();
                ed.putBoolean("mInterstitialAdLoaded", true);
                ed.commit();
                Log.v("#### MAIN_ACTIVITY ****** INTERAD--interstitial LOAD #####INTER:::>>", "INTERSTITIAL PEDIDO");

            }
            else{
                Log.v("#### MAIN_ACTIVITY ****** INTERAD--interstitial LOAD #####INTER:::>>", "YA HAY UN INTERSTITIAL PEDIDO QUE NO SE HA MOSTRADO");

            }
        }

		// super.onCreate runs only after the interstitial setup.
		super.onCreate(savedInstanceState);
        // Si se estan cerrando todas las actividades y no viene de una notificacion, se cierra

        if (prefs.getBoolean("isAllBeingClosed", false) == true) {
            // finish() only schedules the close, so the rest of onCreate still runs.
            // isAllBeingClosed is set by the double-back exit in onKeyDown.
            if(prefs.getBoolean("notificationPops",false) == false){
                finish();
            }
        }

        // loginnow is a one-shot flag, cleared before LoginActivity opens with isRelogin, so the
        // relogin screen opens once. This activity is not finished and goes on building its
        // layout.
        if (prefs.getBoolean("loginnow",false)) {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putBoolean("loginnow", false);
            ed.commit();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isRelogin", true);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }

        // notificationPops is cleared after the check above, so it protects only the one creation
        // that follows the notification.
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean("notificationPops", false);
        ed.commit();

        setContentView(R.layout.activity_main);

        Log.v("","goes onCreate");

        ActionBar abar = getSupportActionBar();

        // Shows the home icon and a custom view; the custom view's text is app_name in the TitleAB
        // typeface.
        abar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);

        abar.setHomeButtonEnabled(true);
        abar.setIcon(R.drawable.icono_action_bar_new);

        LayoutInflater inflater = (LayoutInflater) getLayoutInflater();

        View customtitle = inflater.inflate(R.layout.action_bar_custom_title, null);
        TextView tvTitle = (TextView) customtitle.
                findViewById(R.id.actionbar_title);

        tvTitle.setTypeface(GlobalValues.TYPEFACE.TitleAB(cnt));
        tvTitle.setText(getString((R.string.app_name)));

        abar.setCustomView(customtitle);



		// menu and the creaMenu and createSlideMenu helpers are inherited.
		menu = creaMenu(true);
		createSlideMenu(menu, 1, false);

		ProgressBar mProgressBarFullScreen = (ProgressBar) findViewById(R.id.activity_main_recargando_progress_bar);
        mProgressBarFullScreen.setIndeterminateDrawable(getResources().
                        getDrawable(R.drawable.progressbar_style));
		// relativeNoElements must be bound here, before createTimeLineList and the header methods
		// touch it.
		relativeNoElements = (RelativeLayout) findViewById(R.id.activity_main_no_elements_relative);
		relativeNoElements.setVisibility(View.INVISIBLE);
		TextView noElementsTittle = (TextView) findViewById(R.id.fragment_timeline_no_elements_tittle_text);
		noElementsTittle.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(cnt));

		layoutProgressBarFullScreen = (RelativeLayout) findViewById(R.id.activity_main_full_screen_prog_lay);
		progressBarFullScreen = (ProgressBar) findViewById(R.id.activity_main_full_screen_progress_bar);
        progressBarFullScreen.setIndeterminateDrawable(getResources().
                getDrawable(R.drawable.progressbar_style));
		// The logged-in path needs both login and its profile to be non-null; the full-screen
		// progress layout is then removed.
		if (login != null && login.getPerfil() != null) {
			layoutProgressBarFullScreen.setVisibility(View.GONE);
			createTimeLineList(login);

			// A missing team list counts as empty here; getActividades() must not be null here.
			if ((login.getEquipos() == null || login.getEquipos().size() == 0)
					&& login.getActividades().size() == 0) {
				// The empty-timeline text is set only when there are no teams and no activities.
				noElementsTittle.setText(getString(R.string.timeline_without_elements));
			}
			// Saves teams as a JSON array, and leagues and notification settings as JSON, under
			// the *_user_logged keys. It also sets closeSesion to false, and commit writes all of
			// this at once.
			Gson gson = new Gson();
			SharedPreferences.Editor ed2 = prefs.edit();
			if (login.getEquipos() != null) {
				List<EquipoDTO> lsEquipos = login.getEquipos();
                ed2.putString("mis_equipos_user_logged", gson.toJson(lsEquipos.toArray(new EquipoDTO[lsEquipos.size()])));
			}
			if (login.getLigas() != null) {
				String myleagues = gson.toJson(login.getLigas());
				ed2.putString("mis_ligas_user_logged", myleagues);
			}
			if (login.getNotificaciones() != null) {
				ed2.putString("configuracion_user_logged", gson.toJson(login.getNotificaciones()));
			}
			ed2.putBoolean("closeSesion", false);
			ed2.commit();
		}
		else if (prefs.getBoolean("closeSesion", false) == true) {
			// Replaces the activity_main content set earlier, so the views bound from it are no
			// longer on screen.
			setContentView(R.layout.activity_main_not_loged_parallax);
			createUnregisteredLayout();
		} else {

			// With no profile and no closeSesion flag, the user is sent to the selection screen
			// and this activity finishes.
			Intent intent = new Intent(cnt, SeleccionActivity.class);
			cnt.startActivity(intent);
			MainActivity.this.finish();
			overridePendingTransition(GlobalValues.slide_activity_transition_in,
					GlobalValues.slide_activity_transition_out);

		}

		// This runs on all three paths, including the one that has just called finish().
		ParseAnalytics.trackAppOpened(getIntent());
		if (login != null && login.getPerfil() != null) {
			ParseUtils.sincronize(mContext, login.getNotificaciones());
		}
		MyApp.activityOpened();
		MyApp application = (MyApp) getApplication();
		application.getTracker(MyApp.TrackerName.APP_TRACKER);

		// Only the logged-in path requests a banner, because adReq needs the pull-to-refresh
		// layout that only createTimeLineList binds.
		if (login != null && login.getPerfil() != null) {
			adReq();
		} else {
			adReqNoLogin();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// A second press within the window starts a fresh MainActivity, sends a local
			// self-finish broadcast and finishes this one. It also sets isAllBeingClosed, so the
			// new instance's onCreate finishes itself unless notificationPops is set.
			if (finishCountDownTimer == true) {

				startActivity(new Intent(this, MainActivity.class));

				Intent intent = new Intent("self-finish");
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

				MainActivity.this.finish();

                overridePendingTransition(GlobalValues.no_slide_activity_transition_in,
                        GlobalValues.no_slide_activity_transition_out);

                SharedPreferences.Editor ed = prefs.edit();
                ed.putBoolean("isAllBeingClosed", true);
                ed.commit();

                return true;

			} else {
				// First press: the flag is set, a hint is shown and a 2000 ms timer with one 2000
				// ms tick clears the flag. A press at 1.5 s exits; a press at 2.5 s shows the hint
				// again.
				finishCountDownTimer = true;
				Boast.makeText(this, getString(R.string.finish_text_cuestion),
						Toast.LENGTH_SHORT).show();
				new CountDownTimer(2000, 2000) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						finishCountDownTimer = false;
					}
				}.start();

			}

			// super.onKeyDown is not called for the back key on either path.
			return false;

		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:

			// The home button toggles the slide menu when one exists; the method returns true for
			// every item, so no item reaches the superclass.
			if (menu != null) {
				menu.toggle();
			}

			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// When the refreshMain preference is true, the screen resets the same way as
		// onRefreshStarted, but passes false as the task's last flag; the preference is not
		// cleared here.
		if (prefs.getBoolean("refreshMain", false) == true) {
            new ObtainActivitiesAsyncTask(this, prefs.getString("idSesion", ""), 0, false).execute();
            relativeNoElements.setVisibility(View.INVISIBLE);
			mainLay.setVisibility(View.VISIBLE);
			relativePager.setVisibility(View.INVISIBLE);
			startTimelineAsyncTask();
		}

	}

	@Override
	public void onRefreshStarted(View view) {
        // Refetches the feed with true as the last flag, shows the loading layout and hides the
        // pager and empty notice, then restarts the header task.
        new ObtainActivitiesAsyncTask(this, prefs.getString("idSesion", ""), 0, true).execute();
        relativeNoElements.setVisibility(View.INVISIBLE);
		mainLay.setVisibility(View.VISIBLE);
		relativePager.setVisibility(View.INVISIBLE);
		startTimelineAsyncTask();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the back-press window flag saved in onSaveInstanceState.
		finishCountDownTimer = savedInstanceState
				.getBoolean("finishCountDownTimer");
	}

	@Override
	public void onResume() {
		super.onResume();
        inBackground = false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("finishCountDownTimer", finishCountDownTimer);
	}

	@Override
	public void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
        // Set before super.onStop, after the analytics stop report.
        inBackground = true;
		super.onStop();

	}

	@SuppressWarnings("deprecation")
	public void putHeader(ArrayList<PartidoEquipoDTO> list) {

		// An empty match list hides the header, and shows the no-elements notice only when login's
		// activities are empty too, so login must be non-null here.
		if (list.size() == 0) {
			mainRelativeHeader.setVisibility(View.GONE);
			if (login.getActividades().size() == 0) {
				relativeNoElements.setVisibility(View.VISIBLE);
			}

		} else {
			mainRelativeHeader.setVisibility(View.VISIBLE);
			// Adds the header again, using lastMarginTop, only when the list does not already hold
			// it.
			if (listHasHeader == false) {
				listHasHeader = true;
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headerListView
						.getLayoutParams();
				params.topMargin = lastMarginTop;
				headerListView.addParallaxedHeaderView(header);

			}
		}

		// A new adapter is built on every call, replacing the old one on the pager.
		mAdapter = new TimelineHeaderFragmentAdapter(
				getSupportFragmentManager(), this, list);
		// Scales the arrows from 1.0 to 0.8 around their centre in 500 ms, then reverses without
		// end, so one full pulse takes 1000 ms; fillAfter keeps the last frame.
		final ScaleAnimation myAnimationScale = new ScaleAnimation(1.0f, 0.8f, 1.0f,
				0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		myAnimationScale.setFillAfter(true);
		myAnimationScale.setDuration(500);
		myAnimationScale.setRepeatCount(Animation.INFINITE);
		myAnimationScale.setRepeatMode(Animation.REVERSE);
		mHeaderPager.setAdapter(mAdapter);
		mHeaderPager.setCurrentItem(0);
		// Keeps up to two pages on each side of the current one alive.
		mHeaderPager.setOffscreenPageLimit(2);
		mHeaderPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int pos) {
				// Each page change re-runs the arrow rules for the new position.
				handleArrows(pos, myAnimationScale, mAdapter);
			}

		});

		mAdapter.notifyDataSetChanged();

		// The pager was reset to item 0, so the arrows start in their first-page state.
		initializeArrows(mAdapter, myAnimationScale, list);

	}

	/**
	 * Needs a non-null mAdapter, so putHeader must have run first.
	 */
	public void refreshHeader(PartidoEquipoDTO pEquipo) {
		ArrayList<PartidoEquipoDTO> list = mAdapter.getMatchList();
		// Swaps any match whose idPartido equals the given one, keeping its index. For example,
		// [A, B, C] with pEquipo matching B becomes [A, pEquipo, C]. Each idPartido in the list
		// must be non-null for equals.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getIdPartido().equals(pEquipo.getIdPartido())) {
				list.remove(i);
				list.add(i, pEquipo);
			}
		}
		
		mAdapter.setMatchList(list);

		// Replaces the See more listener set in initializeArrows with one that uses the no-slide
		// transitions.
		seeMoreText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(cnt,
						MatchUpdateResultActivity.class);
				startActivity(intent);

				overridePendingTransition(
						GlobalValues.no_slide_activity_transition_in,
						GlobalValues.no_slide_activity_transition_out);
			}
		});

	}

	public void setLoadingRelative(Boolean active) {
		// Looks up the reloading layout on each call; INVISIBLE hides it but keeps its space.
		RelativeLayout rLay = ((RelativeLayout) (findViewById(R.id.activity_main_recargando_lay)));
		if (active) {
			rLay.setVisibility(View.VISIBLE);
		} else {
			rLay.setVisibility(View.INVISIBLE);
		}
	}

	public void zeroActivitiesList() {
		// Empty state: only the no-elements notice shows, and the pager, loading and error layouts
		// are hidden.
		relativeNoElements.setVisibility(View.VISIBLE);
		relativePager.setVisibility(View.INVISIBLE);
		mainLay.setVisibility(View.INVISIBLE);
		mainLayError.setVisibility(View.INVISIBLE);

	}

}
