/*
 * Carries a list of FanDTO entries, a numeroDeFans count and an eresFan flag. The fans list starts
 * empty. numeroDeFans is stored on its own and never derived from the list size, so the two values
 * can differ.
 */
package com.pelrator.mobile.model.equipo;

import com.pelrator.mobile.model.base.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class ResponseFansDTO extends BaseDTO {
	
	private Boolean eresFan;
	
	private List<FanDTO> fans;
	
	private Integer numeroDeFans;
	
	public ResponseFansDTO() {
		this.fans = new ArrayList<FanDTO>();
	}
	
	public Boolean getEresFan() {
		return eresFan;
	}
	
	public List<FanDTO> getFans() {
		return fans;
	}
	
	public Integer getNumeroDeFans() {
		return numeroDeFans;
	}
	
	public void setEresFan(Boolean eresFan) {
		this.eresFan = eresFan;
	}
	
	public void setFans(List<FanDTO> fans) {
		this.fans = fans;
	}
	
	public void setNumeroDeFans(Integer numeroDeFans) {
		this.numeroDeFans = numeroDeFans;
	}
}
