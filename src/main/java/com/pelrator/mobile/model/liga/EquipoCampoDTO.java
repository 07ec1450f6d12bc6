/*
 * Holds five string fields and an int id for one team entry, with plain accessors and no logic.
 */
package com.pelrator.mobile.model.liga;

public class EquipoCampoDTO {

	private String abreviado;
	private String corto;
	/**
	 * Primitive int, so an unset id reads as 0, whereas the Integer ids in the other classes read
	 * as null.
	 */
	private int idequipo;
	private String nome;
	private String t;
	private String url;
	
	public String getAbreviado() {
		return abreviado;
	}
	public String getCorto() {
		return corto;
	}
	public int getIdequipo() {
		return idequipo;
	}
	public String getNome() {
		return nome;
	}
	public String getT() {
		return t;
	}
	public String getUrl() {
		return url;
	}
	
	
	public void setAbreviado(String abreviado) {
		this.abreviado = abreviado;
	}
	public void setCorto(String corto) {
		this.corto = corto;
	}
	public void setIdequipo(int idequipo) {
		this.idequipo = idequipo;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public void setT(String t) {
		this.t = t;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
}
