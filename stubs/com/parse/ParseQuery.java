/* Stand-in for the Parse SDK (in-memory, see README): a query over one class's saved objects. */
package com.parse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseQuery<T extends ParseObject> {

	private final String className;
	private final Map<String, Object> equal = new HashMap<String, Object>();

	private ParseQuery(String className) {
		this.className = className;
	}

	public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
		return new ParseQuery<T>(className);
	}

	public ParseQuery<T> whereEqualTo(String key, Object value) {
		equal.put(key, value);
		return this;
	}

	@SuppressWarnings("unchecked")
	public void findInBackground(FindCallback<T> callback) {
		// Every match comes back, whereas a Parse query returns at most 100 results unless a limit
		// is set.
		List<T> found = new ArrayList<T>();
		synchronized (ParseObject.TABLES) {
			List<ParseObject> table = ParseObject.TABLES.get(className);
			if (table != null) {
				for (ParseObject object : table) {
					boolean match = true;
					for (Map.Entry<String, Object> entry : equal.entrySet()) {
						match &= entry.getValue().equals(object.get(entry.getKey()));
					}
					if (match) {
						found.add((T) object);
					}
				}
			}
		}
		callback.done(found, null);
	}
}
