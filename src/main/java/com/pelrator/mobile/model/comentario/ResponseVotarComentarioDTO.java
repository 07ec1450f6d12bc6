/*
 * Holds positive and negative vote counts, a karma value, a text and a notice string, each exposed
 * through a plain getter and setter.
 */
package com.pelrator.mobile.model.comentario;

import com.pelrator.mobile.model.base.BaseDTO;

public class ResponseVotarComentarioDTO extends BaseDTO {
	
	private String aviso;
	
	private String karma;
	
	/**
	 * Both counts are boxed Integers that stay null until set, so unboxing an unset count throws
	 * NullPointerException.
	 */
	private Integer negativo;
	
	private Integer positivo;
	
	private String texto;
	
	public String getAviso() {
		return aviso;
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
	
	public void setAviso(String aviso) {
		this.aviso = aviso;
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
