// Stand-in for the Google Maps Android API (com.google.android.gms.maps), whose served versions are
// androidx-only: own code with the library's names, only the members this app calls.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A map without tiles: a plain background with the markers' icons placed by a Mercator projection
 * around the camera. Tapping a marker opens its info window (from the InfoWindowAdapter, else its
 * title), tapping the window calls the OnInfoWindowClickListener, tapping the map closes it. The
 * camera listener is called after the first layout and after each camera move, on the next pass
 * of the main loop.
 */
public class GoogleMap {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	final FrameLayout view;
	private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
	private InfoWindowAdapter infoWindowAdapter;
	private OnCameraChangeListener cameraChangeListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private MarkerView infoWindowMarker;
	private View infoWindow;

	GoogleMap(Context context) {
		view = new FrameLayout(context) {
			private boolean laidOut;

			@Override
			protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
				super.onLayout(changed, left, top, right, bottom);
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					MarkerView marker = child == infoWindow ? infoWindowMarker : (MarkerView) child.getTag();
					// Unlike the Maps API, the world does not repeat sideways across the
					// antimeridian.
					int x = Math.round(getWidth() / 2f + worldX(marker.position) - worldX(camera.target));
					int y = Math.round(getHeight() / 2f + worldY(marker.position) - worldY(camera.target));
					if (child == infoWindow)
						y -= marker.icon.getMeasuredHeight();
					int width = child.getMeasuredWidth();
					child.layout(x - width / 2, y - child.getMeasuredHeight(), x - width / 2 + width, y);
				}
				if (!laidOut) {
					laidOut = true;
					cameraChanged();
				}
			}
		};
		view.setBackgroundColor(0xFFE8E4D8);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (infoWindowMarker != null)
					infoWindowMarker.hideInfoWindow();
			}
		});
	}

	public Marker addMarker(MarkerOptions options) {
		final MarkerView marker = new MarkerView(options);
		marker.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				marker.showInfoWindow();
			}
		});
		view.addView(marker.icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		return marker;
	}

	public void clear() {
		view.removeAllViews();
		infoWindowMarker = null;
		infoWindow = null;
	}

	/** No location fix is known here. */
	public Location getMyLocation() {
		return null;
	}

	/** There is no location layer here. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	/** There are no indoor maps here. */
	public boolean setIndoorEnabled(boolean enabled) {
		return false;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	/**
	 * The zoom is used as given, where the Maps API clamps it to the map's limits.
	 */
	public void moveCamera(CameraUpdate update) {
		camera = CameraPosition.fromLatLngZoom(update.target, update.zoom);
		view.requestLayout();
		cameraChanged();
	}

	private void cameraChanged() {
		view.post(new Runnable() {
			@Override
			public void run() {
				if (cameraChangeListener != null)
					cameraChangeListener.onCameraChange(camera);
			}
		});
	}

	/** Pixels from the world's left edge at the camera's zoom (256 dp wide at zoom 0). */
	private float worldX(LatLng point) {
		return (float) ((point.longitude + 180) / 360 * worldSize());
	}

	private float worldY(LatLng point) {
		double sin = Math.sin(Math.toRadians(point.latitude));
		return (float) ((0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize());
	}

	private double worldSize() {
		return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
	}

	/** A marker and its icon on the map view. */
	private class MarkerView extends Marker {
		final LatLng position;
		final String title;
		final ImageView icon;

		MarkerView(MarkerOptions options) {
			position = options.getPosition();
			title = options.getTitle();
			icon = new ImageView(view.getContext());
			icon.setTag(this);
			// Without an icon nothing is drawn, where the Maps API shows its default pin.
			if (options.getIcon() != null)
				icon.setImageBitmap(options.getIcon().getBitmap());
		}

		@Override
		public void showInfoWindow() {
			if (infoWindowMarker != null)
				infoWindowMarker.hideInfoWindow();
			View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(this);
			if (window == null) {
				View contents = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(this);
				if (contents == null) {
					TextView text = new TextView(view.getContext());
					text.setText(title);
					text.setTextColor(Color.BLACK);
					contents = text;
				}
				FrameLayout frame = new FrameLayout(view.getContext());
				frame.setBackgroundColor(Color.WHITE);
				frame.setPadding(12, 12, 12, 12);
				frame.addView(contents);
				window = frame;
			}
			window.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (infoWindowClickListener != null)
						infoWindowClickListener.onInfoWindowClick(MarkerView.this);
				}
			});
			infoWindowMarker = this;
			infoWindow = window;
			// The window is a live view, so views inside it take taps; the Maps API draws it as an
			// image.
			view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
		}

		@Override
		public void hideInfoWindow() {
			if (infoWindowMarker != this)
				return;
			view.removeView(infoWindow);
			infoWindowMarker = null;
			infoWindow = null;
		}

		@Override
		public boolean isInfoWindowShown() {
			return infoWindowMarker == this;
		}
	}
}
