/*
 * Holds a list of LigaTipoDTO entries behind a getter and a setter. The nested enum pairs each
 * constant with a short code string that getCampo returns.
 */
package com.pelrator.mobile.model;

import com.pelrator.mobile.model.base.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class LigaDTO extends BaseDTO {

	/**
	 * Starts as an empty list, so getTipos returns a list rather than null unless setTipos has
	 * been given null.
	 */
	private List<LigaTipoDTO> tipos = new ArrayList<LigaTipoDTO>();

	public List<LigaTipoDTO> getTipos() {
		return tipos;
	}

	public void setTipos(List<LigaTipoDTO> tipos) {
		this.tipos = tipos;
	}

	@Override
	public String toString() {
		return "LigaDTO [tipos=" + tipos + "]";
	}
	
	public enum TiposLigaConstantesDTO {
		MODESTO("m"),
		BASE("b");
		
		private String _campo; 
		
		private TiposLigaConstantesDTO(String campo) {
			_campo = campo;
		}

		public String getCampo() {
			return _campo;
		}
		
	}

}
