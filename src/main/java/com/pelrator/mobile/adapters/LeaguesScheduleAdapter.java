/*
 * Feeds an expandable list where each group is a league round (a JornadaActualDTO) and each child
 * is one of its matches, building rows with the view-holder pattern. getChildView first puts a
 * recycled row back to its defaults, then switches on the match state and calls the put* helpers
 * that fill in scores, teams, postponement notes, vote buttons and, when a custom child layout was
 * passed, the venue and comment/photo counters. A per-match Boolean grid, built in the constructor
 * in the same group/child shape as the data, decides whether a vote's progress bar shows and stops
 * a new vote while it is set. Vote taps check the stored session id and start a VoteMatchAsyncTask
 * that is handed this adapter and the row's position.
 */
package com.pelrator.mobile.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.LeaguesActivity;
import com.pelrator.mobile.asynctask.partido.VoteMatchAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.model.liga.JornadaActualDTO;
import com.pelrator.mobile.model.liga.JornadaDTO;
import com.pelrator.mobile.model.liga.PartidoDTO;
import com.pelrator.mobile.utils.FButton;
import com.pelrator.mobile.utils.NoSessionDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LeaguesScheduleAdapter extends BaseExpandableListAdapter {

    /**
     * Same object as activity, kept as a Context for resources, inflation and preferences.
     */
    Context mContext;
    LeaguesActivity activity;
    /**
     * Holds this adapter so the anonymous click listeners in putVote can pass it to
     * VoteMatchAsyncTask, since inside a listener "this" is the listener.
     */
    LeaguesScheduleAdapter adapter;
    /**
     * One flag per match, indexed [group][child] like jornadas; true shows the row's progress bar
     * and makes a vote tap do nothing. Exposed through getIsProgressBarShownList.
     */
    ArrayList<ArrayList<Boolean>> isProgressBarShownList = new ArrayList<ArrayList<Boolean>>();
    /**
     * Backing data: the list passed in is used as is, so changes made here and by the caller are
     * seen by both.
     */
    private ArrayList<JornadaActualDTO> jornadas;

    /**
     * Custom child layout, or null for the default layout; when non-null, getChildView also binds
     * and fills the venue, comment and photo views, which it skips otherwise.
     */
    private Integer resViewToInflate;
    private Integer resViewHeaderToInflate;
    /**
     * Opened on the "pelrator" preferences file; only the "idSesion" entry is read, in the vote
     * listeners.
     */
    SharedPreferences prefs;

    public LeaguesScheduleAdapter(LeaguesActivity activity, ArrayList<JornadaActualDTO> lastJornada, Integer resToInflate, Integer resHeaderToInflate) {
        super();
        this.activity = activity;
        mContext = activity;
        adapter = this;
        jornadas = lastJornada;
        resViewToInflate = resToInflate;
        resViewHeaderToInflate = resHeaderToInflate;

        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);

        // Builds the flag grid with one false per match, so for 2 rounds of 3 and 4 matches it
        // holds [[f,f,f],[f,f,f,f]]. If reading a round or its match list throws, the loop stops
        // and one empty row is appended after the rows already built.
        try {
            for (int i = 0; i < lastJornada.size(); i++) {
                ArrayList<Boolean> currentChildBoolean = new ArrayList<>();
                for (int j = 0; j < lastJornada.get(i).getPartidos().size(); j++) {
                    currentChildBoolean.add(false);
                }
                isProgressBarShownList.add(currentChildBoolean);
            }
        } catch(Exception e){
            isProgressBarShownList.add(new ArrayList<Boolean>());
        }

    }

    /**
     * Changes the match list in place without notifying the list, so the caller must call
     * notifyDataSetChanged; the flag grid is left as is.
     */
    public void removeChild(int groupNumber, int childNumber) {
        jornadas.get(groupNumber).getPartidos().remove(childNumber);
    }

    /**
     * Inserts at childNumber, shifting later matches up by one; like removeChild it does not
     * notify the list.
     */
    public void addChild(int groupNumber, int childNumber, PartidoEquipoDTO object) {
        jornadas.get(groupNumber).getPartidos().add(childNumber, object);
    }

    /**
     * Swaps the round at dayNumber for the JornadaDTO's current round, keeping its position, then
     * refreshes the list; dayNumber must be an existing index or remove throws.
     */
    public void updateDay(int dayNumber, JornadaDTO partidos) {
        jornadas.remove(dayNumber);
        jornadas.add(dayNumber, partidos.getJornadaActual());
        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public PartidoEquipoDTO getChild(int groupPosition, int childPosition) {
        return jornadas.get(groupPosition).getPartidos().get(childPosition);
    }

    /**
     * The id is the index within its group, so child ids repeat from group to group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Sets only the text, keeping whatever colour, size and animation the view already has;
     * getChildView relies on the reset at the top of each bind for those.
     */
    private void putFrameText(TextView textoFrame, Integer resIdString) {
        textoFrame.setText(mContext.getResources().getString(resIdString));
    }

    /**
     * With modoPartido true the text blinks forever (fade in over 600 ms, then reverse) in the
     * highlight colour; false clears any running blink and restores the white colour, so a
     * recycled row does not keep blinking. Both branches set the same text size.
     */
    private void putFrameText(TextView textoFrame, Integer resIdString, Boolean modoPartido) {
        textoFrame.setText(mContext.getResources().getString(resIdString));

        if (modoPartido) {
            Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
            animation1.setDuration(600);
            animation1.setStartOffset(20);
            animation1.setRepeatMode(Animation.REVERSE);
            animation1.setRepeatCount(Animation.INFINITE);

            textoFrame.startAnimation(animation1);
            textoFrame.setTextColor(mContext.getResources().getColor(R.color.azul_slide));
            textoFrame.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.alineadoPartidoText));
        } else {
            textoFrame.clearAnimation();
            textoFrame.setTextColor(mContext.getResources().getColor(R.color.white_letra));
            textoFrame.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.alineadoPartidoText));
        }
    }

    /**
     * Maps a missing hour or the "-" placeholder to "--" for display; any other value passes
     * through unchanged.
     */
    private String getHour(String horaP) {
        if (horaP == null || horaP.equals("-")) {
            return "--";
        } else {
            return horaP;
        }
    }

    /**
     * Shows the postponement box. golesIniciales picks the heading: the goals-before-postponement
     * text (state 5) or the reason text (state 3). A non-null reason goes on a second line, and
     * the karma label is shown only when the match has karma.
     */
    private void putAplzRelative(ChildHolder holder, PartidoEquipoDTO currentPartido, Boolean golesIniciales) {
        holder.relativeAplaz.setVisibility(View.VISIBLE);
        String text = "";

        if (golesIniciales) {
            text = mContext.getString(R.string.goles_antes_aplz);
        } else {
            text = mContext.getString(R.string.motivo_aplz);
        }

        if (currentPartido.getMotivoAplazado() != null) {
            text = text + "\n" + currentPartido.getMotivoAplazado();
        }

        holder.textAplaz.setText(text);

        if (currentPartido.getKarma() != null) {
            holder.karmaAplaz.setVisibility(View.VISIBLE);
            holder.karmaAplaz.setText(mContext.getString(R.string.karma) + " " + currentPartido.getKarma());
        } else {
            holder.karmaAplaz.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the score, writing "0" for a missing side. The background compares home and away
     * goals: 2-1 gives won_list, 0-3 lost_list, 1-1 tied_list; if either side is null the month
     * slot is blank and the background is pendiente even though "0" is shown.
     */
    private void putGoals(PartidoEquipoDTO currentPartido, ChildHolder holder, Boolean modoPartido) {
        holder.linearResultMsg.setVisibility(View.GONE);
        holder.linearResult.setVisibility(View.VISIBLE);

        if (currentPartido.getGolesLocal() != null) {
            holder.golesLocal.setText(String.valueOf(currentPartido.getGolesLocal()));
        } else {
            holder.golesLocal.setText("0");
        }

        if (currentPartido.getGolesVisitante() != null) {
            holder.golesVisitante.setText(String.valueOf(currentPartido.getGolesVisitante()));
        } else {
            holder.golesVisitante.setText("0");
        }

        if (currentPartido.getGolesLocal() != null && currentPartido.getGolesVisitante() != null) {
            holder.month.setText(" - ");
            if (currentPartido.getGolesLocal() < currentPartido.getGolesVisitante()) {
                holder.linearResult.setBackgroundColor(mContext.getResources().getColor(R.color.lost_list));
            } else if (currentPartido.getGolesLocal() > currentPartido.getGolesVisitante()) {
                holder.linearResult.setBackgroundColor(mContext.getResources().getColor(R.color.won_list));
            } else {
                holder.linearResult.setBackgroundColor(mContext.getResources().getColor(R.color.tied_list));
            }
        } else {
            holder.month.setText(" ");
            holder.linearResult.setBackgroundColor(mContext.getResources().getColor(R.color.pendiente));
        }

        // Live matches make both goal counts blink; getChildView clears these animations before
        // each bind.
        if (modoPartido) {
            Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
            animation1.setDuration(600);
            animation1.setStartOffset(20);
            animation1.setRepeatMode(Animation.REVERSE);
            animation1.setRepeatCount(Animation.INFINITE);

            holder.golesLocal.startAnimation(animation1);
            holder.golesVisitante.startAnimation(animation1);
        }
    }

     /**
      * For unplayed matches: the goals are blank and the month slot holds the kick-off hour when
      * getHoraDeterminada is 1, else " - ".
      */
     private void putNoGoals(PartidoEquipoDTO currentPartido, ChildHolder holder) {
        holder.linearResultMsg.setVisibility(View.GONE);
        holder.linearResult.setVisibility(View.VISIBLE);
        holder.golesLocal.setText("");
        holder.golesVisitante.setText("");

        if (currentPartido.getHoraDeterminada() == 1) {
            holder.month.setText(getHour(currentPartido.getHora()));
        } else {
            holder.month.setText(" - ");
        }

        holder.linearResult.setBackgroundColor(mContext.getResources().getColor(R.color.pendiente));
    }

     /**
      * Two-team layout. A side whose name is null, empty or equal to the repite_jornada string is
      * shown as that string in brackets with a transparent icon. Otherwise its crest loads through
      * Picasso from the ICON base URL plus the stored icon path minus its first four characters,
      * with mini_escudo as placeholder and error image.
      */
     private void putTeams(PartidoEquipoDTO currentPartido, ChildHolder holder) {
        holder.nombreVisitante.setVisibility(View.VISIBLE);
        holder.textTeam.setVisibility(View.GONE);

        if (currentPartido.getNombreEquipoLocal() != null && !currentPartido.getNombreEquipoLocal().equals(mContext.getString(R.string.repite_jornada)) && !currentPartido.getNombreEquipoLocal().equals("")) {
            holder.nombreLocal.setText(currentPartido.getNombreEquipoLocal());

            if (currentPartido.getIconoEquipoLocal() != null) {
                Picasso.with(mContext).load(GlobalValues.ICON.getUrl(mContext, true) + currentPartido.getIconoEquipoLocal().substring(4)).fit().centerCrop().placeholder(R.drawable.mini_escudo).error(R.drawable.mini_escudo).into(holder.iconoLocal);
            } else {
                holder.iconoLocal.setImageResource(R.drawable.mini_escudo);
            }
        } else {
            holder.nombreLocal.setText("(" + mContext.getString(R.string.repite_jornada) + ")");
            holder.iconoLocal.setImageResource(android.R.color.transparent);
        }

        if (currentPartido.getNombreEquipoVisitante() != null && !currentPartido.getNombreEquipoVisitante().equals(mContext.getString(R.string.repite_jornada)) && !currentPartido.getNombreEquipoVisitante().equals("")) {
            holder.nombreVisitante.setText(currentPartido.getNombreEquipoVisitante());

            if (currentPartido.getIconoEquipoVisitante() != null) {
                Picasso.with(mContext).load(GlobalValues.ICON.getUrl(mContext, true) + currentPartido.getIconoEquipoVisitante().substring(4)).fit().centerCrop().placeholder(R.drawable.mini_escudo).error(R.drawable.mini_escudo).into(holder.iconoVisitante);
            } else {
                holder.iconoVisitante.setImageResource(R.drawable.mini_escudo);
            }
        } else {
            holder.nombreVisitante.setText("(" + mContext.getString(R.string.repite_jornada) + ")");
            holder.iconoVisitante.setImageResource(android.R.color.transparent);
        }
    }

    /**
     * One-team layout for a round where one side has no opponent: the away name is hidden,
     * textTeam shows the note, and the away icon turns INVISIBLE so it keeps its space.
     * getChildView makes that icon VISIBLE again on each bind.
     */
    private void putTeams(ChildHolder holder, String equipo, String textoSucio, String mostrarIcono) {
        holder.nombreVisitante.setVisibility(View.GONE);
        holder.textTeam.setVisibility(View.VISIBLE);
        holder.nombreLocal.setText(equipo);
        holder.textTeam.setText(textoSucio);

        if (mostrarIcono != null) {
            Picasso.with(mContext).load(GlobalValues.ICON.getUrl(mContext, true) + mostrarIcono.substring(4)).fit().centerCrop().placeholder(R.drawable.mini_escudo).error(R.drawable.mini_escudo).into(holder.iconoLocal);
        } else {
            holder.iconoLocal.setImageResource(R.drawable.mini_escudo);
        }

        holder.iconoVisitante.setVisibility(View.INVISIBLE);
    }

    /**
     * Each counter shows only when it is non-null and non-zero, and either one being shown also
     * reveals headerMatch, which getChildView hid first; with both at zero the header stays
     * hidden.
     */
    private void putDateValues(PartidoEquipoDTO currentPartido, ChildHolder holder) {
        if (currentPartido.getNumeroComentarios() != null && currentPartido.getNumeroComentarios() != 0) {
            holder.commentsmatch.setText(String.valueOf(currentPartido.getNumeroComentarios()));

            holder.headerMatch.setVisibility(View.VISIBLE);
            holder.commentsmatch.setVisibility(View.VISIBLE);
        } else {
            holder.commentsmatch.setVisibility(View.GONE);
        }

        if (currentPartido.getNumeroMedias() != null && currentPartido.getNumeroMedias() != 0) {
            holder.photosmatch.setText(String.valueOf(currentPartido.getNumeroMedias()));

            holder.headerMatch.setVisibility(View.VISIBLE);
            holder.photosmatch.setVisibility(View.VISIBLE);
        } else {
            holder.photosmatch.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the tinted map icon only when the home ground name is non-empty, and reveals
     * headerMatch too; otherwise the icon and its container are hidden.
     */
    private void putMatch(PartidoEquipoDTO currentPartido, ChildHolder holder) {
        if (currentPartido.getNombreCampoLocal() != null && !currentPartido.getNombreCampoLocal().equals("")) {
            holder.headerMatch.setVisibility(View.VISIBLE);
            holder.imageAlternativLay.setVisibility(View.VISIBLE);
            holder.imageMapStadium.setImageDrawable(GlobalValues.COLOREAR.myColorTint(R.drawable.map_icon, mContext, R.color.azul_slide_submarino));
            holder.imageMapStadium.setVisibility(View.VISIBLE);
            holder.imageMapStadium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            holder.imageAlternativLay.setVisibility(View.GONE);
            holder.imageMapStadium.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the vote area only when getEstado differs from the EN_JUEGO value; otherwise the area
     * keeps the GONE set at the start of getChildView. The progress bar mirrors the row's flag in
     * isProgressBarShownList.
     */
    private void putVote(final PartidoEquipoDTO currentPartido, final ChildHolder holder, final int groupPosition, final int childPosition) {
        if (!currentPartido.getEstado().equals(PartidoDTO.EstadoPartidoDTO.EN_JUEGO.getCampo())) {
            holder.relativeVote.setVisibility(View.VISIBLE);

            if(isProgressBarShownList.get(groupPosition).get(childPosition)) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }

            if (currentPartido.getKarma() != null) {
                holder.karma.setVisibility(View.VISIBLE);
                holder.karma.setText(mContext.getString(R.string.karma) + " " + currentPartido.getKarma());
            } else {
                holder.karma.setVisibility(View.GONE);
            }

            // The vote count is added in brackets only when present and non-empty, e.g. a count of
            // 12 gives the votos_1 text followed by " (12)".
            String positive = "";
            if (currentPartido.getPositivo() != null && !currentPartido.getPositivo().equals("")) {
                positive = " (" + currentPartido.getPositivo() + ")";
            }
            holder.positiveKarma.setText(mContext.getString(R.string.votos_1) + positive);
            holder.positiveKarma.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A stored session id equal to NO_SESSION opens the no-session dialog instead
                    // of voting; a missing entry reads as "".
                    if (prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION))
                    {
                        NoSessionDialog.create(activity);
                    }
                    else
                    {

                        // No new task starts while the flag for this position is true. A match
                        // whose type is "m" votes as MODESTO, any other type as BASE; "1" is sent
                        // as the positive vote.
                        if(!isProgressBarShownList.get(groupPosition).get(childPosition)) {
                            LigaDTO.TiposLigaConstantesDTO tipoConstante = null;
                            if (currentPartido.getT().equals("m"))
                                tipoConstante = LigaDTO.TiposLigaConstantesDTO.MODESTO;
                            else
                                tipoConstante = LigaDTO.TiposLigaConstantesDTO.BASE;

                            holder.progressBar.setVisibility(View.VISIBLE);

                            // Passes this adapter and the row's position so the task can find the
                            // row it belongs to once it finishes.
                            new VoteMatchAsyncTask(mContext, currentPartido.getIdPartido(), "1", tipoConstante, adapter, groupPosition, childPosition).execute();
                        }
                    }
                }
            });

            String negative = "";
            if (currentPartido.getNegativo() != null && !currentPartido.getNegativo().equals("")) {
                negative = " (" + currentPartido.getNegativo() + ")";
            }
            holder.negativeKarma.setText(mContext.getString(R.string.votos_x) + negative);
            holder.negativeKarma.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION))
                    {
                        NoSessionDialog.create(activity);
                    }
                    else
                    {
                        // Same guard and league-type choice as the positive button, but sends "0".
                        if(!isProgressBarShownList.get(groupPosition).get(childPosition)) {
                            LigaDTO.TiposLigaConstantesDTO tipoConstante = null;
                            if (currentPartido.getT().equals("m"))
                                tipoConstante = LigaDTO.TiposLigaConstantesDTO.MODESTO;
                            else
                                tipoConstante = LigaDTO.TiposLigaConstantesDTO.BASE;

                            holder.progressBar.setVisibility(View.VISIBLE);

                            new VoteMatchAsyncTask(mContext, currentPartido.getIdPartido(), "0", tipoConstante, adapter, groupPosition, childPosition).execute();
                        }
                    }
                }
            });
        }
    }

    /**
     * Postponed without goals: the score block is swapped for the message block showing the aplz
     * text, and the score is cleared and set to the pending colour in case the row is reused.
     */
    private void putAplzGoals(ChildHolder holder) {
        holder.linearResultMsg.setVisibility(View.VISIBLE);
        holder.linearResult.setVisibility(View.GONE);
        holder.textResult.setText(mContext.getString(R.string.aplz));
        holder.golesVisitante.setText("");
        holder.linearResult.setBackgroundColor(mContext.getResources().getColor(R.color.pendiente));
    }

    /**
     * Shows the alternative score under the main one, "0" for a missing side, and makes both
     * numbers blink with the same 600 ms reversing fade.
     */
    private void putAltValues(PartidoEquipoDTO currentPartido, ChildHolder holder) {
        holder.result1Alt.setVisibility(View.VISIBLE);
        holder.result2Alt.setVisibility(View.VISIBLE);
        holder.linearResultAlt.setVisibility(View.VISIBLE);

        if (currentPartido.getGolesLocalAlt() != null) {
            holder.result1Alt.setText(String.valueOf(currentPartido.getGolesLocalAlt()));
        } else {
            holder.result1Alt.setText("0");
        }

        if (currentPartido.getGolesVisitanteAlt() != null) {
            holder.result2Alt.setText(String.valueOf(currentPartido.getGolesVisitanteAlt()));
        } else {
            holder.result2Alt.setText("0");
        }

        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setDuration(600);
        animation1.setStartOffset(20);
        animation1.setRepeatMode(Animation.REVERSE);
        animation1.setRepeatCount(Animation.INFINITE);

        holder.result1Alt.startAnimation(animation1);
        holder.result2Alt.startAnimation(animation1);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        PartidoEquipoDTO currentPartido;

        // A new row is inflated only when the list has none to recycle; its looked-up views are
        // cached in a ChildHolder stored as the view tag, and recycled rows fetch that holder
        // back.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (resViewToInflate != null) {
                convertView = inflater.inflate(resViewToInflate, null);
            } else {
                convertView = inflater.inflate(R.layout.leagues_schedule_expandablechild, null);
            }

            holder = new ChildHolder();
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_button_leagues_schedule);
            holder.relativeVote = (RelativeLayout) convertView.findViewById(R.id.relativeVote);
            holder.linearButtonsFrame = (LinearLayout) convertView.findViewById(R.id.linearButtonsFrame);
            holder.relativeAplaz = (RelativeLayout) convertView.findViewById(R.id.relativeAplaz);
            holder.textAplaz = (TextView) convertView.findViewById(R.id.textAplaz);
            holder.textAplaz.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
            holder.karma = (TextView) convertView.findViewById(R.id.karma);
            holder.karma.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
            holder.karmaAplaz = (TextView) convertView.findViewById(R.id.karmaAplaz);
            holder.karmaAplaz.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
            holder.linearResult = (LinearLayout) convertView.findViewById(R.id.linearResult);
            holder.linearResultMsg = (LinearLayout) convertView.findViewById(R.id.linearResultMsg);
            holder.golesLocal = (TextView) convertView.findViewById(R.id.result1);
            holder.golesLocal.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
            holder.golesVisitante = (TextView) convertView.findViewById(R.id.result2);
            holder.golesVisitante.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
            holder.textResult = (TextView) convertView.findViewById(R.id.textResult);
            holder.textResult.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
            holder.nombreLocal = (TextView) convertView.findViewById(R.id.nombreLocal);
            holder.nombreLocal.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
            holder.nombreVisitante = (TextView) convertView.findViewById(R.id.nombreVisitante);
            holder.nombreVisitante.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
            holder.textTeam = (TextView) convertView.findViewById(R.id.textTeam);
            holder.textTeam.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
            holder.iconoLocal = (ImageView) convertView.findViewById(R.id.iconoLocal);
            holder.iconoVisitante = (ImageView) convertView.findViewById(R.id.iconoVisitante);
            holder.positiveKarma = (FButton) convertView.findViewById(R.id.positiveKarma);
            holder.positiveKarma.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
            holder.negativeKarma = (FButton) convertView.findViewById(R.id.negativeKarma);
            holder.negativeKarma.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
            holder.textResultFrame = (TextView) convertView.findViewById(R.id.textResultFrame);
            holder.textResultFrame.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
            holder.linearResultAlt = (LinearLayout) convertView.findViewById(R.id.linearResultAlt);
            holder.result1Alt = (TextView) convertView.findViewById(R.id.result1Alt);
            holder.result1Alt.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
            holder.result2Alt = (TextView) convertView.findViewById(R.id.result2Alt);
            holder.result2Alt.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
            holder.month = (TextView) convertView.findViewById(R.id.month);
            holder.month.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));

            // The venue, counter and header views are only looked up for a custom layout, and
            // every later use of them sits behind the same resViewToInflate check.
            if (resViewToInflate != null) {
                holder.imageMapStadium = (ImageView) convertView.findViewById(R.id.imageMapStadium);
                holder.imageAlternativLay = (RelativeLayout) convertView.findViewById(R.id.imageAlternativLay);
                holder.commentsmatch = (TextView) convertView.findViewById(R.id.commentsmatch);
                holder.commentsmatch.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
                holder.photosmatch = (TextView) convertView.findViewById(R.id.photosmatch);
                holder.photosmatch.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(mContext));
                holder.headerMatch = (LinearLayout) convertView.findViewById(R.id.headerMatch);

                // Tints the first compound drawable (the left one) of the comment and photo
                // labels.
                GlobalValues.COLOREAR.myColorTint(holder.commentsmatch.getCompoundDrawables()[0], mContext, R.color.azul_slide_submarino);
                GlobalValues.COLOREAR.myColorTint(holder.photosmatch.getCompoundDrawables()[0], mContext, R.color.azul_slide_submarino);
            }

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        currentPartido = getChild(groupPosition, childPosition);

        // A recycled row may still show another match's vote buttons, postponement box or blinking
        // goals, so each view that any state changes is first put back to a default before the
        // state switch.
        if (currentPartido != null) {
            if (resViewToInflate != null) {
                holder.imageAlternativLay.setVisibility(View.GONE);
                holder.headerMatch.setVisibility(View.GONE);
            }
            holder.relativeVote.setVisibility(View.GONE);
            holder.linearResultAlt.setVisibility(View.GONE);
            holder.relativeAplaz.setVisibility(View.GONE);
            holder.result1Alt.setVisibility(View.GONE);
            holder.result2Alt.setVisibility(View.GONE);
            holder.golesLocal.clearAnimation();
            holder.golesVisitante.clearAnimation();

            holder.iconoVisitante.setVisibility(View.VISIBLE);
            holder.linearButtonsFrame.setVisibility(View.VISIBLE);
            holder.karma.setVisibility(View.VISIBLE);
            holder.month.setText("");
            holder.golesLocal.setText("");
            holder.golesVisitante.setText("");
            // Also clears any blink and resets the frame text colour; states 2 and 4 then replace
            // only the text through the two-argument putFrameText.
            putFrameText(holder.textResultFrame, R.string.will_be_played, false);

            // Match states: 0 not played, 1 played, 2 in play, 3 postponed, 4 in play (alternative), 5 postponed with goals
            switch (currentPartido.getEstado()) {
                // Not played. Both team ids differ from "0" for a normal fixture; when
                // getTerminado is true the vote area opens with its buttons and karma hidden and
                // will_be_played blinking.
                case 0 :
                    if (resViewToInflate != null) {
                        putMatch(currentPartido, holder);
                        putDateValues(currentPartido, holder);
                    }

                    putNoGoals(currentPartido, holder);

                    if (!currentPartido.getIdEquipoLocal().equals("0") && !currentPartido.getIdEquipoVisitante().equals("0")) {
                        if (currentPartido.getTerminado()) {
                            holder.relativeVote.setVisibility(View.VISIBLE);
                            holder.karma.setVisibility(View.GONE);
                            holder.linearButtonsFrame.setVisibility(View.GONE);
                            putFrameText(holder.textResultFrame, R.string.will_be_played, true);
                        } else {
                            holder.relativeVote.setVisibility(View.GONE);
                            holder.linearButtonsFrame.setVisibility(View.VISIBLE);
                            holder.karma.setVisibility(View.VISIBLE);
                        }

                        putTeams(currentPartido, holder);
                    } else {
                        String teamName, icon, dirtyText;

                        if (currentPartido.getIdEquipoVisitante().equals("0")) {
                            teamName = currentPartido.getNombreEquipoLocal();
                            icon = currentPartido.getIconoEquipoLocal();
                            dirtyText = "(" + mContext.getString(R.string.repite_jornada) + ")";
                        } else {
                            teamName = currentPartido.getNombreEquipoVisitante();
                            icon = currentPartido.getIconoEquipoVisitante();
                            dirtyText = "(" + mContext.getString(R.string.repite_jornada) + ")";
                        }

                        putTeams(holder, teamName, dirtyText, icon);
                    }
                    break;

                // Played: static score coloured by result, plus both teams.
                case 1 :
                    if (resViewToInflate != null) {
                        putMatch(currentPartido, holder);
                        putDateValues(currentPartido, holder);
                    }

                    putGoals(currentPartido, holder,false);
                    putTeams(currentPartido, holder);
                    break;

                // Postponed without goals: message block instead of score, with the reason box.
                case 3 :
                    if (resViewToInflate != null) {
                        putMatch(currentPartido, holder);
                        putDateValues(currentPartido, holder);
                    }

                    putAplzGoals(holder);
                    putAplzRelative(holder, currentPartido, false);
                    putTeams(currentPartido, holder);
                    break;

                // Postponed after goals were scored: the score is kept and the box uses the
                // goals-before-postponement heading.
                case 5 :
                    if (resViewToInflate != null) {
                        putMatch(currentPartido, holder);
                        putDateValues(currentPartido, holder);
                    }

                    putGoals(currentPartido, holder,false);
                    putTeams(currentPartido, holder);
                    putAplzRelative(holder, currentPartido, true);
                    break;

                // In play: blinking score, vote area, and the frame text becomes play_now, keeping
                // the white colour from the reset.
                case 2 :
                    if (resViewToInflate != null) {
                        putMatch(currentPartido, holder);
                        putDateValues(currentPartido, holder);
                    }

                    putGoals(currentPartido, holder,true);
                    putTeams(currentPartido, holder);
                    putVote(currentPartido, holder, groupPosition, childPosition);
                    putFrameText(holder.textResultFrame, R.string.play_now);
                    break;

                // The alternative state: static main score, vote area, blinking alternative score,
                // and the frame text alternative. A state not covered by the switch leaves the row
                // in its reset defaults.
                case 4 :
                    if (resViewToInflate != null) {
                        putMatch(currentPartido, holder);
                        putDateValues(currentPartido, holder);
                    }

                    putGoals(currentPartido, holder,false);
                    putTeams(currentPartido, holder);
                    putVote(currentPartido, holder, groupPosition, childPosition);
                    putAltValues(currentPartido, holder);
                    putFrameText(holder.textResultFrame, R.string.alternative);
                    break;
            }
        }

        return convertView;
    }

    /**
     * Count is read from the live list, so it follows removeChild and addChild once the list is
     * refreshed.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return jornadas.get(groupPosition).getPartidos().size();
    }

    @Override
    public JornadaActualDTO getGroup(int groupPosition) {
        return jornadas.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return jornadas.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Builds the round header with the same holder pattern as getChildView, using the custom
     * header layout when one was given.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        JornadaActualDTO group = getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (resViewHeaderToInflate != null) {
                convertView = inflater.inflate(resViewHeaderToInflate, null);
            } else {
                convertView = inflater.inflate(R.layout.leagues_schedule_expandablegroup, null);
            }

            holder = new GroupHolder();
            holder.titleDay = (TextView) convertView.findViewById(R.id.titleDay);
            holder.titleDay.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
            holder.titleJornada = (TextView) convertView.findViewById(R.id.titleJornada);
            holder.titleJornada.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
            holder.groupArrow = (ImageView) convertView.findViewById(R.id.groupArrow);
            holder.iconoCalendar = (ImageView) convertView.findViewById(R.id.iconoCalendar);
            holder.iconoCalendar.setImageDrawable(GlobalValues.COLOREAR.myColorTint(R.drawable.date_btn_off, mContext, R.color.white_letra));
            holder.groupArrow.setImageDrawable(GlobalValues.COLOREAR.myColorTint(R.drawable.arrow_up, mContext, R.color.azul_slide));
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // Expanded shows arrow_down tinted blue; collapsed sets the plain arrow_up resource,
        // replacing the tinted one set when the header was created.
        if (isExpanded) {
            holder.groupArrow.setImageResource(R.drawable.arrow_down);
            holder.groupArrow.setImageDrawable(GlobalValues.COLOREAR.myColorTint(R.drawable.arrow_down, mContext, R.color.azul_slide));
        } else {
            holder.groupArrow.setImageResource(R.drawable.arrow_up);
        }

        if (group != null) {
            holder.titleJornada.setText(mContext.getString(R.string.jornada) + " " + group.getIdJornada());

            // The round's date is taken from its first match; an empty or missing match list
            // throws and the header shows "Sin fecha".
            try {
                holder.titleDay.setText(group.getPartidos().get(0).getFechaCompleta());
            } catch (Exception e) {
                holder.titleDay.setText("Sin fecha");
            }
        } else {
            holder.titleJornada.setText("--");
            holder.titleDay.setText("--");
        }

        return convertView;
    }

    /**
     * Returns the live grid, not a copy, so changes made by callers are what putVote reads on the
     * next bind.
     */
    public ArrayList<ArrayList<Boolean>> getIsProgressBarShownList() {
        return isProgressBarShownList;
    }

    /**
     * Ids are group and child indexes (see getGroupId and getChildId).
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Cached views of one match row; the venue, counter and header fields stay null unless a
     * custom child layout was used.
     */
    static class ChildHolder {
        ProgressBar progressBar;

        RelativeLayout relativeVote;

        LinearLayout headerMatch, linearResult, linearResultMsg, linearResultAlt, linearButtonsFrame;
        RelativeLayout imageAlternativLay, relativeAplaz;
        TextView commentsmatch, golesLocal, golesVisitante, textResult, photosmatch, textResultFrame, textAplaz, karma, karmaAplaz;
        TextView nombreLocal, nombreVisitante, textTeam;
        TextView result1Alt, result2Alt, month;
        FButton positiveKarma, negativeKarma;
        ImageView imageMapStadium, iconoLocal, iconoVisitante;

    }

    /**
     * Cached views of one round header.
     */
    static class GroupHolder {
        TextView titleJornada, titleDay;
        ImageView groupArrow, iconoCalendar;
    }

}
