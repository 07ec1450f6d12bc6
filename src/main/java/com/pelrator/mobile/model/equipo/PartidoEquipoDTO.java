/*
 * Adds to what PartidoDTO holds: an enJuego flag, a matchday id, name and date string, a
 * postponement reason, a permitirGol flag, a randomFoto string, URLs for both teams and for the
 * partido, and a field named t. Every field is an object type that starts null. The two Boolean
 * flags therefore have three states and must be null-checked before use as conditions.
 */
package com.pelrator.mobile.model.equipo;

import com.pelrator.mobile.model.liga.PartidoDTO;

public class PartidoEquipoDTO extends PartidoDTO {
	
	private Boolean enJuego;
	/**
	 * The date is kept as a String, so any ordering or comparison depends on its text format,
	 * which this class does not check.
	 */
	private String fechaJornadaPartido;
	/**
	 * Boxed, so a missing matchday id is null rather than zero.
	 */
	private Integer idJornada;
	private String motivoAplazado;
	private String nombreJornada;
	private Boolean permitirGol;
	private String randomFoto;
	private String t;
	/**
	 * urlEquipo1 and urlEquipo2 are independent fields; which team counts as first depends only on
	 * what the caller passed to each setter.
	 */
	private String urlEquipo1;
	private String urlEquipo2;
	private String urlPartido;
	
	public Boolean getEnJuego() {
		return enJuego;
	}

	public String getFechaJornadaPartido() {
		return fechaJornadaPartido;
	}

	public Integer getIdJornada() {
		return idJornada;
	}

	public String getMotivoAplazado() {
		return motivoAplazado;
	}

	public String getNombreJornada() {
		return nombreJornada;
	}

	public Boolean getPermitirGol() {
		return permitirGol;
	}

	public String getRandomFoto() {
		return randomFoto;
	}

	public String getT() {
		return t;
	}

	public String getUrlEquipo1() {
		return urlEquipo1;
	}

	public String getUrlEquipo2() {
		return urlEquipo2;
	}

	public String getUrlPartido() {
		return urlPartido;
	}

	public void setEnJuego(Boolean enJuego) {
		this.enJuego = enJuego;
	}

	public void setFechaJornadaPartido(String fechaJornadaPartido) {
		this.fechaJornadaPartido = fechaJornadaPartido;
	}

	public void setIdJornada(Integer idJornada) {
		this.idJornada = idJornada;
	}

	public void setMotivoAplazado(String motivoAplazado) {
		this.motivoAplazado = motivoAplazado;
	}

	public void setNombreJornada(String nombreJornada) {
		this.nombreJornada = nombreJornada;
	}

	public void setPermitirGol(Boolean permitirGol) {
		this.permitirGol = permitirGol;
	}

	public void setRandomFoto(String randomFoto) {
		this.randomFoto = randomFoto;
	}

	public void setT(String t) {
		this.t = t;
	}

	public void setUrlEquipo1(String urlEquipo1) {
		this.urlEquipo1 = urlEquipo1;
	}

	public void setUrlEquipo2(String urlEquipo2) {
		this.urlEquipo2 = urlEquipo2;
	}

	public void setUrlPartido(String urlPartido) {
		this.urlPartido = urlPartido;
	}
}
