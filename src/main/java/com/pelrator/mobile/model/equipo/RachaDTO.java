/*
 * Pairs a tipo string with a list of JornadaActualDTO entries. The constructor starts that list
 * empty, so getJornadas() returns a non-null list until setJornadas stores something else. Unlike
 * the response classes, this class extends nothing.
 */
package com.pelrator.mobile.model.equipo;

import com.pelrator.mobile.model.liga.JornadaActualDTO;

import java.util.ArrayList;
import java.util.List;

public class RachaDTO {
	
	private List<JornadaActualDTO> jornadas;
	private String tipo;
	
	public RachaDTO() {
		this.jornadas = new ArrayList<JornadaActualDTO>();
	}

	public List<JornadaActualDTO> getJornadas() {
		return jornadas;
	}

	public String getTipo() {
		return tipo;
	}

	public void setJornadas(List<JornadaActualDTO> jornadas) {
		this.jornadas = jornadas;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
}
