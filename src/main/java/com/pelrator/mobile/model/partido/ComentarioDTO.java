/*
 * Holds a comentario text with its author, tipo, positivo and negativo counts, karma, several date
 * strings and an ip string. It extends BaseIdentificadorDTO and adds its own idComentario, idTipo
 * and idUsuario beside whatever the base class carries. Every field is a reference type filled
 * through its own setter, so each stays null until set, and no value is checked or derived from
 * another.
 */
package com.pelrator.mobile.model.partido;

import com.pelrator.mobile.model.base.BaseIdentificadorDTO;

public class ComentarioDTO extends BaseIdentificadorDTO {

	private String comentario;
	/**
	 * fecha and the four fechaString/fechaTimestamp fields are all plain strings; none is parsed
	 * here, and nothing keeps them in agreement.
	 */
	private String fecha;
	private String fechaString;
	private String fechaStringUTC;
	private String fechaTimestamp;
	private String fechaTimestampUTC;
	/**
	 * The id fields are boxed Integers, so an absent id reads as null and must be checked before
	 * unboxing.
	 */
	private Integer idComentario;
	private Integer idTipo;
	private Integer idUsuario;
	private String imagen;
	private String ip;
	/**
	 * karma is a String while positivo and negativo are Integers; nothing here computes karma from
	 * the two counts.
	 */
	private String karma;
	private String modificado;
	private Integer negativo;
	private Integer positivo;
	private String publicado;
	private String tipo;
	private String usuario;

	public String getComentario() {
		return comentario;
	}

	public String getFecha() {
		return fecha;
	}

	public String getFechaString() {
		return fechaString;
	}

	public String getFechaStringUTC() {
		return fechaStringUTC;
	}

	public String getFechaTimestamp() {
		return fechaTimestamp;
	}

	public String getFechaTimestampUTC() {
		return fechaTimestampUTC;
	}

	public Integer getIdComentario() {
		return idComentario;
	}

	public Integer getIdTipo() {
		return idTipo;
	}

	public Integer getIdUsuario() {
		return idUsuario;
	}

	public String getImagen() {
		return imagen;
	}

	public String getIp() {
		return ip;
	}

	public String getKarma() {
		return karma;
	}

	public String getModificado() {
		return modificado;
	}

	public Integer getNegativo() {
		return negativo;
	}

	public Integer getPositivo() {
		return positivo;
	}

	public String getPublicado() {
		return publicado;
	}

	public String getTipo() {
		return tipo;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setComentario(String comentario) {
		this.comentario = comentario;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public void setFechaString(String fechaString) {
		this.fechaString = fechaString;
	}

	public void setFechaStringUTC(String fechaStringUTC) {
		this.fechaStringUTC = fechaStringUTC;
	}

	public void setFechaTimestamp(String fechaTimestamp) {
		this.fechaTimestamp = fechaTimestamp;
	}

	public void setFechaTimestampUTC(String fechaTimestampUTC) {
		this.fechaTimestampUTC = fechaTimestampUTC;
	}

	public void setIdComentario(Integer idComentario) {
		this.idComentario = idComentario;
	}

	public void setIdTipo(Integer idTipo) {
		this.idTipo = idTipo;
	}

	public void setIdUsuario(Integer idUsuario) {
		this.idUsuario = idUsuario;
	}

	public void setImagen(String imagen) {
		this.imagen = imagen;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setKarma(String karma) {
		this.karma = karma;
	}

	public void setModificado(String modificado) {
		this.modificado = modificado;
	}

	public void setNegativo(Integer negativo) {
		this.negativo = negativo;
	}

	public void setPositivo(Integer positivo) {
		this.positivo = positivo;
	}

	public void setPublicado(String publicado) {
		this.publicado = publicado;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	/**
	 * Prints fourteen of the eighteen fields; fechaString, fechaStringUTC, fechaTimestamp and
	 * fechaTimestampUTC are left out, and no field of BaseIdentificadorDTO is printed because
	 * super.toString() is not called.
	 */
	@Override
	public String toString() {
		return "ComentarioDTO [tipo=" + tipo + ", idTipo=" + idTipo + ", idUsuario=" + idUsuario + ", usuario="
				+ usuario + ", imagen=" + imagen + ", idComentario=" + idComentario + ", comentario=" + comentario
				+ ", positivo=" + positivo + ", negativo=" + negativo + ", karma=" + karma + ", publicado=" + publicado
				+ ", fecha=" + fecha + ", modificado=" + modificado + ", ip=" + ip + "]";
	}
	
	
}
