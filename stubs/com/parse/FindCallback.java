/* Stand-in for the Parse SDK (in-memory, see README): a callback of its background calls. */
package com.parse;

public interface FindCallback<T extends ParseObject> {
	void done(java.util.List<T> objects, ParseException e);
}
