/*
 * Holds a list of ConversacionDTO entries as respuesta, starting empty so the getter returns a
 * list until a setter passes null.
 */
package com.pelrator.mobile.model.mensaje;

import com.pelrator.mobile.model.ConversacionDTO;
import com.pelrator.mobile.model.base.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class ResponseDenunciarConversacionesDTO extends BaseDTO {
	
	/**
	 * Package-private, so classes in this package can reach the list without the accessors.
	 */
	List<ConversacionDTO> respuesta = new ArrayList<ConversacionDTO>();

	public List<ConversacionDTO> getRespuesta() {
		return respuesta;
	}

	public void setRespuesta(List<ConversacionDTO> respuesta) {
		this.respuesta = respuesta;
	}
}
