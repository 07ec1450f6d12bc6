/*
 * Binds a team's list of matches to the rows of a sticky-header list, grouping rows under date
 * headers and drawing each row according to the match state. The constructor copies the incoming
 * list into the partidos array, which getCount, getItem, getHeaderId and getHeaderView all read,
 * and sizes isProgressBarShownList to match it. getView inflates or recycles a row, resets every
 * optional section, then switches on getEstado and calls the put* helpers in a fixed order, where
 * later helpers overwrite fields that earlier ones set. Vote buttons launch VoteMatchAsyncTask
 * with this adapter and the row position, gated by the session id in shared preferences and by the
 * per-position progress flag.
 */
package com.pelrator.mobile.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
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
import com.pelrator.mobile.asynctask.partido.VoteMatchAsyncTask;
import com.pelrator.mobile.fragments.MatchUpdateResultFragment;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.global.GlobalValues.COLOREAR;
import com.pelrator.mobile.global.GlobalValues.TYPEFACE;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.model.liga.PartidoDTO.EstadoPartidoDTO;
import com.pelrator.mobile.utils.FButton;
import com.pelrator.mobile.utils.NoSessionDialog;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Acts both as the row adapter and as the StickyListHeadersAdapter, so rows whose getHeaderId
 * values are equal and adjacent share one date header drawn by getHeaderView.
 */
public class MatchUpdateResultAdapter extends ArrayAdapter<PartidoEquipoDTO> implements StickyListHeadersAdapter {
    Context mContext;
    /**
     * Owning fragment; its activity supplies the context and is the host for the no-session dialog
     * shown from the vote buttons.
     */
    MatchUpdateResultFragment fragment;
    /**
     * Self reference so the anonymous click listeners and getView can reach the adapter instance,
     * which is handed to VoteMatchAsyncTask together with the row position.
     */
    MatchUpdateResultAdapter adaptador;
    /**
     * One flag per position that marks a vote request as in flight: putVote shows the row's
     * progress bar while it is true, and both vote buttons ignore clicks. The click handlers here
     * only show the bar and never set the flag themselves.
     */
    ArrayList<Boolean> isProgressBarShownList = new ArrayList<Boolean>();
    private LayoutInflater inflater;
    /**
     * Private preferences file "pelrator", read on every vote click for the stored session id.
     */
    SharedPreferences prefs;
    /**
     * Backing data for count, items and headers, read instead of the list handed to the
     * superclass, so setPartidos changes what the list shows.
     */
    private PartidoEquipoDTO[] partidos;

    public MatchUpdateResultAdapter(MatchUpdateResultFragment fragment, int layoutResourceId, List<PartidoEquipoDTO> _playingXI) {
        // The superclass gets its own copy of the list, so later changes to the caller's list
        // reach neither it nor partidos.
        super(fragment.getActivity(), layoutResourceId, new ArrayList(_playingXI));
        this.mContext = fragment.getActivity();
        this.fragment = fragment;
        this.adaptador = this;
        this.inflater = LayoutInflater.from(fragment.getActivity());
        prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
        // Sized once here; setPartidos never resizes it, and putVote indexes it by position, so a
        // replacement array is expected to have no more entries than the original list.
        for (int i = 0; i < _playingXI.size(); i++) {
            isProgressBarShownList.add(false);
        }

        if (_playingXI != null) {
            // Copies the list into a typed array of the same size; an empty list gives an empty
            // array and getCount returns 0.
            partidos = new PartidoEquipoDTO[_playingXI.size()];
            partidos = _playingXI.toArray(partidos);
        } else {
            partidos = new PartidoEquipoDTO[0];
        }
    }

    /**
     * Turns the row's date string into a header id, so rows on the same calendar day share a
     * header.
     */
    @SuppressLint("SimpleDateFormat")
    private Long createIndex(int position) {
        Long longDate = new Long(0);

        String stringDate = partidos[position].getFecha();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            longDate = sdf.parse(stringDate).getTime();
        } catch (Exception e) {
            longDate = new Long(0);
        }

        return longDate;
    }

    /**
     * Maps a missing hour or the placeholder "-" to an empty string so the row shows nothing
     * instead of a dash.
     */
    private String getHour(String _hour) {
        if (_hour == null || _hour.equals("-")) {
            return "";
        }
        return _hour;
    }

    /**
     * Shows the alternative score pair and makes both numbers blink: alpha goes 0 to 1 over 600 ms
     * after a 20 ms offset, then reverses, forever. A null alternative score is shown as "0".
     * getView hides these views again at the start of the next bind.
     */
    private void putAltValues(PartidoEquipoDTO partido, ListViewHolder viewHolder) {
        viewHolder.imageAlternativLay.setVisibility(View.VISIBLE);
        viewHolder.result1Alt.setVisibility(View.VISIBLE);
        viewHolder.result2Alt.setVisibility(View.VISIBLE);
        viewHolder.linearResultAlt.setVisibility(View.VISIBLE);
        if (partido.getGolesLocalAlt() != null) {
            viewHolder.result1Alt.setText(String.valueOf(partido.getGolesLocalAlt()));
        } else {
            viewHolder.result1Alt.setText("0");
        }
        if (partido.getGolesVisitanteAlt() != null) {
            viewHolder.result2Alt.setText(String.valueOf(partido.getGolesVisitanteAlt()));
        } else {
            viewHolder.result2Alt.setText("0");
        }
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(600); //You can manage the time of the blink with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(AlphaAnimation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        viewHolder.result1Alt.startAnimation(anim);
        viewHolder.result2Alt.startAnimation(anim);
    }

    /**
     * Swaps the score row for the message row and writes the postponed text; the background colour
     * set on the hidden score row only shows once a later bind makes it visible again without
     * setting a colour.
     */
    private void putAplzGoals(ListViewHolder viewHolder) {
        viewHolder.linearResultMsg.setVisibility(View.VISIBLE);
        viewHolder.linearResult.setVisibility(View.GONE);
        viewHolder.textResult.setText(mContext.getString(R.string.match_aplazado));
        viewHolder.golesVisitante.setText("");
        viewHolder.linearResult.setBackgroundColor(mContext.getResources().getColor(R.color.result_no_game));
    }

    /**
     * Shows the postponed panel; withDate picks between the two postponed strings. A non-null
     * reason is appended on its own line, and the karma line appears only when getKarma is
     * non-null.
     */
    private void putAplzRelative(ListViewHolder viewHolder, PartidoEquipoDTO partido, Boolean withDate) {
        viewHolder.relativeAplaz.setVisibility(View.VISIBLE);

        String text;

        if (withDate) {
            text = mContext.getString(R.string.match_aplazado_con_fecha);
        } else {
            text = mContext.getString(R.string.match_aplazado_sin_fecha);
        }

        if (partido.getMotivoAplazado() != null) {
            text = text + "\n" + partido.getMotivoAplazado();
        }
        viewHolder.textAplaz.setText(text);

        if (partido.getKarma() != null) {
            viewHolder.karmaAplaz.setVisibility(View.VISIBLE);
            viewHolder.karmaAplaz.setText(mContext.getString(R.string.karma) + " " + partido.getKarma());
        } else {
            viewHolder.karmaAplaz.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the comment and media counters only when they are non-null and non-zero, e.g. 0
     * comments hides the label. The month field gets the hour only when getHoraDeterminada is 1,
     * otherwise it is cleared. Helpers called after this one may overwrite month.
     */
    private void putDateValues(int position, PartidoEquipoDTO partido, ListViewHolder viewHolder) {
        if (partido.getNumeroComentarios() != null && partido.getNumeroComentarios() != 0) {
            viewHolder.commentsmatch.setText(String.valueOf(partido.getNumeroComentarios()));
            viewHolder.commentsmatch.setVisibility(View.VISIBLE);
        } else {
            viewHolder.commentsmatch.setVisibility(View.GONE);
        }
        if (partido.getNumeroMedias() != null && partido.getNumeroMedias() != 0) {
            viewHolder.photosmatch.setText(String.valueOf(partido.getNumeroMedias()));
            viewHolder.photosmatch.setVisibility(View.VISIBLE);
        } else {
            viewHolder.photosmatch.setVisibility(View.GONE);
        }
        if (partido.getHoraDeterminada() == 1) {
            viewHolder.month.setText(getHour(partido.getHora()));
        } else {
            viewHolder.month.setText("");
        }
    }

    /**
     * Sets only the text, leaving colour, size and animation as the last three-argument call left
     * them; getView always makes that call with false first, so this keeps the white, static
     * style.
     */
    private void putFrameText(TextView view, Integer idString) {
        view.setText(mContext.getResources().getString(idString));
    }

    /**
     * With animate true the label blinks in the alert colour; with false any running animation is
     * cleared and the text goes back to white. Both branches set the same pixel size from
     * R.dimen.textskin.
     */
    private void putFrameText(TextView view, Integer idString, Boolean animate) {
        view.setText(mContext.getResources().getString(idString));
        if (animate) {
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(600); //You can manage the time of the blink with this parameter
            anim.setStartOffset(20);
            anim.setRepeatMode(AlphaAnimation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            view.startAnimation(anim);
            view.setTextColor(mContext.getResources().getColor(R.color.paragraphalert));
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.textskin));
        } else {
            view.clearAnimation();
            view.setTextColor(mContext.getResources().getColor(R.color.white));
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.textskin));
        }
    }

    /**
     * Shows the score row, writing "0" for a null goal count. The background is chosen only when
     * both counts are present: 1-3 gives result_lose, 3-1 result_win, 2-2 result_draw, and month
     * becomes " - ". If either is null, month becomes " " and the background result_no_game. Since
     * this runs after putDateValues, it replaces the hour that helper wrote. isLive makes both
     * scores blink with the same animation used for the alternative score.
     */
    private void putGoals(PartidoEquipoDTO partido, ListViewHolder viewHolder, Boolean isLive) {
        viewHolder.linearResultMsg.setVisibility(View.GONE);
        viewHolder.linearResult.setVisibility(View.VISIBLE);
        if (partido.getGolesLocal() != null) {
            viewHolder.golesLocal.setText(String.valueOf(partido.getGolesLocal()));
        } else {
            viewHolder.golesLocal.setText("0");
        }
        if (partido.getGolesVisitante() != null) {
            viewHolder.golesVisitante.setText(String.valueOf(partido.getGolesVisitante()));
        } else {
            viewHolder.golesVisitante.setText("0");
        }
        if (partido.getGolesLocal() != null && partido.getGolesVisitante() != null) {
            viewHolder.month.setText(" - ");
            if (partido.getGolesLocal() < partido.getGolesVisitante()) {
                viewHolder.linearResult.setBackgroundColor(mContext.getResources().getColor(R.color.result_lose));
            } else if (partido.getGolesLocal() > partido.getGolesVisitante()) {
                viewHolder.linearResult.setBackgroundColor(mContext.getResources().getColor(R.color.result_win));
            } else {
                viewHolder.linearResult.setBackgroundColor(mContext.getResources().getColor(R.color.result_draw));
            }
        } else {
            viewHolder.month.setText(" ");
            viewHolder.linearResult.setBackgroundColor(mContext.getResources().getColor(R.color.result_no_game));
        }
        if (isLive) {
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(600); //You can manage the time of the blink with this parameter
            anim.setStartOffset(20);
            anim.setRepeatMode(AlphaAnimation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            viewHolder.golesLocal.startAnimation(anim);
            viewHolder.golesVisitante.startAnimation(anim);
        }
    }

    /**
     * The stadium map icon and its container appear only when the home ground name is non-null and
     * non-empty; the icon is tinted with the links colour and its click listener does nothing.
     */
    private void putMatch(PartidoEquipoDTO partido, ListViewHolder viewHolder) {
        if (partido.getNombreCampoLocal() != null && !partido.getNombreCampoLocal().equals("")) {
            viewHolder.imageAlternativLay.setVisibility(View.VISIBLE);
            viewHolder.imageMapStadium.setImageDrawable(COLOREAR.myColorTint(R.drawable.btn_map_stadium, mContext,
                    R.color.paragraphlinks));
            viewHolder.imageMapStadium.setVisibility(View.VISIBLE);
            viewHolder.imageMapStadium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            viewHolder.imageAlternativLay.setVisibility(View.GONE);
            viewHolder.imageMapStadium.setVisibility(View.GONE);
        }
    }

    /**
     * Score row without goals: month shows the hour when getHoraDeterminada is 1, otherwise " - ",
     * over a result_no_game background.
     */
    private void putNoGoals(PartidoEquipoDTO partido, ListViewHolder viewHolder) {

        viewHolder.linearResultMsg.setVisibility(View.GONE);
        viewHolder.linearResult.setVisibility(View.VISIBLE);
        if (partido.getHoraDeterminada() == 1) {
            viewHolder.month.setText(getHour(partido.getHora()));
        } else {
            viewHolder.month.setText(" - ");
        }
        viewHolder.linearResult.setBackgroundColor(mContext.getResources().getColor(R.color.result_no_game));
    }

    /**
     * Single-team layout used when one side has no team id: the visitor name is hidden and
     * textTeam holds the label. The visitor icon is made INVISIBLE rather than GONE, so it keeps
     * its space; getView restores it to VISIBLE on the next bind.
     */
    private void putTeams(ListViewHolder viewHolder, String nombreLocal, String textTeam, String iconoLocal) {
        viewHolder.nombreVisitante.setVisibility(View.GONE);
        viewHolder.textTeam.setVisibility(View.VISIBLE);
        viewHolder.nombreLocal.setText(nombreLocal);
        viewHolder.textTeam.setText(textTeam);
        if (iconoLocal != null) {
            // The icon URL is the base from GlobalValues.ICON.getUrl followed by the stored icon
            // path minus its first four characters. Picasso fits and crops it into the view and
            // shows the default icon while loading and on error.
            Picasso.with(mContext)
                    .load(GlobalValues.ICON.getUrl(mContext, false) + iconoLocal.substring(4))
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.icon)
                    .error(R.drawable.icon)
                    .into(viewHolder.iconoLocal);
        } else {
            viewHolder.iconoLocal.setImageResource(R.drawable.icon);
        }
        viewHolder.iconoVisitante.setVisibility(View.INVISIBLE);
    }

    /**
     * Two-team layout. A name counts as known when it is non-null, non-empty and not equal to the
     * localized "unidentified team" string. A known team gets its name and icon, falling back to
     * the default icon when the icon is null. An unknown one shows that string in parentheses with
     * a transparent image.
     */
    private void putTeams(PartidoEquipoDTO partido, ListViewHolder viewHolder) {
        viewHolder.nombreVisitante.setVisibility(View.VISIBLE);
        viewHolder.textTeam.setVisibility(View.GONE);
        if ((partido.getNombreEquipoLocal() != null) && !partido.getNombreEquipoLocal().equals(mContext.getString(R.string.equipo_no_identificado)) && !partido.getNombreEquipoLocal().equals("")) {
            viewHolder.nombreLocal.setText(partido.getNombreEquipoLocal());
            if (partido.getIconoEquipoLocal() != null) {
                Picasso.with(mContext)
                        .load(GlobalValues.ICON.getUrl(mContext, false) + partido.getIconoEquipoLocal().substring(4))
                        .fit()
                        .centerCrop()
                        .placeholder(R.drawable.icon)
                        .error(R.drawable.icon)
                        .into(viewHolder.iconoLocal);
            } else {
                viewHolder.iconoLocal.setImageResource(R.drawable.icon);
            }
        } else {
            viewHolder.nombreLocal.setText("(" + mContext.getString(R.string.equipo_no_identificado) + ")");
            viewHolder.iconoLocal.setImageResource(android.R.color.transparent);
        }
        if ((partido.getNombreEquipoVisitante() != null) && !partido.getNombreEquipoVisitante().equals(mContext.getString(R.string.equipo_no_identificado)) && !partido.getNombreEquipoVisitante().equals("")) {
            viewHolder.nombreVisitante.setText(partido.getNombreEquipoVisitante());
            if (partido.getIconoEquipoVisitante() != null) {
                Picasso.with(mContext)
                        .load(GlobalValues.ICON.getUrl(mContext, false) + partido.getIconoEquipoVisitante().substring(4))
                        .fit()
                        .centerCrop()
                        .placeholder(R.drawable.icon)
                        .error(R.drawable.icon)
                        .into(viewHolder.iconoVisitante);
            } else {
                viewHolder.iconoVisitante.setImageResource(R.drawable.icon);
            }
        } else {
            viewHolder.nombreVisitante.setText("(" + mContext.getString(R.string.equipo_no_identificado) + ")");
            viewHolder.iconoVisitante.setImageResource(android.R.color.transparent);
        }

    }

    /**
     * Builds the vote panel for any state except the in-play one, comparing getEstado with
     * EstadoPartidoDTO.EN_JUEGO.getCampo(). New listeners are attached on every bind, so a
     * recycled row always votes for the match and position it currently shows.
     */
    private void putVote(PartidoEquipoDTO partido, ListViewHolder viewHolder, int position) {
        if (!partido.getEstado().equals(EstadoPartidoDTO.EN_JUEGO.getCampo())) {
            viewHolder.relativeVote.setVisibility(View.VISIBLE);
            // Restores the progress bar from the per-position flag, because a recycled view may
            // still show the bar from another row.
            if (isProgressBarShownList.get(position)) {
                viewHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                viewHolder.progressBar.setVisibility(View.GONE);
            }
            if (partido.getKarma() != null) {
                viewHolder.karma.setVisibility(View.VISIBLE);
                viewHolder.karma.setText(mContext.getString(R.string.karma) + " " + partido.getKarma());
            } else {
                viewHolder.karma.setVisibility(View.GONE);
            }
            // Appends the positive count in parentheses only when it is non-null and non-empty,
            // e.g. " (12)"; the negative label below follows the same rule.
            String posText = "";
            if (partido.getPositivo() != null && !partido.getPositivo().equals("")) {
                posText = " (" + partido.getPositivo() + ")";
            }
            viewHolder.positiveKarma.setText(mContext.getString(R.string.resultado_correcto) + posText);
            viewHolder.positiveKarma.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A stored session id equal to GlobalValues.NO_SESSION opens the no-session
                    // dialog and sends nothing. A missing key is read as an empty string.
                    if (prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION)) {
                        //Session no activa o expirada
                        NoSessionDialog.create(fragment.getActivity());
                    } else {
                        // Skips the request while the flag says a vote for this position is
                        // already pending, so repeated taps don't start a second task.
                        if (!isProgressBarShownList.get(position)) {
                            TiposLigaConstantesDTO sport = null;
                            // A type code of "m" selects the MODESTO league type and anything else
                            // selects BASE; this value travels with the vote request.
                            if (partido.getT().equals("m")) {
                                sport = TiposLigaConstantesDTO.MODESTO;
                            } else {
                                sport = TiposLigaConstantesDTO.BASE;
                            }

                            viewHolder.progressBar.setVisibility(View.VISIBLE);
                            // "1" marks a positive vote; the task gets this adapter and position,
                            // so it can reach the row's flag and data.
                            new VoteMatchAsyncTask(mContext, partido.getIdPartido(), "1", sport, adaptador, position).execute();
                        }
                    }
                }
            });
            String negText = "";
            if (partido.getNegativo() != null && !partido.getNegativo().equals("")) {
                negText = " (" + partido.getNegativo() + ")";
            }
            viewHolder.negativeKarma.setText(mContext.getString(R.string.resultado_assado) + negText);
            viewHolder.negativeKarma.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION)) {
                        //Session no activa o expirada
                        NoSessionDialog.create(fragment.getActivity());
                    } else {
                        // Same guard and league-type choice as the positive button; only the vote
                        // value "0" differs.
                        if (!isProgressBarShownList.get(position)) {
                            TiposLigaConstantesDTO sport = null;
                            if (partido.getT().equals("m")) {
                                sport = TiposLigaConstantesDTO.MODESTO;
                            } else {
                                sport = TiposLigaConstantesDTO.BASE;
                            }

                            viewHolder.progressBar.setVisibility(View.VISIBLE);
                            new VoteMatchAsyncTask(mContext, partido.getIdPartido(), "0", sport, adaptador, position).execute();
                        }
                    }
                }
            });
        }

    }

    /**
     * Counts the partidos array rather than the superclass list, so it follows setPartidos.
     */
    @Override
    public int getCount() {
        return partidos.length;
    }

    @Override
    public long getHeaderId(int position) {
        return createIndex(position);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        String _text = " ";
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.x_header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.headerText);
            holder.text.setTypeface(TYPEFACE.TitleH1Slide(mContext));
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The full date text is used only when the entry and its short date are both non-null;
        // otherwise the header shows a single space.
        if (partidos[position] != null && partidos[position].getFecha() != null) {
            _text = partidos[position].getFechaCompleta();
        }
        holder.text.setText(_text);

        return convertView;
    }

    /**
     * Exposes the live flag list itself, not a copy, so changes made by callers affect how putVote
     * and the click guards behave.
     */
    public ArrayList<Boolean> getIsProgressBarShownList() {
        return isProgressBarShownList;
    }

    @Override
    public PartidoEquipoDTO getItem(int position) {
        return partidos[position];
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public PartidoEquipoDTO[] getPartidos() {
        return partidos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.x_match, parent, false);

            viewHolder = new ListViewHolder();
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBarVote);
            viewHolder.relativeVote = (RelativeLayout) convertView.findViewById(R.id.relativevote);
            viewHolder.linearButtonsFrame = (LinearLayout) convertView.findViewById(R.id.linearBotonesFranja);
            viewHolder.relativeAplaz = (RelativeLayout) convertView.findViewById(R.id.relativeAplaz);
            viewHolder.textAplaz = (TextView) convertView.findViewById(R.id.textAplaz);
            viewHolder.textAplaz.setTypeface(TYPEFACE.ParagrNormal(mContext));
            viewHolder.karma = (TextView) convertView.findViewById(R.id.karma);
            viewHolder.karma.setTypeface(TYPEFACE.ParagrNormal(mContext));
            viewHolder.karmaAplaz = (TextView) convertView.findViewById(R.id.karmaAplaz);
            viewHolder.karmaAplaz.setTypeface(TYPEFACE.ParagrNormal(mContext));
            viewHolder.positiveKarma = (FButton) convertView.findViewById(R.id.insertPositive);
            viewHolder.positiveKarma.setTypeface(TYPEFACE.ParagrNormal(mContext));
            viewHolder.negativeKarma = (FButton) convertView.findViewById(R.id.insertNegative);
            viewHolder.negativeKarma.setTypeface(TYPEFACE.ParagrNormal(mContext));
            viewHolder.linearResult = (LinearLayout) convertView.findViewById(R.id.linearResultado);
            viewHolder.linearResultMsg = (LinearLayout) convertView.findViewById(R.id.linearResultadoMsg);
            viewHolder.imageMapStadium = (ImageView) convertView.findViewById(R.id.buttonMapStadium);
            viewHolder.imageAlternativLay = (RelativeLayout) convertView.findViewById(R.id.imagealternativLayout);
            viewHolder.commentsmatch = (TextView) convertView.findViewById(R.id.commentsmatch);
            viewHolder.commentsmatch.setTypeface(TYPEFACE.ParagrNormal(mContext));
            viewHolder.photosmatch = (TextView) convertView.findViewById(R.id.photosmatch);
            viewHolder.photosmatch.setTypeface(TYPEFACE.ParagrNormal(mContext));
            viewHolder.month = (TextView) convertView.findViewById(R.id.month);
            viewHolder.month.setTypeface(TYPEFACE.ParagrNormal(mContext));
            viewHolder.golesLocal = (TextView) convertView.findViewById(R.id.golesLocal);
            viewHolder.golesLocal.setTypeface(TYPEFACE.TitleH1Slide(mContext));
            viewHolder.golesVisitante = (TextView) convertView.findViewById(R.id.golesVisitante);
            viewHolder.golesVisitante.setTypeface(TYPEFACE.TitleH1Slide(mContext));
            viewHolder.textResult = (TextView) convertView.findViewById(R.id.textResultado);
            viewHolder.textResult.setTypeface(TYPEFACE.ParagrNormal(mContext));
            viewHolder.nombreLocal = (TextView) convertView.findViewById(R.id.nombreLocal);
            viewHolder.nombreLocal.setTypeface(TYPEFACE.ParagrNormal(mContext));
            viewHolder.nombreVisitante = (TextView) convertView.findViewById(R.id.nombreVisitante);
            viewHolder.nombreVisitante.setTypeface(TYPEFACE.ParagrNormal(mContext));
            viewHolder.textTeam = (TextView) convertView.findViewById(R.id.textTeam);
            viewHolder.textTeam.setTypeface(TYPEFACE.ParagrNormal(mContext));
            viewHolder.iconoLocal = (ImageView) convertView.findViewById(R.id.iconoLocal);
            viewHolder.iconoVisitante = (ImageView) convertView.findViewById(R.id.iconoVisitante);
            viewHolder.textResultFrame = (TextView) convertView.findViewById(R.id.textResultadofranja);
            viewHolder.textResultFrame.setTypeface(TYPEFACE.TitleH1Slide(mContext));
            viewHolder.linearResultAlt = (LinearLayout) convertView.findViewById(R.id.linearResultadoAlt);
            viewHolder.result1Alt = (TextView) convertView.findViewById(R.id.resultAlt1);
            viewHolder.result1Alt.setTypeface(TYPEFACE.ParagrNormal(mContext));
            viewHolder.result2Alt = (TextView) convertView.findViewById(R.id.resultAlt2);
            viewHolder.result2Alt.setTypeface(TYPEFACE.ParagrNormal(mContext));

            // Passes the left compound drawable of each counter label to COLOREAR.myColorTint with
            // the normal paragraph colour, once per inflated row.
            COLOREAR.myColorTint(((TextView) viewHolder.commentsmatch).getCompoundDrawables()[0], mContext,
                    R.color.paragraphnormal);
            COLOREAR.myColorTint(((TextView) viewHolder.photosmatch).getCompoundDrawables()[0], mContext,
                    R.color.paragraphnormal);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) convertView.getTag();
        }
        PartidoEquipoDTO partido = adaptador.getItem(position);// recogemos el
        // elemento a
        // usar
        if (partido != null) {
            // Resets everything a previous bind may have changed, because a recycled view carries
            // the visibility, text and animations of another match; the put* helpers then only
            // switch on what the current state needs.
            viewHolder.imageAlternativLay.setVisibility(View.GONE);
            viewHolder.relativeVote.setVisibility(View.GONE);
            viewHolder.linearResultAlt.setVisibility(View.GONE);
            viewHolder.relativeAplaz.setVisibility(View.GONE);
            viewHolder.result1Alt.setVisibility(View.GONE);
            viewHolder.result2Alt.setVisibility(View.GONE);
            viewHolder.golesLocal.clearAnimation();
            viewHolder.golesVisitante.clearAnimation();
            // Undoes the INVISIBLE set by the single-team putTeams.
            viewHolder.iconoVisitante.setVisibility(View.VISIBLE);
            viewHolder.month.setText("");
            viewHolder.golesLocal.setText("");
            viewHolder.golesVisitante.setText("");

            viewHolder.linearButtonsFrame.setVisibility(View.VISIBLE);
            viewHolder.karma.setVisibility(View.VISIBLE);
            // Resets the frame label to static white text; cases that call the two-argument
            // putFrameText keep this style.
            putFrameText(viewHolder.textResultFrame, R.string.match_not_started, false);

            // States not listed here keep only the reset values above: empty scores, hidden
            // sections and the "not started" frame text.
            switch (partido.getEstado()) {
                case 0:
                    //FINISH NO RESULT
                    putMatch(partido, viewHolder);
                    putDateValues(position, partido, viewHolder);
                    putNoGoals(partido, viewHolder);
                    // When either team id is "0", the row switches to the single-team layout. A
                    // visitor id of "0" shows the home team's name and icon, otherwise the
                    // visitor's; the label is always the parenthesized "unidentified team" text.
                    if (partido.getIdEquipoLocal().equals("0") || partido.getIdEquipoVisitante().equals("0")) {
                        String name = "";
                        String icon = "";
                        String typeVote = "";
                        if (partido.getIdEquipoVisitante().equals("0")) {
                            name = partido.getNombreEquipoLocal();
                            icon = partido.getIconoEquipoLocal();
                            typeVote = "(" + mContext.getString(R.string.equipo_no_identificado) + ")";
                        } else {
                            name = partido.getNombreEquipoVisitante();
                            icon = partido.getIconoEquipoVisitante();
                            typeVote = "(" + mContext.getString(R.string.equipo_no_identificado) + ")";
                        }
                        putTeams(viewHolder, name, typeVote, icon);
                    } else {
                        // A finished match with both teams known shows the vote area but hides its
                        // karma and buttons, and makes the frame text blink in the alert colour.
                        if (partido.getTerminado()) {
                            viewHolder.relativeVote.setVisibility(View.VISIBLE);
                            viewHolder.karma.setVisibility(View.GONE);
                            viewHolder.linearButtonsFrame.setVisibility(View.GONE);
                            putFrameText(viewHolder.textResultFrame, R.string.match_not_started, true);
                        } else {
                            viewHolder.relativeVote.setVisibility(View.GONE);
                            viewHolder.linearButtonsFrame.setVisibility(View.VISIBLE);
                            viewHolder.karma.setVisibility(View.VISIBLE);
                        }
                        putTeams(partido, viewHolder);
                    }
                    break;
                case 1:
                    //SCHEDULED
                    putMatch(partido, viewHolder);
                    putDateValues(position, partido, viewHolder);
                    // Scheduled matches show the score without blinking and get no vote panel.
                    putGoals(partido, viewHolder, false);
                    putTeams(partido, viewHolder);
                    break;
                case 2:
                    //FINISH WITH RESULT
                    putMatch(partido, viewHolder);
                    putDateValues(position, partido, viewHolder);
                    // Finished with a result: the score blinks and the vote panel is built; the
                    // frame text keeps the reset style.
                    putGoals(partido, viewHolder, true);
                    putTeams(partido, viewHolder);
                    putVote(partido, viewHolder, position);
                    putFrameText(viewHolder.textResultFrame, R.string.match_finished);
                    break;
                case 3:
                    //APLAZADO NO FECHA
                    putMatch(partido, viewHolder);
                    putDateValues(position, partido, viewHolder);
                    // Postponed without a date shows the postponed message in place of the score.
                    putAplzGoals(viewHolder);
                    putTeams(partido, viewHolder);
                    putAplzRelative(viewHolder, partido, false);
                    break;
                case 4:
                    //AWARDED
                    putMatch(partido, viewHolder);
                    putDateValues(position, partido, viewHolder);
                    putGoals(partido, viewHolder, false);
                    putTeams(partido, viewHolder);
                    // Awarded matches show the regular score plus the blinking alternative score,
                    // then the vote panel.
                    putAltValues(partido, viewHolder);
                    putVote(partido, viewHolder, position);
                    putFrameText(viewHolder.textResultFrame, R.string.match_awarded);
                    break;
                case 5:
                    //APLAZADO CON FECHA
                    putMatch(partido, viewHolder);
                    putDateValues(position, partido, viewHolder);
                    // Postponed with a date still shows the score row, alongside the postponed
                    // panel.
                    putGoals(partido, viewHolder, false);
                    putTeams(partido, viewHolder);
                    putAplzRelative(viewHolder, partido, true);
                    break;
            }
        }

        return convertView;
    }

    /**
     * Replaces the backing array used for count, items and headers without notifying the list and
     * without resizing the progress flags; a refresh has to be triggered separately.
     */
    public void setPartidos(PartidoEquipoDTO[] _myPartidos) {
        partidos = _myPartidos;
    }

    private class HeaderViewHolder {
        TextView text;
    }

    /**
     * Cached child views of one match row, stored as the row's tag so findViewById runs only at
     * inflation.
     */
    private static class ListViewHolder {
        TextView commentsmatch, golesVisitante, karma, karmaAplaz, month, nombreLocal, nombreVisitante, photosmatch,
                result1Alt, result2Alt, textAplaz, textResult, textResultFrame, textTeam, golesLocal;
        FButton positiveKarma, negativeKarma;
        LinearLayout linearButtonsFrame, linearResult, linearResultMsg, linearResultAlt;
        ImageView iconoLocal, iconoVisitante, imageMapStadium;
        RelativeLayout imageAlternativLay, relativeVote, relativeAplaz;
        ProgressBar progressBar;
    }

}
