/*
 * A reel symbol actor that draws a symbol texture centred over its background. In act it slides
 * down by slotSpeed each frame while its Roulette is rolling, or snaps to a grid of its own height
 * above minY once rolling stops. When it falls below minY, it removes itself from the stage and
 * from its column list and asks the SlotListener to refill that column. So roulette, slotList,
 * slotListener, ReelNumber and minY must be set before the first act. Symbol kinds map to and from
 * the integer volumes 0 to 8 through two static switches.
 */
package ru.galrifen.games.garage.display.objects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.game.framework.display.DisplayObject;
import com.game.framework.utils.GameTimer;

import java.security.SecureRandom;
import java.util.ArrayList;

import ru.galrifen.games.garage.listeners.SlotListener;

public class Slot extends DisplayObject
{
	private static final SecureRandom random = new SecureRandom();
    public Roulette roulette;
    public SlotListener slotListener;
    public SlotType type;
    public RouletteItem.Item item;
    public ArrayList<Slot> slotList;
    public int ReelNumber;
    /**
     * Pixels moved per frame, not scaled by delta, so the scroll speed depends on the frame rate.
     */
    public int slotSpeed = 30;
    public float minY;
    private TextureRegion slotTexture;
    private TextureRegion slotTextures[];
    private GameTimer animateTimer;
    private boolean isAnimate = false;
    private int Volume;
    private int index = 0;

    /**
     * Picks a constant uniformly from the enum; an enum with no constants makes nextInt throw
     * IllegalArgumentException.
     */
    public static <T extends Enum<?>> T randomEnum(Class<T> clazz)
    {
        int pick = random.nextInt(clazz.getEnumConstants().length);
        return clazz.getEnumConstants()[pick];
    }

    /**
     * With this constructor Volume stays 0 and type stays null, so getVolume and getType do not
     * describe this slot.
     */
    public Slot(TextureRegion slotBGTexture, TextureRegion slotTexture, RouletteItem.Item item)
    {
        super(slotBGTexture);
        this.slotTexture = slotTexture;
        this.item = item;
    }

    public Slot(TextureRegion slotBGTexture, TextureRegion slotTexture, SlotType type)
    {
        super(slotBGTexture);
        this.slotTexture = slotTexture;
        this.type = type;
        this.Volume = getVolByType(type);
    }

    /**
     * Only this constructor sets the frame array and the 0.2 s animation timer; the first frame
     * shows until animate() is called.
     */
    public Slot(TextureRegion slotBGTexture, TextureRegion slotTexture[], SlotType type)
    {
        super(slotBGTexture);
        this.slotTextures = slotTexture;
        this.slotTexture = slotTextures[0];
        this.type = type;
        this.Volume = getVolByType(type);
        this.animateTimer = new GameTimer(0.2f, true);
    }

    @Override
    public void draw(Batch batch, float alpha)
    {
        super.draw(batch, alpha);
        // Centres the symbol on the background: a 150-wide slot with a 120-wide region draws the
        // region 15 pixels in from getX().
        batch.draw(slotTexture, getX() + (getWidth() - slotTexture.getRegionWidth()) / 2, getY() + (getHeight() - slotTexture.getRegionHeight()) / 2);
    }

    @Override
    public void act(float delta)
    {
        if (roulette.rolling)
        {
            setY(getY() - slotSpeed);
        } else
        {
            // snap to the slot grid once the roulette stops
            int mult = (int) ((getY() - minY) / getHeight());
            setY(minY + (mult) * getHeight());
        }
        // slot left the reel: drop it and let the listener refill the column
        if (getY() < minY)
        {
            // The slot leaves the stage and the column list before the listener runs, so the
            // listener sees the column without this slot.
            remove();
            slotList.remove(this);
            slotListener.AddSlotToCol(slotList, ReelNumber);
        }
        if (isAnimate)
        {
            this.animateTimer.act(delta);
            if (animateTimer.isDone())
            {
                // Each time the timer reports done, the index advances one frame and wraps; with 3
                // frames it runs 0, 1, 2, 0.
                index++;
                if (index > slotTextures.length - 1)
                {
                    index = 0;
                }
                slotTexture = slotTextures[index];
            }
        }
        super.act(delta);
    }

    /**
     * Call only on slots built from a texture array, since the other constructors set no frames or
     * timer to cycle.
     */
    public void animate()
    {
        isAnimate = true;
    }

    /**
     * Maps 0 through 8 to TYPE1 through TYPE9; any other value returns null.
     */
    public static SlotType getTypeFromVol(int volume)
    {
        SlotType type = null;
        switch (volume)
        {
            case 0:
                type = SlotType.TYPE1;
                break;
            case 1:
                type = SlotType.TYPE2;
                break;
            case 2:
                type = SlotType.TYPE3;
                break;
            case 3:
                type = SlotType.TYPE4;
                break;
            case 4:
                type = SlotType.TYPE5;
                break;
            case 5:
                type = SlotType.TYPE6;
                break;
            case 6:
                type = SlotType.TYPE7;
                break;
            case 7:
                type = SlotType.TYPE8;
                break;
            case 8:
                type = SlotType.TYPE9;
                break;
        }
        return type;
    }

    /**
     * Inverse of getTypeFromVol. A null type makes the switch throw NullPointerException, and -1
     * is only the starting value, which every enum case overwrites.
     */
    public static int getVolByType(SlotType type)
    {
        int volume = -1;
        switch (type)
        {
            case TYPE1:
                volume = 0;
                break;
            case TYPE2:
                volume = 1;
                break;
            case TYPE3:
                volume = 2;
                break;
            case TYPE4:
                volume = 3;
                break;
            case TYPE5:
                volume = 4;
                break;
            case TYPE6:
                volume = 5;
                break;
            case TYPE7:
                volume = 6;
                break;
            case TYPE8:
                volume = 7;
                break;
            case TYPE9:
                volume = 8;
                break;
        }
        return volume;
    }

    public int getVolume()
    {
        return Volume;
    }

    public SlotType getType()
    {
        return type;
    }

    public enum SlotType
    {
        TYPE1,
        TYPE2,
        TYPE3,
        TYPE4,
        TYPE5,
        TYPE6,
        TYPE7,
        TYPE8,
        TYPE9,
    }
}
