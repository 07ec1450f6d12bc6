/*
 * Groups a list of conversations with three counters about them, exposed through getters and
 * setters with no logic linking the counters to the list.
 */
package com.pelrator.mobile.model;

import com.pelrator.mobile.model.base.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class MensajeDTO extends BaseDTO {

	/**
	 * The counters are boxed Integers that stay null until set, so unboxing them before a setter
	 * runs throws NullPointerException.
	 */
	private Integer nuevasConversaciones;
	private Integer nuevosMensajes;
	private Integer numeroConversaciones;
	/**
	 * Begins empty, so getConversaciones returns a list rather than null unless setConversaciones
	 * has stored null.
	 */
	private List<ConversacionDTO> conversaciones = new ArrayList<ConversacionDTO>();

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
