/*
 * Carries one read message as a ConversacionDTO, together with a TipoConversacionDTO and a
 * separate idmensaje. Each field is set on its own and stays null until set, and nothing here
 * checks that idmensaje matches the message.
 */
package com.pelrator.mobile.model.mensaje;

import com.pelrator.mobile.model.ConversacionDTO;
import com.pelrator.mobile.model.TipoConversacionDTO;
import com.pelrator.mobile.model.base.BaseDTO;

public class ResponseLeerMensajeDTO extends BaseDTO {
	
	private Integer idmensaje;
	private ConversacionDTO mensaje;
	private TipoConversacionDTO tipo;

	public Integer getIdmensaje() {
		return idmensaje;
	}

	public ConversacionDTO getMensaje() {
		return mensaje;
	}

	public TipoConversacionDTO getTipo() {
		return tipo;
	}

	public void setIdmensaje(Integer idmensaje) {
		this.idmensaje = idmensaje;
	}

	public void setMensaje(ConversacionDTO mensaje) {
		this.mensaje = mensaje;
	}

	public void setTipo(TipoConversacionDTO tipo) {
		this.tipo = tipo;
	}
}
