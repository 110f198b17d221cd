/*
 * Reads a level's XML with a SAX parser and fills a LevelDetails and the physics world as the
 * elements arrive. parse creates the LevelDetails on first use, opens the level stream through the
 * callback and feeds it to the reader. startDocument clears the previous level, startElement
 * handles each tag, and the closing Ground tag turns the collected polygons into fixtures. Tag
 * order matters: idx and prevType carry state from Vertices to its Vertex children, and from Enemy
 * or Hero to the Position that follows.
 */
package com.dalnotix.org.DQJDgrrenadiers.levelloader;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dalnotix.org.DQJDgrrenadiers.base.Game;
import com.dalnotix.org.DQJDgrrenadiers.base.GameCallBack;
import com.dalnotix.org.DQJDgrrenadiers.menu.CommonAssets;
import com.dalnotix.org.DQJDgrrenadiers.sprites.EnemySprite;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class LevelParser {
	public class LevelParserHandler extends DefaultHandler {
		
		@Override
		public void characters(char[] ch, int start, int length) {
		
		}
		
		@Override
		public void endDocument() throws SAXException {
			
		}
		
		@Override
		public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
			// Fixtures are built only when Ground closes, after all of its polygons are filled.
			if (localName.equals("Ground"))
				levelDetails.levelGround.createShape();
		}
		
		@Override
		public void startDocument() throws SAXException {
			// Each parse starts from an empty level, with the previous bodies destroyed, so one
			// LevelDetails can be reused.
			levelDetails.clear();
		}
		
		@Override
		public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
				throws SAXException {
			if (localName.equals(XML_LEVEL_DETAILS_TAG)) {
				// level and episode are narrowed to short after parsing, so 70000 becomes 4464. If
				// a numeric attribute is missing, getValue returns null and Integer.parseInt
				// throws NumberFormatException.
				String attrValue = atts.getValue("level");
				levelDetails.level = (short) Integer.parseInt(attrValue);
				attrValue = atts.getValue("episode");
				levelDetails.episode = (short) Integer.parseInt(attrValue);
				levelDetails.background = atts.getValue("background");
				levelDetails.coulds = atts.getValue("clouds");
				levelDetails.grenadeCount = Integer.parseInt(atts.getValue("grenades"));
				// The initial grenade count is kept so reset can restore it on replay.
				levelDetails.initGrenadeCount = levelDetails.grenadeCount;
				levelDetails.enemyCount = 0;
			} else if (localName.equals(XML_VERTICES_TAG)) {
				// Only type Body creates a polygon, sized by count. Other types only set prevType,
				// so their Vertex children are ignored. idx restarts at zero for each new array.
				String type = atts.getValue("type");
				int count = Integer.parseInt(atts.getValue("count"));
				idx = 0;
				prevType = type;
				if (type.equals("Body"))
					levelDetails.levelGround.bodyVertices.add(new Vector2[count]);
			} else if (localName.equals(XML_VERTEX_TAG)) {
				// Vertices fill the latest polygon in document order. More Vertex elements than
				// count throw ArrayIndexOutOfBoundsException.
				float x = Float.parseFloat(atts.getValue("x"));
				float y = Float.parseFloat(atts.getValue("y"));
				if (prevType.equals("Body")) {
					Vector2[] array = levelDetails.levelGround.bodyVertices
							.get(levelDetails.levelGround.bodyVertices.size() - 1);
					array[idx++] = new Vector2(x,y);
				}
			} else if (localName.equals(XML_ENEMY_TAG)) {
				// Enemy and Hero carry no data; they only mark which sprite the next Position
				// places.
				prevType = "Enemy";
			} else if (localName.equals(XML_HERO_TAG)) {
				prevType = "Hero";
			} else if (localName.equals(XML_POSITION_TAG)) {
				float x = Float.parseFloat(atts.getValue("x"));
				float y = Float.parseFloat(atts.getValue("y"));
				// An enemy is taken from the pool, given its start and body position, made visible
				// and active, then counted and listed so reset and clear handle it. Any other
				// prevType moves the hero instead.
				if (prevType.equals("Enemy")) {
					EnemySprite sprite = game.mBridge.enemyPool.checkOut();
					sprite.setInitPos(x, y);
					sprite.setBodyPosition(x, y);
					sprite.display = true;
					sprite.body.setActive(true);
					levelDetails.enemyCount++;
					levelDetails.allObstacles.add(sprite);
				} else
					game.mBridge.heroSprite.setPosition(x, y);
			} else if (localName.equals(XML_ITEM_TAG)) {
				// Items are built by the object factory from their type attribute.
				float x = Float.parseFloat(atts.getValue("x"));
				float y = Float.parseFloat(atts.getValue("y"));
				String type = atts.getValue("type");
				levelDetails.addItem(x, y, type);
			} else if (localName.equals(XML_TEXTURE_TAG)) {
				int x = Integer.parseInt(atts.getValue("x"));
				int y = Integer.parseInt(atts.getValue("y"));
				// The u and v attributes give the region's width and height.
				int w = Integer.parseInt(atts.getValue("u"));
				int h = Integer.parseInt(atts.getValue("v"));
				levelDetails.loadTexture(atts.getValue("file"));
				levelDetails.setLevelRegion(x, y, w, h);
			} else if(localName.equals(XML_SLAB_TAG)) {
				int x = Integer.parseInt(atts.getValue("x"));
				int y = Integer.parseInt(atts.getValue("y"));
				int w = Integer.parseInt(atts.getValue("w"));
				int h = Integer.parseInt(atts.getValue("h"));
				
				// Slab bodies share the parser's default FixtureDef and are listed so clear can
				// destroy them.
				Body body = CommonAssets.createBoxBody(game.mBridge.world, x, y, w, h, fixtureDef, false);
				body.setUserData(null);
				levelDetails.slabList.add(body);
			}
		}
	}
	
	private SAXParserFactory spf;
	private SAXParser sp;
	private XMLReader xr;
	/**
	 * Next write slot in the current Vertex array; each Vertices element resets it.
	 */
	private int idx;
	
	private LevelParserHandler myLevelParserHandler;
	
	public LevelDetails levelDetails;
	public final String XML_VERTICES_TAG = "Vertices";
	public final String XML_TEXTURE_TAG = "Texture";
	public final String XML_LEVEL_DETAILS_TAG = "Level";
	public final String XML_VERTEX_TAG = "Vertex";
	public final String XML_ENEMY_TAG = "Enemy";
	public final String XML_POSITION_TAG = "Position";
	public final String XML_HERO_TAG = "Hero";
	public final String XML_SLAB_TAG = "Slab";
	public final String XML_OBJECTS_TAG = "Objects";
	public final String XML_ITEM_TAG = "Item";
	private Game game;
	
	private GameCallBack mContext;
	
	FixtureDef fixtureDef = new FixtureDef();
	
	/**
	 * Last marker tag seen (a Vertices type, Enemy or Hero); it decides how the Vertex and
	 * Position elements that follow are used.
	 */
	public String prevType = new String();
	
	public LevelParser(GameCallBack ctx, Game game) throws ParserConfigurationException, SAXException {
		levelDetails = null;
		this.game = game;
		spf = SAXParserFactory.newInstance();
		// The handler matches localName, which a parser fills only when namespace-aware.
		spf.setNamespaceAware(true);
		sp = spf.newSAXParser();
		xr = sp.getXMLReader();
		try {
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// parser does not support switching these features off
		}
		idx = 0;
		
		// The inner handler reads and writes this parser's levelDetails, idx and prevType, so one
		// parser must not parse two levels at once.
		myLevelParserHandler = new LevelParserHandler();
		xr.setContentHandler(myLevelParserHandler);
		
		mContext = ctx;
	}
	
	public void parse(int episode, int level) throws IOException, SAXException {
		// Created on the first parse and reused after that; startDocument clears it each time.
		if (levelDetails == null)
			levelDetails = new LevelDetails(game);
		// The level's stream is closed once parsed, even when parsing fails.
		try (InputStream fis = mContext.getLevelData(episode, level)) {
		InputSource input = new InputSource(fis);
		xr.parse(input);
		}
	}
	
}
