/*
 * Supplies the pages of a league ViewPager in this order: day, classification, statistics,
 * schedule and stadiums. The constructor decides isLeague by comparing tipoLiga with the LIGA
 * value and builds the tab titles to match. When it is not a league, the classification page is
 * dropped and the later pages shift left by one, leaving four. getItem and instantiateItem both
 * store each page fragment in its field, so the getters return the page the pager shows.
 */
package com.pelrator.mobile.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.LeaguesActivity;
import com.pelrator.mobile.fragments.LeaguesClasificationFragment;
import com.pelrator.mobile.fragments.LeaguesDayFragment;
import com.pelrator.mobile.fragments.LeaguesScheduleFragment;
import com.pelrator.mobile.fragments.LeaguesStadiumFragment;
import com.pelrator.mobile.fragments.LeaguesStatisticsFragment;
import com.pelrator.mobile.model.liga.DatosLigaDTO;

public class LeaguesFragmentAdapter extends FragmentPagerAdapter {

	private LeaguesDayFragment leaguesDayFragment;
	private LeaguesClasificationFragment leaguesClasificationFragment;
	private LeaguesScheduleFragment leaguesScheduleFragment;
	private LeaguesStatisticsFragment leaguesStatisticsFragment;
	private LeaguesStadiumFragment leaguesStadiumFragment;
	private Boolean isLeague;

	/**
	 * There are five slots; outside league mode only the first four are filled, and getCount never
	 * exposes the empty fifth.
	 */
	private String[] titles = { "", "", "", "", "" };

	public LeaguesFragmentAdapter(FragmentManager fm, LeaguesActivity context,
			String tipoLiga, Integer temporada) {
		super(fm);

		// The day tab title is the day string, a space and the season; for example, season 7 gives
		// the day string + " 7".
		titles[0] = context.getString(R.string.leagues_day) + " " + temporada;
		
		
		if (tipoLiga.equals(DatosLigaDTO.TipoDatoModoDTO.LIGA.getCampo())) {
			isLeague = true;
			titles[1] = context.getString(R.string.leagues_clasification);
			titles[2] = context.getString(R.string.leagues_statistics);
			titles[3] = context.getString(R.string.leagues_schedule);
			titles[4] = context.getString(R.string.leagues_stadiums);
		} else {
			isLeague = false;
			titles[1] = context.getString(R.string.leagues_statistics);
			titles[2] = context.getString(R.string.leagues_schedule);
			titles[3] = context.getString(R.string.leagues_stadiums);
		}

	}

	/**
	 * Each getter creates and stores a fragment if the pager has not supplied one yet. A later
	 * getItem for that page overwrites the field with its own new instance.
	 */
	public LeaguesDayFragment getLeaguesDayFragment() {
		if (leaguesDayFragment == null) {
			leaguesDayFragment = new LeaguesDayFragment();
		}
		return leaguesDayFragment;
	}

	public LeaguesClasificationFragment getLeaguesClasificationFragment() {
		if (leaguesClasificationFragment == null) {
			leaguesClasificationFragment = new LeaguesClasificationFragment();
		}
		return leaguesClasificationFragment;
	}

	public LeaguesScheduleFragment getLeaguesScheduleFragment() {
		if (leaguesScheduleFragment == null) {
			leaguesScheduleFragment = new LeaguesScheduleFragment();
		}
		return leaguesScheduleFragment;
	}

	public LeaguesStatisticsFragment getLeaguesStatisticsFragment() {
		if (leaguesStatisticsFragment == null) {
			leaguesStatisticsFragment = new LeaguesStatisticsFragment();
		}
		return leaguesStatisticsFragment;
	}

	public LeaguesStadiumFragment getLeaguesStadiumFragment() {
		if (leaguesStadiumFragment == null) {
			leaguesStadiumFragment = new LeaguesStadiumFragment();
		}
		return leaguesStadiumFragment;
	}

	public Boolean getIsLeague()
	{
		return isLeague;		
	}
	
	/**
	 * Position 1 is classification in league mode and statistics otherwise, and the later pages
	 * follow the same shift. Position 4 returns null outside league mode, which getCount keeps out
	 * of reach.
	 */
	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			leaguesDayFragment = new LeaguesDayFragment();
			return leaguesDayFragment;
			
		case 1:
			if(isLeague)
			{
				leaguesClasificationFragment = new LeaguesClasificationFragment();
				return leaguesClasificationFragment;
			}
			else
			{
				leaguesStatisticsFragment = new LeaguesStatisticsFragment();
				return leaguesStatisticsFragment;	
			}
		case 2:
			if(isLeague)
			{
				leaguesStatisticsFragment = new LeaguesStatisticsFragment();
				return leaguesStatisticsFragment;				
			}
			else
			{
				leaguesScheduleFragment = new LeaguesScheduleFragment();
				return leaguesScheduleFragment;				
			}
		case 3:
			if(isLeague)
			{
				leaguesScheduleFragment = new LeaguesScheduleFragment();
				return leaguesScheduleFragment;				
			}
			else
			{
				leaguesStadiumFragment = new LeaguesStadiumFragment();
				return leaguesStadiumFragment;
			}
		case 4:
			if(isLeague)
			{
				leaguesStadiumFragment = new LeaguesStadiumFragment();
				return leaguesStadiumFragment;							
			}
		}
		return null;
	}

	/**
	 * Pages that the pager restores without getItem are kept in the fields too, so the getters
	 * return the instances the pager shows.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The super call returns a fragment restored in the FragmentManager, or else the one built
		// by getItem.
		Object item = super.instantiateItem(container, position);
		if (item instanceof LeaguesDayFragment)
			leaguesDayFragment = (LeaguesDayFragment) item;
		else if (item instanceof LeaguesClasificationFragment)
			leaguesClasificationFragment = (LeaguesClasificationFragment) item;
		else if (item instanceof LeaguesScheduleFragment)
			leaguesScheduleFragment = (LeaguesScheduleFragment) item;
		else if (item instanceof LeaguesStatisticsFragment)
			leaguesStatisticsFragment = (LeaguesStatisticsFragment) item;
		else if (item instanceof LeaguesStadiumFragment)
			leaguesStadiumFragment = (LeaguesStadiumFragment) item;
		return item;
	}

	@Override
	public int getCount() {
		// Returns 5 in league mode and 4 otherwise; this must stay in step with the filled titles
		// and the cases in getItem.
		return (isLeague)?titles.length:titles.length-1;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Indexes the titles array directly, so position must be below 5.
		return titles[position];
	}

	/**
	 * Changes the page count and the page mapping, but the titles keep the order built in the
	 * constructor.
	 */
	public void setIsLeague(Boolean isLeague) {
		this.isLeague = isLeague;
	}

	/**
	 * Each setter replaces the stored fragment, and the matching getter then returns it.
	 */
	public void setLeaguesDayFragment(LeaguesDayFragment leaguesDayFragment) {
		this.leaguesDayFragment = leaguesDayFragment;
	}

	public void setLeaguesClasificationFragment(
			LeaguesClasificationFragment leaguesClasificationFragment) {
		this.leaguesClasificationFragment = leaguesClasificationFragment;
	}

	public void setLeaguesScheduleFragment(
			LeaguesScheduleFragment leaguesScheduleFragment) {
		this.leaguesScheduleFragment = leaguesScheduleFragment;
	}

	public void setLeaguesStatisticsFragment(
			LeaguesStatisticsFragment leaguesStatisticsFragment) {
		this.leaguesStatisticsFragment = leaguesStatisticsFragment;
	}

	public void setLeaguesStadiumFragment(
			LeaguesStadiumFragment leaguesStadiumFragment) {
		this.leaguesStadiumFragment = leaguesStadiumFragment;
	}
	
}
