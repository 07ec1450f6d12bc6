package com.pelrator.mobile.model;

/**
 * One entry of a notification group, carrying its per-item switches in atributos.
 */
public class ItemClaseNotificacionDTO {
	
	/**
	 * May be null when no attributes were supplied, so callers must check it before reading the
	 * switches.
	 */
	private AtributoItemClaseNotificacionDTO atributos;
	private Integer idItem;
	private String nombreItem;
	/**
	 * Stored and returned exactly as received; nothing in this class interprets it.
	 */
	private String t;
	
	/**
	 * @return the atributos
	 */
	public AtributoItemClaseNotificacionDTO getAtributos() {
		return atributos;
	}
	
	/**
	 * @return the idItem
	 */
	public Integer getIdItem() {
		return idItem;
	}
	
	/**
	 * @return the nombreItem
	 */
	public String getNombreItem() {
		return nombreItem;
	}
	
	/**
	 * @return the t
	 */
	public String getT() {
		return t;
	}
	
	/**
	 * @param atributos the atributos to set
	 */
	public void setAtributos(AtributoItemClaseNotificacionDTO atributos) {
		this.atributos = atributos;
	}
	
	/**
	 * @param idItem the idItem to set
	 */
	public void setIdItem(Integer idItem) {
		this.idItem = idItem;
	}
	
	/**
	 * @param nombreItem the nombreItem to set
	 */
	public void setNombreItem(String nombreItem) {
		this.nombreItem = nombreItem;
	}
	
	/**
	 * @param t the t to set
	 */
	public void setT(String t) {
		this.t = t;
	}
	
}
