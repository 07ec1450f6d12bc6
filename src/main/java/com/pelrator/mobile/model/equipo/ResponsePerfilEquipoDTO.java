/*
 * Carries a team's EquipoDTO, an eresFan flag, and lists of leagues and RachaDTO entries. The
 * constructor starts both lists empty so they can be iterated on a new instance, while datos and
 * eresFan begin null.
 */
package com.pelrator.mobile.model.equipo;

import com.pelrator.mobile.model.MisLigasDTO;
import com.pelrator.mobile.model.base.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class ResponsePerfilEquipoDTO extends BaseDTO {
	
	private EquipoDTO datos;
	
	private Boolean eresFan;
	
	private List<MisLigasDTO> ligas;
	
	private List<RachaDTO> rachas;
	
	/**
	 * The two lists are separate ArrayLists; setLigas and setRachas replace the reference rather
	 * than copying entries into it.
	 */
	public ResponsePerfilEquipoDTO() {
		this.ligas = new ArrayList<MisLigasDTO>();
		this.rachas = new ArrayList<RachaDTO>();
	}
	
	public EquipoDTO getDatos() {
		return datos;
	}
	
	public Boolean getEresFan() {
		return eresFan;
	}
	
	public List<MisLigasDTO> getLigas() {
		return ligas;
	}
	
	public List<RachaDTO> getRachas() {
		return rachas;
	}
	
	public void setDatos(EquipoDTO datos) {
		this.datos = datos;
	}
	
	public void setEresFan(Boolean eresFan) {
		this.eresFan = eresFan;
	}
	
	public void setLigas(List<MisLigasDTO> ligas) {
		this.ligas = ligas;
	}
	
	public void setRachas(List<RachaDTO> rachas) {
		this.rachas = rachas;
	}
}
