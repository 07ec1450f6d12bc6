/*
 * Holds one country's name, icon, id, order and url, with a link up to its continent and a list of
 * its sports.
 */
package com.pelrator.mobile.model.situacion;

import com.pelrator.mobile.model.base.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class PaisDTO extends BaseDTO {

	/**
	 * Together with ContinenteDTO.paises and DeporteDTO.pais, this link lets the
	 * continent–country–sport objects form cycles. A recursive walk that follows every reference
	 * may then never end.
	 */
	private ContinenteDTO continente;
	/**
	 * Starts empty rather than null. setDeportes stores the caller's list object itself, which may
	 * be null.
	 */
	private List<DeporteDTO> deportes = new ArrayList<DeporteDTO>();
	private String icono;
	private Integer idPais;
	private Integer orden;
	private String pais;
	private String url;

	public PaisDTO() {
		super();
	}

	public ContinenteDTO getContinente() {
		return continente;
	}

	public List<DeporteDTO> getDeportes() {
		return deportes;
	}

	public String getIcono() {
		return icono;
	}

	public Integer getIdPais() {
		return idPais;
	}

	public Integer getOrden() {
		return orden;
	}

	public String getPais() {
		return pais;
	}

	public String getUrl() {
		return url;
	}

	public void setContinente(ContinenteDTO continente) {
		this.continente = continente;
	}

	public void setDeportes(List<DeporteDTO> deportes) {
		this.deportes = deportes;
	}

	public void setIcono(String icono) {
		this.icono = icono;
	}

	public void setIdPais(Integer idPais) {
		this.idPais = idPais;
	}

	public void setOrden(Integer orden) {
		this.orden = orden;
	}

	public void setPais(String pais) {
		this.pais = pais;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
