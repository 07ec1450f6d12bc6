/*
 * Holds the list of continents, each with its countries, plus the ok, error and msg status
 * inherited from BaseDTO.
 */
package com.pelrator.mobile.model.situacion;

import com.pelrator.mobile.model.base.BaseDTO;

import java.util.List;

/**
 * The continents, each with its countries.
 */
public class ResponseContinenteDTO extends BaseDTO {

	/**
	 * Stays null when the answer carries no continents field.
	 */
	private List<ContinenteDTO> continentes;

	public List<ContinenteDTO> getContinentes() {
		return continentes;
	}

	public void setContinentes(List<ContinenteDTO> continentes) {
		this.continentes = continentes;
	}
}
