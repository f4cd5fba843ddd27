/*
 * Loads one texture atlas for a game type, holding frame strips plus a still man sprite, and
 * controls when those sprites are shown and played on a scene. The constructor decides which
 * animation types exist for that game type. The lookup methods do nothing for types that were not
 * loaded, and getX returns -200 for them. The shared man sprite is shown when an animation starts
 * or stops. SLEEP, SMOKE and DRINK drive their matching CAP_ overlays, so starting, stopping or
 * setting one also affects its cap. Call attachTo after construction so the hidden sprites are in
 * the scene before animate or set reveals them.
 */
package ru.galrifen.games.garage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Animations {
	
	/**
	 * Scene coordinates of each sprite's top-left corner. Most types share Y 487, and
	 * animate(type, x) and setX change only X, so these Y values stay fixed.
	 */
	final public static float SLEEP_POS_X        = 120f;
	final public static float SLEEP_POS_Y        = 487f;
	
	/**
	 * SMOKE starts 24 units left of SLEEP and DRINK (96 against 120), at the same Y.
	 */
	final public static float SMOKE_POS_X        = 96f;
	final public static float SMOKE_POS_Y        = 487f;
	
	final public static float DRINK_POS_X        = 120f;
	final public static float DRINK_POS_Y        = 487f;

	final public static float WIN_POS_X        = 168f;
	final public static float WIN_POS_Y        = 487f;
	
	final public static float CAT_POS_X        = 0f;
	final public static float CAT_POS_Y        = 487f;
	
	/**
	 * DOUBLE_WIN_MSG and DOUBLE_LOSS_MSG both use this origin, so they overlap whenever both are
	 * visible.
	 */
	final public static float DOUBLE_MSG_POS_X  = 180f;
	final public static float DOUBLE_MSG_POS_Y  = 439f;
	
	/**
	 * Cap overlay origins sit offset from the man animations they pair with. For example,
	 * CAP_SLEEP at (132, 475) against SLEEP at (120, 487) is 12 units right and 12 up.
	 */
	final public static float CAP_SLEEP_POS_X = 132f;
	final public static float CAP_SLEEP_POS_Y = 475f;
	final public static float CAP_SMOKE_POS_X = 130f;
	final public static float CAP_SMOKE_POS_Y = 475f;
	final public static float CAP_DRINK_POS_X = 123f;
	final public static float CAP_DRINK_POS_Y = 476f;

	final public static float EYE_POS_X = 144f;
	final public static float EYE_POS_Y = 500f;

	/**
	 * Frame duration in milliseconds that animate uses when a type has no entry in speed.
	 */
	final private static int DEFAULT_SPEED = 200; 
	
	/**
	 * The field is read only at the end of the constructor, to reach the engine's texture manager.
	 */
	final private BaseGameActivity activity;
	/**
	 * One atlas holds every strip for this instance. Each region is placed at its own X offset
	 * with its frames stacked vertically in one column, so regions must not overlap and must fit
	 * the size chosen in the constructor.
	 */
	final private BitmapTextureAtlas animTextureAtlas;
	/**
	 * Holds only the types put in the constructor's switch; lookups of any other type return null.
	 */
	private Map<AnimationTypes, AnimatedSprite> animations;
	/**
	 * Per-type frame duration in milliseconds, passed to AnimatedSprite.animate.
	 */
	private Map<AnimationTypes, Integer> speed;
  /**
   * Still figure of the man. It stays null for game types that the constructor's switch does not
   * handle.
   */
  private Sprite man = null;

	public Animations(BaseGameActivity activity, GameType gametype) {
		// 256x256 applies only to game types not named in the switch, and those load no sprites.
		int textureSizeWidth  = 256;
		int textureSizeHeight = 256;

		// The atlas size must cover the furthest region placed in each branch. Main and Catch put
		// man.png at Y 800, beyond the reach of a 512-high atlas, so both use 1024x1024.
		switch (gametype) {
			case Cards:
				textureSizeWidth  = 512;
				textureSizeHeight = 512;
				break;
       case Main:
	      	textureSizeWidth  = 1024;
	      	textureSizeHeight = 1024;
				break;	        
      case Catch:
          textureSizeWidth  = 1024;
          textureSizeHeight = 1024;
          break;          
			case Box:
	      	textureSizeWidth  = 512;
	      	textureSizeHeight = 1024;
				break;
		default:
			break;
		}
	  
		this.activity = activity;
		
		animTextureAtlas = new BitmapTextureAtlas(textureSizeWidth, textureSizeHeight,
		           TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		animations = new HashMap<AnimationTypes, AnimatedSprite>();
		speed      = new HashMap<AnimationTypes, Integer>();
		
		// Each branch registers its sprites and frame durations. Cards loads CAT, CAP_SLEEP, both
		// double messages and EYE. Main and Catch load the same full man set with all three caps
		// plus WIN. Box loads CAT, CAP_SLEEP, SLEEP and EYE.
		switch (gametype) {
		case Cards:
	  	// The last two arguments are tile columns and rows: one column of 8 frames, placed at
	  	// atlas position (0, 0).
	  	animations.put(AnimationTypes.CAT, 
	  			           new AnimatedSprite(CAT_POS_X  , CAT_POS_Y, 
	                         BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
	                         		activity, "data/animation/man_cat.png", 0, 0, 1, 8)));
	  	// 200 ms per frame, so the 8-frame cat cycle lasts 1.6 seconds.
	  	speed.put(AnimationTypes.CAT, new Integer(200));
	  	
	  	animations.put(AnimationTypes.CAP_SLEEP, 
								  			 new AnimatedSprite(CAP_SLEEP_POS_X, CAP_SLEEP_POS_Y, 
							                         BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
							                         		activity, "data/animation/capsleep.png", 72, 0, 1, 6)));
	    speed.put(AnimationTypes.CAP_SLEEP, new Integer(200));
	    
	  	animations.put(AnimationTypes.DOUBLE_WIN_MSG, 
	        new AnimatedSprite(DOUBLE_MSG_POS_X  , DOUBLE_MSG_POS_Y, 
	                       BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
	                       		activity, "data/double/anim/msg/win/win.png", 106, 0, 1, 4)));
	  	speed.put(AnimationTypes.DOUBLE_WIN_MSG, new Integer(200));
	  	
	  	animations.put(AnimationTypes.DOUBLE_LOSS_MSG, 
	        new AnimatedSprite(DOUBLE_MSG_POS_X  , DOUBLE_MSG_POS_Y, 
	                       BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
	                       		activity, "data/double/anim/msg/lose/lose.png", 178, 0, 1, 4)));
	  	speed.put(AnimationTypes.DOUBLE_LOSS_MSG, new Integer(200));

	    animations.put(AnimationTypes.EYE, 
              new AnimatedSprite(EYE_POS_X, EYE_POS_Y, 
                  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
                      activity, "data/animation/eye.png", 250, 0, 1, 18)));
      // 250 ms per frame over 18 frames gives a 4.5-second loop.
      speed.put(AnimationTypes.EYE, new Integer(250));

      // In Cards the still man sits at atlas X 286, to the right of the EYE strip placed at 250.
      man = new Sprite(DRINK_POS_X, DRINK_POS_Y, BitmapTextureAtlasTextureRegionFactory.createFromAsset(animTextureAtlas, 
        activity, "data/animation/man.png", 286, 0));
	    
	    break; 
	  case Main:
	  		// Main and Catch place the still man at (0, 800), below the strips, which all start at
	  		// Y 0.
	  		man = new Sprite(DRINK_POS_X, DRINK_POS_Y, BitmapTextureAtlasTextureRegionFactory.createFromAsset(animTextureAtlas, 
                                activity, "data/animation/man.png", 0, 800));
	  		
	  		
        animations.put(AnimationTypes.CAT, 
            new AnimatedSprite(CAT_POS_X  , CAT_POS_Y, 
                               BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
                                                            activity, "data/animation/man_cat.png", 0, 0, 1, 8)));
        speed.put(AnimationTypes.CAT, new Integer(200));      
	        
	      animations.put(AnimationTypes.CAP_SLEEP, 
                       new AnimatedSprite(CAP_SLEEP_POS_X, CAP_SLEEP_POS_Y, 
                               BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
                                                            activity, "data/animation/capsleep.png", 72,0, 1, 6)));
	      speed.put(AnimationTypes.CAP_SLEEP, new Integer(200));
    
        animations.put(AnimationTypes.SLEEP, 
                                      new AnimatedSprite(SLEEP_POS_X, SLEEP_POS_Y, 
                                                                      BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
                                                                      activity, "data/animation/man_sleep.png", 106,0, 1, 11)));
        
        speed.put(AnimationTypes.SLEEP, new Integer(200));
	        
	        animations.put(AnimationTypes.CAP_DRINK, 
                           new AnimatedSprite(CAP_DRINK_POS_X, CAP_DRINK_POS_Y, 
                                              BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
                                              activity, "data/animation/capdrink.png", 202,0, 1, 9)));
          speed.put(AnimationTypes.CAP_DRINK, new Integer(220));
	        
	        animations.put(AnimationTypes.DRINK, 
	                            new AnimatedSprite(DRINK_POS_X, DRINK_POS_Y, 
	                                                BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
	                                                activity, "data/animation/man_drinc.png", 245,0, 1, 9)));
          speed.put(AnimationTypes.DRINK, new Integer(220));
	        
	        animations.put(AnimationTypes.CAP_SMOKE, 
                           new AnimatedSprite(CAP_SMOKE_POS_X, CAP_SMOKE_POS_Y, 
                                              BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
                                              activity, "data/animation/capsmoke.png", 365, 0, 1, 4)));
          speed.put(AnimationTypes.CAP_SMOKE, new Integer(210));
	        

	        animations.put(AnimationTypes.SMOKE, 
                            new AnimatedSprite(SMOKE_POS_X, SMOKE_POS_Y, 
                                                BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
                                                activity, "data/animation/man_smoke.png", 402,0, 1, 11)));
          speed.put(AnimationTypes.SMOKE, new Integer(210));

	        
	        animations.put(AnimationTypes.WIN, 
                           new AnimatedSprite(WIN_POS_X, WIN_POS_Y, 
                                              BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
                                              activity, "data/animation/man_win.png", 510,0, 1, 11)));
          // WIN runs at 100 ms per frame, twice the rate of the 200 ms loops, and is not looped by
          // animate, so its 11 frames take 1.1 seconds.
          speed.put(AnimationTypes.WIN, new Integer(100));
	        
	    break;
	  case Box:
      animations.put(AnimationTypes.CAT, 
          new AnimatedSprite(CAT_POS_X  , CAT_POS_Y, 
                             BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
                                                          activity, "data/animation/man_cat.png", 0, 0, 1, 8)));
      speed.put(AnimationTypes.CAT, new Integer(200));      
          
      animations.put(AnimationTypes.CAP_SLEEP, 
                     new AnimatedSprite(CAP_SLEEP_POS_X, CAP_SLEEP_POS_Y, 
                             BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
                                                          activity, "data/animation/capsleep.png", 72,0, 1, 6)));
      speed.put(AnimationTypes.CAP_SLEEP, new Integer(200));
  
      animations.put(AnimationTypes.SLEEP, 
                                    new AnimatedSprite(SLEEP_POS_X, SLEEP_POS_Y, 
                                                                    BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
                                                                    activity, "data/animation/man_sleep.png", 106,0, 1, 11)));
      
      speed.put(AnimationTypes.SLEEP, new Integer(200));

      animations.put(AnimationTypes.EYE, 
          new AnimatedSprite(EYE_POS_X, EYE_POS_Y, 
              BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
                  activity, "data/animation/eye.png", 202, 0, 1, 18)));
      // Box puts EYE at atlas X 202 and the man at 238, unlike Cards, where they sit at 250 and
      // 286.
      speed.put(AnimationTypes.EYE, new Integer(250));
      
      man = new Sprite(DRINK_POS_X, DRINK_POS_Y, BitmapTextureAtlasTextureRegionFactory.createFromAsset(animTextureAtlas, 
                                activity, "data/animation/man.png", 238, 0));
      
      break;
    case Catch:
        man = new Sprite(DRINK_POS_X, DRINK_POS_Y, BitmapTextureAtlasTextureRegionFactory.createFromAsset(animTextureAtlas, 
                                                    activity, "data/animation/man.png", 0, 800));
            
            
        animations.put(AnimationTypes.CAT, 
                       new AnimatedSprite(CAT_POS_X  , CAT_POS_Y, 
                                          BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
                                                                       activity, "data/animation/man_cat.png", 0, 0, 1, 8)));
        speed.put(AnimationTypes.CAT, new Integer(200));     
            
        animations.put(AnimationTypes.CAP_SLEEP, 
                         new AnimatedSprite(CAP_SLEEP_POS_X, CAP_SLEEP_POS_Y, 
                                 BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
                                                              activity, "data/animation/capsleep.png", 72,0, 1, 6)));
        speed.put(AnimationTypes.CAP_SLEEP, new Integer(200));
        
        animations.put(AnimationTypes.SLEEP, 
                                          new AnimatedSprite(SLEEP_POS_X, SLEEP_POS_Y, 
                                                                          BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
                                                                          activity, "data/animation/man_sleep.png", 106,0, 1, 11)));
          
        speed.put(AnimationTypes.SLEEP, new Integer(200));
              
              animations.put(AnimationTypes.CAP_DRINK, 
                                 new AnimatedSprite(CAP_DRINK_POS_X, CAP_DRINK_POS_Y, 
                                                    BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
                                                    activity, "data/animation/capdrink.png", 202,0, 1, 9)));
            speed.put(AnimationTypes.CAP_DRINK, new Integer(220));
              
              animations.put(AnimationTypes.DRINK, 
                                    new AnimatedSprite(DRINK_POS_X, DRINK_POS_Y, 
                                                        BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
                                                        activity, "data/animation/man_drinc.png", 245,0, 1, 9)));
            speed.put(AnimationTypes.DRINK, new Integer(220));
              
              animations.put(AnimationTypes.CAP_SMOKE, 
                                 new AnimatedSprite(CAP_SMOKE_POS_X, CAP_SMOKE_POS_Y, 
                                                    BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
                                                    activity, "data/animation/capsmoke.png", 365, 0, 1, 4)));
            speed.put(AnimationTypes.CAP_SMOKE, new Integer(210));
              

              animations.put(AnimationTypes.SMOKE, 
                                  new AnimatedSprite(SMOKE_POS_X, SMOKE_POS_Y, 
                                                      BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
                                                      activity, "data/animation/man_smoke.png", 402,0, 1, 11)));
            speed.put(AnimationTypes.SMOKE, new Integer(210));

              
              animations.put(AnimationTypes.WIN, 
                                 new AnimatedSprite(WIN_POS_X, WIN_POS_Y, 
                                                    BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(animTextureAtlas, 
                                                    activity, "data/animation/man_win.png", 510,0, 1, 11)));
            speed.put(AnimationTypes.WIN, new Integer(100));
        
        break;
		default:
			break;
		}
                           
		
		// Every loaded sprite and the man start hidden; animate, set and setX reveal them on
		// demand.
		final Iterator<AnimatedSprite> it = animations.values().iterator();
		
		if(man != null) {
		  man.setVisible(false);
		}
		
		while(it.hasNext()) {
			final AnimatedSprite sp = it.next();
			sp.setVisible(false);
		}
				
		// The atlas is handed to the texture manager only after every region has been placed in
		// it.
		this.activity.getEngine().getTextureManager().loadTexture(animTextureAtlas);
	}
	
	/**
	 * The man is attached first, then each animation, so later children draw over him. The
	 * animations' own order follows HashMap iteration and is not fixed by type.
	 */
	public void attachTo(Scene scene) {
		final Iterator<AnimationTypes> it = animations.keySet().iterator();

		if(man != null) {
      scene.attachChild(man);
    }		
		while(it.hasNext()) {
			final AnimationTypes at = it.next();
			scene.attachChild(animations.get(at));
		}
	}
	
	/**
	 * Moves the sprite to the new X while keeping its Y, then starts it. Types not loaded are
	 * ignored, so nothing moves or plays.
	 */
	public void animate(final AnimationTypes thetype, float x) {
	  final AnimatedSprite sp = animations.get(thetype);
	  
	  if(sp != null) {
	    sp.setPosition(x, sp.getY());
	    animate(thetype);
	  }
	}
	
	public void animate(final AnimationTypes thetype) {
		final int timeout;

		// A missing speed entry falls back to DEFAULT_SPEED (200 ms). In the constructor every
		// loaded type gets an entry.
		if(speed.get(thetype) == null) {
			timeout = DEFAULT_SPEED;
		}
		else {
			timeout = speed.get(thetype).intValue();
		}
		
		// Looping types replay until stopAnimate is called. The rest (WIN, CAP_SMOKE and the
		// DOUBLE_ types) play their frames once.
		boolean loop = false;
		
		switch (thetype) {
			case SLEEP:
			case SMOKE:
			case DRINK:
      case EYE:
      case CAT :
      case CAP_SLEEP:
      case CAP_DRINK:
				loop = true;
			break;
			default:
			break;
		}
		
		final AnimatedSprite sp = animations.get(thetype);
    if(sp != null) {
      // An animation that is already running is not restarted, but the cap switch below still runs
      // for it.
      if (!sp.isAnimationRunning()) {
        if(!sp.isVisible()) {
          sp.setVisible(true);
        }
        // timeout is the per-frame duration in ms. For example, DRINK at 220 over 9 frames runs
        // 1.98 seconds per cycle.
        sp.animate(timeout, loop);
        
        // The man is shown whenever an animation starts here. The SMOKE and DRINK cases below hide
        // him again after starting their cap, while the other types leave him visible.
        man.setVisible(true);
      }
		
      // the matching cap overlay runs together with the man's animation
  	  switch (thetype) {
  			// SLEEP starts its cap but leaves the still man visible beneath it.
  			case SLEEP:
  			    animate(AnimationTypes.CAP_SLEEP);
  			    break;
  			// The hide must come after the recursive call, because starting CAP_SMOKE makes the
  			// man visible again.
  			case SMOKE:
  				animate(AnimationTypes.CAP_SMOKE);
  				man.setVisible(false);
  				break;
  			case DRINK:
  				animate(AnimationTypes.CAP_DRINK);
  				man.setVisible(false);
  				break;
  			default:
  				break;
      }	
    }
	}
	
	/**
	 * Shows the still man with the smoke cap on its first frame, without starting any animation.
	 * CAP_SMOKE is loaded only in Main and Catch, so in other game types only the man appears.
	 */
	public void setMan() {
	  man.setVisible(true);
	  set(AnimationTypes.CAP_SMOKE);
	}
	
	/**
	 * Stops and hides one type, stops its paired cap the same way, then shows the still man again.
	 */
	public void stopAnimate(AnimationTypes thetype) {
	  final AnimatedSprite sp = animations.get(thetype);
	  
	  if(sp != null) {
      if (sp.isAnimationRunning()) {
        sp.stopAnimation();
      }
      // The sprite is hidden whether or not it was running, so a one-shot sprite left showing its
      // frames is cleared too.
      sp.setVisible(false);
      
      switch (thetype) {
        case SLEEP:
            stopAnimate(AnimationTypes.CAP_SLEEP);
            break;
        case SMOKE:
          stopAnimate(AnimationTypes.CAP_SMOKE);
          break;
        case DRINK:
          stopAnimate(AnimationTypes.CAP_DRINK);
          break;
        default:
          break;
      }
      
      // Every stop, including the recursive cap stop, ends with the man visible, so stopping any
      // loaded type reveals him.
      if(!man.isVisible()) {
        man.setVisible(true);
      }
	  }
	}
	
	/**
	 * stopAnimate changes sprite state but not the map, so the key set can be iterated while it
	 * runs.
	 */
	public void stopAnimateAll() {
		final Iterator<AnimationTypes> it = animations.keySet().iterator();
		
		while(it.hasNext()) {
			stopAnimate(it.next());
		}
	}
	
	/**
	 * Skips only the exact type given; its paired cap is still stopped. For example,
	 * stopAnimateExcept(SLEEP) leaves SLEEP running but stops and hides CAP_SLEEP.
	 */
	public void stopAnimateExcept(AnimationTypes thetype) {
		final Iterator<AnimationTypes> it = animations.keySet().iterator();
		
		while(it.hasNext()) {
			final AnimationTypes at = it.next();
			if(thetype != at) {
				stopAnimate(at);
			}
		}
	}
	
	/**
	 * Returns -200 for a type not loaded in this game type, a position left of the scene's origin.
	 */
	public float getX(final AnimationTypes thetype) {
		final AnimatedSprite sp = animations.get(thetype);
		return sp == null ? -200 : sp.getX();
	}
	
  /**
   * Shows the sprite on its first frame at a new X without starting playback. Unlike animate(type,
   * x), it neither shows the man nor pairs a cap.
   */
  public void setX(final AnimationTypes thetype, final float x) {
    final AnimatedSprite sp = animations.get(thetype);
    if(sp != null) {
      sp.setCurrentTileIndex(0);
      sp.setPosition(x, sp.getY());
      sp.setVisible(true);
    }
  }
  
  /**
   * Shows the first frame without playing it. SMOKE first shows CAP_SMOKE the same way, and the
   * recursion ends there because CAP_SMOKE has no pairing of its own.
   */
  public void set(final AnimationTypes thetype) {
    final AnimatedSprite sp = animations.get(thetype);
    if(sp != null) {

      if (thetype == AnimationTypes.SMOKE) {
          set(AnimationTypes.CAP_SMOKE);
      }      
      sp.setCurrentTileIndex(0);
      sp.setVisible(true);
    }
  }
  
  /**
   * Shows a chosen frame without playing it. tIndex goes straight to the sprite, so it must lie
   * within that strip's frame count, for example 0 to 10 for the 11-frame SLEEP.
   */
  public void set(final AnimationTypes thetype, int tIndex) {
    final AnimatedSprite sp = animations.get(thetype);
    if(sp != null) {
      sp.setCurrentTileIndex(tIndex);
      sp.setVisible(true);
    }
  }
}
