/*
 * One page of activity-feed entries, carried alongside the ok, error and msg fields that BaseDTO
 * adds to every API answer.
 */
package com.pelrator.mobile.model.actividad;

import com.pelrator.mobile.model.ActividadDTO;
import com.pelrator.mobile.model.base.BaseDTO;

import java.util.List;

/**
 * One page of the activity feed.
 */
public class ResponseActividadDTO extends BaseDTO {

	/**
	 * Stays null when the answer carries no list.
	 */
	private List<ActividadDTO> actividades;

	public List<ActividadDTO> getActividades() {
		return actividades;
	}

	public void setActividades(List<ActividadDTO> actividades) {
		this.actividades = actividades;
	}
}
