/*
 * Extends the shared category data with a region, which in turn holds a sport, so a category can
 * lead on to its sport.
 */
package com.pelrator.mobile.model.situacion;

import com.pelrator.mobile.model.CategoriaDTO;

public class CategoriaWithRegionDTO extends CategoriaDTO {

	private RegionWithDeporteDTO region;

	public RegionWithDeporteDTO getRegion() {
		return region;
	}

	public void setRegion(RegionWithDeporteDTO region) {
		this.region = region;
	}

}
