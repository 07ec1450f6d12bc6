/*
 * Holds one sport's name, icon, id, order and url, plus the country it belongs to.
 */
package com.pelrator.mobile.model.situacion;

import com.pelrator.mobile.model.base.BaseDTO;

public class DeporteDTO extends BaseDTO {

	private String deporte;
	private String icono;
	/**
	 * These are boxed Integers, so they stay null until set instead of defaulting to zero, and
	 * unboxing them unchecked throws NullPointerException.
	 */
	private Integer idDeporte;
	private Integer orden;
	/**
	 * Points up to a PaisDTO whose deportes list can point back here, so a sport and its country
	 * can form a cycle.
	 */
	private PaisDTO pais;
	private String url;

	public DeporteDTO() {
		super();
	}

	public String getDeporte() {
		return deporte;
	}

	public String getIcono() {
		return icono;
	}

	public Integer getIdDeporte() {
		return idDeporte;
	}

	public Integer getOrden() {
		return orden;
	}

	public PaisDTO getPais() {
		return pais;
	}

	public String getUrl() {
		return url;
	}

	public void setDeporte(String deporte) {
		this.deporte = deporte;
	}

	public void setIcono(String icono) {
		this.icono = icono;
	}

	public void setIdDeporte(Integer idDeporte) {
		this.idDeporte = idDeporte;
	}

	public void setOrden(Integer orden) {
		this.orden = orden;
	}

	public void setPais(PaisDTO pais) {
		this.pais = pais;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
