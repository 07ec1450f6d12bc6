/*
 * Stores three strings and two Integer counts on top of BaseDTO's state, with plain accessors and
 * no logic.
 */
package com.pelrator.mobile.model.foto;

import com.pelrator.mobile.model.base.BaseDTO;

public class ResponseVotarFotoDTO extends BaseDTO {

	private String clase;
	
	/**
	 * karma is kept as a String, not a number, so any arithmetic on it needs parsing first.
	 */
	private String karma;
	/**
	 * negativo and positivo are Integer, so they read null until set and unboxing them without a
	 * check throws.
	 */
	private Integer negativo;
	private Integer positivo;
	private String texto;

	

	public String getClase() {
		return clase;
	}

	
	public String getKarma() {
		return karma;
	}
	

	public Integer getNegativo() {
		return negativo;
	}


	public Integer getPositivo() {
		return positivo;
	}


	public String getTexto() {
		return texto;
	}


	public void setClase(String clase) {
		this.clase = clase;
	}
	
	
	public void setKarma(String karma) {
		this.karma = karma;
	}
	
	
	public void setNegativo(Integer negativo) {
		this.negativo = negativo;
	}
	
	
	public void setPositivo(Integer positivo) {
		this.positivo = positivo;
	}
	
	
	public void setTexto(String texto) {
		this.texto = texto;
	}


	
	
	
}
