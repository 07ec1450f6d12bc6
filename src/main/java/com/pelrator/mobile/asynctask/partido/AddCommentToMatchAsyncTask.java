/*
 * Posts a comment on a match and, when a photo file is given, uploads it afterwards, then returns
 * both server responses to the CommentActivity that started the task. The constructor builds the
 * comment service and, only for a non-null photo, the photo service. doInBackground stores its
 * results in the comments and photos fields instead of returning them, and onPostExecute reads
 * those fields. A session refresh triggers one retry of the comment and rebuilds the photo
 * service, so the later upload uses the refreshed session.
 */
package com.pelrator.mobile.asynctask.partido;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelrator.mobile.R;
import com.pelrator.mobile.activities.CommentActivity;
import com.pelrator.mobile.classes.DirtySleep;
import com.pelrator.mobile.global.GlobalValues;
import com.pelrator.mobile.model.LigaDTO.TiposLigaConstantesDTO;
import com.pelrator.mobile.model.comentario.ResponseEnviarComentarioDTO;
import com.pelrator.mobile.model.foto.ResponseSubirFotoDTO;
import com.pelrator.mobile.servicios.comentario.ServicioDeEnviarComentario;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.foto.ServicioDeSubirFoto;
import com.pelrator.mobile.utils.Boast;
import com.pelrator.mobile.utils.ConexionInternet;
import com.pelrator.mobile.utils.SessionManager;

import java.io.File;
import java.util.Locale;

public class AddCommentToMatchAsyncTask extends AsyncTask<Void, Void, Void> {
	
    /**
     * Set to true only when a photo was passed; it gates the upload, so servicioDeFoto is non-null
     * whenever it is used.
     */
    private Boolean hasPhoto = false;
    private Boolean isConnected = true;
	
	private ProgressDialog pd;
	
	private Context mContext;
	
	private CommentActivity activity;
	
	private SharedPreferences prefs;
	
	private ServicioDeEnviarComentario servicioDeComentario;
	private ServicioDeSubirFoto servicioDeFoto;
	
	/**
	 * Filled by doInBackground and read by onPostExecute; it is null when offline or when every
	 * comment call threw.
	 */
	private ResponseEnviarComentarioDTO comments;
	/**
	 * Stays null when there is no photo, when offline, or when the upload threw.
	 */
	private ResponseSubirFotoDTO photos;
	
	private Integer idMatch;
	private String comment;
	private TiposLigaConstantesDTO tipo;
	private File photo;
	private String facebook;
	private String twitter;

	public AddCommentToMatchAsyncTask(CommentActivity context, Integer idMatch, String comment, TiposLigaConstantesDTO tipo, File photo, String twitter, String facebook) {
		super();
		this.mContext = context;
		this.activity = context;
		this.idMatch = idMatch;
		this.comment = comment;
		this.tipo = tipo;
		this.photo = photo;
		this.facebook = facebook;
		this.twitter = twitter;
		
		Locale locale = Locale.getDefault(); 
		this.prefs = mContext.getSharedPreferences("pelrator", Context.MODE_PRIVATE);
		this.servicioDeComentario = new ServicioDeEnviarComentario(locale, prefs.getString("idSesion", ""), idMatch, comment, facebook, twitter, tipo);
		
		if(photo != null) {
			this.hasPhoto = true;
			// The photo service takes the match id as a string and an empty string where the
			// comment service takes the comment text.
			this.servicioDeFoto = new ServicioDeSubirFoto(locale, prefs.getString("idSesion", ""), String.valueOf(idMatch), "", facebook, twitter, tipo, photo);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
	    DirtySleep dirtySleep = new DirtySleep();
	    dirtySleep.startDirty();		
		ConexionInternet conexionInternet = new ConexionInternet();
		
		if (conexionInternet.isConnected(this.mContext) && conexionInternet.isConnectedFast(this.mContext)) {
			this.isConnected = true;
			try {
				this.comments = servicioDeComentario.enviarComentario();
			} catch (UnauthorizedException e) {
				e.printStackTrace();		
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Si SessionManager devuelve un locale, se recrean los servicios con la sesión actual y se reintenta
			Locale locale = SessionManager.refresh(mContext, prefs, comments);
			// Only the comment response is checked for a session refresh; the photo response is
			// never passed to refresh.
			if(locale != null) {
				this.servicioDeComentario = new ServicioDeEnviarComentario(locale, prefs.getString("idSesion", ""), idMatch, comment, facebook, twitter, this.tipo);
				if(this.photo != null) {
					this.hasPhoto = true;
					// The photo service is rebuilt here but not called yet, so the single upload
					// below already uses the refreshed session id.
					this.servicioDeFoto = new ServicioDeSubirFoto(locale, prefs.getString("idSesion", ""), String.valueOf(idMatch), "", facebook, twitter, this.tipo, this.photo);
				}
				try {
					this.comments = servicioDeComentario.enviarComentario();
				} catch (UnauthorizedException e) {
					e.printStackTrace();		
				} catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
			// Runs after the comment attempts whatever their outcome, so a photo can be uploaded
			// even when the comment failed.
			if(this.hasPhoto) {
				try {
					this.photos = servicioDeFoto.enviarFoto();
				} catch (UnauthorizedException e) {
					e.printStackTrace();		
				} catch (WebServiceStatusFailException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
		} else {
			isConnected = false;
		}

		dirtySleep.endDirty();
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (pd != null) {
		    pd.dismiss();
		}
		if (comments != null) {
			// A comment error keeps the activity open and shows the server message; the photo
			// result is not looked at in this case.
			if (comments.getError() != null) {

                Boast.makeText(this.mContext, comments.getMsg(), Toast.LENGTH_SHORT).show();
			} else {
				Intent i = new Intent();
				Gson gson = new Gson();
				// The comment response is serialized with Gson under "response" so the caller can
				// rebuild it from the result Intent.
				i.putExtra("response", gson.toJson(comments));
				// The photo extras are added only for a successful upload; hasPhoto is not put at
				// all otherwise.
				if(photos != null) {
					if (photos.getError() != null) {
						Boast.makeText(this.mContext, comments.getMsg(), Toast.LENGTH_SHORT).show();
					} else {
						i.putExtra("hasPhoto", true);
						i.putExtra("responsePhotos", gson.toJson(photos));
					}
				} else {
					// Reached when there is no photo response, either because none was sent or
					// because the upload threw; the activity still finishes with only the comment
					// response.
					if(!isConnected) {
                        Boast.makeText(mContext, mContext.getString(R.string.mensajeErrorConexionLenta), Toast.LENGTH_SHORT).show();
					}
					Log.v("Generico_AsyncT", "ERROR EN LA PETICION DE  LOGIN ::: ");
				}
				// Runs after any photo message, so a comment without error always closes the
				// activity with RESULT_OK.
				activity.setResult(Activity.RESULT_OK, i);
				activity.finish();
				activity.overridePendingTransition(GlobalValues.no_slide_activity_transition_in, GlobalValues.no_slide_activity_transition_out);
			}
		} else {
			// Without a comment response, the activity stays open and isConnected picks the
			// slow-connection or server message.
			if(!isConnected) {
                Boast.makeText(mContext, mContext.getString(R.string.mensajeErrorConexionLenta), Toast.LENGTH_SHORT).show();
			} else {
                Boast.makeText(mContext, mContext.getString(R.string.nointernetoserversacado), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(mContext);
		pd.setIndeterminateDrawable(mContext.getResources().getDrawable(	(R.drawable.loading_drawable)));
		pd.setMessage(mContext.getString(R.string.add_review_loading));
		pd.setCancelable(false);
		pd.show();
	}

}
