/*
 * Holds an audio item's path, duracion, karma, publicado and the positivo and negativo counts,
 * with no base class. duracion, karma and publicado are strings while positivo and negativo are
 * boxed Integers, so all six fields start null. Nothing here computes karma from the two counts.
 */
package com.pelrator.mobile.model.partido;

public class AudioDTO {

	private String duracion;
	private String karma;
	private Integer negativo;
	private String path;
	private Integer positivo;
	private String publicado;

	public String getDuracion() {
		return duracion;
	}

	public String getKarma() {
		return karma;
	}

	public Integer getNegativo() {
		return negativo;
	}

	public String getPath() {
		return path;
	}

	public Integer getPositivo() {
		return positivo;
	}

	public String getPublicado() {
		return publicado;
	}

	public void setDuracion(String duracion) {
		this.duracion = duracion;
	}

	public void setKarma(String karma) {
		this.karma = karma;
	}

	public void setNegativo(Integer negativo) {
		this.negativo = negativo;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPositivo(Integer positivo) {
		this.positivo = positivo;
	}

	public void setPublicado(String publicado) {
		this.publicado = publicado;
	}

	/**
	 * Prints all six fields, in an order that differs from their declaration order.
	 */
	@Override
	public String toString() {
		return "AudioDTO [path=" + path + ", duracion=" + duracion + ", positivo=" + positivo + ", negativo="
				+ negativo + ", karma=" + karma + ", publicado=" + publicado + "]";
	}
}
