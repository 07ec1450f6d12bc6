/*
 * Carries the result of posting a comment: the comment itself, the partido payload, a karma
 * increment, and, for Facebook and for Twitter, a shared flag, an integer error value and a
 * message. Every field is an object type left null by the implicit constructor. Auto-unboxing a
 * null Boolean in a condition throws NullPointerException, so the flags must be null-checked
 * first. The fields for the two networks are parallel and are set and read independently.
 */
package com.pelrator.mobile.model.comentario;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.partido.ComentarioDTO;
import com.pelrator.mobile.model.partido.ResponsePartidoDTO;

public class ResponseEnviarComentarioDTO extends BaseDTO {
	
	private ComentarioDTO comentario;
	
	/**
	 * This boxed Boolean has three states: true, false, or null when it was never set.
	 */
	private Boolean compartidoFacebook;
	
	private Boolean compartidoTwitter;
	
	/**
	 * This is an Integer rather than an int, so an unset error value is null, not zero.
	 */
	private Integer errorFacebook;
	
	private Integer errorTwitter;
	
	/**
	 * Stored as a String, so any arithmetic on the increment needs parsing first.
	 */
	private String incrementoKarma;
	
	private String msgFacebook;
	
	private String msgTwitter;
	
	private ResponsePartidoDTO partido;
	
	public ComentarioDTO getComentario() {
		return comentario;
	}
	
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
	
	public String getIncrementoKarma() {
		return incrementoKarma;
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

	public void setComentario(ComentarioDTO comentario) {
		this.comentario = comentario;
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

	public void setIncrementoKarma(String incrementoKarma) {
		this.incrementoKarma = incrementoKarma;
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
