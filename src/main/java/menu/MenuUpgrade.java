/*
 * Builds and runs a scrollable upgrade screen for one weapon category. initialize fills the lists
 * of rectangles, sprites, strings and buttons, with one weapon button per matching weapon in a
 * column and that weapon's upgrade buttons in a row to its right. update turns drags on the
 * vertical strip into a shared offset that is applied to weapon buttons, upgrade buttons and the
 * highlight bar; while a buy-weapon window exists, only that window is updated. setSelectedWeapon
 * highlights a weapon and can scroll it to the centre, and mLastScrollDistance keeps the release
 * of a drag from also selecting a weapon or opening a window.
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

public class MenuUpgrade implements Constants
{
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	private MenuUpgrade mThis = this;

	protected GameView mGameView;																		// game view
	private Menu mMenu;                                                                                        // menu
	private MenuLoadout mLoadoutMenu;	                                                                        // loadout menu
	protected ResourceManager mResourceManager;															// resources

	/**
	 * True from the frame the vertical strip is first touched until the frame it is released.
	 */
	private boolean isScrolling;																		// is the menu scrolling?
	/**
	 * mVerticalScrollY is the committed scroll and mVerticalScrollOffsetY the current drag, both
	 * in pixels; mTotalOffset is their sum as a screen fraction; mLastScrollDistance is the drag
	 * length of the last finished gesture, and a nonzero value blocks selection and windows.
	 */
	private float mStartScrollY, mVerticalScrollY, mVerticalScrollOffsetY, mLastScrollDistance, mTotalOffset;				// the y and offset of scroll
	/**
	 * Screen fraction just below the last weapon row; updateOffset turns it into the lowest
	 * allowed offset, -(mMaxScrollY - 1).
	 */
	private float mMaxScrollY;																			// the closest to the bottom the scroll can get
	private List<Button> mButtons = new ArrayList<Button>();											// buttons
	private List<Sprite> mSprites = new ArrayList<Sprite>();											// sprites
	private List<Sprite> mStars = new ArrayList<Sprite>();											    // sprites
	private List<ImprovedString> mStrings = new ArrayList<ImprovedString>();							// strings
	private List<ImprovedRectangle> mRectangles = new ArrayList<ImprovedRectangle>();					// rectangles
	/**
	 * Type 0 buttons, one per weapon of the category; the upgrade buttons below use types 1 to 4
	 * and are shown only for the selected weapon.
	 */
	private List<MenuUpgradeButton> mWeaponButtons = new ArrayList<MenuUpgradeButton>();				// buttons for each weapon
	private List<MenuUpgradeButton> mUpgradeButtons = new ArrayList<MenuUpgradeButton>();				// buttons for each weapon upgrade
	private ButtonRectangle mHorizontalScroll;															// horizontal scroll rectangle button
	private ButtonRectangle mVerticalScroll;															// vertical scroll rectangle button
	private boolean mViewHorizontalScroll;																// view the horizontal scroll?
	/**
	 * Stays -1 until setSelectedWeapon runs; update and draw compare each upgrade button's weapon
	 * id against it.
	 */
	private int mSelectedWeapon;																		// id of selected weapon
	private int mCathegory;																				// id of cathegory of weapons being displayed
	/**
	 * Non-null while a buy, locked or not-enough-coins window is open; closeBuyWeaponWindow clears
	 * it.
	 */
	private  MenuBuyWeapon mBuyWeaponMenu;																// UI element that displays the cost of weapon, and allows you to buy it.
	public  boolean mUnloackWeapons;																// show the "unlock new weapons" hint?
	private Sprite mUnlockHint;																		// that hint
	
	// ---------------------------------------------
	// CONSTRUCTOR
	// ---------------------------------------------
	
	public MenuUpgrade(final GameView gameView, final Menu menu, MenuLoadout loadoutMenu, final ResourceManager resourceManager, final int cathegory)
	{
		mGameView = gameView;
		mMenu = menu;
		mLoadoutMenu = loadoutMenu;
		mResourceManager = resourceManager;
		mSelectedWeapon = -1;
		mCathegory = cathegory;
		mBuyWeaponMenu = null;
		mUnloackWeapons = mGameView.getunloackweapone();
		// Runs last because it reads every field set above, including the hint flag.
		initialize();
	}
	
	// ---------------------------------------------
	// METHODS
	// ---------------------------------------------
	
	// update
	public void update()
	{
        // -------------------------------------
		// update only if not waiting for buy weapon menu to finish
		// -------------------------------------
		if(mBuyWeaponMenu == null)
		{
			// -----------------------------------------
			// update the current weapons upgrades
			// -----------------------------------------
			for(int i=0; i<mUpgradeButtons.size(); i++)
			{
				// Only the selected weapon's upgrade buttons get input and state updates.
				if(mUpgradeButtons.get(i).getWeapon().getWeaponID() == mSelectedWeapon) mUpgradeButtons.get(i).update();
			}
			
			// -----------------------------------------
			// update buttons
			// -----------------------------------------
			for(int i=0; i<mButtons.size(); i++)
			{
				mButtons.get(i).update();
			}

			// -----------------------------------------
			// update scroll
			// -----------------------------------------
			if(!isScrolling && mVerticalScroll.getTouching())
			{
				isScrolling = true;
				// Touch y at the start of a drag; later frames measure the drag from it.
				mStartScrollY = mGameView.getTouchY();
			}
			else if(isScrolling && !mVerticalScroll.getTouching())
			{
				// On release the drag is committed. A tap with no movement leaves this 0 and
				// allows the click to act, while a real drag leaves it nonzero; the weapon buttons
				// are updated after this block in the same frame.
				mLastScrollDistance = mVerticalScrollOffsetY;
				mVerticalScrollY += mVerticalScrollOffsetY;
				mVerticalScrollOffsetY = 0;
				isScrolling = false;
			}
			if(isScrolling)
			{		
				// Example: a drag that started at 400 px and is now at 300 px gives -100 px, which
				// getFloatHeight converts to a fraction, so the content moves up. The value is not
				// clamped during the drag; clamping happens after release through updateOffset.
				mVerticalScrollOffsetY = mGameView.getTouchY() - mStartScrollY;	
				mTotalOffset = mMenu.getFloatHeight((int)(mVerticalScrollY + mVerticalScrollOffsetY));
				
				for(int i=0; i<mWeaponButtons.size(); i++)
				{
					mWeaponButtons.get(i).offsetY(mTotalOffset);
				}
				for(int i=0; i<mUpgradeButtons.size(); i++)
				{
					mUpgradeButtons.get(i).offsetY(mTotalOffset);
				}
				mHorizontalScroll.getRectangle().setOffsetY(mTotalOffset);
			}
			else
			{
				// When idle, the offset is clamped and reapplied every frame.
				updateOffset();
			}
			// Weapon buttons are updated after the offset so that they act on their current
			// positions.
			for(int i=0; i<mWeaponButtons.size(); i++)
			{
				mWeaponButtons.get(i).update();
			}
		}
		
		// -------------------------------------
		// if waiting for buy weapon menu to finish
		// -------------------------------------
		else 
		{
			mBuyWeaponMenu.update();
		}
	}
	
	// draw
	public void draw(final Canvas canvas, final int offsetX, final int offsetY) 
	{
		// -----------------------------------------
		// draw rectangles
		// -----------------------------------------
		for(int i=0; i<mRectangles.size(); i++)
		{
			// Layers are drawn back to front: backdrop, highlight bar, upgrade buttons, strip,
			// weapon buttons, sprites, strings, and the open window last so that it sits on top.
			mRectangles.get(i).draw(canvas, offsetX, offsetY);
		}
		
		// -----------------------------------------
		// draw horizontal scroll
		// -----------------------------------------
		if(mViewHorizontalScroll) mHorizontalScroll.draw(canvas, offsetX, offsetY);
		
		// -----------------------------------------
		// draw upgrade buttons for selected weapon
		// -----------------------------------------
		for(int i=0; i<mUpgradeButtons.size(); i++)
		{
			if(mUpgradeButtons.get(i).getWeapon().getWeaponID() == mSelectedWeapon) mUpgradeButtons.get(i).draw(canvas, offsetX, offsetY);
		}
		
		// -----------------------------------------
		// draw buttons
		// -----------------------------------------
		for(int i=0; i<mButtons.size(); i++)
		{
			mButtons.get(i).draw(canvas, offsetX, offsetY);
		}
		
		// -----------------------------------------
		// draw buttons for each weapon
		// -----------------------------------------
		for(int i=0; i<mWeaponButtons.size(); i++) mWeaponButtons.get(i).draw(canvas, offsetX, offsetY);
	
		// -----------------------------------------
		// draw sprites
		// -----------------------------------------
		for(int i=0; i<mSprites.size(); i++) mSprites.get(i).draw(canvas, offsetX, offsetY);
			
		// -----------------------------------------
		// draw strings
		// -----------------------------------------
		for(int i=0; i<mStrings.size(); i++) mStrings.get(i).draw(canvas, offsetX, offsetY);
		
		// -----------------------------------------
		// draw buy weapon window
		// ----------------------------------------- 
		if(getBuyWeaponActive()) mBuyWeaponMenu.draw(canvas, offsetX, offsetY);
	}

	// initialize
	public void initialize()
	{
		// Clearing first lets initialize be called again to rebuild the screen without duplicating
		// entries.
		mRectangles.clear();
		mUpgradeButtons.clear();
		mButtons.clear();
		mWeaponButtons.clear();
		mSprites.clear();
		mStrings.clear();
	
		mSprites.removeAll(mSprites);

		// -----------------------------------------
		// get all the weapons
		// -----------------------------------------
		
		mGameView.getEquippedWeaponObjects();
		// All weapons are fetched; the loop below keeps only those whose category matches
		// mCathegory.
		Weapon[] allWeapons = mGameView.getAllWeaponObjects();

		// -----------------------------------------
		// get bitmaps/variables
		// -----------------------------------------
		Bitmap weaponBackgroundGray = mResourceManager.getBitmap(R.drawable.menu_upgrade_weapon_bg_gray);
		mResourceManager.getBitmap(R.drawable.weapon_red);
		Bitmap shadowEdgeTop = mResourceManager.getBitmap(R.drawable.edge_shadow_t);
		Bitmap shadowEdgeBottom = mResourceManager.getBitmap(R.drawable.edge_shadow_b);
		
		String[] cathegories = new String[4]; 
		cathegories[0] = "Melee";
		cathegories[1] = "Seconday";
		cathegories[2] = "Primary";
		cathegories[3] = "Equipment";
		
		// hint that new weapons can be unlocked
        if (mUnloackWeapons)
        {
            Bitmap unlocknewweapons = mResourceManager.getBitmap(R.drawable.tutorial_you_can_unlock_new_weapons);
            // Hint is scaled to a third of the view width and a sixth of its height.
            Bitmap unlocknewweaponsResize = Bitmap.createScaledBitmap(unlocknewweapons,
                    mGameView.getWidth() / 3, mGameView.getHeight() / 6 , true);

            // Kept in mUnlockHint so the click handlers can remove this one sprite later.
            mSprites.add(mUnlockHint = new Sprite(unlocknewweaponsResize,
                    0.01F,
                    0.27F,// x
                    0.7F,// y
                    5));
        }
		// draw weapons to the right of the scroll/mask and below the buttons
		// background
		float x = 0.0F;
		float y = 0.0F;
		float w = 1.0F;
		float h = 1.0F;
		ImprovedRectangle background = new ImprovedRectangle(x, y, w, h, Color.BLACK);
		mRectangles.add(background);
		// Full-screen black backdrop at alpha 191 of 255, about 75 percent opaque.
		background.setAlpha(191);
		
		// scroll
			x = 0.0F;
			y = 0.5F;
			w = 1.0F;
			h = 0.25F;
			// Full-width bar a quarter of the screen high, kept out of mButtons, so update never
			// polls it; setSelectedWeapon moves it behind the chosen row.
			mHorizontalScroll = new ButtonRectangle(mGameView, new ImprovedRectangle(x, y, w, h, Color.BLACK, -1, 0, -1, 0));
			(mHorizontalScroll.getRectangle()).setAlpha(84);
		
		// mask
		x = 0.035F;
		y = 0.0F;
		w = 0.25F;
		h = 1.0F;
		// Strip at x 0.035, 0.25 wide, used as the touch area for scrolling; being in mButtons,
		// update refreshes its touch state.
		mButtons.add(mVerticalScroll = new ButtonRectangle(mGameView, new ImprovedRectangle(x, y, w, h, Color.BLACK, 0, -1, 0, -1)));
        (mVerticalScroll.getRectangle()).setAlpha(84);
		
		// draw top and bottom edge shadows
		float x2 = 0.0F;
		float y2 = 0.1F;
		// Tiles the top shadow across the width: a tile 0.3 wide gives 1/0.3 = 3.33, so i runs 0
		// to 3 and four tiles cover 1.2 of the screen.
		for(int i=0; i<1.0F/mMenu.getFloatWidth(shadowEdgeTop.getWidth()); i++)
		{
			mSprites.add(new Sprite(shadowEdgeTop, x2, y2));	
			x2+=mMenu.getFloatWidth(shadowEdgeTop.getWidth());
		}
		x2 = 0.0F;
		// Bottom shadow row sits flush with the bottom edge and is stepped by the top tile's
		// width.
		y2 = 1.0F-mMenu.getFloatHeight(shadowEdgeBottom.getHeight());
		for(int i=0; i<1.0F/mMenu.getFloatWidth(shadowEdgeTop.getWidth()); i++)
		{
			mSprites.add(new Sprite(shadowEdgeBottom, x2, y2));	
			x2+=mMenu.getFloatWidth(shadowEdgeTop.getWidth());
		}
		
		// buttons for weapons, centered on the mask
		x2 = (w/2.0F) + x - (mMenu.getFloatWidth(weaponBackgroundGray.getWidth())/2.0F);
		y2 = 0.15F;

		for(int r=0; r<allWeapons.length; r++)
		{
			final Weapon weapon = allWeapons[r];
			// Only weapons of this category get a row; rows start at 0.15 and step by 0.25.
			if(mCathegory == weapon.getCathegory()) 
			{
				// The first upgrade (type 1) is always added one tile plus 0.033 to the right of
				// the weapon button.
				float x3 = mMenu.getFloatWidth(weaponBackgroundGray.getWidth()) + x2 + 0.033F;
				
				// upgrade buttons
				mUpgradeButtons.add(new MenuUpgradeButton(mGameView, mThis, mResourceManager, 1, weapon, x3, y2));
				
				// magazine
				if(weapon.getMagazineSize()!= -1)
				{
					// Types 2 to 4 are added only when the stat is not -1, each one tile plus
					// 0.0166 further right, so a weapon without a magazine gets types 1, 3 and 4
					// packed with no gap.
					x3 += mMenu.getFloatWidth(weaponBackgroundGray.getWidth()) + 0.0166F;
					mUpgradeButtons.add(new MenuUpgradeButton(mGameView, mThis, mResourceManager, 2, weapon, x3, y2));
				}
				
				// base bullet amount
				if(weapon.getBaseBulletAmount()!= -1)
				{
					x3 += mMenu.getFloatWidth(weaponBackgroundGray.getWidth()) + 0.0166F;
					mUpgradeButtons.add(new MenuUpgradeButton(mGameView, mThis, mResourceManager, 3, weapon, x3, y2));
				}
				
				// bullet penetration
				if(weapon.getBulletPenetration()!= -1)
				{
					x3 += mMenu.getFloatWidth(weaponBackgroundGray.getWidth()) + 0.0166F;
					mUpgradeButtons.add(new MenuUpgradeButton(mGameView, mThis, mResourceManager, 4, weapon, x3, y2));
				}
				
				// weapon button
				mWeaponButtons.add(new MenuUpgradeButton(mGameView, mThis, mResourceManager, 0, weapon, x2, y2)
				{
					@Override
					public void onClicked()
					{
                        // A click takes one of three paths: select an owned weapon, show the
                        // locked window, or offer a purchase.
                        int prevID = weapon.getPreviousWeaponID();
						if(weapon.getPurchased())
						{
							// Passing true also scrolls the list to centre this weapon.
							MenuUpgrade.this.mThis.setSelectedWeapon(weapon.getWeaponID(), true);
							MenuUpgrade.this.mSprites.remove(MenuUpgrade.this.mUnlockHint);
						}
						else if (prevID != -1 &&
								mGameView.getWeaponsHolder()
										.getWeaponByID(prevID).getPurchased() == false
								|| !hasReqAch(weapon))
						{
							// the previous weapon in the chain has not been bought yet, or its
							// achievement is not earned
							MenuUpgrade.this.mSprites.removeAll(MenuUpgrade.this.mSprites);
							// Because && binds tighter than ||, this path runs when a previous
							// weapon exists and is not purchased, or when hasReqAch is false;
							// every sprite, shadows and hint included, is removed first.
							MenuUpgrade.this.mThis.openLockedWindow(weapon);
						}
						else
						{
							MenuUpgrade.this.mSprites.remove(MenuUpgrade.this.mUnlockHint);
							// Purchasable: hint removed and the buy window opened.
							MenuUpgrade.this.mThis.openBuyWeaponWindow(weapon);
						}
					}
				});
				
				// increase y
				y2 += 0.25F;
			}
		}
		
		// max scroll offset
        mMaxScrollY = y2 + 0.01F;
	}
	
	// open buy weapon window
	protected void openBuyWeaponWindow(final Weapon weapon)
	{
		// A nonzero last drag means the release belonged to a scroll, not a tap, so no window
		// opens.
		if(mLastScrollDistance == 0)
		{
			// The last argument differs per window: 0 here, 1 for the locked window and 2 for the
			// not-enough-coins window.
			mBuyWeaponMenu = new MenuBuyWeapon(mGameView, mResourceManager, mThis, weapon, 0);	
		}
	}

	protected void openLockedWindow(final Weapon weapon)
	{
		if(mLastScrollDistance == 0)
		{
			mBuyWeaponMenu = new MenuBuyWeapon(mGameView, mResourceManager, mThis, weapon, 1);
		}
	}

	protected void openNotEnoughCoinsWindow(final Weapon weapon)
	{
		if(mLastScrollDistance == 0)
		{
			mBuyWeaponMenu = new MenuBuyWeapon(mGameView, mResourceManager, mThis, weapon, 2);
		}
	}
	
	// set selected weapon
	public void setSelectedWeapon(int weaponID, boolean setSelected)
	{
		// Same tap-only gate as the window openers.
		if(mLastScrollDistance == 0)
		{
			// update the variables
			mSelectedWeapon = weaponID;
			// The game view is told to switch this category's weapon to the chosen id.
			mGameView.changeWeapon(mCathegory, weaponID);
			Bitmap b;
			for(int i=0; i<mWeaponButtons.size(); i++)
			{
				if(mWeaponButtons.get(i).getWeapon().getWeaponID() == weaponID)
				{
					// The chosen row turns green; every other row is reset to its own background.
					b = mResourceManager.getBitmap(R.drawable.menu_upgrade_weapon_bg_green);
					mWeaponButtons.get(i).setBackground(b);
					
					// Half the button height minus half the bar height, which centres the bar
					// vertically on the button.
					float yOffset = mMenu.getFloatHeight(b.getHeight()/2) - mHorizontalScroll.getRectangle().getHeight()/2.0F;
					(mHorizontalScroll.getRectangle()).setTop(mWeaponButtons.get(i).getPosY() + yOffset);
					mViewHorizontalScroll = true;
					if(setSelected)
					{
						// scroll to this item
						mTotalOffset = -mWeaponButtons.get(i).getPosY() + 0.5F - mMenu.getFloatHeight(b.getHeight()/2);
						mVerticalScrollY = mTotalOffset * mGameView.getCanvasHeight();
					}
				}
				else 
				{
					mResourceManager.getBitmap(R.drawable.menu_upgrade_weapon_bg_gray);
					mWeaponButtons.get(i).resetBackground();
				}
			}
			
			// Clamps the new offset and moves every row to it.
			updateOffset();	
		}
	}
	
	// update offset
	public void updateOffset()
	{
		// set offset to be within limits of scroll
		float maxOffset = -(mMaxScrollY-1.0F);
		// Lower clamp; the pixel state is rewritten to match, and the start point is reset to the
		// current touch.
		if(mTotalOffset < maxOffset)
		{
			mStartScrollY = mGameView.getTouchY();
			mVerticalScrollY = maxOffset * mGameView.getCanvasHeight();
			mVerticalScrollOffsetY = 0;
			mTotalOffset = maxOffset;
		}
		// Upper clamp: content is never pushed below its rest position.
		if(mTotalOffset > 0) 
		{
			mStartScrollY = mGameView.getTouchY();
			mVerticalScrollY = 0;
			mVerticalScrollOffsetY = 0;
			mTotalOffset = 0;
		}
		
		// update
		for(int i=0; i<mWeaponButtons.size(); i++)
		{
			mWeaponButtons.get(i).offsetY(mTotalOffset);
		}
		for(int i=0; i<mUpgradeButtons.size(); i++)
		{
			mUpgradeButtons.get(i).offsetY(mTotalOffset);
		}
		mHorizontalScroll.getRectangle().setOffsetY(mTotalOffset);
	}
	
	// reinitialize all buttons
	public void reinitializeAllButtons()
	{
		for(int i=0; i<mUpgradeButtons.size(); i++)
		{
			// Each upgrade button is reinitialized before the game view's menu is initialized
			// again.
			mUpgradeButtons.get(i).reinitialize();
		}
		mGameView.getMenu().initialize();
	}
	
	// get is buy weapon menu being displayed
	public boolean getBuyWeaponActive()
	{
		return mBuyWeaponMenu != null;
	}

	// close buy weapon window
	public void closeBuyWeaponWindow()
	{
		mBuyWeaponMenu = null;
	}

	public void itemlocked()
	{

		// ***************************************
		// load bitmaps
		// ***************************************
		Bitmap popup3 = mResourceManager.getBitmap(R.drawable.popup3);
		// Popup size as screen fractions; the positions below are placed relative to it around the
		// screen centre.
		float popup3W = mMenu.getFloatWidth(popup3.getWidth());
		float popup3H = mMenu.getFloatHeight(popup3.getHeight());
		Bitmap buttonActive = mResourceManager.getBitmap(R.drawable.button_getsomenow);
		Bitmap buttonPressed= mResourceManager.getBitmap(R.drawable.button_getsomenow_pressed);
		float buttonW = mMenu.getFloatWidth(buttonActive.getWidth());
		Bitmap buttonActivelater = mResourceManager.getBitmap(R.drawable.button_later);
		Bitmap buttonPressedlater= mResourceManager.getBitmap(R.drawable.button_later_pressed);
		float buttonlaterW = mMenu.getFloatWidth(buttonActivelater.getWidth());
		
		// ***************************************
		// initialize the wrapper for the menu
		// ***************************************
		// set x and y
		float x = 0.5F - popup3W/2.0F;																// x
		float y = 0.5F - popup3H/2.0F;																		// y
		
		// sprite
		mSprites.add(new Sprite(popup3, x, y));																	// 0
		
		// header
		x = 0.5F;
		y = 0.5F - popup3H/2.0F + 0.1F * popup3H;
		mStrings.add(new ImprovedString(mGameView, "Item Locked", 40, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), x, y));
   		
		// string
		x = 0.50F - 0.01F * popup3W;
		y = 0.5F - popup3H/2.0F + 0.22F * popup3H;
		mStrings.add(new ImprovedString(mGameView, "Buy Stars to unlock required", 27, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		
		// second string
		x = 0.48F + 0.02F * popup3W;
		y = 0.5F - popup3H/2.0F + 0.315F * popup3H;
		mStrings.add(new ImprovedString(mGameView, "items and remove ads....", 27, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		
		
		// ***************************************
		// get locations of buttons
		// ***************************************
		x = 0.59F - 0.15F * popup3W - buttonW/2.0F;
		y = 0.5F - popup3H/2.0F + 0.415F * popup3H;
		
		Button mHPButton = new ButtonBitmap(mGameView, new Sprite(buttonActive, x, y), buttonActive, buttonPressed)
		{
			@Override
			public void onClicked()
			{
			}
		};
		// Inactive variant shows the pressed bitmap and has no click override.
		Button inactiveButtonHP = new ButtonBitmap(mGameView, new Sprite(buttonPressed, x, y));

		// ***************************************************
		// "later" button
		x = 0.395F + 0.175F * popup3W - buttonlaterW/2.0F;
		y = 0.5F - popup3H/2.0F + 0.715F * popup3H;
		Button mLaterButton = new ButtonBitmap(mGameView, new Sprite(buttonActivelater, x, y), buttonActivelater, buttonPressedlater)
		{
			@Override
			public void onClicked()
			{
				// Leaves this screen through the menu's back navigation.
				MenuUpgrade.this.mMenu.goBack();
			}
		};
		Button inactiveButtonDMG = new ButtonBitmap(mGameView, new Sprite(buttonPressedlater, x, y));

		// ***************************************************
		// add buttons that you can buy, and inactive buttons
		// ***************************************************
	    int nextHPCost = 0;
		// With a cost of 0, the active button is chosen unless the currency is negative.
		mButtons.add(mGameView.getCurrency() < nextHPCost ? inactiveButtonHP : mHPButton);
		int nextDMGCost = 0;
		mButtons.add(mGameView.getCurrency() < nextDMGCost ? inactiveButtonDMG : mLaterButton);

	}

	
}
