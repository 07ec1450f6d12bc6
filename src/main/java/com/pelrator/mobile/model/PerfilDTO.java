/*
 * Aggregates a profile: a UsuarioDTO, a list of perfiles strings, separate EquipoDTO lists for
 * clubs and equipos, a LigaDTO, a FichaDTO and an EstadisticaDTO. Each of these can be replaced
 * through its setter.
 */
package com.pelrator.mobile.model;

import com.pelrator.mobile.model.base.BaseDTO;
import com.pelrator.mobile.model.equipo.EquipoDTO;

import java.util.ArrayList;
import java.util.List;

public class PerfilDTO extends BaseDTO {

	private UsuarioDTO usuario;
	private List<String> perfiles = new ArrayList<String>();
	/**
	 * clubs and equipos share the EquipoDTO type but are independent lists; filling one leaves the
	 * other unchanged.
	 */
	private List<EquipoDTO> clubs = new ArrayList<EquipoDTO>();
	/**
	 * The three lists and ligas are created eagerly, so their getters return empty objects until
	 * replaced. usuario, ficha and estadisticas start as null and need a null check.
	 */
	private LigaDTO ligas = new LigaDTO();
	private FichaDTO ficha;
	private List<EquipoDTO> equipos = new ArrayList<EquipoDTO>();
	private EstadisticaDTO estadisticas;

	public List<EquipoDTO> getClubs() {
		return clubs;
	}

	public List<EquipoDTO> getEquipos() {
		return equipos;
	}

	public EstadisticaDTO getEstadisticas() {
		return estadisticas;
	}

	public FichaDTO getFicha() {
		return ficha;
	}

	public LigaDTO getLigas() {
		return ligas;
	}

	public List<String> getPerfiles() {
		return perfiles;
	}

	public UsuarioDTO getUsuario() {
		return usuario;
	}

	public void setClubs(List<EquipoDTO> clubs) {
		this.clubs = clubs;
	}

	public void setEquipos(List<EquipoDTO> equipos) {
		this.equipos = equipos;
	}

	public void setEstadisticas(EstadisticaDTO estadisticas) {
		this.estadisticas = estadisticas;
	}

	public void setFicha(FichaDTO ficha) {
		this.ficha = ficha;
	}

	public void setLigas(LigaDTO ligas) {
		this.ligas = ligas;
	}

	public void setPerfiles(List<String> perfiles) {
		this.perfiles = perfiles;
	}

	public void setUsuario(UsuarioDTO usuario) {
		this.usuario = usuario;
	}

}
