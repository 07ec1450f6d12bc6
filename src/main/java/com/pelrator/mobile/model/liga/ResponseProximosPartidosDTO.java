/*
 * Holds matches as a list of lists of PartidoEquipoDTO on top of BaseLigaDTO. Only the outer list
 * is created empty, so inner lists exist only once they are added or the whole structure is set.
 */
package com.pelrator.mobile.model.liga;

import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;

import java.util.ArrayList;
import java.util.List;

public class ResponseProximosPartidosDTO extends BaseLigaDTO {
	
	private List<List<PartidoEquipoDTO>> partidos;
	
	public ResponseProximosPartidosDTO() {
		this.partidos = new ArrayList<List<PartidoEquipoDTO>>();
	}
	
	public List<List<PartidoEquipoDTO>> getPartidos() {
		return partidos;
	}

	public void setPartidos(List<List<PartidoEquipoDTO>> partidos) {
		this.partidos = partidos;
	}
	
}
