/*
 * Holds one standings row: team identity and display data, a position and place, a colour string,
 * and a set of Integer counters, all with plain getters and setters. Every Integer field stays
 * null until set, and toString prints each of the seventeen fields, with unset ones shown as null.
 * ColorPuestoDTO lists four string codes, but the class never reads it, so relating them to color
 * is left to callers.
 */
package com.pelrator.mobile.model.liga;

import com.pelrator.mobile.model.base.BaseDTO;

public class PuestoDTO extends BaseDTO {

	/**
	 * Plain String; nothing here checks it against the ColorPuestoDTO codes.
	 */
	private String color;
	private Integer posicion;
	private Integer idEquipo;
	private String nombreEquipo;
	private String cortoEquipo;
	private String iconoEquipo;
	private String url;
	private Integer pj;
	private Integer pg;
	private Integer pe;
	private Integer pp;
	private Integer gf;
	private Integer gc;
	private Integer pt;
	private Integer sancion;
	private Integer puesto;
	
	private Integer pDes;
	
	public String getColor() {
		return color;
	}
	public Integer getGc() {
		return gc;
	}
	public Integer getGf() {
		return gf;
	}
	public String getIconoEquipo() {
		return iconoEquipo;
	}
	public Integer getIdEquipo() {
		return idEquipo;
	}
	public String getNombreEquipo() {
		return nombreEquipo;
	}
	public Integer getPe() {
		return pe;
	}
	public Integer getPg() {
		return pg;
	}
	public Integer getPj() {
		return pj;
	}
	public Integer getPosicion() {
		return posicion;
	}
	public Integer getPp() {
		return pp;
	}
	public Integer getPt() {
		return pt;
	}
	public Integer getPuesto() {
		return puesto;
	}
	public Integer getSancion() {
		return sancion;
	}
	public String getUrl() {
		return url;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public void setGc(Integer gc) {
		this.gc = gc;
	}
	public void setGf(Integer gf) {
		this.gf = gf;
	}
	public void setIconoEquipo(String iconoEquipo) {
		this.iconoEquipo = iconoEquipo;
	}
	public void setIdEquipo(Integer idEquipo) {
		this.idEquipo = idEquipo;
	}
	public void setNombreEquipo(String nombreEquipo) {
		this.nombreEquipo = nombreEquipo;
	}
	public void setPe(Integer pe) {
		this.pe = pe;
	}
	public void setPg(Integer pg) {
		this.pg = pg;
	}
	public void setPj(Integer pj) {
		this.pj = pj;
	}
	public void setPosicion(Integer posicion) {
		this.posicion = posicion;
	}
	public void setPp(Integer pp) {
		this.pp = pp;
	}
	public void setPt(Integer pt) {
		this.pt = pt;
	}
	public void setPuesto(Integer puesto) {
		this.puesto = puesto;
	}
	public void setSancion(Integer sancion) {
		this.sancion = sancion;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getCortoEquipo() {
		return cortoEquipo;
	}
	public void setCortoEquipo(String cortoEquipo) {
		this.cortoEquipo = cortoEquipo;
	}
	
	public Integer getpDes() {
		return pDes;
	}
	public void setpDes(Integer pDes) {
		this.pDes = pDes;
	}
	
	/**
	 * Covers all seventeen fields, starting with pDes, so a row can be logged whole.
	 */
	@Override
	public String toString() {
		return "PuestoDTO [pDes=" + this.pDes + ", color=" + this.color + ", posicion=" + this.posicion
				+ ", idEquipo=" + this.idEquipo + ", nombreEquipo="
				+ this.nombreEquipo + ", cortoEquipo="+ cortoEquipo 
				+ ", iconoEquipo=" + this.iconoEquipo + ", url=" + this.url
				+ ", pj=" + this.pj + ", pg=" + this.pg + ", pe=" + this.pe
				+ ", pp=" + this.pp + ", gf=" + this.gf + ", gc=" + this.gc
				+ ", pt=" + this.pt + ", sancion=" + this.sancion
				+ ", puesto=" + this.puesto + "]";
	}
	
	/********* ENUM *********/
	
	public enum ColorPuestoDTO {
		
		/**
		 * The codes are camelCase strings, not the constant names. For example,
		 * PROMOCION_ASCENSO.getCampo() is "promocionAscenso", while name() is "PROMOCION_ASCENSO".
		 * There is no reverse lookup, so compare against getCampo() with equals.
		 */
		ASCENSO("ascenso"),
		PROMOCION_ASCENSO("promocionAscenso"),
		PROMOCION_DESCENSO("promocionDescenso"),
		DESCENSO("descenso");
		
		private String _campo = null;

        ColorPuestoDTO(String campo) {
            _campo = campo;
        }

        public String getCampo() {
            return _campo;
        }
        
	}
}
