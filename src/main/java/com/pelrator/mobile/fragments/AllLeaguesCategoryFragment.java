/*
 * Holds the data for one category page of a region of leagues. The static factory packs the region
 * index, the category index, the category titles and the category data into the fragment's
 * arguments. onCreate unpacks them into fields, and onCreateView inflates the category content
 * layout. The arguments are the only input, so the same values come back when the framework
 * recreates the fragment from its Bundle.
 */
package com.pelrator.mobile.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.pelrator.mobile.R;
import com.pelrator.mobile.model.CategoriaDTO;
import com.pelrator.mobile.model.utils.CategoryTitle;

/** 
 * Fragmento que ilustra cada una de las categorias  que posee una region de ligas.
**/
@SuppressLint("ValidFragment")
public class AllLeaguesCategoryFragment extends SherlockFragment{
	
	public static final String TAG_INDEX_REGION = "param_fragment_index_region";
	public static final String TAG_INDEX_CATEGORY = "param_fragment_index_category";
	public static final String TAG_TITLES_CATEGORY = "param_fragment_titles_category";
	public static final String TAG_INFO_CATEGORY_LEAGUE = "param_fragment_info_category_league";
	
	private Integer 		indexRegion,indexCategory;
	private CategoryTitle	categoryTitle;
	private CategoriaDTO	category;
	private Context 		mContext;
	private FragmentManager	fm;
	
	/**
	 * Builds the fragment through its arguments rather than through constructor parameters, so the
	 * framework can rebuild it from the Bundle. Both indices are unboxed for putInt, so a null
	 * Integer throws NullPointerException.
	 */
	public static AllLeaguesCategoryFragment newInstance(Integer indexRegion,Integer indexCategory,CategoryTitle categoryTitle,CategoriaDTO category){
		Bundle args=new Bundle();
		args.putInt(TAG_INDEX_REGION, indexRegion);
		args.putInt(TAG_INDEX_CATEGORY, indexCategory);
		args.putParcelable(TAG_INFO_CATEGORY_LEAGUE, category);
		args.putParcelable(TAG_TITLES_CATEGORY, categoryTitle);
		AllLeaguesCategoryFragment f= new AllLeaguesCategoryFragment();
		f.setArguments(args);
		return f;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Context and fragment manager are taken from whichever activity hosts the fragment when
		// onCreate runs.
		mContext=getActivity();
		fm=getActivity().getSupportFragmentManager();
		 Bundle args = getArguments();
	    if (args != null) {
	    	// A missing index key reads as 0 and a missing parcelable reads as null. Without any
	    	// arguments, all four fields stay null.
	    	indexRegion = args.getInt(TAG_INDEX_REGION,0);
	    	indexCategory = args.getInt(TAG_INDEX_CATEGORY,0);
	    	category = args.getParcelable(TAG_INFO_CATEGORY_LEAGUE);
	    	categoryTitle= args.getParcelable(TAG_TITLES_CATEGORY);
	    	
	    }
		
	}
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// With no container the fragment has no place in the layout, so no view is inflated and
		// null is returned.
		if (container == null) {
            return null;
        }
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		View v = inflater.inflate(R.layout.fragment_all_leagues_categories_content, container, false);
		
		
		return v;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
	}
}
