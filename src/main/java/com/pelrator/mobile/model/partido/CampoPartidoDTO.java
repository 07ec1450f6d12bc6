/*
 * Holds one record with its ids, nombre, descripcion, tipo, url, usuario, a lat/lng pair, and the
 * positivo and negativo counts beside a karma string. Unlike the other DTOs in this package, it
 * uses primitive int and double, so ids, counts and coordinates default to 0 rather than null. An
 * unset value therefore cannot be told from a real zero. It has no base class and no toString
 * override.
 */
package com.pelrator.mobile.model.partido;

public class CampoPartidoDTO {

	private String descripcion;
	private int idCampo;
	private int idUsuario;
	private String karma;
	/**
	 * Stored as plain doubles with no range check, so any value, NaN included, is kept as given,
	 * and an unset position reads as 0.0, 0.0.
	 */
	private double lat;
	private double lng;
	private int negativo;
	private String nombre;
	private int positivo;
	private String publicado;
	private String tipo;
	private String url;
	private String usuario;
	
	public String getDescripcion() {
		return descripcion;
	}
	public int getIdCampo() {
		return idCampo;
	}
	public int getIdUsuario() {
		return idUsuario;
	}
	public String getKarma() {
		return karma;
	}
	public double getLat() {
		return lat;
	}
	public double getLng() {
		return lng;
	}
	public int getNegativo() {
		return negativo;
	}
	public String getNombre() {
		return nombre;
	}
	public int getPositivo() {
		return positivo;
	}
	public String getPublicado() {
		return publicado;
	}
	public String getTipo() {
		return tipo;
	}
	public String getUrl() {
		return url;
	}
	public String getUsuario() {
		return usuario;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	public void setIdCampo(int idCampo) {
		this.idCampo = idCampo;
	}
	public void setIdUsuario(int idUsuario) {
		this.idUsuario = idUsuario;
	}
	public void setKarma(String karma) {
		this.karma = karma;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public void setNegativo(int negativo) {
		this.negativo = negativo;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public void setPositivo(int positivo) {
		this.positivo = positivo;
	}
	public void setPublicado(String publicado) {
		this.publicado = publicado;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}
}
