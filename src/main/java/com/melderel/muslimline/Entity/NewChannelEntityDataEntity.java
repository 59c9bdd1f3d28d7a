package com.melderel.muslimline.Entity;

import java.io.Serializable;

/**
 * One channel entry: a category id and a title.
 */
public class NewChannelEntityDataEntity implements Serializable {
	private int newscategoryid;
	private String title;
	/**
	 * A final reference back to the enclosing response, set only through the single constructor;
	 * Java serialization of an entry also writes that parent.
	 */
	final NewChannelEntity channelEntity;

	public NewChannelEntityDataEntity(NewChannelEntity channelEntity) {
		this.channelEntity = channelEntity;
	}

	public int getNewscategoryid() {
		return newscategoryid;
	}

	public String getTitle() {
		return title;
	}

	public void setNewscategoryid(int newscategoryid) {
		this.newscategoryid = newscategoryid;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
