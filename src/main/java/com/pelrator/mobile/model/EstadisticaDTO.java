package com.pelrator.mobile.model;

/**
 * Counts of comments, photos, results and votes; each is a boxed Integer, so null means not
 * supplied rather than zero.
 */
public class EstadisticaDTO {
	
	private Integer numeroDeComentarios;
	private Integer numeroDeFotos;
	private Integer numeroDeResultados;
	/**
	 * Unboxing any of these null counts into an int throws a NullPointerException before
	 * arithmetic on it.
	 */
	private Integer numeroDeVotos;
	
	/**
	 * @return the numeroDeComentarios
	 */
	public Integer getNumeroDeComentarios() {
		return numeroDeComentarios;
	}
	
	/**
	 * @return the numeroDeFotos
	 */
	public Integer getNumeroDeFotos() {
		return numeroDeFotos;
	}
	
	/**
	 * @return the numeroDeResultados
	 */
	public Integer getNumeroDeResultados() {
		return numeroDeResultados;
	}
	
	/**
	 * @return the numeroDeVotos
	 */
	public Integer getNumeroDeVotos() {
		return numeroDeVotos;
	}
	
	/**
	 * @param numeroDeComentarios the numeroDeComentarios to set
	 */
	public void setNumeroDeComentarios(Integer numeroDeComentarios) {
		this.numeroDeComentarios = numeroDeComentarios;
	}
	
	/**
	 * @param numeroDeFotos the numeroDeFotos to set
	 */
	public void setNumeroDeFotos(Integer numeroDeFotos) {
		this.numeroDeFotos = numeroDeFotos;
	}
	
	/**
	 * @param numeroDeResultados the numeroDeResultados to set
	 */
	public void setNumeroDeResultados(Integer numeroDeResultados) {
		this.numeroDeResultados = numeroDeResultados;
	}
	
	/**
	 * @param numeroDeVotos the numeroDeVotos to set
	 */
	public void setNumeroDeVotos(Integer numeroDeVotos) {
		this.numeroDeVotos = numeroDeVotos;
	}
	
}
