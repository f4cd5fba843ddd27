/*
 * Runs a slot-style game as an Android activity built on AndEngine. AndEngine calls onLoadEngine,
 * onLoadResources, onLoadScene and onLoadComplete in that order. They build a portrait engine,
 * load texture atlases and helper objects, fill five scenes kept by SceneManager, and then show
 * the ad. Credit, bet, win and key counts live in public fields and small methods that the helper
 * objects reach through the getters. Credit is read from a private file at load and written back
 * on pause and on back. Every scene shares a header sprite that switches between the Help scene
 * and the game it was opened from.
 */
package ru.galrifen.games.garage;

import static ru.galrifen.games.garage.Global.GLOBAL_X;
import static ru.galrifen.games.garage.Global.GLOBAL_Y;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class GarageActivity extends LayoutGameActivity implements Scene.IOnSceneTouchListener 
{	
	/**
	 * Starting credit, also used when the score file is missing or can't be parsed, and as the
	 * refill once payCredit drops the credit below 5.
	 */
	public static final int INITIAL_CREDIT = 2000;
		
	// ===========================================================
	// Constants
	// ===========================================================
	private static final int CAMERA_WIDTH = 480;
	/**
	 * The camera, and through RatioResolutionPolicy the drawn area, keep this 480x800 aspect ratio
	 * whatever the screen size.
	 */
	private static final int CAMERA_HEIGHT = 800;
	public static final String JACKPOT_FILE = "jackpot";
	/**
	 * Name of the app-private file that holds the credit as decimal text, read by readScore and
	 * written by saveScore.
	 */
	public static final String SCORE_FILE = "score";

	// ===========================================================
	// Fields
	// ===========================================================
	private BitmapTextureAtlas mBitmapMainTextureAtlas;
	private BitmapTextureAtlas mBitmapButtonsTextureAtlas;
	private BitmapTextureAtlas mFooterAtlas;
	/**
	 * One 512x1024 atlas holds the header at y 0, the footer at y 199 and the button panel at y
	 * 398, stacked without overlapping.
	 */
	private BitmapTextureAtlas HeaderFooterButtonpanelAtlas;
	private BitmapTextureAtlas mBonus2BackAtlas;
	private BitmapTextureAtlas mBonus1BackAtlas;
	private BitmapTextureAtlas mCardsGameBackAtlas;
	private BitmapTextureAtlas mCardsTextureAtlas;
	private BitmapTextureAtlas mLineTextureAtlas;
	private BitmapTextureAtlas mTextTextureAtlas;
	private BitmapTextureAtlas mTileTextureAtlas;
	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas mFontSmallTexture;

	private TextureRegion mMainTR;
    private TextureRegion mHeaderTR;
    private TextureRegion mFooterTR;
    private TextureRegion mButtonpanelTR;

	private TextureRegion mBackgroundBonus2TR;
	private TextureRegion mBackgroundBonus1TR;
	private TextureRegion mBackgroundGame1TR;

	private Camera mCamera;
	
	/**
	 * Created only in onLoadComplete, so showAd and hideAd can work only after that callback.
	 */
	private ScreenAdvertisement mAdvertisement;
    /**
     * Static, unlike the other helpers, so it belongs to the class rather than to one activity
     * instance.
     */
    protected static Reels mReels;
    protected Lines mLines;
    protected Buttons mButtons;
    protected Buttons mCardsButtons;
    protected KeyBonus kBonus;
    protected BoxBonus mBox;
	protected Help mHelp;
    
    public KeyBonus getKeyBonus() {
		return kBonus;
	}

	public BoxBonus getBoxBonus() {
		return mBox;
	}

	public Help getHelp() {
		return mHelp;
	}

	public int mCredit = INITIAL_CREDIT;
    /**
     * Kept equal to mBetPerLine * mLinePlay when set in initMainScene; with the starting 1 and 1
     * it is 1.
     */
    public int mTotalBet = 0;
	public int mValue = 0;
    public int mBetPerLine = 0;
    public int mLinePlay = 0;
    public int mWin = 0;
    /**
     * Key count, held in the range 0..9 by incrementKey and useSuperKey.
     */
    public int mKeys = 0;

    /**
     * Adds one key until the cap of 9, then leaves the count at 9, and returns the count after the
     * change.
     */
    public int incrementKey()
    {
    	if (mKeys < 9) mKeys++;
    	return mKeys;
    }

    /**
     * True only when the count has reached the cap of 9.
     */
    public boolean haveSuperKey()
    {
    	if (mKeys == 9) return true;
    	return false;
    }
    /**
     * Spends a full set of keys: at 9 it resets the count to 0 and returns true, and below 9 it
     * changes nothing and returns false.
     */
    public boolean useSuperKey()
    {
    	boolean result = false;
    	if (mKeys == 9)
    	{
    		mKeys = 0;
    		result = true;
    	}
    	return result;
    }

    protected TimerHandler mainSceneTimer;

    private HeaderText mText;
    private CardsText mCardText;
    private Footer mFooter, mCardFooter;
    
	private SManager mSManager;
    protected  Deck mDeck;
    public SManager getSManager() {
		return mSManager;
	}

	public Deck getDeck() {
		return mDeck;
	}

	public Footer getFooter() {
		return mFooter;
	}

	public Footer getCardFooter() {
		return mCardFooter;
	}

	public Lines getLines() {
		return mLines;
	}

	/**
	 * Moves the pending win into credit, so calling it twice adds nothing more: credit 1990 with
	 * win 40 becomes 2030, and win becomes 0.
	 */
	public void takePrize()
    {
    	mCredit += mWin;
    	mWin = 0;
    }

    /**
     * Deducts the total bet and refills to INITIAL_CREDIT when fewer than 5 remain: credit 6 with
     * bet 3 leaves 3, which is below 5, so credit becomes 2000.
     */
    public void payCredit()
    {
    	mCredit -= mTotalBet;
    	if (mCredit < 5) mCredit = INITIAL_CREDIT;
    }

	@Override
	public Engine onLoadEngine() 
	{
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final RatioResolutionPolicy resolutionPolicy = new RatioResolutionPolicy(
				CAMERA_WIDTH, CAMERA_HEIGHT);

		// The first argument requests fullscreen, and setNeedsSound lets the engine play the
		// sounds loaded later by SManager.
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, resolutionPolicy, this.mCamera)
				.setNeedsSound(true);

		return new Engine(engineOptions);
	}

    /**
     * Reads the file byte by byte into a string and parses it as an int. Any exception, such as a
     * missing file on first run or text that isn't a number, is only logged, and INITIAL_CREDIT is
     * returned.
     */
    private int readScore() {
    	int result = INITIAL_CREDIT;
        try {
            FileInputStream fis = openFileInput(SCORE_FILE);
            StringBuffer content = new StringBuffer("");
            int ch;
            while((ch = fis.read()) != -1)
            	content.append((char)ch);
            fis.close(); 

            Log.d("ACTIVITY", "read SCORE_FILE[" + SCORE_FILE + "]: " + content.toString());
            result = Integer.parseInt(content.toString());
            
        } catch (Exception e) {
            Log.w("ACTIVITY", "Can't read SCORE_FILE[" + SCORE_FILE + "]: " + e.getMessage()); 
        }
        
        return result;
    }

    private void saveScore(int score) {
        try 
        {
            FileOutputStream fos;
            // MODE_PRIVATE replaces any earlier content, so the file only ever holds the latest
            // credit.
            fos = openFileOutput(SCORE_FILE, MODE_PRIVATE);
            // Stored as decimal text so that readScore can parse it back with Integer.parseInt.
            fos.write((""+score).getBytes());
            fos.close();
            
            Log.d("ACTIVITY", "save SCORE_FILE[" + SCORE_FILE + "]: " + score);
        } catch (Exception e) 
        {
            Log.w("ACTIVITY", "Can't save SCORE_FILE[" + SCORE_FILE + "]: " + e.getMessage());
        }

        
    }
    
	@Override
	public void onLoadResources() 
	{
		// Credit is restored first, before any graphics load, so initMainScene can print the saved
		// value.
		mCredit = readScore();
		
		// Asset names below are relative to assets/gfx/, so "back.png" means gfx/back.png.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// MainMenu
		
		mBitmapMainTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTileTextureAtlas  = new BitmapTextureAtlas(1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mLineTextureAtlas  = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mTextTextureAtlas  = new BitmapTextureAtlas(64, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFooterAtlas  = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		HeaderFooterButtonpanelAtlas  = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mHeaderTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.HeaderFooterButtonpanelAtlas, this, "header.png", 0, 0);
		mFooterTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.HeaderFooterButtonpanelAtlas, this, "footer.png", 0, 199);
		mButtonpanelTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.HeaderFooterButtonpanelAtlas, this, "buttons/buttons.png", 0, 398);
		mMainTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapMainTextureAtlas, this, "back.png", 0, 0);
		mHelp = new Help(this);
		
		// Shared by both button sets, mButtons and mCardsButtons, each filled in the same order:
		// Start, Double, Bet, Lines.
		mBitmapButtonsTextureAtlas = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		{
			int index = 0;
			mButtons = new Buttons();
			mButtons.addButton(index++, Buttons.BTNType.Start, mBitmapButtonsTextureAtlas, this, new String[]{"buttons/start.png", "buttons/start_p.png", "buttons/start_d.png"});
			mButtons.addButton(index++, Buttons.BTNType.Double, mBitmapButtonsTextureAtlas, this, new String[]{"buttons/double.png", "buttons/double_p.png", "buttons/double_d.png"});
			mButtons.addButton(index++, Buttons.BTNType.Bet, mBitmapButtonsTextureAtlas, this, new String[]{"buttons/bet.png", "buttons/bet_p.png", "buttons/bet_d.png"});
			mButtons.addButton(index++, Buttons.BTNType.Lines, mBitmapButtonsTextureAtlas, this, new String[]{"buttons/lines.png", "buttons/lines_p.png", "buttons/lines_d.png"});
		}
		mReels = new Reels(this, mTileTextureAtlas);
		mLines = new Lines(this, mLineTextureAtlas);
        
        mText = new HeaderText(this, mTextTextureAtlas);
        
		// Atlases are handed to the texture manager only after their regions are created. The
		// header text objects are initialised after this call.
		this.mEngine.getTextureManager().loadTextures(this.mBitmapMainTextureAtlas, this.mBitmapButtonsTextureAtlas, this.mTileTextureAtlas, this.mLineTextureAtlas, this.mTextTextureAtlas, this.HeaderFooterButtonpanelAtlas);
		
        mText.initTextObjects();
        
        mFooter = new Footer(this, mFooterAtlas);
        mEngine.getTextureManager().loadTextures(this.mFooterAtlas);
        
		//CardsGame
        mCardsGameBackAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundGame1TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mCardsGameBackAtlas, this, "data/double/back.png", 0, 0);
		
		{
			int index = 0;
			mCardsButtons = new Buttons();
			// The card screen gets its own Buttons object, built from the same atlas and images as
			// the main screen's set.
			mCardsButtons.addButton(index++, Buttons.BTNType.Start, mBitmapButtonsTextureAtlas, this, new String[]{"buttons/start.png", "buttons/start_p.png", "buttons/start_d.png"});
			mCardsButtons.addButton(index++, Buttons.BTNType.Double, mBitmapButtonsTextureAtlas, this, new String[]{"buttons/double.png", "buttons/double_p.png", "buttons/double_d.png"});
			mCardsButtons.addButton(index++, Buttons.BTNType.Bet, mBitmapButtonsTextureAtlas, this, new String[]{"buttons/bet.png", "buttons/bet_p.png", "buttons/bet_d.png"});
			mCardsButtons.addButton(index++, Buttons.BTNType.Lines, mBitmapButtonsTextureAtlas, this, new String[]{"buttons/lines.png", "buttons/lines_p.png", "buttons/lines_d.png"});
		}
		mCardsTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mDeck = new Deck(this, mCardsTextureAtlas);
        mCardText = new CardsText(this);
        mCardText.initTextObjects();
        mEngine.getTextureManager().loadTextures(this.mCardsGameBackAtlas, this.mCardsTextureAtlas);
        
        // The card footer is built on the footer atlas already loaded above for the main footer.
        mCardFooter = new Footer(this, mFooterAtlas);
        
        //Bonus2
        mBonus2BackAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundBonus2TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBonus2BackAtlas, this, "data/bonus2/back.png", 0, 0);
		mEngine.getTextureManager().loadTextures(this.mBonus2BackAtlas);
		
		mBox = new BoxBonus(this);

		//Bonus1
        mBonus1BackAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundBonus1TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBonus1BackAtlas, this, "data/bonus1/back.png", 0, 0);
		mEngine.getTextureManager().loadTextures(this.mBonus1BackAtlas);
		
		kBonus = new KeyBonus(this);
		
		//Sound
		mSManager = new SManager(this);
	}

	@Override
	public Scene onLoadScene() 
	{
		// The first SceneManager call passes the activity, and later calls use the no-argument
		// getInstance, so this call must stay first. Main is made current before the other scenes
		// exist.
		SceneManager.getInstance(this).createScene(GameType.Main);
		SceneManager.getInstance().setCurrentType(GameType.Main);
		initMainScene();
		
		SceneManager.getInstance().createScene(GameType.Cards);
		initCardsScene();
        
		SceneManager.getInstance().createScene(GameType.Box);
		initBoxScene();
		
		SceneManager.getInstance().createScene(GameType.Catch);
		initCatchScene();
		
		SceneManager.getInstance().createScene(GameType.Help);
		initHelpScene();
        
		// The Main scene is returned, so it is the one shown at start.
		return SceneManager.getInstance().getScene(GameType.Main);
	}


	@Override
	public void onLoadComplete() {
		// Binds the ad to the game_ad view of the layout that getLayoutID names.
		mAdvertisement = new ScreenAdvertisement(this, R.id.game_ad);
		showAd();
	}

	/**
	 * The Help scene has no background image of its own. It shows only the shared header, panel
	 * and footer around the Help entity.
	 */
	protected void initHelpScene()
	{
		Sprite header;
    	header = createHeader(mHeaderTR);
		
		SceneManager.getInstance().getScene(GameType.Help).attachChild(header);
		SceneManager.getInstance().getScene(GameType.Help).registerTouchArea(header);
		// Every scene uses the same layout: header at y 0, content from GLOBAL_Y 199, button panel
		// at y 559 and footer at y 698.
		SceneManager.getInstance().getScene(GameType.Help).attachChild(new Sprite(GLOBAL_X, 559, mButtonpanelTR));
		SceneManager.getInstance().getScene(GameType.Help).attachChild(new Sprite(GLOBAL_X, 698, mFooterTR));
		SceneManager.getInstance().getScene(GameType.Help).attachChild(mHelp);
		SceneManager.getInstance().initSceneTimer(GameType.Help);
	}

	protected void initCardsScene()
	{
		Sprite header;
    	header = createHeader(mHeaderTR);
		
		// Children draw in the order they are attached, so the background goes first and the
		// header, panel and footer draw over it.
		SceneManager.getInstance().getScene(GameType.Cards).attachChild(new Sprite(GLOBAL_X, GLOBAL_Y, mBackgroundGame1TR));
		SceneManager.getInstance().getScene(GameType.Cards).attachChild(header);
		SceneManager.getInstance().getScene(GameType.Cards).registerTouchArea(header);
		SceneManager.getInstance().getScene(GameType.Cards).attachChild(new Sprite(GLOBAL_X, 559, mButtonpanelTR));
		SceneManager.getInstance().getScene(GameType.Cards).attachChild(new Sprite(GLOBAL_X, 698, mFooterTR));
	    
	    // The footer and text must attach after the panel sprites, or those sprites would draw
	    // over them.
	    mCardFooter.attachTo(SceneManager.getInstance().getScene(GameType.Cards));
	    
	    mCardText.attachTo(SceneManager.getInstance().getScene(GameType.Cards));
	    SceneManager.getInstance().initSceneTimer(GameType.Cards);
	    
	}

	protected void initBoxScene()
	{
		Sprite header;
    	header = createHeader(mHeaderTR);
		
		SceneManager.getInstance().getScene(GameType.Box).attachChild(new Sprite(GLOBAL_X, GLOBAL_Y, mBackgroundBonus2TR));
		SceneManager.getInstance().getScene(GameType.Box).attachChild(header);
		SceneManager.getInstance().getScene(GameType.Box).registerTouchArea(header);
		SceneManager.getInstance().getScene(GameType.Box).attachChild(new Sprite(GLOBAL_X, 559, mButtonpanelTR));
		SceneManager.getInstance().getScene(GameType.Box).attachChild(new Sprite(GLOBAL_X, 698, mFooterTR));
	    mBox.attachTo(SceneManager.getInstance().getScene(GameType.Box));
	    SceneManager.getInstance().initSceneTimer(GameType.Box);
	    
	}
	protected void initCatchScene()
	{
		Sprite header;
    	header = createHeader(mHeaderTR);
		
		SceneManager.getInstance().getScene(GameType.Catch).attachChild(new Sprite(GLOBAL_X, GLOBAL_Y, mBackgroundBonus1TR));
		SceneManager.getInstance().getScene(GameType.Catch).attachChild(header);
		SceneManager.getInstance().getScene(GameType.Catch).registerTouchArea(header);
		SceneManager.getInstance().getScene(GameType.Catch).attachChild(new Sprite(GLOBAL_X, 559, mButtonpanelTR));
		SceneManager.getInstance().getScene(GameType.Catch).attachChild(new Sprite(GLOBAL_X, 698, mFooterTR));
	    kBonus.attachTo(SceneManager.getInstance().getScene(GameType.Catch));
	    SceneManager.getInstance().initSceneTimer(GameType.Catch);
	}
	protected void initMainScene()
    {
    	// Reels are attached before the background sprite, so the background image draws over
    	// them.
    	SceneManager.getInstance().getScene(GameType.Main).attachChild(this.mReels);
		
        Sprite header = createHeader(mHeaderTR);
        
        SceneManager.getInstance().getScene(GameType.Main).attachChild(header);
        SceneManager.getInstance().getScene(GameType.Main).registerTouchArea(header);
		SceneManager.getInstance().getScene(GameType.Main).attachChild(new Sprite(GLOBAL_X, GLOBAL_Y, mMainTR));
		SceneManager.getInstance().getScene(GameType.Main).attachChild(new Sprite(GLOBAL_X, 559, mButtonpanelTR));
		SceneManager.getInstance().getScene(GameType.Main).attachChild(new Sprite(GLOBAL_X, 698, mFooterTR));
        
        SceneManager.getInstance().getScene(GameType.Main).attachChild(this.mLines);
	    
	    mText.attachTo(SceneManager.getInstance().getScene(GameType.Main));

	    // Starting bet of 1 per line on 1 line gives a total bet of 1, which is then written to
	    // the header text.
	    mBetPerLine = 1;
	    mLinePlay = 1;
	    mTotalBet = this.mBetPerLine * this.mLinePlay;
	    mText.writeTotalBet("" + this.mTotalBet);
	    mText.writeCredit("" + mCredit);
	    mText.writeBetPerLine("" + mBetPerLine);	    
	    mFooter.attachTo(SceneManager.getInstance().getScene(GameType.Main));
	    // Marks as many paylines as mLinePlay on the reels, here 1.
	    getLines().selectLines(mLinePlay);
	    mText.writeLinePlay("" + mLinePlay);
	    
	    SceneManager.getInstance().initSceneTimer(GameType.Main);
	}

	
    /**
     * Builds one header sprite per scene, each with its own touch handler.
     */
    private Sprite createHeader(TextureRegion pTexture) {
    	
    	return new Sprite(0, 0, mHeaderTR)
        {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // Acts only on release. If the current scene differs from the stored back game, it
                // marks the Help scene RETURN and switches back to that game. Otherwise it records
                // the current scene as the back game and opens Help. For example, in Help with
                // back game Cards, a tap returns to Cards.
                if (pSceneTouchEvent.isActionUp()) {
                    Log.d("HEADER", "CurrScene[" + SceneManager.getInstance().getCurrentType() + "] BackScene[" +  getHelp().getBackGame() + "]");
                	if (SceneManager.getInstance().getCurrentType() != getHelp().getBackGame()) {
                		Log.d("HEADER", "BackToScene[" + getHelp().getBackGame() + "]");
                		SceneManager.getInstance().getScene(GameType.Help).setStatus(GameStatus.RETURN);
                    	SceneManager.getInstance().setScene(getHelp().getBackGame());                		
                	}
                	else {
                		getHelp().setBackGame(SceneManager.getInstance().getCurrentType());
                		SceneManager.getInstance().setScene(GameType.Help);
                	}
                	
                }

                // Returns true for every touch phase, down and move as well, so the scene stops
                // passing those events on to other handlers.
                return true;
            }
        };
    }
    
	/**
	 * Touches outside registered areas are left unhandled.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene,TouchEvent pSceneTouchEvent) 
	{
		return false;
	}

	
	/**
	 * Static, so other classes can get whichever scene SceneManager holds as current without a
	 * reference to the activity.
	 */
	public static Scene getScene() {
		return SceneManager.getInstance().getCurrentScene();
	}
	
	public HeaderText getText() {
		return mText;
	}

	public CardsText getCardText() {
		return mCardText;
	}

	public Buttons getButtons() {
		return mButtons;
	}

	public Buttons getCardsButtons() {
		return mCardsButtons;
	}

	public Reels getReels() {
		return mReels;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The system may end the app while it is away, so the credit is saved here as on back.
		saveScore(mCredit);
	}

	@Override
    public void onBackPressed() {

            // Credit is written to disk here, just before the process exits, and when the app
            // is left for another (onPause).
            super.onBackPressed();
            saveScore(mCredit);
            // The process ends right after the save, so nothing after this line runs.
            System.exit(0);
        
    }

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.game_rendersurfaceview;
	}
	
	/**
	 * Calls the ad object made in onLoadComplete and fails before it exists.
	 */
	protected void showAd() {
		mAdvertisement.showAdvertisement();       	
	}

	protected void hideAd() {
		mAdvertisement.hideAdvertisement();
	}
}
