/*
 * Holds one user's profile: names, nick, mail, counters, status flags, ids for external accounts
 * and a list of image strings. Every getter and setter reads or writes its field directly, with no
 * checks or conversion. It does not extend BaseDTO, unlike the response wrappers that carry it in
 * their lists.
 */
package com.pelrator.mobile.model.usuario;

import java.util.ArrayList;
import java.util.List;

public class UsuarioImagenDTO {

	/**
	 * Every field starts null except imagen, so callers must check each one they read.
	 */
	private String apellidos;
	private String apodo;
	/**
	 * Counters and ids here are boxed Integers, so an unset value is null rather than 0.
	 */
	private Integer chigrinskis;
	/**
	 * A boxed Boolean, so there are three states: true, false and null when unset.
	 */
	private Boolean conectado;
	private String ficha;
	/**
	 * The Facebook and Twitter ids are Strings, while the other ids in this class are Integers, so
	 * they cannot be compared with them directly.
	 */
	private String idUsuarioFacebook;
	private Integer idUsuarioTienda;
	private String idUsuarioTwitter;
	/**
	 * This id and iduser are separate Integers, and nothing in this class ties one to the other.
	 */
	private Integer idficha;
	private Integer iduser;
	/**
	 * Starts as an empty list, and setImagen stores the caller's list object itself, which may be
	 * null.
	 */
	private List<String> imagen = new ArrayList<String>();
	/**
	 * Ingreso and visita are plain strings, and this class does not parse them.
	 */
	private String ingreso;
	/**
	 * Karma is held as a String, not a number, so sorting or adding it requires the caller to
	 * parse it.
	 */
	private String karma;
	private String mail;
	private String nick;
	private String nombre;
	private String password;
	/**
	 * Rango is a free string with no check on its value here.
	 */
	private String rango;
	private String visita;
	/**
	 * Vistas and votos are boxed Integers, and unboxing them before they are set throws
	 * NullPointerException.
	 */
	private Integer vistas;
	private Integer votos;

	public String getApellidos() {
		return apellidos;
	}

	public String getApodo() {
		return apodo;
	}

	public Integer getChigrinskis() {
		return chigrinskis;
	}

	public Boolean getConectado() {
		return conectado;
	}

	public String getFicha() {
		return ficha;
	}

	public String getIdUsuarioFacebook() {
		return idUsuarioFacebook;
	}

	public Integer getIdUsuarioTienda() {
		return idUsuarioTienda;
	}

	public String getIdUsuarioTwitter() {
		return idUsuarioTwitter;
	}

	public Integer getIdficha() {
		return idficha;
	}

	public Integer getIduser() {
		return iduser;
	}

	public List<String> getImagen() {
		return imagen;
	}

	public String getIngreso() {
		return ingreso;
	}

	public String getKarma() {
		return karma;
	}

	public String getMail() {
		return mail;
	}

	public String getNick() {
		return nick;
	}

	public String getNombre() {
		return nombre;
	}

	public String getPassword() {
		return password;
	}

	public String getRango() {
		return rango;
	}

	public String getVisita() {
		return visita;
	}

	public Integer getVistas() {
		return vistas;
	}

	public Integer getVotos() {
		return votos;
	}

	public void setApellidos(String apellidos) {
		this.apellidos = apellidos;
	}

	public void setApodo(String apodo) {
		this.apodo = apodo;
	}

	public void setChigrinskis(Integer chigrinskis) {
		this.chigrinskis = chigrinskis;
	}

	public void setConectado(Boolean conectado) {
		this.conectado = conectado;
	}

	public void setFicha(String ficha) {
		this.ficha = ficha;
	}

	public void setIdUsuarioFacebook(String idUsuarioFacebook) {
		this.idUsuarioFacebook = idUsuarioFacebook;
	}

	public void setIdUsuarioTienda(Integer idUsuarioTienda) {
		this.idUsuarioTienda = idUsuarioTienda;
	}

	public void setIdUsuarioTwitter(String idUsuarioTwitter) {
		this.idUsuarioTwitter = idUsuarioTwitter;
	}

	public void setIdficha(Integer idficha) {
		this.idficha = idficha;
	}

	public void setIduser(Integer iduser) {
		this.iduser = iduser;
	}

	public void setImagen(List<String> imagen) {
		this.imagen = imagen;
	}

	public void setIngreso(String ingreso) {
		this.ingreso = ingreso;
	}

	public void setKarma(String karma) {
		this.karma = karma;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRango(String rango) {
		this.rango = rango;
	}

	public void setVisita(String visita) {
		this.visita = visita;
	}

	public void setVistas(Integer vistas) {
		this.vistas = vistas;
	}

	public void setVotos(Integer votos) {
		this.votos = votos;
	}

}
