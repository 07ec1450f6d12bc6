/*
 * Shows one playing field as a custom marker on a Google map, with an info window holding the
 * field's name and a photo, and can hand directions off to the Google Maps app. onCreate reads the
 * "name", "lat", "lon" and "image" extras from the launching intent, draws the marker, centres the
 * camera once and installs the info window adapter. The adapter loads either a random photo URL or
 * the intent image through Picasso into a shared Target, or starts RandomPhotoAsyncTask and shows
 * a placeholder. putRandomPhoto stores a URL and reinstalls the adapter so the window redraws with
 * it. drawMarker must run before setInfoWindow or putRandomPhoto, because both use the marker it
 * creates.
 */
package com.pelrator.mobile.activities;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelrator.mobile.R;
import com.pelrator.mobile.asynctask.foto.RandomPhotoAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.global.GlobalValues.TYPEFACE;
import com.pelrator.mobile.model.foto.RandomPhotoType;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Target;

public class MatchFieldMapActivity extends SherlockFragmentActivity {
	
	//***************************************************************************
	// DECLARACION DE VARIABLES
	//***************************************************************************
	GoogleMap mMap;
	/**
	 * Holds this activity so the anonymous info window adapter can pass it to
	 * RandomPhotoAsyncTask, where `this` would mean the adapter.
	 */
	MatchFieldMapActivity activity;
	Context mContext;
	/**
	 * Set by drawMarker. It stays null when the map could not be obtained, and the info window
	 * code and putRandomPhoto dereference it.
	 */
	Marker marker;
	/**
	 * The field's coordinates. openNavigator and the first camera-change callback read them.
	 */
	LatLng position;
	/**
	 * Points at the ImageView of the most recently inflated bubble. Picasso's Target writes the
	 * loaded bitmap into it.
	 */
	ImageView imageInfoWindow;
	
	// Random photo
	String urlRandom = null;
	/**
	 * Kept in a field so the Target stays reachable after getInfoWindow returns, while the Picasso
	 * load is still running.
	 */
	Target target;
	
	//***************************************************************************
	// FUNCION ALERTMESSAGENOGPS
	//***************************************************************************
	/**
	 * Funcion que muestra un mensaje preguntándote si quieres activar el uso del
	 * GPS en tu dispositivo.
	 */
	private void alertMensageNoGps() {
		// The dialog cannot be cancelled, so the user must pick one of its two buttons.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.gpsmenssage))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.gpssetting),
						new DialogInterface.OnClickListener() {
							public void onClick(
									@SuppressWarnings("unused") final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								// Opens the system location settings screen with request code
								// 1020.
								startActivityForResult(
										new Intent(
												"android.settings.LOCATION_SOURCE_SETTINGS"), 1020);
							}
						})
				.setNegativeButton(getString(R.string.gpscancel),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								dialog.cancel();
							}
						});
		final AlertDialog alert = builder.create();
		alert.show();
	}
	
	//***************************************************************************
	// FUNCION DRAWMARKER
	//***************************************************************************
	private void drawMarker(double longitud, double latitud) {
		// Clears earlier markers and info windows, so the map only ever holds the marker created
		// here.
		mMap.clear();
        // LatLng takes latitude first, while this method takes longitude first. onCreate passes
        // "lon" and then "lat" to match.
        position = new LatLng(latitud, longitud);
        MarkerOptions markerOptions = new MarkerOptions().position(position);
        markerOptions.title("");
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.marker2)));
        marker = mMap.addMarker(markerOptions);
	}
	
	//***************************************************************************
	// FUNCION OPENNAVIGATOR
	//***************************************************************************
	final void openNavigator(){
		Uri uri;
		try {
			// With a current location fix, the URL carries both saddr (start) and daddr
			// (destination). Otherwise only daddr is sent, for example daddr=40.4,-3.7, and Maps
			// chooses the start.
			if (mMap.getMyLocation() != null) {
				uri = Uri
						.parse("http://maps.google.com/map?saddr="
								+ mMap.getMyLocation().getLatitude() + ","
								+ mMap.getMyLocation().getLongitude()
								+ "&daddr=" + position.latitude + ","
								+ position.longitude);
			} else {
				uri = Uri.parse("http://maps.google.com/map?daddr="
						+ position.latitude + "," + position.longitude);
			}

			Intent i = new Intent(Intent.ACTION_VIEW, uri);

			// Pins the intent to the Maps app. If that app is missing, startActivity throws and
			// the catch below only prints the trace.
			i.setComponent(new ComponentName("com.google.android.apps.maps",
					"com.google.android.maps.MapsActivity"));
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//***************************************************************************
	// FUNCION SETINFOWINDOW
	//***************************************************************************
	private void setInfoWindow(Boolean showinfowindow) {
		// getInfoWindow returns a complete view, so getInfoContents is never used and returns
		// null.
		GoogleMap.InfoWindowAdapter infoWindowAdapter = new GoogleMap.InfoWindowAdapter() {
			@Override
			public View getInfoWindow(Marker marker) {

				// A new bubble is inflated each time the window is shown, and imageInfoWindow is
				// re-pointed to it.
				View bubbleView = getLayoutInflater().inflate(
						R.layout.map_infowindow, null);

				TextView aTextView = (TextView) bubbleView
						.findViewById(R.id.texto);
				aTextView.setTypeface(TYPEFACE.ParagrNormal(mContext));
				aTextView.setTextColor(mContext.getResources().getColor(
						R.color.color_w));
				aTextView.setText(getIntent().getStringExtra("name"));

				imageInfoWindow = (ImageView) bubbleView
						.findViewById(R.id.infocampo_image);
				
				// A photo is loaded when the "image" extra is non-empty or a random URL has
				// arrived. Otherwise a random photo is requested.
				if ((getIntent().getStringExtra("image") != null &&
						!getIntent().getStringExtra("image").equals("")) ||
						urlRandom!=null){
					target = new Target() {
					    @Override
					    public void onBitmapLoaded (final Bitmap bitmap, LoadedFrom from) {
					    	// The map renders the info window once as an image, so setting the
					    	// bitmap does not change the visible window. Hiding and re-showing it
					    	// calls getInfoWindow again to redraw it.
					    	imageInfoWindow.setImageBitmap(bitmap);
					    	Log.v("","urlRandom loaded isshown"+MatchFieldMapActivity.this.marker.isInfoWindowShown());
					    	if (MatchFieldMapActivity.this.marker.isInfoWindowShown()){
					    			MatchFieldMapActivity.this.marker.hideInfoWindow();
					    			MatchFieldMapActivity.this.marker.showInfoWindow();
					    	}
					    }					
					    @Override
					    public void onBitmapFailed(Drawable errorDrawable) { }
					
					    @Override
					    public void onPrepareLoad(Drawable placeHolderDrawable) {
					    	// Shows the placeholder while the download runs.
					    	imageInfoWindow.setImageResource(R.drawable.infocampo);
					    }
					};
					
					// A random URL takes priority over the intent image once putRandomPhoto has
					// set it.
					if (urlRandom!=null)
						Picasso.with(mContext).load(urlRandom).into(target);
					else
						Picasso.with(mContext).load(getIntent().getStringExtra("image")).into(target);
				}
				else{
					(new RandomPhotoAsyncTask(activity, RandomPhotoType.CAMPO)).execute();
					// A new task is started on every render that has no image, and the placeholder
					// stays until a URL is supplied.
					imageInfoWindow.setImageResource(R.drawable.infocampo);
				}
					
				return bubbleView;
			}

			@Override
			public View getInfoContents(Marker marker) {
				return null;
			}
		};

		// With showinfowindow true the window opens at once, which runs getInfoWindow immediately.
		mMap.setInfoWindowAdapter(infoWindowAdapter);
		if (showinfowindow)
			marker.showInfoWindow();
	}
	
	//***************************************************************************
	// FUNCION ONCREATE
	//***************************************************************************
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = MatchFieldMapActivity.this;
		activity = this;
		setContentView(R.layout.activity_matchfield_map);

		// Set up the action bar.
		final ActionBar actionBar = getSupportActionBar();
		// DISPLAY_HOME_AS_UP produces the android.R.id.home item handled in onMenuItemSelected.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_HOME_AS_UP
				| ActionBar.DISPLAY_SHOW_CUSTOM);
		
		View c = getLayoutInflater().inflate(R.layout.ab_title, null);
		TextView t = (TextView) c.findViewById(R.id.abTitle);
		
		t.setTypeface(TYPEFACE.TitleAB(mContext));
		t.setText(getIntent().getStringExtra("name"));
		// Tapping the title closes the screen, the same as the up button.
		t.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(
						GlobalValues.no_slide_activity_transition_in,
						GlobalValues.no_slide_activity_transition_out);
			}
		});
		
		actionBar.setCustomView(c);
		
		// Get a handle to the Map Fragment
		mMap = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();

		// Check if we were successful in obtaining the map.
		if (mMap != null) {
			// The my-location layer is what lets openNavigator read getMyLocation for the start
			// point.
			mMap.setMyLocationEnabled(true);

			final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

			// Only the GPS provider is checked, so the prompt appears even when network location
			// is available.
			if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				alertMensageNoGps();
			}

			mMap.setIndoorEnabled(true);

			// Missing extras default to 0, which puts the marker at latitude 0, longitude 0.
			drawMarker(getIntent().getDoubleExtra("lon", 0), getIntent()
					.getDoubleExtra("lat", 0));

			 // Center the camera on the field once, on the first camera change
	        mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
				@Override
				public void onCameraChange(CameraPosition arg0) {
					if (position != null)
						mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, GlobalValues.mapZoom));
					// The listener removes itself after the first callback, so later pans and
					// zooms by the user are not undone.
					mMap.setOnCameraChangeListener(null);
				}
	        });
	        
	        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
	        	public void onInfoWindowClick(Marker arg0) {
	        		// Tapping the bubble launches directions to the field.
	        		openNavigator();
	        	}
	        });
	        
			// Installs the adapter without opening the window. It first opens when the marker is
			// tapped.
			setInfoWindow(false);
		}
		
		((MyApp) getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);
	}
	
	//***************************************************************************
	// FUNCION ONCREATEOPTIONSMENU
	//***************************************************************************
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.matchfieldmap_actionbar, menu);
		return true;
	}
	
	/**
	 * Sets the transition before super handles back and finishes the activity, so the transition
	 * applies to that exit.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			overridePendingTransition(
					GlobalValues.no_slide_activity_transition_in,
					GlobalValues.no_slide_activity_transition_out);
		}
		// Other keys, and back itself, fall through to the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	//***************************************************************************
	// FUNCION ONMENUSELECTED
	//***************************************************************************
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(
					GlobalValues.no_slide_activity_transition_in,
					GlobalValues.no_slide_activity_transition_out);
			break;
		case R.id.menu_map_share:
			// The share item also launches directions.
			openNavigator();
			break;
		}
		// Returns true for every item, including ones not matched above.
		return true;
	}
	
	//***************************************************************************
	// FUNCION ONRESUME
	//***************************************************************************
	@Override
	public void onResume() {
		super.onResume();
	}

	//***************************************************************************
	// FUNCION ONSTART
	//***************************************************************************
   	@Override
	public void onStart() {
	    super.onStart();
	    // Report the activity start to analytics
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	//***************************************************************************
	// FUNCION ONSTOP
	//***************************************************************************
	@Override
	public void onStop() {
	    // Stop the analytics tracking
	    GoogleAnalytics.getInstance(this).reportActivityStop(this);
	    super.onStop();
	}
	
    //***************************************************************************
    // FUNCION putRandomPhoto
	//***************************************************************************
	public void putRandomPhoto(String urls) {
		// Hides the window, removes the adapter and reinstalls it with show set to true, so
		// getInfoWindow runs again and loads urlRandom. The marker must already exist.
		urlRandom = urls;
		marker.hideInfoWindow();
		mMap.setInfoWindowAdapter(null);
		setInfoWindow(true);
	}
}
