/*
 * Wraps a single LigaDTO, despite the plural name. The field stays null until setLigas is called.
 */
package com.pelrator.mobile.model.liga;

import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.base.BaseDTO;

public class ResponseLigasDTO extends BaseDTO {
	
	private LigaDTO ligas;
	
	public LigaDTO getLigas() {
		return ligas;
	}

	public void setLigas(LigaDTO ligas) {
		this.ligas = ligas;
	}
	
}
