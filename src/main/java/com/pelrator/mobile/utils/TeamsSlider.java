/*
 * Builds slide-menu groups from a team list. Teams whose id appears in the user's own list go into
 * a "my teams" group, shown only when loggedUser is non-null; all others go into a second group.
 * getGroups also refills two static lists, which getMyTeams and getTeams return. Those lists
 * reflect only the latest getGroups call and are null before the first one.
 */
package com.pelrator.mobile.utils;

import android.content.Context;

import com.pelrator.mobile.R;
import com.pelrator.mobile.classes.ElementSlide;
import com.pelrator.mobile.classes.GroupSlide;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.equipo.EquipoDTO;

import java.util.ArrayList;

public class TeamsSlider {

	private static ArrayList<EquipoDTO> myTeamDTOList;
	private static ArrayList<EquipoDTO> teamDTOList;

	public static ArrayList<GroupSlide> getGroups(Context context,
			ArrayList<EquipoDTO> teamDTOlist, ArrayList<EquipoDTO> myTeamDTOlist,
			String loggedUser) {
		// Ids are collected first, so membership for each team is a contains check on this list.
		ArrayList<String> idMyEquipments = new ArrayList<String>();
		for (EquipoDTO teamDTO : myTeamDTOlist) {
			idMyEquipments.add(teamDTO.getIdEquipo());
		}
		ArrayList<GroupSlide> groups = new ArrayList<GroupSlide>();
		ArrayList<ElementSlide> elements_myTeamslist = new ArrayList<ElementSlide>();
		ArrayList<ElementSlide> teams_list = new ArrayList<ElementSlide>();
		myTeamDTOList = new ArrayList<EquipoDTO>();
		teamDTOList =  new ArrayList<EquipoDTO>();
		for (EquipoDTO teamDTO : teamDTOlist) {
			if (idMyEquipments.contains(teamDTO.getIdEquipo())) {
				// When loggedUser is null, owned teams are left out of both groups and both static
				// lists.
				if (loggedUser != null) {
					myTeamDTOList.add(teamDTO);
					if(teamDTO.getIconoEquipo()!=null){
		                 
		                // The URL is the ICON base plus the icon value with its first four
		                // characters removed; abcdlogo.png appends logo.png, and a value shorter
		                // than four characters throws.
		                String url =
		                GlobalValues.ICON.getUrl(context, true)+teamDTO.getIconoEquipo().substring(4);
		                      elements_myTeamslist.add( new ElementSlide(
		                                      (String) teamDTO.getNombreEquipo(),
		                                      R.drawable.ic_action_locution,
		                                      url,Boolean.valueOf(false)) );
						}else{
							elements_myTeamslist
									.add(new ElementSlide(
											(String) teamDTO.getNombreEquipo(),
											R.drawable.ic_action_locution,Boolean.valueOf(false)));
						}
					
				}
			} else {
				
				teamDTOList.add(teamDTO);
				
				if(teamDTO.getIconoEquipo()!=null){
				
             String url =
             GlobalValues.ICON.getUrl(context, true)+teamDTO.getIconoEquipo().substring(4);
                     teams_list.add(new ElementSlide(
					(String) teamDTO.getNombreEquipo(),
					R.drawable.ic_action_locution, url,Boolean.valueOf(false)));
				}else{
					teams_list.add(new ElementSlide(
							(String) teamDTO.getNombreEquipo(),
							R.drawable.ic_action_locution,Boolean.valueOf(false)));
				}			
				
			}
		}
		if (loggedUser != null && elements_myTeamslist.size() == 0) {
			// An empty group gets one placeholder with blank text, icon -1 and the flag true, so
			// it still has a child.
			elements_myTeamslist.add(new ElementSlide("", -1,Boolean.valueOf(true)));
		}
		if (teams_list.size() == 0) {
			teams_list.add(new ElementSlide("", -1, Boolean.valueOf(true)));
		}

		if (loggedUser != null) {
			groups.add(new GroupSlide((String) context
					.getString(R.string.my_teams_title), elements_myTeamslist));
		}
		// Order is my teams first (only when logged in), then the other teams.
		groups.add(new GroupSlide((String) context
				.getString(R.string.new_myteam_title), teams_list));

		return groups;
	}
	public static ArrayList<GroupSlide> getMessageGroups(Context context,String message) {
		
		ArrayList<GroupSlide> groups = new ArrayList<GroupSlide>();
		ArrayList<ElementSlide> elements_list = new ArrayList<ElementSlide>();
		// A single untitled group holding the message as its only element, with a transparent
		// icon.
		elements_list.add(new ElementSlide(message, android.R.color.transparent,Boolean.valueOf(false)));
		groups.add(new GroupSlide("", elements_list));
		return groups;
	}
	/**
	 * Returns the list built by the last getGroups call, not a copy.
	 */
	public static ArrayList<EquipoDTO> getMyTeams(){
		return myTeamDTOList;
	}
	
	public static ArrayList<EquipoDTO> getTeams(){
		return teamDTOList;
	}

}
