/*
 * Holds one continent's name, icon, id, order and url, together with the countries under it.
 */
package com.pelrator.mobile.model.situacion;

import com.pelrator.mobile.model.base.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class ContinenteDTO extends BaseDTO {

	private String continente;
	private String icono;
	private Integer idContinente;
	private Integer orden;
	private String url;
	/**
	 * Starts as an empty list, so getPaises returns an empty list rather than null until setPaises
	 * is called, and setPaises may still store null. The setter keeps the caller's own list
	 * object, so later changes to that list show through here.
	 */
	private List<PaisDTO> paises = new ArrayList<PaisDTO>();

	public ContinenteDTO() {
		super();
	}

	public String getContinente() {
		return continente;
	}

	public String getIcono() {
		return icono;
	}

	public Integer getIdContinente() {
		return idContinente;
	}

	public Integer getOrden() {
		return orden;
	}

	public List<PaisDTO> getPaises() {
		return paises;
	}

	public String getUrl() {
		return url;
	}

	public void setContinente(String continente) {
		this.continente = continente;
	}

	public void setIcono(String icono) {
		this.icono = icono;
	}

	public void setIdContinente(Integer idContinente) {
		this.idContinente = idContinente;
	}

	public void setOrden(Integer orden) {
		this.orden = orden;
	}

	public void setPaises(List<PaisDTO> paises) {
		// PaisDTO also holds a continente field, so a continent and its countries can refer to
		// each other once both links are set.
		this.paises = paises;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
