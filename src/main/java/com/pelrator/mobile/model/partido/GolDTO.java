/*
 * Holds one goal record of a match as a plain mutable bean: fifteen data fields plus four date
 * fields, each read and written only through its own getter and setter, with no checks or
 * conversion. Every field is a boxed Integer or a String, so an unset value stays null rather than
 * zero or empty. toString builds a text dump of most of them.
 */
package com.pelrator.mobile.model.partido;

import com.pelrator.mobile.model.base.BaseDTO;

public class GolDTO extends BaseDTO {

	private Integer idPartido;
	private Integer idGol;
	/**
	 * Boxed Integer: unboxing resultado1 or resultado2 into an int while still null throws
	 * NullPointerException, so callers should check for null before doing arithmetic.
	 */
	private Integer resultado1;
	private Integer resultado2;
	private Integer minuto;	
	/**
	 * positivo and negativo are separate counts and karma is a String next to them; nothing in
	 * this class derives one from the others.
	 */
	private Integer positivo;
	private Integer negativo;
	private String karma;
	private String comentario;
	/**
	 * fecha is stored exactly as given; no parsing or format check happens here.
	 */
	private String fecha;
	/**
	 * idFicha is a String while the other ids are Integer, so it keeps whatever text it receives,
	 * including leading zeros.
	 */
	private String idFicha;
	private Integer estado;
	private Integer idUsuario;
	private String nombreUsuario;
	private String fotoUsuario;
	
	/**
	 * The four date variants below are independent fields; setting one neither fills nor updates
	 * the others or fecha.
	 */
	private String fechaTimestamp;
	private String fechaString;
	private String fechaTimestampUTC;
	private String fechaStringUTC;
	
	
	public String getComentario() {
		return comentario;
	}
	
	public Integer getEstado() {
		return estado;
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

	public String getFotoUsuario() {
		return fotoUsuario;
	}

	public String getIdFicha() {
		return idFicha;
	}

	public Integer getIdGol() {
		return idGol;
	}

	public Integer getIdPartido() {
		return idPartido;
	}

	public Integer getIdUsuario() {
		return idUsuario;
	}

	public String getKarma() {
		return karma;
	}
	public Integer getMinuto() {
		return minuto;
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
	public Integer getResultado1() {
		return resultado1;
	}

	public Integer getResultado2() {
		return resultado2;
	}
	
	public void setComentario(String comentario) {
		this.comentario = comentario;
	}
	
	public void setEstado(Integer estado) {
		this.estado = estado;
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

	public void setFotoUsuario(String fotoUsuario) {
		this.fotoUsuario = fotoUsuario;
	}

	public void setIdFicha(String idFicha) {
		this.idFicha = idFicha;
	}

	public void setIdGol(Integer idGol) {
		this.idGol = idGol;
	}

	public void setIdPartido(Integer idPartido) {
		this.idPartido = idPartido;
	}

	public void setIdUsuario(Integer idUsuario) {
		this.idUsuario = idUsuario;
	}

	public void setKarma(String karma) {
		this.karma = karma;
	}
	
	public void setMinuto(Integer minuto) {
		this.minuto = minuto;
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

	public void setResultado1(Integer resultado1) {
		this.resultado1 = resultado1;
	}

	public void setResultado2(Integer resultado2) {
		this.resultado2 = resultado2;
	}

	@Override
	public String toString() {
		// Joins the values with no separators. After the minuto value, the labels comentario= and
		// positivo= sit side by side, and the comentario value follows the karma value. idGol and
		// the four date variants do not appear, so read the output by label position.
		return "GolDTO [idPartido=" + idPartido + "resultado1=" + resultado1 + "resultado2=" + resultado2 + "minuto=" + minuto + "comentario=" +
	"positivo=" + positivo + "negativo=" + negativo + "karma=" + karma + comentario + "fecha=" + fecha +
	"idFicha=" + idFicha + "estado=" + estado + "idUsuario=" + idUsuario + "nombreUsuario=" + nombreUsuario +
	"fotoUsuario" + fotoUsuario +"]";
	}
	
}
