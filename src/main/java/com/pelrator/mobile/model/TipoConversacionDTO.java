/*
 * Plain holder for a conversation type entry: idmensaje and idtipo as boxed Integers, plus the
 * strings tipo, opcional and tipoOpcional, with getters and setters only. It extends no base class
 * and has no toString, so printing it shows only the default object form.
 */
package com.pelrator.mobile.model;

public class TipoConversacionDTO {

	private Integer idmensaje;
	private Integer idtipo;
	private String tipo;
	private String opcional;
	private String tipoOpcional;

	public Integer getIdmensaje() {
		return idmensaje;
	}

	public Integer getIdtipo() {
		return idtipo;
	}

	public String getOpcional() {
		return opcional;
	}

	public String getTipo() {
		return tipo;
	}

	public String getTipoOpcional() {
		return tipoOpcional;
	}

	public void setIdmensaje(Integer idmensaje) {
		this.idmensaje = idmensaje;
	}

	public void setIdtipo(Integer idtipo) {
		this.idtipo = idtipo;
	}

	public void setOpcional(String opcional) {
		this.opcional = opcional;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public void setTipoOpcional(String tipoOpcional) {
		this.tipoOpcional = tipoOpcional;
	}

}
