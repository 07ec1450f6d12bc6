/*
 * Plain holder for three streak strings, read and written through matching getters and setters
 * with no checks or derived values.
 */
package com.pelrator.mobile.classes;

public class SteakTeams {

	private String rachaV;
	private String rachaD;
	private String rachaE;
	public String getRachaV() {
		return rachaV;
	}
	public String getRachaD() {
		return rachaD;
	}
	public String getRachaE() {
		return rachaE;
	}
	public void setRachaV(String rachaV) {
		this.rachaV = rachaV;
	}
	public void setRachaD(String rachaD) {
		this.rachaD = rachaD;
	}
	public void setRachaE(String rachaE) {
		this.rachaE = rachaE;
	}
	
}
