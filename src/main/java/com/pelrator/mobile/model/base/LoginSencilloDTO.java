/*
 * Holds the same login data as LoginDTO but without the message and notification summaries: the
 * session id, the profile, a league summary, and lists of activities, teams and leagues. The
 * constructor fills the three lists with empty ArrayLists, so they stay non-null until a setter
 * replaces them. idSesion, ligas and perfil begin null.
 */
package com.pelrator.mobile.model.base;

import com.pelrator.mobile.model.ActividadDTO;
import com.pelrator.mobile.model.LigaDTO;
import com.pelrator.mobile.model.MisLigasDTO;
import com.pelrator.mobile.model.PerfilDTO;
import com.pelrator.mobile.model.equipo.EquipoDTO;

import java.util.ArrayList;
import java.util.List;

public class LoginSencilloDTO extends BaseDTO {
	
	private List<ActividadDTO> actividades;
	private List<EquipoDTO> equipos;
	private String idSesion;
	private LigaDTO ligas;
	private List<MisLigasDTO> objetosMisLigas;
	private PerfilDTO perfil;
	
	/**
	 * Each list is a distinct instance, so adding through one getter never affects another list of
	 * this object.
	 */
	public LoginSencilloDTO() {
		this.objetosMisLigas = new ArrayList<>();
		this.equipos = new ArrayList<>();
		this.actividades = new ArrayList<>();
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
	
	public void setObjetosMisLigas(List<MisLigasDTO> objetosMisLigas) {
		this.objetosMisLigas = objetosMisLigas;
	}
	
	public void setPerfil(PerfilDTO perfil) {
		this.perfil = perfil;
	}
}
