/*
 * Builds the slide menu's groups and attaches them to an ExpandableListView. The groups depend on
 * whether mUser is non-null. Logged in, there are five: an untitled user group (name, messages,
 * logout), favourites (home, leagues, teams), others (all leagues), configuration and information.
 * Logged out, there are three: login (register, login), others (home, all leagues) and
 * information. colocarMenu expands exactly as many groups as getGruposSlide creates and keeps its
 * adapter in a static field shared across callers.
 */
package com.pelrator.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.widget.ExpandableListView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.adapters.SlideAdapter;
import com.pelrator.mobile.classes.ElementSlide;
import com.pelrator.mobile.classes.GroupSlide;

import java.util.ArrayList;

public class SlidingMenuElements {

	protected static String idioma;
	protected static SharedPreferences prefs;
	
	/**
	 * Last adapter built by colocarMenu. It is null until colocarMenu runs and is replaced on each
	 * call.
	 */
	protected static SlideAdapter adaptador;
	
	public static ExpandableListView colocarMenu(Activity activity, String mUser, ExpandableListView lv_slide){

		// The boolean tells the adapter whether a user is logged in, matching the group layout
		// chosen in getGruposSlide.
		adaptador = new SlideAdapter(activity, getGruposSlide(activity, mUser), mUser != null);
		// A null indicator removes the default expand arrow from the group headers.
		lv_slide.setGroupIndicator(null);
		
		lv_slide.setAdapter(adaptador);
		lv_slide.setChildDivider(new ColorDrawable(activity.getResources().getColor(R.color.slide_divider)));
		
		//Expanding the whole list
		lv_slide.expandGroup(0);
		lv_slide.expandGroup(1);
		lv_slide.expandGroup(2);

		if(mUser != null){
			lv_slide.expandGroup(3);
			lv_slide.expandGroup(4);
		}
		return lv_slide;
	}
	
	public static ExpandableListView createExpandableListView(Activity activity){
		// Gives null if the current layout has no view with that id.
		return (ExpandableListView) activity.findViewById(R.id.expandableListViewSlide);
	}
	
	/**
	 * Group and item order sets the positions the adapter shows, so reordering here changes what
	 * each position shows.
	 */
	public static ArrayList<GroupSlide> getGruposSlide(Context c, String mUser){
		final ArrayList<GroupSlide> groups = new ArrayList<GroupSlide>();

		ArrayList<ElementSlide> grupo0 = new ArrayList<ElementSlide>();
		
		if (mUser != null){
			// The user group lists the user's name, then messages, then logout.
			grupo0.add(new ElementSlide(mUser, R.drawable.slide_ic_user, false));
		}
		
		if (mUser != null){
			grupo0.add(new ElementSlide(c.getString(R.string.slide_msg), R.drawable.slide_ic_messages, false));
		}
		
		if (mUser != null){
			grupo0.add(new ElementSlide(c.getString(R.string.slide_cerrar), R.drawable.slide_ic_logout, false));
		}

		if (mUser != null){
			// The user group has an empty title and is added only when logged in.
			groups.add(new GroupSlide("", grupo0));
		}
		
		if(mUser != null){
			
			ArrayList<ElementSlide> grupo2 = new ArrayList<ElementSlide>();
			grupo2.add(new ElementSlide(c.getString(R.string.slide_favs_ini), R.drawable.slide_ic_home, false));
			// mUser is non-null in this branch, so leagues always sits between home and teams.
			if (mUser != null){			
				grupo2.add(new ElementSlide(c.getString(R.string.slide_favs_leages), R.drawable.slide_ic_leagues, false));
			}
			grupo2.add(new ElementSlide(c.getString(R.string.slide_favs_teams), R.drawable.slide_ic_teams, false));
			
			groups.add(new GroupSlide(c.getString(R.string.slide_favs_title), grupo2));
			
		} else {
			ArrayList<ElementSlide> group0_Out = new ArrayList<ElementSlide>();
			group0_Out.add(new ElementSlide(c.getString(R.string.slide_favs_register), R.drawable.slide_ic_register, false));
			group0_Out.add(new ElementSlide(c.getString(R.string.slide_favs_login), R.drawable.slide_ic_user, false));
			groups.add(new GroupSlide(c.getString(R.string.slide_login_title), group0_Out));
		}
		
		ArrayList<ElementSlide> grupo1 = new ArrayList<ElementSlide>();
		
		// When logged out the favourites group is absent, so home moves into this group.
		if(mUser == null){
			grupo1.add(new ElementSlide(c.getString(R.string.slide_favs_ini), R.drawable.slide_ic_home, false));
		}
		
		grupo1.add(new ElementSlide(c.getString(R.string.slide_others_leages_m), R.drawable.slide_ic_all_leagues, false));
		
		groups.add(new GroupSlide(c.getString(R.string.slide_others_title), grupo1));
		
		// The configuration group exists only for a logged-in user, which is why colocarMenu
		// expands groups 3 and 4 only then.
		if(mUser != null){
			ArrayList<ElementSlide> grupo1_m = new ArrayList<ElementSlide>();
			grupo1_m.add(new ElementSlide(c.getString(R.string.slide_configuration_conf), R.drawable.slide_ic_settings, false));
			groups.add(new GroupSlide(c.getString(R.string.slide_configuration_title), grupo1_m));
		}
		
		// The information group is always added last and always holds five items.
		ArrayList<ElementSlide> grupo1_e = new ArrayList<ElementSlide>();
			grupo1_e.add(new ElementSlide(c.getString(R.string.slide_information_vote), R.drawable.slide_ic_vote, false));
			grupo1_e.add(new ElementSlide(c.getString(R.string.slide_information_web_version), R.drawable.slide_ic_web, false));
			grupo1_e.add(new ElementSlide(c.getString(R.string.slide_information_pools), R.drawable.slide_ic_pools, false));
			grupo1_e.add(new ElementSlide(c.getString(R.string.slide_information_legal), R.drawable.slide_ic_legal, false));
		grupo1_e.add(new ElementSlide(c.getString(R.string.slide_information_use_conditions), R.drawable.slide_ic_conditions, false));
		
		groups.add(new GroupSlide(c.getString(R.string.slide_information_title), grupo1_e));
		
		
		return groups;
	}
	
	public static SlideAdapter getSlideAdapter(){
		return adaptador;
	}
	
}
