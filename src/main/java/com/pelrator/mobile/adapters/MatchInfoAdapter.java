/*
 * Renders a match header from a ResponsePartidoDTO: both teams with icons, competition badge,
 * round, date, hour, stadium and hashtag, and wires the taps on them. getView inflates the layout
 * once per row view and caches its views in a ViewHolder, then colocarElementos fills them and
 * stores the item's PartidoEquipoDTO in the shared match field. Every click handler and both
 * picker listeners read that field when they fire, so they act on the match bound last. Team and
 * league taps open other activities, the stadium tap opens a map screen, and a picked date or time
 * is sent through CambiarHoraDePartidoAsyncTask.
 */
package com.pelrator.mobile.adapters;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.LeaguesActivity;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.activities.MatchFieldMapActivity;
import com.pelrator.mobile.activities.TeamActivity;
import com.pelrator.mobile.asynctask.partido.CambiarHoraDePartidoAsyncTask;
import com.pelrator.mobile.fragments.MatchEventsFragment;
import com.pelrator.mobile.fragments.MatchInfoFragment;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.equipo.EquipoDTO;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.FixedDatePickerDialog;
import com.pelrator.mobile.utils.FixedTimePickerDialog;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * getView builds the same header layout for any position; updateData leaves exactly one item in
 * the adapter.
 */
public class MatchInfoAdapter extends ArrayAdapter<ResponsePartidoDTO>{

	Context mContext;
	private SharedPreferences prefs;
	private MatchEventsFragment eventsFragment;
	MatchInfoFragment fragment;
	/**
	 * Overwritten on every colocarElementos call and read later by the click handlers and picker
	 * listeners, so it must be bound before any of them can fire.
	 */
	PartidoEquipoDTO match;
	/**
	 * Same object as mContext, kept as MatchActivity so overridePendingTransition can run right
	 * after each startActivity.
	 */
	MatchActivity activity;
	/**
	 * Self-reference that getView uses to fetch the item for a position.
	 */
	private MatchInfoAdapter adapter;

	public MatchInfoAdapter(MatchActivity context, MatchEventsFragment eventsFragment, int resource,
			List<ResponsePartidoDTO> objects) {
		// The adapter works on its own copy of the list, so clear and add in updateData never
		// change the caller's list.
		super(context, resource, new ArrayList<ResponsePartidoDTO>(objects));
		mContext = context;
		this.eventsFragment = eventsFragment;
		activity = context;
		adapter = this;
		prefs = mContext.getSharedPreferences("pelrator", 0);

	}

	/**
	 * The fragment stored here is the one both picker listeners hand to
	 * CambiarHoraDePartidoAsyncTask; the first constructor sets eventsFragment instead and leaves
	 * this field unset.
	 */
	public MatchInfoAdapter(MatchActivity context, MatchInfoFragment fragment, int resource,
			List<ResponsePartidoDTO> objects) {
		super(context, resource, new ArrayList<ResponsePartidoDTO>(objects));
		mContext = context;
		this.fragment = fragment;
		activity = context;
		adapter = this;
		prefs = mContext.getSharedPreferences("pelrator", 0);

	}

	/**
	 * Passes the league id, name and type; the type prefers getT and falls back to getTipo, the
	 * same rule the team click, the pickers and the badge use.
	 */
	final void onLeagueClick() {
		Intent intent = new Intent(mContext,LeaguesActivity.class);
		intent.putExtra("idLiga", match.getIdLiga());
		if (match.getT() == null) {
			intent.putExtra("tipoLiga",match.getTipo());
		}
		else intent.putExtra("tipoLiga",match.getT());
		intent.putExtra("leagueName", match.getNombreLiga());
		mContext.startActivity(intent);
		activity.overridePendingTransition(GlobalValues.transicion1_in, GlobalValues.transicion1_out);
	}

	/**
	 * Builds an EquipoDTO from the local side when isLocal is true, otherwise from the visitor
	 * side, turns the numeric id into a string and sends the team as JSON under "team".
	 */
	final void onTeamClick(Boolean isLocal) {
		Intent intent = new Intent(mContext,TeamActivity.class);
		EquipoDTO team = new EquipoDTO();
		if(isLocal){
			team.setNombreEquipo(match.getNombreEquipoLocal());
			team.setIdEquipo(String.valueOf(match.getIdEquipoLocal()));
			team.setIconoEquipo(match.getIconoEquipoLocal());
		} else {
			team.setNombreEquipo(match.getNombreEquipoVisitante());
			team.setIdEquipo(String.valueOf(match.getIdEquipoVisitante()));
			team.setIconoEquipo(match.getIconoEquipoVisitante());
		}
		if (match.getT() == null) {
			team.setTipo(match.getTipo());
		}
		else
			team.setTipo(match.getT());
		intent.putExtra("team", new Gson().toJson(team));
		mContext.startActivity(intent);
		activity.overridePendingTransition(GlobalValues.transicion1_in, GlobalValues.transicion1_out);
	}

	/**
	 * The calendar comes from colocarElementos, holding the match timestamp or the current time,
	 * so the dialog opens on that date; the chosen date reaches datePickerListener.
	 */
	final void pickDate(Calendar calendar) {
		FixedDatePickerDialog dialog = new FixedDatePickerDialog(calendar, mContext, datePickerListener);
		dialog.show();
	}

	/**
	 * The chosen hour and minute reach hourPickerListener.
	 */
	final void pickTime(Calendar calendar) {
		FixedTimePickerDialog dialog = new FixedTimePickerDialog(calendar, mContext, hourPickerListener, true);
		dialog.show();
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

			String tipo = match.getT() == null ? match.getTipo() : match.getT();
			LigaDTO.TiposLigaConstantesDTO tipoEnum;
			// Only the exact string "m" selects MODESTO; any other value, null included, gives
			// BASE.
			if("m".equals(tipo)) tipoEnum= LigaDTO.TiposLigaConstantesDTO.MODESTO; 
			else tipoEnum= LigaDTO.TiposLigaConstantesDTO.BASE; 

			// getInstance starts at the current moment and set(year, month, day) replaces only the
			// date, so hour, minute and seconds stay those of the moment of choosing;
			// selectedMonth is zero-based, matching Calendar.MONTH.
			Calendar calendar = Calendar.getInstance();
			calendar.set(selectedYear, selectedMonth, selectedDay);

			// Sends the new date's millis with the match's existing hour string unchanged and true
			// as the last argument, where the time listener passes false.
			new CambiarHoraDePartidoAsyncTask(fragment, match.getIdPartido(), calendar.getTimeInMillis(), match.getHora(), tipoEnum, true).execute();

		}
	};

	private TimePickerDialog.OnTimeSetListener hourPickerListener = new TimePickerDialog.OnTimeSetListener() {

		@SuppressLint("NewApi")
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			String tipo = match.getT() == null ? match.getTipo() : match.getT();
			LigaDTO.TiposLigaConstantesDTO tipoEnum;
			if("m".equals(tipo)) tipoEnum= LigaDTO.TiposLigaConstantesDTO.MODESTO; 
			else tipoEnum= LigaDTO.TiposLigaConstantesDTO.BASE; 

			// Keeps the match's stored date and replaces only hour and minute; without a timestamp
			// today's date is used.
			Calendar calendar = match.getFechaTimestamp() != null
					? match.convertToCalendar(Long.valueOf(match.getFechaTimestamp()))
					: Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			calendar.set(Calendar.MINUTE, minute);

			// Zero-pads both parts into "HH:mm": hour 9 and minute 5 give "09:05", hour 14 and
			// minute 30 give "14:30".
			String hora = "";

			if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
				hora += "0" + calendar.get(Calendar.HOUR_OF_DAY);
			} else {
				hora += String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
			}

			if (calendar.get(Calendar.MINUTE) < 10) {
				hora += ":0" + calendar.get(Calendar.MINUTE);
			} else {
				hora += ":" + String.valueOf(calendar.get(Calendar.MINUTE));
			}

			// Sends the millis of the stored date combined with the new time, the formatted string
			// and false as the last argument.
			new CambiarHoraDePartidoAsyncTask(fragment, match.getIdPartido(),calendar.getTimeInMillis(), hora, tipoEnum, false).execute();

		}

	};

	/**
	 * Fills every holder view from one response and sets its tap handlers; the anonymous listeners
	 * capture responsePartido and the local calendar, while team and league taps read the shared
	 * match field.
	 */
	@SuppressLint("NewApi")
	public void colocarElementos(final ResponsePartidoDTO responsePartido, final ViewHolder holder) {
		match = responsePartido.getPartido();
		String url;
		
		//Nombre equipo local
		if (match.getNombreEquipoLocal() != null && !match.getNombreEquipoLocal().equals("Descansa")) {
			// A null name or the literal "Descansa" goes to the else branch, which shows only the
			// label and adds no team click listeners.
			holder.localTeamName.setText(mContext.getString(R.string.match_local_team) + " : "+ match.getNombreEquipoLocal());
			holder.localTeamName.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onTeamClick(true);
				}
			});
			holder.iconLocalTeam.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onTeamClick(true);
				}
			});
		} else {
			holder.localTeamName.setText(mContext.getString(R.string.match_local_team) + " : ");
		}

		//Imagen equipo local
		if (match.getIconoEquipoLocal() != null) {
			// The first four characters of the stored icon value are dropped before it is appended
			// to the icon base URL.
			url = GlobalValues.ICON.getUrl(mContext, false) + match.getIconoEquipoLocal().substring(4);
			// Picasso scales the image to fill the view and shows logotipo while loading and when
			// the load fails.
			Picasso.with(mContext).load(url).fit().centerCrop().placeholder(R.drawable.logotipo).error(R.drawable.logotipo).into(holder.iconLocalTeam);
		}

		//Imagen equipo visitante
		if (match.getIconoEquipoVisitante() != null) {
			url = GlobalValues.ICON.getUrl(mContext, false) + match.getIconoEquipoVisitante().substring(4);
			Picasso.with(mContext).load(url).fit().centerCrop().placeholder(R.drawable.logotipo).error(R.drawable.logotipo).into(holder.iconVisitorTeam);
		}
		
		//Nombre equipo visitante
		if (match.getNombreEquipoVisitante() != null && !match.getNombreEquipoVisitante().equals("Descansa")) {
			holder.visitorTeamName.setText(mContext.getString(R.string.match_visitor_team) + " : "+ match.getNombreEquipoVisitante());
			holder.visitorTeamName.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onTeamClick(false);
				}
			});
			holder.iconVisitorTeam.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onTeamClick(false);
				}
			});
		} else {
			holder.visitorTeamName.setText(mContext.getString(R.string.match_visitor_team) + " : ");
		}

		//Nombre jornada
		if (match.getNombreJornada() != null)
			holder.scheduleDay.setText(mContext.getString(R.string.match_day) + " : " + match.getNombreJornada());
		else
			holder.scheduleDay.setText(mContext.getString(R.string.match_day) + " : ");

		//Nombre liga
		if (match.getNombreLiga() != null) {
			holder.leagueName.setText(mContext.getString(R.string.match_competition) + " : "+ match.getNombreLiga());
			holder.relativeCompetition.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onLeagueClick();
				}
			});
			
			// Uses the same getT-then-getTipo fallback as the click handlers.
			String type = "";
			if(match.getT() == null)
				type = match.getTipo();
			else type = match.getT();
			// Badge "R" on circle_image2 only when the type equals MODESTO's getCampo value;
			// anything else gets "B" on circle_image.
			if (type.equals(LigaDTO.TiposLigaConstantesDTO.MODESTO.getCampo())) {
				holder.leagueImage.setText("R");
				holder.leagueImage.setBackgroundResource(R.drawable.circle_image2);
			} else {
				holder.leagueImage.setText("B");
				holder.leagueImage.setBackgroundResource(R.drawable.circle_image);
			}
		} else {
			holder.leagueName.setText(mContext.getString(R.string.match_competition) + " : ");
		}

		// Final so the two picker listeners below capture it; it holds the match timestamp when
		// present, else the current time.
		final Calendar calendar;
		String date;
		String hour;

		// Fecha partido
		if (match.getFechaTimestamp() != null) {
			// The timestamp arrives as a string and is parsed with Long.valueOf before conversion.
			calendar = match.convertToCalendar(Long.valueOf(match.getFechaTimestamp()));

			date = "";

			// Builds "dd-MM-yyyy" with zero padding; Calendar.MONTH is zero-based, so day 3 with
			// month index 0 starts as "03-01-".
			if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
				date += "0" + calendar.get(Calendar.DAY_OF_MONTH);
			} else {
				date += String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
			}

			if ((calendar.get(Calendar.MONTH) + 1) < 10) {
				date += "-0" + (calendar.get(Calendar.MONTH) + 1);
			} else {
				date += "-" + String.valueOf((calendar.get(Calendar.MONTH) + 1));
			}

			date += "-" + String.valueOf(calendar.get(Calendar.YEAR));
			holder.dateDay.setText(mContext.getString(R.string.match_date) + " : " + date);
		} else {
			// Without a timestamp the date label stays empty and the current time becomes the
			// picker's starting point and the source of the hour string below.
			calendar = Calendar.getInstance();
			holder.dateDay.setText(mContext.getString(R.string.match_date) + " : ");
		}

		holder.btnDateDay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pickDate(calendar);
			}
		});

		// hora partido
		hour = "";

		// The hour text is built from the calendar, not from getHora, with the same "HH:mm"
		// padding as hourPickerListener.
		if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
			hour += "0" + calendar.get(Calendar.HOUR_OF_DAY);
		} else {
			hour += String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
		}

		if (calendar.get(Calendar.MINUTE) < 10) {
			hour += ":0" + calendar.get(Calendar.MINUTE);
		} else {
			hour += ":" + String.valueOf(calendar.get(Calendar.MINUTE));
		}

		// The formatted hour is shown only when getHoraDeterminada is 1 and getHora is non-null; a
		// null hora shows "-", and any other getHoraDeterminada value replaces the whole label
		// with "--".
		if (match.getHoraDeterminada() == 1) {
			if (match.getHora() != null) {
				holder.dateHour.setText(mContext.getString(R.string.match_hour) + " : " + hour);

			} else {
				holder.dateHour.setText(mContext.getString(R.string.match_hour) + " : " + "-");
			}
		} else {
			holder.dateHour.setText("--");
		}

		
		calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));

		holder.btnDateHour.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pickTime(calendar);
			}
		});

		// Both the field object and its name must be present, otherwise "--" is shown.
		if (responsePartido.getCampo() != null && responsePartido.getCampo().getNombre() != null) {
			holder.stadium.setText(responsePartido.getCampo().getNombre());
		} else {
			holder.stadium.setText("--");
		}

		if (match.getHashtag() != null) {
			holder.hashTag.setText(match.getHashtag());
		} else {
			holder.hashTag.setText("--");
		}
		// Opens a tweet intent whose text is the hashtag URL-encoded as UTF-8; any exception from
		// building or starting it is swallowed, so the tap then does nothing.
		holder.btnTwitter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text="
							+ URLEncoder.encode(match.getHashtag(), "utf-8"))));
				} catch (final Exception e) {
					// Ignored: the tweet link could not be built or opened
				}

			}
		});
		// With no field object a short toast is shown; otherwise the map screen gets the field
		// name, its coordinates and the first photo URL.
		holder.btnStadium.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (responsePartido.getCampo() == null) {
					Boast.makeText(mContext, mContext.getString(R.string.match_no_data_found), Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(mContext, MatchFieldMapActivity.class);
					intent.putExtra("name", responsePartido.getCampo().getNombre());
					// Only the first photo is passed; with no photos the image extra is an empty
					// string.
					if (responsePartido.getFotos()!=null && responsePartido.getFotos().size()>0) {
						intent.putExtra("image", responsePartido.getFotos().get(0).getUrl());
					} else {
						intent.putExtra("image", "");
					}
					intent.putExtra("lon", responsePartido.getCampo().getLng());
					intent.putExtra("lat", responsePartido.getCampo().getLat());
					mContext.startActivity(intent);
					activity.overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
				}
			}
		});
	}

	/**
	 * Holder pattern: a fresh row inflates the layout and looks up and styles its views once, a
	 * recycled row reuses the holder stored in its tag, and then the item at position is bound.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// holder pattern
		ViewHolder holder = null;

		if (null == convertView) {
			//Inflamos el layout
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.header_for_match_info_inside_viewpager, parent, false);

			holder = new ViewHolder();

		// These lookups, typefaces and tints run only for a newly inflated view.
		holder.teamsTitle = (TextView) convertView.findViewById(R.id.headMatchTitleTeams);
		holder.teamsTitle.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
		holder.competitionTitle = (TextView) convertView.findViewById(R.id.headMatchTitleCompetition);
		holder.competitionTitle.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
		holder.dateTitle = (TextView) convertView.findViewById(R.id.headMatchTitleDate);
		holder.dateTitle.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
		holder.stadiumTitle = (TextView) convertView.findViewById(R.id.headMatchTitleStadium);
		holder.stadiumTitle.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
		holder.hashTagTitle = (TextView) convertView.findViewById(R.id.headMatchTitleHashTag);
		holder.hashTagTitle.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));

		holder.relativeCompetition = (RelativeLayout) convertView.findViewById(R.id.headMatchRelLayoutCompetition);
		holder.localTeamName = (TextView) convertView.findViewById(R.id.headMatchLocalTeamName);
		holder.localTeamName.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		holder.visitorTeamName = (TextView) convertView.findViewById(R.id.headMatchVisitorTeamName);
		holder.visitorTeamName.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		holder.leagueName = (TextView) convertView.findViewById(R.id.headMatchCompetitionName);
		holder.leagueName.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		holder.scheduleDay = (TextView) convertView.findViewById(R.id.headMatchCompetitionScheduleDay);
		holder.scheduleDay.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		holder.dateDay = (TextView) convertView.findViewById(R.id.headMatchDate);
		holder.dateDay.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		holder.dateHour = (TextView) convertView.findViewById(R.id.headMatchHour);
		holder.dateHour.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		holder.stadium = (TextView) convertView.findViewById(R.id.headMatchStadium);
		holder.stadium.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
		holder.hashTag = (TextView) convertView.findViewById(R.id.headMatchHashTag);
		holder.hashTag.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));

		holder.btnDateDay = (ImageView) convertView.findViewById(R.id.headMatchBtnDate);
		holder.btnDateHour = (ImageView) convertView.findViewById(R.id.headMatchBtnHour);
		holder.btnStadium = (ImageView) convertView.findViewById(R.id.headMatchBtnStadium);
		holder.btnTwitter = (ImageView) convertView.findViewById(R.id.headMatchBtnHashTag);
		holder.iconLocalTeam =(ImageView)convertView.findViewById(R.id.headMatchLocalTeamImage);
		holder.iconVisitorTeam =(ImageView)convertView.findViewById(R.id.headMatchVisitorTeamImage);
		holder.leagueImage = (TextView) convertView.findViewById(R.id.headMatchImageCompetition);
		holder.leagueImage.setTypeface(GlobalValues.TYPEFACE.TitleH1(mContext));

		// Each action icon is tinted with R.color.icon; the date and hour buttons share the same
		// alarm drawable.
		holder.btnStadium.setImageDrawable(GlobalValues.COLOREAR.myColorTint(R.drawable.ic_fullscreen_black_24dp, mContext, R.color.icon));
		holder.btnDateHour.setImageDrawable(GlobalValues.COLOREAR.myColorTint(R.drawable.ic_alarm_black_24dp, mContext, R.color.icon));
		holder.btnDateDay.setImageDrawable(GlobalValues.COLOREAR.myColorTint(R.drawable.ic_alarm_black_24dp, mContext, R.color.icon));
		holder.btnTwitter.setImageDrawable(GlobalValues.COLOREAR.myColorTint(R.drawable.ic_twitter_black_64dp_2, mContext, R.color.icon));
		
			// Storing the holder lets a recycled view skip the findViewById calls.
			convertView.setTag(holder);
		} else {
			//Obtenemos la informacion de la cabecera
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null item leaves the view with whatever a previous bind put there.
		final ResponsePartidoDTO partido = adapter.getItem(position);
		
		if (partido != null) {
			colocarElementos(partido, holder);
		}

		return convertView;

	}

	/**
	 * Replaces all items with the single given match and asks the list to redraw, which calls
	 * getView and rebinds the shared match field.
	 */
	public void updateData(ResponsePartidoDTO partido) {
		clear();
		add(partido);
		notifyDataSetChanged();
	}

	/***********************************************
	 * Clase inflador de Vistas
	 **********************************************/
	static class ViewHolder {
		/**
		 * The five title labels only get a typeface in getView; their text and listeners are never
		 * set here.
		 */
		TextView teamsTitle;
		TextView competitionTitle;
		TextView dateTitle;
		TextView stadiumTitle;
		TextView hashTagTitle;
		/**
		 * Tap target for opening the league screen.
		 */
		RelativeLayout relativeCompetition;
		/**
		 * Shows the "R" or "B" badge text over a circle background.
		 */
		TextView leagueImage;
		TextView leagueName;
		TextView scheduleDay;
		TextView hashTag;
		TextView dateDay;
		TextView dateHour;
		TextView stadium;
		TextView visitorTeamName;
		TextView localTeamName;
		/**
		 * Action buttons: date picker, time picker, stadium map and tweet.
		 */
		ImageView btnDateDay;
		ImageView btnDateHour;
		ImageView btnStadium;
		ImageView btnTwitter;
		/**
		 * Team icons load through Picasso and also open the team screen when the team name is
		 * real.
		 */
		ImageView iconLocalTeam;
		ImageView iconVisitorTeam;
	}

}
