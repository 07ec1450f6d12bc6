/*
 * Holds the data of one user in twenty-three private fields, each with a getter and a setter and
 * no other logic. Every value can be read and replaced independently, and nothing checks that
 * related fields agree. Numeric values and conectado are boxed types, so any of them may be null
 * until set. It extends no base class and has no toString.
 */
package com.pelrator.mobile.model;

public class UsuarioDTO {

	private Integer iduser;
	/**
	 * A Boolean, so callers that test it in a condition must handle null before unboxing.
	 */
	private Boolean conectado;
	/**
	 * Stored as a plain String and returned unchanged by getPassword; nothing in this class
	 * transforms it.
	 */
	private String password;
	private String apellidos;
	private String nick;
	private String mail;
	private Integer chigrinskis;
	private String nombre;
	private String nombreFacebook;
	/**
	 * The Facebook and Twitter ids are Strings, while iduser, idficha and idUsuarioTienda are
	 * Integers, so the two kinds cannot be compared directly.
	 */
	private String idUsuarioFacebook;
	private String idUsuarioTwitter;
	private String nickTwitter;
	private String imagen;
	/**
	 * ingreso and visita are kept as Strings exactly as set; nothing here parses them.
	 */
	private String ingreso;
	private String apodo;
	private String visita;
	/**
	 * ficha is a String while idficha below is a separate Integer, and the class does not keep the
	 * two consistent.
	 */
	private String ficha;
	private String rango;
	private Integer idficha;
	/**
	 * karma is a String, whereas votos and vistas below are Integers.
	 */
	private String karma;
	private Integer votos;
	private Integer vistas;
	/**
	 * Another Integer id, independent of iduser; setting one does not change the other.
	 */
	private Integer idUsuarioTienda;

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

	public String getImagen() {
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

	public String getNickTwitter() {
		return nickTwitter;
	}

	public String getNombre() {
		return nombre;
	}

	public String getNombreFacebook() {
		return nombreFacebook;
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

	public void setImagen(String imagen) {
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

	public void setNickTwitter(String nickTwitter) {
		this.nickTwitter = nickTwitter;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setNombreFacebook(String nombreFacebook) {
		this.nombreFacebook = nombreFacebook;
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
