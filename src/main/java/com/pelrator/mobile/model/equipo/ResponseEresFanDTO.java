/*
 * Carries a single Boolean fan flag that is null until set, so callers must null-check it before
 * unboxing.
 */
package com.pelrator.mobile.model.equipo;

import com.pelrator.mobile.model.base.BaseDTO;

public class ResponseEresFanDTO extends BaseDTO {
	
	private Boolean fan;
	
	public Boolean getFan() {
		return fan;
	}
	
	public void setFan(Boolean fan) {
		this.fan = fan;
	}
}
