/*
 * Holds a single NotificacionDTO under the plural name notificaciones, not a collection, and it is
 * null until setNotificaciones is called.
 */
package com.pelrator.mobile.model.notificacion;

import com.pelrator.mobile.model.NotificacionDTO;
import com.pelrator.mobile.model.base.BaseDTO;

public class ResponseNotificacionDTO extends BaseDTO {
	
	private NotificacionDTO notificaciones;

	public NotificacionDTO getNotificaciones() {
		return notificaciones;
	}

	public void setNotificaciones(NotificacionDTO notificaciones) {
		this.notificaciones = notificaciones;
	}
}
