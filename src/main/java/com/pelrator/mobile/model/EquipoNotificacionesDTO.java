package com.pelrator.mobile.model;

import com.pelrator.mobile.model.base.BaseDTO;

/**
 * Per-team notification summary; media is a Double, so a missing average stays null rather than
 * reading as 0.
 */
public class EquipoNotificacionesDTO extends BaseDTO {

	private String comentario;
	/**
	 * Unboxing a null media into a primitive double throws a NullPointerException.
	 */
	private Double media;
	private String resultado;

	/**
	 * @return the comentario
	 */
	public String getComentario() {
		return comentario;
	}

	/**
	 * @return the media
	 */
	public Double getMedia() {
		return media;
	}

	/**
	 * @return the resultado
	 */
	public String getResultado() {
		return resultado;
	}

	/**
	 * @param comentario
	 *            the comentario to set
	 */
	public void setComentario(final String comentario) {
		this.comentario = comentario;
	}

	/**
	 * @param media
	 *            the media to set
	 */
	public void setMedia(final Double media) {
		this.media = media;
	}

	/**
	 * @param resultado
	 *            the resultado to set
	 */
	public void setResultado(final String resultado) {
		this.resultado = resultado;
	}

	@Override
	public String toString() {
		return "EquipoNotificacionesDTO [resultado=" + resultado
				+ ", comentario=" + comentario + ", media=" + media
				+ "]";
	}

}
