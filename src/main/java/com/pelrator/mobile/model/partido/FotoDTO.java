/*
 * Holds one record with its idFoto, idAlbum, idPartido and owner fields, url and urlThumb, titulo,
 * ancho and largo, four date strings, and positivo, negativo and karma. It extends BaseDTO, and
 * every field is a reference type that stays null until its setter runs. Values are stored exactly
 * as given: nothing is parsed, checked or derived from another field.
 */
package com.pelrator.mobile.model.partido;

import com.pelrator.mobile.model.base.BaseDTO;

public class FotoDTO extends BaseDTO {

	/**
	 * ancho and largo are stored as strings, not numbers, so any arithmetic on them needs parsing
	 * first.
	 */
	private String ancho;
	private String fechaString;
	private String fechaStringUTC;
	private String fechaTimestamp;
	private String fechaTimestampUTC;
	private String fotoUsuario;
	private Integer idAlbum;
	private Integer idFoto;
	/**
	 * idPartido is a String while idAlbum, idFoto and idUsuario are Integers, so comparing it with
	 * the numeric ids needs a conversion.
	 */
	private String idPartido;
	private Integer idUsuario;
	private String karma;
	private String largo;
	/**
	 * positivo and negativo are boxed and may be null, so check them before unboxing; karma beside
	 * them is a separate String.
	 */
	private Integer negativo;
	private String nombreUsuario;
	private Integer positivo;
	private String publicado;
	private String titulo;
	private String url;
	private String urlThumb;
	
	public String getAncho() {
		return ancho;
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
	public String getFotoUsuario() {
		return fotoUsuario;
	}
	public Integer getIdAlbum() {
		return idAlbum;
	}
	public Integer getIdFoto() {
		return idFoto;
	}
	public String getIdPartido() {
		return idPartido;
	}
	public Integer getIdUsuario() {
		return idUsuario;
	}
	public String getKarma() {
		return karma;
	}
	public String getLargo() {
		return largo;
	}
	public Integer getNegativo() {
		return negativo;
	}
	public String getNombreUsuario() {
		return nombreUsuario;
	}
	public Integer getPositivo() {
		return positivo;
	}
	public String getPublicado() {
		return publicado;
	}
	public String getTitulo() {
		return titulo;
	}
	public String getUrl() {
		return url;
	}
	public String getUrlThumb() {
		return urlThumb;
	}
	public void setAncho(String ancho) {
		this.ancho = ancho;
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
	public void setFotoUsuario(String fotoUsuario) {
		this.fotoUsuario = fotoUsuario;
	}
	public void setIdAlbum(Integer idAlbum) {
		this.idAlbum = idAlbum;
	}
	public void setIdFoto(Integer idFoto) {
		this.idFoto = idFoto;
	}
	public void setIdPartido(String idPartido) {
		this.idPartido = idPartido;
	}
	public void setIdUsuario(Integer idUsuario) {
		this.idUsuario = idUsuario;
	}
	public void setKarma(String karma) {
		this.karma = karma;
	}
	public void setLargo(String largo) {
		this.largo = largo;
	}
	public void setNegativo(Integer negativo) {
		this.negativo = negativo;
	}
	public void setNombreUsuario(String nombreUsuario) {
		this.nombreUsuario = nombreUsuario;
	}
	public void setPositivo(Integer positivo) {
		this.positivo = positivo;
	}
	public void setPublicado(String publicado) {
		this.publicado = publicado;
	}
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUrlThumb(String urlThumb) {
		this.urlThumb = urlThumb;
	}
	
	/**
	 * Prints fourteen of the nineteen fields; fotoUsuario, nombreUsuario, fechaString,
	 * fechaStringUTC and fechaTimestampUTC are left out, and nothing from BaseDTO is printed since
	 * super.toString() is not called.
	 */
	@Override
	public String toString() {
		return "FotoDTO [idPartido=" + idPartido + ", idAlbum=" + idAlbum + ", idFoto=" + idFoto + ", idUsuario="
				+ idUsuario + ", urlThumb=" + urlThumb + ", url=" + url + ", ancho=" + ancho + ", largo=" + largo
				+ ", titulo=" + titulo + ", positivo=" + positivo + ", negativo=" + negativo + ", karma=" + karma
				+ ", publicado=" + publicado + ", fechaTimestamp=" + fechaTimestamp + "]";
	}
}
