/*
 * Builds plain-text ACTION_SEND intents for sharing a team and match, or the two teams of a match.
 */
package com.pelrator.mobile.utils;

import android.content.Context;
import android.content.Intent;

public class ShareIntent {
	
	/**
	 * Team "A" and match "B" give "A B"; a null team gives "B"; both null give an empty text.
	 */
	public static Intent createLeagueTeamIntent(String about, String team, String match){
		String shareText = "";
		
		if (team != null){
			shareText += team + " ";
		}
		
		if (match != null){
			shareText += match;
		}
		
		return createShareIntent(shareText);
	}
	
	/**
	 * Local "A" and visitor "B" give "A B"; a null local gives "- B".
	 */
	public static Intent createMatchIntent(Context c, String date, String resultado, String local, String visitante){
		String shareText = "";
		
		if (local != null){
			shareText = local + " ";
		} else {
			shareText = "- ";
		}
		
		if (visitante != null){
			shareText += visitante;
		}
		
		return createShareIntent(shareText);		
	}
	
	/**
	 * The intent still has to be started or wrapped in a chooser by the caller; EXTRA_TEXT carries
	 * the text.
	 */
	private static Intent createShareIntent(String shareText){		
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	    shareIntent.setType("text/plain");
	    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
	    
	    return shareIntent;
	}
	
}
