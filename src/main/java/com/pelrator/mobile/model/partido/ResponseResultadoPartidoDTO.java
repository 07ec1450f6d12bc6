/*
 * Carries a match result response: the full ResponsePartidoDTO, plus a sharing flag, an error code
 * and a message for Facebook and for Twitter each.
 */
package com.pelrator.mobile.model.partido;

import com.pelrator.mobile.model.base.BaseDTO;

public class ResponseResultadoPartidoDTO extends BaseDTO {
	
	/**
	 * Boolean wrappers: null means no value was set, which differs from false, and unboxing a null
	 * one throws NullPointerException.
	 */
	private Boolean compartidoFacebook;
	private Boolean compartidoTwitter;
	/**
	 * The error codes are plain Integers with no meaning assigned in this class.
	 */
	private Integer errorFacebook;
	private Integer errorTwitter;
	private String msgFacebook;
	private String msgTwitter;
	/**
	 * Nests the full ResponsePartidoDTO, so the goals, media and comments of the match travel
	 * together with the sharing outcome.
	 */
	private ResponsePartidoDTO partido;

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

	public String getMsgFacebook() {
		return msgFacebook;
	}

	public String getMsgTwitter() {
		return msgTwitter;
	}

	public ResponsePartidoDTO getPartido() {
		return partido;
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

	public void setMsgFacebook(String msgFacebook) {
		this.msgFacebook = msgFacebook;
	}

	public void setMsgTwitter(String msgTwitter) {
		this.msgTwitter = msgTwitter;
	}

	public void setPartido(ResponsePartidoDTO partido) {
		this.partido = partido;
	}

}
