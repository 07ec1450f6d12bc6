/*
 * Shows a dialog for a match played with errors or given an alternative result, with the
 * alternative score and karma vote buttons. showDialog stores the activity, context and
 * preferences in static fields, binds every view, and calls createDialogMostrarMotivo. For states
 * 2 and 4 that method fills the vote area through putVote and the score through putAltValues
 * before showing the dialog. Each vote button starts a VoteMatchAsyncTask and shows the progress
 * bar, which also guards against a second vote while one runs; hiding it, as refreshInfo and
 * setCancelProgressBar do, lets votes through again.
 */
package com.pelrator.mobile.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.MatchActivity;
import com.pelrator.mobile.asynctask.partido.VoteMatchAsyncTask;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;
import com.pelrator.mobile.model.liga.PartidoDTO.EstadoPartidoDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;
import com.pelrator.mobile.utils.FButton;
import com.pelrator.mobile.utils.NoSessionDialog;

	/**
	 * All state is static and shared, so only one of these dialogs is wired at a time; each
	 * showDialog call rebinds every field.
	 */
	public class DialogResultadoAlternativo {
		static Dialog dialog;
		private static RelativeLayout relativeVote;
		private static TextView karma;
		static FButton positiveKarma;
		static FButton negativeKarma;
		private static TextView textAplaz;
		private static TextView karmaAplaz;
		private static LinearLayout linearResultAlt;
		private static TextView result1Alt;
		private static TextView result2Alt;
		private static TextView textResultFrame;
		static ProgressBar progressBar;
		static SharedPreferences prefs;
		static MatchActivity activity;
		static Context context;


		private static void createDialogMostrarMotivo(Context context, ResponsePartidoDTO partidoResponse) {
			try {
				// Other states build the dialog without showing it; any exception, such as a null
				// match or a missing view, is only logged.
				if (partidoResponse.getPartido().getEstado() == 2 || partidoResponse.getPartido().getEstado() == 4) {

				  // Datos del partido equipo (votaciones, ...)
				  putVote(context, partidoResponse.getPartido());
					
				  // Datos del partido alternativo
				  PartidoEquipoDTO partido = partidoResponse.getPartido();
				  // In state 2 the real score is copied into the alternative fields of the same
				  // DTO the caller passed in, so the blinking score shows the played result.
				  if (partidoResponse.getPartido().getEstado() == 2) {
					  partido.setGolesLocalAlt(partido.getGolesLocal());
					  partido.setGolesVisitanteAlt(partido.getGolesVisitante());
				  }
				  putAltValues(partido);
				  
				  // Only state 4 sets the frame caption; it uses the context stored by showDialog,
				  // which is the same object as the parameter.
				  if (partidoResponse.getPartido().getEstado() == 4) {
					  putFrameText(DialogResultadoAlternativo.context, textResultFrame, R.string.dialogo_partidos_resultado_frame);
				  }
				  
				  Button buttonCancelar = (Button) dialog.findViewById(R.id.dialog_partidos_jornada_boton_cancelar);
				  buttonCancelar.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				  
				  dialog.show();
				}
			} catch (Exception e) {
				Log.e("DIALOG_ERROR","Error mostrando dialog :: "+ e.toString());
			}
		}
		
		private static void putAltValues (PartidoEquipoDTO partido) {
			result1Alt.setVisibility(View.VISIBLE);
			result2Alt.setVisibility(View.VISIBLE);
			linearResultAlt.setVisibility(View.VISIBLE);
			
			// A null goal count shows as 0, so a match with no alternative score reads 0 and 0.
			if ( partido.getGolesLocalAlt() != null ) {
				result1Alt.setText(String.valueOf(partido.getGolesLocalAlt()));
			}else{
				result1Alt.setText("0");
			}
			
			if ( partido.getGolesVisitanteAlt() != null ) {
				result2Alt.setText(String.valueOf(partido.getGolesVisitanteAlt()));
			}else{
				result2Alt.setText("0");
			}
			
			// One shared animation blinks both scores in step: it fades from invisible to opaque
			// over 600 ms after a 20 ms start offset, REVERSE plays it back to invisible, and
			// INFINITE keeps repeating.
			Animation resultAnimation = new AlphaAnimation(0.0f, 1.0f);
			resultAnimation.setDuration(600);
			resultAnimation.setStartOffset(20);
			resultAnimation.setRepeatMode(Animation.REVERSE);
			resultAnimation.setRepeatCount(Animation.INFINITE);
			result1Alt.startAnimation(resultAnimation);
			result2Alt.startAnimation(resultAnimation);
		}
		
		/**
		 * Looks the text up through the given context's resources; idTexto must be a string
		 * resource id.
		 */
		private static void putFrameText (Context context, TextView textView,  Integer idTexto) {
			textView.setText(context.getResources().getString(idTexto));
		}	
		
		private static void putVote(Context context, final PartidoEquipoDTO partido ) {

			// Votes are only offered when the state differs from the in-play code; for a match in
			// play the vote area is left untouched.
			if ( !partido.getEstado().equals(EstadoPartidoDTO.EN_JUEGO.getCampo()) ) {
					 	relativeVote.setVisibility(View.VISIBLE);
						// Starts hidden so the click handlers below see no vote in progress.
						progressBar.setVisibility(View.GONE);
						
						if (partido.getKarma() != null) {
							karma.setVisibility(View.VISIBLE);
							karma.setText(context.getString(R.string.dialogo_partidos_karma) + " " + partido.getKarma());
						}else {
							karma.setVisibility(View.GONE);
						}
						
						setTextPositiveButton(context, partido.getPositivo(), positiveKarma);
						positiveKarma.setOnClickListener( new OnClickListener() {
							
							@Override
							public void onClick(View v) {								
								// A guest session, whose stored idSesion equals NO_SESSION, gets
								// the login prompt instead of a vote.
								if (prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION)) {
									NoSessionDialog.create(activity);
								} else {
									// A visible progress bar means a vote request is still
									// running, so repeated taps are ignored until it is hidden
									// again.
									if ( !progressBar.isShown() ) {
										
										LigaDTO.TiposLigaConstantesDTO tipoLiga; 
										
										// Match type "m" votes in the MODESTO league and any other
										// value in BASE; a null type throws here.
										if ( partido.getT().equals("m") ) {
											tipoLiga = TiposLigaConstantesDTO.MODESTO;
										} else {
											tipoLiga = TiposLigaConstantesDTO.BASE;
										}
										
										progressBar.setVisibility(View.VISIBLE);
										// The string "1" is the positive vote code, against "0" in
										// the negative handler; both buttons and the progress bar
										// are handed to the task.
										new VoteMatchAsyncTask(DialogResultadoAlternativo.context, partido.getIdPartido(), "1",tipoLiga,
												positiveKarma, negativeKarma, progressBar).execute();
										
									}
								}
							}
						});
						
						setTextNegativeButton(context, partido.getNegativo(), negativeKarma);
						negativeKarma.setOnClickListener( new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Same session check and in-flight guard as the positive button;
								// only the vote code differs.
								if (prefs.getString("idSesion", "").equals(GlobalValues.NO_SESSION)) {
									NoSessionDialog.create(activity);
								} else {
									if ( !progressBar.isShown() ) {
										
										LigaDTO.TiposLigaConstantesDTO tipoLiga; 
										
										if ( partido.getT().equals("m") ) {
											tipoLiga = TiposLigaConstantesDTO.MODESTO;
										} else {
											tipoLiga = TiposLigaConstantesDTO.BASE;
										}
										
										progressBar.setVisibility(View.VISIBLE);
										new VoteMatchAsyncTask(DialogResultadoAlternativo.context, 
												partido.getIdPartido(), 
												"0",
												tipoLiga,
												positiveKarma,
												negativeKarma,
												progressBar).execute();
										
									}
								}
							}
						});
		
			}

		}
		
		/**
		 * Hides the progress bar, which lets both vote handlers accept the next tap.
		 */
		public static void refreshInfo(String message, String votes) {
			progressBar.setVisibility(View.GONE);
		}
		
		/**
		 * Hides whichever bar is passed in; given this dialog's bar it reopens voting the same way
		 * refreshInfo does.
		 */
		public static void setCancelProgressBar(ProgressBar progress) {
			progress.setVisibility(View.GONE);
		}

		/**
		 * Appends the count in parentheses only when one is given: votes "3" gives the negative
		 * label followed by " (3)", while null or "" leaves the bare label.
		 */
		public static void setTextNegativeButton(Context context, String votes, FButton negativeKarma) {
			String str = "";
			if (votes != null && !votes.equals("")) {
				str = " (" + votes + ")";
			}
			negativeKarma.setText(context.getString(R.string.dialogo_partidos_votonegativo) + str);
		}

		/**
		 * Same rule as the negative label, applied to the positive one.
		 */
		public static void setTextPositiveButton(Context context, String votes, FButton positiveKarma) {
			String str = "";
			if (votes != null && !votes.equals("")) {
				str = " (" + votes + ")";
			}
			positiveKarma.setText(context.getString(R.string.dialogo_partidos_votopositivo) + str);
		}
		
		@SuppressWarnings("deprecation")
		public static void showDialog(MatchActivity matchActivity, Context context, ResponsePartidoDTO partidoResponse){
			
			dialog = new Dialog(context);
			dialog.setContentView(R.layout.dialog_partidos_jornada);
			// Any state other than 2 gets the alternative-result title.
			if ( partidoResponse.getPartido().getEstado() == 2) {	// Si está jugado muestra "Celebrado con errores"
				dialog.setTitle(R.string.dialogo_partidos_resultado_errores);
			}else {
				dialog.setTitle(R.string.dialogo_partidos_resultado_alternativo);
			}	
			
			// These must be set before any vote tap, since the handlers read activity, context and
			// prefs when clicked.
			activity = matchActivity;
			DialogResultadoAlternativo.context = context;
			// This is the same "pelrator" preferences file where the vote handlers look up
			// "idSesion".
			prefs = context.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
			// Every id must exist in dialog_partidos_jornada; a missing one returns null and the
			// typeface calls below throw out of showDialog, outside the catch in
			// createDialogMostrarMotivo.
			progressBar = (ProgressBar)dialog.findViewById(R.id.progressBar);
			relativeVote = (RelativeLayout) dialog.findViewById(R.id.dialog_partidos_jornada_relative_voto);  // Relative layout que encierra el texto de la votacion y los botonces
			karma = (TextView) dialog.findViewById(R.id.dialog_partidos_jornada_voto_karma);
			textAplaz = (TextView) dialog.findViewById(R.id.dialog_partidos_jornada_texto_aplazamiento); // NO SE USA
			textAplaz.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(context));
	
			positiveKarma = (FButton) dialog.findViewById(R.id.dialog_partidos_jornada_voto_positivo);
			positiveKarma.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(context));
			
			negativeKarma = (FButton) dialog.findViewById(R.id.dialog_partidos_jornada_voto_negativo);
			negativeKarma.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(context));
			karma.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(context));
			
			karmaAplaz = (TextView) dialog.findViewById(R.id.dialog_partidos_jornada_karma_aplazamiento); //NO SE USA
			karmaAplaz.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(context));
			
			textResultFrame = (TextView) dialog.findViewById(R.id.dialog_partidos_jornada_texto_resultado);
			textResultFrame.setTypeface(GlobalValues.TYPEFACE.TitleH1Slide(context));
			
			// The score container and both score views are made visible by putAltValues, not here.
			linearResultAlt = (LinearLayout) dialog.findViewById(R.id.dialog_partidos_jornada_marcador);
			
			result1Alt = (TextView) dialog.findViewById(R.id.dialog_partidos_jornada_marcador_local);
			result1Alt.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(context));
			
			result2Alt = (TextView) dialog.findViewById(R.id.dialog_partidos_jornada_marcador_visitante);
			result2Alt.setTypeface(GlobalValues.TYPEFACE.ParagrNormal(context));
			
			
			createDialogMostrarMotivo(context, partidoResponse);
		}




}
