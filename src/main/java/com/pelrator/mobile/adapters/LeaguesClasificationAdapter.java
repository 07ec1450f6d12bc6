/*
 * Builds the rows of a league standings list from a shallow copy of the given PuestoDTO list.
 * getView inflates a row only when the list has no recycled view to hand over. Views, fonts and
 * the points text size are set up once per new row and kept in a view holder attached as the row's
 * tag. Every call then refills that row from the item at its position: the side-bar colour, the
 * crest, the name, the stats and the bold points. tipoLiga chooses between two column layouts, and
 * each call resets the visibilities of both.
 */
package com.pelrator.mobile.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.LeaguesActivity;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.liga.PuestoDTO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LeaguesClasificationAdapter extends
		ArrayAdapter<PuestoDTO> {

	/**
	 * Points at this adapter itself, so the getItem call below behaves exactly like a direct
	 * getItem.
	 */
	private LeaguesClasificationAdapter adaptador;
	private Context mContext;
	private String tipoLiga;

	public LeaguesClasificationAdapter(LeaguesActivity context,
			int textViewResourceId, List<PuestoDTO> items, String tipoLiga) {
		// The adapter keeps its own shallow copy of items, so later adds or removes on the
		// caller's list are not seen, though the PuestoDTO objects are shared.
		super(context, textViewResourceId, new ArrayList<PuestoDTO>(items));
		this.mContext = context;
		this.adaptador = this;
		this.tipoLiga = tipoLiga;
	}

	/**
	 * Caches one row's child views so that a recycled row skips the findViewById lookups; it is
	 * stored with setTag when inflated and read back with getTag on reuse.
	 */
	static class ListaViewHolder {
		TextView position;
		ImageView teamIcon;
		TextView teamName;
		TextView played;
		TextView won;		
		TextView draw;
		TextView losed;
		TextView goalsUp;
		TextView goalsDown;
		TextView goalsDiff;
		TextView points;
		/**
		 * The B goal columns are an alternative set that is shown only when tipoLiga is "2"; in
		 * that case they replace goalsUp, goalsDown and goalsDiff.
		 */
		TextView goalsUpB;
		TextView goalsDownB;
		TextView goalsDiffB;
		LinearLayout linear;
	}

	/**
	 * Returns the row for position, reusing convertView when the list supplies one and inflating a
	 * new row otherwise.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ListaViewHolder holder;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing parent with false gives the row layout params from the list without
			// attaching it, because the list adds the returned view itself.
			v = vi.inflate(R.layout.item_leagues_classification, parent, false);

			holder = new ListaViewHolder();

			holder.position = (TextView) v
					.findViewById(R.id.item_leagues_classification_position);
			holder.teamIcon = (ImageView) v
					.findViewById(R.id.item_leagues_classification_teamicon);
			holder.teamName = (TextView) v
					.findViewById(R.id.item_leagues_classification_teamname);
			holder.played = (TextView) v
					.findViewById(R.id.item_leagues_classification_played);
			holder.won = (TextView) v
					.findViewById(R.id.item_leagues_classification_won);
			holder.draw = (TextView) v
					.findViewById(R.id.item_leagues_classification_draw);
			holder.losed = (TextView) v
					.findViewById(R.id.item_leagues_classification_losed);
			holder.goalsUp = (TextView) v
					.findViewById(R.id.item_leagues_classification_goals_up);
			holder.goalsDown = (TextView) v
					.findViewById(R.id.item_leagues_classification_goals_down);
			holder.goalsDiff = (TextView) v
					.findViewById(R.id.item_leagues_classification_goals_diff);
			holder.points = (TextView) v
					.findViewById(R.id.item_leagues_classification_points);
			holder.linear = (LinearLayout) v
					.findViewById(R.id.item_leagues_classification_linear);
			
			holder.goalsUpB= (TextView) v.findViewById(R.id.item_leagues_classification_goals_upB);
			holder.goalsDownB = (TextView) v.findViewById(R.id.item_leagues_classification_goals_downB);
			holder.goalsDiffB = (TextView) v.findViewById(R.id.item_leagues_classification_goals_diffB);
			
			
			// Establecemos la typeface
			holder.position.setTypeface(GlobalValues.TYPEFACE
					.SlideMenu(mContext));
			holder.teamName.setTypeface(GlobalValues.TYPEFACE
					.ParagrNormal(mContext));
			holder.played.setTypeface(GlobalValues.TYPEFACE
					.ParagrNormal(mContext));
			holder.won.setTypeface(GlobalValues.TYPEFACE
					.ParagrNormal(mContext));
			holder.draw.setTypeface(GlobalValues.TYPEFACE
					.ParagrNormal(mContext));
			holder.losed.setTypeface(GlobalValues.TYPEFACE
					.ParagrNormal(mContext));
			holder.goalsUp.setTypeface(GlobalValues.TYPEFACE
					.ParagrNormal(mContext));
			holder.goalsDown.setTypeface(GlobalValues.TYPEFACE
					.ParagrNormal(mContext));
			holder.goalsDiff.setTypeface(GlobalValues.TYPEFACE
					.ParagrNormal(mContext));
			holder.points.setTypeface(GlobalValues.TYPEFACE
					.ParagrNormal(mContext));
			holder.goalsUpB.setTypeface(GlobalValues.TYPEFACE
					.ParagrNormal(mContext));
			holder.goalsDownB.setTypeface(GlobalValues.TYPEFACE
					.ParagrNormal(mContext));
			holder.goalsDiffB.setTypeface(GlobalValues.TYPEFACE
					.ParagrNormal(mContext));

			// Establecemos tamaño (Puntos)
			holder.points
					.setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							mContext.getResources()
									.getDimensionPixelSize(
											R.dimen.item_leagues_classification_points_textsize));

			// Only rows created here get a holder, so any convertView reaching the else branch
			// must come from this adapter.
			v.setTag(holder);
		} else {
			holder = (ListaViewHolder) v.getTag();
		}

		PuestoDTO o = adaptador.getItem(position);

		// A null item returns the row without refilling it. The side bar is coloured by an exact
		// match on the colour string, including its leading space: " ascenso" gives green, "
		// promocionAscenso" orange, " descenso" red, and anything else blue.
		if (o != null) {
			// Manejamos la barra lateral 
			if((o.getColor()).equals(" ascenso"))
				holder.position.setBackgroundResource(R.drawable.degradado_verde);
			else if((o.getColor()).equals(" promocionAscenso"))
			{				
				holder.position.setBackgroundResource(R.drawable.degradado_naranja);
			}
				
			else if((o.getColor()).equals(" descenso"))
				holder.position.setBackgroundResource(R.drawable.degradado_rojo);
			else
				holder.position.setBackgroundResource(R.drawable.degradado_azul);
				
			
			// Icono del equipo			
			if(o.getIconoEquipo() != null)
			{
				// Drops the first four characters of the icon path and appends the rest to the
				// base icon URL. For example, "abcdx.png" gives base + "x.png". A path shorter
				// than four characters throws StringIndexOutOfBoundsException.
				String urlLeaguesIcon = GlobalValues.ICON.getUrl(mContext, true) + o.getIconoEquipo().substring(4);
				// fit() and centerCrop() scale the crest to the ImageView bounds, and the default
				// crest is shown while loading and when the load fails.
				Picasso.with(mContext).load(urlLeaguesIcon).fit().centerCrop().placeholder(R.drawable.escudo_default)
				.error(R.drawable.escudo_default).into(holder.teamIcon);						
			} else {
				holder.teamIcon.setImageResource(R.drawable.escudo_default);				
			}
					
			

			// Establecemos los contenidos
			holder.position.setText(String.valueOf(o.getPosicion()));
			holder.teamName.setText(o.getCortoEquipo());
			holder.played.setText(String.valueOf(o.getPj()));
			holder.won.setText(String.valueOf(o.getPg()));
			holder.losed.setText(String.valueOf(o.getPp()));

			// Goal cells are written only when the value is non-null; otherwise a recycled row
			// keeps the text it already had.
			if (o.getGf() != null) {
				holder.goalsUp.setText(String.valueOf(o.getGf()));
				holder.goalsUpB.setText(String.valueOf(o.getGf()));
			}
			if (o.getGc() != null) {
				holder.goalsDown.setText(String.valueOf(o.getGc()));
				holder.goalsDownB.setText(String.valueOf(o.getGc()));
			}

			if (o.getGf() != null && o.getGc() != null) {
				// The difference is for minus against; for example, 30 for and 42 against shows
				// "-12".
				holder.goalsDiff.setText(String.valueOf((o.getGf() - o.getGc())));
				holder.goalsDiffB.setText(String.valueOf((o.getGf() - o.getGc())));
			}

			// Establecemos el numero de puntos
			SpannableStringBuilder number = new SpannableStringBuilder(String
					.valueOf(o.getPt()));
			// The span range is the full length of the points text; for example, 57 points covers
			// characters 0 to 2.
			ForegroundColorSpan cSpan = new ForegroundColorSpan(Color.argb(255,
					45, 71, 30));
			StyleSpan styleBold = new StyleSpan(Typeface.BOLD);
			number.setSpan(cSpan, 0, String.valueOf(o.getPt()).length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			number.setSpan(styleBold, 0, String.valueOf(o.getPt()).length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			
			holder.points.setText(number);			

			// With tipoLiga "2" the row hides the points and draws columns, bolds the wins, and
			// shows the B goal columns instead of the normal ones. Every other value, including
			// null, takes the else branch. Because both branches set every visibility they touch,
			// a recycled row switches layout correctly.
			if (tipoLiga != null && tipoLiga.equals("2"))
			{
				holder.points.setVisibility(View.GONE);
				holder.draw.setVisibility(View.GONE);
				// Destacamos el numero de partidos ganados
				SpannableStringBuilder numberPg = new SpannableStringBuilder(String
						.valueOf(o.getPg()));
				ForegroundColorSpan cSpanPg = new ForegroundColorSpan(Color.argb(255,
						45, 71, 30));
				StyleSpan styleBoldPg = new StyleSpan(Typeface.BOLD);
				numberPg.setSpan(cSpanPg, 0, String.valueOf(o.getPg()).length(),
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				numberPg.setSpan(styleBoldPg, 0, String.valueOf(o.getPg()).length(),
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				
				holder.won.setText(numberPg);	
				
				// The losed cell takes the right-border colour in this layout and the
				// center-border colour in the other one.
				holder.losed.setBackgroundColor(mContext.getResources().getColor(
								R.color.item_leagues_classification_rigth_border));
				holder.goalsUpB.setVisibility(View.VISIBLE);
				holder.goalsDownB.setVisibility(View.VISIBLE);
				holder.goalsDiffB.setVisibility(View.VISIBLE);
				holder.goalsUp.setVisibility(View.GONE);
				holder.goalsDown.setVisibility(View.GONE);
				holder.goalsDiff.setVisibility(View.GONE);
				

			} else {
				holder.points.setVisibility(View.VISIBLE);
				holder.losed.setBackgroundColor(mContext.getResources().getColor(
						R.color.item_leagues_classification_center_border));
				holder.goalsUp.setBackgroundColor(mContext.getResources()
						.getColor(
								R.color.item_leagues_classification_rigth_border));
				holder.goalsDown.setBackgroundColor(mContext.getResources()
						.getColor(
								R.color.item_leagues_classification_center_border));
				holder.goalsDiff.setBackgroundColor(mContext.getResources()
						.getColor(
								R.color.item_leagues_classification_rigth_border));
				// The draws text is filled only in this branch, since the draws column is hidden
				// in the other one.
				holder.draw.setText(String.valueOf(o.getPe()));
				holder.draw.setVisibility(View.VISIBLE);
				holder.goalsUp.setVisibility(View.VISIBLE);
				holder.goalsDown.setVisibility(View.VISIBLE);
				holder.goalsDiff.setVisibility(View.VISIBLE);
				holder.goalsUpB.setVisibility(View.GONE);
				holder.goalsDownB.setVisibility(View.GONE);
				holder.goalsDiffB.setVisibility(View.GONE);
			}

		}

		return v;
	}

}
