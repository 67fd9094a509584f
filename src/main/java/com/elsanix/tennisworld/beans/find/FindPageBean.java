/*
 * Holds the int resourId and String type that the find page pairs together, each read and written
 * through plain accessors.
 */
package com.elsanix.tennisworld.beans.find;

/**
 * 发现页面用来存储资源图片id和名称的bean
 */
public class FindPageBean {

	private int resourId;
	private String type;

	public int getResourId() {
		return resourId;
	}

	public void setResourId(int resourId) {
		this.resourId = resourId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
