/*
 * Holds one album record with its ids, owner, image and link strings, four date strings, and
 * counts of comments, fotos and videos. It extends no base class, and every field is a reference
 * type, so each stays null until its setter runs. Fields are filled one by one through setters,
 * with no check that the four date strings agree with one another.
 */
package com.pelrator.mobile.model.partido;

public class AlbumDTO {

	private Integer albumid;
	/**
	 * The date is held in four String fields, fechaString, fechaStringUTC, fechaTimestamp and
	 * fechaTimestampUTC; none is parsed here or derived from another.
	 */
	private String fechaString;

	private String fechaStringUTC;

	private String fechaTimestamp;

	private String fechaTimestampUTC;

	private Integer fotoid;

	private Integer idUser;

	private String imagen;

	private String nome;

	/**
	 * The counts are boxed Integers, so a missing count reads as null, not zero, and callers must
	 * check before unboxing.
	 */
	private Integer numeroComentarios;

	private Integer numeroFotos;

	private Integer numeroVideos;

	private String thumbnail;

	private String url;

	private String user;

	public Integer getAlbumid() {
		return albumid;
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

	public Integer getFotoid() {
		return fotoid;
	}

	public Integer getIdUser() {
		return idUser;
	}

	public String getImagen() {
		return imagen;
	}

	public String getNome() {
		return nome;
	}

	public Integer getNumeroComentarios() {
		return numeroComentarios;
	}

	public Integer getNumeroFotos() {
		return numeroFotos;
	}

	public Integer getNumeroVideos() {
		return numeroVideos;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getUrl() {
		return url;
	}

	public String getUser() {
		return user;
	}

	public void setAlbumid(Integer albumid) {
		this.albumid = albumid;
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

	public void setFotoid(Integer fotoid) {
		this.fotoid = fotoid;
	}

	public void setIdUser(Integer idUser) {
		this.idUser = idUser;
	}

	public void setImagen(String imagen) {
		this.imagen = imagen;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setNumeroComentarios(Integer numeroComentarios) {
		this.numeroComentarios = numeroComentarios;
	}

	public void setNumeroFotos(Integer numeroFotos) {
		this.numeroFotos = numeroFotos;
	}

	public void setNumeroVideos(Integer numeroVideos) {
		this.numeroVideos = numeroVideos;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * Lists only some fields: fechaTimestamp is printed, but fechaString, fechaStringUTC and
	 * fechaTimestampUTC are left out, so those three never appear in this text.
	 */
	@Override
	public String toString() {
		return "AlbumDTO [albumid=" + albumid + ", fotoid=" + fotoid + ", thumbnail=" + thumbnail + ", idUser="
				+ idUser + ", user=" + user + ", imagen=" + imagen + ", nome=" + nome + ", fechaTimestamp="
				+ fechaTimestamp + ", numeroComentarios=" + numeroComentarios + ", numeroFotos=" + numeroFotos
				+ ", numeroVideos=" + numeroVideos + ", url=" + url + "]";
	}
	
	
}
