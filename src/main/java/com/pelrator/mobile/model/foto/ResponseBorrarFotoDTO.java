/*
 * Adds one ResponsePartidoDTO to whatever BaseDTO carries; the partido field stays null until
 * setPartido is called, and nothing here fills it.
 */
package com.pelrator.mobile.model.foto;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;

public class ResponseBorrarFotoDTO extends BaseDTO {

	private ResponsePartidoDTO partido;
	
	public ResponsePartidoDTO getPartido() {
		return partido;
	}
	public void setPartido(ResponsePartidoDTO partido) {
		this.partido = partido;
	}
	
	
}
