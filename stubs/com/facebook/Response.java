/* Stand-in for the Facebook SDK 3 (see README): the answer to a request. */
package com.facebook;

public class Response {

	private final Object result;

	Response(Object result) {
		this.result = result;
	}

	/** What the request gave back. */
	public Object getResult() {
		return result;
	}
}
