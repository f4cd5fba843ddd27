/*
 * Tracks the current bet in memory as two cycling indexes into fixed tables, plus win and spin
 * counters that nothing here writes to storage.
 */
package ru.galrifen.games.garage.pref;

public class SlotMachineStatus {
    public static final int[] lineSequence = new int[]{1, 3, 5, 7, 9};
    public static final int[] betPerLineSequence = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 15, 20, 25};
    /**
     * Both fields are indexes into the tables above, not amounts; starting at 0, the first bet is
     * 1 line at 1 per line.
     */
    private int line = 0;
    private int betPerLine = 0;
    private int winTotal;
    private int spinCount;
    private int spinCountForShareScoreFB;
    private int spinCountForShareScoreGOOGLE;

    public static final int[] getLineSequence(){
        return lineSequence;
    }
    public int getLine() {
        return lineSequence[line];
    }

    public int getBetPerLine() {
        return betPerLineSequence[betPerLine];
    }

    public int getTotalBet() {
        // Example: line index 2 and bet index 9 give 5 lines times 10 per line, a total bet of 50.
        return getBetPerLine() * getLine();
    }

    public void nextLine() {
        line++;
        // Wraps to the first entry, so after index 4, which shows 9 lines, the next call shows 1
        // again; nextBetPerLine wraps from 25 back to 1 the same way.
        if (line >= lineSequence.length) {
            line = 0;
        }
    }

    public void nextBetPerLine() {
        betPerLine++;
        if (betPerLine >= betPerLineSequence.length) {
            betPerLine = 0;
        }
    }

    public int getWinTotal() {
        return winTotal;
    }

    public void setWinTotal(int winTotal) {
        this.winTotal = winTotal;
    }

    public int getSpinCount() {
        return spinCount;
    }

    public int getSpinCountForShareScoreFB() {
        return spinCountForShareScoreFB;
    }

    public int getSpinCountForShareScoreGOOGLE() {
        return spinCountForShareScoreGOOGLE;
    }

    public void setSpinCountForShareScoreFB(int spinCountForShareScoreFB) {
        this.spinCountForShareScoreFB = spinCountForShareScoreFB;
    }

    public void setSpinCountForShareScoreGOOGLE(int spinCountForShareScoreGOOGLE) {
        this.spinCountForShareScoreGOOGLE = spinCountForShareScoreGOOGLE;
    }

    public void setSpinCount(int spinCount) {
        this.spinCount = spinCount;
    }
}
