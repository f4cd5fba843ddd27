/* Stand-in for the Parse SDK (in-memory, see README): a callback of its background calls. */
package com.parse;

public interface GetCallback<T extends ParseObject> {
	void done(T object, ParseException e);
}
