/*
 * Carries a single yes/no answer in libre.
 */
package com.pelrator.mobile.model.usuario;

import com.pelrator.mobile.model.base.BaseDTO;

public class ResponseLibreUsuarioDTO extends BaseDTO {

	/**
	 * A boxed Boolean that stays null until set, so using it directly in an if before that throws
	 * NullPointerException.
	 */
	private Boolean libre;

	public ResponseLibreUsuarioDTO() {
		super();
	}

	public Boolean getLibre() {
		return libre;
	}

	public void setLibre(Boolean libre) {
		this.libre = libre;
	}

}
