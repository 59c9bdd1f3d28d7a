/*
 * Wraps one page of a comment list returned by the server, with paging counters and the list of
 * comment rows. The status code comes from ServiceResult.
 */
package com.melderel.muslimline.Entity;

import java.util.List;

public class Comment extends ServiceResult {
	private String msg;
	private int op;
	private int total;
	private int pageNow;
	private int totalPage;
	/**
	 * Stays null until setData is called or a mapper fills it, so callers must check for null
	 * before iterating.
	 */
	private List<CommentDataEntity> data;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getOp() {
		return op;
	}

	public void setOp(int op) {
		this.op = op;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getPageNow() {
		return pageNow;
	}

	public void setPageNow(int pageNow) {
		this.pageNow = pageNow;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<CommentDataEntity> getData() {
		return data;
	}

	public void setData(List<CommentDataEntity> data) {
		this.data = data;
	}

}
