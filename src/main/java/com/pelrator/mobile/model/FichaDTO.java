package com.pelrator.mobile.model;

/**
 * Profile record for a person tied to a team and club; almost every value, including
 * numeric-looking ones, is kept as a string exactly as received.
 */
public class FichaDTO {

	/**
	 * Height and weight are strings, so any arithmetic on them needs parsing and handling of empty
	 * or malformed input first.
	 */
	private String altura;
	private String apodo;
	/**
	 * Held as received; this class gives it no meaning.
	 */
	private String bd;
	private String club;
	/**
	 * Creation and modification data stay as separate id and name fields; nothing here keeps them
	 * consistent with one another.
	 */
	private String creacion;
	private String data;
	private String datos;
	private String direccion;
	private String dni;
	private String equipo;
	/**
	 * Underscored names are kept as they stand, since the accessor names are derived from them.
	 */
	private String icono_equipo;
	private Integer idClub;
	private Integer idEquipo;
	private Integer idFicha;
	private Integer iduser_creacion;
	/**
	 * Unlike iduser_creacion and iduser_mod, this id is a String, so it cannot be compared
	 * directly with those Integer ids.
	 */
	private String iduser_iden;
	private Integer iduser_mod;
	/**
	 * Karma and the positive and negative counts are strings; totals must be parsed before being
	 * added or compared.
	 */
	private String karma;
	private String mail;
	private String mod;
	/**
	 * Held as an unparsed string; this class applies no date format to it.
	 */
	private String nacemento;
	private String negativo;
	private String nick_iden;
	private String nome;
	private String perfil;
	private String peso;
	private String positivo;
	/**
	 * Kept as a string, so a flag check must compare text rather than test a boolean.
	 */
	private String publicado;
	private String rol;

	/**
	 * Two independent phone fields; either or both may be null.
	 */
	private String telefono1;
	private String telefono2;

	private String url;

	private String urlEquipo;
	private String user_creacion;
	private String user_mod;

	/**
	 * @return the altura
	 */
	public String getAltura() {
		return altura;
	}

	/**
	 * @return the apodo
	 */
	public String getApodo() {
		return apodo;
	}

	/**
	 * @return the bd
	 */
	public String getBd() {
		return bd;
	}

	/**
	 * @return the club
	 */
	public String getClub() {
		return club;
	}

	/**
	 * @return the creacion
	 */
	public String getCreacion() {
		return creacion;
	}

	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}

	/**
	 * @return the datos
	 */
	public String getDatos() {
		return datos;
	}

	/**
	 * @return the direccion
	 */
	public String getDireccion() {
		return direccion;
	}

	/**
	 * @return the dni
	 */
	public String getDni() {
		return dni;
	}

	/**
	 * @return the equipo
	 */
	public String getEquipo() {
		return equipo;
	}

	/**
	 * @return the icono_equipo
	 */
	public String getIcono_equipo() {
		return icono_equipo;
	}

	/**
	 * @return the idClub
	 */
	public Integer getIdClub() {
		return idClub;
	}

	/**
	 * @return the idEquipo
	 */
	public Integer getIdEquipo() {
		return idEquipo;
	}

	/**
	 * @return the idFicha
	 */
	public Integer getIdFicha() {
		return idFicha;
	}

	/**
	 * @return the iduser_creacion
	 */
	public Integer getIduser_creacion() {
		return iduser_creacion;
	}

	/**
	 * @return the iduser_iden
	 */
	public String getIduser_iden() {
		return iduser_iden;
	}

	/**
	 * @return the iduser_mod
	 */
	public Integer getIduser_mod() {
		return iduser_mod;
	}

	/**
	 * @return the karma
	 */
	public String getKarma() {
		return karma;
	}

	/**
	 * @return the mail
	 */
	public String getMail() {
		return mail;
	}

	/**
	 * @return the mod
	 */
	public String getMod() {
		return mod;
	}

	/**
	 * @return the nacemento
	 */
	public String getNacemento() {
		return nacemento;
	}

	/**
	 * @return the negativo
	 */
	public String getNegativo() {
		return negativo;
	}

	/**
	 * @return the nick_iden
	 */
	public String getNick_iden() {
		return nick_iden;
	}

	/**
	 * @return the nome
	 */
	public String getNome() {
		return nome;
	}

	/**
	 * @return the perfil
	 */
	public String getPerfil() {
		return perfil;
	}

	/**
	 * @return the peso
	 */
	public String getPeso() {
		return peso;
	}

	/**
	 * @return the positivo
	 */
	public String getPositivo() {
		return positivo;
	}

	/**
	 * @return the publicado
	 */
	public String getPublicado() {
		return publicado;
	}

	/**
	 * @return the rol
	 */
	public String getRol() {
		return rol;
	}

	/**
	 * @return the telefono1
	 */
	public String getTelefono1() {
		return telefono1;
	}

	/**
	 * @return the telefono2
	 */
	public String getTelefono2() {
		return telefono2;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @return the urlEquipo
	 */
	public String getUrlEquipo() {
		return urlEquipo;
	}

	/**
	 * @return the user_creacion
	 */
	public String getUser_creacion() {
		return user_creacion;
	}

	/**
	 * @return the user_mod
	 */
	public String getUser_mod() {
		return user_mod;
	}

	/**
	 * @param altura
	 *            the altura to set
	 */
	public void setAltura(final String altura) {
		this.altura = altura;
	}

	/**
	 * @param apodo
	 *            the apodo to set
	 */
	public void setApodo(final String apodo) {
		this.apodo = apodo;
	}

	/**
	 * @param bd
	 *            the bd to set
	 */
	public void setBd(final String bd) {
		this.bd = bd;
	}

	/**
	 * @param club
	 *            the club to set
	 */
	public void setClub(final String club) {
		this.club = club;
	}

	/**
	 * @param creacion
	 *            the creacion to set
	 */
	public void setCreacion(final String creacion) {
		this.creacion = creacion;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(final String data) {
		this.data = data;
	}

	/**
	 * @param datos
	 *            the datos to set
	 */
	public void setDatos(final String datos) {
		this.datos = datos;
	}

	/**
	 * @param direccion
	 *            the direccion to set
	 */
	public void setDireccion(final String direccion) {
		this.direccion = direccion;
	}

	/**
	 * @param dni
	 *            the dni to set
	 */
	public void setDni(final String dni) {
		this.dni = dni;
	}

	/**
	 * @param equipo
	 *            the equipo to set
	 */
	public void setEquipo(final String equipo) {
		this.equipo = equipo;
	}

	/**
	 * @param icono_equipo
	 *            the icono_equipo to set
	 */
	public void setIcono_equipo(final String icono_equipo) {
		this.icono_equipo = icono_equipo;
	}

	/**
	 * @param idClub
	 *            the idClub to set
	 */
	public void setIdClub(final Integer idClub) {
		this.idClub = idClub;
	}

	/**
	 * @param idEquipo
	 *            the idEquipo to set
	 */
	public void setIdEquipo(final Integer idEquipo) {
		this.idEquipo = idEquipo;
	}

	/**
	 * @param idFicha
	 *            the idFicha to set
	 */
	public void setIdFicha(final Integer idFicha) {
		this.idFicha = idFicha;
	}

	/**
	 * @param iduser_creacion
	 *            the iduser_creacion to set
	 */
	public void setIduser_creacion(final Integer iduser_creacion) {
		this.iduser_creacion = iduser_creacion;
	}

	/**
	 * @param iduser_iden
	 *            the iduser_iden to set
	 */
	public void setIduser_iden(final String iduser_iden) {
		this.iduser_iden = iduser_iden;
	}

	/**
	 * @param iduser_mod
	 *            the iduser_mod to set
	 */
	public void setIduser_mod(final Integer iduser_mod) {
		this.iduser_mod = iduser_mod;
	}

	/**
	 * @param karma
	 *            the karma to set
	 */
	public void setKarma(final String karma) {
		this.karma = karma;
	}

	/**
	 * @param mail
	 *            the mail to set
	 */
	public void setMail(final String mail) {
		this.mail = mail;
	}

	/**
	 * @param mod
	 *            the mod to set
	 */
	public void setMod(final String mod) {
		this.mod = mod;
	}

	/**
	 * @param nacemento
	 *            the nacemento to set
	 */
	public void setNacemento(final String nacemento) {
		this.nacemento = nacemento;
	}

	/**
	 * @param negativo
	 *            the negativo to set
	 */
	public void setNegativo(final String negativo) {
		this.negativo = negativo;
	}

	/**
	 * @param nick_iden
	 *            the nick_iden to set
	 */
	public void setNick_iden(final String nick_iden) {
		this.nick_iden = nick_iden;
	}

	/**
	 * @param nome
	 *            the nome to set
	 */
	public void setNome(final String nome) {
		this.nome = nome;
	}

	/**
	 * @param perfil
	 *            the perfil to set
	 */
	public void setPerfil(final String perfil) {
		this.perfil = perfil;
	}

	/**
	 * @param peso
	 *            the peso to set
	 */
	public void setPeso(final String peso) {
		this.peso = peso;
	}

	/**
	 * @param positivo
	 *            the positivo to set
	 */
	public void setPositivo(final String positivo) {
		this.positivo = positivo;
	}

	/**
	 * @param publicado
	 *            the publicado to set
	 */
	public void setPublicado(final String publicado) {
		this.publicado = publicado;
	}

	/**
	 * @param rol
	 *            the rol to set
	 */
	public void setRol(final String rol) {
		this.rol = rol;
	}

	/**
	 * @param telefono1
	 *            the telefono1 to set
	 */
	public void setTelefono1(final String telefono1) {
		this.telefono1 = telefono1;
	}

	/**
	 * @param telefono2
	 *            the telefono2 to set
	 */
	public void setTelefono2(final String telefono2) {
		this.telefono2 = telefono2;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(final String url) {
		this.url = url;
	}

	/**
	 * @param urlEquipo
	 *            the urlEquipo to set
	 */
	public void setUrlEquipo(final String urlEquipo) {
		this.urlEquipo = urlEquipo;
	}

	/**
	 * @param user_creacion
	 *            the user_creacion to set
	 */
	public void setUser_creacion(final String user_creacion) {
		this.user_creacion = user_creacion;
	}

	/**
	 * @param user_mod
	 *            the user_mod to set
	 */
	public void setUser_mod(final String user_mod) {
		this.user_mod = user_mod;
	}

}
