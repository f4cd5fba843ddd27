/*
 * Sticker progress, holding an unlocked-page count and a byte array. The default constants, page 3
 * and {0, 1, 2}, match what OfflineParse builds.
 */
package ru.galrifen.games.garage.parse.model;

public class UserSticker {

    public static final String CLASS = "UserSticker";
    public static final String UNLOCKED_PAGE = "unlockedPage";
    public static final String STICKER_ARRAY = "stickerArray";

    public int unlockedPage;
    public byte[] stickerArray;

    public static final byte[] DEFAULT_STICKER_ARRAY = {0, 1, 2};

    public static final int DEFAULT_STICKER_PAGE = 3;
}
