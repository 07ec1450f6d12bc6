/*
 * Wraps one country whose sports list is the payload. pais starts as an empty PaisDTO, so it is
 * non-null until setPais is called.
 */
package com.pelrator.mobile.model.situacion;

import com.pelrator.mobile.model.base.BaseDTO;

public class ResponseDeporteDTO extends BaseDTO {

	private PaisDTO pais = new PaisDTO();

	public PaisDTO getPais() {
		return pais;
	}

	public void setPais(PaisDTO pais) {
		this.pais = pais;
	}

}
