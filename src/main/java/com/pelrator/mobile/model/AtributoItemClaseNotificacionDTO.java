package com.pelrator.mobile.model;

/**
 * Per-item notification switches; Boolean rather than boolean, so null means the value was not
 * supplied, distinct from false.
 */
public class AtributoItemClaseNotificacionDTO {
	
	/**
	 * Unboxing a null value here into a primitive boolean throws a NullPointerException.
	 */
	private Boolean comentarios;
	private Boolean fotos;
	private Boolean recibidos;
	private Boolean resultados;
	
	/**
	 * @return the comentarios
	 */
	public Boolean getComentarios() {
		return comentarios;
	}
	
	/**
	 * @return the fotos
	 */
	public Boolean getFotos() {
		return fotos;
	}
	
	/**
	 * @return the recibidos
	 */
	public Boolean getRecibidos() {
		return recibidos;
	}
	
	/**
	 * @return the resultados
	 */
	public Boolean getResultados() {
		return resultados;
	}
	
	/**
	 * @param comentarios the comentarios to set
	 */
	public void setComentarios(Boolean comentarios) {
		this.comentarios = comentarios;
	}
	
	/**
	 * @param fotos the fotos to set
	 */
	public void setFotos(Boolean fotos) {
		this.fotos = fotos;
	}
	
	/**
	 * @param recibidos the recibidos to set
	 */
	public void setRecibidos(Boolean recibidos) {
		this.recibidos = recibidos;
	}
	
	/**
	 * @param resultados the resultados to set
	 */
	public void setResultados(Boolean resultados) {
		this.resultados = resultados;
	}

}
