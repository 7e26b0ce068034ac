/*
 * Holds pagination numbers. From the current page, records per page, record total and window size
 * it derives the page count, the first record's offset, previous and next pages and a window of
 * page links around the current page. Both argument constructors and calcuate run the same
 * computation. With the no-argument constructor and the setters, derived fields stay unset until
 * calcuate is called.
 */
package com.tortetec.shootballoon.model;

public class Page {
	/** 当前页码 */
	private Long curentPageNo = new Long(1);
	
	/** 每页记录数 */
	private Long pageRecordCount = new Long(9);
	
	/** 当前记录数量 */
	private Long recordCount;
	
	/** 显示的页码数 */
	private Long scopeSize = new Long(10);
	
	/** 页码总数 */
	private Long pageCount;
	
	/** 当前页记录编号 */
	private Long pageRecordNo;
		
	/** 最小页码 */
	private Long first = Long.valueOf(1);
	
	/** 最大页码 */
	private Long last;
	
	//下一页
	private Long next;
	
	//上一页
	private Long prev;
	
	//左边第一个的页码
	private Long scopeStart;
	
	//右边第一个的页码
	private Long scopeLast;
	
	public Page() {
		
	}
	
	/**
	 * 获取分页类
	 * @param curentPageNo 当前页码
	 * @param recordCount 当前记录数量
	 */
	public Page(long curentPageNo, Long recordCount){
		this.curentPageNo = curentPageNo;
		this.recordCount = recordCount;
		
		// Ceiling division: 25 records at 9 per page give 3 pages; 0 records give 0 pages.
		this.pageCount = (long) Math.ceil(Double.valueOf(recordCount)/Double.valueOf(pageRecordCount));
		// Zero-based offset of this page's first record: page 3 at 9 per page gives 18.
		this.pageRecordNo = (curentPageNo - 1) * pageRecordCount;
		
		this.last = pageCount;
		this.prev = Math.max(curentPageNo - 1, Long.valueOf(1));
		// Clamped to last, so with 0 pages next becomes 0.
		this.next = Math.min(curentPageNo + 1, Long.valueOf(last));
		// The window starts half its size before the current page: page 7, last 20, size 10 gives
		// 2..12.
		this.scopeStart = Math.max(curentPageNo - (scopeSize/2), Long.valueOf(1));
		this.scopeLast = Math.min(scopeStart + scopeSize, Long.valueOf(last));
		// Near the end the window is pushed back to keep its size: page 19 gives 14..20, six wide,
		// so the start becomes max(10, 1) = 10.
		if((scopeLast-scopeStart)<scopeSize) {
			this.scopeStart = Math.max(scopeLast-scopeSize, Long.valueOf(1));
		}
	}
	
	/**
	 * Same computation, but the caller also sets records per page and window size.
	 */
	public Page(long curentPageNo, Long pageRecordCount, Long recordCount, Long scopeSize){
		this.curentPageNo = curentPageNo;
		this.pageRecordCount = pageRecordCount;
		this.recordCount = recordCount;
		this.scopeSize = scopeSize;
		
		this.pageCount = (long) Math.ceil(Double.valueOf(recordCount)/Double.valueOf(pageRecordCount));
		this.pageRecordNo = (curentPageNo - 1) * pageRecordCount;
		
		this.last = pageCount;
		this.prev = Math.max(curentPageNo - 1, Long.valueOf(1));
		this.next = Math.min(curentPageNo + 1, Long.valueOf(last));
		this.scopeStart = Math.max(curentPageNo - (scopeSize/2), Long.valueOf(1));
		this.scopeLast = Math.min(scopeStart + scopeSize, Long.valueOf(last));
		if((scopeLast-scopeStart)<scopeSize) {
			this.scopeStart = Math.max(scopeLast-scopeSize, Long.valueOf(1));
		}
	}
	
	/**
	 * Recomputes every derived field from the current inputs; call after the setters change them.
	 */
	public void calcuate(){
		this.pageCount = (long) Math.ceil(Double.valueOf(recordCount)/Double.valueOf(pageRecordCount));
		this.pageRecordNo = (curentPageNo - 1) * pageRecordCount;
		
		this.last = pageCount;
		this.prev = Math.max(curentPageNo - 1, Long.valueOf(1));
		this.next = Math.min(curentPageNo + 1, Long.valueOf(last));
		this.scopeStart = Math.max(curentPageNo - (scopeSize/2), Long.valueOf(1));
		this.scopeLast = Math.min(scopeStart + scopeSize, Long.valueOf(last));
		if((scopeLast-scopeStart)<scopeSize) {
			this.scopeStart = Math.max(scopeLast-scopeSize, Long.valueOf(1));
		}
	}
	
	public Long getPageRecordCount() {
		return pageRecordCount;
	}

	public void setPageRecordCount(Long pageRecordCount) {
		this.pageRecordCount = pageRecordCount;
	}

	public Long getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(Long recordCount) {
		this.recordCount = recordCount;
	}

	public Long getScopeSize() {
		return scopeSize;
	}

	public void setScopeSize(Long scopeSize) {
		this.scopeSize = scopeSize;
	}

	public Long getPageCount() {
		return pageCount;
	}

	public void setPageCount(Long pageCount) {
		this.pageCount = pageCount;
	}

	public Long getPageRecordNo() {
		return pageRecordNo;
	}

	public void setPageRecordNo(Long pageRecordNo) {
		this.pageRecordNo = pageRecordNo;
	}

	public Long getFirst() {
		return first;
	}

	public void setFirst(Long first) {
		this.first = first;
	}

	public Long getLast() {
		return last;
	}

	public void setLast(Long last) {
		this.last = last;
	}

	public Long getNext() {
		return next;
	}

	public void setNext(Long next) {
		this.next = next;
	}

	public Long getPrev() {
		return prev;
	}

	public void setPrev(Long prev) {
		this.prev = prev;
	}

	public Long getScopeStart() {
		return scopeStart;
	}

	public void setScopeStart(Long scopeStart) {
		this.scopeStart = scopeStart;
	}

	public Long getScopeLast() {
		return scopeLast;
	}

	public void setScopeLast(Long scopeLast) {
		this.scopeLast = scopeLast;
	}

	public Long getCurentPageNo() {
		return curentPageNo;
	}

	public void setCurentPageNo(Long curentPageNo) {
		this.curentPageNo = curentPageNo;
	}

}
