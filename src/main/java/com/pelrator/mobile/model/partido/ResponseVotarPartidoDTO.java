package com.pelrator.mobile.model.partido;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;

/**
 * 
 * Clase enacargada de contener a los datos del partido al que se voto y 
 * el estado del metodo si salio bien o mal.
 *
 */
public class ResponseVotarPartidoDTO extends BaseDTO{
	
	/**
	 * Integer, so it stays null when no vote status was set.
	 */
	private Integer estadoVoto;
	/**
	 * PartidoEquipoDTO here, whereas other responses nest a ResponsePartidoDTO.
	 */
	private PartidoEquipoDTO partido;
	
	
	public Integer getEstadoVoto() {
		return estadoVoto;
	}


	public PartidoEquipoDTO getPartido() {
		return partido;
	}


	public void setEstadoVoto(Integer estadoVoto) {
		this.estadoVoto = estadoVoto;
	}


	public void setPartido(PartidoEquipoDTO partido) {
		this.partido = partido;
	}
}
