package com.pelrator.mobile.model.equipo;

/**
 * One fan of a team: the user's id, nick and picture.
 */
public class FanDTO {

	/**
	 * An Integer, not an int, so an absent id stays null instead of 0.
	 */
	private Integer iduser;
	private String nick;
	private String imagen;

	public Integer getIduser() {
		return iduser;
	}

	public String getNick() {
		return nick;
	}

	public String getImagen() {
		return imagen;
	}

	public void setIduser(Integer iduser) {
		this.iduser = iduser;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setImagen(String imagen) {
		this.imagen = imagen;
	}
}
