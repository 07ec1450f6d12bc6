/*
 * Requests the league tree (types, regions, categories, leagues) for one sport and the MODESTO
 * league type, using the session id saved in the "pelrator" preferences, and applies it to the
 * selection activity. In plain mode the result is stored and the activity builds its pager. In
 * update mode the ids of the first region, category and, if present, league are saved before the
 * pager adapter refreshes and moves to the given page. Every path past the activity check hides
 * the progress layout.
 */
package com.pelrator.mobile.asynctask.situacion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.pelrator.mobile.activities.situacion.SeleccionActivity;
import com.pelrator.mobile.model.CategoriaDTO;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.LigaShortDTO;
import com.pelrator.mobile.model.LigaTipoDTO;
import com.pelrator.mobile.model.RegionDTO;
import com.pelrator.mobile.servicios.excepciones.UnauthorizedException;
import com.pelrator.mobile.servicios.excepciones.WebServiceStatusFailException;
import com.pelrator.mobile.servicios.liga.ServicioGenericoLigas;

import java.util.Locale;

public class RegionesAsyncTask extends AsyncTask<Void, Void, LigaDTO> {

	private Context mContext;
	private SeleccionActivity mAct;
	private Integer idDeporte;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private Boolean update = false;
	/**
	 * Page shown after an update; it is only read in update mode, and the two-argument constructor
	 * leaves it null.
	 */
	private Integer position;

	public RegionesAsyncTask(SeleccionActivity act, Integer idDeporte) {
		this.mContext = act;
		this.mAct = act;
		this.idDeporte = idDeporte;
	}

	public RegionesAsyncTask(SeleccionActivity act, Integer idDeporte,
			Boolean update, Integer posicion) {
		this.mContext = act;
		this.mAct = act;
		this.idDeporte = idDeporte;
		this.update = update;
		this.position = posicion;
	}

	@Override
	protected LigaDTO doInBackground(Void... params) {
		LigaDTO ligaDTO = null;
		Locale currentLocale = Locale.getDefault();
		prefs = mContext.getSharedPreferences("pelrator",
				Context.MODE_PRIVATE);
		// prefs and editor are created here and reused by onPostExecute in update mode.
		editor = prefs.edit();

		if (currentLocale != null) {

			ServicioGenericoLigas service = new ServicioGenericoLigas(
					currentLocale, prefs.getString("idSesion", ""), null,
					null, idDeporte, LigaDTO.TiposLigaConstantesDTO.MODESTO);
			try {
				ligaDTO = service.obtenerLigas();
			} catch (UnauthorizedException e) {
				e.printStackTrace();
			} catch (WebServiceStatusFailException e) {
				e.printStackTrace();
			}

		}

		return ligaDTO;
	}

	@Override
	protected void onPostExecute(LigaDTO ligaDTO) {
		// Skips all UI work and preference writes when the activity is null or finishing.
		if (!(mAct == null) && !mAct.isFinishing()) {
			// In update mode, a failed result or one without a first type, region and category
			// keeps the pages as they are.
			if (update && !tienePrimeraCategoria(ligaDTO)) {
				mAct.relativePb.setVisibility(RelativeLayout.GONE);
				return;
			}
			mAct.ligas = ligaDTO;
			if (update) {
				// Selecciona la primera region, categoria y liga de la lista
				editor.putInt("REGION_ID", mAct.ligas.getTipos()
						.get(0).getRegiones().get(0).getIdRegion());
				editor.putInt("CATEGORIA_ID", mAct.ligas.getTipos()
						.get(0).getRegiones().get(0).getCategorias().get(0)
						.getIdCategoria());
				// If the first category has no leagues, LIGA_ID keeps its previous value while
				// REGION_ID and CATEGORIA_ID are overwritten.
				if (mAct.ligas.getTipos().get(0).getRegiones().get(0)
						.getCategorias().get(0).getLigas().size() > 0) {
					editor.putInt(
							"LIGA_ID",
							mAct.ligas.getTipos().get(0).getRegiones().get(0)
									.getCategorias().get(0).getLigas().get(0)
									.getIdLiga());
				}
				editor.commit();
				mAct.pager.getAdapter().notifyDataSetChanged();
				mAct.pager.setCurrentItem(position);
			} else {
				mAct.setPager();
			}
			mAct.relativePb.setVisibility(RelativeLayout.GONE);

		}
	}

	/**
	 * Checks the first type, its first region and that region's categories, returning false at the
	 * first null or empty level; for example, a first type with an empty region list yields false,
	 * so update mode keeps the current pages.
	 */
	private boolean tienePrimeraCategoria(LigaDTO liga) {
		return liga != null && liga.getTipos() != null && !liga.getTipos().isEmpty()
				&& liga.getTipos().get(0).getRegiones() != null && !liga.getTipos().get(0).getRegiones().isEmpty()
				&& liga.getTipos().get(0).getRegiones().get(0).getCategorias() != null
				&& !liga.getTipos().get(0).getRegiones().get(0).getCategorias().isEmpty();
	}
}
