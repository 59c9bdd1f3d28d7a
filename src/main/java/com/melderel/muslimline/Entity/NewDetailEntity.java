/*
 * Response for a single news article, with the same paging counters as the list replies but one
 * data object instead of a list. The status code comes from ServiceResult.
 */
package com.melderel.muslimline.Entity;

public class NewDetailEntity extends ServiceResult {
	private String msg;
	private int op;
	private int total;
	private int pageNow;
	private int totalPage;
	/**
	 * A single object rather than a list; it is null when no article is filled in.
	 */
	private NewDetailEntityDataEntity data;

	public String getMsg() {
		return msg;
	}

	public int getOp() {
		return op;
	}

	public int getTotal() {
		return total;
	}

	public int getPageNow() {
		return pageNow;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public NewDetailEntityDataEntity getData() {
		return data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOp(int op) {
		this.op = op;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setPageNow(int pageNow) {
		this.pageNow = pageNow;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public void setData(NewDetailEntityDataEntity data) {
		this.data = data;
	}
}
