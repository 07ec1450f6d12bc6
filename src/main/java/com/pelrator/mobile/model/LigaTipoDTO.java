/*
 * Pairs a league tipo string with the regions under it. regiones starts as an empty ArrayList, so
 * callers can add to it before any setter runs, and toString prints both values.
 */
package com.pelrator.mobile.model;

import com.pelrator.mobile.model.base.BaseDTO;

import java.util.ArrayList;

public class LigaTipoDTO extends BaseDTO {

	private String tipo;
	private ArrayList<RegionDTO> regiones = new ArrayList<RegionDTO>();

	public ArrayList<RegionDTO> getRegiones() {
		return regiones;
	}

	public String getTipo() {
		return tipo;
	}

	public void setRegiones(ArrayList<RegionDTO> regiones) {
		this.regiones = regiones;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	@Override
	public String toString() {
		return "LigaTipoDTO [tipo=" + tipo + ", regiones=" + regiones + "]";
	}

}
