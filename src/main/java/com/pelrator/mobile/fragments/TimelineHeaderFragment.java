/*
 * Shows the header of a match timeline: the two teams with their names and icons, the league, and
 * either the score, a finished label, or a blinking "to be defined" notice with the kick-off time.
 * newInstance stores the match and adapter on the new fragment. onCreate then loads the context
 * and preferences, and onCreateView binds the views before calling placeElements, which fills them
 * and wires the click listeners. Taps on the result area open MatchActivity, and taps on a team
 * icon open TeamActivity with the team serialized as JSON. Each tap also records the calling
 * screen in the "pelrator" preferences.
 */
package com.pelrator.mobile.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.activities.TeamActivity;
import com.pelrator.mobile.adapters.TimelineHeaderFragmentAdapter;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.equipo.EquipoDTO;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.squareup.picasso.Picasso;

import java.util.Calendar;

public class TimelineHeaderFragment extends SherlockFragment {
    private Context mContext;
    private TimelineHeaderFragmentAdapter adapter;
    private PartidoEquipoDTO match;
    private ImageView localTeamImage;
    private ImageView visitorTeamImage;
    private TextView localTeamName;
    private TextView visitorTeamName;
    private TextView matchResult;
    private TextView matchResultIsAllRight;
    /**
     * Set by placeElements to true when both goal counts are known, and to false when the result
     * is still pending.
     */
    public Boolean isMatchResultAllRight = false;
    private TimelineHeaderFragment fragment;
    private SharedPreferences prefs;
    private RelativeLayout mainInfoMatch;
    private TextView tvNombreLiga, tvDia;

    /**
     * The match and adapter are written straight into fields rather than into an arguments Bundle,
     * so onCreateView sees the match only on this same instance.
     */
    public static TimelineHeaderFragment newInstance(Context context, PartidoEquipoDTO match, TimelineHeaderFragmentAdapter adapter) {
    	TimelineHeaderFragment fragment = new TimelineHeaderFragment();
    	fragment.match			= match;
    	fragment.adapter		= adapter;
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mContext	= getActivity();
        fragment	= this;
        prefs       = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container nothing is inflated, and placeElements is not run for this
        // pass.
        if (container == null) {
            return null;
        }
        // Every view must be bound before placeElements runs, because it writes to all of them
        // without null checks.
        View v = inflater.inflate(R.layout.fragment_timeline_header, container, false);
        this.localTeamName = (TextView) v.findViewById(R.id.local_team_name);
        this.localTeamName.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
        this.visitorTeamName = (TextView) v.findViewById(R.id.visitor_team_name);
        this.visitorTeamName.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
        this.matchResult = (TextView) v.findViewById(R.id.match_result);
        this.matchResult.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
        this.matchResultIsAllRight = (TextView) v.findViewById(R.id.match_result_all_right);
        this.matchResultIsAllRight.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(mContext));
        this.localTeamImage = (ImageView) v.findViewById(R.id.img_local_team);
        this.visitorTeamImage = (ImageView) v.findViewById(R.id.img_visitor_team);
        this.mainInfoMatch = (RelativeLayout) v.findViewById(R.id.micaterca);
        this.tvNombreLiga = (TextView) v.findViewById(R.id.nombreliga);
        this.tvDia = (TextView) v.findViewById(R.id.dia);
        placeElements(match);
        return v;
    }//fin onCreateView
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }//fin onDestroyView

    /**
     * A null match leaves the views untouched; otherwise p replaces the stored match that later
     * clicks read.
     */
    public void placeElements(PartidoEquipoDTO p){

        if(p != null){
        	this.match = p;
            
            tvNombreLiga.setText(match.getNombreLiga());
            String matchResultText;
            // Both goal counts present means the match has a result. Otherwise the match is
            // treated as not yet played and a time is shown instead.
            if(match.getGolesLocal() != null && match.getGolesVisitante() != null){
                matchResultIsAllRight.setText("");
                isMatchResultAllRight = true;

                // State 3 replaces the score with the finished-match label.
                if(match.getEstado() == 3){ //finalizado
                    matchResultText = getString(R.string.finished_match);
                } else {
                    // Builds "local - visitor", for example 2 and 1 give "2 - 1".
                    matchResultText  = match.getGolesLocal() != null ? String.valueOf(match.getGolesLocal())+" - " : "0 - ";
                    matchResultText += match.getGolesVisitante() != null ? String.valueOf(match.getGolesVisitante()) : "0";
                }
            } else {
                // Starts the blinking "defines result" notice and restyles that label.
                putFrameText(matchResultIsAllRight,R.string.defines_result,true);
                isMatchResultAllRight = false;
                
                Calendar calendar;
                String day, month, year, hour, min;
                
                // The timestamp is parsed with Long.valueOf, so a non-numeric value throws
                // NumberFormatException here.
                if(match.getFechaTimestamp() != null){ //si parido tiene fecha
                	calendar = match.convertToCalendar(Long.valueOf(match.getFechaTimestamp()));
                	
                	day = calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0"+calendar.get(Calendar.DAY_OF_MONTH) : String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                	month = calendar.get(Calendar.MONTH)+1 < 10 ? "0"+(calendar.get(Calendar.MONTH)+1) : String.valueOf(calendar.get(Calendar.MONTH)+1);
                    year = String.valueOf(calendar.get(Calendar.YEAR));
                    
                } else {
                	// Without a timestamp the clock fields come from the current moment.
                	calendar = Calendar.getInstance(); //pongo fecha actual
                }
                // Hour and minute are zero-padded to two digits, so 9:05 becomes "09:05".
                hour = (calendar.get(Calendar.HOUR_OF_DAY) < 10 ? "0"+calendar.get(Calendar.HOUR_OF_DAY) : String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
                min = (calendar.get(Calendar.MINUTE) < 10 ? "0"+calendar.get(Calendar.MINUTE) : String.valueOf(calendar.get(Calendar.MINUTE)));
                
                matchResultText = hour+":"+min;
                
                // The time is shown only when the hour is marked as fixed (1) and getHora is
                // non-null. A fixed hour with no hora shows "-", and any other flag shows "--".
                if(match.getHoraDeterminada() == 1){
                	matchResultText= match.getHora() != null ? matchResultText : "-";
                } else {
                	matchResultText = "--";
                }
                tvDia.setText(match.getFecha());
            }
            matchResult.setText(matchResultText);
            // The score text, the status label and the surrounding layout all route to the same
            // handler.
            matchResult.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					onClickResult();
				}
            });
            matchResultIsAllRight.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					onClickResult();
				}
            });
            mainInfoMatch.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					onClickResult();
				}
            });

            // A missing name, an empty name or "Descansa" blanks the slot: no name and a
            // transparent image.
            if(match.getNombreEquipoLocal()!=null && !match.getNombreEquipoLocal().equals("Descansa") && !match.getNombreEquipoLocal().equals("")){
                localTeamName.setText(match.getNombreEquipoLocal());

                if(match.getIconoEquipoLocal() != null){
                    // The icon URL is the base icon URL plus the stored icon path without its
                    // first four characters, e.g. "abcdlogo.png" contributes "logo.png". The
                    // calendar drawable stands in while loading and on failure.
                    Picasso.with(mContext).load(GlobalValues.ICON.getUrl(mContext, false)+match.getIconoEquipoLocal().substring(4))
                            .fit().centerCrop()
                            .placeholder(R.drawable.all_calendar)
                            .error(R.drawable.all_calendar)
                            .into(localTeamImage);
                } else {
                	localTeamImage.setImageResource(R.drawable.all_calendar);
                }
                // The team screen can be opened only from a slot that shows a real team.
                localTeamImage.setOnClickListener(new View.OnClickListener(){
    				@Override
    				public void onClick(View v) {
    					onClickTeam(true);
    				}
                });
            } else {
            	localTeamName.setText("");
            	localTeamImage.setImageResource(android.R.color.transparent);
            }
            // Same rules as the local slot, applied to the visitor.
            if(match.getNombreEquipoVisitante()!=null && !match.getNombreEquipoVisitante().equals("Descansa") && !match.getNombreEquipoVisitante().equals("")){
                visitorTeamName.setText(match.getNombreEquipoVisitante());

                if(match.getIconoEquipoVisitante() != null){
                    Picasso.with(mContext).load(GlobalValues.ICON.getUrl(mContext, false)+match.getIconoEquipoVisitante().substring(4))
                            .fit().centerCrop()
                            .placeholder(R.drawable.all_calendar)
                            .error(R.drawable.all_calendar)
                            .into(visitorTeamImage);
                } else {
                	visitorTeamImage.setImageResource(R.drawable.all_calendar);
                }
                visitorTeamImage.setOnClickListener(new View.OnClickListener(){
    				@Override
    				public void onClick(View v) {
    					onClickTeam(false);
    				}
                });
            } else {
            	visitorTeamName.setText("");
            	visitorTeamImage.setImageResource(android.R.color.transparent);
            }
        }
    }//fin placeElements

    /**
     * A match that is live and allows goal entry opens with the goals view. Any exception, such as
     * a null match, falls back to the plain match screen.
     */
    final void onClickResult(){
        try{
            if(match.getEnJuego() != null && match.getEnJuego() && match.getPermitirGol() != null && match.getPermitirGol()){
            	openMatch(true);
            } else {
            	openMatch(false);
            }
        }catch(Exception e){
        	openMatch(false);
        }
    }
    /**
     * isLocal selects which side's name, id and icon are copied into the team DTO.
     */
    final void onClickTeam(boolean isLocal){
        Intent intent = new Intent (mContext, TeamActivity.class);
        EquipoDTO equipositoDTO = new EquipoDTO();
        // The type comes from getT, and getTipo is used only when getT is null.
        if(match.getT() == null){
	        equipositoDTO.setTipo(match.getTipo());
        } else {
	        equipositoDTO.setTipo(match.getT());
        }

        if(isLocal){
	        equipositoDTO.setNombreEquipo(match.getNombreEquipoLocal());
	        equipositoDTO.setIdEquipo(String.valueOf(match.getIdEquipoLocal()));
	        equipositoDTO.setIconoEquipo(match.getIconoEquipoLocal());
        } else {
        	equipositoDTO.setNombreEquipo(match.getNombreEquipoVisitante());
        	equipositoDTO.setIdEquipo(String.valueOf(match.getIdEquipoVisitante()));
        	equipositoDTO.setIconoEquipo(match.getIconoEquipoVisitante());
        }
        
        // open the detail team activity        
        Gson json = new Gson();
        // TeamActivity receives the team as a Gson JSON string under "team".
        intent.putExtra("team", json.toJson(equipositoDTO));
        startActivity(intent);
        getActivity().overridePendingTransition(GlobalValues.transicion2_in,GlobalValues.transicion2_out);
        
        // commit writes synchronously, so the flags are stored before the method returns.
        SharedPreferences.Editor editor = prefs.edit();
	    editor.putString("activityfather","TimelineHeaderFragment");
	    editor.putBoolean("refreshMain", false);
	    editor.commit();
    }
    

    /**
     * openGoals is added as an extra only when true, and idLeague is always -1 from this screen.
     */
    private void openMatch(Boolean openGoals){
    	Intent intent = new Intent (mContext, MatchActivity.class);
        intent.putExtra("tipoMatch",match.getT());
        intent.putExtra("idMatch", match.getIdPartido());
            if(openGoals) intent.putExtra("openGoals", true);
            intent.putExtra("idLeague", -1);
    	getActivity().startActivity(intent);
        getActivity().overridePendingTransition(GlobalValues.transicion2_in,GlobalValues.transicion2_out);
        
        SharedPreferences.Editor editor = prefs.edit();
	    // Marks MainActivity as the parent screen and clears refreshMain.
	    editor.putString("activityfather","MainActivity");
	    editor.putBoolean("refreshMain", false);
	    editor.commit();
    }
    
    //PONER UN FRAME A UN TEXTO
	    private void putFrameText(TextView frame, Integer recurso, Boolean animation){
	    	frame.setText(mContext.getResources().getString(recurso));
	    	        
	        if(animation){
		    	AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		    	anim.setDuration(600);
		    	anim.setStartOffset(20);
		    	// Mode 2 is Animation.REVERSE. Combined with infinite repeats, the text fades in
		    	// over 600 ms and back out over and over.
		    	anim.setRepeatMode(2);
		    	anim.setRepeatCount(Animation.INFINITE);
		    	frame.startAnimation(anim);
		    	
	    		frame.setTextColor(mContext.getResources().getColor(R.color.rating_unpushed));
	        	frame.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.size_text_18));
	        }
	    }
}
