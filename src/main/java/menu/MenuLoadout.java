/*
 * Builds and runs a two-tab loadout screen inside a Menu: an equipment tab with four weapon slots
 * showing stat bars, and a barricade tab where one of three barricade types is chosen.
 * initialize() clears and refills the shared lists of buttons, sprites, rectangles and strings for
 * whichever tab mTab selects, and changeTab() calls it again whenever the tab changes. update()
 * and draw() then walk those lists, unless a MenuUpgrade or MenuDefenseUpgrade sub-menu has been
 * opened through setShowUpgradeMenu or setShowDefenseUpgradeMenu, in which case input goes to that
 * sub-menu and it is drawn on top. Positions and sizes are fractions of the screen (0.5 is the
 * centre, 1 is the full width), and bitmap sizes are turned into the same units through
 * mMenu.getFloatWidth/getFloatHeight.
 */
package menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.beldazo.hankzombiehunter.R;
import com.rentalia.zombiedefender.Button;
import com.rentalia.zombiedefender.ButtonBitmap;
import com.rentalia.zombiedefender.ButtonRectangle;
import com.rentalia.zombiedefender.Constants;
import com.rentalia.zombiedefender.GameView;
import com.rentalia.zombiedefender.ImprovedRectangle;
import com.rentalia.zombiedefender.ImprovedString;
import com.rentalia.zombiedefender.Menu;
import com.rentalia.zombiedefender.ResourceManager;
import com.rentalia.zombiedefender.Sprite;
import com.rentalia.zombiedefender.Weapon;

import java.util.ArrayList;
import java.util.List;

public class MenuLoadout implements Constants
{
	protected GameView mGameView;
	private Menu mMenu;
	
	protected ResourceManager mResourceManager;
	
	private MenuUpgrade mUpgradeMenu;
	/**
	 * Points at this instance and is used by the weapon-slot buttons' click handlers to open the
	 * upgrade menu.
	 */
	private MenuLoadout mThis;
	
	private MenuDefenseUpgrade mMenuDefenseUpgrade;
	/**
	 * The two flags pick which sub-menu, if any, gets update() and draw(). Each is set together
	 * with creating or dropping the matching sub-menu object.
	 */
	private boolean mShowUpgradeMenu, mShowDefenseUpgradeMenu;
	
	/**
	 * Everything the active tab shows. All six lists are cleared at the start of initialize(), so
	 * rebuilding the screen never adds a second copy of an element.
	 */
	private List<Button> mButtons;
	private List<Sprite> mSprites, mStars;
	private List<ImprovedString> mStrings;
	private List<ImprovedRectangle> mRectangles, mRectangles2;
	
	/**
	 * Starts as 0 (TAB_EQUIPMENT) by the int field default, so the first initialize() builds the
	 * equipment tab.
	 */
	private int mTab;
	private final int TAB_EQUIPMENT = 0, TAB_BARRICADE = 1;
	
	/**
	 * One box sprite per barricade type. changeBarricadeType highlights mDefenseTabs[type], so the
	 * index each box is stored at in initializeBarricade has to equal the value of its BARRICADE_
	 * constant.
	 */
	private Sprite[] mDefenseTabs;
	
	/**
	 * Copied from GameView once in the constructor. It decides whether the barricade intro alert
	 * is still to be shown; alertMessage clears it after the first showing.
	 */
	private boolean mAlertUpgrade;
	
	private boolean mShowHangun;
	/**
	 * When true, the next initializeEquipment adds the tutorial hint sprites and then sets this
	 * back to false.
	 */
	public boolean mUnloackWeapons;
	
	public MenuLoadout(GameView gameView, Menu menu, ResourceManager resourceManager) {
		mThis = this;
		mButtons = new ArrayList<Button>();
		mSprites = new ArrayList<Sprite>();
		mStars = new ArrayList<Sprite>();
		mStrings = new ArrayList<ImprovedString>();
		mRectangles = new ArrayList<ImprovedRectangle>();
		mRectangles2 = new ArrayList<ImprovedRectangle>();
		
		mGameView = gameView;
		mMenu = menu;
		mResourceManager = resourceManager;
		
		mUpgradeMenu = null;
		
		mAlertUpgrade = mGameView.getShowDefenseUpgradeAlertBox();
		mShowHangun = mGameView.hangun();
		
		mUnloackWeapons = mGameView.getunloackweapone();
		
		initialize();
	}
	
	/**
	 * Only one target is updated per call. The upgrade menu is checked before the defense menu, so
	 * if both flags were true only the upgrade menu would receive updates.
	 */
	public void update() {
		// update loadout menu buttons
		if(!mShowUpgradeMenu && !mShowDefenseUpgradeMenu) {
			for(int i = 0; i < mButtons.size(); i++) {
				mButtons.get(i).update();
			}
		} else if(mShowUpgradeMenu) {
			mUpgradeMenu.update();
		} else if(mShowDefenseUpgradeMenu) {
			mMenuDefenseUpgrade.update();
		}
	}
	
	public void draw(Canvas canvas, int xOffset, int yOffset) {
		// The loadout elements stay visible under an open upgrade menu, except while that menu
		// reports buy-weapon mode as active. The null check comes first because mUpgradeMenu is
		// null whenever the upgrade menu is closed.
		if(mUpgradeMenu == null || !mUpgradeMenu.getBuyWeaponActive()) {
			// draw loadout menu elements
			for(int i = 0; i < mButtons.size(); i++) {
				if(mButtons.get(i) != null) {
					mButtons.get(i).draw(canvas, xOffset, yOffset);
				}
			}
			
			// The lists are painted in a fixed order, and each later list covers the earlier ones:
			// buttons, rectangles, stars, sprites, rectangles2, strings. This is why stat-bar
			// fills and text end up above the slot and box backgrounds.
			for(int i = 0; i < mRectangles.size(); i++) {
				if(mRectangles.get(i) != null) {
					mRectangles.get(i).draw(canvas, xOffset, yOffset);
				}
			}
			
			for(int i = 0; i < mStars.size(); i++) {
				if(mStars.get(i) != null) {
					mStars.get(i).draw(canvas, xOffset, yOffset);
				}
			}
			
			for(int i = 0; i < mSprites.size(); i++) {
				if(mSprites.get(i) != null) {
					mSprites.get(i).draw(canvas, xOffset, yOffset);
				}
			}
			
			for(int i = 0; i < mRectangles2.size(); i++) {
				if(mRectangles2.get(i) != null) {
					mRectangles2.get(i).draw(canvas, xOffset, yOffset);
				}
			}
			
			for(int i = 0; i < mStrings.size(); i++) {
				if(mStrings.get(i) != null) {
					mStrings.get(i).draw(canvas, xOffset, yOffset);
				}
			}
		}
		
		// The open sub-menu is drawn last, so it sits above everything on the loadout screen.
		if(mShowUpgradeMenu) {
			mUpgradeMenu.draw(canvas, xOffset, yOffset);
		} else if(mShowDefenseUpgradeMenu) {
			mMenuDefenseUpgrade.draw(canvas, xOffset, yOffset);
		}
	}
	
	/**
	 * Rebuilds the whole screen for the current mTab: two tabs meeting at the screen centre, a
	 * grey strip, a tiled border, and a dark panel whose top and height are passed to the
	 * tab-specific builder as its content area.
	 */
	public void initialize() {
		mButtons.clear();
		mRectangles.clear();
		mRectangles2.clear();
		mStars.clear();
		mSprites.clear();
		mStrings.clear();
		
		// A fresh array on every rebuild. Its slots stay null until initializeBarricade fills
		// them.
		mDefenseTabs = new Sprite[3];
		
		Bitmap tabactive = mResourceManager.getBitmap(R.drawable.tabactive);
		Bitmap tabinactive = mResourceManager.getBitmap(R.drawable.tabinactive);
		float x,y,w,h;
		
		float tabwidth = mMenu.getFloatWidth(tabactive.getWidth());
		float tabheight = mMenu.getFloatHeight(tabactive.getHeight());
		
		Bitmap tabborder = mResourceManager.getBitmap(R.drawable.tabborder);
		float tabborderwidth = mMenu.getFloatWidth(tabborder.getWidth());
		float tabborderheight = mMenu.getFloatHeight(tabborder.getHeight());
		
		// Equipment tab
		x = 0.5f - tabwidth;
		y = 0.125f;
		
		mButtons.add(new ButtonBitmap(mGameView, new Sprite(mTab == TAB_EQUIPMENT ? tabactive : tabinactive, x, y)) {
			@Override
			public void onClicked() {
				changeTab(TAB_EQUIPMENT);
			}
		});
		
		// Each label is inset 0.025 from its tab's left edge and placed at half the tab's height.
		x += 0.025f;
		y += tabheight/2;
		
		mStrings.add(new ImprovedString(mGameView, "Equipment", 40, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), x, y));
		
		// Barricade tab
		x = 0.5f;
		y = 0.125f;
		
		mButtons.add(new ButtonBitmap(mGameView, new Sprite(mTab == TAB_BARRICADE ? tabactive : tabinactive, x, y)) {
			@Override
			public void onClicked() {
				changeTab(TAB_BARRICADE);
				// Runs even when the barricade tab was already active, but the alert only appears
				// once because of mAlertUpgrade.
				alertMessage();
			}
		});
		
		x += 0.025f;
		y += tabheight/2;
		
		mStrings.add(new ImprovedString(mGameView, "Barricade", 40, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), x, y));
		
		// A full-width grey strip, 0.025 high, directly under the tabs. The border tiles and the
		// panel start right below it.
		x = 0f;
		y = 0.125f + tabheight;
		w = 1f;
		h = 0.025f;
		
		mRectangles.add(new ImprovedRectangle(x, y, w, h, Color.rgb(79, 79, 79)));
		
		x = 0f;
		y += h;
		
		// Adds tiles until the full width is covered. For example, a tile width of 0.3 gives 1/0.3
		// ≈ 3.33, so i runs 0..3 and four tiles span 0 to 1.2, with the last one running past the
		// right edge.
		for(int i = 0; i < 1f/tabborderwidth; i++) {
			mSprites.add(new Sprite(tabborder, i * tabborderwidth, y));
		}
		
		x = 0f;
		w = 1f;
		h = 0.725f;
		
		// A dark panel button with no click action, 0.725 high. Its y and h become wrapperY and
		// wrapperH for the tab builders.
		mButtons.add(new ButtonRectangle(mGameView, new ImprovedRectangle(x, y, w, h, Color.rgb(26, 26, 26))));
		
		if(mTab == TAB_EQUIPMENT) {
			initializeEquipment(y, h);
		} else {
			initializeBarricade(y, h);
		}
		
	}
	
	/**
	 * Shows the barricade intro text at most once. Both the local flag and the flag stored in
	 * GameView are cleared, so later MenuLoadout instances, which read GameView's flag in their
	 * constructor, skip it as well.
	 */
	protected void alertMessage()
	{
		if(mAlertUpgrade)
		{
			mGameView.openAlertWindow(new String[] {"Welcome to the barricade menu!", "You can either select which kind of barricade you'd", "like to defend you.", "Or you can upgrade the base health and damage.", "|", "Note: All barricades share base health and damage!"});
			mAlertUpgrade = false;
			mGameView.setShowDefenseUpgradeAlertBox(false);
		}
	}
	
	/**
	 * Lays out the barricade tab: an Upgrade button at the bottom, current base health and damage
	 * values, and three selectable boxes (offensive, balanced, defensive). Each box has a title,
	 * an icon and two stat bars.
	 */
	public void initializeBarricade(float wrapperY, float wrapperH)
	{
		Bitmap upgradebackground = mResourceManager.getBitmap(R.drawable.button_green_big);
		Bitmap upgradebackgroundpressed = mResourceManager.getBitmap(R.drawable.button_green_big_pressed);
		float buttonW = mMenu.getFloatWidth(upgradebackground.getWidth());
		float buttonH = mMenu.getFloatHeight(upgradebackground.getHeight());
		
		Bitmap wallbox_selected = mResourceManager.getBitmap(R.drawable.wallbox_selected);
		Bitmap wallbox_deselected = mResourceManager.getBitmap(R.drawable.wallbox_deselected);
		float wallbox_SelectedWidth = mMenu.getFloatWidth(wallbox_selected.getWidth());
		float wallbox_SelectedHeight = mMenu.getFloatHeight(wallbox_selected.getHeight());
		
		Bitmap icon_wall_balanced = mResourceManager.getBitmap(R.drawable.icon_wall_balanced);
		float icon_wall_balanced_width = mMenu.getFloatWidth(icon_wall_balanced.getWidth());
		
		Bitmap icon_wall_defensive = mResourceManager.getBitmap(R.drawable.icon_wall_defensive);
		float icon_wall_defensive_width = mMenu.getFloatWidth(icon_wall_defensive.getWidth());
		
		Bitmap icon_wall_offensive = mResourceManager.getBitmap(R.drawable.icon_wall_offensive);
		float icon_wall_offensive_width = mMenu.getFloatWidth(icon_wall_offensive.getWidth());
		
		float x,y,w,h;
		
		// The button is centred horizontally and its bottom edge sits on the bottom of the panel
		// (wrapperY + wrapperH).
		x = 0.5f - buttonW / 2;
		y = wrapperH + wrapperY - buttonH;
		
		mButtons.add(new ButtonBitmap(mGameView, new Sprite(upgradebackground, x, y), upgradebackground, upgradebackgroundpressed) {
			@Override
			public void onClicked() {
				// Opens a new MenuDefenseUpgrade. From then on, update() and draw() go to that
				// menu.
				setShowDefenseUpgradeMenu(true);
			}
			
		});
		
		// Moves from the button's top-left corner to its centre, so the CENTER-aligned label is
		// centred on the button.
		x += buttonW / 2;
		y += buttonH / 2;
		
		mStrings.add(new ImprovedString(mGameView, "Upgrade", 35, Color.BLACK, Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		
		x = 0.25f;
		y = 0.3f;
		
		mStrings.add(new ImprovedString(mGameView, "Base Health:", 35, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		
		x = 0.75f;
		
		mStrings.add(new ImprovedString(mGameView, "Base Damage:", 35, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		
		x = 0.25f;
		y = 0.35f;
		
		mStrings.add(new ImprovedString(mGameView, "" + mGameView.getBarricadeHealth(), 32, Color.rgb(192, 192, 192), Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		
		x = 0.75f;
		
		mStrings.add(new ImprovedString(mGameView, "" + mGameView.getBarricadeDamage(), 32, Color.rgb(192, 192, 192), Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		
		// horizontal gap between the three barricade boxes
		float space = (1.f - 3 * wallbox_SelectedWidth) / 4.f;
		float tmpx;
		
		// tmpx keeps the current box's left edge while x and y move around inside the box.
		tmpx = x = space;
		y = 0.39f;
		
		// Stored at index 2, see mDefenseTabs. The box is drawn selected if GameView's current
		// barricade type matches.
		mButtons.add(new ButtonBitmap(mGameView, mDefenseTabs[2] = new Sprite(mGameView.getBarricadeType() == BARRICADE_OFFENSIVE ? wallbox_selected : wallbox_deselected, x, y)) {
			@Override
			public void onClicked() {
				changeBarricadeType(BARRICADE_OFFENSIVE);
			}
		});
		
		x = x + 0.025f;
		y = y + 0.1175f * wallbox_SelectedHeight;
		
		mStrings.add(new ImprovedString(mGameView, "Offensive", 35, Color.rgb(167, 129, 92), Paint.Align.LEFT, mResourceManager.getFont(), x, y));
		
		// Centres the icon horizontally inside the box. It sits a quarter of the box height below
		// the box top.
		x = tmpx + wallbox_SelectedWidth / 2 - icon_wall_offensive_width / 2;
		y = 0.39f + 0.25f * wallbox_SelectedHeight;
		
		mSprites.add(new Sprite(icon_wall_offensive, x, y));
		
		x = tmpx + 0.0125f;
		y = 0.39f + 0.675f * wallbox_SelectedHeight;
		
		w = wallbox_SelectedWidth - 0.025f;
		h = 0.015f;
		
		// Shows the real value next to the percentage, for example base health 200 gives "Health
		// 50% (100)".
		mStrings.add(new ImprovedString(mGameView, "Health 50% (" + Math.round(mGameView.getBarricadeHealth() * 0.5f) + "):", 20, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), x, y));
		
		y = y + 0.025f;
		
		// A black full-width track with a coloured fill drawn over it. Fills are on a scale where
		// a full bar means 200%: 50% → 0.25, 150% → 0.75, 125% → 0.625, 200% → 1.0, 0% → 0.
		mRectangles2.add(new ImprovedRectangle(x, y, w, h, Color.rgb(0, 0, 0)));
		
		w = w * 0.25f;
		
		mRectangles2.add(new ImprovedRectangle(x, y, w, h, Color.rgb(167, 129, 92)));
		
		x = tmpx + 0.012f;
		y = y + 0.035f;
		
		mStrings.add(new ImprovedString(mGameView, "Damage 150% (" + Math.round(mGameView.getBarricadeDamage() * 1.5f) + "):", 20, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), x, y));
		
		y = y + 0.02f;
		w = wallbox_SelectedWidth - 0.025f;
		h = 0.015f;
		
		mRectangles2.add(new ImprovedRectangle(x, y, w, h, Color.rgb(0, 0, 0)));
		
		w = w * 0.75f;
		
		mRectangles2.add(new ImprovedRectangle(x, y, w, h, Color.rgb(167, 129, 92)));
		
		x = tmpx + 0.012f;
		y = y + 0.035f;
		
		mStrings.add(new ImprovedString(mGameView, "Bonus: lifesteal", 20, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), x, y));
		
		// Moves to the next box's left edge, one gap plus one box width further right.
		x = (tmpx += space + wallbox_SelectedWidth);
		y = 0.39f;
		
		mButtons.add(new ButtonBitmap(mGameView, mDefenseTabs[0] = new Sprite(mGameView.getBarricadeType() == BARRICADE_BALANCED ? wallbox_selected : wallbox_deselected, x, y)) {
			@Override
			public void onClicked() {
				changeBarricadeType(BARRICADE_BALANCED);
			}
		});
		
		x = x + 0.025f;
		y = y + 0.1175f * wallbox_SelectedHeight;
		
		mStrings.add(new ImprovedString(mGameView, "Balanced", 35, Color.rgb(167, 129, 92), Paint.Align.LEFT, mResourceManager.getFont(), x, y));
		
		x = tmpx + wallbox_SelectedWidth / 2 - icon_wall_balanced_width / 2;
		y = 0.39f + 0.25f * wallbox_SelectedHeight;
		
		mSprites.add(new Sprite(icon_wall_balanced, x, y));
		
		x = tmpx + 0.0125f;
		y = 0.39f + 0.675f * wallbox_SelectedHeight;
		
		w = wallbox_SelectedWidth - 0.025f;
		h = 0.015f;
		
		mStrings.add(new ImprovedString(mGameView, "Health 125% (" + Math.round(mGameView.getBarricadeHealth() * 1.25f) + "):", 20, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), x, y));
		
		y = y + 0.025f;
		
		mRectangles2.add(new ImprovedRectangle(x, y, w, h, Color.rgb(0, 0, 0)));
		
		// 0.5 × 1.25 = 0.625 of the track, which is 125% on the 200% scale.
		w = 0.5f * w * 1.25f;
		
		mRectangles2.add(new ImprovedRectangle(x, y, w, h, Color.rgb(167, 129, 92)));
		
		x = tmpx + 0.012f;
		y = y + 0.035f;
		
		mStrings.add(new ImprovedString(mGameView, "Damage 125% (" + Math.round(mGameView.getBarricadeDamage() * 1.25f) + "):", 20, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), x, y));
		
		y = y + 0.02f;
		w = wallbox_SelectedWidth - 0.025f;
		h = 0.015f;
		
		mRectangles2.add(new ImprovedRectangle(x, y, w, h, Color.rgb(0, 0, 0)));
		
		w = 0.5f * w * 1.25f;
		
		mRectangles2.add(new ImprovedRectangle(x, y, w, h, Color.rgb(167, 129, 92)));
		
		x = (tmpx += space + wallbox_SelectedWidth);
		y = 0.39f;
		
		mButtons.add(new ButtonBitmap(mGameView, mDefenseTabs[1] = new Sprite(mGameView.getBarricadeType() == BARRICADE_DEFENSIVE ? wallbox_selected : wallbox_deselected, x, y)) {
			@Override
			public void onClicked() {
				changeBarricadeType(BARRICADE_DEFENSIVE);
			}
		});
		
		x = x + 0.025f;
		y = y + 0.1175f * wallbox_SelectedHeight;
		
		mStrings.add(new ImprovedString(mGameView, "Defensive", 35, Color.rgb(167, 129, 92), Paint.Align.LEFT, mResourceManager.getFont(), x, y));
		
		x = tmpx + wallbox_SelectedWidth / 2 - icon_wall_defensive_width / 2;
		y = 0.39f + 0.25f * wallbox_SelectedHeight;
		
		mSprites.add(new Sprite(icon_wall_defensive, x, y));
		
		x = tmpx + 0.0125f;
		y = 0.39f + 0.675f * wallbox_SelectedHeight;
		
		w = wallbox_SelectedWidth - 0.025f;
		h = 0.015f;
		
		mStrings.add(new ImprovedString(mGameView, "Health 200% (" + Math.round(mGameView.getBarricadeHealth() * 2.0f) + "):", 20, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), x, y));
		
		y = y + 0.025f;
		
		mRectangles2.add(new ImprovedRectangle(x, y, w, h, Color.rgb(0, 0, 0)));
		
		// 200% health fills the whole track.
		w = w * 1.0f;
		
		mRectangles2.add(new ImprovedRectangle(x, y, w, h, Color.rgb(167, 129, 92)));
		
		x = tmpx + 0.012f;
		y = y + 0.035f;
		
		mStrings.add(new ImprovedString(mGameView, "Damage 0% (0):", 20, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), x, y));
		
		y = y + 0.02f;
		w = wallbox_SelectedWidth - 0.025f;
		h = 0.015f;
		
		mRectangles2.add(new ImprovedRectangle(x, y, w, h, Color.rgb(0, 0, 0)));
		
		// The defensive box's damage is 0%, so its fill has zero width.
		w = w * 0.0f;
		
		mRectangles2.add(new ImprovedRectangle(x, y, w, h, Color.rgb(167, 129, 92)));
		
		x = tmpx + 0.012f;
		y = y + 0.035f;
		
		mStrings.add(new ImprovedString(mGameView, "Bonus: regeneration", 20, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), x, y));
	}
	
	/**
	 * Stores the type in GameView and swaps the box images so that only mDefenseTabs[type] shows
	 * as selected. It relies on initializeBarricade having filled all three array slots; it is
	 * only reachable from the barricade boxes' buttons.
	 */
	protected void changeBarricadeType(int type)
	{
		mGameView.setBarricadeType(type);
		for(int i = 0; i < 3; i++)
		{
			mDefenseTabs[i].setImage(type == i ? mResourceManager.getBitmap(R.drawable.wallbox_selected) : mResourceManager.getBitmap(R.drawable.wallbox_deselected));
		}
	}
	
	/**
	 * Lays out the equipment tab: a Back button at the bottom centre, optional one-time tutorial
	 * hints, and four equal slots (melee, secondary, primary, equipment). Each slot shows either
	 * the equipped weapon with its stat bars or an empty placeholder.
	 */
	public void initializeEquipment(float wrapperY, float wrapperH)
	{
		Bitmap upgradebackground = mResourceManager.getBitmap(R.drawable.button_green_big);
		Bitmap upgradebackgroundpressed = mResourceManager.getBitmap(R.drawable.button_green_big_pressed);
		float buttonW = mMenu.getFloatWidth(upgradebackground.getWidth());
		float buttonH = mMenu.getFloatHeight(upgradebackground.getHeight());
		
		// Read by index 0..3 in the slot loop. The order has to match cathegoryNames, and the
		// array needs at least four entries.
		Weapon[] weapons = mGameView.getEquippedWeaponObjects();
		Bitmap loadoutbutton = mResourceManager.getBitmap(R.drawable.loadoutbutton);
		Bitmap loadoutbuttonpressed = mResourceManager.getBitmap(R.drawable.loadoutbutton_pressed);
		Bitmap loadoutbuttonempty = mResourceManager.getBitmap(R.drawable.loadoutbuttonempty);
		Bitmap loadoutbuttonemptypressed = mResourceManager.getBitmap(R.drawable.loadoutbuttonempty_pressed);
		Bitmap EmptyWeaponIcon = mResourceManager.getBitmap(R.drawable.emptybox);
		
		// A 10-pixel gap converted to screen fractions, horizontally and vertically. It is used as
		// the slot spacing and as inner padding.
		float dw1 = mMenu.getFloatWidth(10);
		float dw2 = mMenu.getFloatHeight(10);
		float cW = mGameView.getCanvasWidth();
		float cH = mGameView.getCanvasHeight();
		
		Bitmap tapheretoupgrade = mResourceManager.getBitmap(R.drawable.tutorial_tab_here_to_upgrade);
		// The hint images are scaled to fixed fractions of the view's pixel size, for example one
		// seventh of the width by one eighth of the height.
		Bitmap tapheretoupgradeResize = Bitmap.createScaledBitmap(tapheretoupgrade, mGameView.getWidth()/7, mGameView.getHeight()/8, true);
		
		Bitmap equipweapon = mResourceManager.getBitmap(R.drawable.tutorial_equip_weapon);
		Bitmap equipweaponResize = Bitmap.createScaledBitmap(equipweapon, mGameView.getWidth()/6, mGameView.getHeight()/8, true);
		
		Bitmap tapbacktokeepplaying = mResourceManager.getBitmap(R.drawable.tutorial_tab_back_tokeep_playing);
		Bitmap tapbacktokeepplayingResize = Bitmap.createScaledBitmap(tapbacktokeepplaying, mGameView.getWidth()/4, mGameView.getHeight()/6, true);
		
		Bitmap upgradedefense = mResourceManager.getBitmap(R.drawable.tutorial_upgrade_defense);
		Bitmap upgradedefenseResize = Bitmap.createScaledBitmap(upgradedefense, mGameView.getWidth()/7, mGameView.getHeight()/8, true);
		
		float x,y,w,h;
		
		// Same bottom-centre placement as the barricade tab's Upgrade button, using the same green
		// bitmap, but this button calls mMenu.goBack().
		x = 0.5f - buttonW / 2;
		y = wrapperH + wrapperY - buttonH;
		
		mButtons.add(new ButtonBitmap(mGameView, new Sprite(upgradebackground, x, y), upgradebackground, upgradebackgroundpressed) {
			@Override
			public void onClicked() {
				mMenu.goBack();
			}
		});
		
		// The tutorial hints are added once. mUnloackWeapons is cleared first so a tab switch back to
		// Equipment does not add them again.
		if(mUnloackWeapons)
		{
			mUnloackWeapons = false;
			
			// tutorial hints, placed independently of the back button position
			float tutorialX = x + 0.16f;
			float tutorialY = 0.2f;
			
			mSprites.add(new Sprite(tapheretoupgradeResize, 0.05f, tutorialX, tutorialY, Sprite.SCALED));
			
			tutorialX = 0.4f;
			tutorialY = 0.48f;
			
			mSprites.add(new Sprite(equipweaponResize, 0.05f, tutorialX, tutorialY, Sprite.SCALED));
			
			tutorialX = 0.37f;
			tutorialY = 0.78f;
			
			mSprites.add(new Sprite(tapbacktokeepplayingResize, 0.05f, tutorialX, tutorialY, Sprite.SCALED));
			
			tutorialX = 0.665f;
			tutorialY = 0.2f;
			
			mSprites.add(new Sprite(upgradedefenseResize, 0.05f, tutorialX, tutorialY, Sprite.SCALED));
			
			// Clears GameView's flag for the barricade intro alert. Only MenuLoadout instances
			// created later read it; this instance's mAlertUpgrade is not changed here.
			mGameView.setShowDefenseUpgradeAlertBox(false);
			mShowHangun = false;
			mGameView.setupgradehandwepone(false);
		}
		
		x += buttonW / 2;
		y += buttonH / 2;
		
		mStrings.add(new ImprovedString(mGameView, "Back", 35, Color.BLACK, Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		
		String[] cathegoryNames;
		cathegoryNames = new String[4];
		cathegoryNames[0] = "Melee";
		cathegoryNames[1] = "Secondary";
		cathegoryNames[2] = "Primary";
		cathegoryNames[3] = "Equipment";
		
		float loadoutSlotSpaceWidth = dw1;
		x = loadoutSlotSpaceWidth;
		y = wrapperY + dw2;
		h = wrapperH - 2 * dw2;
		// Four slots with five gaps. For example, a gap of 0.01 gives w = (1 − 0.05)/4 = 0.2375,
		// and the slots start at 0.01, 0.2575, 0.505 and 0.7525.
		w = (1.f - 5 * loadoutSlotSpaceWidth) / 4;
		
		for(int i = 0; i < 4; i++)
		{
			Weapon currWeapon = weapons[i];
			// Copied into locals so the anonymous button classes can capture the slot index and
			// its weapon.
			final int cathegory = i;
			float tmpx, tmpy;
			// Centres the category title over the slot button by turning half the button's pixel
			// width into a fraction with the canvas width.
			tmpx = (x + loadoutbutton.getWidth() / 2.0f / cW);
			tmpy = y+0.015f;
			mStrings.add(new ImprovedString(mGameView, cathegoryNames[i], 30, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), tmpx, tmpy));
			tmpy += 0.035f;
			
			if(weapons[i] != null)
			{
				mButtons.add(new ButtonBitmap(mGameView, new Sprite(loadoutbutton, x, tmpy), loadoutbutton, loadoutbuttonpressed) {
					@Override
					public void onClicked() {
						// Opens a fresh MenuUpgrade for this slot's category with the current
						// weapon selected.
						mThis.setShowUpgradeMenu(true, cathegory, currWeapon);
					}
				});
				
				tmpx = x + loadoutSlotSpaceWidth;
				tmpy += 0.04f;
				
				mStrings.add(new ImprovedString(mGameView, currWeapon.getName(), 30, Color.rgb(167, 129, 92), Paint.Align.LEFT, mResourceManager.getFont(), tmpx, tmpy));
				
				tmpx = x + w / 2;
				tmpy += 0.1125f;
				
				mSprites.add(new Sprite(mResourceManager.getBitmap(weapons[i].getWeaponIconID()), true, tmpx, tmpy));
				
				tmpx = x + loadoutSlotSpaceWidth;
				tmpy += 0.1f;
				
				mStrings.add(new ImprovedString(mGameView, "Damage (x" + weapons[i].getDamageMultiplier() + "):", 20, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), tmpx, tmpy));
				
				tmpy += 0.025f;
				
				h = 0.015f;
				
				float barW = w - 2 * loadoutSlotSpaceWidth;
				
				mRectangles.add(new ImprovedRectangle(tmpx, tmpy, barW, h, Color.rgb(22, 22, 22)));
				
				// The bar is clamped to the highest base damage and then divided by 110% of it, so
				// the strongest weapon fills about 91%. For example, highest 50 and current 25
				// give 25/55 ≈ 0.45 of the track.
				float highestDamage = mGameView.getWeaponsHolder().getHighestBaseDamage();
				float currentDamage = weapons[i].getBaseDamage();
				
				if(highestDamage < currentDamage)
					currentDamage = highestDamage;
				
				barW = (float)(barW * (currentDamage / (highestDamage * 1.1)));
				
				mRectangles.add(new ImprovedRectangle(tmpx, tmpy, barW, h, Color.rgb(167, 129, 92)));
				
				tmpx = x + loadoutSlotSpaceWidth;
				tmpy += 0.0375f;
				
				mStrings.add(new ImprovedString(mGameView, "Rate of Fire:", 20, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), tmpx, tmpy));
				
				tmpy += 0.025f;
				
				h = 0.015f;
				
				barW = w - 2 * loadoutSlotSpaceWidth;
				
				mRectangles.add(new ImprovedRectangle(tmpx, tmpy, barW, h, Color.rgb(22, 22, 22)));
				
				float highestFirerate = mGameView.getWeaponsHolder().getHighestFirerate();
				// currentDamage is reused here for the fire-rate value, and further down for the
				// magazine size.
				currentDamage = weapons[i].getFireRate();
				
				if(highestFirerate < currentDamage)
					currentDamage = highestFirerate;
				
				// This bar is inverted: a smaller value gives a longer bar. For example, highest
				// 1000 and current 500 give 1 − 500/1100 ≈ 0.55, and the highest value itself
				// gives about 0.09.
				barW = (float)(barW * (1.0 - currentDamage / (highestFirerate * 1.1)));
				
				mRectangles.add(new ImprovedRectangle(tmpx, tmpy, barW, h, Color.rgb(167, 129, 92)));
				
				// A magazine size of -1 selects the other branch, which shows an icon in place of
				// a capacity bar.
				if(weapons[i].getMagazineSize() != -1)
				{
					tmpx = x + loadoutSlotSpaceWidth;
					tmpy += 0.0375f;
					
					mStrings.add(new ImprovedString(mGameView, "Capacity: (x" + weapons[i].getMagazineAmount() + ")", 20, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), tmpx, tmpy));
					
					tmpy += 0.025f;
					
					h = 0.015f;
					
					barW = w - 2 * loadoutSlotSpaceWidth;
					
					mRectangles.add(new ImprovedRectangle(tmpx, tmpy, barW, h, Color.rgb(22, 22, 22)));
					
					float highestCapacity = mGameView.getWeaponsHolder().getHighestCapacity();
					currentDamage = weapons[i].getMagazineSize();
					
					if(highestCapacity < currentDamage)
						currentDamage = highestCapacity;
					
					// Same 110% scaling as the damage bar, so the largest magazine fills about 91%
					// of the track.
					barW = (float)(barW * (currentDamage / (highestCapacity * 1.1)));
					
					mRectangles.add(new ImprovedRectangle(tmpx, tmpy, barW, h, Color.rgb(167, 129, 92)));
				}
				else
				{
					tmpx = x + loadoutSlotSpaceWidth;
					tmpy += 0.0375f;
					
					ImprovedString d = new ImprovedString(mGameView, "Capacity:", 20, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), tmpx, tmpy);
					
					mStrings.add(d);
					
					Bitmap icon = mResourceManager.getBitmap(R.drawable.infinite_icon_small);
					
					// Places the icon to the right of the label: the text's pixel width plus three
					// quarters of the icon width, converted to a fraction. The icon is also
					// lowered by about a sixth of its own height.
					tmpx += mMenu.getFloatWidth((int)(d.getBounds().width() + icon.getWidth() * 0.75f));
					float iconY = tmpy + mMenu.getFloatHeight((int)(icon.getHeight() * 0.166f));
					
					mSprites.add(new Sprite(icon, true, tmpx, iconY));
				}
				
				tmpx = x + loadoutSlotSpaceWidth;
				// tmpy is a float, so the compound assignment narrows the double sum back to
				// float. Each optional line below moves the next one down by another 0.04.
				tmpy += 0.04d;
				
				// The line appears only when a weapon fires more than one bullet at base level,
				// but it shows the total amount.
				if(weapons[i].getBaseBulletAmount() > 1)
				{
					mStrings.add(new ImprovedString(mGameView, "Bullet Amount: " + weapons[i].getTotalBulletAmount(), 20, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), tmpx, tmpy));
					tmpy += 0.04d;
				}
				
				if(weapons[i].getBulletPenetration() > 0)
				{
					mStrings.add(new ImprovedString(mGameView, "Bullet Penetration: " + weapons[i].getBulletPenetration(), 20, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), tmpx, tmpy));
					tmpy += 0.04d;
				}
			}
			else
			{
				// An empty slot still opens the upgrade menu. currWeapon is null here, which
				// setShowUpgradeMenu turns into weapon id -1.
				mButtons.add(new ButtonBitmap(mGameView, new Sprite(loadoutbuttonempty, x, tmpy), loadoutbuttonempty, loadoutbuttonemptypressed) {
					@Override
					public void onClicked() {
						mThis.setShowUpgradeMenu(true, cathegory, currWeapon);
					}
				});
				
				tmpx = x + loadoutSlotSpaceWidth;
				tmpy += 0.04f;
				
				mStrings.add(new ImprovedString(mGameView, "Empty", 30, Color.rgb(167, 129, 92), Paint.Align.LEFT, mResourceManager.getFont(), tmpx, tmpy));
				
				// The empty icon and the two hint lines are centred on the middle of the slot.
				tmpx = x + w / 2;
				tmpy += 0.2f;
				
				mSprites.add(new Sprite(EmptyWeaponIcon, true, tmpx, tmpy));
				
				tmpy += 0.15f;
				
				mStrings.add(new ImprovedString(mGameView, "Tap here to", 25, Color.rgb(138, 138, 138), Paint.Align.CENTER, mResourceManager.getFont(), tmpx, tmpy));
				
				tmpy += 0.05f;
				
				mStrings.add(new ImprovedString(mGameView, "select a weapon", 25, Color.rgb(138, 138, 138), Paint.Align.CENTER, mResourceManager.getFont(), tmpx, tmpy));
			}
			
			// Moves to the next slot, one slot width plus one gap further right.
			x += w + loadoutSlotSpaceWidth;
		}
	}
	
	protected void changeTab(int tab) {
		// Rebuilds only when the tab really changes, so tapping the tab that is already active
		// leaves the screen as it is.
		if(mTab != tab) {
			mTab = tab;
			initialize();
		}
	}
	
	/**
	 * Each time the menu is opened, a new MenuUpgrade is built, given this loadout and the slot
	 * category, and its weapon is preselected (-1 when the slot is empty). Closing it sets the
	 * reference to null, and draw() then shows the loadout again.
	 */
	public void setShowUpgradeMenu(boolean show, int cathegory, Weapon currentWeapon) {
		mShowUpgradeMenu = show;
		if(show) {
			mUpgradeMenu = new MenuUpgrade(mGameView, mMenu, this, mResourceManager, cathegory);
			int id = -1;
			if(currentWeapon != null) { // prevent null pointer exception
				id = currentWeapon.getWeaponID();
			}
			mUpgradeMenu.setSelectedWeapon(id, true);
		} else {
			mUpgradeMenu = null;
		}
	}
	
	/**
	 * Like setShowUpgradeMenu, opening always builds a new MenuDefenseUpgrade, so any state from
	 * the previous instance is discarded.
	 */
	public void setShowDefenseUpgradeMenu(boolean show) {
		mShowDefenseUpgradeMenu = show;
		if(show) {
			mMenuDefenseUpgrade = new MenuDefenseUpgrade(mGameView, mMenu, mResourceManager);
		} else {
			mMenuDefenseUpgrade = null;
		}
	}
	
	public boolean getShowUpgradeMenu() {
		return mShowUpgradeMenu;
	}
	
	public boolean getShowDefenseUpgradeMenu() {
		return mShowDefenseUpgradeMenu;
	}
	
	/**
	 * Returns null whenever the upgrade menu is not open.
	 */
	public MenuUpgrade getUpgradeMenu() {
		return mUpgradeMenu;
	}
	
}
