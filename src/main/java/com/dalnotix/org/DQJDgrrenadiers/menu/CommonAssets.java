/*
 * Loads and owns the shared textures, regions, fonts, sounds and object pools for the game, and
 * offers static helpers that build Box2D bodies from pixel coordinates. The constructor only
 * stores the callback, game and settings manager. init() must run next: it builds the level
 * parser, then load() fills textures, text regions, the shared enemy fixture, clouds, fonts and
 * sounds, and afterwards the menu regions, pools and hero sprite are created. The cloud thread
 * started during loading updates the four cloud sprites in the background while drawClouds renders
 * them, and both lock the cloudSprites array. dispose() stops that thread and frees textures,
 * fonts and sounds.
 */
package com.dalnotix.org.DQJDgrrenadiers.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Disposable;
import com.dalnotix.org.DQJDgrrenadiers.base.Constants;
import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.base.GameCallBack;
import com.dalnotix.org.DQJDgrrenadiers.base.IGameSettings;
import com.dalnotix.org.DQJDgrrenadiers.levelloader.LevelParser;
import com.dalnotix.org.DQJDgrrenadiers.sprites.EnemySprite;
import com.dalnotix.org.DQJDgrrenadiers.sprites.HeroSprite;
import com.dalnotix.org.DQJDgrrenadiers.utils.BombExpolsionPool;
import com.dalnotix.org.DQJDgrrenadiers.utils.Box2DConstants;
import com.dalnotix.org.DQJDgrrenadiers.utils.CloudSprite;
import com.dalnotix.org.DQJDgrrenadiers.utils.EnemySpritePool;
import com.dalnotix.org.DQJDgrrenadiers.utils.MyTextureRegion;
import com.dalnotix.org.DQJDgrrenadiers.utils.ObjectFactory;
import com.dalnotix.org.DQJDgrrenadiers.utils.ParticleEffectPool;
import com.dalnotix.org.DQJDgrrenadiers.utils.PlankPeicePool;
import com.dalnotix.org.DQJDgrrenadiers.utils.TScorePool;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * This class holds all the assets which are needed to play a game
 * Common assets like Textures, Texture regions,Audios,Object pools are
 * initialized here.
 *
 */
public class CommonAssets 
implements Box2DConstants,Disposable
{
	
	/**
	 * Create Object pools of various effects in the
	 * game's environment
	 */
	public CommonAssets(GameCallBack ctx,Game game){
		this.game=game;
		context = ctx;
		// The settings manager is fetched once here, so playSound consults whatever object the
		// callback returned at construction time.
		SettingsManager = ctx.GetGameSettingsManager();
	}
	private Game game=null;
	
	public static final int NUM_OF_EPISODES = 1;

	/**
	 * collection of texture regions of level buttons,dynamic images etc. used in the menu screens
	 */
	public LevelScreenRegions menuTextures;
	
	/** collection of object pools belonging to this game **/
	public ParticleEffectPool 	particlePool 		= new ParticleEffectPool();
	public PlankPeicePool 		plankEffectPool = new PlankPeicePool();
	public BombExpolsionPool 	bombPool 				= new BombExpolsionPool(); 
	public ObjectFactory 		objectFactory;
	public TScorePool 					tscorePool;
	public EnemySpritePool 		enemyPool;

	public World 								world;
	public TextureRegion 				backgroundRegion;
	/**
	 * Exactly four slots, all filled by loadClouds; the cloud thread and drawClouds iterate every
	 * slot and also use this array as their shared lock object.
	 */
	public CloudSprite[] 				cloudSprites = new CloudSprite[4];
	private Thread 								cloudThread;
	/**
	 * Three enemy frames are cut from background, but createEnemy sizes and draws bodies from
	 * frame 0 only.
	 */
	public TextureRegion[] 				enemy = new TextureRegion[3];

	public Texture background,texts;
	
	public TextureRegion emptyArrow,colouredArrow,bombRegion;
	/**for rendering all the texts inside the game**/
	public BitmapFont font;
	public BitmapFont districtFont;
	public TextureRegion[] text = new TextureRegion[3];

	/**sound used throughout the game**/
	public Sound clickSound,throwSound,explosionSound,pongSound, dropSound; 

	public LevelParser levelParser = null;
	
	private GameCallBack context;
	/**
	 * Static, so every instance shares it: load() sets its density, friction and restitution, and
	 * createEnemyBody overwrites its shape on each call.
	 */
	private static FixtureDef enemyDef = new FixtureDef();
	
	public HeroSprite heroSprite = null;
	public IGameSettings SettingsManager;	


	/**
	 * Builds a dynamic box whose (x, y) is its bottom-left corner in pixels. The body centre goes
	 * to the middle, so x=100 and width=40 give a centre of 120/PIXEL_TO_METER_RATIO metres, and
	 * setAsBox takes half extents. The caller's FixtureDef has its shape replaced, and the polygon
	 * is disposed after createFixture because Box2D copies the shape into the fixture.
	 */
	@SuppressWarnings("deprecation")
	public static Body createBoxBody(final World pPhysicsWorld,final float x,final float y,final float width, final float height,final FixtureDef pFixtureDef) {
			final BodyDef boxBodyDef = new BodyDef();
			boxBodyDef.type = BodyDef.BodyType.DynamicBody;
			boxBodyDef.position.x = (x + width/2)/PIXEL_TO_METER_RATIO;
			boxBodyDef.position.y = (y + height/2)/PIXEL_TO_METER_RATIO;
			
			final Body boxBody = pPhysicsWorld.createBody(boxBodyDef);

			final PolygonShape boxPoly = new PolygonShape();

			final float halfWidth = width / PIXEL_TO_METER_RATIO * 0.5f;
			final float halfHeight = height / PIXEL_TO_METER_RATIO * 0.5f;

			boxPoly.setAsBox(halfWidth, halfHeight);

			pFixtureDef.shape = boxPoly;

			boxBody.createFixture(pFixtureDef);

			boxPoly.dispose();

			return boxBody;
	}
	/**
	 * Same as the overload above, but a false pDynamic gives a static body, which other bodies
	 * collide with but which never moves.
	 */
	@SuppressWarnings("deprecation")
	public static Body createBoxBody(final World pPhysicsWorld,final float x,final float y,final float width, final float height,final FixtureDef pFixtureDef, final boolean pDynamic) {
		final BodyDef boxBodyDef = new BodyDef();

		if(pDynamic) {
				boxBodyDef.type = BodyDef.BodyType.DynamicBody;
		} else {
			boxBodyDef.type = BodyDef.BodyType.StaticBody;
		}

		boxBodyDef.position.x = (x+width/2)/PIXEL_TO_METER_RATIO;
		boxBodyDef.position.y = (y+height/2)/PIXEL_TO_METER_RATIO;
		
		final Body boxBody = pPhysicsWorld.createBody(boxBodyDef);
		final PolygonShape boxPoly = new PolygonShape();

		final float halfWidth = 0.5f*(width / PIXEL_TO_METER_RATIO);
		final float halfHeight = height / PIXEL_TO_METER_RATIO * 0.5f;

		boxPoly.setAsBox(halfWidth, halfHeight);

		pFixtureDef.shape = boxPoly;

		boxBody.createFixture(pFixtureDef);

		boxPoly.dispose();

		return boxBody;
	}


	/**
	 * Unlike the box helpers, (x, y) here is the circle's centre rather than a corner; the radius
	 * is given in pixels and converted by the same ratio.
	 */
	@SuppressWarnings("deprecation")
	public static Body createCircleBody(final World pPhysicsWorld,final float x,final float y,final FixtureDef pFixtureDef , float radius) {
			final BodyDef boxBodyDef = new BodyDef();
			boxBodyDef.type = BodyDef.BodyType.DynamicBody;
			boxBodyDef.position.x = (x/PIXEL_TO_METER_RATIO);
			boxBodyDef.position.y = (y/PIXEL_TO_METER_RATIO);
			final Body boxBody = pPhysicsWorld.createBody(boxBodyDef);
			final CircleShape boxPoly = new CircleShape();
 
			boxPoly.setRadius(radius/PIXEL_TO_METER_RATIO);
			pFixtureDef.shape = boxPoly;
			boxBody.createFixture(pFixtureDef);
			boxPoly.dispose();
			return boxBody;
			
	}
	
	/**
	 * The path is resolved as an internal file, and each call creates a new Texture that the
	 * caller must dispose.
	 */
	public static Texture loadTexture(final String file) {
			return new Texture(Gdx.files.internal(file));
	}

	public static void playMusic(){
	}
	/**
	 * Plays at volume 1.0 only when sound is enabled in the settings and a sound is given; if
	 * either check fails, nothing happens.
	 */
	public void playSound(Sound sound){
		if(!SettingsManager.SoundEnabled() || sound == null) {
			return;
		}
		
		playSound(sound,1.0f);
	}
	/**
	 * The float is handed to Sound.play as its volume, in the range 0 to 1.
	 */
	public void playSound(Sound sound,float leftRight){
		if(!SettingsManager.SoundEnabled() || sound == null) {
			return;
		}
			
		sound.play(leftRight);
	}
	/**
	 * An enemy is a box shortened by 20 px and lowered 10 px, plus a 20 px head circle centred on
	 * the box top. For height h, the box bottom sits at -10-(h-20)/2 = -h/2 and the head top at
	 * (h-20)/2-10+20 = h/2 px, so together the fixtures span exactly the given height about the
	 * body centre; for h=94 that is -47 to 47.
	 */
	@SuppressWarnings("deprecation")
	public static Body createEnemyBody(final World pPhysicsWorld,final float x,final float y
			,final float width, final float height,final FixtureDef pFixtureDef) {

			final BodyDef boxBodyDef = new BodyDef();
			boxBodyDef.type = BodyDef.BodyType.DynamicBody;
			boxBodyDef.position.x = (x + width/2)/PIXEL_TO_METER_RATIO;
			boxBodyDef.position.y = (y + height/2)/PIXEL_TO_METER_RATIO;
			
			final Body boxBody = pPhysicsWorld.createBody(boxBodyDef);

			final PolygonShape boxPoly = new PolygonShape();

			final float halfWidth = width / PIXEL_TO_METER_RATIO * 0.5f;
			// The box leaves out 20 px of height, and the head circle covers the top; height 94
			// gives (94-20)/30*0.5 ≈ 1.23. Its centre sits 10 px below the body's.
			final float halfHeight = (height-20) / PIXEL_TO_METER_RATIO * 0.5f;

			boxPoly.setAsBox(halfWidth, halfHeight,
					new Vector2(0, -10f/PIXEL_TO_METER_RATIO), 0);

			pFixtureDef.shape = boxPoly;

			boxBody.createFixture(pFixtureDef);
			// head circle: 20px radius, placed on top of the box
			final CircleShape circlePoly = new CircleShape();
			circlePoly.setRadius(20f/PIXEL_TO_METER_RATIO);
			// Copying the circle's default position keeps the head horizontally centred, so only y
			// is shifted.
			final Vector2 pos = circlePoly.getPosition().cpy();
			pos.y = halfHeight - 10f/PIXEL_TO_METER_RATIO + pos.y;
			circlePoly.setPosition(pos);
			pFixtureDef.shape = circlePoly;
			boxBody.createFixture(pFixtureDef);

			boxPoly.dispose();
			circlePoly.dispose();

			return boxBody;
	}
	
	/**
	 * Called by loadClouds once all four cloudSprites are set; cloudThread keeps only the most
	 * recently started thread, and that is the one dispose() interrupts.
	 */
	public void StartCloudAnimation(){
		cloudThread = new Thread(new Runnable(){

			@Override
			public void run() {
				
				// The loop runs until dispose() interrupts it, and it updates every cloud about every
				// 5 ms away from the render thread, under the lock that drawClouds takes; all four
				// slots must be filled before it starts.
				while(true){
					try {
						// If an interrupt arrives during the updates, the flag stays set, so the
						// next sleep throws at once and the loop ends.
						Thread.sleep(5);
					} catch (InterruptedException e) {
						return;
					}
					
					synchronized (cloudSprites) {
					for(CloudSprite cloud : cloudSprites){
						cloud.update();
					}
					}
				}
			}
			
		});
		
		cloudThread.start();
	}

	/**
	 * Needs init() first, since enemy[0] and enemyDef are filled in load. The body is the frame
	 * width minus 10 px by the full frame height, and the sprite is stored as the body's user data
	 * so it can be reached from the body.
	 */
	public EnemySprite createEnemy(final World world,final float x,final float y){
			final Body body = createEnemyBody(world, x, y, enemy[0].getRegionWidth()-10, enemy[0].getRegionHeight(), enemyDef);
			final EnemySprite sprite = new EnemySprite(body, enemy[0],this.game);
			body.setUserData(sprite);
			return sprite;
	}

	/**
	 * Runs on the caller's thread and blocks while the cloud thread holds the lock, so a cloud is
	 * never drawn partway through its update.
	 */
	public void drawClouds(SpriteBatch batcher){
		synchronized (cloudSprites) {
		for(CloudSprite cloud : cloudSprites){
			cloud.draw(batcher);
		}
		}
	}
	/**
	 * Exceptions from the parser setup or from load are printed and swallowed, so the later steps
	 * still run; the hero sprite's frames are cut from background, which load sets.
	 */
	public void init() {
		try {
			levelParser = new LevelParser(context,this.game);
			
			load();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		menuTextures = new LevelScreenRegions(this.game);
		objectFactory = new ObjectFactory(this.game);
		tscorePool = new TScorePool(this.game);
		enemyPool = new EnemySpritePool(this.game);
		MyTextureRegion keyFrames = new MyTextureRegion(background,800,919,313,420);
		heroSprite = new HeroSprite(this.game, keyFrames);
	}
	
	
	/**
	 * Order matters: the textures must load first, because loadTextureRegions, and through it
	 * loadClouds, cut regions from background.
	 */
	private void load() throws ParserConfigurationException, SAXException
	{
		background = loadTexture(Constants.MENU_SHOOT_FILE);
		texts = loadTexture(Constants.TEXTS_FILE);
		text[0] = new MyTextureRegion(texts,11,463,29,172);
		text[1] = new MyTextureRegion(texts,33,402, 189, 331);
		text[2] = new MyTextureRegion(texts,33,463, 331, 473);
		
		enemyDef.density = 10;
		enemyDef.friction = 8f;
		enemyDef.restitution = 0f;
		
		loadTextureRegions();
		/** SOUND EFFECTS **/
		throwSound 			= Gdx.audio.newSound(Gdx.files.internal("data/throw.ogg"));
		explosionSound		= Gdx.audio.newSound(Gdx.files.internal("data/grenade.ogg"));
		dropSound			= Gdx.audio.newSound(Gdx.files.internal("data/drop.ogg"));

	}
	/**
	 * Positions are in pixels; the first cloud starts partly past the left edge, at x=-43.
	 */
	private void loadClouds(){
		cloudSprites[0] = new CloudSprite(new TextureRegion(background,3,919,169,46));
		cloudSprites[0].setPosition(-43, 325);
		cloudSprites[1] = new CloudSprite(new TextureRegion(background,3,978,98,46));
		cloudSprites[1].setPosition(373, 429);
		cloudSprites[2] = new CloudSprite(new TextureRegion(background,3,850,156,48));
		cloudSprites[2].setPosition(644, 348);
		cloudSprites[3] = new CloudSprite(new TextureRegion(background,107,990,104,34));
		cloudSprites[3].setPosition(234, 291);
		
		StartCloudAnimation();
	}
	/**
	 * Also starts the cloud thread through loadClouds, so the animation begins mid-load, before
	 * the fonts exist.
	 */
	private void loadTextureRegions(){
		backgroundRegion = new TextureRegion(background,0,0,800,480);
	
		loadClouds();
		
		font = new BitmapFont(Gdx.files.internal(Constants.MENU_FONT),Gdx.files.internal(Constants.MENU_FONT_PNG),false);
		districtFont = new BitmapFont(Gdx.files.internal(Constants.DISTRICT_FONT),Gdx.files.internal(Constants.DISTRICT_FONT_PNG),false);
		districtFont.setColor(Color.WHITE);
		districtFont.getData().setScale(0.8f);
		
		colouredArrow = new MyTextureRegion(background,242,426, 958, 1014);
		emptyArrow = new MyTextureRegion(background,475,659, 957, 1013);

		enemy[0] = new MyTextureRegion(background,202,257, 783, 877);
		enemy[1] = new MyTextureRegion(background,333,388, 783, 877);
		enemy[2] = new MyTextureRegion(background,271,328, 777, 877);
		
		bombRegion = new TextureRegion(background,222,742, 20, 20);
	}

	/**
	 * Stops the cloud thread first so it stops touching the sprites; clickSound and pongSound are
	 * null-checked because nothing here loads them.
	 */
	@Override
	public void dispose() {
		cloudThread.interrupt();
	
		background.dispose();
		menuTextures.dispose();
		texts.dispose();
		if (clickSound != null) clickSound.dispose();
		if (pongSound != null) pongSound.dispose();
		throwSound.dispose();
		explosionSound.dispose();
		dropSound.dispose();
		districtFont.dispose();
		font.dispose();
	}

}
