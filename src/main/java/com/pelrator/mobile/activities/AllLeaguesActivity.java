/*
 * Shows the leagues of one type, base or modest, in three linked pagers: a region pager, a
 * category pager inside each region fragment, and one shared league pager. onCreate builds the
 * action bar and sliding menu, hides the content behind a spinner and starts AllLeaguesAsyncTask.
 * putLeagues then fills the pagers from the loaded leagues and the user's leagues.
 * closeProgressBar or closeProgressBarError then reveals either the content or a retry panel. The
 * intent's "isbase" extra holds the current type and is read again by every reload path.
 * userLeagueIds holds the ids of the user's leagues of that type.
 */
package com.pelrator.mobile.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.pelrator.mobile.R;
import com.pelrator.mobile.adapters.AllLeaguesFragmentAdapter;
import com.pelrator.mobile.adapters.AllLeaguesRegionAdapter;
import com.pelrator.mobile.ads.AdUnit;
import com.pelrator.mobile.asynctask.liga.AllLeaguesAsyncTask;
import com.pelrator.mobile.fragments.AllLeaguesFragment;
import com.pelrator.mobile.fragments.AllLeaguesRegionFragment;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.CategoriaDTO;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.LigaShortDTO;
import com.pelrator.mobile.model.LigaTipoDTO;
import com.pelrator.mobile.model.RegionDTO;
import com.pelrator.mobile.model.utils.CategoryTitle;
import com.pelrator.mobile.model.utils.RegionTitle;
import com.pelrator.mobile.utils.CustomRegionViewPager;
import com.viewpagerindicator.TitlePageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on creaMenu, createSlideMenu and prefs, which it inherits from
 * LocalBroadCastSliderActivity.
 */
public class AllLeaguesActivity extends LocalBroadCastSliderActivity{

	private Context mContext;
	/**
	 * Same object as mContext, kept as a field so the anonymous retry listener can pass the
	 * activity to the task, since there this refers to the listener.
	 */
	AllLeaguesActivity activity;

	RelativeLayout mainLayout;
	private TextView tvab;
	
	//List
	public AllLeaguesRegionAdapter adapterReg;
	/**
	 * A single league adapter serves every region and category; on a region change its contents
	 * are swapped through updateLeagues rather than replaced.
	 */
	AllLeaguesFragmentAdapter adapterLeagues;
	FragmentPagerAdapter adapterViewPager;
	
	//Viewpager
	CustomRegionViewPager mPagerRegion;
	CustomRegionViewPager pagerLeagues;
	
	TitlePageIndicator indicatorLeague;

	//Progressbar and errorLayout
	ProgressBar progressBar;
	RelativeLayout relativeRefresh;

	/**
	 * Arrows with suffix 1 flank the region indicator and arrows with suffix 3 flank the league
	 * indicator; each is visible only when a page exists on that side.
	 */
	ImageView imageLeftArr1;
	ImageView imageRightArr1;
	ImageView imageRightArr3;
	ImageView imageLeftArr3;
	
	/**
	 * Rebuilt by setUserLeagueIds on each load, then edited in place by addUserLeagueIds and
	 * removeUserLeagueIds.
	 */
	private ArrayList<Integer> userLeagueIds ;
	
    private AdView adView;
    
    private SlidingMenu menu ;
    
    /**
     * Set through setIsAdd; the next onResume reloads the data once, keeping the current region,
     * category and league positions.
     */
    private Boolean isAdd = false;

	private TitlePageIndicator mIndicatorRegion;
	
	/**
	 * regionTitles and regiones are parallel by index, both taken from the first tipo, so position
	 * n in one matches position n in the other.
	 */
	List<RegionTitle> regionTitles;
	List<RegionDTO> regiones;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alllagues);

		mContext = this;
		activity = this;

		Intent i = getIntent();

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
				| ActionBar.DISPLAY_SHOW_HOME);

		LayoutInflater inflator = this.getLayoutInflater();
		View v = inflator.inflate(R.layout.all_leagues_abcustom, null);
		// The menu must exist before createSlideMenu fills it in either branch below.
		this.menu = creaMenu(false);

		actionBar.setHomeButtonEnabled(true);
		actionBar.setIcon(R.drawable.transparent);
		tvab = (TextView) v.findViewById(R.id.title_ab);
		tvab.setTypeface(GlobalValues.TYPEFACE.TitleAB(mContext));

		LigaDTO.TiposLigaConstantesDTO tipo;
		// A missing "isbase" extra counts as false, so the modest type is the default.
		if (i.getBooleanExtra("isbase", false)) {

			tipo = LigaDTO.TiposLigaConstantesDTO.BASE;
			this.createSlideMenu(menu, 5, false);
			tvab.setText(getString(R.string.ab_tabName_leagues_base));
			actionBar.setCustomView(v);
		} else {
			tipo = LigaDTO.TiposLigaConstantesDTO.MODESTO;
			this.createSlideMenu(menu, 4, false);
			tvab.setText(getString(R.string.ab_tabName_leagues_modest));
			actionBar.setCustomView(v);
		}

		mainLayout = (RelativeLayout) findViewById(R.id.firstlayout);
		// active invisibility main Layout
		mainLayout.setVisibility(View.INVISIBLE);

		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		relativeRefresh = (RelativeLayout) findViewById(R.id.relative_refresh);

		progressBar.setVisibility(View.VISIBLE);
		progressBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.progressbar_rotation));
		relativeRefresh.setVisibility(View.INVISIBLE);
		
		imageLeftArr1 = (ImageView)findViewById(R.id.arrowLeft1);
		imageRightArr1 = (ImageView)findViewById(R.id.arrowRight1);
		imageLeftArr1.setImageDrawable(GlobalValues.COLOREAR.myColorTint(R.drawable.left_arrow, mContext, R.color.num_color_header_vinoleague_bg));
		imageRightArr1.setImageDrawable(GlobalValues.COLOREAR.myColorTint(R.drawable.right_arrow, mContext, R.color.num_color_header_vinoleague_bg));
		
		// The three trailing zeros fill the slots where onResume passes the current region,
		// category and league positions, so a first load starts at the first page of each.
		AllLeaguesAsyncTask allleaguetask = new AllLeaguesAsyncTask(this, tipo,
				true, false, 0, 0, 0);
		allleaguetask.execute();

		((MyApp) getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);

		adReq();

	}

	/**
	 * Builds a new AdView on each call and lets AdUnit place it inside the adLayoutAll1 container.
	 */
	private void adReq(){
		adView = new AdView(this);

		RelativeLayout mainLayoutAd1 = (RelativeLayout) findViewById(R.id.adLayoutAll1);

		AdUnit adunit = new AdUnit(adView, mContext);
		adunit.launchAdInside(mainLayoutAd1);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			if (menu != null) {
				menu.toggle();
			}
			break;			
		}

		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		
	}

	@Override
	public void onStop() {
		// Reporting happens before super.onStop, the reverse of onStart, so the tracking interval
		// covers the whole visible lifetime.
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();

	}
	
	/**
	 * Expects ligaDTO to hold at least one tipo with at least one region, because both are read
	 * with get(0). The league pager starts on the first category of the first region. Every pager,
	 * adapter and indicator reference is cleared first, so a reload rebuilds all of them.
	 */
	public void putLeagues(final LigaDTO ligaDTO, final LigaDTO ligaDTOUsuario){
		this.pagerLeagues = null ;
		this.adapterLeagues = null ;
		this.indicatorLeague = null ;
		this.adapterReg=null;
		this.mPagerRegion=null;
		this.mIndicatorRegion=null;
		regionTitles = this.createGlobalTitles(ligaDTO);
		
		this.setUserLeagueIds(ligaDTOUsuario);
		
		regiones = ligaDTO.getTipos().get(0).getRegiones() ;
		
		imageLeftArr3 = (ImageView)findViewById(R.id.arrowLeft3);
		imageRightArr3 = (ImageView)findViewById(R.id.arrowRight3);
		imageLeftArr3.setImageDrawable(GlobalValues.COLOREAR.myColorTint(R.drawable.left_arrow, mContext, R.color.num_color_header_vinoleague_bg));
		imageRightArr3.setImageDrawable(GlobalValues.COLOREAR.myColorTint(R.drawable.right_arrow, mContext, R.color.num_color_header_vinoleague_bg));
		
		// When the first region has no categories, ligas stays an empty list and the league pager
		// shows no leagues.
		List<CategoriaDTO> categorias = regiones.get(0).getCategorias();
		List<LigaShortDTO> ligas =new ArrayList<LigaShortDTO>();
		
		if (categorias.size() > 0) {
			ligas =  categorias.get(0).getLigas();
		}

		// League titles of the first category, empty when there is none
		List<String> tituloLeagues = new ArrayList<String>();
		if(categorias.size() ==0 || ligas.size() ==0){
			
		}else{
			// The first category's titles come from regionTitles, which createGlobalTitles built
			// in the same order as categorias, so title n labels league n.
			tituloLeagues = regionTitles.get(0).getCategoriesTitle().get(0).getLeaguesTitle();
		}
	
		adapterLeagues = new AllLeaguesFragmentAdapter(getSupportFragmentManager(), ligas, tituloLeagues, mContext) {

			@Override
			public Fragment initFragment(int position) {
				// A position past the end of the league list yields a fragment built from a null
				// league instead of throwing.
				if (position >= this.getLeagueShortList().size()) {
					return AllLeaguesFragment
							.newInstance((LigaShortDTO) null);

				} else {
					return AllLeaguesFragment.newInstance(this
							.getLeagueShortList().get(position));
				}

			}

		};
		
		pagerLeagues = (CustomRegionViewPager) findViewById(R.id.pagerLeagues);
		pagerLeagues.setAdapter(adapterLeagues);
		pagerLeagues.setCurrentItem(0);
		if(categorias.size() ==0 || ligas.size() ==0){
			pagerLeagues.setOffscreenPageLimit(1);
		}else{
    		pagerLeagues.setOffscreenPageLimit(ligas.size());
		}
		
		indicatorLeague = (TitlePageIndicator) findViewById(R.id.indicatorLeague);
		indicatorLeague.setViewPager(pagerLeagues);
		indicatorLeague.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
		indicatorLeague.setCurrentItem(0);
		imageLeftArr3.setVisibility(View.INVISIBLE);
		// The left arrow starts hidden on page 0, and the right one appears only when a second
		// page exists.
		if (adapterLeagues.getCount() < 2) {
			imageRightArr3.setVisibility(View.INVISIBLE);
		} else {
			imageRightArr3.setVisibility(View.VISIBLE);
		}
		
		indicatorLeague.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				

			}

			@Override
			public void onPageSelected(int position) {
				if(position == 0){
					imageLeftArr3.setVisibility(View.INVISIBLE);
				}else{
					imageLeftArr3.setVisibility(View.VISIBLE);
				}
				
				// With a single page, position 0 is also count-1, so both arrows end up hidden.
				if(position == adapterLeagues.getCount()-1){
					imageRightArr3.setVisibility(View.INVISIBLE);
				}else{
					imageRightArr3.setVisibility(View.VISIBLE);
				}
			}
		});

		adapterLeagues.notifyDataSetChanged();
		indicatorLeague.notifyDataSetChanged();
		
		// Replaces the earlier limit with a third of the first category's league count; for
		// example, 7 leagues gives 2. ViewPager raises values below 1, such as 0 for an empty
		// category, to 1.
		if ((regionTitles.get(0).getCategoriesTitle().size() > 0)) {
			pagerLeagues.setOffscreenPageLimit(regionTitles.get(0).getCategoriesTitle().get(0).getLeaguesTitle().size()/3);
		}
		
		// adapterReg was cleared at the top of this method, so a fresh region adapter is built on
		// every call.
		if(adapterReg ==null){
			adapterReg = new AllLeaguesRegionAdapter(this.getSupportFragmentManager(), mContext, regionTitles, regiones) {
				
				@Override
				public Fragment initFragment(int pos) {
						// Reads the same position from both lists, which relies on regionTitles
						// and regiones sharing order and size.
						return AllLeaguesRegionFragment.newInstance(pos,regionTitles.get(pos),regiones.get(pos));
				}
			
			};
		}
		
		mIndicatorRegion = (TitlePageIndicator)findViewById(R.id.indicatorRegion) ;
		mPagerRegion = (CustomRegionViewPager)findViewById(R.id.PagerRegion) ;
		
		mPagerRegion.setAdapter(adapterReg);
		mPagerRegion.setPagingEnabled(false);
		mPagerRegion.setCurrentItem(0);
		
		//Hay que poner este offscreen
		mPagerRegion.setOffscreenPageLimit(regionTitles.size());
		mIndicatorRegion.setViewPager(mPagerRegion);
		mIndicatorRegion.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
		mIndicatorRegion.setCurrentItem(0);

		mIndicatorRegion.setOnPageChangeListener(new OnPageChangeListener() {

        	@Override
            public void onPageScrollStateChanged(int state) {
        		
        		// State 0 is ViewPager's idle state, so the league pager is reset only once a
        		// region swipe has settled, not at every step of it.
        		if(state == 0){
            		// A region without categories empties the league pager and sets the limit to
            		// 1. Any other region loads the leagues of its first category.
            		if(regiones.get(mPagerRegion.getCurrentItem()).getCategorias().size() == 0){
            			adapterLeagues.updateLeagues(new ArrayList<String>(), new ArrayList<LigaShortDTO>());
            			adapterLeagues.notifyDataSetChanged();
            			indicatorLeague.setCurrentItem(0);
            			pagerLeagues.setCurrentItem(0);
            			indicatorLeague.notifyDataSetChanged();
            			pagerLeagues.setOffscreenPageLimit(1);
            		}else{
            			// The region fragment is looked up by the current region index, so that
            			// its category pager can be reset to the first category the leagues are
            			// taken from.
            			WeakReference<Fragment> weakReference = adapterReg.getmPageReferenceMap().get(mPagerRegion.getCurrentItem());
            			AllLeaguesRegionFragment oFragment = (AllLeaguesRegionFragment)weakReference.get();
            			
            			//Poner a 0 adapters
            			oFragment.getIndicatorCategory().setCurrentItem(0);
            			oFragment.getPagerCategory().setCurrentItem(0);
            			adapterLeagues.updateLeagues(regionTitles.get(mPagerRegion.getCurrentItem()).getCategoriesTitle().get(0).getLeaguesTitle(), regiones.get(mPagerRegion.getCurrentItem()).getCategorias().get(0).getLigas());
            			adapterLeagues.notifyDataSetChanged();
            			indicatorLeague.setCurrentItem(0);
            			pagerLeagues.setCurrentItem(0);
            			indicatorLeague.notifyDataSetChanged();
            			// Here every league page of the new category is kept alive, unlike the
            			// one-third limit set during putLeagues.
            			pagerLeagues.setOffscreenPageLimit(regionTitles.get(mPagerRegion.getCurrentItem()).getCategoriesTitle().get(0).getLeaguesTitle().size());
            		}
        		}
            }

             
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Same arrow rule as the league indicator, using the region adapter's count.
                if(position == 0){
                    imageLeftArr1.setVisibility(View.INVISIBLE);
                }else{
                    imageLeftArr1.setVisibility(View.VISIBLE);
                }
                
                if(position == adapterReg.getCount()-1){
                    imageRightArr1.setVisibility(View.INVISIBLE);
                }else{
                    imageRightArr1.setVisibility(View.VISIBLE);
                }
            }
        });
        
        // Starting state of the region arrows; it matches the listener's rule for page 0.
        imageLeftArr1.setVisibility(View.INVISIBLE);
        if (adapterReg.getCount() < 2) {
            imageRightArr1.setVisibility(View.INVISIBLE);
        } else {
            imageRightArr1.setVisibility(View.VISIBLE);
        }

        adapterReg.notifyDataSetChanged();
        mIndicatorRegion.notifyDataSetChanged();
		
	}
	/**
	 * Crea los titulos de regiones, categorias y ligas del primer tipo
	 * @param ligas
	 * @return lista de titulos por region
	 */
	public List<RegionTitle> createGlobalTitles(LigaDTO ligas){
		
		List<RegionTitle> regionTitles = new ArrayList<RegionTitle>();
		//Creamos los tiles de categorias
		for(   int region =0; region < ligas.getTipos().get(0).getRegiones().size();region++){
			RegionDTO regionDTO = ligas.getTipos().get(0).getRegiones().get(region);
			
			RegionTitle regionTitle = new RegionTitle();
			for(int x=0; x< regionDTO.getCategorias().size();x++){
				CategoriaDTO categoriaDTO = regionDTO.getCategorias().get(x);
				
				CategoryTitle category = new CategoryTitle();
				for(int y =0; y< categoriaDTO.getLigas().size();y++){
					LigaShortDTO ligaShortDTO = categoriaDTO.getLigas().get(y);
					
					String titulo = ligaShortDTO.getLiga();
					titulo = this.customTitleLength(titulo);
					category.getLeaguesTitle().add(titulo);
				}
				
				String titleCategory = categoriaDTO.getCategoria();
				titleCategory = customTitleLength(titleCategory);
				category.setCategoryTitle(titleCategory);
				regionTitle.getCategoriesTitle().add(category);
			}
			
			String titleRegion = regionDTO.getRegion();
			titleRegion = customTitleLength(titleRegion);
			regionTitle.setRegionTitle(titleRegion);
			
			regionTitles.add(regionTitle);
		}
		
		return regionTitles;
	}
	/**
	 * Metedo que acorta un titulo a un tamaño determinado
	 * @param titulo
	 * @return
	 */
	private String customTitleLength(String titulo){
		if (titulo == null) {
			titulo = "";
		}else{
			StringBuilder ligaNombreBuilder = new StringBuilder();
			if(titulo.length() > GlobalValues.maxAllLeaguesTittleLenght){
				ligaNombreBuilder.append(titulo.substring(0, GlobalValues.maxAllLeaguesTittleLenght - 3)).append("...");	
			}else{
				ligaNombreBuilder.append(titulo);	
			}

			titulo = ligaNombreBuilder.toString();
		}
		return titulo;
		
	}
	/**
	 * Metodo que crea una lista de enteros (idleagues de la liga del usuario)
	 * @param ligaDTOUsuario
	 */
	public void setUserLeagueIds(LigaDTO ligaDTOUsuario){
		userLeagueIds = new ArrayList<Integer>();
		
		String isBase =  getIntent().getBooleanExtra("isbase", false)? "b":"m";
		for(LigaTipoDTO tipo : ligaDTOUsuario.getTipos()){
			if(tipo.getTipo().equals(isBase)){
				for(RegionDTO region: tipo.getRegiones()){
					for(CategoriaDTO categoria : region.getCategorias()){
						for(LigaShortDTO league: categoria.getLigas()){
							userLeagueIds.add(league.getIdLiga());
						}
					}

					
				}
			}
		}
	}
	
	/**
	 * Shows the loaded content and hides both the spinner and the retry panel.
	 */
	public void closeProgressBar(){
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.GONE);
		mainLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the retry panel in place of the content. The button's listener is replaced on each
	 * call, so repeated errors never stack up listeners.
	 */
	public void closeProgressBarError(){
		progressBar.setVisibility(View.GONE);
		relativeRefresh.setVisibility(View.VISIBLE);

		Button refreshButton = (Button) findViewById(R.id.refreshBbutton);
		
		//GETTYPE
		Intent i2 = getIntent();
		// Declared final because the anonymous click listener below captures it.
		final LigaDTO.TiposLigaConstantesDTO tipo2;
		// The retry reuses the screen's league type, kept in the intent's "isbase" extra.
		if(i2.getBooleanExtra("isbase", false)){
			tipo2 = LigaDTO.TiposLigaConstantesDTO.BASE;
		}else{
			tipo2 = LigaDTO.TiposLigaConstantesDTO.MODESTO;
		}
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The retry hides both panels behind the spinner again before it starts a fresh
				// load of the same type.
				progressBar.setVisibility(View.VISIBLE);
				mainLayout.setVisibility(View.GONE);
				relativeRefresh.setVisibility(View.GONE);
				AllLeaguesAsyncTask allleaguetask = new AllLeaguesAsyncTask(
						activity, tipo2, true, false, 0, 0, 0);
				allleaguetask.execute();

			}
		};
		refreshButton.setOnClickListener(listener);
		mainLayout.setVisibility(View.GONE);
		
	}
	/**
	 * Unlike onCreate, this path animates the swap: the spinner slides in and the content slides
	 * out while the new load runs.
	 */
	public void refreshActivity(boolean isbase){
		 LigaDTO.TiposLigaConstantesDTO tipo;
		
		// This switches the screen between base and modest without recreating it: the title and
		// menu change first, then the data is reloaded. The intent's "isbase" extra follows, so
		// later reads of the screen's type see the new one.
		getIntent().putExtra("isbase", isbase);
		if(isbase  ){
			tipo = LigaDTO.TiposLigaConstantesDTO.BASE;
			this.createSlideMenu(this.menu, 5, false);
			tvab.setText(getString(R.string.ab_tabName_leagues_base));
		}else{
			tipo = LigaDTO.TiposLigaConstantesDTO.MODESTO;
			this.createSlideMenu(this.menu, 4, false);
			tvab.setText(getString(R.string.ab_tabName_leagues_modest));
		}

		progressBar.setVisibility(View.VISIBLE);
		progressBar.setAnimation(AnimationUtils.loadAnimation(mContext, GlobalValues.slide_activity_transition_in));
		mainLayout.setVisibility(View.INVISIBLE);
		mainLayout.setAnimation(AnimationUtils.loadAnimation(mContext, GlobalValues.slide_activity_transition_out));
		relativeRefresh.setVisibility(View.GONE);
		AllLeaguesAsyncTask allleaguetask = new AllLeaguesAsyncTask(this, tipo, true, false, 0, 0, 0);
		allleaguetask.execute();

	}
	
	/**
	 * Refreshes only the user's league ids and redraws the league pages; the pager structure is
	 * left as is.
	 */
	public void refreshLeagues(LigaDTO ligaDTO){
		this.setUserLeagueIds(ligaDTO);
		adapterLeagues.notifyDataSetChanged();
	}
	
	/**
	 * Rebuilds the titles and reloads the league pager from the given region and category indices,
	 * which must be valid in ligaDTO's first tipo. The league pager then moves to
	 * currentPagerLeague.
	 */
	public void refreshLeagues(LigaDTO ligaDTO, LigaDTO ligaDTOUsuario, int currentPagerRegion, int currentPagerCategory, int currentPagerLeague){
		List<RegionTitle> regionTitles = this.createGlobalTitles(ligaDTO);
		this.setUserLeagueIds(ligaDTOUsuario);
		adapterLeagues.updateLeagues(regionTitles.get(currentPagerRegion).getCategoriesTitle().get(currentPagerCategory).getLeaguesTitle(), ligaDTO.getTipos().get(0).getRegiones().get(currentPagerRegion).getCategorias().get(currentPagerCategory).getLigas());
		adapterLeagues.notifyDataSetChanged();
		
		indicatorLeague.setCurrentItem(currentPagerLeague);
		pagerLeagues.setCurrentItem(currentPagerLeague);			
		indicatorLeague.notifyDataSetChanged();
		
		// The limit is half the league count of the first category of the region now shown, for
		// example 4 for 9 leagues. It uses category 0, not currentPagerCategory.
		pagerLeagues.setOffscreenPageLimit(regionTitles.get(this.mPagerRegion.getCurrentItem()).getCategoriesTitle().get(0).getLeaguesTitle().size()/2);
	}
	



	/**
	 * Appends the id even when the list already holds it.
	 */
	public void addUserLeagueIds(Integer integer) {
		this.userLeagueIds.add(integer);
	}
	public void removeUserLeagueIds(Integer integer) {
		// An Integer argument selects List.remove(Object), so the first matching id is removed by
		// value rather than by index; an absent id leaves the list unchanged.
		this.userLeagueIds.remove(integer);

	}

	public AllLeaguesFragmentAdapter getAdapterLeagues() {
		return adapterLeagues;
	}

	public void setAdapterLeagues(AllLeaguesFragmentAdapter adapterLeagues) {
		this.adapterLeagues = adapterLeagues;
	}

	public TitlePageIndicator getIndicatorLeague() {
		return indicatorLeague;
	}

	public void setIndicatorLeague(TitlePageIndicator indicatorLeague) {
		this.indicatorLeague = indicatorLeague;
	}

	public CustomRegionViewPager getPagerLeagues() {
		return pagerLeagues;
	}

	public void setPagerLeagues(CustomRegionViewPager pagerLeagues) {
		this.pagerLeagues = pagerLeagues;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.v("", "onNewIntent");
		if (prefs.getBoolean("refreshLeagues", false)) {
			LigaDTO.TiposLigaConstantesDTO tipo2;
			if (intent.getBooleanExtra("isbase", false)) {
				tipo2 = LigaDTO.TiposLigaConstantesDTO.BASE;
			} else {
				tipo2 = LigaDTO.TiposLigaConstantesDTO.MODESTO;
			}

			progressBar.setVisibility(View.VISIBLE);
			mainLayout.setVisibility(View.GONE);

			relativeRefresh.setVisibility(View.GONE);

			AllLeaguesAsyncTask allleaguetask = new AllLeaguesAsyncTask(this,
					tipo2, false, true, 0, 0, 0);
			allleaguetask.execute();

		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before the reload starts, so one setIsAdd(true) causes exactly one
		// reload.
		if(this.isAdd){
			this.isAdd = false;
			LigaDTO.TiposLigaConstantesDTO tipo2;
			if (getIntent().getBooleanExtra("isbase", false)) {
				tipo2 = LigaDTO.TiposLigaConstantesDTO.BASE;
			} else {
				tipo2 = LigaDTO.TiposLigaConstantesDTO.MODESTO;
			}

			progressBar.setVisibility(View.VISIBLE);
			mainLayout.setVisibility(View.GONE);

			relativeRefresh.setVisibility(View.GONE);
			// Reads the current region's fragment to get its category position. That position is
			// passed to the task with the region and league positions.
			WeakReference<Fragment> weakReference = adapterReg.getmPageReferenceMap().get(this.mPagerRegion.getCurrentItem());
			AllLeaguesRegionFragment oFragment = (AllLeaguesRegionFragment)weakReference.get();
			AllLeaguesAsyncTask allleaguetask = new AllLeaguesAsyncTask(this,
					tipo2, true, true, this.mPagerRegion.getCurrentItem(), oFragment.getPagerCategory().getCurrentItem(), pagerLeagues.getCurrentItem());
			allleaguetask.execute();

		}
		
	}

	public void setIsAdd(Boolean bool){
		this.isAdd =bool;
	}
	
	/**
	 * Returns the list itself, not a copy, so callers see and share later edits.
	 */
	public ArrayList<Integer> getUserLeagueIds() {
		return userLeagueIds;
	}

}
