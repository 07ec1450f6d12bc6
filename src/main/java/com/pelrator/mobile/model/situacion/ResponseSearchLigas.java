/*
 * Wraps the result of a league search as a list of LigaWithCategoriaDTO.
 */
package com.pelrator.mobile.model.situacion;

import com.pelrator.mobile.model.base.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class ResponseSearchLigas extends BaseDTO {

	/**
	 * Empty on creation, so a result with no leagues iterates zero times instead of throwing,
	 * unless setLigas passes null.
	 */
	private List<LigaWithCategoriaDTO> ligas = new ArrayList<LigaWithCategoriaDTO>();

	public ResponseSearchLigas() {
		super();
	}

	public List<LigaWithCategoriaDTO> getLigas() {
		return ligas;
	}

	public void setLigas(List<LigaWithCategoriaDTO> ligas) {
		this.ligas = ligas;
	}

}
