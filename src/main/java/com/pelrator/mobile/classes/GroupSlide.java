package com.pelrator.mobile.classes;

import java.util.List;

/**
 * Clase que representa un Grupo de elementos
 * 
 * 
 */
public class GroupSlide {

	/**
	 * The list is stored as given, so later changes the caller makes to it show up in the group.
	 */
	private String nombreGrupo;
	private List<ElementSlide> elementos;

	/**
	 * Constructor de un grupo con un nombre y una lista de datos
	 */
	public GroupSlide(String nombre, List<ElementSlide> list) {

		this.nombreGrupo = nombre;
		this.elementos = list;

	}

	/**
	 * Get lista de los elementos de un grupo
	 * 
	 * @return Lista de los elementos del grupo
	 */
	public List<ElementSlide> getListaElementos() {
		// Returns the stored list itself, not a copy.
		return elementos;
	}

	/**
	 * Get Nombre del grupo
	 * 
	 * @return nombre del grupo
	 */
	public String getNombreGrupo() {
		return nombreGrupo;
	}
}
