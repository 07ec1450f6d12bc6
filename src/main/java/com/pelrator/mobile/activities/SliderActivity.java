/*
 * Builds a left sliding menu that holds an expandable navigation list and a team search bar, then
 * swaps the list between navigation groups, a status message and team search results. A subclass
 * goes through onCreate, which loads preferences and the stored login, then creaMenu to attach the
 * menu, then createSlideMenu to wire the listeners. Each search cancels the previous
 * SearchTeamAsyncTask, starts a new one with the query, and stores the query under "lastSearch".
 * Tapping a found team sets "showSlideTeamUpdated", which onResume uses once to reopen the menu
 * and put the last query back in the search bar.
 */
package com.pelrator.mobile.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.situacion.SeleccionActivity;
import com.pelrator.mobile.adapters.SlideAdapter;
import com.pelrator.mobile.asynctask.equipo.SearchTeamAsyncTask;
import com.pelrator.mobile.classes.GroupSlide;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.base.LoginDTO;
import com.pelrator.mobile.model.equipo.EquipoDTO;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.CustomEditText;
import com.pelrator.mobile.utils.DrawableClickListener;
import com.pelrator.mobile.utils.SlidingMenuElements;
import com.pelrator.mobile.utils.SlidingMenuListener;
import com.pelrator.mobile.utils.TeamsSlider;

import java.util.ArrayList;

public class SliderActivity extends SherlockFragmentActivity {

	/**
	 * Set to this in onCreate and used to load the slide menu typeface.
	 */
	public Context mContext;
	
	protected SharedPreferences prefs;
	
	/**
	 * Also set to this in onCreate, so the anonymous listeners can pass the activity where their
	 * own this would mean the listener; onKeyDown checks its runtime type.
	 */
	SliderActivity sliderActivity;
	/**
	 * Only read in onResume, which skips its restore step while this stays null.
	 */
	protected SlidingMenu menu;

	private ExpandableListView listaSlide;
	
	private TextView textSearching;
	
	/**
	 * Parsed from the "loginDTO" preference in onCreate and may be null, so createSlideMenu checks
	 * it and its profile before reading the nick.
	 */
	protected LoginDTO login;
	
	CustomEditText searchEdit;
	/**
	 * The latest search task, kept so that every new search or shortened query can cancel it
	 * first.
	 */
	SearchTeamAsyncTask asyncTask = null;
	
	
	/**
	 * Non-null only for a logged-in profile; it decides the group layout and how a tapped team is
	 * looked up.
	 */
	String nickName;
	
	CountDownTimer searchTimer;
	/**
	 * True once a search has run for the current text; the search icon clears the text when this
	 * is set instead of searching again, and the value is kept across instance state.
	 */
	Boolean searchDone = false;
	
	private int numAct;
	
	/**
	 * True only from onCreate until the end of the first onResume, so the menu is toggled only
	 * when the activity was freshly created.
	 */
	private Boolean goesOnCreate = false;
	
	/**
	 * Needs prefs, login and mContext from onCreate, and findViewById must already reach the
	 * search views; the listeners capture the menu argument, not the field.
	 */
	protected void createSlideMenu(final SlidingMenu menu, int numact, final Boolean funcionLogOut) {
		
		this.numAct = numact;
		
		this.listaSlide = SlidingMenuElements.createExpandableListView(this);
		
		this.nickName = null;
		if(this.login != null && this.login.getPerfil() != null)
			this.nickName = login.getPerfil().getUsuario().getNick();
		
		this.listaSlide = SlidingMenuElements.colocarMenu(this, nickName, listaSlide);
		
		listaSlide.setOnChildClickListener(new SlidingMenuListener(menu, this, numAct, nickName != null));
		// Returning true consumes group taps, so the user cannot collapse or expand groups;
		// expansion is set only in code.
		listaSlide.setOnGroupClickListener(new OnGroupClickListener()
		{
		    @Override
		    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
		    {
		        return true;
		    }
		});
		
		this.textSearching = ((TextView) findViewById(R.id.text_searching));
		this.textSearching.setTypeface(GlobalValues.TYPEFACE.SlideMenu(mContext));
		
		this.searchEdit = ((CustomEditText) findViewById(R.id.searchbar));
		this.searchEdit.setTypeface(GlobalValues.TYPEFACE.SlideMenu(mContext));
		this.searchEdit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					// Empty text is ignored, but the action is still consumed below, so the
					// keyboard stays open.
					if(searchEdit.getText() != null && !searchEdit.getText().toString().equals("")) {
						ConexionInternet conexionInternet = new ConexionInternet();
						// A search needs a connection that is also fast; otherwise the list is
						// replaced by the no-connection message.
						if (conexionInternet.isConnected(sliderActivity) && conexionInternet.isConnectedFast(sliderActivity)){
							
							performSearch(searchEdit.getText().toString(), menu);
							searchDone = true;
							
							// The cross icon tells the drawable listener that its next tap should
							// clear the text.
							searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.cross_selector), null);
						}
						else {
							recreateMessageSlider(getString(R.string.conexion_no_disponible));
						}
							
						InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
					}
					
					return true;
				}
				// Any IME action other than search returns false and gets default handling.
				return false;
			}
		});
		
		this.searchEdit.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawableClickListener.DrawablePosition target) {
            	if(searchEdit.getText() != null && !searchEdit.getText().toString().equals("")) {
            		// Example: with "abc" and no search done, the icon is still the loupe, so a
            		// tap searches. With "abcd", typing already searched and showed the cross, so
            		// a tap clears the text, and afterTextChanged then restores the navigation
            		// list.
            		if(searchEdit.getText().length() > 3 || searchDone) {
            			searchEdit.setText("");
            			searchDone = false;
            		}
            		else {
            			ConexionInternet conexionInternet = new ConexionInternet();
						if (conexionInternet.isConnected(sliderActivity) && conexionInternet.isConnectedFast(sliderActivity)){
							
							performSearch(searchEdit.getText().toString(), menu);
							searchDone = true;
							
							searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.cross_selector), null);
						}
						else
							recreateMessageSlider(getString(R.string.conexion_no_disponible));
            			
            		}

					InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            	}
             }

        });
		
		// Hides the keyboard once the timer runs out
		this.searchTimer = new CountDownTimer(4000, 4000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
    			InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			}
	    };
		
		this.searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Needs at least four characters, and each further keystroke starts a fresh
				// search: typing "Real" searches on the fourth letter, and "Reals" cancels that
				// task and searches again.
				if(s.toString().length() > 3) {
					searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.cross_selector), null);
					
					if(asyncTask != null)
						asyncTask.cancel(true);
					
					ConexionInternet conexionInternet = new ConexionInternet();
					if (conexionInternet.isConnected(sliderActivity) && conexionInternet.isConnectedFast(sliderActivity)){
						recreateMessageSlider(getString(R.string.loading_teams));
						
						SharedPreferences.Editor editor = prefs.edit();
						// The query is saved before the task starts, so onResume can put it back
						// after the user returns from a team screen.
						editor.putString("lastSearch", s.toString());
						editor.commit();
						
						asyncTask = new SearchTeamAsyncTask(sliderActivity, s.toString());
						asyncTask.execute();
						searchDone = true;
					}
					else {
						recreateMessageSlider(getString(R.string.conexion_no_disponible));
					}
				}
				else {
					// At three characters or fewer the pending search is dropped; zero characters
					// bring back the navigation groups, and one to three leave the list empty.
					searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.loupe_selector), null);
					if(asyncTask != null)
						asyncTask.cancel(true);
					if(s.toString().length() == 0)
						recreateInitialSlider(menu);
					else
						recreateEmptySlider(menu);
					searchDone = false;
				}
				
				// Cancelling and then starting restarts the four-second countdown, so the keyboard
				// hides four seconds after the last edit.
				if (searchTimer != null)
		            searchTimer.cancel();
	            searchTimer.start();
			}
		});
		
		this.searchEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
		        @Override
		        public void onFocusChange(final View v, boolean hasFocus) {
		            if(searchTimer != null)
		               	searchTimer.cancel();
		            // Losing focus hides the keyboard at once; gaining focus starts the countdown.
		            if (!hasFocus) {
		            	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		            	imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		            } else {
		                searchTimer.start();
		            }
		        }
		    }
		);
		
		// A tap on the field restarts the countdown, so the keyboard stays up while the user keeps
		// interacting.
		this.searchEdit.setOnClickListener(new OnClickListener() {
		        @Override
		        public void onClick(final View v) {
		            if(searchTimer != null)
		               	searchTimer.cancel();
		            searchTimer.start();
		        }
		    }
		);
	}
	

	/**
	 * A null or empty team list only shows the no-teams text. Otherwise the list gets the groups
	 * built by TeamsSlider, and a child listener that opens the tapped team replaces the
	 * navigation listener.
	 */
	public void addTeamsToSlider(ArrayList<EquipoDTO> teams, ArrayList<EquipoDTO> myTeams) {
		
		if (teams == null || teams.size() == 0) {
			this.textSearching.setText(getString(R.string.no_teams_found));
			this.textSearching.setVisibility(View.VISIBLE);
		} else {
		
			this.textSearching.setVisibility(View.GONE);
			
			SlideAdapter slideAdapter = SlidingMenuElements.getSlideAdapter();
			slideAdapter.clear();
			
			ArrayList<GroupSlide> gruposSlide = TeamsSlider.getGroups(this, teams, myTeams, nickName);
			
			slideAdapter.addElements(gruposSlide);
			slideAdapter.setFirstGroupVisible(true);
			slideAdapter.notifyDataSetChanged();
			
			this.listaSlide.setOnChildClickListener(new OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
						int childPosition, long id) {
					
					// The flag is set before leaving, so the next onResume reopens the menu with
					// the same query.
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("showSlideTeamUpdated", true);
					editor.commit();
					
					Intent nextActivity = new Intent(sliderActivity, TeamActivity.class); 
					EquipoDTO team;
					
					// A logged-in user gets their own teams from TeamsSlider.getMyTeams() for
					// group 0 and other teams from getTeams(); without a nick every tap reads
					// getTeams(). Both use childPosition as the index, so the lookup depends on
					// those lists lining up with the groups shown.
					if(nickName != null) {
						if(groupPosition == 0)
							team = TeamsSlider.getMyTeams().get(childPosition);
						else
							team = TeamsSlider.getTeams().get(childPosition);
					}
					else
						team = TeamsSlider.getTeams().get(childPosition);
					
					// The team goes to TeamActivity as JSON under the "team" extra.
					nextActivity.putExtra("team", new Gson().toJson(team));
					startActivity(nextActivity);
					overridePendingTransition(GlobalValues.transicion2_in, GlobalValues.transicion2_out);
					return false;
				}
			});
			this.listaSlide.setOnGroupClickListener(new OnGroupClickListener()
			{
			    @Override
			    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
			    {
			        return true;
			    }
			});
			
			// Group 1 is expanded only when a nick exists, matching the extra group used for a
			// logged-in user.
			this.listaSlide.expandGroup(0);
			if(nickName != null)
				this.listaSlide.expandGroup(1);
		}
	}
	
	/**
	 * Shows a status text such as loading or no connection in place of the list, clearing the
	 * adapter first so old rows disappear.
	 */
	public void recreateMessageSlider(String messageText) {
		SlideAdapter slideAdapter = SlidingMenuElements.getSlideAdapter();
		slideAdapter.clear();
		slideAdapter.notifyDataSetChanged();
		
		this.textSearching.setText(messageText);
		this.textSearching.setVisibility(View.VISIBLE);
	}
	
	public void recreateEmptySlider(SlidingMenu menu) {
		SlideAdapter slideAdapter = SlidingMenuElements.getSlideAdapter();
		// Clears only when there are rows, so an already empty list is not redrawn.
		if(!slideAdapter.isEmpty()) {
			
			slideAdapter.clear();
			slideAdapter.notifyDataSetChanged();
			
		}
	}
	
	/**
	 * Undoes addTeamsToSlider: it restores the navigation groups, hides the first group again and
	 * puts the navigation child listener back.
	 */
	public void recreateInitialSlider(SlidingMenu menu) {
		
		this.textSearching.setVisibility(View.GONE);
		
		SlideAdapter slideAdapter = SlidingMenuElements.getSlideAdapter();
		slideAdapter.clear();
		ArrayList<GroupSlide> gruposSlide = SlidingMenuElements.getGruposSlide(this, nickName);
		
		slideAdapter.addElements(gruposSlide);
		slideAdapter.setFirstGroupVisible(false);
		slideAdapter.notifyDataSetChanged();
		
		this.listaSlide.setOnChildClickListener(new SlidingMenuListener(menu, this, numAct, nickName != null));
		this.listaSlide.setOnGroupClickListener(new OnGroupClickListener()
		{
		    @Override
		    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
		    {
		        return true;
		    }
		});
		
		// Groups 0 and 1 are always expanded, group 2 only when more than two groups came back,
		// and groups 3 and 4 only for a logged-in user.
		this.listaSlide.expandGroup(0);
		this.listaSlide.expandGroup(1);
		if(gruposSlide.size() > 2)
			this.listaSlide.expandGroup(2);
		if(nickName != null) {
			this.listaSlide.expandGroup(3);
			this.listaSlide.expandGroup(4);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.sliderActivity = this;
		this.mContext = this;
		this.goesOnCreate = true;
		
		// The private "pelrator" preferences hold the stored login, the last query and the
		// team-updated flag.
		this.prefs = getSharedPreferences("pelrator", MODE_PRIVATE);
		this.login = new Gson().fromJson(this.prefs.getString("loginDTO", ""), LoginDTO.class);
		
	}
	
	public SlidingMenu creaMenu(Boolean cuatroElementos){
		SlidingMenu menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		// True lets a swipe anywhere on screen open the menu; false turns swiping off, so the menu
		// opens only when toggled in code.
		if(cuatroElementos)
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		else
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.main_slide_shadow_drawable);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		menu.setMenu(R.layout.menu_deslizante);
		return menu;
	}
	

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)  
	{
		super.onSaveInstanceState(savedInstanceState);
		
		savedInstanceState.putBoolean("searchDone", this.searchDone);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)  
	{
		super.onRestoreInstanceState(savedInstanceState);
		
		this.searchDone = savedInstanceState.getBoolean("searchDone");
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back goes to MainActivity and finishes this activity, except in SeleccionActivity; other
	    // keys get default handling.
	    if (this.sliderActivity instanceof SeleccionActivity || !(keyCode == KeyEvent.KEYCODE_BACK)) 
	    	return super.onKeyDown(keyCode, event); 

	    Intent i = new Intent(this, MainActivity.class);
	    startActivity(i);
	    finish();
	    this.overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
	    return true;
	}
	
	public EditText getSEditText(){
		return this.searchEdit;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The flag is cleared right away so the reopen happens once. Setting the text fires
		// afterTextChanged, which searches again when the saved query is longer than three
		// characters.
		if(prefs.getBoolean("showSlideTeamUpdated", false) && this.menu != null) {

			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("showSlideTeamUpdated", false);
			editor.commit();
			
			if(this.goesOnCreate)
				menu.toggle();
			
			this.searchEdit.setText(prefs.getString("lastSearch", ""));
		}
		this.goesOnCreate = false;
	}
	
	/**
	 * Used by the IME search action and the icon tap, which accept any non-empty query, unlike
	 * typing, which needs four characters; the caller sets searchDone.
	 */
	final void performSearch(String keyWords, SlidingMenu menu) {

		if(this.asyncTask != null)
			this.asyncTask.cancel(true);
		
		recreateMessageSlider(getString(R.string.loading_teams));
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("lastSearch", keyWords);
		editor.commit();
		
		this.asyncTask = new SearchTeamAsyncTask(this.sliderActivity, keyWords);
		this.asyncTask.execute();
		
		
	}
}
