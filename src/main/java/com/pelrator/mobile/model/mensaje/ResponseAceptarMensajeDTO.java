/*
 * Wraps a ResponseMensajeDTO as its respuesta, so the accepted message is reached through
 * getRespuesta().getMensaje(), two levels down.
 */
package com.pelrator.mobile.model.mensaje;

import com.pelrator.mobile.model.base.BaseDTO;

public class ResponseAceptarMensajeDTO extends BaseDTO {
	
	private ResponseMensajeDTO respuesta;

	public ResponseMensajeDTO getRespuesta() {
		return respuesta;
	}

	public void setRespuesta(ResponseMensajeDTO respuesta) {
		this.respuesta = respuesta;
	}
}
