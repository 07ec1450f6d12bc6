package com.pelrator.mobile.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Named group of notification items.
 */
public class ClaseNotificacionDTO {
	
	private String nombre;
	/**
	 * Initialised empty so getItems starts out non-null; setItems may still replace it with null.
	 */
	private List<ItemClaseNotificacionDTO> items = new ArrayList<ItemClaseNotificacionDTO>();
	
	public List<ItemClaseNotificacionDTO> getItems() {
		return items;
	}
	
	/**
	 * @return the nombre
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * @param items the items to set
	 */
	public void setItems(List<ItemClaseNotificacionDTO> items) {
		this.items = items;
	}

	/**
	 * @param nombre the nombre to set
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	
}
