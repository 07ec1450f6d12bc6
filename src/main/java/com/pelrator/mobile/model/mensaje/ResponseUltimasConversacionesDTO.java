/*
 * Bundles a list of ConversacionDTO entries with three boxed counters: nuevasConversaciones,
 * nuevosMensajes and numeroConversaciones. The counters and the list are set independently and
 * nothing here derives one from another, so numeroConversaciones need not match
 * conversaciones.size().
 */
package com.pelrator.mobile.model.mensaje;

import com.pelrator.mobile.model.ConversacionDTO;
import com.pelrator.mobile.model.base.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class ResponseUltimasConversacionesDTO extends BaseDTO {
	
	private Integer nuevasConversaciones;
	private Integer nuevosMensajes;
	private Integer numeroConversaciones;
	
	/**
	 * Package-private and starting as an empty list, unlike the private counters, which start
	 * null.
	 */
	List<ConversacionDTO> conversaciones = new ArrayList<ConversacionDTO>();

	public List<ConversacionDTO> getConversaciones() {
		return conversaciones;
	}

	public Integer getNuevasConversaciones() {
		return nuevasConversaciones;
	}

	public Integer getNuevosMensajes() {
		return nuevosMensajes;
	}

	public Integer getNumeroConversaciones() {
		return numeroConversaciones;
	}

	public void setConversaciones(List<ConversacionDTO> conversaciones) {
		this.conversaciones = conversaciones;
	}

	public void setNuevasConversaciones(Integer nuevasConversaciones) {
		this.nuevasConversaciones = nuevasConversaciones;
	}

	public void setNuevosMensajes(Integer nuevosMensajes) {
		this.nuevosMensajes = nuevosMensajes;
	}

	public void setNumeroConversaciones(Integer numeroConversaciones) {
		this.numeroConversaciones = numeroConversaciones;
	}
}
