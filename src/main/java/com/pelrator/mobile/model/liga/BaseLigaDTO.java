/*
 * Extends BaseDTO with a league id and names, three jornada ids, a follower count, two type
 * strings, link fields and a nested DatosLigaDTO. InfoLigaDTO and JornadaDTO subclass it and add
 * their own content. It has only accessors plus a toString that prints every field.
 */
package com.pelrator.mobile.model.liga;

import com.pelrator.mobile.model.base.BaseDTO;

public class BaseLigaDTO extends BaseDTO {
	/**
	 * Null until setDatos runs; toString embeds it through its own toString, and DatosLigaDTO does
	 * not override that, so the output shows a class name and hash, not its fields.
	 */
	private DatosLigaDTO datos;
	/**
	 * The current, previous and next jornada ids are independent Integers; nothing here checks
	 * that they are consecutive or non-null.
	 */
	private Integer idJornadaActual;
	private Integer idJornadaAnt;
	private Integer idJornadaSig;
	private Integer idLiga;
	private String nombreEnlace;
	private String nombreLiga;
	private Integer numeroSeguidores;
	private String tipo;
	private String tipoLiga;
	private String urlEnlace;
	

	public DatosLigaDTO getDatos() {
		return datos;
	}
	public Integer getIdJornadaActual() {
		return idJornadaActual;
	}
	public Integer getIdJornadaAnt() {
		return idJornadaAnt;
	}	
	public Integer getIdJornadaSig() {
		return idJornadaSig;
	}	
	public Integer getIdLiga() {
		return idLiga;
	}
	public String getNombreEnlace() {
		return nombreEnlace;
	}
	public String getNombreLiga() {
		return nombreLiga;
	}
	public Integer getNumeroSeguidores() {
		return numeroSeguidores;
	}
	public String getTipo() {
		return tipo;
	}	
	public String getTipoLiga() {
		return tipoLiga;
	}
	public String getUrlEnlace() {
		return urlEnlace;
	}
	public void setDatos(DatosLigaDTO datos) {
		this.datos = datos;
	}	
	public void setIdJornadaActual(Integer idJornadaActual) {
		this.idJornadaActual = idJornadaActual;
	}	
	public void setIdJornadaAnt(Integer idJornadaAnt) {
		this.idJornadaAnt = idJornadaAnt;
	}	
	public void setIdJornadaSig(Integer idJornadaSig) {
		this.idJornadaSig = idJornadaSig;
	}	
	public void setIdLiga(Integer idLiga) {
		this.idLiga = idLiga;
	}	
	public void setNombreEnlace(String nombreEnlace) {
		this.nombreEnlace = nombreEnlace;
	}
	public void setNombreLiga(String nombreLiga) {
		this.nombreLiga = nombreLiga;
	}	
	public void setNumeroSeguidores(Integer numeroSeguidores) {
		this.numeroSeguidores = numeroSeguidores;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	public void setTipoLiga(String tipoLiga) {
		this.tipoLiga = tipoLiga;
	}
	public void setUrlEnlace(String urlEnlace) {
		this.urlEnlace = urlEnlace;
	}
	/**
	 * Output order differs from declaration order (tipo first, tipoLiga last), and any null field
	 * prints as the text null.
	 */
	@Override
	public String toString() {
		return "BaseLigaDTO [tipo=" + tipo + ", nombreLiga=" + nombreLiga
				+ ", idLiga=" + idLiga + ", idJornadaActual="
				+ idJornadaActual + ", idJornadaAnt=" + idJornadaAnt
				+ ", idJornadaSig=" + idJornadaSig 
				+ ", numeroSeguidores=" + numeroSeguidores 
				+ ", datos=" + datos + ", nombreEnlace=" + nombreEnlace
				+ ", urlEnlace=" + urlEnlace + ", tipoLiga=" + tipoLiga + "]";
	}

	
}
