/*
 * Shows one league's screen: it loads the league with DetalleLigaAsyncTask and the fan state with
 * IsLeagueFanAsyncTask, and feeds the results into the fragments of a ViewPager. Async tasks call
 * back into the public methods here, such as setAdapter, colocarElementos*, closeProgressBar*,
 * setIsFan and setFollow, so the adapter has to exist before the fragment-filling methods are
 * useful. SharedPreferences under "pelrator" are shared with other screens: "idSesion" is sent
 * with every request, "activityfather" picks where Back returns, and the
 * "hasChanged"/"returnDay"/"match"/"day" keys carry edits made elsewhere, which onResume applies.
 * Three views take turns on screen: the spinner, the retry panel and the main content.
 */
package com.pelrator.mobile.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.adapters.LeaguesFragmentAdapter;
import com.pelrator.mobile.ads.AdUnit;
import com.pelrator.mobile.asynctask.liga.CalendarioLigaAsyncTask;
import com.pelrator.mobile.asynctask.liga.CamposLigaAsyncTask;
import com.pelrator.mobile.asynctask.liga.DetalleLigaAsyncTask;
import com.pelrator.mobile.asynctask.liga.FollowLeagueAsyncTask;
import com.pelrator.mobile.asynctask.liga.IsLeagueFanAsyncTask;
import com.pelrator.mobile.fragments.LeaguesClasificationFragment;
import com.pelrator.mobile.fragments.LeaguesDayFragment;
import com.pelrator.mobile.fragments.LeaguesScheduleFragment;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.ClaseNotificacionDTO;
import com.pelrator.mobile.model.ItemClaseNotificacionDTO;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.model.liga.DatosLigaDTO;
import com.pelrator.mobile.model.liga.InfoLigaDTO;
import com.pelrator.mobile.model.liga.JornadaActualDTO;
import com.pelrator.mobile.model.liga.JornadaDTO;
import com.pelrator.mobile.model.liga.ResponseCamposLigaDTO;
import com.pelrator.mobile.model.liga.ResponseLigasDTO;
import com.pelrator.mobile.model.notificacion.ResponseNotificacionDTO;
import com.pelrator.mobile.utils.ShareIntent;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.Iterator;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshLayout;

public class LeaguesActivity extends LocalBroadCastSliderActivity
{
    public TitlePageIndicator mIndicator;
    /**
     * Passed to the stadium fragment with each list of pitches in colocarElementosCampos.
     */
    public ArrayList<String> stadiumStreet = new ArrayList();
    private LeaguesFragmentAdapter mAdapter;
    private InfoLigaDTO liga;
    private ViewPager mPager;
    private String leagueName;
    private Context mContext;
    LeaguesActivity activity;
    public ProgressDialog pd;
    private RelativeLayout mainLayout;
    ProgressBar progressBar;
    /**
     * Current follow state shown by the fan icon; it is flipped as soon as the icon is tapped and
     * flipped back by setFollow if the request fails.
     */
    private Boolean isFan = Boolean.valueOf(false);
    /**
     * Follow state as last reported by the server in setIsFan; only written and kept across
     * instance state here.
     */
    private Boolean isFanIni = Boolean.valueOf(false);
    private Integer idLiga;
    /**
     * Guard so that only one follow/unfollow request runs at a time; it is set on tap and cleared
     * in setFollow.
     */
    private Boolean isExecutingFollowAsyncTask = Boolean.valueOf(false);
    private Menu menu;
    RelativeLayout relativeRefresh;
    private AdView adView;
    /**
     * League type taken from the "tipoLiga" extra in onCreate; any value other than MODESTO's
     * field is treated as BASE.
     */
    private LigaDTO.TiposLigaConstantesDTO t;
    SharedPreferences prefs;

    /**
     * Success state: the spinner and retry panel are hidden and the content is shown.
     */
    public void closeProgressBar()
    {
        this.progressBar.setVisibility(View.GONE);
        this.relativeRefresh.setVisibility(View.GONE);
        this.mainLayout.setVisibility(View.VISIBLE);
    }

    public void closeProgressBarCalendar()
    {
        try
        {
            // Any exception is ignored, including a null adapter or fragment when this is called
            // before the pager exists.
            this.mAdapter.getLeaguesScheduleFragment().progressBarCalendar.setVisibility(View.GONE);
        }
        catch (Exception e)
        {
        }
    }

    public void closeProgressBarCampos()
    {
        try
        {
            this.mAdapter.getLeaguesStadiumFragment().progressBarCampos.setVisibility(View.GONE);
            return;
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Error state: the spinner and content are hidden and the retry panel with its button is
     * shown.
     */
    public void closeProgressBarError()
    {
        this.progressBar.setVisibility(View.GONE);
        this.relativeRefresh.setVisibility(View.VISIBLE);
        this.mainLayout.setVisibility(View.GONE);
    }

    /**
     * Fills the day, statistics and classification fragments from the loaded league. Each section
     * has its own try block, so a failure in one shows a toast and still lets the others load.
     * refresh is passed through to the classification fragment.
     */
    public void colocarElementos(InfoLigaDTO infoLiga, Boolean refresh)
    {
        this.liga = infoLiga;
        try
        {
            LeaguesDayFragment leaguesDayFragment = this.mAdapter.getLeaguesDayFragment();
            JornadaActualDTO jornadaActual = null;
            // Looks for the round whose id equals the league's current round; if several match,
            // the last one wins. If none match, jornadaActual stays null, the next line throws,
            // and the catch below shows the toast.
            Iterator iterator = infoLiga.getJornadas().iterator();
            while (iterator.hasNext())
            {
                JornadaActualDTO jornada = (JornadaActualDTO)iterator.next();
                if (jornada.getIdJornada() == infoLiga.getIdJornadaActual())
                    jornadaActual = jornada;
            }
            leaguesDayFragment.colocarElementos((ArrayList)jornadaActual.getPartidos(), infoLiga.getTipo(), Integer.valueOf(jornadaActual.getIdJornada()));
        }
        catch (Exception e)
        {
            Toast.makeText(this.mContext, "Se ha producido un error al cargar la información de la jornada actual. Por favor, ayudanos a solucionarlo. \n Envíanos un correo a info@futbol.example indicando la Liga y la Jornada en al que se produce el error. Muchas gracias por tu colaboración !! ", Toast.LENGTH_LONG).show();
        }
        try
        {
            this.mAdapter.getLeaguesStatisticsFragment().colocarElementos(infoLiga.getIdLiga(), infoLiga.getTipo(), this.prefs.getString("idSesion", ""));
        }
        catch (Exception e)
        {
            Toast.makeText(this.mContext, "Las estadísticas de la liga no están disponobles ", Toast.LENGTH_LONG).show();
        }
        try
        {
            // The classification page is only filled when the league's data mode equals the LIGA
            // mode field; in any other mode it is left untouched.
            if (infoLiga.getDatos().getModo().equals(DatosLigaDTO.TipoDatoModoDTO.LIGA.getCampo()))
            {
                LeaguesClasificationFragment leaguesClasificationFragment = this.mAdapter.getLeaguesClasificationFragment();
                if (refresh.booleanValue())
                    leaguesClasificationFragment.colocarElementos(infoLiga, Boolean.valueOf(true), this);
                else
                    leaguesClasificationFragment.colocarElementos(infoLiga, Boolean.valueOf(false), this);
            }
        }
        catch (Exception e)
        {
            Toast.makeText(this.mContext, "Se ha producido un error al cargar la información de la clasificación. Por favor, ayudanos a solucionarlo. \n Envíanos un correo a info@futbol.example indicando la Liga y la Jornada en al que se produce el error. Muchas gracias por tu colaboración !! ", Toast.LENGTH_LONG).show();
        }
    }

    public void colocarElementosCalendario(InfoLigaDTO infoLiga)
    {
        try
        {
            JornadaActualDTO jornadaActual = null;
            // Same search for the current round as in colocarElementos. The schedule fragment gets
            // every round, plus the current round's id so it can start there. For example, with
            // rounds 1 to 30 and current round 12 it gets all 30 and the id 12.
            Iterator iterator = infoLiga.getJornadas().iterator();
            while (iterator.hasNext())
            {
                JornadaActualDTO jornada = (JornadaActualDTO)iterator.next();
                if (jornada.getIdJornada() == infoLiga.getIdJornadaActual())
                    jornadaActual = jornada;
            }
            // If no round matches the current id, this throws and the toast below is shown
            // instead.
            this.mAdapter.getLeaguesScheduleFragment().colocarElementos((ArrayList)infoLiga.getJornadas(), infoLiga.getTipo(), Integer.valueOf(jornadaActual.getIdJornada()));
            return;
        }
        catch (Exception e)
        {
            Toast.makeText(this.mContext, "Se ha producido un error inesperado al cargar el calendario de la liga. Por favor, inténtalo de nuevo.", Toast.LENGTH_LONG).show();
        }
    }

    public void colocarElementosCampos(ResponseCamposLigaDTO campos)
    {
        try
        {
            // Any failure inside the stadium fragment, or a null adapter, ends in the toast below.
            this.mAdapter.getLeaguesStadiumFragment().colocarElementos(campos, this.stadiumStreet);
            return;
        }
        catch (Exception e)
        {
            Toast.makeText(this.mContext, "Se ha producido un error inesperado al cargar los campos de la liga. Por favor, inténtalo de nuevo.", Toast.LENGTH_LONG).show();
        }
    }

    public LeaguesDayFragment getLeaguesDayFragment()
    {
        return this.mAdapter.getLeaguesDayFragment();
    }

    public LeaguesScheduleFragment getLeaguesScheduleFragment()
    {
        return this.mAdapter.getLeaguesScheduleFragment();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Launched from the recent apps list: go through the login screen
        if ((0x100000 & getIntent().getFlags()) != 0)
        {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            overridePendingTransition(GlobalValues.transicion1_in, GlobalValues.transicion1_out);
        }
        this.mContext = this;
        this.activity = this;
        setContentView(R.layout.activity_leagues);
        Resources resources = getResources();
        resources.getDrawable(R.drawable.ic_menu_pencil).setAlpha(255);
        resources.getDrawable(R.drawable.action_fan_default).setAlpha(255);
        resources.getDrawable(R.drawable.ab_share_selector).setAlpha(255);
        final Intent intent = getIntent();
        this.prefs = getSharedPreferences("pelrator", 0);
        // Resets the keys that onResume reads, so values left over from an earlier visit are not
        // applied before the adapter exists.
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("hasChanged", false);
        editor.putBoolean("returnDay", false);
        editor.putString("match", "");
        editor.putString("day", "");
        editor.commit();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(18);
        actionBar.setDisplayHomeAsUpEnabled(true);
        View titleView = getLayoutInflater().inflate(R.layout.actionbar_title_two_lines, null);
        TextView titleText = (TextView)titleView.findViewById(R.id.label);
        titleText.setTypeface(GlobalValues.TYPEFACE.TitleAB(this.mContext));
        titleText.setText(intent.getStringExtra("leagueName"));
        actionBar.setIcon(GlobalValues.ab_league);
        actionBar.setCustomView(titleView);
        // Throws if the "tipoLiga" extra is missing, because equals is called on null.
        if (intent.getStringExtra("tipoLiga").equals(LigaDTO.TiposLigaConstantesDTO.MODESTO.getCampo()))
            this.t = LigaDTO.TiposLigaConstantesDTO.MODESTO;
        else
            this.t = LigaDTO.TiposLigaConstantesDTO.BASE;
        this.leagueName = intent.getStringExtra("leagueName");
        this.mainLayout = ((RelativeLayout)findViewById(R.id.mainLayout));
        this.mainLayout.setVisibility(View.GONE);
        this.progressBar = ((ProgressBar)findViewById(R.id.progress_bar));
        this.relativeRefresh = ((RelativeLayout)findViewById(R.id.relativarefresh));
        Button retryButton = (Button)findViewById(R.id.button_reintent);
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_circular));
        this.relativeRefresh.setVisibility(View.GONE);
        this.mPager = ((ViewPager)findViewById(R.id.pager));
        this.mIndicator = ((TitlePageIndicator)findViewById(R.id.indicator));
        this.mIndicator.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(this.mContext));
        // The league id defaults to 0 when the extra is missing.
        this.idLiga = Integer.valueOf(intent.getIntExtra("idLiga", 0));
        final LigaDTO.TiposLigaConstantesDTO tipoLiga = this.t;
        // The first load. In the retry button below the same call passes true as its last flag,
        // and refreshJornadaActual passes true as its fifth flag along with the pull-to-refresh
        // layout.
        new DetalleLigaAsyncTask(this, this.prefs.getString("idSesion", ""), this.idLiga, this.t, Boolean.valueOf(false), null, Boolean.valueOf(false)).execute();
        new IsLeagueFanAsyncTask(this).execute();
        retryButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                LeaguesActivity.this.progressBar.setVisibility(View.VISIBLE);
                LeaguesActivity.this.relativeRefresh.setVisibility(View.GONE);
                // Retry reads the league id from the intent again and uses the type captured in
                // tipoLiga.
                new DetalleLigaAsyncTask(LeaguesActivity.this.activity, LeaguesActivity.this.prefs.getString("idSesion", ""), Integer.valueOf(intent.getIntExtra("idLiga", 0)), tipoLiga, Boolean.valueOf(false), null, Boolean.valueOf(true)).execute();
                new IsLeagueFanAsyncTask(LeaguesActivity.this.activity).execute();
            }
        });
        ((MyApp)getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);
        adReq();
    }

    public boolean onCreateOptionsMenu(Menu optionsMenu)
    {
        getSupportMenuInflater().inflate(R.menu.leagues, optionsMenu);
        // Kept so that setIsFan and setFollow can later change the fan item's icon.
        this.menu = optionsMenu;
        return true;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean bool = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // When the parent was the all-leagues list, only a "backfromleagues" flag is stored
            // for that screen. When it was MyLeaguesActivity, that activity is started again. In
            // every case this activity then finishes.
            if (this.prefs.getString("activityfather", "").equals("AllLeaguesActivity"))
            {
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.putBoolean("backfromleagues", bool);
                editor.commit();
            }
            if (this.prefs.getString("activityfather", "").equals("MyLeaguesActivity"))
                startActivity(new Intent(this, MyLeaguesActivity.class));
            finish();
            overridePendingTransition(GlobalValues.transicion1_in, GlobalValues.transicion1_out);
        }
        else
        {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        switch (item.getItemId())
        {
            default:
                return true;
            case android.R.id.home:
                // The first test is implied by the second, so this branch runs only when the
                // parent was MyLeaguesActivity. Unlike the Back key, Up stores "backfromleagues"
                // for that parent.
                if (!this.prefs.getString("activityfather", "").equals("AllLeaguesActivity")
                        && this.prefs.getString("activityfather", "").equals("MyLeaguesActivity"))
                {
                    SharedPreferences.Editor editor = this.prefs.edit();
                    editor.putBoolean("backfromleagues", true);
                    editor.commit();
                    startActivity(new Intent(this, MyLeaguesActivity.class));
                }
                finish();
                overridePendingTransition(GlobalValues.transicion1_in, GlobalValues.transicion1_out);
                break;
            case R.id.action_makerPost:
                startActivity(new Intent(this, MainActivity.class));
                // Every activity listening through LocalBroadCastSliderActivity finishes, this one
                // included, which leaves MainActivity on top.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("self-finish"));
                overridePendingTransition(GlobalValues.transicion1_in, GlobalValues.transicion1_out);
                break;
            case R.id.action_openShare:
                // Sharing does nothing until the league has loaded and liga is set.
                if (this.liga != null)
                    startActivity(Intent.createChooser(ShareIntent.createLeagueTeamIntent(this.liga.getNombreLiga(), this.liga.getNombreEnlace(), this.liga.getUrlEnlace()), getString(R.string.share_message)));
                break;
            case R.id.action_fan:
                // Optimistic toggle: the icon and isFan change at once, and the request carries
                // the new value. Taps made while a request is running are ignored.
                if (!this.isExecutingFollowAsyncTask.booleanValue())
                {
                    this.isExecutingFollowAsyncTask = true;
                    if (!this.isFan.booleanValue())
                        item.setIcon(R.drawable.action_fan_active);
                    else
                        item.setIcon(R.drawable.action_fan_default);
                    this.isFan = Boolean.valueOf(!this.isFan.booleanValue());
                    LigaDTO.TiposLigaConstantesDTO tipoLiga = LigaDTO.TiposLigaConstantesDTO.BASE;
                    // The literal "m" selects MODESTO; any other value sends BASE.
                    if (getIntent().getStringExtra("tipoLiga").equals("m"))
                        tipoLiga = LigaDTO.TiposLigaConstantesDTO.MODESTO;
                    new FollowLeagueAsyncTask(this, Integer.valueOf(getIntent().getIntExtra("idLiga", 0)), tipoLiga, this.isFan).execute();
                }
                break;
        }
        return true;
    }

    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        Log.v("", "new intent");
        // A new intent delivered to this instance restarts the screen with it, so the league is
        // loaded from scratch.
        startActivity(intent);
        finish();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the fan flags saved in onSaveInstanceState; both default to false if the keys
        // are absent.
        this.isFan = Boolean.valueOf(savedInstanceState.getBoolean("isFan"));
        this.isFanIni = Boolean.valueOf(savedInstanceState.getBoolean("isFanIni"));
    }

    public void onResume()
    {
        super.onResume();
        // Set by another screen after it edits data shown here. "returnDay" selects whether the
        // change is a whole round or a single match, each stored as JSON and applied to both the
        // day and schedule fragments.
        if (this.prefs.getBoolean("hasChanged", false))
        {
            if (this.prefs.getBoolean("returnDay", false))
            {
                JornadaDTO jornada = new Gson().fromJson(this.prefs.getString("day", ""), JornadaDTO.class);
                this.mAdapter.getLeaguesDayFragment().refreshDay(jornada);
                this.mAdapter.getLeaguesScheduleFragment().refreshDay(jornada);
            }
            else
            {
                Log.v("", "return match");
                PartidoEquipoDTO partido = new Gson().fromJson(this.prefs.getString("match", ""), PartidoEquipoDTO.class);
                this.mAdapter.getLeaguesDayFragment().refreshElement(partido);
                this.mAdapter.getLeaguesScheduleFragment().refreshElement(partido);
            }
            // Normally every hand-off key is cleared once it has been applied. When "isFromMatch"
            // is set, only that flag is cleared and the rest are kept, so the same change is
            // applied again on the next resume.
            if (!this.prefs.getBoolean("isFromMatch", false))
            {
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.putBoolean("hasChanged", false);
                editor.putBoolean("returnDay", false);
                editor.putString("match", "");
                editor.putString("day", "");
                editor.commit();
            }
            else
            {
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.putBoolean("isFromMatch", false);
                editor.commit();
            }
        }
    }

    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFan", this.isFan.booleanValue());
        outState.putBoolean("isFanIni", this.isFanIni.booleanValue());
    }

    public void onStart()
    {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    public void onStop()
    {
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }

    /**
     * Same as colocarElementos without the statistics page and with refresh always true. It has no
     * try blocks, so a missing current round or a failing fragment throws to the caller.
     */
    public void refreshColocaElementos(InfoLigaDTO infoLiga)
    {
        this.liga = infoLiga;
        LeaguesDayFragment leaguesDayFragment = this.mAdapter.getLeaguesDayFragment();
        JornadaActualDTO jornadaActual = null;
        Iterator iterator = infoLiga.getJornadas().iterator();
        while (iterator.hasNext())
        {
            JornadaActualDTO jornada = (JornadaActualDTO)iterator.next();
            if (jornada.getIdJornada() == infoLiga.getIdJornadaActual())
                jornadaActual = jornada;
        }
        leaguesDayFragment.colocarElementos((ArrayList)jornadaActual.getPartidos(), infoLiga.getTipo(), Integer.valueOf(jornadaActual.getIdJornada()));
        if (infoLiga.getDatos().getModo().equals(DatosLigaDTO.TipoDatoModoDTO.LIGA.getCampo()))
            this.mAdapter.getLeaguesClasificationFragment().colocarElementos(infoLiga, Boolean.valueOf(true), this);
    }

    public void refreshJornadaActual(PullToRefreshLayout pullToRefreshLayout)
    {
        // Pull-to-refresh: the spinner replaces the content while the league and fan state are
        // requested again.
        this.progressBar.setVisibility(View.VISIBLE);
        this.mainLayout.setVisibility(View.GONE);
        this.relativeRefresh.setVisibility(View.GONE);
        new DetalleLigaAsyncTask(this, this.prefs.getString("idSesion", ""), this.idLiga, this.t, Boolean.valueOf(true), pullToRefreshLayout, Boolean.valueOf(false)).execute();
        new IsLeagueFanAsyncTask(this).execute();
    }

    /**
     * When refresh is false this is the first load, and the adapter and pager are created. Up
     * to 5 pages stay alive off screen, so the fragments keep their data. The calendar and pitch
     * requests are sent on every load.
     */
    public void setAdapter(InfoLigaDTO infoLiga, String tipoLiga, Integer temporada, Boolean refresh)
    {
        if (!refresh.booleanValue())
        {
            this.mAdapter = new LeaguesFragmentAdapter(getSupportFragmentManager(), this, tipoLiga, temporada);
            this.mPager.setAdapter(this.mAdapter);
            this.mPager.setCurrentItem(0);
            // Keeps up to 5 pages on each side of the current one alive, so pages of this pager
            // are not recreated while swiping.
            this.mPager.setOffscreenPageLimit(5);
            this.mIndicator.setViewPager(this.mPager);
            this.mAdapter.notifyDataSetChanged();
        }
        // Sent on every call, so each refresh also reloads the calendar and the pitches.
        new CalendarioLigaAsyncTask(this, this.prefs.getString("idSesion", ""), this.idLiga, this.t).execute();
        new CamposLigaAsyncTask(this, this.prefs.getString("idSesion", ""), this.idLiga, this.t).execute();
        colocarElementos(infoLiga, refresh);
    }

    public void setFollow(ResponseLigasDTO response)
    {
        // The follow request failed: undo the icon and state change
        if ((response == null) || (response.getError() != null))
        {
            MenuItem menuItem = this.menu.findItem(R.id.action_fan);
            if (!this.isFan.booleanValue())
                menuItem.setIcon(R.drawable.action_fan_active);
            else
                menuItem.setIcon(R.drawable.action_fan_default);
            this.isFan = Boolean.valueOf(!this.isFan.booleanValue());
        }
        // Written on success and on failure, so the league lists are told to reload either way.
        // Clearing the guard afterwards lets the next tap send a new request.
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean("refreshLeagues", true);
        editor.commit();
        this.isExecutingFollowAsyncTask = false;
    }

    public void setIsFan(final ResponseNotificacionDTO notificaciones)
    {
        // Both flags start as false and become true only if an item in the first notification
        // class has the same id as the "idLiga" extra. For example, the league id 7 matched by an
        // item with id 7 marks the user as a fan.
        this.isFan = Boolean.valueOf(false);
        this.isFanIni = Boolean.valueOf(false);
        // With no notifications, no classes or an empty class list, the user is treated as not a
        // fan.
        if ((notificaciones.getNotificaciones() != null) && (notificaciones.getNotificaciones().getClases() != null) && (notificaciones.getNotificaciones().getClases().size() > 0))
        {
            Iterator iterator = ((ClaseNotificacionDTO)notificaciones.getNotificaciones().getClases().get(0)).getItems().iterator();
            while (iterator.hasNext())
                if (((ItemClaseNotificacionDTO)iterator.next()).getIdItem().equals(Integer.valueOf(getIntent().getIntExtra("idLiga", 0))))
                {
                    this.isFan = Boolean.valueOf(true);
                    this.isFanIni = Boolean.valueOf(true);
                }
        }
        if (this.menu != null)
        {
            MenuItem menuItem = this.menu.findItem(R.id.action_fan);
            if (!this.isFan.booleanValue())
                menuItem.setIcon(R.drawable.action_fan_default);
            else
                menuItem.setIcon(R.drawable.action_fan_active);
            // The fan item is only forced onto the action bar and made visible once its state is
            // known.
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setVisible(true);
        }
        else
        {
            // The options menu does not exist yet; try again later
            new CountDownTimer(2000L, 2000L)
            {
                public void onFinish()
                {
                    if (!LeaguesActivity.this.isFinishing())
                        LeaguesActivity.this.setIsFan(notificaciones);
                }

                public void onTick(long millisUntilFinished)
                {
                }
            }
            .start();
        }
    }

    private void adReq()
    {
        // The ad unit gets a new AdView, the "ad" container and the main layout it places the ad
        // against.
        this.adView = new AdView(this);
        AdUnit adUnit = new AdUnit(this.adView, (RelativeLayout)findViewById(R.id.ad), this.mContext);
        adUnit.launchAdWihFeddTop(this.mainLayout);
    }
}
