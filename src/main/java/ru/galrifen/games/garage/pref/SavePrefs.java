/*
 * Persists flags and counters in one libGDX preferences store named by PREFS_NAME, keyed by the
 * string constants below. init seeds every default once and flushes. The typed getters each read
 * one key, and each setter writes one key and flushes at once, so every change reaches storage
 * right away. Until init has run, reads return libGDX's defaults of false and 0, so the tutorial
 * flags that init sets true would still read false.
 */
package ru.galrifen.games.garage.pref;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.game.framework.utils.L;

import ru.galrifen.games.garage.utils.Config;

public class SavePrefs {
    public static final String VERSION = "VERSION";
    public static final String FLAG_ISURLCHECKED = "FLAG_ISURLCHECKED";
    public static final String FLAG_POST = "FLAG_POST";
    public static final String MAIN_MENU_TUTORIAL = "MAIN_MENU_TUTORIAL";
    public static final String SLOT_MACHINE_TUTORIAL_1 = "SLOT_MACHINE_TUTORIAL_1";
    public static final String SLOT_MACHINE_TUTORIAL_2 = "SLOT_MACHINE_TUTORIAL_2";
    public static final String DOUBLER_TUTORIAL = "DOUBLER_TUTORIAL";
    public static final String ROULETTE_TUTORIAL = "ROULETTE_TUTORIAL";
    public static final String FIRST_LOGIN = "FIRST_LOGIN";
    public static final String SPIN_COUNT = "SPIN_COUNT";
    public static final String SPIN_COUNT_POST_SCORE_FB = "SPIN_COUNT_POST_SCORE_FB";
    public static final String SPIN_COUNT_POST_SCORE_GOOGLE = "SPIN_COUNT_POST_SCORE_GOOGLE";
    public static final String IS_IN_APP_PURCHASE = "IS_IN_APP_PURCHASE";
    public static final String ACHIEVEMENT_BIG_SNACKS = "ACHIEVEMENT_BIG_SNACKS";
    public static final String ACHIEVEMENT_DOUBLE_TROUBLE = "ACHIEVEMENT_DOUBLE_TROUBLE";
    public static final String ACHIEVEMENT_HIGH_ROLLER = "ACHIEVEMENT_HIGH_ROLLER";
    public static final String ACHIEVEMENT_SOCIAL_PUPPY = "ACHIEVEMENT_SOCIAL_PUPPY";
    public static final String ACHIEVEMENT_WALK_THE_LINE = "ACHIEVEMENT_WALK_THE_LINE";
    public static final String ACHIEVEMENT_LEVEL1 = "ACHIEVEMENT_LEVEL1";
    public static final String ACHIEVEMENT_LEVEL2 = "ACHIEVEMENT_LEVEL2";
    public static final String ACHIEVEMENT_LEVEL3 = "ACHIEVEMENT_LEVEL3";
    public static final String ACHIEVEMENT_LEVEL4 = "ACHIEVEMENT_LEVEL4";
    public static final String ACHIEVEMENT_LEVEL5 = "ACHIEVEMENT_LEVEL5";
    public static final String ACHIEVEMENT_LEVEL6 = "ACHIEVEMENT_LEVEL6";
    public static final String ACHIEVEMENT_LEVEL7 = "ACHIEVEMENT_LEVEL7";
    public static final String ACHIEVEMENT_LEVEL8 = "ACHIEVEMENT_LEVEL8";
    public static final String ACHIEVEMENT_LEVEL9 = "ACHIEVEMENT_LEVEL9";
    public static final String ACHIEVEMENT_LEVEL10 = "ACHIEVEMENT_LEVEL10";
    public static final String ACHIEVEMENT_LEVEL11 = "ACHIEVEMENT_LEVEL11";
    public static final String ACHIEVEMENT_LEVEL12 = "ACHIEVEMENT_LEVEL12";

    public static final String FBACHIEVEMENT_LEVEL1 = "FBACHIEVEMENT_LEVEL1";
    public static final String FBACHIEVEMENT_LEVEL2 = "FBACHIEVEMENT_LEVEL2";
    public static final String FBACHIEVEMENT_LEVEL3 = "FBACHIEVEMENT_LEVEL3";
    public static final String FBACHIEVEMENT_LEVEL4 = "FBACHIEVEMENT_LEVEL4";
    public static final String FBACHIEVEMENT_LEVEL5 = "FBACHIEVEMENT_LEVEL5";
    public static final String FBACHIEVEMENT_LEVEL6 = "FBACHIEVEMENT_LEVEL6";
    public static final String FBACHIEVEMENT_LEVEL7 = "FBACHIEVEMENT_LEVEL7";
    public static final String FBACHIEVEMENT_LEVEL8 = "FBACHIEVEMENT_LEVEL8";
    public static final String FBACHIEVEMENT_LEVEL9 = "FBACHIEVEMENT_LEVEL9";
    public static final String FBACHIEVEMENT_LEVEL10 = "FBACHIEVEMENT_LEVEL10";
    public static final String FBACHIEVEMENT_LEVEL11 = "FBACHIEVEMENT_LEVEL11";
    public static final String FBACHIEVEMENT_LEVEL12 = "FBACHIEVEMENT_LEVEL12";
    public static final String FBACHIEVEMENT_LEVEL13 = "FBACHIEVEMENT_LEVEL13";
    public static final String NUM_SPIN_TO_GET_STICKER = "NUM_SPIN_TO_GET_STICKER";
    public static final String MAXIMUM_CREDITS_SO_FAR = "MAXIMUM_CREDITS_SO_FAR";
    /**
     * Every method here opens the store by this name; changing it would point existing installs at
     * an empty store, and init would then treat them as new.
     */
    public static final String PREFS_NAME = "CutePuppySlotMachine";

    /**
     * Seeds defaults on first run only, and the check rests on VERSION. libGDX getString returns
     * an empty string for a key never stored, so an empty result counts as a fresh install and
     * every key below is written; otherwise nothing is written.
     */
    public static void init() {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        String version = prefs.getString(VERSION);
        // Keys are written only in this branch, so on an install that already has VERSION, a key
        // later added to this block stays unstored and reads as false or 0, not the value given
        // here. The stored VERSION is never updated after the first run.
        if (version.isEmpty()) {
            prefs.putString(VERSION, Config.VERSION);
            prefs.putInteger(SPIN_COUNT, 0);
            prefs.putInteger(SPIN_COUNT_POST_SCORE_FB, 0);
            prefs.putInteger(SPIN_COUNT_POST_SCORE_GOOGLE, 0);

            prefs.putBoolean(FLAG_ISURLCHECKED, false);
            prefs.putBoolean(FLAG_POST, false);
            prefs.putBoolean(IS_IN_APP_PURCHASE, false);
            // Unlike the other booleans, these tutorial flags start true, so code that reads them
            // gets true only after init has written them.
            prefs.putBoolean(MAIN_MENU_TUTORIAL, true);
            prefs.putBoolean(SLOT_MACHINE_TUTORIAL_1, true);
            prefs.putBoolean(SLOT_MACHINE_TUTORIAL_2, true);
            prefs.putBoolean(DOUBLER_TUTORIAL, true);
            prefs.putBoolean(ROULETTE_TUTORIAL, true);
            prefs.putBoolean(FIRST_LOGIN, false);
            prefs.putBoolean(ACHIEVEMENT_BIG_SNACKS, false);
            prefs.putBoolean(ACHIEVEMENT_DOUBLE_TROUBLE, false);
            prefs.putBoolean(ACHIEVEMENT_HIGH_ROLLER, false);
            prefs.putBoolean(ACHIEVEMENT_SOCIAL_PUPPY, false);
            prefs.putBoolean(ACHIEVEMENT_WALK_THE_LINE, false);
            prefs.putBoolean(ACHIEVEMENT_LEVEL1, false);
            prefs.putBoolean(ACHIEVEMENT_LEVEL2, false);
            prefs.putBoolean(ACHIEVEMENT_LEVEL3, false);
            prefs.putBoolean(ACHIEVEMENT_LEVEL4, false);
            prefs.putBoolean(ACHIEVEMENT_LEVEL5, false);
            prefs.putBoolean(ACHIEVEMENT_LEVEL6, false);
            prefs.putBoolean(ACHIEVEMENT_LEVEL7, false);
            prefs.putBoolean(ACHIEVEMENT_LEVEL8, false);
            prefs.putBoolean(ACHIEVEMENT_LEVEL9, false);
            prefs.putBoolean(ACHIEVEMENT_LEVEL10, false);
            prefs.putBoolean(ACHIEVEMENT_LEVEL11, false);
            prefs.putBoolean(ACHIEVEMENT_LEVEL12, false);

            prefs.putBoolean(FBACHIEVEMENT_LEVEL1, false);
            prefs.putBoolean(FBACHIEVEMENT_LEVEL2, false);
            prefs.putBoolean(FBACHIEVEMENT_LEVEL3, false);
            prefs.putBoolean(FBACHIEVEMENT_LEVEL4, false);
            prefs.putBoolean(FBACHIEVEMENT_LEVEL5, false);
            prefs.putBoolean(FBACHIEVEMENT_LEVEL6, false);
            prefs.putBoolean(FBACHIEVEMENT_LEVEL7, false);
            prefs.putBoolean(FBACHIEVEMENT_LEVEL8, false);
            prefs.putBoolean(FBACHIEVEMENT_LEVEL9, false);
            prefs.putBoolean(FBACHIEVEMENT_LEVEL10, false);
            prefs.putBoolean(FBACHIEVEMENT_LEVEL11, false);
            prefs.putBoolean(FBACHIEVEMENT_LEVEL12, false);
            prefs.putBoolean(FBACHIEVEMENT_LEVEL13, false);

            // The sticker countdown starts from a Config value rather than 0, so it is the one
            // counter whose seeded value differs from an unseeded read.
            prefs.putInteger(NUM_SPIN_TO_GET_STICKER, Config.NUMBER_OF_SPIN_TO_ACQUIRE_FIRST_STICKER_FIRST);
            prefs.putInteger(MAXIMUM_CREDITS_SO_FAR, 0);

            L.wtf("fresh install");
        } else {
            L.wtf("not fresh install");
        }
        // flush persists the puts above; without it, the fresh-install defaults could stay only in
        // memory and be lost if the app exits.
        prefs.flush();
    }

    /**
     * This is only for Boolean
     */
    public static boolean getPrefs(String preferName) {
        // Opens the store by name on every call; a key never written returns false, so callers
        // cannot tell an unset flag from a false one.
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        return prefs.getBoolean(preferName);

    }

    /**
     * This if for Integer only.
     */
    public static int getIntPrefs(String preferName) {
        // A key never written returns 0, so reading the sticker key before init gives 0 rather
        // than the Config start value.
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        return prefs.getInteger(preferName);
    }

    /**
     * This will set prefs only for boolean
     */
    public static void setPrefs(String preferName, boolean isTrueOrFalse) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putBoolean(preferName, isTrueOrFalse);
        // Flushes after the single put so the value is on storage before returning; a run of calls
        // in a row writes once per call.
        prefs.flush();
    }

    /**
     * This will set prefs only for int
     */
    public static void setIntPrefs(String preferName, int integer) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putInteger(preferName, integer);
        prefs.flush();
    }

    /**
     * Stores and flushes like setIntPrefs but also returns the value written, so a caller can
     * persist and assign in one expression: count = setSpinCountPrefs(SPIN_COUNT, count + 1)
     * leaves count equal to the stored value.
     */
    public static int setSpinCountPrefs(String preferName, int integer) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putInteger(preferName, integer);
        prefs.flush();
        return integer;
    }

    /**
     * Performs the same store, flush and return-the-argument steps as setSpinCountPrefs; the key
     * passed decides which counter changes.
     */
    public static int setSpinCountPrefsForPostScore(String preferName, int integer) {
        Preferences prefs = Gdx.app.getPreferences(PREFS_NAME);
        prefs.putInteger(preferName, integer);
        prefs.flush();
        return integer;
    }
}
