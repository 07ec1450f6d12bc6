/*
 * Holds the teams the user follows, alongside the ok, error and msg status inherited from BaseDTO.
 */
package com.pelrator.mobile.model.equipo;

import com.pelrator.mobile.model.base.BaseDTO;

import java.util.List;

/**
 * Teams the user follows.
 */
public class ResponseMisEquiposDTO extends BaseDTO {

	/**
	 * Stays null if the answer omits the list.
	 */
	private List<EquipoDTO> equipos;

	public List<EquipoDTO> getEquipos() {
		return equipos;
	}

	public void setEquipos(List<EquipoDTO> equipos) {
		this.equipos = equipos;
	}
}
