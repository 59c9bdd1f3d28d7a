/*
 * Response holding a message and the list of news channels, with retcode inherited.
 */
package com.melderel.muslimline.Entity;

import java.util.List;

public class NewChannelEntity extends ServiceResult {

	private String msg;
	private List<NewChannelEntityDataEntity> data;

	public String getMsg() {
		return msg;
	}

	public List<NewChannelEntityDataEntity> getData() {
		return data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setData(List<NewChannelEntityDataEntity> data) {
		this.data = data;
	}
}
