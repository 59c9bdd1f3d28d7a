/*
 * Base for the server reply types; the subclasses add their own payload fields on top of this one.
 */
package com.melderel.muslimline.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceResult implements Serializable {
	/**
	 * Filled from the JSON key "retcode", and left at 0 when the key is absent.
	 */
	@SerializedName("retcode")
	public int retcode;

	public int getRetcode() {
		return retcode;
	}

	public void setRetcode(int retcode) {
		this.retcode = retcode;
	}
}
