/*
 * Wraps the result of a user search as a list of UsuarioImagenDTO.
 */
package com.pelrator.mobile.model.usuario;

import com.pelrator.mobile.model.base.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class ResponseBuscarUsuarioDTO extends BaseDTO {

	/**
	 * Starts empty, so no matches gives an empty list rather than null, though setUsuarios may
	 * still store null.
	 */
	private List<UsuarioImagenDTO> usuarios = new ArrayList<UsuarioImagenDTO>();

	public List<UsuarioImagenDTO> getUsuarios() {
		return usuarios;
	}

	public void setUsuarios(List<UsuarioImagenDTO> usuarios) {
		this.usuarios = usuarios;
	}

}
