/*
 * Holds a list of ConversacionDTO entries, empty at construction; getMensajes hands out that same
 * list, so changes made through it show in this response.
 */
package com.pelrator.mobile.model.mensaje;

import com.pelrator.mobile.model.ConversacionDTO;
import com.pelrator.mobile.model.base.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class ResponseListarMensajesDTO extends BaseDTO {
	
	private List<ConversacionDTO> mensajes = new ArrayList<ConversacionDTO>();
	
	public List<ConversacionDTO> getMensajes() {
		return mensajes;
	}

	public void setMensajes(List<ConversacionDTO> mensajes) {
		this.mensajes = mensajes;
	}

}
