/*
 * Builds and draws a popup where the player spends currency to raise the barricade's health or
 * damage upgrade level. initialize() empties the sprite, string, rectangle and button lists, then
 * refills them with a layout centred on a popup bitmap, taking each price from upgradeFormula.
 * update() and draw() only walk those lists, so whatever was last built is what the player sees
 * and touches. A successful purchase rebuilds this popup and the owning menu. Pressing an
 * unaffordable button swaps the whole content for the "Not Enough Coins" popup built by
 * clickupgrade(). itemlocked() adds an "Item Locked" popup to the current lists.
 */
package menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.beldazo.hankzombiehunter.R;
import com.rentalia.zombiedefender.Button;
import com.rentalia.zombiedefender.ButtonBitmap;
import com.rentalia.zombiedefender.GameView;
import com.rentalia.zombiedefender.ImprovedRectangle;
import com.rentalia.zombiedefender.ImprovedString;
import com.rentalia.zombiedefender.Menu;
import com.rentalia.zombiedefender.ResourceManager;
import com.rentalia.zombiedefender.Sprite;

import java.util.ArrayList;
import java.util.List;

public class MenuDefenseUpgrade
{
	/**
	 * Full-screen black rectangle with alpha 191 of 255 (about 75% opaque) that dims what lies
	 * behind the popup; it is drawn before every list.
	 */
	private ImprovedRectangle mBackground;
	GameView mGameView;
	
	/**
	 * These lists hold everything that is drawn or updated; initialize() and clickupgrade() empty
	 * and refill them.
	 */
	private List<Button> mButtons = new ArrayList<Button>();
	private List<Sprite> mSprites = new ArrayList<Sprite>();
	private List<Sprite> mStars = new ArrayList<Sprite>();
	private List<ImprovedString> mStrings = new ArrayList<ImprovedString>();
	private List<ImprovedRectangle> mRectangles = new ArrayList<ImprovedRectangle>();
	Menu mMenu;
	ResourceManager mResourceManager;
	
	public MenuDefenseUpgrade(GameView pGameView, Menu pMenu, ResourceManager pResourceManager)
	{
		mGameView = pGameView;
		mMenu = pMenu;
		mResourceManager = pResourceManager;
		
		initialize();
	}
	
	public void initialize()
	{
		mButtons.clear();
		mRectangles.clear();
		mSprites.clear();
		mStrings.clear();
		
		// Prices are fixed when the layout is built and captured as finals by the click handlers.
		// For example, health level 3 gives (3/5+1)*3 = 3, so 1500; damage level 7 gives (7/5+1)*7
		// = 14, so 3500; level 0 gives 0 for both.
		final int nextHPCost = upgradeFormula(mGameView.getBarricadeHealthUpgrade()) * 500;
		final int nextDMGCost = upgradeFormula(mGameView.getBarricadeDamageUpgrade()) * 250;
		
		Bitmap popup = mResourceManager.getBitmap(R.drawable.popup);
		// Bitmap sizes are converted by mMenu so they can be combined with the 0..1 screen
		// positions used below.
		float popupW = mMenu.getFloatWidth(popup.getWidth());
		float popupH = mMenu.getFloatHeight(popup.getHeight());
		
		Bitmap buttonActive = mResourceManager.getBitmap(R.drawable.button_upgrade);
		Bitmap buttonPressed = mResourceManager.getBitmap(R.drawable.button_upgrade_pressed);
		float buttonW = mMenu.getFloatWidth(buttonActive.getWidth());
		
		Bitmap iconOffensive = mResourceManager.getBitmap(R.drawable.icon_offense);
		float iconOffensiveW = mMenu.getFloatWidth(iconOffensive.getWidth());
		float iconOffensiveH = mMenu.getFloatHeight(iconOffensive.getHeight());
		
		Bitmap iconDefensive = mResourceManager.getBitmap(R.drawable.icon_defense);
		float iconDefensiveW = mMenu.getFloatWidth(iconDefensive.getWidth());
		float iconDefensiveH = mMenu.getFloatHeight(iconDefensive.getHeight());
		
		mBackground = new ImprovedRectangle(0.0f, 0.0f, 1.0f, 1.0f, Color.BLACK);
		mBackground.setAlpha(191);
		
		// Centres the popup: its left edge sits half its width left of the screen middle.
		float x = 0.5f - popupW / 2.0f;
		float y = 0.5f - popupH / 2.0f;
		mSprites.add(new Sprite(popup, x, y));
		
		// Vertical positions below are relative to the popup's top edge
		final float top = y;
		
		float space = popupH * 0.10f;
		x = 0.5f;
		// The inner rectangle starts one margin (10% of popup height) plus 0.09 below the popup
		// top. Its height subtracts both margins and the 0.09, so it ends one margin above the
		// popup's bottom.
		y = top + space + 0.09f;
		final float width = mMenu.getFloatWidth(0);
		float height = popupH - space * 2.0f - 0.09f;
		mRectangles.add(new ImprovedRectangle(x, y, width, height, 0, 0, Color.BLACK, 0, Color.rgb(93, 93, 93)));
		// The title uses 0.09 of the popup height, unlike the fixed 0.09 offset used for the
		// rectangle.
		y = top + 0.09f * popupH;
		mStrings.add(new ImprovedString(mGameView, "Barricade Upgrade", 35, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		
		// The Health column is centred a quarter popup width left of the middle and Damage a
		// quarter right; every element below reuses these two centres.
		x = 0.5f - 0.25f * popupW;
		y = top + 0.275f * popupH;
		mStrings.add(new ImprovedString(mGameView, "Health", 40, Color.rgb(167, 129, 92), Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		x = 0.5f + 0.25f * popupW;
		mStrings.add(new ImprovedString(mGameView, "Damage", 40, Color.rgb(167, 129, 92), Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		
		// Subtracting half the icon size centres each icon on the 45%-height line of its column.
		x = 0.5f - 0.25f * popupW - iconDefensiveW / 2.0f;
		y = 0.45f * popupH + top - iconDefensiveH / 2.0f;
		mSprites.add(new Sprite(iconDefensive, x, y));
		x = 0.5f + 0.25f * popupW - iconOffensiveW / 2.0f;
		y = 0.45f * popupH + top - iconOffensiveH / 2.0f;
		mSprites.add(new Sprite(iconOffensive, x, y));
		
		x = 0.5f - 0.25f * popupW;
		y = top + 0.6f * popupH;
		// Shows the level the purchase would reach, the current level plus one.
		mStrings.add(new ImprovedString(mGameView, "Next (x" + (mGameView.getBarricadeHealthUpgrade() + 1) + "):", 30, Color.rgb(192, 192, 192), Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		x = 0.5f + 0.25f * popupW;
		mStrings.add(new ImprovedString(mGameView, "Next (x" + (mGameView.getBarricadeDamageUpgrade() + 1) + "):", 30, Color.rgb(192, 192, 192), Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		
		x = 0.5f - 0.25f * popupW;
		y = top + 0.675f * popupH;
		// The price is gold when affordable and red otherwise. The colour is chosen once here and
		// changes only when initialize() runs again.
		mStrings.add(new ImprovedString(mGameView, "$" + nextHPCost, 30, mGameView.getCurrency() >= nextHPCost ? Color.rgb(213, 185, 71) : Color.rgb(184, 33, 27), Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		x = 0.5f + 0.25f * popupW;
		mStrings.add(new ImprovedString(mGameView, "$" + nextDMGCost, 30, mGameView.getCurrency() >= nextDMGCost ? Color.rgb(213, 185, 71) : Color.rgb(184, 33, 27), Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		
		x = 0.5f - 0.25f * popupW - buttonW / 2.0f;
		y = top + 0.75f * popupH;
		// Checks currency again at click time, deducts the price and raises the level before
		// rebuilding. The rebuild must come after the increment so the next price comes from the
		// new level; mMenu is also rebuilt so its displays match.
		Button button = new ButtonBitmap(mGameView, new Sprite(buttonActive, x, y), buttonActive, buttonPressed)
		{
			@Override
			public void onClicked()
			{
				if (mGameView.getCurrency() >= nextHPCost)
				{
					mGameView.addCurrency(-nextHPCost, true);
					mGameView.setBarricadeHealthUpgrade(mGameView.getBarricadeHealthUpgrade() + 1);
					MenuDefenseUpgrade.this.initialize();
					mMenu.initialize();
				}
			}
		};
		// Shows only the pressed bitmap. A click replaces the popup with the not-enough-coins
		// content.
		Button inactiveButtonHP = new ButtonBitmap(mGameView, new Sprite(buttonPressed, x, y))
		{
			@Override
			public void onClicked(){
				clickupgrade();
			}
		};
		
		x = 0.5f + 0.25f * popupW - buttonW / 2.0f;
		Button button1 = new ButtonBitmap(mGameView, new Sprite(buttonActive, x, y), buttonActive, buttonPressed)
		{
			@Override
			public void onClicked()
			{
				if (mGameView.getCurrency() >= nextDMGCost)
				{
					mGameView.addCurrency(-nextDMGCost, true);
					mGameView.setBarricadeDamageUpgrade(mGameView.getBarricadeDamageUpgrade() + 1);
					MenuDefenseUpgrade.this.initialize();
					mMenu.initialize();
				}
			}
		};
		Button inactiveButtonDMG = new ButtonBitmap(mGameView, new Sprite(buttonPressed, x, y))
		{
			@Override
			public void onClicked(){
				clickupgrade();
			}
		};
		
		// Only one of each pair enters mButtons, chosen by currency now. An equal amount counts as
		// affordable: 1500 against a cost of 1500 gets the active button.
		mButtons.add(mGameView.getCurrency() < nextHPCost ? inactiveButtonHP : button);
		mButtons.add(mGameView.getCurrency() < nextDMGCost ? inactiveButtonDMG : button1);
	}
	
	/**
	 * Only buttons need per-frame updates; sprites, strings and rectangles are static.
	 */
	public void update()
	{
		for (int i = 0; i < mButtons.size(); i++)
		{
			mButtons.get(i).update();
		}
	}
	
	/**
	 * Paint order is background, sprites, buttons, rectangles, then strings, so text ends up on
	 * top of the popup and the buttons.
	 */
	public void draw(Canvas pCanvas, final int pCanvasWidth, final int pCanvasHeight)
	{
		mBackground.draw(pCanvas, pCanvasWidth, pCanvasHeight);
		
		for (int i = 0; i < mSprites.size(); i++)
		{
			mSprites.get(i).draw(pCanvas, pCanvasWidth, pCanvasHeight);
		}
		
		for (int i = 0; i < mButtons.size(); i++)
		{
			mButtons.get(i).draw(pCanvas, pCanvasWidth, pCanvasHeight);
		}
		
		for (int i = 0; i < mRectangles.size(); i++)
		{
			mRectangles.get(i).draw(pCanvas, pCanvasWidth, pCanvasHeight);
		}
		
		for (int i = 0; i < mStrings.size(); i++)
		{
			mStrings.get(i).draw(pCanvas, pCanvasWidth, pCanvasHeight);
		}
	}
	
	/**
	 * Integer division makes the multiplier step every 5 levels: 0–4 give x, 5–9 give 2x, 10–14
	 * give 3x. For example, 4 gives 4 and 5 gives 10.
	 */
	private int upgradeFormula(int x)
	{
		return (x / 5 + 1) * x;
	}
	
	/**
	 * Empties every list and rebuilds them with the coins popup, so later update/draw calls show
	 * only this popup over the dim background.
	 */
	public void clickupgrade(){
		mSprites.removeAll(mSprites);
		mButtons.clear();
		mRectangles.clear();
		mSprites.clear();
		mStrings.clear();
		// With both thresholds at 0, the selection at the end picks the active buttons unless
		// currency is negative.
		final int nextHPCost = 0;
		final int nextDMGCost = 0;
		
		Bitmap popup = mResourceManager.getBitmap(R.drawable.popup3);
		float popupW = mMenu.getFloatWidth(popup.getWidth());
		float popupH = mMenu.getFloatHeight(popup.getHeight());
		
		Bitmap buttonActive = mResourceManager.getBitmap(R.drawable.button_getsomenow);
		Bitmap buttonPressed = mResourceManager.getBitmap(R.drawable.button_getsomenow_pressed);
		float buttonW = mMenu.getFloatWidth(buttonActive.getWidth());
		
		Bitmap buttonActivelater = mResourceManager.getBitmap(R.drawable.button_later);
		Bitmap buttonPressedlater = mResourceManager.getBitmap(R.drawable.button_later_pressed);
		float buttonlaterW = mMenu.getFloatWidth(buttonActivelater.getWidth());
		
		float x = 0.5f - popupW / 2.0f;
		float y = 0.5f - popupH / 2.0f;
		mSprites.add(new Sprite(popup,x, y));
		
		x = 0.5f;
		// The text is stacked downward: each y adds a share of the popup height to the previous y.
		y = y + 0.10f * popupH;
		mStrings.add(new ImprovedString(mGameView, "Not Enough Coins", 40, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		x = 0.5f - 0.01f * popupW;
		y = y + 0.12f * popupH;
		mStrings.add(new ImprovedString(mGameView, "Buy Coins to kill Zombies", 27, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		x = 0.48f + 0.02f * popupW;
		y = y + 0.095f * popupH;
		mStrings.add(new ImprovedString(mGameView, "quicker and remove ads....", 27, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		x = 0.59f - 0.15f * popupW - buttonW / 2.0f; 
		y = y + 0.10f * popupH;
		// Opens the store through the GameView's main object.
		Button button = new ButtonBitmap(mGameView, new Sprite(buttonActive, x, y), buttonActive, buttonPressed)
		{
			@Override
			public void onClicked()
			
			{
				Log.w("SOOMLA TEST", "BARRICADE SOOMLA");	
				mGameView.getMain().openStore();
			}
		};
		Button inactiveButtonHP = new ButtonBitmap(mGameView, new Sprite(buttonPressed, x, y));

		// The "later" button sits 30% of the popup height below the first and returns via the
		// GameView's menu.
		x = 0.395f + 0.175f * popupW - buttonlaterW / 2.0f;
		y = y + 0.30f * popupH;
		Button button1 = new ButtonBitmap(mGameView, new Sprite(buttonActivelater, x, y), buttonActivelater, buttonPressedlater)
		{
			@Override
			public void onClicked()
			{
				mGameView.getMenu().goBack();
			}
		};
		Button inactiveButtonDMG = new ButtonBitmap(mGameView, new Sprite(buttonPressedlater, x, y));
	
		mButtons.add(mGameView.getCurrency() < nextHPCost ? inactiveButtonHP : button);
		mButtons.add(mGameView.getCurrency() < nextDMGCost ? inactiveButtonDMG : button1);
				
	}
/**
 * Uses the same layout as clickupgrade() but adds to the current lists instead of replacing them,
 * so this popup is drawn after what is already there.
 */
public void itemlocked(){
		
		Bitmap popup3 = mResourceManager.getBitmap(R.drawable.popup3);
		float popup3W = mMenu.getFloatWidth(popup3.getWidth());
		float popup3H = mMenu.getFloatHeight(popup3.getHeight());
		
		Bitmap buttonActive = mResourceManager.getBitmap(R.drawable.button_getsomenow);
		Bitmap buttonPressed = mResourceManager.getBitmap(R.drawable.button_getsomenow_pressed);
		float buttonW = mMenu.getFloatWidth(buttonActive.getWidth());
		
		Bitmap buttonActivelater = mResourceManager.getBitmap(R.drawable.button_later);
		Bitmap buttonPressedlater = mResourceManager.getBitmap(R.drawable.button_later_pressed);
		float buttonlaterW = mMenu.getFloatWidth(buttonActivelater.getWidth());
		
		float x = 0.5f - popup3W / 2.0f;
		float y = 0.5f - popup3H / 2.0f;
		mSprites.add(new Sprite(popup3,x, y));
		
		x = 0.5f;
		y = y + 0.10f * popup3H;
		mStrings.add(new ImprovedString(mGameView, "Item Locked", 40, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		x = 0.5f - 0.01f * popup3W;
		y = y + 0.12f * popup3H;
		mStrings.add(new ImprovedString(mGameView, "Buy Stars to unlock required", 27, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		x = 0.48f + 0.02f * popup3W;
		y = y + 0.095f * popup3H;
		mStrings.add(new ImprovedString(mGameView, "items and remove ads....", 27, Color.WHITE, Paint.Align.CENTER, mResourceManager.getFont(), x, y));
		x = 0.59f - 0.15f * popup3W - buttonW / 2.0f; 
		y = y + 0.10f * popup3H;
		Button button = new ButtonBitmap(mGameView, new Sprite(buttonActive, x, y), buttonActive, buttonPressed)
		{
			@Override
			public void onClicked()
			
			{
			}
		};
		Button inactiveButtonHP = new ButtonBitmap(mGameView, new Sprite(buttonPressed, x, y));
		
		x = 0.395f + 0.175f * popup3W - buttonlaterW / 2.0f;
		y = y + 0.30f * popup3H;
		Button button1 = new ButtonBitmap(mGameView, new Sprite(buttonActivelater, x, y), buttonActivelater, buttonPressedlater)
		{
			@Override
			public void onClicked()
			{
				// Returns through the menu held by this popup.
				mMenu.goBack();
			}
		};
		Button inactiveButtonDMG = new ButtonBitmap(mGameView, new Sprite(buttonPressedlater, x, y));
		final int nextHPCost = 0;
		final int nextDMGCost = 0;	
		// Same selection as clickupgrade(): with thresholds of 0, the active pair is chosen unless
		// currency is negative.
		mButtons.add(mGameView.getCurrency() < nextHPCost ? inactiveButtonHP : button);
		mButtons.add(mGameView.getCurrency() < nextDMGCost ? inactiveButtonDMG : button1);
				
	}
}
