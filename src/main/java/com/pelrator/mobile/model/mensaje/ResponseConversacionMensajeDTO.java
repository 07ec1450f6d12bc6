/*
 * Pairs a list of ConversacionDTO entries with a separate numeroMensajes count; the two are set
 * independently and nothing here keeps the count equal to the list size.
 */
package com.pelrator.mobile.model.mensaje;

import com.pelrator.mobile.model.ConversacionDTO;
import com.pelrator.mobile.model.base.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class ResponseConversacionMensajeDTO extends BaseDTO {

	private List<ConversacionDTO> mensajes = new ArrayList<ConversacionDTO>();
	
	private Integer numeroMensajes;

	public List<ConversacionDTO> getMensajes() {
		return mensajes;
	}

	public Integer getNumeroMensajes() {
		return numeroMensajes;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getMensajes.
	 */
	public void setMensajes(List<ConversacionDTO> mensajes) {
		this.mensajes = mensajes;
	}

	public void setNumeroMensajes(Integer numeroMensajes) {
		this.numeroMensajes = numeroMensajes;
	}
}
