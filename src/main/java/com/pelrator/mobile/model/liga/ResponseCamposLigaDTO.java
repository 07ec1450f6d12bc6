/*
 * Wraps a list of CampoLigaDTO plus a string field. The constructor starts the list empty, so
 * getCampos is non-null until setCampos stores another reference, possibly null.
 */
package com.pelrator.mobile.model.liga;

import com.pelrator.mobile.model.base.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class ResponseCamposLigaDTO extends BaseDTO {

	private String t;
	private List<CampoLigaDTO> campos;
	
	public ResponseCamposLigaDTO() {
		this.campos = new ArrayList<CampoLigaDTO>();
	}

	public List<CampoLigaDTO> getCampos() {
		return campos;
	}

	public String getT() {
		return t;
	}

	public void setCampos(List<CampoLigaDTO> campos) {
		this.campos = campos;
	}

	public void setT(String t) {
		this.t = t;
	}
	
}
