/*
 * Pairs one team and one league with a list of PartidoEquipoDTO entries and a tipo string. Only
 * partidos is initialised, to an empty list, so equipo, liga and tipo remain null until they are
 * set.
 */
package com.pelrator.mobile.model.equipo;

import com.pelrator.mobile.model.MisLigasDTO;
import com.pelrator.mobile.model.base.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class ResponseRachaEquipoDTO extends BaseDTO {
	
	private EquipoDTO equipo;
	
	private MisLigasDTO liga;
	
	/**
	 * Entries are typed as PartidoEquipoDTO, so each one carries the extra fields beyond
	 * PartidoDTO.
	 */
	private List<PartidoEquipoDTO> partidos;
	
	private String tipo;
	
	public ResponseRachaEquipoDTO() {
		this.partidos = new ArrayList<PartidoEquipoDTO>();
	}

	public EquipoDTO getEquipo() {
		return equipo;
	}

	public MisLigasDTO getLiga() {
		return liga;
	}

	public List<PartidoEquipoDTO> getPartidos() {
		return partidos;
	}

	public String getTipo() {
		return tipo;
	}

	public void setEquipo(EquipoDTO equipo) {
		this.equipo = equipo;
	}

	public void setLiga(MisLigasDTO liga) {
		this.liga = liga;
	}

	public void setPartidos(List<PartidoEquipoDTO> partidos) {
		this.partidos = partidos;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
}
