/*
 * Adds tipo, temporada, modo and idJornadaActual to what BaseIdentificadorDTO provides, with plain
 * accessors and no validation.
 */
package com.pelrator.mobile.model;

import com.pelrator.mobile.model.base.BaseIdentificadorDTO;

public class MisLigasDTO extends BaseIdentificadorDTO {

	private String tipo;
	private String temporada;
	/**
	 * A boxed Integer, so it is null until set.
	 */
	private Integer idJornadaActual;
	private String modo;

	public Integer getIdJornadaActual() {
		return idJornadaActual;
	}

	public String getModo() {
		return modo;
	}

	public String getTemporada() {
		return temporada;
	}

	public String getTipo() {
		return tipo;
	}

	public void setIdJornadaActual(Integer idJornadaActual) {
		this.idJornadaActual = idJornadaActual;
	}

	public void setModo(String modo) {
		this.modo = modo;
	}

	public void setTemporada(String temporada) {
		this.temporada = temporada;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	@Override
	public String toString() {
		// Prints only the four fields declared here, nothing from BaseIdentificadorDTO.
		return "MisLigasDTO [tipo=" + tipo + ", temporada=" + temporada
				+ ", idJornadaActual=" + idJornadaActual + ", modo=" + modo
				+ "]";
	}

}
