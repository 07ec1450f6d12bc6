// Stand-in for the Google Maps Android API (com.google.android.gms.maps), whose served versions are
// androidx-only: own code with the library's names, only the members this app calls.
package com.google.android.gms.maps.model;

/** A marker on a map, made by GoogleMap.addMarker, which gives the info window its behaviour. */
public abstract class Marker {

	protected Marker() {
	}

	public abstract void showInfoWindow();

	public abstract void hideInfoWindow();

	public abstract boolean isInfoWindowShown();
}
