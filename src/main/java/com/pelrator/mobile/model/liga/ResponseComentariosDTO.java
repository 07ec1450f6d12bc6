/*
 * Holds a list of ActividadDTO comments plus two string ids. The constructor creates an empty
 * list, so a fresh object's getComentarios can be iterated at once. setComentarios keeps the
 * caller's list by reference, so later changes to that list show here. A null passed to it is
 * returned as is. Both id strings stay null until set.
 */
package com.pelrator.mobile.model.liga;

import com.pelrator.mobile.model.ActividadDTO;
import com.pelrator.mobile.model.base.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class ResponseComentariosDTO extends BaseDTO {
	
	private List<ActividadDTO> comentarios;
	
	private String idAlbumMedia;
	private String idUsuarioMedia;

	public ResponseComentariosDTO() {
		this.comentarios = new ArrayList<ActividadDTO>();
	}

	public List<ActividadDTO> getComentarios() {
		return comentarios;
	}

	public String getIdAlbumMedia() {
		return idAlbumMedia;
	}

	public String getIdUsuarioMedia() {
		return idUsuarioMedia;
	}

	public void setComentarios(List<ActividadDTO> comentarios) {
		this.comentarios = comentarios;
	}

	public void setIdAlbumMedia(String idAlbumMedia) {
		this.idAlbumMedia = idAlbumMedia;
	}

	public void setIdUsuarioMedia(String idUsuarioMedia) {
		this.idUsuarioMedia = idUsuarioMedia;
	}

}
