/*
 * Stand-in for the Parse SDK (see README): objects kept in memory for the run. A save stores the
 * object and the objects it holds that are new or changed: each gets an id and its dates and goes
 * in its class's table. The background calls finish at once and call back on the caller's thread.
 */
package com.parse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseObject {

	static final Map<String, List<ParseObject>> TABLES = new HashMap<String, List<ParseObject>>();
	private static int nextId;

	private final String className;
	private final Map<String, Object> data = new HashMap<String, Object>();
	private String objectId;
	private Date createdAt;
	private Date updatedAt;
	private boolean dirty = true;

	public ParseObject(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

	public void put(String key, Object value) {
		data.put(key, value);
		dirty = true;
	}

	public Object get(String key) {
		return data.get(key);
	}

	public boolean containsKey(String key) {
		return data.containsKey(key);
	}

	public int getInt(String key) {
		Object value = data.get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(data.get(key));
	}

	public String getString(String key) {
		Object value = data.get(key);
		return value instanceof String ? (String) value : null;
	}

	public Date getDate(String key) {
		Object value = data.get(key);
		return value instanceof Date ? (Date) value : null;
	}

	public ParseObject getParseObject(String key) {
		Object value = data.get(key);
		return value instanceof ParseObject ? (ParseObject) value : null;
	}

	public String getObjectId() {
		return objectId;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void saveInBackground() {
		saveInBackground(null);
	}

	public void saveInBackground(SaveCallback callback) {
		save(new Date());
		if (callback != null) {
			callback.done(null);
		}
	}

	private void save(Date now) {
		for (Object value : data.values()) {
			if (value instanceof ParseObject) {
				((ParseObject) value).save(now);
			}
		}
		synchronized (TABLES) {
			if (objectId == null) {
				objectId = className + "-" + (++nextId);
				createdAt = now;
				List<ParseObject> table = TABLES.get(className);
				if (table == null) {
					table = new ArrayList<ParseObject>();
					TABLES.put(className, table);
				}
				table.add(this);
			}
		}
		if (dirty) {
			updatedAt = now;
			dirty = false;
		}
	}

	/** A saved object is already whole here; an unsaved one has no id to fetch by. */
	@SuppressWarnings("unchecked")
	public <T extends ParseObject> void fetchIfNeededInBackground(GetCallback<T> callback) {
		if (objectId == null) {
			callback.done(null, new ParseException(ParseException.MISSING_OBJECT_ID, "object has no id"));
		} else {
			callback.done((T) this, null);
		}
	}
}
