/*
 * Pages a five-step selection flow for SeleccionActivity, from country to league, leaving page
 * creation to subclasses through initFragment. instantiateItem records each live page in a
 * position-keyed map of weak references, which destroyItem prunes, so getFragment can return a
 * page without keeping it alive. Page titles come from the ids stored in the "pelrator"
 * preferences. Country and sport are looked up in the activity's continentes tree, while region,
 * category and league are looked up in the first type of its ligas tree.
 */
package com.pelrator.mobile.adapters.situacion;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.pelrator.mobile.activities.situacion.SeleccionActivity;

import java.lang.ref.WeakReference;

public abstract class SeleccionPagerAdapter extends FragmentStatePagerAdapter {
	
	/**
	 * Weak values let destroyed or collected fragments be reclaimed; a cleared reference reads as
	 * null in getFragment.
	 */
	private SparseArray<WeakReference<Fragment>> mPageReferenceMap = new SparseArray<WeakReference<Fragment>>();
	private Context mContext;
	private SeleccionActivity mAct;
	private SharedPreferences prefs;

	public SeleccionPagerAdapter(FragmentManager fm, Context context, SeleccionActivity act) {
		super(fm);
		mContext = context;
		mAct = act;
		// Same preference file that SearchLeagueAdapter writes the selected ids to.
		prefs = context.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
	}

	@Override 
	public void destroyItem(ViewGroup container, int position, Object object) {
		try{
			super.destroyItem(container, position, object);
			// Keeps getFragment from returning a page the base class has released.
			mPageReferenceMap.remove(Integer.valueOf(position));
		}catch(Exception s){}
	}
	
	@Override
	public int getCount() {
		// Fixed count matching the five title cases, 0 to 4.
		return 5;
	}

	public Fragment getFragment(int key) {
	    // Returns null both for a position never instantiated and for a fragment already
	    // collected.
	    WeakReference<Fragment> weakReference = mPageReferenceMap.get(key);
	    if (weakReference != null) {
	        return weakReference.get();
	    } else {
	        return null;
	    }
	}
	
	@Override
	public Fragment getItem(int position) {
		// Builds the page for the position through initFragment.
		return initFragment(position);
	}

	@Override
	public int getItemPosition(Object item) {
		// Makes notifyDataSetChanged rebuild every page, since the base class would otherwise keep
		// its existing fragments and their titles.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Each case walks the tree with the stored ids and falls back to defaults when a key is
		// absent: 1 for continent, country, sport and league, 9 for region and 8 for category.
		// Every title except the league's gets a trailing " >".
		switch (position) {
		case 0:
			//SELECCIONAR PAIS
			for(int g=0; g<mAct.continentes.getContinentes().size(); g++){
				// For example, with CONTINENTE_ID unset the default 1 is compared, and a country
				// in that continent whose id equals PAIS_ID, named N, gives the title "N >".
				if(prefs.getInt("CONTINENTE_ID", 1) == mAct.continentes.getContinentes().get(g).getIdContinente()){
					for(int a=0; a<mAct.continentes.getContinentes().get(g).getPaises().size(); a++){
						if(prefs.getInt("PAIS_ID", 1) == mAct.continentes.getContinentes().get(g).getPaises().get(a).getIdPais()){
							return (mAct.continentes.getContinentes().get(g).getPaises().get(a).getPais() + " >");
						}
					}
				}
			}
			return null;
		case 1:
			//SELECCIONAR DEPORTE
			for(int g=0; g<mAct.continentes.getContinentes().size(); g++){
				if(prefs.getInt("CONTINENTE_ID", 1) == mAct.continentes.getContinentes().get(g).getIdContinente()){
					for(int a=0; a<mAct.continentes.getContinentes().get(g).getPaises().size(); a++){
						if(prefs.getInt("PAIS_ID", 1) == mAct.continentes.getContinentes().get(g).getPaises().get(a).getIdPais()){
							for(int m=0; m<mAct.continentes.getContinentes().get(g).getPaises().get(a).getDeportes().size(); m++){
								if(prefs.getInt("DEPORTE_ID", 1) == mAct.continentes.getContinentes().get(g).getPaises().get(a).getDeportes().get(m).getIdDeporte()){
									return (mAct.continentes.getContinentes().get(g).getPaises().get(a).getDeportes().get(m).getDeporte() + " >");
								}
							}
						}
					}
				}
			}
			return null;
		case 2:
			//SELECCIONAR REGION
			for(int n=0; n<mAct.ligas.getTipos().get(0).getRegiones().size(); n++){
				if(prefs.getInt("REGION_ID", 9) == mAct.ligas.getTipos().get(0).getRegiones().get(n).getIdRegion()){
					return (mAct.ligas.getTipos().get(0).getRegiones().get(n).getRegion() + " >");
				}
			}	
			return null;
		case 3:
			
			//SELECCIONAR REGION
			for(int n=0; n<mAct.ligas.getTipos().get(0).getRegiones().size(); n++){
				if(prefs.getInt("REGION_ID", 9) == mAct.ligas.getTipos().get(0).getRegiones().get(n).getIdRegion()){

					//SELECCIONAR CATEGORIA EN REGION
					for(int h=0; h<mAct.ligas.getTipos().get(0).getRegiones().get(n).getCategorias().size(); h++){
						if(prefs.getInt("CATEGORIA_ID", 8) == mAct.ligas.getTipos().get(0).getRegiones().get(n).getCategorias().get(h).getIdCategoria()){
							return mAct.ligas.getTipos().get(0).getRegiones().get(n).getCategorias().get(h).getCategoria() + " >";
						}
					}
				}
			}
			return null;
		case 4:
			//SELECCIONAR REGION
			for(int n=0; n<mAct.ligas.getTipos().get(0).getRegiones().size(); n++){
				if(prefs.getInt("REGION_ID", 9) == mAct.ligas.getTipos().get(0).getRegiones().get(n).getIdRegion()){

					//SELECCIONAR CATEGORIA EN REGION
					for(int h=0; h<mAct.ligas.getTipos().get(0).getRegiones().get(n).getCategorias().size(); h++){
						if(prefs.getInt("CATEGORIA_ID", 8) == mAct.ligas.getTipos().get(0).getRegiones().get(n).getCategorias().get(h).getIdCategoria()){
							// An empty league list for the matched category gives "No hay datos"
							// instead of null.
							if(mAct.ligas.getTipos().get(0).getRegiones().get(n).getCategorias().get(h).getLigas().size() > 0){
								//SELECCIONAR LIGA EN CATEGORIA
								for(int l=0; l<mAct.ligas.getTipos().get(0).getRegiones().get(n).getCategorias().get(h).getLigas().size(); l++){
									if(prefs.getInt("LIGA_ID", 1) == mAct.ligas.getTipos().get(0).getRegiones().get(n).getCategorias().get(h).getLigas().get(l).getIdLiga()){
										// The league is the last step, so its title has no " >".
										return mAct.ligas.getTipos().get(0).getRegiones().get(n).getCategorias().get(h).getLigas().get(l).getLiga();
									}
								}
							} else {
								return "No hay datos";
							}
						}
					}
				}
			}
		// A case 4 lookup that finds nothing falls through to here and returns null.
		default:
			return null;
		}
	}


	/**
	 * Subclasses build the fragment for positions 0 to 4; getItem calls this whenever the base
	 * class needs a new page.
	 */
	public abstract Fragment initFragment(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page that the base class shows is the one registered.
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		// The base class may return a restored fragment without calling getItem, so the reference
		// is taken here rather than in getItem.
		mPageReferenceMap.put(position, new WeakReference<Fragment>(fragment));
		return fragment;
	}
}
