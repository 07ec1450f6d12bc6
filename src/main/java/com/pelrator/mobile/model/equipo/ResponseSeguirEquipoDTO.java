/*
 * Carries a list of EquipoDTO entries and a NotificacionDTO. The equipos list starts empty and
 * notificaciones starts null. setEquipos stores the list reference it is given rather than copying
 * its entries.
 */
package com.pelrator.mobile.model.equipo;

import com.pelrator.mobile.model.NotificacionDTO;
import com.pelrator.mobile.model.base.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class ResponseSeguirEquipoDTO extends BaseDTO {
	
	private List<EquipoDTO> equipos;
	
	private NotificacionDTO notificaciones;
	
	public ResponseSeguirEquipoDTO() {
		this.equipos = new ArrayList<EquipoDTO>();
	}
	
	public List<EquipoDTO> getEquipos() {
		return equipos;
	}
	
	public NotificacionDTO getNotificaciones() {
		return notificaciones;
	}
	
	public void setEquipos(List<EquipoDTO> equipos) {
		this.equipos = equipos;
	}
	
	public void setNotificaciones(NotificacionDTO notificaciones) {
		this.notificaciones = notificaciones;
	}
}
