package com.pelrator.mobile.global;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;

import com.pelrator.mobile.R;

import java.io.IOException;
import java.util.List;

/**
 * Values shared by the whole app: the web API address (system property pelrator.api), the
 * markers stored when there is no account, animations, action bar icons, fonts and small helpers.
 */
public class GlobalValues {

	/**
	 * Stored as idSesion when there is no account; screens compare idSesion against it before any
	 * request that needs a session.
	 */
	public static final String NO_SESSION = "NO_SESSION";
	public static final String NO_EMAIL_USER = "";
	public static final String NO_PASSWORD = "";
	public static final int NO_ID_USER = -1;
	public static final boolean CLOSE_SESION_USER = true;

	public static final boolean FAKEMATCHENABLED = false;
	/**
	 * Least time in ms that a background task takes (see DirtySleep).
	 */
	public static final long sleepTime = 500;
	public static final float mapZoom = 15;
	public static final int maxAllLeaguesTittleLenght = 30;

	/**
	 * Static final fields are read once at class load, so a property set later has no effect on
	 * them.
	 */
	public static final String TWITTER_CONSUMER_KEY = System.getProperty("pelrator.twitter.key", "consumerKey");
	public static final String TWITTER_CONSUMER_SECRET = System.getProperty("pelrator.twitter.secret", "consumerSecret");

	public static final int ACTIONBAR_BACKGROUND = R.drawable.actionbar_background;
	public static final int ab_league = R.drawable.ab_league;
	public static final int ab_match = R.drawable.ab_match;
	public static final int ab_matchupdateresult = R.drawable.ab_matchupdateresult;
	public static final int ab_myleagues = R.drawable.ab_myleagues;
	public static final int ab_mymessages = R.drawable.ab_mymessages;
	public static final int ab_myteams = R.drawable.ab_myteams;
	public static final int ab_register = R.drawable.ab_register;
	public static final int ab_team = R.drawable.ab_team;
	public static final int ab_user_leagues = R.drawable.ab_user_leagues;
	public static final int ab_user_teams = R.drawable.ab_user_teams;

	public static final int transicion1_in = R.anim.transicion1_in;
	public static final int transicion1_out = R.anim.transicion1_out;
	public static final int transicion2_in = R.anim.transicion2_in;
	public static final int transicion2_out = R.anim.transicion2_out;
	public static final int slide_activity_transition_in = R.anim.slide_activity_transition_in;
	public static final int slide_activity_transition_out = R.anim.slide_activity_transition_out;
	public static final int no_slide_activity_transition_in = R.anim.no_slide_activity_transition_in;
	public static final int no_slide_activity_transition_out = R.anim.no_slide_activity_transition_out;
	public static final int comment_activity_transition_in = R.anim.comment_activity_transition_in;
	public static final int comment_activity_transition_out = R.anim.comment_activity_transition_out;
	public static final int comment_activity_close_transition_in = R.anim.comment_activity_close_transition_in;
	public static final int comment_activity_close_transition_out = R.anim.comment_activity_close_transition_out;

	/**
	 * Base address of the web API, ending in "/".
	 */
	public static class API {
		/**
		 * Read on every call, so the property can be changed at runtime. The value must end in "/"
		 * because paths are appended straight after it.
		 */
		public static String getUrl() {
			return System.getProperty("pelrator.api", "http://localhost:8080/");
		}
	}

	/**
	 * Address of the random photo operation (s=Foto, fc=randomFoto).
	 */
	public static class RANDOMPHOTO {
		public static String getUrl() {
			// The base already ends in "/", so the path is added without one.
			return API.getUrl() + "index.php";
		}
	}

	/**
	 * Base address of team and league icons; small asks for the thumbnails.
	 */
	public static class ICON {
		public static String getUrl(Context context, boolean small) {
			// small picks the mini folder; both paths end in "/" so a file name can be appended.
			return API.getUrl() + (small ? "fotos/iconos/mini/" : "fotos/iconos/");
		}
	}

	/**
	 * Fonts of the app: the system ones.
	 */
	public static class TYPEFACE {
		public static Typeface ParagrNormal(Context context) {
			return Typeface.DEFAULT;
		}

		public static Typeface TitleH1(Context context) {
			return Typeface.DEFAULT_BOLD;
		}

		public static Typeface TitleH1Slide(Context context) {
			return Typeface.SANS_SERIF;
		}

		public static Typeface TitleAB(Context context) {
			return Typeface.DEFAULT_BOLD;
		}

		public static Typeface SlideMenu(Context context) {
			return Typeface.SANS_SERIF;
		}
	}

	/**
	 * Tints a drawable with a colour resource.
	 */
	public static class COLOREAR {
		public static Drawable myColorTint(int drawableId, Context context, int colorId) {
			// mutate() gives this drawable its own state, so the tint does not spread to other
			// uses of the same resource.
			return myColorTint(context.getResources().getDrawable(drawableId).mutate(), context, colorId);
		}

		/**
		 * This overload changes and returns the drawable it is given, including any state that
		 * drawable shares.
		 */
		public static Drawable myColorTint(Drawable drawable, Context context, int colorId) {
			// SRC_IN keeps the drawable's shape and alpha and replaces its colours with the tint.
			drawable.setColorFilter(context.getResources().getColor(colorId), PorterDuff.Mode.SRC_IN);
			return drawable;
		}
	}

	/**
	 * Street address of a point, or the given name when there is none.
	 */
	public static class GEOCODER {
		public static String getAdress(Context context, double lat, double lng, String nombre) {
			try {
				// Only one result is requested, and only its first address line is used.
				List<Address> direcciones = new Geocoder(context).getFromLocation(lat, lng, 1);
				if (!direcciones.isEmpty()) {
					return direcciones.get(0).getAddressLine(0);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return nombre;
		}
	}
}
