/*
 * Paging state for list screens: a 1-based page index, page size (default 10), total row count,
 * this page's rows and a load-error flag.
 */
package com.dorsara.platform.tools;

import java.util.List;

/**
 * 分页信息: 当前页(从1开始)、每页条数、总条数及本页数据
 */
public class JEREHPageUtils {

	private int pageIndex = 1;

	private int pageSize = 10;

	private int totalCount;

	@SuppressWarnings("rawtypes")
	private List item;

	/** 加载出错 */
	private boolean loadError;

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	@SuppressWarnings("rawtypes")
	public List getItem() {
		return item;
	}

	@SuppressWarnings("rawtypes")
	public void setItem(List item) {
		this.item = item;
	}

	public boolean isLoadError() {
		return loadError;
	}

	public void setLoadError(boolean loadError) {
		this.loadError = loadError;
	}

	/**
	 * 是否还有下一页
	 */
	public boolean isHaveNext() {
		// With pageIndex 2, pageSize 10 and totalCount 25, 20 < 25 so another page exists; with
		// totalCount 20 there is none.
		return pageIndex * pageSize < totalCount;
	}

	/**
	 * 剩余条数
	 */
	public int getLastCount() {
		// Clamped at 0, so a page past the total never reports negative rows.
		return Math.max(totalCount - pageIndex * pageSize, 0);
	}
}
