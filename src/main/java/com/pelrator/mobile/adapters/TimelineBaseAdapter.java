/*
 * Adapts a list of timeline activities into rows of a MainActivity list, drawing one of four row
 * layouts (photo, comment, result, goal) chosen from each item's tipoItem. getView inflates a
 * layout and builds a holder on first use, then binds through the matching put*Elements method;
 * recycled rows reuse the holder stored in their tag. Items whose tipo is "partido" get click
 * listeners that open MatchActivity and write navigation flags to the "pelrator" preferences.
 * Paging works in two steps: recargaListado starts an ObtainActivitiesAsyncTask keyed on the last
 * item's id, and finalizarCargando appends the returned page and clears the in-flight flag.
 */
package com.pelrator.mobile.adapters;

import static com.pelrator.mobile.global.GlobalValues.COLOREAR.myColorTint;
import static com.pelrator.mobile.global.GlobalValues.TYPEFACE.ParagrNormal;
import static com.pelrator.mobile.global.GlobalValues.TYPEFACE.TitleH1Slide;
import static com.pelrator.mobile.global.GlobalValues.no_slide_activity_transition_in;
import static com.pelrator.mobile.global.GlobalValues.no_slide_activity_transition_out;
import static com.pelrator.mobile.global.GlobalValues.transicion2_in;
import static com.pelrator.mobile.global.GlobalValues.transicion2_out;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MainActivity;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.activities.ProfileActivity;
import com.pelrator.mobile.asynctask.ObtainActivitiesAsyncTask;
import com.pelrator.mobile.model.ActividadDTO;
import com.pelrator.mobile.utils.CalculateDatesChat;
import com.pelrator.mobile.utils.QuickActionBar;
import com.pelrator.mobile.utils.ViewHolder;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/*
 *		ADAPTADOR PARA LISTA DE ACTIVIDADES
 *
 */

public class TimelineBaseAdapter extends BaseAdapter {

	/**
	 * Holds the same MainActivity as activity; mContext is used for inflation, resources and
	 * Picasso, activity for starting screens, transitions and the loading indicator.
	 */
	Context mContext;
	private QuickActionBar popcat;
	MainActivity activity;
	private LayoutInflater mInflater;
	/**
	 * Alias of this, used by recargaListado to read the current item count.
	 */
	private TimelineBaseAdapter adaptador;
	/**
	 * The constructor replaces this initial list with the caller's list, cast to ArrayList;
	 * appends and clears made later by the adapter act on that same list object.
	 */
	private ArrayList<ActividadDTO> mData = new ArrayList<ActividadDTO>();

	/**
	 * View-type codes returned by getItemViewType; they fill the range 0..TYPE_MAX_COUNT-1 that
	 * ListView uses to keep separate recycling pools.
	 */
	private static final int TYPE_IMAGE = 0;
	private static final int TYPE_COMMENT = 1;
	private static final int TYPE_RESULT = 2;
	private static final int TYPE_GOAL = 3;

	/**
	 * Each field holds the holder most recently created for its layout, and is only used while
	 * getView inflates a new row; recycled rows get their holder from the view tag instead.
	 */
	private ImageViewHolder imageViewHolder;// para imagenes
	private CommentViewHolder commentViewHolder; // para comentarios
	private ResultViewHolder resultViewHolder; // para los resultados
	private GoalViewHolder goalViewHolder; // Para los goles

	/**
	 * One flag per entry in mData, kept the same length by the constructor, finalizarCargando and
	 * refreshList; finishVote resets one position to false.
	 */
	private ArrayList<Boolean> isVotingList;

	private static final int TYPE_MAX_COUNT = 4;

	/**
	 * cargando is true while a page request is in flight; finCarga is true once a short page has
	 * arrived, and no further request is started after that; posicionCargando stores the item
	 * count when the last request was made.
	 */
	private Boolean cargando = false;
	private Boolean finCarga = false;
	private int posicionCargando = 0;

	// SharedPreferences
	SharedPreferences prefs;

	// Constructor de la clase
	public TimelineBaseAdapter(MainActivity mContext, List<ActividadDTO> lista) {

		this.mContext = mContext;
		activity = mContext;
		adaptador = this; // necesito ese dato para la carga de mas eventos

		mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The cast succeeds only if the caller passes an ArrayList; any other List implementation
		// throws ClassCastException here.
		mData = (ArrayList<ActividadDTO>) lista;
		isVotingList = new ArrayList<Boolean>();

		// Starts every existing item with a false flag so isVotingList indexes line up with mData.
		for (int i = 0; i < lista.size(); i++) {
			isVotingList.add(false);
		}

		// SharedPreferences
		prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);

	}

	// PRIVADAS
	private String getCategoryAndLeagueActivity(ActividadDTO actividad) {
		// Joins whichever parts exist, for example categoria "Senior" with liga "Apertura" gives
		// "Senior - Apertura", categoria alone gives "Senior", liga alone gives "Apertura", and
		// neither gives "".
		String cadena = "";
		if (actividad.getCategoria() != null) {
			cadena = actividad.getCategoria();
			if (actividad.getLiga() != null) {
				cadena += " - " + actividad.getLiga();
			}
		} else {
			if (actividad.getLiga() != null) {
				cadena = actividad.getLiga();
			}
		}

		return cadena;
	}

	// FUnciones Privadas

	// Texto anterior a ':'
	private String getFirstPart(String item) {
		// Returns the text before the first ':', for example "Perez: 45'" gives "Perez"; text with
		// no ':' comes back whole, and null gives "GOL".
		if (item != null) {
			String part1 = item.split(":")[0];
			return part1;
		} else {
			return "GOL";
		}
	}

	// Texto posterior a ': '
	private String getSecondPart(String item) {
		if (item != null) {
			// Takes the piece between the first and second ':' and drops its first character,
			// expected to be the space after the colon, so "Perez: 45'" gives "45'"; the input
			// must contain a ':' for index 1 to exist.
			String part2 = item.split(":")[1].substring(1);
			return part2;
		} else {
			return "--";
		}
	}

	// Indica si la cadena es un número
	public static boolean isNumeric(String str) {
		// Used on single characters by the score parsers, so each digit '0'..'9' passes and
		// letters and spaces fail.
		try {
			double d = Double.parseDouble(str);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}

	// Para sacar los dígitos anteriores al guión (hasta 3)
	private String parseResult1FromString(String texto) {
		try {
			if (texto == null)
				return "";
			// Walks left from the first '-' in the text. For "Boca 2 - 1 River" the dash is at
			// index 7; the position moves to 6, skips the space to index 5, and collects "2". At
			// most three digits are taken, each new one prepended so the original order is kept.
			Integer posicionMenos = texto.indexOf("-");
			String resultado = "";
			int cuenta = 3;
			if (posicionMenos != -1) {
				// Muevo la posicion hacia atras para saltar los espacios
				posicionMenos = posicionMenos - 1;
				while ((posicionMenos >= 0) && (texto.charAt(posicionMenos) == ' ')) {
					posicionMenos--;
				}
				while ((posicionMenos >= 0) && (cuenta > 0) && isNumeric(String.valueOf(texto.charAt(posicionMenos)))) {
					resultado = String.valueOf(texto.charAt(posicionMenos)) + resultado;
					posicionMenos--;
					cuenta--;
				}
				return resultado;
			} else {
				return "";
			}
		} catch (Exception e) {
			// Any exception, such as a character lookup failing, yields an empty score rather than
			// breaking the row.
			return "";
		}
	}

	// Para sacar los dígitos posteriores al guión (hasta 3)
	private String parseResult2FromString(String texto) {
		try {
			if (texto == null)
				return "";
			// Mirror of parseResult1FromString, walking right from the first '-'. For "Boca 2 - 1
			// River" it starts at index 8, skips the space to index 9, and appends "1", stopping
			// at a non-digit or after three digits.
			Integer posicionMas = texto.indexOf("-");
			String resultado = "";
			int cuenta = 3;
			if (posicionMas != -1) {
				posicionMas = posicionMas + 1;
				while ((posicionMas < texto.length()) && (texto.charAt(posicionMas) == ' ')) {
					posicionMas++;
				}
				while ((posicionMas < texto.length()) && (cuenta > 0) && isNumeric(String.valueOf(texto.charAt(posicionMas)))) {
					resultado += String.valueOf(texto.charAt(posicionMas));
					cuenta--;
					posicionMas++;
				}
				return resultado;
			} else {
				return "";
			}
		} catch (Exception e) {
			return "";
		}
	}

	// Rellena la información de los comentarios
	private void putCommentElements(final ActividadDTO comment, CommentViewHolder holder, int position) {

		// Elementos genéricos
		putGenericElements(comment, holder);

		// título
		holder.title.setText(comment.getNombreTipo());
		holder.title.setTypeface(TitleH1Slide(mContext));

		// Comentario (HTML con enlaces)
		holder.comment.setText(Html.fromHtml(comment.getItem()));
		// LinkMovementMethod lets the anchors produced by Html.fromHtml respond to taps inside the
		// TextView.
		holder.comment.setMovementMethod(LinkMovementMethod.getInstance());
		holder.comment.setTypeface(ParagrNormal(mContext));

		// icono
		holder.category.setImageDrawable(myColorTint(R.drawable.iconmessage, mContext, R.color.white_ffffffff));
		holder.category.setOnClickListener(null);
		holder.layoutTitleTimeLine.setOnClickListener(null);

		// Listeners para capturar el click del comentario

		if (comment.getTipo().equals("partido")) {
			holder.category.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MatchActivity.class);
					// Every match listener in this adapter sends the same three extras: the match
					// kind from getT, the match id from getIdTipo, and -1 as idLeague.
					intent.putExtra("tipoMatch", comment.getT());
					intent.putExtra("idMatch", comment.getIdTipo());
					intent.putExtra("idLeague", -1);
					activity.startActivity(intent);
					activity.overridePendingTransition(transicion2_in, transicion2_out);

					// Guardo en las preferencias que venimos de main
					// Y que no refrescamos
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("activityfather", "MainActivity");
					editor.putBoolean("refreshMain", false);
					editor.commit();

				}

			});

			holder.layoutTitleTimeLine.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MatchActivity.class);
					intent.putExtra("tipoMatch", comment.getT());
					intent.putExtra("idMatch", comment.getIdTipo());
					intent.putExtra("idLeague", -1);
					activity.startActivity(intent);

					activity.overridePendingTransition(transicion2_in, transicion2_out);

					// Guardo en las preferencias que venimos de main
					// Y que no refrescamos
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("activityfather", "MainActivity");
					editor.putBoolean("refreshMain", false);
					editor.commit();

				}

			});
		}

	}

	// Rellena la informacion generica de los item
	// Metodo privado
	private void putGenericElements(final ActividadDTO data, ViewHolder holder) {

		// Encabezado -> imagen del usuario / nombre Usuario / fecha

		holder.title.setOnClickListener(null);
		// Cleared on every bind so that a recycled row whose previous item was a match stops
		// opening that match.
		holder.date.setOnClickListener(null);
		if (data.getTipo().equals("partido")) {
			holder.title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MatchActivity.class);
					intent.putExtra("tipoMatch", data.getT());
					intent.putExtra("idMatch", data.getIdTipo());
					intent.putExtra("idLeague", -1);
					activity.startActivity(intent);
					activity.overridePendingTransition(transicion2_in, transicion2_out);
					// Guardo en las preferencias que venimos de main
					// Y que no refrescamos
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("activityfather", "MainActivity");
					editor.putBoolean("refreshMain", false);
					editor.commit();

				}

			});
		}

		// Author avatar, with the same placeholder shown while loading and on error; Picasso
		// cancels any earlier request into the same ImageView, so a recycled row does not end up
		// with the previous author's image.
		Picasso.with(mContext).load(data.getImagenUsuarioAutor()).fit().centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
				.into(holder.userImage);
		holder.userName.setText(data.getUsuarioAutor());
		holder.userName.setTypeface(TitleH1Slide(mContext));
		// Unlike the match listeners, the profile listeners on name and avatar are set for every
		// item, whatever its tipo.
		holder.userName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startUserProfile(data);				
			}
		});

		// The raw date string is turned into display text by CalculateDatesChat.
		holder.date.setText(CalculateDatesChat.calculateDatesList(mContext, data.getFechaString()));
		holder.date.setTypeface(ParagrNormal(mContext));

		if (data.getTipo().equals("partido")) {
			holder.date.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MatchActivity.class);
					intent.putExtra("tipoMatch", data.getT());
					intent.putExtra("idMatch", data.getIdTipo());
					intent.putExtra("idLeague", -1);
					activity.startActivity(intent);
					activity.overridePendingTransition(transicion2_in, transicion2_out);

					// Guardo en las preferencias que venimos de main
					// Y que no refrescamos
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("activityfather", "MainActivity");
					editor.putBoolean("refreshMain", false);
					editor.commit();
				}

			});
		}

		holder.userImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startUserProfile(data);
				
			}
		});

	}

	/**
	 * Funcion para abrir el perfil del usuario seleccionado
	 */
	final void startUserProfile(ActividadDTO data){
		Intent intent = new Intent(mContext, ProfileActivity.class);
		// isApplicationUser is true only when the stored idUser equals the author id; if no idUser
		// is stored, the default -1 is compared instead.
		intent.putExtra("isApplicationUser", (prefs.getInt("idUser", -1) == data.getIdUsuarioAutor()));
		intent.putExtra("idUser", data.getIdUsuarioAutor());
		intent.putExtra("isFromTimeline", true);
		mContext.startActivity(intent);
		// Uses the no-slide transition pair, unlike the match screens, which use transicion2.
		activity.overridePendingTransition(no_slide_activity_transition_in, no_slide_activity_transition_out);
		
	}
	
	private void putGoalElements(final ActividadDTO goal, GoalViewHolder holder, int position) {
		// Encabezado -> imagen del usuario / nombre Usuario / fecha
		putGenericElements(goal, holder);

		// Resultado -> Goleador Minuto

		holder.title.setText(getFirstPart(goal.getNombreTipo()));
		holder.title.setTypeface(TitleH1Slide(mContext));
		holder.subtitle.setText(getSecondPart(goal.getNombreTipo()));
		holder.subtitle.setTypeface(ParagrNormal(mContext));

		// icono
		holder.category.setImageDrawable(myColorTint(R.drawable.icongoal, mContext, R.color.white_ffffffff));
		holder.category.setOnClickListener(null);
		// Both clickable areas are cleared before being set again only for matches, so a recycled
		// goal row does not keep listeners from the item it showed before.
		holder.layoutTitleTimeLine.setOnClickListener(null);

		if (goal.getTipo().equals("partido")) {
			holder.category.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MatchActivity.class);
					intent.putExtra("tipoMatch", goal.getT());
					intent.putExtra("idMatch", goal.getIdTipo());
					intent.putExtra("idLeague", -1);
					activity.startActivity(intent);
					activity.overridePendingTransition(transicion2_in, transicion2_out);

					// Guardo en las preferencias que venimos de main
					// Y que no refrescamos
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("activityfather", "MainActivity");
					editor.putBoolean("refreshMain", false);
					editor.commit();

				}

			});

			holder.layoutTitleTimeLine.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MatchActivity.class);
					intent.putExtra("tipoMatch", goal.getT());
					intent.putExtra("idMatch", goal.getIdTipo());
					intent.putExtra("idLeague", -1);
					activity.startActivity(intent);
					activity.overridePendingTransition(transicion2_in, transicion2_out);

					// Guardo en las preferencias que venimos de main
					// Y que no refrescamos
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("activityfather", "MainActivity");
					editor.putBoolean("refreshMain", false);
					editor.commit();

				}

			});
		}

	}

	private void putImageElements(final ActividadDTO image, ImageViewHolder holder, int position) {
		// Encabezado -> imagen del usuario / nombre Usuario / fecha
		putGenericElements(image, holder);

		// titulo

		holder.title.setText(image.getNombreTipo());
		holder.title.setTypeface(TitleH1Slide(mContext));

		// image -> imagen
		Picasso.with(mContext).load(image.getFoto600()).fit().centerCrop().placeholder(R.drawable.placeholderimage).error(R.drawable.placeholderimage)
				.into(holder.imageResult);

		// icono
		holder.category.setImageDrawable(myColorTint(R.drawable.iconimage, mContext, R.color.white_ffffffff));
		holder.category.setOnClickListener(null);
		// relparentclick is the photo's click area; it is cleared here and reassigned only for
		// match items.
		holder.relparentclick.setOnClickListener(null);

		if (image.getTipo().equals("partido")) {
			holder.category.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MatchActivity.class);
					intent.putExtra("tipoMatch", image.getT());
					intent.putExtra("idMatch", image.getIdTipo());
					intent.putExtra("idLeague", -1);
					activity.startActivity(intent);
					activity.overridePendingTransition(transicion2_in, transicion2_out);

					// Guardo en las preferencias que venimos de main
					// Y que no refrescamos
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("activityfather", "MainActivity");
					editor.putBoolean("refreshMain", false);
					editor.commit();

				}

			});
		}

		if (image.getTipo().equals("partido")) {
			holder.relparentclick.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(mContext, MatchActivity.class);

					intent.putExtra("tipoMatch", image.getT());
					intent.putExtra("idMatch", image.getIdTipo());
					intent.putExtra("idLeague", -1);
					activity.startActivity(intent);
					activity.overridePendingTransition(transicion2_in, transicion2_out);

					// Guardo en las preferencias que venimos de main
					// Y que no refrescamos
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("activityfather", "MainActivity");
					editor.putBoolean("refreshMain", false);
					editor.commit();

				}

			});
		}

	}

	private void putResultElements(final ActividadDTO resultado, ResultViewHolder holder, int position) {
		// cabecera
		putGenericElements(resultado, holder);

		// genero categoria y liga
		String categoria = getCategoryAndLeagueActivity(resultado);
		holder.liga.setText(categoria);
		// Resultado: Equipo1 x - y Equipo2
		holder.title.setText(resultParserToText(resultado.getItem()));
		holder.title.setTypeface(TitleH1Slide(mContext));
		holder.date.setText(CalculateDatesChat.calculateDatesList(mContext, resultado.getFechaString()));
		holder.date.setTypeface(ParagrNormal(mContext));

		// Resultado1 - Resultado2
		String result1 = parseResult1FromString(resultado.getItem());
		holder.result1.setText(result1);
		holder.result1.setTypeface(TitleH1Slide(mContext));
		if (result1.length() > 1) {
			holder.result1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.textresultados_medium_size2dig));
		} else {
			holder.result1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.textresultados_medium_size2dig));
		}
		String result2 = parseResult2FromString(resultado.getItem());
		holder.result2.setText(result2);
		holder.result2.setTypeface(TitleH1Slide(mContext));
		if (result2.length() > 1) {
			holder.result2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.textresultados_medium_size2dig));
		} else {
			holder.result2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.textresultados_medium_size2dig));
		}

		holder.category.setImageDrawable(myColorTint(R.drawable.iconresult, mContext, R.color.white_ffffffff));
		holder.category.setOnClickListener(null);
		// resulcampo is the score area; it is cleared here and given the match listener only when
		// tipo is "partido".
		holder.resulcampo.setOnClickListener(null);

		// Listeners para capturar el click
		if (resultado.getTipo().equals("partido")) {
			holder.category.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MatchActivity.class);
					intent.putExtra("tipoMatch", resultado.getT());
					intent.putExtra("idMatch", resultado.getIdTipo());
					intent.putExtra("idLeague", -1);
					activity.startActivity(intent);
					activity.overridePendingTransition(transicion2_in, transicion2_out);

					// Guardo en las preferencias que venimos de main
					// Y que no refrescamos
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("activityfather", "MainActivity");
					editor.putBoolean("refreshMain", false);
					editor.commit();

				}

			});
		}

		if (resultado.getTipo().equals("partido")) {
			holder.resulcampo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MatchActivity.class);
					intent.putExtra("tipoMatch", resultado.getT());
					intent.putExtra("idMatch", resultado.getIdTipo());
					intent.putExtra("idLeague", -1);

					activity.startActivity(intent);
					activity.overridePendingTransition(transicion2_in, transicion2_out);
					// Guardo en las preferencias que venimos de main
					// Y que no refrescamos
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("activityfather", "MainActivity");
					editor.putBoolean("refreshMain", false);
					editor.commit();
				}

			});
		}

	}

	// Quita los marcadores alrededor del guión y deja "Equipo1-Equipo2"
	private String resultParserToText(String itemResult) {
		String finalResult = "";
		try {
			// Assumes one score digit with one space on each side of the dash. For "Boca 2 - 1
			// River" the dash is at index 7, so res1 is substring(0, 4) = "Boca" and res2 starts
			// at index 11, giving "River", and the result is "Boca-River". Text with no dash makes
			// indexOf return -1, the substring call throws, and "" is returned.
			String res1 = itemResult.substring(0, (itemResult.indexOf("-") - 3));
			String res2 = itemResult.substring(itemResult.indexOf("-") + 4, itemResult.length());
			finalResult = res1 + "-" + res2;
		} catch (Exception e) {
			finalResult = "";
		}
		return finalResult;
	}

	// Metodo para cerrar el voto y redibujar
	public void finishVote(int position) {
		// position must be an existing index of isVotingList; the redraw rebinds the visible rows.
		isVotingList.set(position, false);
		notifyDataSetChanged();
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		// The row position doubles as its id, so ids are not kept when the list is cleared or
		// reordered.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns -1 for any tipoItem other than "foto", "comentario", "resultado" or "gol";
		// getView then inflates nothing and returns an empty view for that row. A null
		// tipoItem throws here.
		ActividadDTO itemElement = mData.get(position);
		if (itemElement.getTipoItem().equals("foto")) {
			return TYPE_IMAGE;
		} else if (itemElement.getTipoItem().equals("comentario")) {
			return TYPE_COMMENT;
		} else if (itemElement.getTipoItem().equals("resultado")) {
			return TYPE_RESULT;
		} else if (itemElement.getTipoItem().equals("gol")) {
			return TYPE_GOAL;
		} else {
			return -1;
		}
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {

		// Computed once and used both to choose which layout to inflate and to cast the recycled
		// holder.
		int rowType = getItemViewType(position);

		// A new row is inflated, its holder is filled from the layout's view ids and stored as the
		// view tag, and then the holder is bound to the item.
		if (convertView == null) {

			// We need to inflate different layouts
			switch (rowType) {

				case TYPE_IMAGE:
					// ImageView
					convertView = mInflater.inflate(R.layout.timelineimageroww, null);
					imageViewHolder = new ImageViewHolder();
					imageViewHolder.title = ((TextView) convertView.findViewById(R.id.ultimowebcrc));
					imageViewHolder.category = ((ImageView) convertView.findViewById(R.id.iconitemlinear));
					imageViewHolder.userImage = ((CircleImageView) convertView.findViewById(R.id.circular_avatar_TVBottomSheet));
					imageViewHolder.userName = ((TextView) convertView.findViewById(R.id.title_internacionalesfragment));
					imageViewHolder.date = ((TextView) convertView.findViewById(R.id.datebasiclinear));
					imageViewHolder.imageResult = ((ImageView) convertView.findViewById(R.id.timelineimageid));
					imageViewHolder.relativeVote = (RelativeLayout) convertView.findViewById(R.id.rellinadditemview);
					imageViewHolder.relparentclick = (RelativeLayout) convertView.findViewById(R.id.clicktimelineimage);
					convertView.setTag(imageViewHolder);

					// Listeners are set on every bind, so a recycled row replaces the previous
					// item's listeners. On a non-"partido" item the match listeners are
					// cleared, so a reused row keeps none of its last "partido" item.
					putImageElements(mData.get(position), imageViewHolder, position);
					break;
				case TYPE_COMMENT:
					// TextView
					convertView = mInflater.inflate(R.layout.timelinecommentroww, null);
					commentViewHolder = new CommentViewHolder();
					commentViewHolder.title = ((TextView) convertView.findViewById(R.id.ultimowebcrc));
					commentViewHolder.category = ((ImageView) convertView.findViewById(R.id.iconitemlinear));
					commentViewHolder.userImage = ((CircleImageView) convertView.findViewById(R.id.circular_avatar_TVBottomSheet));
					commentViewHolder.userName = ((TextView) convertView.findViewById(R.id.title_internacionalesfragment));
					commentViewHolder.date = ((TextView) convertView.findViewById(R.id.datebasiclinear));
					commentViewHolder.comment = ((TextView) convertView.findViewById(R.id.timelinetextviewcontent));
					commentViewHolder.layoutTitleTimeLine = ((LinearLayout) convertView.findViewById(R.id.layouttitleclickimageliga));
					convertView.setTag(commentViewHolder);
					putCommentElements(mData.get(position), commentViewHolder, position);
					break;
				case TYPE_RESULT:
					// Resultado
					convertView = mInflater.inflate(R.layout.timelineresultroww, null);

					resultViewHolder = new ResultViewHolder();
					resultViewHolder.liga = ((TextView) convertView.findViewById(R.id.ligacettxt));
					resultViewHolder.title = ((TextView) convertView.findViewById(R.id.ultimowebcrc));
					resultViewHolder.category = ((ImageView) convertView.findViewById(R.id.iconitemlinear));
					resultViewHolder.userImage = ((CircleImageView) convertView.findViewById(R.id.circular_avatar_TVBottomSheet));
					resultViewHolder.userName = ((TextView) convertView.findViewById(R.id.title_internacionalesfragment));
					resultViewHolder.date = ((TextView) convertView.findViewById(R.id.datebasiclinear));
					resultViewHolder.imageResult = ((ImageView) convertView.findViewById(R.id.timelineimageid));
					resultViewHolder.relativeResult = (RelativeLayout) convertView.findViewById(R.id.rellinresult);
					resultViewHolder.resulcampo = (RelativeLayout) convertView.findViewById(R.id.cliresultado);
					resultViewHolder.result1 = (TextView) convertView.findViewById(R.id.txtresult1);
					resultViewHolder.result2 = (TextView) convertView.findViewById(R.id.txtresult2);
					convertView.setTag(resultViewHolder);
					putResultElements(mData.get(position), resultViewHolder, position);
					break;
				case TYPE_GOAL:
					// TextView
					convertView = mInflater.inflate(R.layout.timelinegoalroww, null);
					goalViewHolder = new GoalViewHolder();
					goalViewHolder.title = ((TextView) convertView.findViewById(R.id.ultimowebcrc));
					goalViewHolder.subtitle = ((TextView) convertView.findViewById(R.id.txtparrafsub));
					goalViewHolder.category = ((ImageView) convertView.findViewById(R.id.iconitemlinear));
					goalViewHolder.userImage = ((CircleImageView) convertView.findViewById(R.id.circular_avatar_TVBottomSheet));
					goalViewHolder.userName = ((TextView) convertView.findViewById(R.id.title_internacionalesfragment));
					goalViewHolder.date = ((TextView) convertView.findViewById(R.id.datebasiclinear));

					goalViewHolder.layoutTitleTimeLine = ((LinearLayout) convertView.findViewById(R.id.layouttitleclickimageliga));

					convertView.setTag(goalViewHolder);
					putGoalElements(mData.get(position), goalViewHolder, position);
					break;
				default:
					// Unknown types get a bare View with no tag; ListView does not recycle views
					// whose type is -1, so this view never comes back as convertView.
					convertView = new View(mContext);
					break;
			}
		}
		else {
			
			// ListView passes back a convertView only from the pool of the same view type, so the
			// tag holds the holder subclass that matches rowType and the cast below succeeds.
			ViewHolder holder = (ViewHolder)convertView.getTag();
			
			switch(rowType){
			
			case TYPE_IMAGE:
				
				putImageElements(mData.get(position), (ImageViewHolder)holder, position);
				break;
			case TYPE_COMMENT:
				putCommentElements(mData.get(position), (CommentViewHolder)holder, position);
				break;
			case TYPE_RESULT:
				putResultElements(mData.get(position), (ResultViewHolder)holder, position);
				break;
			case TYPE_GOAL:
				putGoalElements(mData.get(position), (GoalViewHolder)holder, position);
				
			}
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Four recycling pools, one for each layout inflated in getView.
		return TYPE_MAX_COUNT;
	}

	/*
	 * Método encargado de detectar si el usuario ha llegado hasta el final de la lista para cargar mas elementos
	 */
	public void recargaListado() {

		/* Si la carga de otros ítems está en proceso con un AsyncTask no hacemos nada */
		if (cargando == false) {
			/* Si ya hemos terminado de finalizar la carga, no hacemos nada */
			if (finCarga == false) {

				// Needs at least one item, because the request is keyed on the id of the last
				// loaded activity.
				if (adaptador.getCount() != 0) {

						cargando = true;
						// posicionCargando - 1 is the index of the last item, whose getIdActividad
						// is passed to the task as the paging point.
						posicionCargando = adaptador.getCount();
						// Shows the loading indicator; finalizarCargando hides it again.
						activity.setLoadingRelative(true);

						Log.v("AAAAAAA recargaListado -Se recarga el listado !!!!", "_____");

						// The session id comes from preferences, or "" if none is stored; cargando
						// stays true until finalizarCargando runs.
						new ObtainActivitiesAsyncTask(activity, prefs.getString("idSesion", ""), mData.get(posicionCargando - 1).getIdActividad(), false).execute();
						// Call to the AsyncTask
					
				}

			}
		}

	}

	/*
	 * Método encargado de agregar al final de la lista los items obtenidos desde el servidor
	 */

	public void finalizarCargando(List<ActividadDTO> listaCargada) {
		/* Guardamos las listas cargadas */
		activity.setLoadingRelative(false);

		/* Le asignamos al array de adaptador con lazyloading dichos datos */
		for (ActividadDTO actividad : listaCargada) {
			isVotingList.add(false);
			mData.add(actividad);
		}

		notifyDataSetChanged();

		// A full page is 20 items: a page of 20 leaves paging open, while a page of 13, or an
		// empty page, sets finCarga and blocks later calls to recargaListado.
		if (listaCargada.size() < 20) {
			finCarga = true;
		}

		// Cleared last, after the new items and the finCarga decision are in place, so the next
		// recargaListado call sees the updated state.
		cargando = false;

	}

	public void setFinalizarCarga(Boolean fin) {
		// Lets the caller stop paging, or turn it back on, without loading anything.
		finCarga = fin;
	}

	
	/**
	 * Sustituye el contenido del adaptador con la lista indicada.
	 */
	public void refreshList(List<ActividadDTO> actividades){
		
		// Clears the shared list in place rather than replacing it, then refills it and the flags
		// from the new list.
		mData.clear();		
		isVotingList = new ArrayList<Boolean>();
		
		/* Le asignamos al array de adaptador con lazyloading dichos datos */
		for (ActividadDTO actividad : actividades) {
			isVotingList.add(false);
			mData.add(actividad);
		}
		
		notifyDataSetChanged();
		// Reset after a refresh so that scrolling to the end can request further pages again.
		finCarga = false;
	}

	/**
	 * Holder for comment rows: adds the clickable title block and the HTML comment text to the
	 * common ViewHolder fields, and sets the inherited type to 2.
	 */
	static class CommentViewHolder extends ViewHolder{

		LinearLayout layoutTitleTimeLine;
		TextView comment;
		
		public CommentViewHolder(){
			super();
			type = 2;
		}
		
	}

	/**
	 * Holder for goal rows; its extra layoutTitleTimeLine is the title block that opens the match
	 * on tap. The goal subtitle it binds is declared on the base ViewHolder.
	 */
	static class GoalViewHolder extends ViewHolder{

		LinearLayout layoutTitleTimeLine;
		public GoalViewHolder(){
			super();
			type=3;
		}
		
	}

	/**
	 * Holder for photo rows: the main image, the click area over it (relparentclick) and a
	 * relativeVote layout that this adapter looks up but never binds.
	 */
	static class ImageViewHolder extends ViewHolder{
		
		RelativeLayout relativeVote;
		ImageView imageResult;
		RelativeLayout relparentclick;
		
		public ImageViewHolder(){
			super();
			type = 1;
		}

	}

	/**
	 * Holder for result rows: the league line, the two score texts and the clickable score area
	 * (resulcampo), plus the image and relativeResult views that are looked up but not bound here.
	 */
	static class ResultViewHolder extends ViewHolder{

		ImageView imageResult;
		TextView liga;
		RelativeLayout relativeResult;
		RelativeLayout resulcampo;
		TextView result1;
		TextView result2;
		
		public ResultViewHolder() {
			super();
			type = 3;
		}
		
	}
	
}
