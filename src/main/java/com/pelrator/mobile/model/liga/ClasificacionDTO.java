/*
 * Holds a list of PuestoDTO entries plus four Integer values, extending BaseDTO.
 */
package com.pelrator.mobile.model.liga;

import com.pelrator.mobile.model.base.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class ClasificacionDTO extends BaseDTO {

	private Integer asc;
	private Integer des;
	private Integer pDes;
	private Integer pAsc;
	private List<PuestoDTO> puestos;
	
	/**
	 * Starting the list empty means getPuestos returns an empty list, not null, for a fresh
	 * object; setPuestos can still replace it with null.
	 */
	public ClasificacionDTO(){
		super();
		puestos = new ArrayList<PuestoDTO>();
	}
	
	public Integer getAsc() {
		return asc;
	}

	public Integer getDes() {
		return des;
	}

	/**
	 * Returns the live list, so a caller that adds to or clears it changes this object's contents.
	 */
	public List<PuestoDTO> getPuestos() {
		return puestos;
	}
	
	public void setAsc(Integer asc) {
		this.asc = asc;
	}

	public void setDes(Integer des) {
		this.des = des;
	}

	public void setPuestos(List<PuestoDTO> puestos) {
		this.puestos = puestos;
	}

	/**
	 * The accessors for pAsc and pDes keep the lowercase p in their names (getpAsc, setpDes).
	 */
	public Integer getpAsc() {
		return pAsc;
	}

	public Integer getpDes() {
		return pDes;
	}

	public void setpAsc(Integer pAsc) {
		this.pAsc = pAsc;
	}

	public void setpDes(Integer pDes) {
		this.pDes = pDes;
	}

	@Override
	public String toString() {
		return "ClasificacionDTO [pDes=" + pDes + ", pAsc=" + pAsc + ", des="
				+ des + ", asc=" + asc + ", puestos=" + puestos + "]";
	}
	
}
