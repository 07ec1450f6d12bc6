/*
 * Wraps one continent and its countries. Unlike ResponseDeporteDTO, the continente field starts as
 * null until setContinente is called.
 */
package com.pelrator.mobile.model.situacion;

import com.pelrator.mobile.model.base.BaseDTO;

public class ResponsePaisDTO extends BaseDTO {

	private ContinenteDTO continente;

	public ContinenteDTO getContinente() {
		return continente;
	}

	public void setContinente(ContinenteDTO continente) {
		this.continente = continente;
	}

}
