/*
 * Runs a query's success callback only while its request still has a listener, then clears that
 * listener so the callback fires only once.
 */
package com.qihoo.update;

class QueryRunnable implements Runnable {
	final QueryTask query;

	QueryRunnable(QueryTask query) {
		this.query = query;
	}

	@Override
	public void run() {
		if (query.engine.isRequestActive(query.request)) {
			query.engine.onQueryUpdateInfoSuccess(query.request, query.mask);
			query.request.listener = null;
		}

	}
}
