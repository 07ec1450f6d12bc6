/*
 * Bundles a match with its field, media, comments, goals and candidate goals into one response
 * object. The six lists start as empty ArrayLists, so a freshly built instance returns empty
 * lists, not null, from their getters. partido and campo start null.
 */
package com.pelrator.mobile.model.partido;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.equipo.PartidoEquipoDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Clase que relaciona al partido con sus goles, audios, fotos, etc.
 *
 */
public class ResponsePartidoDTO extends BaseDTO{
	
	private PartidoEquipoDTO partido;
	private CampoPartidoDTO campo;
	/**
	 * Each getter returns this same list, not a copy, so adding to or clearing the returned list
	 * changes this object.
	 */
	private List<AudioDTO> audios = new ArrayList<AudioDTO>();
	private List<ComentarioDTO> comentarios = new ArrayList<ComentarioDTO>();
	private List<FotoDTO> fotos = new ArrayList<FotoDTO>();
	private List<GolDTO> goles = new ArrayList<GolDTO>();
	/**
	 * posiblesGoles holds plain strings rather than GolDTO records.
	 */
	private List<String> posiblesGoles = new ArrayList<String>();
	private List<VideoDTO> videos = new ArrayList<VideoDTO>();


	public List<AudioDTO> getAudios() {
		return audios;
	}


	public CampoPartidoDTO getCampo() {
		return campo;
	}


	public List<ComentarioDTO> getComentarios() {
		return comentarios;
	}


	public List<FotoDTO> getFotos() {
		return fotos;
	}


	public List<GolDTO> getGoles() {
		return goles;
	}


	public PartidoEquipoDTO getPartido() {
		return partido;
	}
	
	public List<String> getPosiblesGoles() {
		return this.posiblesGoles;
	}
	
	public List<VideoDTO> getVideos() {
		return videos;
	}


	/**
	 * Each setter replaces the list reference; passing null drops the empty default, and the
	 * matching getter then returns null.
	 */
	public void setAudios(List<AudioDTO> audios) {
		this.audios = audios;
	}


	public void setCampo(CampoPartidoDTO campo) {
		this.campo = campo;
	}


	public void setComentarios(List<ComentarioDTO> comentarios) {
		this.comentarios = comentarios;
	}


	public void setFotos(List<FotoDTO> fotos) {
		this.fotos = fotos;
	}


	public void setGoles(List<GolDTO> goles) {
		this.goles = goles;
	}


	public void setPartido(PartidoEquipoDTO partido) {
		this.partido = partido;
	}
	
	public void setPosiblesGoles(List<String> posiblesGoles) {
		this.posiblesGoles = posiblesGoles;
	}
	public void setVideos(List<VideoDTO> videos) {
		this.videos = videos;
	}
}
