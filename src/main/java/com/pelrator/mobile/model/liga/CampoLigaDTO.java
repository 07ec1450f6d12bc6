/*
 * Pairs one CampoPartidoDTO with one EquipoCampoDTO; despite the plural name equipos, that field
 * holds a single object, not a list.
 */
package com.pelrator.mobile.model.liga;

import com.pelrator.mobile.model.partido.CampoPartidoDTO;

public class CampoLigaDTO {

	private CampoPartidoDTO campo;
	private EquipoCampoDTO equipos;
		
	public CampoPartidoDTO getCampo() {
		return campo;
	}
	public EquipoCampoDTO getEquipos() {
		return equipos;
	}
	public void setCampo(CampoPartidoDTO campo) {
		this.campo = campo;
	}
	public void setEquipos(EquipoCampoDTO equipos) {
		this.equipos = equipos;
	}
	
}
