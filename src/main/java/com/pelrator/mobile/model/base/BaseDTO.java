package com.pelrator.mobile.model.base;

/**
 * Fields every answer of the API carries: ok, and on failure an error code with its message.
 */
public class BaseDTO {

	private boolean ok;
	/**
	 * An Integer, so a missing code stays null; setFollow treats any non-null value as a failure.
	 */
	private Integer error;
	private String msg;

	public boolean getOk() {
		return ok;
	}

	public Integer getError() {
		return error;
	}

	public String getMsg() {
		return msg;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public void setError(Integer error) {
		this.error = error;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
