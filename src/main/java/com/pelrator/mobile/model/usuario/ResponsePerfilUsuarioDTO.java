package com.pelrator.mobile.model.usuario;

import com.pelrator.mobile.model.UsuarioDTO;
import com.pelrator.mobile.model.base.BaseDTO;

/**
 * The user as stored after a profile edit or a new profile photo.
 */
public class ResponsePerfilUsuarioDTO extends BaseDTO {

	/**
	 * Holds the full stored user, not just the fields that were edited.
	 */
	private UsuarioDTO usuario;

	public UsuarioDTO getUsuario() {
		return usuario;
	}

	public void setUsuario(UsuarioDTO usuario) {
		this.usuario = usuario;
	}
}
