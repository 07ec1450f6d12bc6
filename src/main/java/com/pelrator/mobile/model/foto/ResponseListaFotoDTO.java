/*
 * Holds the photos of one match, together with the ok, error and msg status fields inherited from
 * BaseDTO.
 */
package com.pelrator.mobile.model.foto;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.partido.FotoDTO;

import java.util.List;

/**
 * The photos of one match.
 */
public class ResponseListaFotoDTO extends BaseDTO {

	/**
	 * Stays null when the answer carries no photos field.
	 */
	private List<FotoDTO> fotos;

	public List<FotoDTO> getFotos() {
		return fotos;
	}

	public void setFotos(List<FotoDTO> fotos) {
		this.fotos = fotos;
	}
}
