/*
 * Loads the strings file from the source tree and checks that a known key gives its text, with the
 * escape \n returned as typed rather than as a line break, and that an unknown key comes back as
 * itself.
 */
package ru.galrifen.games.garage.utils;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.files.FileHandle;

import org.junit.Test;

public class LanguagesManagerTest {

	@Test
	public void findsTextsAndGivesBackUnknownKeys() {
		LanguagesManager lang = new LanguagesManager(new FileHandle("src/main/assets/data/strings.xml"));
		assertEquals("Spin", lang.getString("spin button text"));
		assertEquals("Collect puppy stickers\\nas you play!", lang.getString("main menu tutorial text 2"));
		assertEquals("no such key", lang.getString("no such key"));
	}
}
