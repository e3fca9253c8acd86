/*
 * Shows one tile in the upgrade menu, either a weapon offered for stars (type 0) or one of four
 * stat upgrades for that weapon paid with currency (types 1 to 4). The constructor copies the
 * weapon's current stats into mValues, prices the tile with getCost, and builds lists of sprites
 * and texts that draw paints, sprites first and then texts. A click runs formenubuyweapon; for an
 * upgrade tile it raises the stat, charges currency, stores the new value and asks the owning
 * MenuUpgrade to refresh its buttons. Positions are fractions of the canvas size and become pixels
 * only in getBounds.
 */
package menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.beldazo.hankzombiehunter.R;
import com.rentalia.zombiedefender.Button;
import com.rentalia.zombiedefender.GameView;
import com.rentalia.zombiedefender.ImprovedString;
import com.rentalia.zombiedefender.ResourceManager;
import com.rentalia.zombiedefender.Sprite;
import com.rentalia.zombiedefender.Weapon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuUpgradeButton extends Button
{
	private Sprite mBackground;
	private Bitmap mDefaultBackground;
	private Bitmap mStarBitmap;
	private float mPosX;
	private float mPosY;
	private float mOffsetY;
	private int mType;
	private int mCost;
	private int mCostColor;
	/**
	 * Current stat per upgrade type, indexed by mType-1: damage multiplier, magazine amount, total
	 * bullets, penetration.
	 */
	private int[] mValues;
	private Weapon mWeapon;
	private List<Sprite> mSprites = new ArrayList<Sprite>();
	private List<ImprovedString> mStrings = new ArrayList<ImprovedString>();
	private ImprovedString mCurrentlyString;
	private ImprovedString mCostString;
	private ResourceManager mResourceManager;
	private MenuUpgrade mUpgradeMenu;
	

	public MenuUpgradeButton(GameView gameView,MenuUpgrade upgradeMenu, ResourceManager resourceManager, int type, Weapon weapon, float posX, float posY) 
	{
		super(gameView);
		mResourceManager = resourceManager;
		mUpgradeMenu = upgradeMenu;
		mPosX = posX;
		mPosY = posY;
		mWeapon = weapon;
		mType = type;
		
		mValues = new int[4];
		// Must be set before initialize runs, since initialize reads this flag to decide whether
		// to add the tutorial hint.
		mUnloackWeapons = mGameView.getunloackweapone();
		initialize();
	}
	
	private boolean mUnloackWeapons;
	MenuDefenseUpgrade clickupgrade;
	/**
	 * Builds every sprite and text once. getCost is called first because it also sets mCostColor
	 * and, for type 0, mStarBitmap, which later steps use.
	 */
	private void initialize()
	{
		mCost = getCost();
		// Only the first tile built while the game view's flag is set gets the hint sprite,
		// because the flag is cleared on the game view right away.
		if(mUnloackWeapons){
			
			Bitmap increaseweapondamage = mResourceManager.getBitmap(R.drawable.tutorial_tab_to_increase_weapon_damage);
			Bitmap increaseweapondamageResize = Bitmap.createScaledBitmap(increaseweapondamage, mGameView.getWidth()/4, mGameView.getHeight()/5, true);
			mSprites.add(new Sprite(increaseweapondamageResize, 0.05f, 0.30f, 0.38f, Sprite.SCALED));
			mUnloackWeapons = false;
			mGameView.setunloackweapone(false);
		}
		// 10 pixels expressed as a fraction of canvas width and height, used as a small margin.
		float w = 10/(float)mGameView.getCanvasWidth();
		float h = 10/(float)mGameView.getCanvasHeight();
		
		String[] upgradesTitle = {"Damage", "Magazines", "Pellets", "Penetration"};
		// Each array element also stores its stat in mValues, so the values used by reinitialize
		// and formenubuyweapon come from this line.
		String[] upgradesDescription = {"x" + (mValues[0] = mWeapon.getDamageMultiplier()), 
										"x" + (mValues[1] = mWeapon.getMagazineAmount()),
										"x" + (mValues[2] = mWeapon.getTotalBulletAmount()),
										"x" + (mValues[3] = mWeapon.getBulletPenetration())};
		
		String[] descriptionTitle = {"Damage", "Magazine", "Amount of", "penetration"};
		String[] descriptionInfo = {"Multiplier by 1", "Amount by 1", "Bullets shot by 1", "amount by 1"};
		
		mDefaultBackground = mResourceManager.getBitmap(R.drawable.menu_upgrade_weapon_bg_gray);
		mSprites.add(mBackground = new Sprite
		(
			mDefaultBackground,
			mPosX,
			mPosY
		));
		
		// Background size as canvas fractions, so text can be aligned to the tile's right and
		// bottom edges.
		float width = mBackground.getWidth()/(float)mGameView.getCanvasWidth();
		float height = mBackground.getHeight()/(float)mGameView.getCanvasHeight();
		
		if(mType == 0)
		{
			// Weapon icon centred on the background: position plus half the background size in
			// canvas fractions.
			mSprites.add(new Sprite(mResourceManager.getBitmap(mWeapon.getWeaponIconID()), true, mPosX+mBackground.getWidth()/(float)mGameView.getCanvasWidth()/2, mPosY+mBackground.getHeight()/(float)mGameView.getCanvasHeight()/2));
			
					
			
			if(!mWeapon.getPurchased()) // does not have weapon
			{
				// Purchasable: the prerequisite is owned and any required achievement is done. The
				// lock is yellow when stars cover the cost, red otherwise.
				if(hasPrevWeap(mWeapon)&&hasReqAch(mWeapon)) // can have weapon 
				{
					float a = mPosX + w;
					float b = mPosY + h;
					mSprites.add(new Sprite(mResourceManager.getBitmap(mCost<=mGameView.getStars()?R.drawable.yellow_lock:R.drawable.red_lock), a, b));
					
					a = mPosX + width - 0.5f*w;
					b = mPosY + height - 1.5f*h;
					// Right-aligned price near the bottom-right corner. It is the first string in
					// this branch, which the next step relies on.
					mStrings.add(new ImprovedString(mGameView, ""+mCost, 40, mCostColor, Paint.Align.RIGHT, mResourceManager.getFont(), a, b));
					
					// Moves left past the price text width, the star width and half a margin, so
					// the star sits just left of the price.
					a -= mStrings.get(0).getBounds().width()/(float)mGameView.getCanvasWidth() + mStarBitmap.getWidth()/(float)mGameView.getCanvasWidth() + w/2;
					b -= 1.1f*mStarBitmap.getHeight()/2/(float)mGameView.getCanvasHeight();
					
					mSprites.add(new Sprite(mStarBitmap, a, b));
				}
				else
				{
					float a = mPosX + w;
					float b = mPosY + h;
					mSprites.add(new Sprite(mResourceManager.getBitmap(R.drawable.red_lock), a, b));
					mDefaultBackground = mResourceManager.getBitmap(R.drawable.weapon_red);
					mBackground.setImage(mDefaultBackground);
					
					// Weapons 11 and 13 are the ones with an achievement check in hasReqAch, so
					// they get three lines, each green or red by whether that requirement is met.
					if(mWeapon.getWeaponID() == 11 || mWeapon.getWeaponID() == 13){
						a = mPosX + width/2;
						b = mPosY + height - h - 0.066f;
						ImprovedString temp = new ImprovedString(mGameView, "Requirements:", 25, Color.RED, Paint.Align.CENTER, mResourceManager.getFont(), a, b);
						mStrings.add(temp);
						temp.setShadowLayer();
						a = mPosX + width/2;
						b = mPosY + height - h - 0.033f;
						mStrings.add(new ImprovedString(mGameView, ""+mGameView.getWeaponsHolder().getWeaponByID(mWeapon.getPreviousWeaponID()).getName(), 25, hasPrevWeap(mWeapon)?Color.GREEN:Color.RED, Paint.Align.CENTER, mResourceManager.getFont(), a, b));
						
						a = mPosX + width/2;
						b = mPosY + height - h;
						mStrings.add(new ImprovedString(mGameView, "See achievements", 25, hasReqAch(mWeapon)?Color.GREEN:Color.RED, Paint.Align.CENTER, mResourceManager.getFont(), a, b));
					}else{
					
					a = mPosX + width/2;
					b = mPosY + height - h -0.033f;
					mStrings.add(new ImprovedString(mGameView, "Requirements:", 25, Color.RED, Paint.Align.CENTER, mResourceManager.getFont(), a, b));
					
					a = mPosX + width/2;
					b = mPosY + height - h;
					mStrings.add(new ImprovedString(mGameView, ""+mGameView.getWeaponsHolder().getWeaponByID(mWeapon.getPreviousWeaponID()).getName(), 25, Color.RED, Paint.Align.CENTER, mResourceManager.getFont(), a, b));
					}
				}
			}
		}
		else
		{
			// Upgrade tile text: four left-aligned lines stepping down, then the price
			// right-aligned against the background's right edge.
			float a = mPosX + 15/(float)mGameView.getCanvasWidth()/2;
			float b = mPosY + 30/(float)mGameView.getCanvasHeight()/2;
			
			mStrings.add(new ImprovedString(mGameView, "+ " + upgradesTitle[mType-1], 30, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), a, b));
			b += 45/(float)mGameView.getCanvasHeight()/2;
			mStrings.add(mCurrentlyString = new ImprovedString(mGameView, "Currently: " + upgradesDescription[mType-1], 20, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), a, b));
			b+= 35/(float)mGameView.getCanvasHeight()/2;
			mStrings.add(new ImprovedString(mGameView, "Increase " + descriptionTitle[mType-1], 20, Color.rgb(192, 192, 192), Paint.Align.LEFT, mResourceManager.getFont(), a, b));
			b+= 30/(float)mGameView.getCanvasHeight()/2;
			mStrings.add(new ImprovedString(mGameView, descriptionInfo[mType-1], 20, Color.rgb(192, 192, 192), Paint.Align.LEFT, mResourceManager.getFont(), a, b));
			b+= 40/(float)mGameView.getCanvasHeight()/2;
			
			a = mPosX + mBackground.getWidth()/(float)mGameView.getCanvasWidth() - 15/(float)mGameView.getCanvasWidth()/2;
			mStrings.add(mCostString = new ImprovedString(mGameView, "$" + mCost, 30, mCostColor, Paint.Align.RIGHT, mResourceManager.getFont(), a, b));
		}
	}
	
	/**
	 * Only usable on types 1 to 4, because only that branch of initialize creates mCurrentlyString
	 * and mCostString. It rereads the price, which also refreshes mCostColor.
	 */
	public void reinitialize()
	{
		mCurrentlyString.setText("Currently: x" + mValues[mType-1]);
		mCost = getCost();
		mCostString.setText("$" + mCost);
		mCostString.setColor(mCostColor);
	}
	
	@Override
	public void draw(Canvas canvas, int relativeX, int relativeY)
	{
		for(int i = 0; i < mSprites.size(); i++)
			mSprites.get(i).draw(canvas, relativeX, relativeY);
		
		for(int i = 0; i < mStrings.size(); i++)
			mStrings.get(i).draw(canvas, relativeX, relativeY);
	}
	
	@Override
	public void onClicked() 
	{
		formenubuyweapon();
    	// After a click, only the background sprite stays, so the icon, locks, star and hint
    	// disappear.
    	mSprites.retainAll(Collections.singletonList(mBackground));
    	
	}
	public void formenubuyweapon(){
		if(mGameView.getCurrency() >= mCost)
		{
			
			// Type 3 stores the total bullet count, not the additional amount that was raised, so
			// the "Currently" text shows the total.
			int newValue = mValues[mType-1];
			if(mType == 1)
			{
				newValue = (mWeapon.getDamageMultiplier() + 1);
				mWeapon.setDamageMultiplier(newValue, mGameView.getMain());
			}
			else if(mType == 2)
			{
				newValue = (mWeapon.getMagazineAmount() + 1);
				mWeapon.setMagazineAmount(newValue, mGameView.getMain());
			}
			else if(mType == 3)
			{
				newValue = mWeapon.getAdditionalBulletAmount() + 1;
				mWeapon.setAdditionalBulletAmount(newValue, mGameView.getMain());
				newValue = mWeapon.getTotalBulletAmount();
			}
			else if(mType == 4)
			{
				newValue = mWeapon.getBulletPenetration() + 1;
				mWeapon.setBulletPenetration(newValue, mGameView.getMain());
			}
							
			// Charged only after the stat is changed. mValues is updated before the menu refreshes
			// so that the new value is what gets shown.
			mGameView.addCurrency(-mCost, true);
			mValues[mType-1] = newValue;
			mUpgradeMenu.reinitializeAllButtons();
      }
      else
      {
      	mUpgradeMenu.openNotEnoughCoinsWindow(mWeapon);
      }
		
	}
	/**
	 * Type 0 is the weapon's flat price in stars. Types 1 to 4 multiply that stat's base cost from
	 * getUpgradeCost by upgradeFormula. For example, a magazine amount of 12 with base 5 gives 5 *
	 * upgradeFormula(3) * 10 = 5 * 3 * 10 = 150.
	 */
	public int getCost()
	{
		int cost = 0;
		if(mType == 0)
		{
			cost = mWeapon.getCost();
		}
		else if(mType == 1)
		{
			cost = mWeapon.getUpgradeCost()[0]*upgradeFormula(mWeapon.getDamageMultiplier());
		}
		else if(mType == 2)
		{
			cost = mWeapon.getUpgradeCost()[1]*upgradeFormula(mWeapon.getMagazineAmount() - 9)*10;
		}
		else if(mType == 3)
		{
			cost = mWeapon.getUpgradeCost()[2]*upgradeFormula(mWeapon.getAdditionalBulletAmount() + 1);
		}
		else if(mType == 4)
		{
			cost = mWeapon.getUpgradeCost()[3]*upgradeFormula(mWeapon.getBulletPenetration());
		}
		
		if(mType == 0)
		{
			// Gold text and star when the player's stars cover the price, red otherwise; upgrades
			// compare against currency the same way.
			if(mGameView.getStars() >= cost)
			{
				mCostColor = Color.rgb(213, 185, 71);
				mStarBitmap = mResourceManager.getBitmap(R.drawable.star_gold_small);
			}
			else
			{
				mCostColor = Color.rgb(184, 33, 27);
				mStarBitmap = mResourceManager.getBitmap(R.drawable.red_star_small);
			}
		}
		else
		{
			mCostColor = mGameView.getCurrency() >= cost ? Color.rgb(213, 185, 71) : Color.rgb(184, 33, 27);
		}
		
		return cost;
	}
	
	/**
	 * Integer division makes the multiplier step up every 5 levels: x=3 gives 1*3=3, x=7 gives
	 * 2*7=14, x=10 gives 3*10=30.
	 */
	private int upgradeFormula(int x)
	{
		return (x/5 + 1)*x;
	}
	
	@Override
	public Rect getBounds() 
	{
		// Converts the fractional position plus the current vertical offset to pixels and uses the
		// background bitmap's pixel size for the width and height.
		int l = (int)(mPosX*mGameView.getCanvasWidth());
		int t = (int)((mPosY+ mOffsetY)*mGameView.getCanvasHeight());
		int r = l + mBackground.getWidth();
		int b = t + mBackground.getHeight();
		return new Rect(l, t, r, b);
	}
	
	/**
	 * Stores y as the current offset for getBounds and passes the same value to every sprite and
	 * text.
	 */
	public void offsetY(float y)
	{
		mOffsetY = y;
		for(int i = 0; i < mSprites.size(); i++)
			mSprites.get(i).offSet(0f, mOffsetY);
		
		for(int i = 0; i < mStrings.size(); i++)
			mStrings.get(i).offSet(0f, mOffsetY);
	}
	
	public Weapon getWeapon()
	{
		return mWeapon;
	}
	
	public void setBackground(Bitmap bg)
	{
		mBackground.setImage(bg);
	}
	
	public float getPosY()
	{
		return mPosY;
	}
	
	public void resetBackground()
	{
		setBackground(mDefaultBackground);
	}
	
	public boolean hasPrevWeap(Weapon weap)
	{
		// A previous ID of -1 means there is no prerequisite weapon.
		return weap.getPreviousWeaponID() == -1 || mGameView.getWeaponsHolder().getWeaponByID(weap.getPreviousWeaponID()).getPurchased();
	}
	
	public boolean hasReqAch(Weapon weap)
	{
		// Defaults to true, so every weapon except 11 and 13 needs no achievement.
		boolean b = true;
		
		if(weap.getWeaponID() == 11 && !mGameView.getAchievements().getFlameThrowerAchievement().isComplete())
		{
			b = false;
		}
		if(weap.getWeaponID() == 13 && !mGameView.getAchievements().getDeathRayAchievement().isComplete()){
			b = false;
		}
		
		return b;
	}
}
