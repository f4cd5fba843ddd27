/* Stand-in for the Facebook SDK 3 (see README): the signed-in person. */
package com.facebook.model;

public interface GraphUser {
	String getId();

	String getName();
}
