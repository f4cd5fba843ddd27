/* Stand-in for the Parse SDK (in-memory, see README): a callback of its background calls. */
package com.parse;

public interface LogInCallback {
	void done(ParseUser user, ParseException e);
}
