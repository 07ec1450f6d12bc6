package com.pelrator.mobile.activities;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;
import com.parse.ParseInstallation;

import java.util.HashMap;

/**
 * La aplicacion: inicia Parse para las notificaciones push, da los trackers de Google Analytics
 * y recuerda si la app ya tiene una pantalla abierta.
 */
public class MyApp extends Application {

	/**
	 * Los trackers que pide la app; cada uno se crea una vez.
	 */
	public enum TrackerName {
		APP_TRACKER
	}

	/**
	 * Only activityOpened writes this, always to true, so it stays true for the life of the
	 * process.
	 */
	private static boolean activityVisible;

	private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Las claves de Parse y el id de Analytics son ajustes, no valores fijos del codigo.
		Parse.initialize(this, System.getProperty("pelrator.parse.appid", "parseAppId"),
				System.getProperty("pelrator.parse.clientkey", "parseClientKey"));
		// This registers this device's installation for push in the background.
		ParseInstallation.getCurrentInstallation().saveInBackground();
	}

	/**
	 * The method is synchronized so two callers cannot each create a tracker for the same name.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			// The system property sets the id without a code change. The default applies when it
			// is unset.
			Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(
					System.getProperty("pelrator.analytics.id", "UA-00000000-1"));
			mTrackers.put(trackerId, tracker);
		}
		return mTrackers.get(trackerId);
	}

	/**
	 * MainActivity avisa al abrirse; desde entonces una notificacion abre su pantalla dentro de la
	 * app y no como recien lanzada.
	 */
	public static void activityOpened() {
		activityVisible = true;
	}

	public static boolean isActivityVisible() {
		return activityVisible;
	}
}
