package ru.galrifen.games.garage.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

/**
 * The game's texts, read once from the English strings file. A key without a text comes back as
 * it is.
 */
public class LanguagesManager {

	private static final String STRINGS_FILE = "data/strings.xml";

	private static LanguagesManager instance;

	private final ObjectMap<String, String> strings = new ObjectMap<String, String>();

	public static LanguagesManager getInstance() {
		if (instance == null) {
			instance = new LanguagesManager(Gdx.files.internal(STRINGS_FILE));
		}
		return instance;
	}

	LanguagesManager(FileHandle file) {
		Element root = new XmlReader().parse(file);
		for (Element string : root.getChildrenByName("string")) {
			strings.put(string.getAttribute("key"), string.getText() == null ? "" : string.getText());
		}
	}

	public String getString(String key) {
		return strings.get(key, key);
	}
}
