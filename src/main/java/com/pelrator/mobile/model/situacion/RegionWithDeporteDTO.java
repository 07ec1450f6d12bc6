/*
 * Extends the shared region data with the sport it belongs to, so a category's region can lead to
 * a DeporteDTO.
 */
package com.pelrator.mobile.model.situacion;

import com.pelrator.mobile.model.RegionDTO;

public class RegionWithDeporteDTO extends RegionDTO {

	private DeporteDTO deporte;

	public DeporteDTO getDeporte() {
		return deporte;
	}

	public void setDeporte(DeporteDTO deporte) {
		this.deporte = deporte;
	}

}
