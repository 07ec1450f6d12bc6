/*
 * Extends BaseLigaDTO with its own idJornada and one nested JornadaActualDTO; both stay null until
 * set, and idJornada is separate from the inherited jornada ids.
 */
package com.pelrator.mobile.model.liga;

public class JornadaDTO extends BaseLigaDTO {
	private Integer idJornada;
	private JornadaActualDTO jornadaActual;
	
	public Integer getIdJornada() {
		return idJornada;
	}
	public JornadaActualDTO getJornadaActual() {
		return jornadaActual;
	}
	public void setIdJornada(Integer idJornada) {
		this.idJornada = idJornada;
	}
	public void setJornadaActual(JornadaActualDTO jornadaActual) {
		this.jornadaActual = jornadaActual;
	}
}
