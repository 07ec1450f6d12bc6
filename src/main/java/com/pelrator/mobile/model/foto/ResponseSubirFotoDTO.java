/*
 * Stores nine values on top of BaseDTO's state: the id and url of an uploaded photo, a nested
 * ResponsePartidoDTO, and, for Facebook and for Twitter, a shared flag, an error code and a
 * message. It has no logic, only getters and setters that read and assign each field directly.
 * Every field is a boxed or reference type, so each one reads as null until its setter runs, and
 * no getter supplies a default.
 */
package com.pelrator.mobile.model.foto;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;

public class ResponseSubirFotoDTO extends BaseDTO {

	/**
	 * Boolean rather than boolean, so a caller that puts getCompartidoFacebook() straight into an
	 * if throws NullPointerException when the value was never set; the two Integer error fields
	 * below have the same risk.
	 */
	private Boolean compartidoFacebook;
	private Boolean compartidoTwitter;
	private Integer errorFacebook;
	private Integer errorTwitter;
	private String idFotoSubida;
	private String msgFacebook;
	private String msgTwitter;
	private ResponsePartidoDTO partido;
	private String url;

	public Boolean getCompartidoFacebook() {
		return compartidoFacebook;
	}

	public Boolean getCompartidoTwitter() {
		return compartidoTwitter;
	}

	public Integer getErrorFacebook() {
		return errorFacebook;
	}

	public Integer getErrorTwitter() {
		return errorTwitter;
	}

	public String getIdFotoSubida() {
		return idFotoSubida;
	}

	public String getMsgFacebook() {
		return msgFacebook;
	}

	public String getMsgTwitter() {
		return msgTwitter;
	}

	public ResponsePartidoDTO getPartido() {
		return partido;
	}

	public String getUrl() {
		return url;
	}

	public void setCompartidoFacebook(Boolean compartidoFacebook) {
		this.compartidoFacebook = compartidoFacebook;
	}

	public void setCompartidoTwitter(Boolean compartidoTwitter) {
		this.compartidoTwitter = compartidoTwitter;
	}

	public void setErrorFacebook(Integer errorFacebook) {
		this.errorFacebook = errorFacebook;
	}

	public void setErrorTwitter(Integer errorTwitter) {
		this.errorTwitter = errorTwitter;
	}

	public void setIdFotoSubida(String idFotoSubida) {
		this.idFotoSubida = idFotoSubida;
	}

	public void setMsgFacebook(String msgFacebook) {
		this.msgFacebook = msgFacebook;
	}

	public void setMsgTwitter(String msgTwitter) {
		this.msgTwitter = msgTwitter;
	}

	public void setPartido(ResponsePartidoDTO partido) {
		this.partido = partido;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	
}
