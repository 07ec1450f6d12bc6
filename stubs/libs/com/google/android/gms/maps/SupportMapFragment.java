// Stand-in for the Google Maps Android API (com.google.android.gms.maps), whose served versions are
// androidx-only: own code with the library's names, only the members this app calls.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A fragment showing a GoogleMap; getMap() is null until the fragment's view exists. */
public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		map = new GoogleMap(inflater.getContext());
		return map.view;
	}

	public GoogleMap getMap() {
		return map;
	}
}
