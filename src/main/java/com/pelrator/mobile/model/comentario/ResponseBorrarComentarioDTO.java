/*
 * Carries a single ResponsePartidoDTO payload beyond what it inherits from BaseDTO; partido stays
 * null until it is set.
 */
package com.pelrator.mobile.model.comentario;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;

public class ResponseBorrarComentarioDTO extends BaseDTO {
	
	private ResponsePartidoDTO partido;

	public ResponsePartidoDTO getPartido() {
		return partido;
	}

	public void setPartido(ResponsePartidoDTO partido) {
		this.partido = partido;
	}
}
