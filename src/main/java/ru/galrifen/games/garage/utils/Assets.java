/*
 * Loads and holds the game's shared graphics, sounds, Spine skeletons and font generator behind
 * one lazily created instance. initialize() queues the packs and sounds in an AssetManager and
 * builds the Spine and data atlases directly. Queued assets can be fetched through get() only once
 * the manager reports them loaded, and this class never advances that loading itself. Sounds
 * fetched by path go through the null-tolerant play, pause, resume and dispose helpers, which
 * pauseSound, resumeSounds and disposeAllSounds use for all fourteen sound files. dispose()
 * releases the manager's contents, the directly built atlases and the font generator.
 */
package ru.galrifen.games.garage.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.game.framework.utils.L;

import java.util.HashSet;
import java.util.Set;

public class Assets {

	/**
	 * Keyed by asset path; holds everything queued in initialize() and stays null until
	 * initialize() runs.
	 */
	public AssetManager manager;
	public LanguagesManager lang;
	
	/**
	 * Created in initialize() and shared by every generateFont() call; disposed at the end of
	 * dispose(), after which no font can be generated.
	 */
	private FreeTypeFontGenerator defaultFontGenerator;
	
	/**
	 * Built directly rather than through the manager; each dogN atlas supplies the regions its
	 * matching skeleton data refers to, so it must stay alive as long as that data is used.
	 */
	public TextureAtlas dog1Atlas;
	public TextureAtlas dog2Atlas;
	public TextureAtlas dog3Atlas;
	public TextureAtlas dog4Atlas;
	public TextureAtlas textureAtlas;
	public TextureAtlas textureAtlas1;
	public TextureAtlas textureAtlas2;
	
	/**
	 * Parsed from the spine/dogN skeleton.json files against the atlas with the same number.
	 */
	public SkeletonData dog1SkeletonData;
	public SkeletonData dog2SkeletonData;
	public SkeletonData dog3SkeletonData;
	public SkeletonData dog4SkeletonData;
	
	private static Assets instance;
	
	/**
	 * Creates the instance on the first call; every later call returns that same object. Its
	 * fields stay null until initialize() is called.
	 */
	public static Assets getInstance(){
		if(instance == null){
			instance = new Assets();
		}
		return instance;
	}
	
	/**
	 * Must run before generateFont(), getString() or get(), which use the generator, language
	 * manager and asset manager set here. The manager.load calls only enqueue; the Spine and data
	 * atlases below are read from disk immediately.
	 */
	public void initialize(){
		manager = new AssetManager();
		manager.load("gfx/doublercard.pack",TextureAtlas.class);
		manager.load("gfx/doublerButton.pack",TextureAtlas.class);
		manager.load("gfx/slotmachine.pack",TextureAtlas.class);
		manager.load("gfx/slotmachine2.pack",TextureAtlas.class);
		manager.load("gfx/roulette.pack",TextureAtlas.class);
		manager.load("gfx/doubler.pack",TextureAtlas.class);
		manager.load("gfx/dailybonus.pack",TextureAtlas.class);
		manager.load("gfx/sticker.pack",TextureAtlas.class);
		manager.load("gfx/inapp.pack",TextureAtlas.class);
		manager.load("gfx/notenoughcoins.pack",TextureAtlas.class);
		
		manager.load("gfx/mainmenu0.pack",TextureAtlas.class);
		manager.load("gfx/mainmenu1.pack",TextureAtlas.class);
		manager.load("gfx/buttons.pack",TextureAtlas.class);
		manager.load("gfx/gamebarTopButton.pack", TextureAtlas.class);
		
		lang = LanguagesManager.getInstance();
		
		defaultFontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("data/fonts/DroidSansFallback.ttf"));
		
		manager.load("sfx/line1.wav", Sound.class);
		manager.load("sfx/line3.wav", Sound.class);
		manager.load("sfx/line5.wav", Sound.class);
		manager.load("sfx/line7.wav", Sound.class);
		manager.load("sfx/line9.wav", Sound.class);
		manager.load("sfx/betPress.wav", Sound.class);
		manager.load("sfx/stop.wav", Sound.class);
		manager.load("sfx/b1_step.wav", Sound.class);
		manager.load("sfx/rotate.wav", Sound.class);
		manager.load("sfx/b1_intro.wav", Sound.class);
		manager.load("sfx/popup.wav", Sound.class);
		manager.load("sfx/award.wav", Sound.class);
		manager.load("sfx/winsfx.ogg", Sound.class);
		manager.load("sfx/b2_loss.wav", Sound.class);
		
		dog1Atlas = new TextureAtlas(Gdx.files.internal("spine/dog1/skeleton.atlas"));
		// The atlas has to exist before the JSON is read, because attachments are resolved against
		// its regions.
		SkeletonJson dog1Json = new SkeletonJson(dog1Atlas);
		dog1SkeletonData = dog1Json.readSkeletonData(Gdx.files.internal("spine/dog1/skeleton.json"));
		
		dog2Atlas = new TextureAtlas(Gdx.files.internal("spine/dog2/skeleton.atlas"));
		SkeletonJson dog2Json = new SkeletonJson(dog2Atlas);
		dog2SkeletonData = dog2Json.readSkeletonData(Gdx.files.internal("spine/dog2/skeleton.json"));
		
		dog3Atlas = new TextureAtlas(Gdx.files.internal("spine/dog3/skeleton.atlas"));
		SkeletonJson dog3Json = new SkeletonJson(dog3Atlas);
		dog3SkeletonData = dog3Json.readSkeletonData(Gdx.files.internal("spine/dog3/skeleton.json"));
		
		dog4Atlas = new TextureAtlas(Gdx.files.internal("spine/dog4/skeleton.atlas"));
		SkeletonJson dog4Json = new SkeletonJson(dog4Atlas);
		dog4SkeletonData = dog4Json.readSkeletonData(Gdx.files.internal("spine/dog4/skeleton.json"));
		
		textureAtlas = new TextureAtlas(Gdx.files.internal("data/spritesheet.atlas"));
		textureAtlas1 = new TextureAtlas(Gdx.files.internal("data/cat.atlas"));
		textureAtlas2 = new TextureAtlas(Gdx.files.internal("data/bonus.atlas"));

	}
	
	/**
	 * Builds a font at the given pixel size that contains only the distinct characters of chars,
	 * so each glyph is rasterised once. The returned font is not kept here and is not released by
	 * dispose().
	 */
	public BitmapFont generateFont(int size,String chars){
		BitmapFont font;
		
		chars = getUniqueChars(chars);
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = size;
		parameter.characters = chars;
		font = defaultFontGenerator.generateFont(parameter);
        
		return font;
	}
	
	/**
	 * Returns each distinct character once, in HashSet iteration order rather than input order,
	 * taking one UTF-16 unit at a time. Example: "aba\\nc" (a backslash followed by n) loses the
	 * two-character escape to become "abac", then yields a, b and c once each, in whatever order
	 * the set gives. An empty string returns an empty string.
	 */
	public String getUniqueChars(String chars){
		// These are the two characters backslash and n, not a newline; real newline characters
		// pass through and are kept as glyphs.
		String newLine = "\\n";
		chars = chars.replace(newLine,"");
		
		//if string has "\n" symbol, then delete it.
		
		Set<String> symbols = new HashSet<String>();
		
		for(int i = 0; i < chars.length(); i++){
			symbols.add("" + chars.charAt(i));
		}
		String s = "";
		for(String l : symbols){
			s+=l;
		}
		return s;
	}
	
	//translate key and replace "\n" to '\n'
	
	public String getString(String key){
		// Example: a stored value Line one\nLine two, written with a literal backslash and n,
		// comes back as two lines split at a real newline.
		String string = lang.getString(key);
		String newLine = "\\n";
		
		if(string.contains(newLine)){
			string = string.replace(newLine,"\n");
		}
		return string;
	}
	
	/**
	 * Returns null and logs an error when the path is not loaded yet, so callers must handle null;
	 * the sound helpers below accept it. The cast to T is unchecked: asking for the wrong type
	 * fails at the caller's assignment, not here.
	 */
	public <T> T get(String pathToAsset){
		T assets = null;
		boolean loaded = manager.isLoaded(pathToAsset);
		if(!loaded){
			L.e(pathToAsset + "is not loaded");
		} else {
			assets = manager.get(pathToAsset);
		}
		return assets;
	}
	
	/**
	 * The spine and data atlases were built outside the manager, so manager.clear() does not
	 * release them. They are disposed one by one here.
	 */
	public void dispose(){
		// Unloads every pack and sound the manager holds.
		manager.clear();
		dog1Atlas.dispose();
		
		dog2Atlas.dispose();
		
		dog3Atlas.dispose();
		
		dog4Atlas.dispose();
		
		textureAtlas.dispose();
		textureAtlas1.dispose();
		textureAtlas2.dispose();
		
		disposeAllSounds();
		
		defaultFontGenerator.dispose();
	}

	/**
	 * Each of these helpers ignores null, so a sound that get() could not return is skipped
	 * silently.
	 */
	public void play(Sound sound) {
		if(sound != null){
			sound.play();
		}
	}
	
	public void stop(Sound sound) {
		if(sound != null){
			sound.stop();
		}
	}
	
	public void pause(Sound sound) {
		if(sound != null){
			sound.pause();
		}
	}
	
	public void resume(Sound sound) {
		if(sound != null){
			sound.resume();
		}
	}
	
	public void dispose(Sound sound) {
		if(sound != null){
			sound.dispose();
		}
	}
	
	private void disposeAllSounds(){
		
		// Acts only when the manager reports every queued asset loaded; otherwise no sound is
		// touched.
		if(manager.getProgress() == 1){
			Sound line1,line3,line5,line7,line9,betPress,stop,b1Step,rotate,b1Intro,popup,award;
			Sound winsfx,loss;
			
			line1 = (Sound)get("sfx/line1.wav");
			dispose(line1);
			
			line3 = (Sound)get("sfx/line3.wav");
			dispose(line3);
			
			line5 = (Sound)get("sfx/line5.wav");
			dispose(line5);
			
			line7 = (Sound)get("sfx/line7.wav");
			dispose(line7);
			
			line9 = (Sound)get("sfx/line9.wav");
			dispose(line9);
			
			betPress = (Sound)get("sfx/betPress.wav");
			dispose(betPress);
			
			stop = (Sound)get("sfx/stop.wav");
			dispose(stop);
			
			b1Step = (Sound)get("sfx/b1_step.wav");
			dispose(b1Step);
			
			loss = (Sound)get("sfx/b2_loss.wav");
			dispose(loss);
			
			rotate = (Sound)get("sfx/rotate.wav");
			dispose(rotate);
			
			b1Intro = (Sound)get("sfx/b1_intro.wav");
			dispose(b1Intro);
			
			popup = (Sound)get("sfx/popup.wav");
			dispose(popup);
			
			award = (Sound)get("sfx/award.wav");
			dispose(award);
			
			winsfx = (Sound)get("sfx/winsfx.ogg");
			pause(winsfx);
		}
	}
	
	
	/**
	 * Pauses all playing instances of each of the fourteen queued sounds, but only after loading
	 * has completed; a call during loading does nothing.
	 */
	public void pauseSound(){
		
		if(manager.getProgress() == 1){
			Sound line1,line3,line5,line7,line9,betPress,stop,b1Step,rotate,b1Intro,popup,award;
			Sound winsfx,loss;
			
			line1 = (Sound)get("sfx/line1.wav");
			pause(line1);
			
			line3 = (Sound)get("sfx/line3.wav");
			pause(line3);
			
			line5 = (Sound)get("sfx/line5.wav");
			pause(line5);
			
			line7 = (Sound)get("sfx/line7.wav");
			pause(line7);
			
			line9 = (Sound)get("sfx/line9.wav");
			pause(line9);
			
			betPress = (Sound)get("sfx/betPress.wav");
			pause(betPress);
			
			stop = (Sound)get("sfx/stop.wav");
			pause(stop);
			
			b1Step = (Sound)get("sfx/b1_step.wav");
			pause(b1Step);
			
			loss = (Sound)get("sfx/b2_loss.wav");
			pause(loss);
			
			rotate = (Sound)get("sfx/rotate.wav");
			pause(rotate);
			
			b1Intro = (Sound)get("sfx/b1_intro.wav");
			pause(b1Intro);
			
			popup = (Sound)get("sfx/popup.wav");
			pause(popup);
			
			award = (Sound)get("sfx/award.wav");
			pause(award);
			
			winsfx = (Sound)get("sfx/winsfx.ogg");
			pause(winsfx);
		}
	}
	/**
	 * Counterpart of pauseSound(): resumes the same fourteen sounds under the same fully-loaded
	 * condition, so a call during loading is a no-op.
	 */
	public void resumeSounds(){
		if(manager.getProgress() == 1){
			Sound line1,line3,line5,line7,line9,betPress,stop,b1Step,rotate,b1Intro,popup,award;
			Sound winsfx,loss;
			
		
			line1 = (Sound)get("sfx/line1.wav");
			resume(line1);
			
			line3 = (Sound)get("sfx/line3.wav");
			resume(line3);
			
			line5 = (Sound)get("sfx/line5.wav");
			resume(line5);
			
			line7 = (Sound)get("sfx/line7.wav");
			resume(line7);
			
			line9 = (Sound)get("sfx/line9.wav");
			resume(line9);
			
			betPress = (Sound)get("sfx/betPress.wav");
			resume(betPress);
			
			stop = (Sound)get("sfx/stop.wav");
			resume(stop);
			
			b1Step = (Sound)get("sfx/b1_step.wav");
			resume(b1Step);
			
			loss = (Sound)get("sfx/b2_loss.wav");
			resume(loss);
			
			rotate = (Sound)get("sfx/rotate.wav");
			resume(rotate);
			
			b1Intro = (Sound)get("sfx/b1_intro.wav");
			resume(b1Intro);
			
			popup = (Sound)get("sfx/popup.wav");
			resume(popup);
			
			award = (Sound)get("sfx/award.wav");
			resume(award);
			
			winsfx = (Sound)get("sfx/winsfx.ogg");
			resume(winsfx);
		}
	}
}
