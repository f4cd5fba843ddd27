/* Stand-in for the Parse SDK (in-memory, see README): the error a Parse call reports. */
package com.parse;

public class ParseException extends Exception {

	public static final int OBJECT_NOT_FOUND = 101;
	public static final int MISSING_OBJECT_ID = 104;
	public static final int OTHER_CAUSE = -1;

	private final int code;

	public ParseException(int code, String message) {
		super(message);
		this.code = code;
	}
}
