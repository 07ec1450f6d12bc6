/*
 * Carries one message count as a boxed Integer that stays null until set, so an absent count can
 * be told from zero.
 */
package com.pelrator.mobile.model.mensaje;

import com.pelrator.mobile.model.base.BaseDTO;

public class ResponseContarMensajesDTO extends BaseDTO {
	
	private Integer numMensajes;

	public Integer getNumMensajes() {
		return numMensajes;
	}

	public void setNumMensajes(Integer numMensajes) {
		this.numMensajes = numMensajes;
	}
}
