/*
 * Wraps a single ConversacionDTO; it is the object nested inside ResponseAceptarMensajeDTO as that
 * class's respuesta.
 */
package com.pelrator.mobile.model.mensaje;

import com.pelrator.mobile.model.ConversacionDTO;
import com.pelrator.mobile.model.base.BaseDTO;

public class ResponseMensajeDTO extends BaseDTO {
	
	private ConversacionDTO mensaje;

	public ConversacionDTO getMensaje() {
		return mensaje;
	}

	public void setMensaje(ConversacionDTO mensaje) {
		this.mensaje = mensaje;
	}
}
