/*
 * Shows one region's categories in a swipeable pager. When a swipe settles, it reloads the host
 * AllLeaguesActivity's league pager with the leagues of the selected category. The region index,
 * titles and region data arrive in the arguments and are unpacked in onCreate. onCreateView
 * borrows the activity's league adapter, pager and indicator, and builds a child adapter that
 * creates one AllLeaguesCategoryFragment per category. It also drives the arrow visibility and
 * page events through the title indicator. The title list and the region's category list are
 * indexed by the same position, so each needs an entry for every category.
 */
package com.pelrator.mobile.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragment;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.AllLeaguesActivity;
import com.pelrator.mobile.adapters.AllLeaguesCategoryAdapter;
import com.pelrator.mobile.adapters.AllLeaguesFragmentAdapter;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.RegionDTO;
import com.pelrator.mobile.model.utils.RegionTitle;
import com.pelrator.mobile.utils.CustomRegionViewPager;
import com.viewpagerindicator.TitlePageIndicator;

/** Fragmento de una region de ligas, con la paginacion de sus categorias.
**/
@SuppressLint("ValidFragment")
public class AllLeaguesRegionFragment  extends SherlockFragment {
	
	public static final String TAG_INDEX_REGION = "param_fragment_index_region";
	public static final String TAG_TITLES_REGION = "param_fragment_titles_region";
	public static final String TAG_INFO_REGION_LEAGUE = "param_fragment_info_region_league";
	
	/**
	 * indexPagerCategory holds the last position reported by onPageScrolled and is read once
	 * scrolling stops; it starts at 0.
	 */
	Integer 						indexRegion,indexPagerCategory=0;
	/**
	 * Fallback page index that getCurrentIndex returns while no category pager exists.
	 */
	private Integer 				currentIndex=0;
	public TitlePageIndicator 		indicatorCategory;
	public CustomRegionViewPager 	pagerCategory;
	ImageView 						imageLeftArr2,imageRightArr2;
	FragmentPagerAdapter			adapterViewPager;	
	AllLeaguesCategoryAdapter 		adapterCategory;
	RegionTitle						regionTitle;
	RegionDTO						regionLeague;
	TitlePageIndicator				mIndicatorLeague;
	CustomRegionViewPager			mPager;
	AllLeaguesFragmentAdapter		adapter;
	private Context 				mContext;
	
	
	/**
	 * The index goes into the Bundle through putInt, so a null Integer throws
	 * NullPointerException.
	 */
	public static AllLeaguesRegionFragment newInstance(Integer indexRegion,RegionTitle titles,RegionDTO leagues){
		AllLeaguesRegionFragment f= new AllLeaguesRegionFragment();
		 Bundle args = new Bundle();
		 args.putInt(TAG_INDEX_REGION, indexRegion);
		 args.putParcelable(TAG_INFO_REGION_LEAGUE, leagues);
		 args.putParcelable(TAG_TITLES_REGION, titles);
		 f.setArguments(args);
		 return f;
	}
	
	/**
	 * Prefers the live pager's page. Before onCreateView builds the pager, or after
	 * setPagerCategory(null), it returns the value last passed to setCurrentIndex, which defaults
	 * to 0.
	 */
	public Integer getCurrentIndex() {
		if(pagerCategory!=null){
			return pagerCategory.getCurrentItem();
		}else
			return currentIndex;
	}
	
	public TitlePageIndicator getIndicatorCategory() {
		return indicatorCategory;
	}
	public CustomRegionViewPager getPagerCategory() {
		return pagerCategory;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be an AllLeaguesActivity; any other host throws
		// ClassCastException here. onCreateView casts again to reach the league pager.
		mContext			=(AllLeaguesActivity)getActivity();
		
		Bundle args 		= getArguments();
	    if (args != null) {
	    	 indexRegion	= args.getInt(TAG_INDEX_REGION, 0);
	    	 regionLeague	= (RegionDTO)args.getParcelable(TAG_INFO_REGION_LEAGUE);
	    	 regionTitle	= (RegionTitle)args.getParcelable(TAG_TITLES_REGION);
	    }
	}
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// With no container no view is built, and returning before any wiring leaves pagerCategory
		// null, so getCurrentIndex keeps using currentIndex.
		if (container==null) return null;
		View v = inflater.inflate(R.layout.fragment_all_leagues_categories, container, false);
		imageLeftArr2=(ImageView)v.findViewById(R.id.imageLeftArr2);
		imageRightArr2=(ImageView)v.findViewById(R.id.imageRightArr2);
		imageLeftArr2.setImageDrawable(GlobalValues.COLOREAR.myColorTint(R.drawable.btn_arrow_left, mContext, R.color.azul_slide));
        imageRightArr2.setImageDrawable(GlobalValues.COLOREAR.myColorTint(R.drawable.btn_arrow_right, mContext, R.color.azul_slide));
      
        AllLeaguesActivity activityLeague=(AllLeaguesActivity)mContext;
        
        // These three objects belong to the activity and are shared with it. The page listener
        // below replaces the data of the activity's league adapter and resets its pager and
        // indicator.
        adapter=activityLeague.getAdapterLeagues();
        mPager=activityLeague.getPagerLeagues();
        mIndicatorLeague=activityLeague.getIndicatorLeague();
        // The child fragment manager nests the category pages inside this fragment, so they are
        // removed together with it. initFragment maps a page position to a new category fragment;
        // a position past the end of either list throws IndexOutOfBoundsException.
        adapterCategory=new AllLeaguesCategoryAdapter(this.getChildFragmentManager(),this.mContext,regionTitle.getCategoriesTitle()){
			@Override
			public Fragment initFragment(int positionView) {
				return  AllLeaguesCategoryFragment.newInstance(indexRegion,positionView,regionTitle.getCategoriesTitle().get(positionView),regionLeague.getCategorias().get(positionView));
			}
		};
		indicatorCategory = (TitlePageIndicator) v.findViewById(R.id.indicatorCatLeague);
        pagerCategory     = (CustomRegionViewPager) v.findViewById(R.id.pagerCatLeague);
        pagerCategory.setAdapter(adapterCategory);
        pagerCategory.setCurrentItem(0);
 		// The limit equals the category count, so every category page stays alive once built; with
 		// 4 categories, up to 4 pages on each side are kept.
 		pagerCategory.setOffscreenPageLimit(regionTitle.getCategoriesTitle().size());
        // setViewPager makes the indicator the pager's change listener, so page events have to be
        // subscribed on the indicator, as done below, and not on the pager.
        indicatorCategory.setViewPager(pagerCategory);
        indicatorCategory.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
        indicatorCategory.setCurrentItem(0);
		adapterCategory.notifyDataSetChanged();
		indicatorCategory.notifyDataSetChanged();
		// The pager starts on page 0, so there is nothing to the left. The right arrow shows only
		// if a second page exists: a count of 1 hides it and a count of 3 shows it.
		imageLeftArr2.setVisibility(View.INVISIBLE);
		if(adapterCategory.getCount()<2)
			imageRightArr2.setVisibility(View.INVISIBLE);
		else 
			imageRightArr2.setVisibility(View.VISIBLE);
		
		indicatorCategory.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		  {

			@Override
			public void onPageScrollStateChanged(int arg0) {

				Log.v("CATEGORIA_arg0::"+arg0,"**__**");
				// al quedar quieta la paginacion se cargan las ligas de la categoria elegida
				if(arg0==0){
					// evaluador is the difference between the last scrolled position and the
					// current page; evaluar subtracts it from the scrolled position. Example:
					// scrolled 2, current 1 gives evaluador 1 and evaluar 1.
					Integer evaluador=0;
					if(pagerCategory!=null){
						evaluador=indexPagerCategory-pagerCategory.getCurrentItem();
					}
					// sizeForm is the category count. With no categories nothing is reloaded, and
					// the league pager keeps its current content.
					final Integer sizeForm=regionTitle.getCategoriesTitle().size();
					
					if(sizeForm>0){
						Integer evaluar=indexPagerCategory-evaluador;
						// Out-of-range values fall back to the first category: with 3 categories,
						// an evaluar of 3 or -1 becomes 0.
						if(evaluar>=sizeForm || evaluar<0)
							evaluar=0;
						// Titles come from evaluar and league data from the current page, which
						// name the same category.
						adapter.updateLeagues(regionTitle.getCategoriesTitle().get(evaluar).getLeaguesTitle(), regionLeague.getCategorias().get(pagerCategory.getCurrentItem()).getLigas());
						// After the data is swapped, the league adapter and indicator are
						// refreshed and both are moved to page 0, so the new category always opens
						// on its first league.
						adapter.notifyDataSetChanged();
						mIndicatorLeague.setCurrentItem(0);
						mPager.setCurrentItem(0);
						mIndicatorLeague.notifyDataSetChanged();
		                // Integer division keeps half the league count offscreen. 7 leagues give
		                // 3; 1 league gives 0, which ViewPager raises to its minimum of 1.
		                mPager.setOffscreenPageLimit(regionTitle.getCategoriesTitle().get(evaluar).getLeaguesTitle().size()/2);
		                adapter.notifyDataSetChanged();
		                mIndicatorLeague.notifyDataSetChanged();
					}
					
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// arg0 is the position of the leftmost page shown during the scroll, stored for
				// the idle handler above.
				indexPagerCategory=arg0;
			}

			@Override
			public void onPageSelected(int arg0) {
				// The arrows track the selected page. With 3 pages, page 0 hides the left arrow,
				// page 2 hides the right one, and page 1 shows both.
				if(arg0==0)
		    		imageLeftArr2.setVisibility(View.INVISIBLE);
		    	else
		    		imageLeftArr2.setVisibility(View.VISIBLE);	
		    	if(arg0==adapterCategory.getCount()-1)
		    		imageRightArr2.setVisibility(View.INVISIBLE);
		    	else
		    		imageRightArr2.setVisibility(View.VISIBLE);
			}
		  });
		
		return v;
	}
	public void setCurrentIndex(Integer currentIndex) {
		this.currentIndex = currentIndex;
	}
	/**
	 * The page listener stays attached to the indicator created in onCreateView, so replacing the
	 * indicator here only changes what the getter returns.
	 */
	public void setIndicatorCategory(TitlePageIndicator indicatorCategory) {
		this.indicatorCategory = indicatorCategory;
	}
	/**
	 * The idle handler and getCurrentIndex read pagerCategory when they run, so a pager set here
	 * is the one they consult.
	 */
	public void setPagerCategory(CustomRegionViewPager pagerCategory) {
		this.pagerCategory = pagerCategory;
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	
}
