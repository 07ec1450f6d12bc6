/*
 * Pairs an Integer idJornada with a list of PartidoEquipoDTO, extending BaseDTO.
 */
package com.pelrator.mobile.model.liga;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;

import java.util.ArrayList;
import java.util.List;

public class JornadaActualDTO extends BaseDTO{
	
	private Integer idJornada;
	private List<PartidoEquipoDTO> partidos;
	
	/**
	 * Initialising the list here means getPartidos returns an empty list, not null, until
	 * setPartidos replaces it; the getter hands out the live list.
	 */
	public JornadaActualDTO(){
		super();
		partidos = new ArrayList<PartidoEquipoDTO>();
	}
	
	public Integer getIdJornada() {
		return idJornada;
	}
	
	public List<PartidoEquipoDTO> getPartidos() {
		return partidos;
	}
	
	public void setIdJornada(Integer idJornada) {
		this.idJornada = idJornada;
	}
	
	
	public void setPartidos(List<PartidoEquipoDTO> partidos) {
		this.partidos = partidos;
	}
	
	

}
