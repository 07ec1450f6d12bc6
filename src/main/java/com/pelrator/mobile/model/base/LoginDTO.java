/*
 * Carries a login result as a single object: the session id, the profile, lists of activities,
 * teams and leagues, and one league, message and notification summary each. The three list fields
 * start as empty ArrayLists, so a new instance returns empty lists rather than null until a setter
 * replaces them. The single-object fields and idSesion start null. The getters return the stored
 * lists themselves, so adding to a returned list changes this object.
 */
package com.pelrator.mobile.model.base;

import com.pelrator.mobile.model.ActividadDTO;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.MensajeDTO;
import com.pelrator.mobile.model.MisLigasDTO;
import com.pelrator.mobile.model.NotificacionDTO;
import com.pelrator.mobile.model.PerfilDTO;
import com.pelrator.mobile.model.equipo.EquipoDTO;

import java.util.ArrayList;
import java.util.List;

public class LoginDTO extends BaseDTO {
	
	private List<ActividadDTO> actividades;
	private List<EquipoDTO> equipos;
	private String idSesion;
	private LigaDTO ligas;
	private MensajeDTO mensajes;
	private NotificacionDTO notificaciones;
	private List<MisLigasDTO> objetosMisLigas;
	private PerfilDTO perfil;
	
	/**
	 * Creating the lists here lets callers iterate getEquipos() and the other two lists on a new
	 * instance without a null check; a later setter call can still store null.
	 */
	public LoginDTO() {
		this.objetosMisLigas = new ArrayList<MisLigasDTO>();
		this.equipos = new ArrayList<EquipoDTO>();
		this.actividades = new ArrayList<ActividadDTO>();
	}

	public List<ActividadDTO> getActividades() {
		return actividades;
	}

	public List<EquipoDTO> getEquipos() {
		return equipos;
	}

	public String getIdSesion() {
		return idSesion;
	}

	public LigaDTO getLigas() {
		return ligas;
	}

	public MensajeDTO getMensajes() {
		return mensajes;
	}

	public NotificacionDTO getNotificaciones() {
		return notificaciones;
	}

	public List<MisLigasDTO> getObjetosMisLigas() {
		return objetosMisLigas;
	}

	public PerfilDTO getPerfil() {
		return perfil;
	}

	public void setActividades(List<ActividadDTO> actividades) {
		this.actividades = actividades;
	}

	public void setEquipos(List<EquipoDTO> equipos) {
		this.equipos = equipos;
	}

	public void setIdSesion(String idSesion) {
		this.idSesion = idSesion;
	}

	public void setLigas(LigaDTO ligas) {
		this.ligas = ligas;
	}

	public void setMensajes(MensajeDTO mensajes) {
		this.mensajes = mensajes;
	}

	public void setNotificaciones(NotificacionDTO notificaciones) {
		this.notificaciones = notificaciones;
	}

	/**
	 * Replaces the list reference outright, dropping the list created by the constructor together
	 * with anything added to it.
	 */
	public void setObjetosMisLigas(List<MisLigasDTO> objetosMisLigas) {
		this.objetosMisLigas = objetosMisLigas;
	}

	public void setPerfil(PerfilDTO perfil) {
		this.perfil = perfil;
	}
}
