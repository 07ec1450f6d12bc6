/*
 * Adds team data to the category, region and league properties inherited from
 * BaseIdentificadorDTO: the id, name, icon, URL, tipo, twitter and notificaciones strings. All of
 * these start null. The nested enum maps three constants to fixed lowercase strings.
 */
package com.pelrator.mobile.model.equipo;

import com.pelrator.mobile.model.base.BaseIdentificadorDTO;

public class EquipoDTO extends BaseIdentificadorDTO {
	
	private String iconoEquipo;
	
	/**
	 * The team id is stored as a String, unlike the inherited ids, which are Integers.
	 */
	private String idEquipo;
	
	private String nombreEquipo;
	
	private String notificaciones;
	
	private String tipo;
	
	private String twitter;
	
	private String urlEquipo;
	
	public String getIconoEquipo() {
		return iconoEquipo;
	}
	
	public String getIdEquipo() {
		return idEquipo;
	}
	
	public String getNombreEquipo() {
		return nombreEquipo;
	}
	
	public String getNotificaciones() {
		return notificaciones;
	}
	
	public String getTipo() {
		return tipo;
	}
	
	public String getTwitter() {
		return twitter;
	}
	
	public String getUrlEquipo() {
		return urlEquipo;
	}

	public void setIconoEquipo(String iconoEquipo) {
		this.iconoEquipo = iconoEquipo;
	}

	public void setIdEquipo(String idEquipo) {
		this.idEquipo = idEquipo;
	}

	public void setNombreEquipo(String nombreEquipo) {
		this.nombreEquipo = nombreEquipo;
	}

	public void setNotificaciones(String notificaciones) {
		this.notificaciones = notificaciones;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public void setUrlEquipo(String urlEquipo) {
		this.urlEquipo = urlEquipo;
	}

	/**
	 * Each constant holds a fixed string that getCampo returns; for example, COMENTARIO.getCampo()
	 * gives "comentario". There is no setter, so the value cannot change after declaration.
	 */
	public enum EquipoNotificacionesDTO {
		
		RESULTADO("resultado"),
		COMENTARIO("comentario"),
		MEDIA("media");
		
		private String _campo;
		
		/**
		 * Enum constructors are implicitly private, so the explicit modifier changes nothing.
		 */
		private EquipoNotificacionesDTO(String campo) {
			this._campo = campo;
		}
		
		public String getCampo() {
			return this._campo;
		}
	}
}
