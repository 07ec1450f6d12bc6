/*
 * Extends BaseLigaDTO with one ClasificacionDTO and a list of JornadaActualDTO.
 */
package com.pelrator.mobile.model.liga;

import java.util.ArrayList;
import java.util.List;

public class InfoLigaDTO extends BaseLigaDTO {
	
	private ClasificacionDTO clasificacion;
	private List<JornadaActualDTO> jornadas;
	
	/**
	 * The list starts empty, so getJornadas is non-null for a fresh object; clasificacion has no
	 * such default and stays null until set.
	 */
	public InfoLigaDTO(){
		super();
		jornadas = new ArrayList<JornadaActualDTO>();
	}
	
	public ClasificacionDTO getClasificacion() {
		return clasificacion;
	}
	
	public List<JornadaActualDTO> getJornadas() {
		return jornadas;
	}
	
	public void setClasificacion(ClasificacionDTO clasificacion) {
		this.clasificacion = clasificacion;
	}

	public void setJornadas(List<JornadaActualDTO> jornadas) {
		this.jornadas = jornadas;
	}


	
}
