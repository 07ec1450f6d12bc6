/*
 * Holds one video attached to a match as a plain mutable bean. Unlike GolDTO and the response
 * classes beside it, it does not extend BaseDTO. Each field is set and read through its own getter
 * and setter with no checks, and toString gives a comma-separated dump.
 */
package com.pelrator.mobile.model.partido;

public class VideoDTO{

	/**
	 * All ids are boxed Integers that stay null until set; nothing here checks that they agree
	 * with each other.
	 */
	private Integer idPartido;
	private Integer idAlbum;
	private Integer idVideo;
	private Integer idUsuario;
	private String url;
	private String titulo;
	/**
	 * positivo and negativo are boxed counts; unboxing either while null throws
	 * NullPointerException.
	 */
	private Integer positivo;
	private Integer negativo;
	private String karma;
	/**
	 * publicado is a String, not a Boolean, so whatever text the source sends is kept as is.
	 */
	private String publicado;
	
	/**
	 * The four date fields are stored independently; none is computed from another.
	 */
	private String fechaString;
	private String fechaStringUTC;
	private String fechaTimestamp;
	private String fechaTimestampUTC;
	
	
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

	public Integer getIdAlbum() {
		return idAlbum;
	}

	public Integer getIdPartido() {
		return idPartido;
	}

	public Integer getIdUsuario() {
		return idUsuario;
	}

	public Integer getIdVideo() {
		return idVideo;
	}

	public String getKarma() {
		return karma;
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

	public String getTitulo() {
		return titulo;
	}

	public String getUrl() {
		return url;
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

	public void setIdAlbum(Integer idAlbum) {
		this.idAlbum = idAlbum;
	}

	public void setIdPartido(Integer idPartido) {
		this.idPartido = idPartido;
	}

	public void setIdUsuario(Integer idUsuario) {
		this.idUsuario = idUsuario;
	}

	public void setIdVideo(Integer idVideo) {
		this.idVideo = idVideo;
	}

	public void setKarma(String karma) {
		this.karma = karma;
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

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Lists the ids, url, titulo, both counts, karma and publicado, separated by commas. Of
		// the four date fields, only fechaTimestamp appears.
		return "VideoDTO [idPartido=" + idPartido + ", idAlbum=" + idAlbum
				+ ", idVideo=" + idVideo + ", idUsuario=" + idUsuario
				+ ", url=" + url + ", titulo=" + titulo + ", positivo="
				+ positivo + ", negativo=" + negativo + ", karma=" + karma
				+ ", publicado=" + publicado + ", fechaTimestamp="
				+ fechaTimestamp + "]";
	}

}
