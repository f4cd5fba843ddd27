/* Stand-in for the Parse SDK (in-memory, see README): a callback of its background calls. */
package com.parse;

public interface SaveCallback {
	void done(ParseException e);
}
