/*
 * Adds one ClasificacionDTO to what BaseLigaDTO holds. The field is null until set, and toString
 * prints only this field, not any inherited ones.
 */
package com.pelrator.mobile.model.liga;

public class ResponseClasificacionDTO extends BaseLigaDTO {

	private ClasificacionDTO clasificacion;

	public ClasificacionDTO getClasificacion() {
		return clasificacion;
	}

	public void setClasificacion(ClasificacionDTO clasificacion) {
		this.clasificacion = clasificacion;
	}

	@Override
	public String toString() {
		return "ResponseClasificacionDTO [clasificacion=" + this.clasificacion + "]";
	}
	
}
