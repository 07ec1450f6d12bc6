/*
 * Adds a flat list of PartidoEquipoDTO to BaseLigaDTO. The constructor starts it empty, so
 * getPartidos is non-null until setPartidos stores another reference.
 */
package com.pelrator.mobile.model.liga;

import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;

import java.util.ArrayList;
import java.util.List;

public class ResponsePartidosInteresDTO extends BaseLigaDTO {
	
	private List<PartidoEquipoDTO> partidos;
	
	public ResponsePartidosInteresDTO() {
		this.partidos = new ArrayList<PartidoEquipoDTO>();
	}

	public List<PartidoEquipoDTO> getPartidos() {
		return partidos;
	}

	public void setPartidos(List<PartidoEquipoDTO> partidos) {
		this.partidos = partidos;
	}
	
}
