/*
 * Carries a string-to-string map plus one separate zonaHoraria string.
 */
package com.pelrator.mobile.model.usuario;

import com.pelrator.mobile.model.base.BaseDTO;

import java.util.Map;
import java.util.TreeMap;

public class ResponseListaZonasHorariasDTO extends BaseDTO {

	/**
	 * A TreeMap keeps its keys in ascending String order, so keys added as "b" then "a" iterate as
	 * "a", "b". setLista can swap in a map with a different order.
	 */
	private Map<String, String> lista = new TreeMap<String, String>();
	private String zonaHoraria;

	public ResponseListaZonasHorariasDTO() {
		super();
	}

	public Map<String, String> getLista() {
		return lista;
	}

	public String getZonaHoraria() {
		return zonaHoraria;
	}

	public void setLista(Map<String, String> lista) {
		this.lista = lista;
	}

	public void setZonaHoraria(String zonaHoraria) {
		this.zonaHoraria = zonaHoraria;
	}

}
