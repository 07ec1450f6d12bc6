package com.pelrator.mobile.classes;

/**
 * Clase que representa un elemento individual(dato)
 * 
 * 
 */
public class ElementSlide {

	/**
	 * title is the text shown; picname is an image resource id.
	 */
	private String title;
	private int picname;
	/**
	 * When true, the group holding this element is meant to be hidden.
	 */
	private Boolean isEmpty;
	/**
	 * Stays null for elements built without an image location.
	 */
	private String picDir;

	/**
	 * Constructor de un Elemento Slide de un Back sin Imagen
	 * 
	 * @param nombre
	 *            string con el texto
	 * @param foto
	 *            id de la imagen de fondo
	 * @param isEmpty
	 *            para ocultar un grupo si no tiene elementos
	 */
	public ElementSlide(String nombre, int foto, Boolean isEmpty) {
		this.title = nombre;
		this.picname = foto;
		this.picDir = null;
		this.isEmpty = isEmpty;
	}

	/**
	 * Constructor de un Elemento Slide de un Back con Imagen
	 * 
	 * @param nombre
	 *            string con el texto
	 * @param foto
	 *            id de la imagen de fondo
	 * @param pic
	 *            Direccion de donde se debe obtener la imagen
	 * @param isEmpty
	 *            para ocultar un grupo si no tiene elementos
	 */
	public ElementSlide(String nombre, int foto, String pic, Boolean isEmpty) {
		// Unlike the three-argument constructor, picDir comes from the caller here and may be
		// null.
		this.title = nombre;
		this.picDir = pic;
		this.picname = foto;
		this.isEmpty = isEmpty;
	}

	/**
	 * Get si el elemento esta vacio o no
	 * 
	 * @return Si el grupo esta vacio o no
	 */
	public Boolean getIsEmpty() {
		return isEmpty;
	}

	/**
	 * Get direccion imagen
	 * 
	 * @return direccion de la imagen o null
	 */
	public String getPicDir() {
		return picDir;
	}

	/**
	 * Get id imagen de fondo
	 * 
	 * @return id id la imagen
	 */
	public int getPicname() {
		return picname;
	}

	/**
	 * Get titulo del dato
	 * 
	 * @return nombre del dato
	 */
	public String getTitle() {
		return title;
	}

}
