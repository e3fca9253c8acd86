/*
 * Builds and paints a modal pop-up for one weapon over a dimmed screen, in one of three layouts:
 * buy the weapon, item locked, or not enough coins. The constructor runs one initializer chosen by
 * miniMode, and that initializer fills the shared lists of sprites, strings, bar rectangles and
 * buttons. Every position is a fraction of the canvas size. The game loop then calls update, which
 * forwards to the buttons, and draw, which paints the lists in a fixed layering order. A
 * successful purchase marks the weapon bought, notifies achievements, charges the cost, rebuilds
 * the upgrade menu and closes this window.
 */
package menu;

import JalnoTro.Achievement;
import JalnoTro.Buy_A_Weapon;
import JalnoTro.Buy_X_Weapons_Cathegory;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.beldazo.hankzombiehunter.R;
import com.rentalia.zombiedefender.Button;
import com.rentalia.zombiedefender.ButtonBitmap;
import com.rentalia.zombiedefender.Constants;
import com.rentalia.zombiedefender.GameView;
import com.rentalia.zombiedefender.ImprovedRectangle;
import com.rentalia.zombiedefender.ImprovedString;
import com.rentalia.zombiedefender.Main;
import com.rentalia.zombiedefender.ResourceManager;
import com.rentalia.zombiedefender.Sprite;
import com.rentalia.zombiedefender.Weapon;

import java.util.ArrayList;
import java.util.List;

public class MenuBuyWeapon implements Constants{
	private MenuBuyWeapon mThis = this;
	
	protected GameView mGameView;
	
	/**
	 * Buttons are the only elements that get update calls. Each list's insertion order is also its
	 * paint order within its layer.
	 */
	private List<Button> mButtons = new ArrayList<Button>();
	private List<Sprite> mSprites = new ArrayList<Sprite>();
	private List<Sprite> mStars = new ArrayList<Sprite>();
	private List<ImprovedString> mStrings = new ArrayList<ImprovedString>();
	private List<ImprovedRectangle> mRectangles = new ArrayList<ImprovedRectangle>();
	
	/**
	 * Full-canvas black rectangle at alpha 191 of 255 (about 75% opacity), set by whichever
	 * initializer runs. It is painted first so the pop-up sits on a dimmed scene.
	 */
	private ImprovedRectangle mFilledBackground;
	
	/**
	 * The menu that owns this pop-up. After a purchase it is rebuilt and asked to close this
	 * window.
	 */
	private MenuUpgrade mUpgradeMenu;
	private Weapon mWeapon;
	
	Main mback;
	protected ResourceManager mResourceManager;
	
	/**
	 * Pop Up window for buying more stars or purchasing a weapon you selected
	 * @param gameView
	 * @param resourceManager
	 * @param upgradeMenu
	 * @param weapon
	 * @param miniMode 0 for buying the weapon, 1 for a locked item, 2 for not enough coins
	 */
	public MenuBuyWeapon(GameView gameView, ResourceManager resourceManager, MenuUpgrade upgradeMenu, Weapon weapon,int miniMode) {
		// These fields must be set before the initializer runs, because every initializer reads
		// the view, the resource manager and the weapon.
		mGameView = gameView;
		mResourceManager = resourceManager;
		mUpgradeMenu = upgradeMenu;

		mWeapon = weapon;
		// The three checks are independent, but only one can match a given miniMode, so the lists
		// are filled once.
		if(miniMode==0)
		initialize();
		
		if(miniMode==1)
		initializeLocked();
		
		if(miniMode==2)
		initializeNotEnoughCoins();
		
	}
        //Popup window in case of not enough coins
    	public void initializeNotEnoughCoins(){
    		// Same layout as the locked pop-up with different wording. The only other difference
    		// is when the store button is activated.
    		Bitmap mPopUpWindowBitmap = mResourceManager.getBitmap(R.drawable.popup3);
    		
    		Bitmap mInfinityIconBitmap = mResourceManager.getBitmap(R.drawable.infinite_icon_small);
    		
    	
    		
    		Bitmap mBuyWeaponButtonBitmap = mResourceManager.getBitmap(R.drawable.button_later);
    		Bitmap mBuyWeaponButtonPressedBitmap = mResourceManager.getBitmap(R.drawable.button_later_pressed);
    			
    		Bitmap mBuyStarsButtonBitmap = mResourceManager.getBitmap(R.drawable.button_getsomenow);
    		Bitmap mBuyStarsButtonPressedBitmap = mResourceManager.getBitmap(R.drawable.button_getsomenow_pressed);
    		
    		// Positions are canvas fractions. A popup 600 px wide on a 1200 px canvas gives x =
    		// 0.5 - 300/1200 = 0.25, which centres it. getWidth()/2 is integer division, so an odd
    		// width drops half a pixel.
    		float mCanvasWidth = mGameView.getCanvasWidth();
    		float mCanvasHeight = mGameView.getCanvasHeight();	
    		// Every entry is empty, so the category label draws nothing here. getCathegory() must
    		// still return 0 to 3, or the lookup throws ArrayIndexOutOfBoundsException.
    		String[] mCategory = new String[] {"", "", "", ""};
    		mFilledBackground = new ImprovedRectangle(0,0,1,1, Color.BLACK);
    		mFilledBackground.setAlpha(191);
    		
    		float x = 0.5f - mPopUpWindowBitmap.getWidth()/2/mCanvasWidth;
    		float y = 0.5f - mPopUpWindowBitmap.getHeight()/2/mCanvasHeight;
    		

    		mSprites.add(new Sprite(mPopUpWindowBitmap, x, y));    
    		
    	
    		float x2 = x + 0.02f;
    		float y2 = y + 0.045f;
    		mStrings.add(new ImprovedString(mGameView, ""+mCategory[mWeapon.getCathegory()], 30, Color.rgb(128, 128, 128), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));
    		
    		
    		
    		// The title is centred at the popup's horizontal middle: its left edge plus half its
    		// width in canvas fractions.
    		x2 = x + mPopUpWindowBitmap.getWidth()/2f/mCanvasWidth;
    		y2 = y + 0.045f;		
    		mStrings.add(new ImprovedString(mGameView, "Not Enough Coins!", 40, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), x2, y2));
    		
    		
    		x2 = x + 0.18f ;
    		// The two text lines sit 0.075 and then 0.0315 below the title. The second line starts
    		// 0.01 further right.
    		y2 += 0.075f ;
    		mStrings.add(new ImprovedString(mGameView, "Buy coins to kill zombies",28, Color.rgb(192, 192, 192), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));
    		x2 = x + 0.19f;
    		y2 += 0.0315f;
    		mStrings.add(new ImprovedString(mGameView, "quicker and remove ads...",28, Color.rgb(192, 192, 192), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));
    		
    	
    		// Buttons are centred the same way: popup middle minus half the button width.
    		// Vertically, this one sits 2.4 button heights above the popup bottom and the later
    		// button 1.2 above. With a popup height of 0.5 and a button height of 0.1 they land at
    		// y+0.26 and y+0.38, so the store button is on top.
    		x2 = mPopUpWindowBitmap.getWidth()/mCanvasWidth/2f + x - mBuyStarsButtonBitmap.getWidth()/mCanvasWidth/2f;
    		y2 = y + mPopUpWindowBitmap.getHeight()/mCanvasHeight - mBuyStarsButtonBitmap.getHeight()/mCanvasHeight*2.4f;
    		Button mBuyStarsButton =  new ButtonBitmap(mGameView, new Sprite(mBuyStarsButtonBitmap,x2 ,  y2),
    				mBuyStarsButtonBitmap, mBuyStarsButtonPressedBitmap) {
    			@Override
    			public void onClicked() {
    				mGameView.getMain().openStore();
    			}
    		};
    		
    		mButtons.add(mBuyStarsButton);
    		
    		// Activated only when stars are below the weapon cost. Otherwise setActive is not
    		// called and the button keeps its initial state.
    		if (mGameView.getStars() < mWeapon.getCost())
    			mBuyStarsButton.setActive(true);
    		
    		
    		x2 = mPopUpWindowBitmap.getWidth()/mCanvasWidth/2f + x - mBuyWeaponButtonBitmap.getWidth()/mCanvasWidth/2f;
    		y2 = y + mPopUpWindowBitmap.getHeight()/mCanvasHeight - mBuyWeaponButtonBitmap.getHeight()/mCanvasHeight*1.2f;
    		Button mBuyWeaponButton =  new ButtonBitmap(mGameView, new Sprite(mBuyWeaponButtonBitmap, x2  , y2),
    				mBuyWeaponButtonBitmap, mBuyWeaponButtonPressedBitmap) {
    			@Override
    			public void onClicked() {
    				// The later button leaves the pop-up through the menu's goBack.
    				mGameView.getMenu().goBack();
    			}
    		};
    		
    		mButtons.add(mBuyWeaponButton);

    		mBuyWeaponButton.setActive(true);
    	}
        //Popup window in case the selected item is locked
    	public void initializeLocked(){
    		// Locked variant: same geometry as the not-enough-coins layout, but the store button
    		// is activated unconditionally.
    		Bitmap mPopUpWindowBitmap = mResourceManager.getBitmap(R.drawable.popup3);
    		
    		Bitmap mInfinityIconBitmap = mResourceManager.getBitmap(R.drawable.infinite_icon_small);
    		
    	
    		
    		Bitmap mBuyWeaponButtonBitmap = mResourceManager.getBitmap(R.drawable.button_later);
    		Bitmap mBuyWeaponButtonPressedBitmap = mResourceManager.getBitmap(R.drawable.button_later_pressed);
    			
    		Bitmap mBuyStarsButtonBitmap = mResourceManager.getBitmap(R.drawable.button_getsomenow);
    		Bitmap mBuyStarsButtonPressedBitmap = mResourceManager.getBitmap(R.drawable.button_getsomenow_pressed);
    		
    		float mCanvasWidth = mGameView.getCanvasWidth();
    		float mCanvasHeight = mGameView.getCanvasHeight();	
    		String[] mCategory = new String[] {"", "", "", ""};
    		
    		mFilledBackground = new ImprovedRectangle(0,0,1,1, Color.BLACK);
    		mFilledBackground.setAlpha(191);
    		
    		float x = 0.5f - mPopUpWindowBitmap.getWidth()/2/mCanvasWidth;
    		float y = 0.5f - mPopUpWindowBitmap.getHeight()/2/mCanvasHeight;
    		

    		mSprites.add(new Sprite(mPopUpWindowBitmap, x, y));    
    		
    	
    		float x2 = x + 0.02f;
    		float y2 = y + 0.045f;
    		mStrings.add(new ImprovedString(mGameView, ""+mCategory[mWeapon.getCathegory()], 30, Color.rgb(128, 128, 128), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));
    		
    		
    		
    		x2 = x + mPopUpWindowBitmap.getWidth()/2f/mCanvasWidth;
    		y2 = y + 0.045f;		
    		mStrings.add(new ImprovedString(mGameView, "Item Locked", 40, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), x2, y2));
    		
    		
    		x2 = x + 0.18f ;
    		y2 += 0.075f ;
    		mStrings.add(new ImprovedString(mGameView, "Buy stars to unlock required",28, Color.rgb(192, 192, 192), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));
    		x2 = x + 0.19f;
    		y2 += 0.0315f;
    		mStrings.add(new ImprovedString(mGameView, "items and remove ads..",28, Color.rgb(192, 192, 192), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));
    		
    	
    		x2 = mPopUpWindowBitmap.getWidth()/mCanvasWidth/2f + x - mBuyStarsButtonBitmap.getWidth()/mCanvasWidth/2f;
    		y2 = y + mPopUpWindowBitmap.getHeight()/mCanvasHeight - mBuyStarsButtonBitmap.getHeight()/mCanvasHeight*2.4f;
    		Button mBuyStarsButton =  new ButtonBitmap(mGameView, new Sprite(mBuyStarsButtonBitmap,x2 ,  y2),
    				mBuyStarsButtonBitmap, mBuyStarsButtonPressedBitmap) {
    			@Override
    			public void onClicked() {
    				mGameView.getMain().openStore();
    			}
    		};
    		
    		mButtons.add(mBuyStarsButton);
    		
    		mBuyStarsButton.setActive(true);
    		
    		
    		x2 = mPopUpWindowBitmap.getWidth()/mCanvasWidth/2f + x - mBuyWeaponButtonBitmap.getWidth()/mCanvasWidth/2f;
    		y2 = y + mPopUpWindowBitmap.getHeight()/mCanvasHeight - mBuyWeaponButtonBitmap.getHeight()/mCanvasHeight*1.2f;
    		Button mBuyWeaponButton =  new ButtonBitmap(mGameView, new Sprite(mBuyWeaponButtonBitmap, x2  , y2),
    				mBuyWeaponButtonBitmap, mBuyWeaponButtonPressedBitmap) {
    			@Override
    			public void onClicked() {
    				mGameView.getMenu().goBack();
    			}
    		};
    		
    		mButtons.add(mBuyWeaponButton);

    		mBuyWeaponButton.setActive(true);
    	}
        //Main popup window menu for buy a weapon
    	public void initialize() {
    		// Full purchase layout: category, name, stat bars, optional bonuses, cost with a star
    		// icon, weapon image, and buy and store buttons.
    		Bitmap mPopUpWindowBitmap = mResourceManager.getBitmap(R.drawable.popup);
    		
    		Bitmap mInfinityIconBitmap = mResourceManager.getBitmap(R.drawable.infinite_icon_small);
    		Bitmap mWeaponStatsStarBitmap = mResourceManager.getBitmap(R.drawable.red_star_small);
    		Bitmap mWeaponStatsGoldStarBitmap = mResourceManager.getBitmap(R.drawable.star_gold_small);
    		
    		Bitmap mWeaponBitmap = mResourceManager.getBitmap(mWeapon.getWeaponIconID());
    		Bitmap mBuyWeaponButtonBitmap = mResourceManager.getBitmap(R.drawable.button_buyweapon);
    		Bitmap mBuyWeaponButtonPressedBitmap = mResourceManager.getBitmap(R.drawable.button_buyweapon_pressed);
    			
    		Bitmap mBuyStarsButtonBitmap = mResourceManager.getBitmap(R.drawable.button_buystars);
    		Bitmap mBuyStarsButtonPressedBitmap = mResourceManager.getBitmap(R.drawable.button_buystars_pressed);
    		
    		float mCanvasWidth = mGameView.getCanvasWidth();
    		float mCanvasHeight = mGameView.getCanvasHeight();				
    		
    		float x, y;
    		float x2, y2;
    		// Indexed by getCathegory(), so the weapon's category must be 0 to 3.
    		String[] mCategory = new String[] {"Melee", "Secondary", "Primary", "Tool"};
    		
    		mFilledBackground = new ImprovedRectangle(0,0,1,1, Color.BLACK);
    		mFilledBackground.setAlpha(191);
    		
    		x = 0.5f - mPopUpWindowBitmap.getWidth()/2/mCanvasWidth;
    		y = 0.5f - mPopUpWindowBitmap.getHeight()/2/mCanvasHeight;
    		mSprites.add(new Sprite(mPopUpWindowBitmap, x, y));    
    		
    	
    		x2 = x + 0.02f;
    		y2 = y + 0.045f;
    		mStrings.add(new ImprovedString(mGameView, ""+mCategory[mWeapon.getCathegory()], 30, Color.rgb(128, 128, 128), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));
    		
    		
    		x2 = x + mPopUpWindowBitmap.getWidth()/2f/mCanvasWidth;
    		y2 = y + 0.045f;
    		mStrings.add(new ImprovedString(mGameView, ""+mWeapon.getName(), 40, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), x2, y2));
    		
    		// Each stat row is a label with a bar 0.025 below it. The track is half the popup
    		// width left after a 0.066 margin on each side. A popup 0.5 wide gives a = (0.5 -
    		// 0.132)/2 = 0.184.
    		x2 = x + 0.066f ;
    		y2 += 0.075f ;
    		mStrings.add(new ImprovedString(mGameView, "Damage:", 25, Color.rgb(192, 192, 192), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));
    		y2 += 0.025f;
		float a = (mPopUpWindowBitmap.getWidth()/mCanvasWidth-0.132f)/2;
		float b = 0.015f;
    		mRectangles.add(new ImprovedRectangle(x2, y2, a, b, Color.BLACK));
    		
    		// The value is clamped to the highest base damage across all weapons, then scaled
    		// against 1.1 times that maximum, so the strongest weapon fills about 91% of the
    		// track. Damage 50 against a maximum of 100 gives 0.184 * 50/110, about 0.084.
    		float maxBaseDamage = mGameView.getWeaponsHolder().getHighestBaseDamage();
    		float baseDamage = mWeapon.getBaseDamage();
    		if (maxBaseDamage < baseDamage) 
    			baseDamage = maxBaseDamage;
    		
    		a = a*(baseDamage/(maxBaseDamage*1.1f));
    		mRectangles.add(new ImprovedRectangle(x2, y2, a, b, Color.rgb(167, 129, 92)));
    		
    		y2 += 0.045f;
    		mStrings.add(new ImprovedString(mGameView, "Rate of Fire:", 25, Color.rgb(192, 192, 192), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));
    		y2 += 0.025f;
		a = (mPopUpWindowBitmap.getWidth()/mCanvasWidth-0.132f)/2;
		b = 0.015f;
    		mRectangles.add(new ImprovedRectangle(x2, y2, a, b, Color.BLACK));
    		
    		float maxFirerate = mGameView.getWeaponsHolder().getHighestFirerate();
    		float firerate = mWeapon.getFireRate();
    		if (maxFirerate < firerate) 
    			firerate = maxFirerate;    		
    		// The rate bar is inverted: a rate equal to the maximum fills 1 - 1/1.1, about 9% of
    		// the track, and a rate of 0 fills all of it.
    		a = a*(1-(firerate/(maxFirerate*1.1f)));
    		mRectangles.add(new ImprovedRectangle(x2, y2, a, b, Color.rgb(167, 129, 92)));
    		
    		y2 += 0.045f;
    		ImprovedString capacity = new ImprovedString(mGameView, "Capacity:", 25, Color.rgb(192, 192, 192), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2);
    		mStrings.add(capacity);
    		// A magazine size of -1 means no capacity bar is drawn. An infinity icon goes right
    		// after the label instead.
    		if (mWeapon.getMagazineSize() != -1) {
    			y2 += 0.025f;
			a = (mPopUpWindowBitmap.getWidth()/mCanvasWidth-0.132f)/2;
			b = 0.015f;
	    		mRectangles.add(new ImprovedRectangle(x2, y2, a, b, Color.BLACK));    		
	    		
	    		float maxCapacity = mGameView.getWeaponsHolder().getHighestCapacity();
	    		float capac = mWeapon.getMagazineSize();
	    		if (maxCapacity < capac) 
	    			capac = maxCapacity;  		
	    		a = a*(capac/(maxCapacity*1.1f));
	    		mRectangles.add(new ImprovedRectangle(x2, y2, a, b, Color.rgb(167, 129, 92)));    			
    		} else {
    			// infinite capacity: show the infinity icon next to the label
    			float x3 = capacity.getBounds().width()/mCanvasWidth + x2 + 0.0075f;
    			float y3 = y2 - 0.005f;
    			mSprites.add(new Sprite(mInfinityIconBitmap, x3, y3));    		
    		}
    	
    		// The bonuses row appears when either the pellet or the penetration value differs from
    		// -1. Its labels chain to the right by advancing x2 by each measured width.
    		if (mWeapon.getBaseBulletAmount() != -1 || mWeapon.getBulletPenetration() != -1) {
	    		y2 += 0.045f;
	    		ImprovedString bonus = new ImprovedString(mGameView, "Bonuses:", 25, Color.rgb(192, 192, 192), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2);
	    		mStrings.add(bonus);
	    		if (mWeapon.getBaseBulletAmount() != -1) {
	    			// bonus is reassigned to the Pellets label so the penetration text is placed
	    			// after it. A comma prefix is used only when both bonuses exist.
	    			x2 = x2 + bonus.getBounds().width()/mCanvasWidth;
	    			// the next label follows this one
	    			mStrings.add(bonus = new ImprovedString(mGameView, " Pellets", 25, Color.rgb(128, 128, 128), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));
	    		}
	    		if (mWeapon.getBulletPenetration() != -1) {
	    			String str = " Penetration";
	    			if (mWeapon.getBaseBulletAmount() != -1) {
	        			str = ", Penetration";
	        		}
	    			x2 = x2 + bonus.getBounds().width()/mCanvasWidth;
	    			mStrings.add(new ImprovedString(mGameView, ""+str, 25, Color.rgb(128, 128, 128), Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));
	    		}
    		}
    		
    		// Gold star and colour when the player can afford the weapon, red otherwise. The same
    		// comparison decides whether the buy button is active.
    		Bitmap mWeaponStatsIcon = null;
    		int stars_color = 0;
    		if (mGameView.getStars() >= mWeapon.getCost()) {
    			mWeaponStatsIcon = mWeaponStatsGoldStarBitmap;
    			stars_color = Color.rgb(213, 185, 71);
    		} else {
    			mWeaponStatsIcon = mWeaponStatsStarBitmap;
    			stars_color = Color.rgb(184, 33, 27);
    		}
    		
    		// The cost is right-aligned 0.02 inside the popup's right edge. The icon's left edge
    		// is shifted left by the text width plus 1.2 icon widths, and raised by 1.1
    		// half-heights to sit beside the text.
    		x2 = mPopUpWindowBitmap.getWidth()/mCanvasWidth + x - 0.02f;
    		y2 = y + 0.045f;    		
    		ImprovedString cost = new ImprovedString(mGameView, ""+mWeapon.getCost(), 40, stars_color, Paint.Align.RIGHT, mResourceManager.getFont(), x2, y2);
    		
    		mStrings.add(cost);
    		
    		x2 -= cost.getBounds().width()/mCanvasWidth + (mWeaponStatsIcon.getWidth()*1.2f)/mCanvasWidth;
    		y2 = y2 - (mWeaponStatsIcon.getHeight()/2f*1.1f)/mCanvasHeight;
    		
    		mSprites.add(new Sprite(mWeaponStatsIcon, x2, y2));
    		    		
    		// The weapon image is anchored at 75% of the popup width and 45% of its height.
    		x2 = x+(mPopUpWindowBitmap.getWidth()/mCanvasWidth*0.75f);
    		y2 = y+(mPopUpWindowBitmap.getHeight()/mCanvasHeight*0.45f);
    		mSprites.add(new Sprite(mWeaponBitmap, true, x2, y2));    
    		
    	
    	
    		x2 = mPopUpWindowBitmap.getWidth()/mCanvasWidth/2f + x - mBuyWeaponButtonBitmap.getWidth()/mCanvasWidth/2f;
    		// The buy button sits 2.1 button heights above the popup bottom and the store button
    		// 1.1, so buy is on top.
    		y2 = y + mPopUpWindowBitmap.getHeight()/mCanvasHeight - mBuyWeaponButtonBitmap.getHeight()/mCanvasHeight*2.1f;
    		Button mBuyWeaponButton =  new ButtonBitmap(mGameView, new Sprite(mBuyWeaponButtonBitmap, x2  , y2),
    				mBuyWeaponButtonBitmap, mBuyWeaponButtonPressedBitmap) {
    			@Override
    			public void onClicked() {
    				// The stars are checked again at click time, because the star count can change
    				// while the pop-up is open. An inactive state set at build time is not the
    				// only guard.
    				if (mGameView.getStars() >= mWeapon.getCost()) {
    					mWeapon.setPurchased(true, mGameView.getMain());
    				
    					List<Achievement> aList = mGameView.getAchievements().getAchievements();
    					
		  		         // Exact class equality is used, so only these two achievement classes are
		  		         // notified, not subclasses of them.
		  		         for(Achievement a: aList){
		  		        	 if(a.getClass().equals(Buy_A_Weapon.class))
		  		        		((Buy_A_Weapon)a).earnAchievement();
		  		        	 if(a.getClass().equals(Buy_X_Weapons_Cathegory.class))
		  		        		((Buy_X_Weapons_Cathegory)a).track();
		  		         }
    					
						// The cost is recorded through setUsedStars only after the weapon is
						// marked purchased and the achievements are updated.
						mGameView.setUsedStars(mWeapon.getCost());
	    				// The upgrade menu is rebuilt first and the new weapon is selected in it.
	    				// Then this window is closed and the main menu is reinitialized, so the
	    				// purchase shows without reopening.
	    				mUpgradeMenu.initialize();
	    				mUpgradeMenu.setSelectedWeapon(mWeapon.getWeaponID(), true);
	    				mUpgradeMenu.closeBuyWeaponWindow();
	    				mGameView.getMenu().initialize();
    				}
    			}
    		};	
    		
    		mButtons.add(mBuyWeaponButton);
    		
    		// Greys out the buy button when the player cannot afford it. The click handler still
    		// performs its own check.
    		if (mGameView.getStars() < mWeapon.getCost())
    			mBuyWeaponButton.setActive(false);
    		
    	
    		x2 = mPopUpWindowBitmap.getWidth()/mCanvasWidth/2f + x - mBuyStarsButtonBitmap.getWidth()/mCanvasWidth/2f;
    		y2 = y + mPopUpWindowBitmap.getHeight()/mCanvasHeight - mBuyStarsButtonBitmap.getHeight()/mCanvasHeight*1.1f;
    		Button mBuyStarsButton =  new ButtonBitmap(mGameView, new Sprite(mBuyStarsButtonBitmap,x2 ,  y2),
    				mBuyStarsButtonBitmap, mBuyStarsButtonPressedBitmap) {
    			@Override
    			public void onClicked() {
    				mGameView.getMain().openStore();
    			}
    		};
    		
    		mButtons.add(mBuyStarsButton);
    		
    		mBuyStarsButton.setActive(true);
    		
    	}
    	
    	/**
    	 * Only buttons are updated, because sprites, strings and bars never change after
    	 * initialization.
    	 */
    	public void update() {
    		for (int i=0; i<mButtons.size(); i++) {
            	mButtons.get(i).update();
            }
    	}
    	
    	/**
    	 * Layering runs backdrop, sprites, bars, buttons, then strings, so text is painted over
    	 * everything else.
    	 */
    	public void draw(Canvas canvas, int canvasWidth, int canvasHeight) {
    		
    		mFilledBackground.draw(canvas, canvasWidth, canvasHeight);
    		
    		for (int i=0; i<mSprites.size(); i++) {
    			mSprites.get(i).draw(canvas, canvasWidth, canvasHeight);
    		}
    		
    		for (int i=0; i<mRectangles.size(); i++) {
    			mRectangles.get(i).draw(canvas, canvasWidth, canvasHeight);
            }
    		
    		for (int i=0; i<mButtons.size(); i++) {
    			mButtons.get(i).draw(canvas, canvasWidth, canvasHeight);
            }
    		
    		for (int i=0; i<mStrings.size(); i++) {
            	mStrings.get(i).draw(canvas, canvasWidth, canvasHeight);
            }  		
    	}


	
}
