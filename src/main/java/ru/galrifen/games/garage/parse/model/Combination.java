/*
 * One payout-table row: a symbol id, a label, five payout amounts and a chance value. The
 * constructor also derives the matching Slot.SlotType from the id.
 */
package ru.galrifen.games.garage.parse.model;

import ru.galrifen.games.garage.display.objects.Slot;

public class Combination {

    /**
     * Ids 1 to 9 map one-to-one onto Slot.SlotType.TYPE1 to TYPE9 in the constructor.
     */
    public static final int TYPE7 = 7;
    public static final int TYPE1 = 1;
    public static final int TYPE2 = 2;
    public static final int TYPE3 = 3;
    public static final int TYPE4 = 4;
    public static final int TYPE5 = 5;
    public static final int TYPE6 = 6;
    public static final int TYPE8 = 8;
    public static final int TYPE9 = 9;

    public int symbolID;
    public String symbol;
    /**
     * OfflineParse fills one through five from rows 0 to 4, column 1, of the symbol's win matrix.
     */
    public int one;
    public int two;
    public int three;
    public int four;
    public int five;
    /**
     * OfflineParse passes values from 12 for id 1 down to 1 for id 8, with 2 for id 9.
     */
    public int chance;
    public Slot.SlotType slotType;

    public Combination(int symbolID, String symbol, int one, int two, int three, int four, int five, int chance) {
        this.symbolID = symbolID;
        this.symbol = symbol;
        this.one = one;
        this.two = two;
        this.three = three;
        this.four = four;
        this.five = five;
        this.chance = chance;

        // An id outside 1..9 matches no case, so slotType stays null; for example, symbolID 10
        // gives a Combination with a null slotType.
        switch (symbolID) {
            case TYPE1:
                slotType = Slot.SlotType.TYPE1;
                break;

            case TYPE2:
                slotType = Slot.SlotType.TYPE2;
                break;

            case TYPE3:
                slotType = Slot.SlotType.TYPE3;
                break;

            case TYPE4:
                slotType = Slot.SlotType.TYPE4;
                break;

            case TYPE5:
                slotType = Slot.SlotType.TYPE5;
                break;

            case TYPE6:
                slotType = Slot.SlotType.TYPE6;
                break;

            case TYPE7:
                slotType = Slot.SlotType.TYPE7;
                break;

            case TYPE8:
                slotType = Slot.SlotType.TYPE8;
                break;

            case TYPE9:
                slotType = Slot.SlotType.TYPE9;
                break;
        }
    }
}
