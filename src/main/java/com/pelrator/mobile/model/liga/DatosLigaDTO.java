/*
 * Holds two strings and nests an enum whose two constants carry the single-letter codes l and c.
 */
package com.pelrator.mobile.model.liga;

public class DatosLigaDTO {
	private String idTipoLiga;
	private String modo;
	public String getIdTipoLiga() {
		return idTipoLiga;
	}
	public String getModo() {
		return modo;
	}
	public void setIdTipoLiga(String idTipoLiga) {
		this.idTipoLiga = idTipoLiga;
	}
	public void setModo(String modo) {
		this.modo = modo;
	}
	
	/**
	 * Nothing here ties modo to this enum; comparing modo with getCampo() is left to callers.
	 */
	public enum TipoDatoModoDTO {
		
		LIGA("l"),
		COPA("c");
		
		private String _campo;
		
		private TipoDatoModoDTO(String campo) {
	        this._campo = campo; 
	    }
		
		public String getCampo() {
			return this._campo;
		}
	}
}
