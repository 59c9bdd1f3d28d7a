/*
 * One page of the news list: message, operation code, total count, current page, page count and
 * the rows. The rows are NewsEntityDataEntity items, and the status code comes from ServiceResult.
 */
package com.melderel.muslimline.Entity;

import java.util.List;

public class NewsEntity extends ServiceResult {
	private String msg;
	private int op;
	private int total;
	/**
	 * pageNow and totalPage are stored as received; nothing here checks that pageNow is no greater
	 * than totalPage.
	 */
	private int pageNow;
	private int totalPage;
	/**
	 * Null until it is set, so callers must check for null before reading the rows.
	 */
	private List<NewsEntityDataEntity> data;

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

	public List<NewsEntityDataEntity> getData() {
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

	public void setData(List<NewsEntityDataEntity> data) {
		this.data = data;
	}
}
