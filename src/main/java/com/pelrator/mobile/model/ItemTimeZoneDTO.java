package com.pelrator.mobile.model;

/**
 * Time zone option pairing a GMT offset with a zone name, both held as unparsed strings.
 */
public class ItemTimeZoneDTO {

	private String gmt;
	private String zonaHoraria;

	/**
	 * @return the gmt
	 */
	public String getGmt() {
		return gmt;
	}

	/**
	 * @return the zonaHoraria
	 */
	public String getZonaHoraria() {
		return zonaHoraria;
	}

	/**
	 * @param gmt
	 *            the gmt to set
	 */
	public void setGmt(final String gmt) {
		this.gmt = gmt;
	}

	/**
	 * @param zonaHoraria
	 *            the zonaHoraria to set
	 */
	public void setZonaHoraria(final String zonaHoraria) {
		this.zonaHoraria = zonaHoraria;
	}
}
