/*
 * Holds category, region and league identifiers, display names, link URLs and flag strings, plus a
 * follower count, as plain mutable properties with one getter and one setter each. All fields are
 * object types and the constructor sets none of them, so every property starts null. Callers must
 * therefore null-check numeric values such as idLiga before unboxing them. The protected
 * constructor means only subclasses such as EquipoDTO, or code in this package, can create
 * instances, and subclasses inherit all of these properties.
 */
package com.pelrator.mobile.model.base;

public class BaseIdentificadorDTO {
	
	private String banderaCategoria;
	private String banderaRegion;
	private String categoria;
	private Integer idCategoria;
	private Integer idLiga;
	private Integer idRegion;
	private String liga;
	private String nombreEnlace;
	/**
	 * This is a boxed Integer, so an absent count stays null rather than zero, and unboxing it
	 * into an int throws NullPointerException.
	 */
	private Integer numeroSeguidores;
	private String region;
	/**
	 * urlCategoria and urlCateoria are two separate fields with separate accessors, so setting one
	 * leaves the other unchanged.
	 */
	private String urlCategoria;
	private String urlCateoria;
	private String urlEnlace;
	private String urlLiga;
	private String urlRegion;
	
	/**
	 * The explicit super() call adds nothing beyond the implicit one, and the constructor assigns
	 * no field.
	 */
	protected BaseIdentificadorDTO() {
		super();
	}

	public String getBanderaCategoria() {
		return banderaCategoria;
	}

	public String getBanderaRegion() {
		return banderaRegion;
	}

	public String getCategoria() {
		return categoria;
	}

	public Integer getIdCategoria() {
		return idCategoria;
	}

	public Integer getIdLiga() {
		return idLiga;
	}

	public Integer getIdRegion() {
		return idRegion;
	}

	public String getLiga() {
		return liga;
	}

	public String getNombreEnlace() {
		return nombreEnlace;
	}

	public Integer getNumeroSeguidores() {
		return numeroSeguidores;
	}

	public String getRegion() {
		return region;
	}

	public String getUrlCategoria() {
		return urlCategoria;
	}

	public String getUrlCateoria() {
		return urlCateoria;
	}

	public String getUrlEnlace() {
		return urlEnlace;
	}

	public String getUrlLiga() {
		return urlLiga;
	}

	public String getUrlRegion() {
		return urlRegion;
	}

	public void setBanderaCategoria(String banderaCategoria) {
		this.banderaCategoria = banderaCategoria;
	}

	public void setBanderaRegion(String banderaRegion) {
		this.banderaRegion = banderaRegion;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	public void setIdCategoria(Integer idCategoria) {
		this.idCategoria = idCategoria;
	}

	public void setIdLiga(Integer idLiga) {
		this.idLiga = idLiga;
	}

	public void setIdRegion(Integer idRegion) {
		this.idRegion = idRegion;
	}

	public void setLiga(String liga) {
		this.liga = liga;
	}

	public void setNombreEnlace(String nombreEnlace) {
		this.nombreEnlace = nombreEnlace;
	}

	public void setNumeroSeguidores(Integer numeroSeguidores) {
		this.numeroSeguidores = numeroSeguidores;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setUrlCategoria(String urlCategoria) {
		this.urlCategoria = urlCategoria;
	}

	public void setUrlCateoria(String urlCateoria) {
		this.urlCateoria = urlCateoria;
	}

	public void setUrlEnlace(String urlEnlace) {
		this.urlEnlace = urlEnlace;
	}

	public void setUrlLiga(String urlLiga) {
		this.urlLiga = urlLiga;
	}

	public void setUrlRegion(String urlRegion) {
		this.urlRegion = urlRegion;
	}
}
