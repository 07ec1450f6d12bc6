/*
 * Holds whether notifications are activadas plus a list of ClaseNotificacionDTO. It also defines
 * two enums that map each constant to a lowercase key returned by getCampo. Unlike its neighbours,
 * it extends no base class.
 */
package com.pelrator.mobile.model;

import java.util.ArrayList;
import java.util.List;

public class NotificacionDTO {

	/**
	 * Boolean rather than boolean, so null means unset and must be checked before unboxing.
	 */
	private Boolean activadas;
	private List<ClaseNotificacionDTO> clases = new ArrayList<ClaseNotificacionDTO>();

	public Boolean getActivadas() {
		return activadas;
	}

	public List<ClaseNotificacionDTO> getClases() {
		return clases;
	}

	public void setActivadas(Boolean activadas) {
		this.activadas = activadas;
	}

	public void setClases(List<ClaseNotificacionDTO> clases) {
		this.clases = clases;
	}

	public enum TiposAtributosNotificacionDTO {
		RESULTADOS("resultados"), COMENTARIOS("comentarios"), FOTOS("fotos");
		private String _campo;

		private TiposAtributosNotificacionDTO(String campo) {
			_campo = campo;
		}

		public String getCampo() {
			return _campo;
		}
	}

	public enum TiposNotificacionDTO {
		LIGAS("ligas"), EQUIPOS("equipos"), USUARIO("usuario");
		private String _campo;

		private TiposNotificacionDTO(String campo) {
			_campo = campo;
		}

		public String getCampo() {
			return _campo;
		}
	}

}
