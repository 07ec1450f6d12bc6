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
	
	protected static SlideAdapter adaptador;
	
	/**
	 * The expanded indices must match the group count from getGruposSlide: five groups with a user
	 * (0 to 4), three without (0 to 2). Adding or removing a group means updating these calls.
	 */
	public static ExpandableListView colocarMenu(Activity activity, String mUser, ExpandableListView lv_slide){

		// The static adaptador keeps only the latest adapter. getSlideAdapter returns null until
		// this has run.
		adaptador = new SlideAdapter(activity, getGruposSlide(activity, mUser), mUser != null);
		// A null indicator hides the default expand arrow.
		lv_slide.setGroupIndicator(null);
		
		lv_slide.setAdapter(adaptador);
		lv_slide.setChildDivider(new ColorDrawable(activity.getResources().getColor(2131296318)));
		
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
		return (ExpandableListView) activity.findViewById(R.id.expandableListViewSlide);
	}
	
	/**
	 * Group order here fixes the indices expanded in colocarMenu. With a user: profile group with
	 * an empty title, then grupo2, grupo1, grupo1_m and grupo1_e. Without one: group0_Out, grupo1,
	 * grupo1_e.
	 */
	public static ArrayList<GroupSlide> getGruposSlide(Context c, String mUser){
		final ArrayList<GroupSlide> groups = new ArrayList<GroupSlide>();

		ArrayList<ElementSlide> grupo0 = new ArrayList<ElementSlide>();
		
		if (mUser != null){
			grupo0.add(new ElementSlide(mUser, 2130837860, false));
		}
		
		if (mUser != null){
			grupo0.add(new ElementSlide(c.getString(2131230974), 2130837853, false));
		}
		
		if (mUser != null){
			grupo0.add(new ElementSlide(c.getString(2131230975), 2130837846, false));
		}

		if (mUser != null){
			groups.add(new GroupSlide("", grupo0));
		}
		
		if(mUser != null){
			
			ArrayList<ElementSlide> grupo2 = new ArrayList<ElementSlide>();
			grupo2.add(new ElementSlide(c.getString(2131230977), 2130837847, false));
			if (mUser != null){			
				grupo2.add(new ElementSlide(c.getString(2131230981), 2130837851, false));
			}
			grupo2.add(new ElementSlide(c.getString(2131230982), 2130837858, false));
			
			groups.add(new GroupSlide(c.getString(2131230976), grupo2));
			
		} else {
			ArrayList<ElementSlide> group0_Out = new ArrayList<ElementSlide>();
			group0_Out.add(new ElementSlide(c.getString(2131230979), 2130837855, false));
			group0_Out.add(new ElementSlide(c.getString(2131230978), 2130837860, false));
			groups.add(new GroupSlide(c.getString(2131230980), group0_Out));
		}
		
		ArrayList<ElementSlide> grupo1 = new ArrayList<ElementSlide>();
		
		if(mUser == null){
			// This entry sits in grupo2 for logged-in users and here otherwise, so it appears once
			// either way.
			grupo1.add(new ElementSlide(c.getString(2131230977), 2130837847, false));
		}
		
		grupo1.add(new ElementSlide(c.getString(2131230984), 2130837852, false));
		
		groups.add(new GroupSlide(c.getString(2131230983), grupo1));
		
		if(mUser != null){
			ArrayList<ElementSlide> grupo1_m = new ArrayList<ElementSlide>();
			grupo1_m.add(new ElementSlide(c.getString(2131230988), 2130837856, false));
			groups.add(new GroupSlide(c.getString(2131230987), grupo1_m));
		}
		
		ArrayList<ElementSlide> grupo1_e = new ArrayList<ElementSlide>();
			grupo1_e.add(new ElementSlide(c.getString(2131230990), 2130837861, false));
			grupo1_e.add(new ElementSlide(c.getString(2131230991), 2130837862, false));
			grupo1_e.add(new ElementSlide(c.getString(2131230992), 2130837843, false));
			grupo1_e.add(new ElementSlide(c.getString(2131230993), 2130837850, false));
		grupo1_e.add(new ElementSlide(c.getString(2131230994), 2130837859, false));
		
		groups.add(new GroupSlide(c.getString(2131230989), grupo1_e));
		
		
		return groups;
	}
	
	public static SlideAdapter getSlideAdapter(){
		return adaptador;
	}
	
}
