/*
 * Describes one league, as listed in ResponseSearchLigas. It holds the league's id, name, mode,
 * type, season, follower count, order, photo and url. It also holds a category that chains on
 * through region and sport to a country and its continent. Reading deep into that chain means
 * checking each link, since any of them may be null.
 */
package com.pelrator.mobile.model.situacion;

import com.pelrator.mobile.model.base.BaseDTO;

public class LigaWithCategoriaDTO extends BaseDTO {

	/**
	 * This is the first link of categoria → region → deporte → pais → continente, and each step is
	 * a separate nullable reference.
	 */
	private CategoriaWithRegionDTO categoria;
	private Integer idLiga;
	private String liga;
	/**
	 * Mode and type are free strings with no check on their values in this class.
	 */
	private String modo;
	/**
	 * Boxed, so an unset count is null rather than 0, and assigning it to an int without a check
	 * throws NullPointerException.
	 */
	private Integer numeroSeguidores;
	private Integer orden;
	private String randomFoto;
	private String temporada;
	private String tipo;
	private String url;

	public LigaWithCategoriaDTO() {
		super();
	}

	public CategoriaWithRegionDTO getCategoria() {
		return categoria;
	}

	public Integer getIdLiga() {
		return idLiga;
	}

	public String getLiga() {
		return liga;
	}

	public String getModo() {
		return modo;
	}

	public Integer getNumeroSeguidores() {
		return numeroSeguidores;
	}

	public Integer getOrden() {
		return orden;
	}

	public String getRandomFoto() {
		return randomFoto;
	}

	public String getTemporada() {
		return temporada;
	}

	public String getTipo() {
		return tipo;
	}

	public String getUrl() {
		return url;
	}

	public void setCategoria(CategoriaWithRegionDTO categoria) {
		this.categoria = categoria;
	}

	public void setIdLiga(Integer idLiga) {
		this.idLiga = idLiga;
	}

	public void setLiga(String liga) {
		this.liga = liga;
	}

	public void setModo(String modo) {
		this.modo = modo;
	}

	public void setNumeroSeguidores(Integer numeroSeguidores) {
		this.numeroSeguidores = numeroSeguidores;
	}

	public void setOrden(Integer orden) {
		this.orden = orden;
	}

	public void setRandomFoto(String randomFoto) {
		this.randomFoto = randomFoto;
	}

	public void setTemporada(String temporada) {
		this.temporada = temporada;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
