/*
 * Binds a team's list of matches to recycled row_teams_streak rows, one row per PartidoEquipoDTO,
 * with karma voting for some match states. getView builds or reuses a ListViewHolder, resets every
 * view a state branch may change, writes the round header, then switches on the match state. Each
 * state calls its own put* helpers, which fill the stadium icon, the counters, the scores
 * (coloured from idTeam's side), the team names and crests (loaded with Picasso), the postponement
 * text and the vote buttons. A vote click checks the stored session id, then starts a
 * VoteMatchAsyncTask with this adapter and the row position. A per-position list of flags, shared
 * through getIsProgressBarShownList, decides whether a row's spinner shows and whether a click
 * sends a vote.
 */
package com.pelrator.mobile.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.TeamActivity;
import com.pelrator.mobile.asynctask.partido.VoteMatchAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.global.GlobalValues.COLOREAR;
import com.pelrator.mobile.global.GlobalValues.ICON;
import com.pelrator.mobile.global.GlobalValues.TYPEFACE;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.model.liga.PartidoDTO;
import com.pelrator.mobile.model.liga.PartidoDTO.EstadoPartidoDTO;
import com.pelrator.mobile.utils.FButton;
import com.pelrator.mobile.utils.NoSessionDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter holds its own copy of the caller's list, so later changes to that list do not reach
 * it; every helper works from getItem and the row position.
 */
public class TeamsStreakAdapter extends ArrayAdapter<PartidoEquipoDTO> {

    /**
     * Hosting activity, kept so vote clicks can open the no-session dialog on it.
     */
    TeamActivity activity;

    /**
     * Reference to this adapter, handed to each VoteMatchAsyncTask from the click listeners
     * together with the row position.
     */
    TeamsStreakAdapter adaptador;

    /**
     * Id of the team whose streak is shown; putGoals compares it with the local team id to pick
     * the win, loss or draw colour from this team's side.
     */
    private String idTeam;

    /**
     * Same object as activity, used for resources, strings, inflation and Picasso.
     */
    Context mContext;

    /**
     * One flag per item of the initial list, indexed by row position. True makes putVote show that
     * row's spinner and makes its vote clicks do nothing. It is not resized here, so positions
     * past the initial size have no entry.
     */
    ArrayList<Boolean> isProgressBarShownList = new ArrayList<Boolean>();

    /**
     * Private preferences file, read at click time for the idSesion value that marks a missing
     * session.
     */
    SharedPreferences prefs;

    /**
     * Caches every view lookup of a row; getView stores it as the row's tag, so recycled rows skip
     * findViewById and typeface setup.
     */
    static class ListViewHolder {
        TextView commentsmatch;
        TextView golesLocal;
        TextView golesVisitante;
        TextView headerDateText;
        LinearLayout headerMatch;
        ImageView iconoLocal;
        ImageView iconoVisitante;
        RelativeLayout imageAlternativLay;
        ImageView imageMapStadium;
        TextView karma;
        TextView karmaAplaz;
        LinearLayout linearButtonsFrame;
        LinearLayout linearResult;
        LinearLayout linearResultAlt;
        LinearLayout linearResultMsg;
        TextView month;
        TextView monthDay;
        FButton negativeKarma;
        TextView nombreLocal;
        TextView nombreVisitante;
        TextView photosmatch;
        FButton positiveKarma;
        ProgressBar progressBar;
        RelativeLayout relativeAplaz;
        RelativeLayout relativeVote;
        TextView result1Alt;
        TextView result2Alt;
        TextView textAplaz;
        TextView textResult;
        TextView textResultFrame;
        TextView textTeam;
    }

    /**
     * Copies list into a new ArrayList for the adapter and fills the flag list with one false per
     * item, so no row starts with its spinner shown.
     */
    public TeamsStreakAdapter(TeamActivity activity, int layout, List<PartidoEquipoDTO> list, String idTeam) {
        super(activity, layout, new ArrayList<PartidoEquipoDTO>(list));
        this.activity = activity;
        this.mContext = activity;
        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        adaptador = this;
        this.idTeam = idTeam;
        for (int i = 0; i < list.size(); i++) {
            isProgressBarShownList.add(false);
        }
    }

    /**
     * Turns a stored hour into display text: null or a single dash gives an empty string, and
     * anything else is trimmed, so ' 18:30 ' becomes '18:30'.
     */
    private String getHour(String hour) {
        if (hour == null || hour.equals("-")) {
            return "";
        } else {
            return hour.trim();
        }
    }

    /**
     * Shows the second score pair under the main result, writing 0 for a missing side, and makes
     * both numbers blink.
     */
    private void putAltValues(PartidoDTO partido, ListViewHolder holder) {
        holder.result1Alt.setVisibility(View.VISIBLE);
        holder.result2Alt.setVisibility(View.VISIBLE);
        holder.linearResultAlt.setVisibility(View.VISIBLE);
        if (partido.getGolesLocalAlt() != null) {
            holder.result1Alt.setText(String.valueOf(partido.getGolesLocalAlt()));
        } else {
            holder.result1Alt.setText("0");
        }
        if (partido.getGolesVisitanteAlt() != null) {
            holder.result2Alt.setText(String.valueOf(partido.getGolesVisitanteAlt()));
        } else {
            holder.result2Alt.setText("0");
        }
        // Fades from invisible to opaque over 600 ms, then reverses (repeat mode 2) with no end
        // (repeat count -1). It runs until clearAnimation is called on the view.
        Animation anim = new AlphaAnimation(0.0F, 1.0F);
        anim.setDuration(600);
        anim.setStartOffset(20);
        anim.setRepeatMode(2);
        anim.setRepeatCount(-1);
        holder.result1Alt.startAnimation(anim);
        holder.result2Alt.startAnimation(anim);
    }

    /**
     * Hides the score block and shows the message block with the postponed text instead; the
     * visitor goals text is cleared as well.
     */
    private void putAplzGoals(ListViewHolder holder) {
        holder.linearResultMsg.setVisibility(View.VISIBLE);
        holder.linearResult.setVisibility(View.GONE);
        holder.textResult.setText(mContext.getString(R.string.match_list_delay));
        holder.golesVisitante.setText("");
        holder.linearResult.setBackgroundColor(mContext.getResources().getColor(R.color.result_no_game));
    }

    /**
     * Shows the postponed panel, with its heading chosen by vuelta (true in state 5, false in
     * state 3). A reason, when set, is appended on a new line, so heading H and reason R give
     * 'H\nR'. Karma shows only when present.
     */
    private void putAplzRelative(ListViewHolder holder, PartidoEquipoDTO partido, Boolean vuelta) {
        holder.relativeAplaz.setVisibility(View.VISIBLE);
        String textoAplaz = null;
        if (vuelta) {
            textoAplaz = mContext.getString(R.string.textResultAltAplazFrame);
        } else {
            textoAplaz = mContext.getString(R.string.textResultAplazFrame);
        }

        if (partido.getMotivoAplazado() != null) {
            textoAplaz = textoAplaz + "\n" + partido.getMotivoAplazado();
        }
        holder.textAplaz.setText(textoAplaz);
        if (partido.getKarma() != null) {
            holder.karmaAplaz.setVisibility(View.VISIBLE);
            holder.karmaAplaz.setText(mContext.getString(R.string.karma) + " " + partido.getKarma());
        } else {
            holder.karmaAplaz.setVisibility(View.GONE);
        }
    }

    /**
     * A counter is hidden when null or zero. A non-zero counter or a fixed hour (horaDeterminada
     * 1) makes the whole header visible. The month text written here is overwritten by putNoGoals
     * or putGoals, which getView calls next in every state except 3.
     */
    private void putDateValues(int i, PartidoDTO partido, ListViewHolder holder) {
        if (partido.getNumeroComentarios() == null || partido.getNumeroComentarios().intValue() == 0) {
            holder.commentsmatch.setVisibility(View.GONE);
        } else {
            holder.commentsmatch.setText(String.valueOf(partido.getNumeroComentarios()));
            holder.headerMatch.setVisibility(View.VISIBLE);
            holder.commentsmatch.setVisibility(View.VISIBLE);
        }

        if (partido.getNumeroMedias() == null || partido.getNumeroMedias().intValue() == 0) {
            holder.photosmatch.setVisibility(View.GONE);
        } else {
            holder.photosmatch.setText(String.valueOf(partido.getNumeroMedias()));
            holder.headerMatch.setVisibility(View.VISIBLE);
            holder.photosmatch.setVisibility(View.VISIBLE);
        }
        if (partido.getHoraDeterminada() == 1) {
            holder.headerMatch.setVisibility(View.VISIBLE);
            holder.month.setText(getHour(partido.getHora()));
            return;
        }
        holder.month.setText(" ");
    }

    /**
     * Sets the frame text without touching its animation, colour or size, so it keeps whatever the
     * reset in getView left.
     */
    private void putFrameText(TextView txtField, Integer strId) {
        txtField.setText(mContext.getResources().getString(strId.intValue()));
    }

    /**
     * With isAnim true the text blinks in the accent colour; with false any running blink is
     * cleared and the text turns white again. Both paths pass the size with unit 0 (pixels),
     * because getDimensionPixelSize already returns pixels.
     */
    private void putFrameText(TextView txtField, Integer strId, Boolean isAnim) {
        txtField.setText(mContext.getResources().getString(strId.intValue()));
        if (isAnim.booleanValue()) {
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(600);
            anim.setStartOffset(20);
            anim.setRepeatMode(2);
            anim.setRepeatCount(-1);
            txtField.startAnimation(anim);
            txtField.setTextColor(mContext.getResources().getColor(R.color.azul_slide));
            txtField.setTextSize(0, (float) mContext.getResources().getDimensionPixelSize(R.dimen.schedule_group_subtitle_text_size));
            return;
        }
        txtField.clearAnimation();
        txtField.setTextColor(mContext.getResources().getColor(R.color.white_letra));
        txtField.setTextSize(0, (float) mContext.getResources().getDimensionPixelSize(R.dimen.schedule_group_subtitle_text_size));
    }

    /**
     * Writes both scores, with 0 for a missing one, and colours the score block. If either score
     * is null, the block gets the no-game colour. Otherwise the goals are read from idTeam's side:
     * if idTeam is the visitor and the local team leads 2-1, golesAlinea 1 is less than
     * golesContrario 2, giving the loss colour.
     */
    private void putGoals(PartidoDTO partido, ListViewHolder holder, Boolean endGame) {
        int golesAlinea = 0;
        int golesContrario = 0;
        holder.linearResultMsg.setVisibility(View.GONE);
        holder.linearResult.setVisibility(View.VISIBLE);
        if (partido.getGolesLocal() != null) {
            holder.golesLocal.setText(String.valueOf(partido.getGolesLocal()));
        } else {
            holder.golesLocal.setText("0");
        }
        if (partido.getGolesVisitante() != null) {
            holder.golesVisitante.setText(String.valueOf(partido.getGolesVisitante()));
        } else {
            holder.golesVisitante.setText("0");
        }
        if (partido.getGolesLocal() == null || partido.getGolesVisitante() == null) {
            holder.month.setText(" ");
            holder.linearResult.setBackgroundColor(this.mContext.getResources().getColor(R.color.result_no_game));
        } else {
            holder.month.setText(" - ");
            // Any local id other than idTeam, including the case where idTeam is null, puts this
            // team on the visitor side.
            if (partido.getIdEquipoLocal().equals(this.idTeam)) {
                golesAlinea = partido.getGolesLocal().intValue();
                golesContrario = partido.getGolesVisitante().intValue();
            } else {
                golesAlinea = partido.getGolesVisitante().intValue();
                golesContrario = partido.getGolesLocal().intValue();
            }
            if (golesAlinea < golesContrario) {
                holder.linearResult.setBackgroundColor(this.mContext.getResources().getColor(R.color.result_lose));
            } else if (golesAlinea > golesContrario) {
                holder.linearResult.setBackgroundColor(this.mContext.getResources().getColor(R.color.result_win));
            } else {
                holder.linearResult.setBackgroundColor(this.mContext.getResources().getColor(R.color.result_draw));
            }
        }
        // Only state 2 passes true; getView clears these two animations at the start of every
        // bind, so a recycled row stops blinking.
        if (endGame.booleanValue()) {
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(600);
            anim.setStartOffset(20);
            anim.setRepeatMode(2);
            anim.setRepeatCount(-1);
            holder.golesLocal.startAnimation(anim);
            holder.golesVisitante.startAnimation(anim);
        }
    }

    /**
     * Header text is the round label, the round id and the full date, separated by spaces, with
     * '--' when no date is set; label L, round 7 and a null date give 'L 7 --'.
     */
    private void putHeaderDate(PartidoEquipoDTO item, ListViewHolder holder) {
        String fecha = "--";
        if (item.getFechaCompleta() != null) {
            fecha = item.getFechaCompleta();
        }
        holder.headerDateText.setText(mContext.getString(R.string.header_day_rightof_date) + " " + item.getIdJornada() + " " + fecha);
    }

    /**
     * Shows the tinted map icon and the header only when the local ground name is non-empty;
     * otherwise both icon views are hidden and the header is left as it was.
     */
    private void putMatch(PartidoDTO partido, ListViewHolder holder) {
        if (partido.getNombreCampoLocal() == null || partido.getNombreCampoLocal().equals("")) {
            holder.imageAlternativLay.setVisibility(View.GONE);
            holder.imageMapStadium.setVisibility(View.GONE);
            return;
        }
        holder.headerMatch.setVisibility(View.VISIBLE);
        holder.imageAlternativLay.setVisibility(View.VISIBLE);
        holder.imageMapStadium.setImageDrawable(COLOREAR.myColorTint(R.drawable.map_icon, this.mContext, R.color.item_leagues_stadius_leaguesicons));
        holder.imageMapStadium.setVisibility(View.VISIBLE);
        holder.imageMapStadium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Score block for a match with no score: grey background and, instead of a score, the hour
     * when horaDeterminada is 1, or ' - ' otherwise.
     */
    private void putNoGoals(PartidoEquipoDTO partido, ListViewHolder holder) {
        holder.linearResultMsg.setVisibility(View.GONE);
        holder.linearResult.setVisibility(View.VISIBLE);
        if (partido.getHoraDeterminada() == 1) {
            holder.month.setText(getHour(partido.getHora()));
        } else {
            holder.month.setText(" - ");
        }
        holder.linearResult.setBackgroundColor(mContext.getResources().getColor(R.color.result_no_game));
    }

    /**
     * Layout for a match against the rest placeholder. The real team's name and crest go in the
     * local slot and the placeholder text goes in textTeam. The visitor name view is removed, and
     * the visitor crest is made invisible but keeps its space.
     */
    private void putTeams(ListViewHolder holder, String local, String visitante, String icono) {
        holder.nombreVisitante.setVisibility(View.GONE);
        holder.textTeam.setVisibility(View.VISIBLE);
        holder.nombreLocal.setText(local);
        holder.textTeam.setText(visitante);
        if (icono != null) {
            // The crest URL is the base from ICON.getUrl followed by the icon path without its
            // first four characters, so a path shorter than four characters throws. Picasso shows
            // the mini crest while loading and on error.
            Picasso.with(mContext).load(ICON.getUrl(mContext, true) + icono.substring(4)).fit().centerCrop().placeholder(R.drawable.mini_escudo).error(R.drawable.mini_escudo).into(holder.iconoLocal);
        }else{
            holder.iconoLocal.setImageResource(R.drawable.mini_escudo);
        }
        holder.iconoVisitante.setVisibility(View.INVISIBLE);
    }

    /**
     * A name that is null, empty or equal to the rest label is shown as that label in brackets,
     * with a transparent crest. Otherwise the name is shown and its crest is loaded as in the
     * other overload, or set to the mini crest when no icon is set. This overload also restores
     * the visitor name view that the other one removes.
     */
    private void putTeams(PartidoDTO partido, ListViewHolder holder) {
        holder.nombreVisitante.setVisibility(View.VISIBLE);
        holder.textTeam.setVisibility(View.GONE);
        if (partido.getNombreEquipoLocal() == null || partido.getNombreEquipoLocal().equals(mContext.getString(R.string.team_rest)) || partido.getNombreEquipoLocal().equals("")) {
            holder.nombreLocal.setText("(" + mContext.getString(R.string.team_rest) + ")");
            holder.iconoLocal.setImageResource(android.R.color.transparent);
        } else {
            holder.nombreLocal.setText(partido.getNombreEquipoLocal());
            if (partido.getIconoEquipoLocal()!=null) {
                Picasso.with(mContext).load(ICON.getUrl(mContext, true) + partido.getIconoEquipoLocal().substring(4)).fit().centerCrop().placeholder(R.drawable.mini_escudo).error(R.drawable.mini_escudo).into(holder.iconoLocal);
            }
            else{
                holder.iconoLocal.setImageResource(R.drawable.mini_escudo);
            }
        }
        if (partido.getNombreEquipoVisitante() == null || partido.getNombreEquipoVisitante().equals(mContext.getString(R.string.team_rest)) || partido.getNombreEquipoVisitante().equals("")) {
            holder.nombreVisitante.setText("(" + mContext.getString(R.string.team_rest) + ")");
            holder.iconoVisitante.setImageResource(android.R.color.transparent);
            // Returns so the visitor crest stays transparent instead of being loaded.
            return;
        }
        holder.nombreVisitante.setText(partido.getNombreEquipoVisitante());
        if (partido.getIconoEquipoVisitante()!=null) {
            Picasso.with(mContext).load(ICON.getUrl(mContext, true) + partido.getIconoEquipoVisitante().substring(4)).fit().centerCrop().placeholder(R.drawable.mini_escudo).error(R.drawable.mini_escudo).into(holder.iconoVisitante);
        }else{
            holder.iconoVisitante.setImageResource(R.drawable.mini_escudo);
        }
    }

    /**
     * Fills the vote panel unless the match state equals the in-play value, in which case the
     * panel keeps the GONE set by getView. The spinner follows the position's flag, so a recycled
     * row shows the right one. Each button label gets its vote count in brackets when one is set,
     * so label L and count 3 give 'L (3)'.
     */
    private void putVote(final PartidoEquipoDTO dto, final ListViewHolder holder, final int position) {
        if (!dto.getEstado().equals(EstadoPartidoDTO.EN_JUEGO.getCampo())) {
            holder.relativeVote.setVisibility(View.VISIBLE);
            if (isProgressBarShownList.get(position)) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
            if (dto.getKarma() != null) {
                holder.karma.setVisibility(View.VISIBLE);
                holder.karma.setText(mContext.getString(R.string.karma) + " " + dto.getKarma());
            } else {
                holder.karma.setVisibility(View.GONE);
            }
            String votoPositivo = "";
            if (dto.getPositivo() != null && !dto.getPositivo().equals("")) {
                votoPositivo = " (" + dto.getPositivo() + ")";
            }
            holder.positiveKarma.setText(mContext.getString(R.string.is_ok_txt) + votoPositivo);
            // Listeners are set on every bind, so they capture this row's dto, holder and position
            // rather than those of the item the view showed before.
            holder.positiveKarma.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A stored session id equal to NO_SESSION opens the no-session dialog instead
                    // of voting; a missing key reads as an empty string.
                    if (prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION)) {
                        NoSessionDialog.create(activity);
                        return;
                    }
                    // A vote is sent only while the position's flag is false. The league type is
                    // MODESTO when getT is 'm' and BASE otherwise. The value '1' is passed for
                    // this button, together with this adapter and the position.
                    if (!isProgressBarShownList.get(position).booleanValue()) {
                        LigaDTO.TiposLigaConstantesDTO tipoLiga;
                        if (dto.getT().equals("m")) {
                            tipoLiga = LigaDTO.TiposLigaConstantesDTO.MODESTO;
                        } else {
                            tipoLiga = LigaDTO.TiposLigaConstantesDTO.BASE;
                        }
                        holder.progressBar.setVisibility(View.VISIBLE);
                        new VoteMatchAsyncTask(mContext, dto.getIdPartido(), "1", tipoLiga, adaptador, position).execute();
                    }
                }
            });
            String votoNegativo = "";
            if (dto.getNegativo() != null && !dto.getNegativo().equals("")) {
                votoNegativo = " (" + dto.getNegativo() + ")";
            }
            holder.negativeKarma.setText(mContext.getString(R.string.is_not_ok_txt) + votoNegativo);
            // Same session check, flag rule and league choice as the positive button; this one
            // sends '0'.
            holder.negativeKarma.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION)) {
                        NoSessionDialog.create(activity);
                        return;
                    }
                    if (!isProgressBarShownList.get(position).booleanValue()) {
                        LigaDTO.TiposLigaConstantesDTO tipoLiga;
                        if (dto.getT().equals("m")) {
                            tipoLiga = LigaDTO.TiposLigaConstantesDTO.MODESTO;
                        } else {
                            tipoLiga = LigaDTO.TiposLigaConstantesDTO.BASE;
                        }
                        holder.progressBar.setVisibility(View.VISIBLE);
                        new VoteMatchAsyncTask(mContext, dto.getIdPartido(), "0", tipoLiga, adaptador, position).execute();
                    }
                }
            });
        }
    }

    /**
     * Returns the live flag list rather than a copy, so a caller's changes are what putVote and
     * the click handlers read next time.
     */
    public ArrayList<Boolean> getIsProgressBarShownList() {
        return isProgressBarShownList;
    }

    /**
     * Binds one row. Each call either inflates a new row and builds its holder or reuses the
     * holder from the tag, then resets and refills the row for the item at position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        // Typefaces and icon tints are applied only here, at inflation, because they are the same
        // for every item.
        if (convertView == null) {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_teams_streak, parent, false);
            holder = new ListViewHolder();
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            holder.relativeVote = (RelativeLayout) convertView.findViewById(R.id.relativeVote);
            holder.linearButtonsFrame = (LinearLayout) convertView.findViewById(R.id.linearButtonsFrame);
            holder.relativeAplaz = (RelativeLayout) convertView.findViewById(R.id.relativeAplaz);
            holder.textAplaz = (TextView) convertView.findViewById(R.id.textAplaz);
            holder.textAplaz.setTypeface(TYPEFACE.ParagrNormal(mContext));
            holder.karma = (TextView) convertView.findViewById(R.id.karma);
            holder.karma.setTypeface(TYPEFACE.ParagrNormal(mContext));
            holder.karmaAplaz = (TextView) convertView.findViewById(R.id.karmaAplaz);
            holder.karmaAplaz.setTypeface(TYPEFACE.ParagrNormal(mContext));
            holder.positiveKarma = (FButton) convertView.findViewById(R.id.positiveKarma);
            holder.positiveKarma.setTypeface(TYPEFACE.ParagrNormal(mContext));
            holder.negativeKarma = (FButton) convertView.findViewById(R.id.negativeKarma);
            holder.negativeKarma.setTypeface(TYPEFACE.ParagrNormal(mContext));
            holder.linearResult = (LinearLayout) convertView.findViewById(R.id.linearResult);
            holder.linearResultMsg = (LinearLayout) convertView.findViewById(R.id.linearResultMsg);
            holder.imageMapStadium = (ImageView) convertView.findViewById(R.id.imageMapStadium);
            holder.imageAlternativLay = (RelativeLayout) convertView.findViewById(R.id.imageAlternativLay);
            holder.commentsmatch = (TextView) convertView.findViewById(R.id.commentsmatch);
            holder.commentsmatch.setTypeface(TYPEFACE.ParagrNormal(mContext));
            holder.photosmatch = (TextView) convertView.findViewById(R.id.photosmatch);
            holder.photosmatch.setTypeface(TYPEFACE.ParagrNormal(mContext));
            holder.month = (TextView) convertView.findViewById(R.id.month);
            holder.month.setTypeface(TYPEFACE.ParagrNormal(mContext));
            holder.golesLocal = (TextView) convertView.findViewById(R.id.goles_local);
            holder.golesLocal.setTypeface(TYPEFACE.TitleH1Slide(mContext));
            holder.golesVisitante = (TextView) convertView.findViewById(R.id.goles_visitante);
            holder.golesVisitante.setTypeface(TYPEFACE.TitleH1Slide(mContext));
            holder.textResult = (TextView) convertView.findViewById(R.id.textResult);
            holder.textResult.setTypeface(TYPEFACE.ParagrNormal(mContext));
            holder.nombreLocal = (TextView) convertView.findViewById(R.id.nombre_local);
            holder.nombreLocal.setTypeface(TYPEFACE.ParagrNormal(mContext));
            holder.nombreVisitante = (TextView) convertView.findViewById(R.id.nombre_visitante);
            holder.nombreVisitante.setTypeface(TYPEFACE.ParagrNormal(mContext));
            holder.textTeam = (TextView) convertView.findViewById(R.id.textTeam);
            holder.textTeam.setTypeface(TYPEFACE.ParagrNormal(mContext));
            holder.iconoLocal = (ImageView) convertView.findViewById(R.id.icono_local);
            holder.iconoVisitante = (ImageView) convertView.findViewById(R.id.icono_visitante);
            holder.textResultFrame = (TextView) convertView.findViewById(R.id.textResultFrame);
            holder.textResultFrame.setTypeface(TYPEFACE.TitleH1Slide(mContext));
            holder.linearResultAlt = (LinearLayout) convertView.findViewById(R.id.linearResultAlt);
            holder.result1Alt = (TextView) convertView.findViewById(R.id.goles_local_alt);
            holder.result1Alt.setTypeface(TYPEFACE.ParagrNormal(mContext));
            holder.result2Alt = (TextView) convertView.findViewById(R.id.goles_visitante_alt);
            holder.result2Alt.setTypeface(TYPEFACE.ParagrNormal(mContext));
            holder.headerDateText = (TextView) convertView.findViewById(R.id.textHeader);
            holder.headerDateText.setTypeface(TYPEFACE.TitleH1Slide(mContext));
            holder.headerMatch = (LinearLayout) convertView.findViewById(R.id.headerMatch);
            // Tints the first compound drawable of the comment and photo counters, the one on the
            // left.
            COLOREAR.myColorTint(holder.commentsmatch.getCompoundDrawables()[0], mContext, R.color.azul_slide_submarino);
            COLOREAR.myColorTint(holder.photosmatch.getCompoundDrawables()[0], mContext, R.color.azul_slide_submarino);
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }
        // A null item leaves the row exactly as it was recycled.
        PartidoEquipoDTO item = adaptador.getItem(position);
        if (item != null) {
            // Resets every view that some state branch changes, so a recycled row keeps nothing
            // from its previous item. Extra panels are hidden, blinking scores stopped, texts
            // cleared, buttons and karma shown, the frame text made plain and the header hidden.
            holder.imageAlternativLay.setVisibility(View.GONE);
            holder.relativeVote.setVisibility(View.GONE);
            holder.linearResultAlt.setVisibility(View.GONE);
            holder.relativeAplaz.setVisibility(View.GONE);
            holder.result1Alt.setVisibility(View.GONE);
            holder.result2Alt.setVisibility(View.GONE);
            holder.golesLocal.clearAnimation();
            holder.golesVisitante.clearAnimation();
            holder.iconoVisitante.setVisibility(View.VISIBLE);
            holder.month.setText("");
            holder.golesLocal.setText("");
            holder.golesVisitante.setText("");
            holder.linearButtonsFrame.setVisibility(View.VISIBLE);
            holder.karma.setVisibility(View.VISIBLE);
            putFrameText(holder.textResultFrame, R.string.textResultFrameDoYouKnow, Boolean.valueOf(false));
            holder.headerMatch.setVisibility(View.GONE);
            putHeaderDate(item, holder);
            // Each state picks its own set of helpers; a state value not listed gets only the
            // reset and the round header.
            switch (item.getEstado()) {
                case 0:
                    putMatch(item, holder);
                    putDateValues(position, item, holder);
                    putNoGoals(item, holder);
                    // A team id of '0' on either side is treated as the rest placeholder. The
                    // other team is shown alone through the four-argument putTeams, and the row
                    // returns before the finished check.
                    if (item.getIdEquipoLocal().equals("0") || item.getIdEquipoVisitante().equals("0")) {
                        String nombre = "";
                        String icono = "";
                        String nFalso = "";
                        if (item.getIdEquipoVisitante().equals("0")) {
                            nombre = item.getNombreEquipoLocal();
                            icono = item.getIconoEquipoLocal();
                            nFalso = "(" + mContext.getString(R.string.team_rest) + ")";
                        } else {
                            nombre = item.getNombreEquipoVisitante();
                            icono = item.getIconoEquipoVisitante();
                            nFalso = "(" + mContext.getString(R.string.team_rest) + ")";
                        }
                        putTeams(holder, nombre, nFalso, icono);
                        return convertView;
                    }
                    // A finished match in this state shows the vote panel with only its blinking
                    // frame text; buttons and karma are hidden and putVote is not called.
                    if (item.getTerminado()) {
                        holder.relativeVote.setVisibility(View.VISIBLE);
                        holder.karma.setVisibility(View.GONE);
                        holder.linearButtonsFrame.setVisibility(View.GONE);
                        putFrameText(holder.textResultFrame, R.string.textResultFrameDoYouKnow, Boolean.valueOf(true));
                    } else {
                        holder.relativeVote.setVisibility(View.GONE);
                        holder.linearButtonsFrame.setVisibility(View.VISIBLE);
                        holder.karma.setVisibility(View.VISIBLE);
                    }
                    putTeams(item, holder);
                    return convertView;
                // Score without blinking, and no vote panel.
                case 1:
                    putMatch(item, holder);
                    putDateValues(position, item, holder);
                    putGoals(item, holder, false);
                    putTeams(item, holder);
                    break;
                // Blinking score, the vote panel and the first frame text.
                case 2:
                    putMatch(item, holder);
                    putDateValues(position, item, holder);
                    putGoals(item, holder, true);
                    putTeams(item, holder);
                    putVote(item, holder, position);
                    putFrameText(holder.textResultFrame, R.string.textResultFrame);
                    break;
                // Postponed message instead of the score, and the postponed panel with vuelta
                // false.
                case 3:
                    putMatch(item, holder);
                    putDateValues(position, item, holder);
                    putAplzGoals(holder);
                    putTeams(item, holder);
                    putAplzRelative(holder, item, Boolean.valueOf(false));
                    break;
                // Still score, a blinking second score pair, the vote panel and the second frame
                // text.
                case 4:
                    putMatch(item, holder);
                    putDateValues(position, item, holder);
                    putGoals(item, holder, false);
                    putTeams(item, holder);
                    putAltValues(item, holder);
                    putVote(item, holder, position);
                    putFrameText(holder.textResultFrame, R.string.textResultFrame2);
                    break;
                // Still score, with the postponed panel using the vuelta heading.
                case 5:
                    putMatch(item, holder);
                    putDateValues(position, item, holder);
                    putGoals(item, holder, false);
                    putTeams(item, holder);
                    putAplzRelative(holder, item, Boolean.valueOf(true));
                    break;
            }
        }
        return convertView;
    }
}
