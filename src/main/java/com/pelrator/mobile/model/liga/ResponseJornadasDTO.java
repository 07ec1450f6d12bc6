/*
 * Adds a list of JornadaActualDTO to BaseLigaDTO. The list starts empty, and setJornadas stores
 * the given reference as is, null included.
 */
package com.pelrator.mobile.model.liga;

import java.util.ArrayList;
import java.util.List;

public class ResponseJornadasDTO extends BaseLigaDTO {
	
	private List<JornadaActualDTO> jornadas;
	
	public ResponseJornadasDTO() {
		this.jornadas = new ArrayList<JornadaActualDTO>();
	}
	
	public List<JornadaActualDTO> getJornadas() {
		return jornadas;
	}

	public void setJornadas(List<JornadaActualDTO> jornadas) {
		this.jornadas = jornadas;
	}
	
}
