/*
 * Checks Page arithmetic. The counts imply nine records a page when only a page number and a total
 * are given. It checks rounded-up page counts, prev and next clamped to the first and last page,
 * and the first record index. It also checks a page-number window that keeps its width near the
 * ends.
 */
package com.tortetec.shootballoon.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PageTest {
	@Test
	public void pageCountRoundsUp() {
		// With nine a page, 9 gives 1, 10 rounds up to 2, 45 gives 5 and none gives 0.
		assertEquals(Long.valueOf(1), new Page(1, 9L).getPageCount());
		assertEquals(Long.valueOf(2), new Page(1, 10L).getPageCount());
		assertEquals(Long.valueOf(5), new Page(1, 45L).getPageCount());
		assertEquals(Long.valueOf(0), new Page(1, 0L).getPageCount());
	}

	@Test
	public void prevAndNextStayBetweenTheFirstAndLastPage() {
		Page first = new Page(1, 45L);
		assertEquals(Long.valueOf(1), first.getPrev());
		assertEquals(Long.valueOf(2), first.getNext());
		// The first record index is (page - 1) * 9, so page 1 gives 0 and page 5 gives 36.
		assertEquals(Long.valueOf(0), first.getPageRecordNo());
		Page last = new Page(5, 45L);
		assertEquals(Long.valueOf(4), last.getPrev());
		assertEquals(Long.valueOf(5), last.getNext());
		assertEquals(Long.valueOf(36), last.getPageRecordNo());
	}

	@Test
	public void scopeWindowCentresOnThePageAndKeepsItsSizeNearTheEnds() {
		// Twenty pages: the window spans eleven numbers centred on page 7 (2 to 12). Near the
		// start it is shifted to 1 to 11 and near the end to 10 to 20, keeping its width. With
		// only five pages it shrinks to 1 to 5.
		Page middle = new Page(7, 10L, 200L, 10L);
		assertEquals(Long.valueOf(2), middle.getScopeStart());
		assertEquals(Long.valueOf(12), middle.getScopeLast());
		Page start = new Page(2, 10L, 200L, 10L);
		assertEquals(Long.valueOf(1), start.getScopeStart());
		assertEquals(Long.valueOf(11), start.getScopeLast());
		Page end = new Page(19, 10L, 200L, 10L);
		assertEquals(Long.valueOf(10), end.getScopeStart());
		assertEquals(Long.valueOf(20), end.getScopeLast());
		Page few = new Page(3, 9L, 45L, 10L);
		assertEquals(Long.valueOf(1), few.getScopeStart());
		assertEquals(Long.valueOf(5), few.getScopeLast());
	}
}
