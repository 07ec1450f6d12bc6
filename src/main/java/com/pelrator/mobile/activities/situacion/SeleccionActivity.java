/*
 * Walks the user through a five-page pager, from country to league, with data from background
 * tasks that call back into setPager, updatePager and addLigasToAdapter. The public fields
 * continentes and ligas hold that data. Each page's list is picked from them using ids kept in the
 * "pelrator" preferences, so a page shows a choice only after those ids are stored and the page is
 * built again. A search box above the pager runs a league search and shows its results in a
 * drop-down.
 */
package com.pelrator.mobile.activities.situacion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.LocalBroadCastSliderActivity;
import com.pelrator.mobile.adapters.situacion.SearchLeagueAdapter;
import com.pelrator.mobile.adapters.situacion.SeleccionPagerAdapter;
import com.pelrator.mobile.asynctask.situacion.ContinentesAsyncTask;
import com.pelrator.mobile.asynctask.situacion.RegionesAsyncTask;
import com.pelrator.mobile.asynctask.situacion.SearchLeagueAsyncTask;
import com.pelrator.mobile.fragments.situacion.CategoriasFragment;
import com.pelrator.mobile.fragments.situacion.DeportesFragment;
import com.pelrator.mobile.fragments.situacion.LigasFragment;
import com.pelrator.mobile.fragments.situacion.PaisesFragment;
import com.pelrator.mobile.fragments.situacion.RegionesFragment;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.CategoriaDTO;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.LigaShortDTO;
import com.pelrator.mobile.model.RegionDTO;
import com.pelrator.mobile.model.situacion.ContinenteDTO;
import com.pelrator.mobile.model.situacion.DeporteDTO;
import com.pelrator.mobile.model.situacion.LigaWithCategoriaDTO;
import com.pelrator.mobile.model.situacion.PaisDTO;
import com.pelrator.mobile.model.situacion.ResponseContinenteDTO;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.CustomAutoCompleteTextViewLigas;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection screen: a pager with countries, sports, regions, categories and leagues, walked in
 * that order and stored in the "pelrator" preferences, plus a league search box.
 */
public class SeleccionActivity extends LocalBroadCastSliderActivity {

	/**
	 * Both must be set before setPager; a null in either ends it with an error message and no
	 * pages.
	 */
	public ResponseContinenteDTO continentes;
	public LigaDTO ligas;
	
	public ViewPager pager;
	public RelativeLayout relativePb;
	private TitlePageIndicator indicator;
	
	private CustomAutoCompleteTextViewLigas searchEdit;
	private SearchLeagueAdapter searchAdapter;
	/**
	 * The search that is running, kept so a newer edit can cancel it.
	 */
	private SearchLeagueAsyncTask searchTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seleccion);

		ActionBar ab = getSupportActionBar();
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
		View vw = ((LayoutInflater) getLayoutInflater()).inflate(R.layout.titleview, null);
		TextView titleTV = (TextView) vw.findViewById(R.id.title);
		titleTV.setTypeface(GlobalValues.TYPEFACE.TitleAB(mContext));
		titleTV.setText(getString(R.string.ab_leages));
		ab.setCustomView(vw);
		ab.setHomeButtonEnabled(true);

		// The menu field comes from the base class; the home button toggles it in
		// onMenuItemSelected.
		menu = creaMenu(true);
		createSlideMenu(menu, 5, false);

		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (TitlePageIndicator) findViewById(R.id.indicator);
		relativePb = (RelativeLayout) findViewById(R.id.relativePb);
		// The progress view shows from the start, while the first loads run.
		relativePb.setVisibility(View.VISIBLE);

		searchEdit = (CustomAutoCompleteTextViewLigas) findViewById(R.id.search_edit);
		searchEdit.setActivity(this);
		searchEdit.setHint(getString(R.string.search_league_text));
		searchAdapter = new SearchLeagueAdapter(this, R.layout.item_search, new ArrayList<LigaWithCategoriaDTO>());
		searchEdit.setAdapter(searchAdapter);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				// From three characters on, every edit searches again; only the newest search may
				// fill the list.
				if (s.toString().trim().length() >= 3) {
					if (searchTask != null)
						searchTask.cancel(true);
					searchTask = new SearchLeagueAsyncTask(SeleccionActivity.this, s.toString().trim());
					searchTask.execute();
				}
			}
		});

		// Loads the continents, then the regions of the stored sport, which ends in setPager.
		new ContinentesAsyncTask(this).execute();
	}

	/**
	 * Builds the five pages once continents and leagues are loaded.
	 */
	public void setPager() {
		if (continentes == null || ligas == null) {
			Boast.makeText(mContext, getString(R.string.problem), Toast.LENGTH_SHORT).show();
			return;
		}
		// The adapter subclass builds each page on demand from the current fields and preferences,
		// so a page built after the ids change shows the new choice.
		pager.setAdapter(new SeleccionPagerAdapter(getSupportFragmentManager(), mContext, this) {
			@Override
			public Fragment initFragment(int position) {
				switch (position) {
				case 0:
					return PaisesFragment.newInstance(continentes.getContinentes());
				case 1:
					return DeportesFragment.newInstance(getDeportes());
				case 2:
					// Regions, and through them categories and leagues, come only from the first
					// league type.
					return RegionesFragment.newInstance(ligas.getTipos().get(0).getRegiones());
				case 3:
					return CategoriasFragment.newInstance(getCategorias());
				default:
					// Every position other than 0 to 3 gives the leagues page.
					return LigasFragment.newInstance(getLigas());
				}
			}
		});
		indicator.setViewPager(pager);
	}

	/**
	 * Shows the page at position. A new country (1) or sport (2) changes the leagues, so they are
	 * loaded again first; RegionesAsyncTask then moves the pager.
	 */
	public void updatePager(int position) {
		// For example, updatePager(3) refreshes and moves at once, while updatePager(1) starts
		// RegionesAsyncTask with position 1 and the stored sport id, or 1 when none is stored.
		if (position <= 2) {
			relativePb.setVisibility(View.VISIBLE);
			new RegionesAsyncTask(this, prefs.getInt("DEPORTE_ID", 1), true, position).execute();
		} else {
			// The adapter is told of the change before the pager moves to the page.
			pager.getAdapter().notifyDataSetChanged();
			pager.setCurrentItem(position);
		}
	}

	/**
	 * Called by SearchLeagueAsyncTask with the leagues found; the drop-down shows them.
	 */
	public void addLigasToAdapter(ArrayList<LigaWithCategoriaDTO> ligasEncontradas) {
		searchAdapter.setElements(ligasEncontradas);
		// With results, the filter runs on the current text so the drop-down shows them; with
		// none, the drop-down closes so old results do not stay on screen.
		if (ligasEncontradas.size() > 0) {
			searchAdapter.getFilter().filter(searchEdit.getText(), searchEdit);
		} else {
			searchEdit.dismissDropDown();
			Boast.makeText(mContext, getString(R.string.search_no_results), Toast.LENGTH_SHORT).show();
		}
	}

	// The stored ids are looked up with the same defaults as SeleccionPagerAdapter's titles; when
	// nothing matches, the page gets an empty list.
	private List<DeporteDTO> getDeportes() {
		// Finds the stored continent, then the stored country within it, and returns that
		// country's sports; 1 is used for either id when none is stored.
		for (ContinenteDTO continente : continentes.getContinentes()) {
			if (prefs.getInt("CONTINENTE_ID", 1) == continente.getIdContinente()) {
				for (PaisDTO pais : continente.getPaises()) {
					if (prefs.getInt("PAIS_ID", 1) == pais.getIdPais()) {
						return pais.getDeportes();
					}
				}
			}
		}
		return new ArrayList<DeporteDTO>();
	}

	private List<CategoriaDTO> getCategorias() {
		for (RegionDTO region : ligas.getTipos().get(0).getRegiones()) {
			// Region 9 is used when none is stored.
			if (prefs.getInt("REGION_ID", 9) == region.getIdRegion()) {
				return region.getCategorias();
			}
		}
		return new ArrayList<CategoriaDTO>();
	}

	private List<LigaShortDTO> getLigas() {
		// Goes through getCategorias, so a region that does not match gives no leagues either;
		// category 8 is used when none is stored.
		for (CategoriaDTO categoria : getCategorias()) {
			if (prefs.getInt("CATEGORIA_ID", 8) == categoria.getIdCategoria()) {
				return categoria.getLigas();
			}
		}
		return new ArrayList<LigaShortDTO>();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		// Up toggles the slide menu built in onCreate; every item returns true.
		case android.R.id.home:
			if (menu != null) {
				menu.toggle();
			}
			break;
		default:
			break;
		}
		return true;
	}
}
