/*
 * Wraps one UsuarioRedesDTO. The field starts as an empty instance, so getUsuarioRedes is non-null
 * unless setUsuarioRedes passes null.
 */
package com.pelrator.mobile.model.usuario;

import com.pelrator.mobile.model.base.BaseDTO;

public class ResponseUsuarioRedesDTO extends BaseDTO {

	private UsuarioRedesDTO usuarioRedes = new UsuarioRedesDTO();

	public UsuarioRedesDTO getUsuarioRedes() {
		return usuarioRedes;
	}

	public void setUsuarioRedes(UsuarioRedesDTO usuarioRedes) {
		this.usuarioRedes = usuarioRedes;
	}

}
