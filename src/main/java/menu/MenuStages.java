/*
 * Builds the stage select screen and keeps it in step with the chosen survival level. It has a
 * loadout box showing up to four equipped weapon icons, a stage box with left and right arrows,
 * the stage number, five score stars and a strip of six zombie previews, plus a Start button.
 * Every visual is collected into mSprites and mStrings for drawing; each ButtonBitmap wraps the
 * sprite added just before it. The arrow buttons change the survival level, then call updateStars,
 * which refreshes the stars, the arrow states and the number, and then updatePreviews, which swaps
 * each preview image based on GameView.getZombieTypes.
 */
package menu;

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
import com.rentalia.zombiedefender.Menu;
import com.rentalia.zombiedefender.ResourceManager;
import com.rentalia.zombiedefender.Sprite;
import com.rentalia.zombiedefender.Weapon;

import java.util.ArrayList;
import java.util.List;

public class MenuStages implements Constants {
	
	/** Stage Select menu **/
	private List<Button> mButtons;
	private List<Sprite> mSprites;
	private List<Sprite> mStars;
	private List<Sprite> mPreviews;
	private List<Sprite> mPreviewsBG;
	private List<ImprovedString> mStrings;
	private List<ImprovedRectangle> mRectangles;
	
	private ImprovedString mSurvivalLevelString;
	private Sprite mLeftArrow;
	private Sprite mRightArrow;
	private Button mLeftButton;
	private Button mRightButton;
	
	private ImprovedString mRecordWaves;
	
	protected GameView mGameView;
	private Menu mMenu;
	protected ResourceManager mResourceManager;
	
	/**
	 * There is one row per preview slot. updatePreviews shows column 0 when the slot's zombie type
	 * is present and column 1 otherwise.
	 */
	Bitmap[][] mPreviewImages;
	/**
	 * Sizes are taken from column 1 and cached once, so both images of a slot are laid out with
	 * the same width and height.
	 */
	float[][] mPreviewSizes;
	
	/**
	 * This refers to the outer instance and is used inside the anonymous button classes; it is
	 * equivalent to MenuStages.this.
	 */
	private final MenuStages mThis = this;

	public MenuStages(GameView gameView, Menu menu, ResourceManager r) {
		mButtons = new ArrayList<Button>();
		mSprites = new ArrayList<Sprite>();
		mStars = new ArrayList<Sprite>();
		mPreviews = new ArrayList<Sprite>();
		mPreviewsBG = new ArrayList<Sprite>();
		mStrings = new ArrayList<ImprovedString>();
		mRectangles = new ArrayList<ImprovedRectangle>();
		mGameView = gameView;
		mMenu = menu;
		mResourceManager = r;
		
		// The preview images must be loaded before initialize runs, because initialize reads both
		// the images and their cached sizes.
		mPreviewImages = new Bitmap[][]{{mResourceManager.getBitmap(R.drawable.preview_zombie_1), mResourceManager.getBitmap(R.drawable.preview_zombie_1_black)},
				   {mResourceManager.getBitmap(R.drawable.preview_zombie_2), mResourceManager.getBitmap(R.drawable.preview_zombie_2_black)},
				   {mResourceManager.getBitmap(R.drawable.preview_zombie_4), mResourceManager.getBitmap(R.drawable.preview_zombie_4_black)},
				   {mResourceManager.getBitmap(R.drawable.preview_zombie_3), mResourceManager.getBitmap(R.drawable.preview_zombie_3_black)},
				   {mResourceManager.getBitmap(R.drawable.preview_zombie_6), mResourceManager.getBitmap(R.drawable.preview_zombie_6_black)},
				   {mResourceManager.getBitmap(R.drawable.preview_zombie_5), mResourceManager.getBitmap(R.drawable.preview_zombie_5_black)}};

		
		mPreviewSizes = new float[mPreviewImages.length][2];
		for (int i = 0; i < mPreviewImages.length; i++) {
			mPreviewSizes[i][0] = mMenu.getFloatWidth(mPreviewImages[i][1].getWidth());
			mPreviewSizes[i][1] = mMenu.getFloatHeight(mPreviewImages[i][1].getHeight());
		}
		
		initialize();
	}

	/**
	 * Only buttons are advanced. Stars, arrows and previews change only through updateStars and
	 * updatePreviews.
	 */
	public void update() {
		for (int i = 0; i < mButtons.size(); i++) {
			mButtons.get(i).update();
		}
	}

	/**
	 * Buttons have no draw pass of their own; they are seen through their sprites in mSprites.
	 * Stars and previews are drawn through mSprites in the same way.
	 */
	public void draw(Canvas canvas, int screenWidth, int screenHeight) {

		for (int i = 0; i < mRectangles.size(); i++) {
			mRectangles.get(i).draw(canvas, screenWidth, screenHeight);
		}

		for (int i = 0; i < mSprites.size(); i++) {
			mSprites.get(i).draw(canvas, screenWidth, screenHeight);
		}

		for (int i = 0; i < mStrings.size(); i++) {
			mStrings.get(i).draw(canvas, screenWidth, screenHeight);
		}
	}

	/**
	 * Rebuilds the whole screen from current GameView state. updatePreviews and updateStars run
	 * near the end, because they need the preview, star and arrow objects created here.
	 */
	public void initialize() {

		mRectangles.clear();
		mStars.clear();
		mButtons.clear();
		mSprites.clear();
		mStrings.clear();
		mPreviews.clear();
		
		Weapon[] equippedWeapons = mGameView.getEquippedWeaponObjects();

		Bitmap sg_loadoutboutton = mResourceManager.getBitmap(R.drawable.sg_loadoutbutton);
		Bitmap sg_loadoutboutton_pressed = mResourceManager.getBitmap(R.drawable.sg_loadoutbutton_pressed);
		Bitmap stagebox = mResourceManager.getBitmap(R.drawable.stagebox);
		Bitmap arrowbutton = mResourceManager.getBitmap(R.drawable.arrowbutton);
		Bitmap arrowbutton_pressed = mResourceManager.getBitmap(R.drawable.arrowbutton_pressed);
		Bitmap arrow_left_active = mResourceManager.getBitmap(R.drawable.arrow_left_active);
		mResourceManager.getBitmap(R.drawable.arrow_left_inactive);
		Bitmap arrow_right_active = mResourceManager.getBitmap(R.drawable.arrow_right_active);
		mResourceManager.getBitmap(R.drawable.arrow_right_inactive);
		Bitmap button_green_big = mResourceManager.getBitmap(R.drawable.button_green_big);
		Bitmap button_green_big_pressed = mResourceManager.getBitmap(R.drawable.button_green_big_pressed);
		Bitmap emptybox = mResourceManager.getBitmap(R.drawable.emptybox);
		Bitmap star_green = mResourceManager.getBitmap(R.drawable.star_green);
		mResourceManager.getBitmap(R.drawable.star_grey);

		float width_sg_loadoutboutton = mMenu.getFloatWidth(sg_loadoutboutton.getWidth());
		float height_sg_loadoutboutton = mMenu.getFloatHeight(sg_loadoutboutton.getHeight());
		float width_stagebox = mMenu.getFloatWidth(stagebox.getWidth());
		float height_stagebox = mMenu.getFloatHeight(stagebox.getHeight());
		float width_button_green_big = mMenu.getFloatWidth(button_green_big.getWidth());
		float height_button_green_big = mMenu.getFloatHeight(button_green_big.getHeight());
		float width_arrowbutton = mMenu.getFloatWidth(arrowbutton.getWidth());
		float height_arrowbutton = mMenu.getFloatHeight(arrowbutton.getHeight());
		float width_star_green = mMenu.getFloatWidth(star_green.getWidth());

		float spacingY = 0.05f;
		// There are three equal gaps: left of the loadout box, between the two boxes, and right of
		// the stage box. For example, widths of 0.4 and 0.45 give 0.05 each, placing the boxes at
		// 0.05 and 0.5, with the stage box ending at 0.95.
		float spacingX = (1.0f - (width_sg_loadoutboutton + width_stagebox)) / 3.0f;

		float spriteX = spacingX;
		float spriteY = 0.125f;

		float textX;
		float textY;

		mSprites.add(new Sprite(sg_loadoutboutton, spriteX, spriteY));
		
		// Each ButtonBitmap is bound to the last sprite added, so it must be created right after
		// its sprite goes into mSprites.
		mButtons.add(new ButtonBitmap(mGameView, mSprites.get(mSprites.size() - 1),  sg_loadoutboutton, sg_loadoutboutton_pressed) {
			public void onClicked() {
				mMenu.changeMenu(LOADOUT_MENU);
			}
		});
		
		textX = spriteX + 0.0166f;
		textY = spriteY + spacingY;
		// mSurvivalLevelString is assigned three times in initialize. Only the last assignment,
		// the empty centered label in the stage box, is what updateStars rewrites.
		mStrings.add(mSurvivalLevelString = new ImprovedString(mGameView, "Loadout", 35, Color.rgb(167,
				129, 92), Paint.Align.LEFT, mResourceManager
				.getFont(), textX, textY));
		
		textX = 0;
		textY = 0;
		float previewSpaceY = spacingY;
		// Weapon icons are laid out in a 2x2 grid inside the loadout box
		for (int i = 0; i < equippedWeapons.length; i++) {
			switch (i) {
			case 0: 
				textX = spriteX + 1/4f * width_sg_loadoutboutton;
				textY = spriteY + previewSpaceY + (1/4f * (height_sg_loadoutboutton - previewSpaceY));
				break;
			case 1: 
				textX = spriteX + 3/4f * width_sg_loadoutboutton;
				textY = spriteY + previewSpaceY + (1/4f * (height_sg_loadoutboutton - previewSpaceY));
				break;
			case 2: 
				textX = spriteX + 1/4f * width_sg_loadoutboutton;
				textY = spriteY + previewSpaceY + (3/4f * (height_sg_loadoutboutton - previewSpaceY));
				break;
			case 3: 
				textX = spriteX + 3/4f * width_sg_loadoutboutton;
				textY = spriteY + previewSpaceY + (3/4f * (height_sg_loadoutboutton - previewSpaceY));
				break;
			}
			
			// An empty slot shows the emptybox bitmap in place of a weapon icon.
			if (equippedWeapons[i] != null) {
				Bitmap b = mResourceManager.getBitmap(equippedWeapons[i].getWeaponIconID());
				mSprites.add(new Sprite(b, true, textX, textY));
			} else {
				mSprites.add(new Sprite(emptybox, true, textX, textY));
			}
		}

		// This moves x past the loadout box and the middle gap to the stage box's left edge.
		spriteX += width_sg_loadoutboutton + spacingX;

		mSprites.add(new Sprite(stagebox, spriteX, spriteY));
		
		textX = spriteX + 0.0166f;
		textY = spriteY + spacingY;
		mStrings.add(mSurvivalLevelString = new ImprovedString(mGameView, "Stage", 35, Color.rgb(167,
				129, 92), Paint.Align.LEFT, mResourceManager
				.getFont(), textX, textY));
		
		textX = spriteX + (0.02f);
		// Both arrow buttons sit 23/200, that is 0.115, below the top of the stage box.
		textY = spriteY + 23/200f;
		mSprites.add(new Sprite(arrowbutton, textX, textY));
		
		mButtons.add(mLeftButton = new ButtonBitmap(mGameView, mSprites.get(mSprites.size() - 1),  arrowbutton, arrowbutton_pressed) {
			public void onClicked() {
				// Steps down one stage, then refreshes the stars, arrows and number, and then the
				// previews for the new level.
				mGameView.setSurvivalLevel(mGameView.getSurvivalLevel() - 1);
				mThis.updateStars();
				updatePreviews();
			}
		});
		
		// The arrow glyph is offset from the button's top-left corner to about its middle, nudged
		// 0.005 left and up.
		textX += width_arrowbutton/2.0f - 0.005f;
		textY += height_arrowbutton/2.0f - 0.005f;
		mSprites.add(mLeftArrow = new Sprite(arrow_left_active, true, textX, textY));
		
		
		// The right arrow mirrors the left one, placed 0.02 in from the stage box's right edge.
		textX = spriteX + width_stagebox - width_arrowbutton - (0.02f);
		textY = spriteY + 23/200f;
		mSprites.add(new Sprite(arrowbutton, textX, textY));
		
		mButtons.add(mRightButton = new ButtonBitmap(mGameView, mSprites.get(mSprites.size() - 1),  arrowbutton, arrowbutton_pressed) {
			public void onClicked() {
				mGameView.setSurvivalLevel(mGameView.getSurvivalLevel() + 1);
				mThis.updateStars();
				updatePreviews();
			}
		});

		textX += width_arrowbutton/2.0f + 0.005f;
		textY += height_arrowbutton/2.0f - 0.005f;
		mSprites.add(mRightArrow = new Sprite(arrow_right_active, true, textX, textY));
		
		textX = spriteX + (width_stagebox / 2);
		textY = spriteY + (height_stagebox * 0.33f);

		// The text stays empty until updateStars writes the stage number into it.
		mStrings.add(mSurvivalLevelString = new ImprovedString(mGameView, "", 60, Color.WHITE, Paint.Align.CENTER, mResourceManager
				.getFont(), textX, textY));
		
		textX = spriteX + (width_stagebox / 2);
		textY = spriteY + (height_stagebox * 0.525f);
		float spacingXStars = (0.015625f * 4.0f);
		// Shifts x left by half the total star row, which is five star widths plus four gaps of
		// 0.0625, so the row is centered in the box. With a star width of 0.05 the row spans 0.5,
		// starting 0.25 left of center.
		textX -= ((width_star_green * 5.0f) + 4.0f * spacingXStars) / 2.0f;


		for (int i = 0; i < 5; i++) {
			mSprites.add(new Sprite(star_green, textX, textY));
			mStars.add(mSprites.get(mSprites.size() - 1));
			textX += width_star_green + spacingXStars;
		}
		
		float ssX = 0.0f;
		for (int i = 0; i < mPreviewImages.length; i++) {
			ssX += mPreviewSizes[i][0];
		}
		float previewSpacingX = 0.95f * width_stagebox;
		previewSpacingX -= ssX;
		// The spread is 95% of the box width, minus all preview widths, split into one more gap
		// than there are previews. For example, with a box width of 0.45 and widths summing to
		// 0.3, each gap is (0.4275 - 0.3) / 7, about 0.0182.
		previewSpacingX /= (float) (mPreviewImages.length + 1);
		
		// Starting one gap plus 2.5% of the box width in from the left leaves a matching 2.5%
		// margin after the last gap on the right.
		textX = spriteX + previewSpacingX + (0.025f * width_stagebox);
		
		for (int i = 0; i < mPreviewImages.length; i++) {

			Bitmap b = mPreviewImages[i][1];
			// Each preview's bottom edge sits 0.025 above the bottom of the stage box, so previews
			// of different heights share one baseline.
			textY = spriteY + height_stagebox - mPreviewSizes[i][1] - (0.025f);
			
			// A background sprite and a foreground sprite are created at the same spot. The
			// background is added to mSprites first, so it is drawn beneath. Only the foreground,
			// in mPreviews, is changed by updatePreviews.
			mPreviewsBG.add(new Sprite(b, 100, textX, textY));
			mSprites.add(mPreviewsBG.get(mPreviewsBG.size() - 1));
			mPreviews.add(new Sprite(b, 100, textX, textY));
			mSprites.add(mPreviews.get(mPreviews.size() - 1));

			textX += mPreviewSizes[i][0] + previewSpacingX;
		}
		
		updatePreviews();
		
		spriteX = 0.5f - width_button_green_big / 2.0f;
		// The Start button's top is one loadout box height plus two horizontal gaps below the top
		// of the boxes; it is centered horizontally.
		spriteY += (2.0f * spacingX) + height_sg_loadoutboutton;
		mSprites.add(new Sprite(button_green_big, spriteX, spriteY));

		mButtons.add(new ButtonBitmap(mGameView, mSprites.get(mSprites.size() - 1),  button_green_big, button_green_big_pressed) {
			public void onClicked() {
				mGameView.prepareLoad(GAMEPLAY);
			}
		});

		textX = spriteX + (width_button_green_big / 2.0f);
		textY = spriteY + (height_button_green_big / 2.0f);

		mStrings.add(new ImprovedString(mGameView, "Start", 35, Color.BLACK, Paint.Align.CENTER, mResourceManager.getFont(), textX, textY));
		
		updateStars();
	}
	
	/**
	 * Slot i shows its column-0 image when its zombie id appears in the level's type list. A count
	 * of 2 sets the percent to 100 and a count of 1 sets it to 50.
	 */
	public void updatePreviews() {
		// zorder maps each preview slot to a zombie type id. It must have at least as many entries
		// as mPreviews, or zorder[i] goes out of range.
		int[] zorder = new int[]{0, 1, 3, 2, 9, 4}; //How the zombies are organized on the menu
		
		List<Integer> z = mGameView.getZombieTypes();
		
		for (int i = 0; i < mPreviews.size(); i++) {
			
			int zID = zorder[i];

			mPreviews.get(i).setImage(z.contains(zID) ? mPreviewImages[i][0] : mPreviewImages[i][1]);
			
			if (containsAmount(z, zID) == 2) {
				//Present AS Two Character
				mPreviews.get(i).setPercent(100);
			} else if (containsAmount(z, zID) == 1) {
				//Present AS One Character
				mPreviews.get(i).setPercent(50);
			}
		}
	}
	
	/**
	 * Counts how many entries equal z. Each Integer is unboxed for the == comparison, so values
	 * compare by number, not by identity.
	 */
	public int containsAmount(List<Integer> s, int z) {
		int count = 0;
		for (int i = 0; i < s.size(); i++)
			if (s.get(i) == z)
				count++;

		return count;
	}

	/**
	 * Redraws the five stars from the score, enables or disables each arrow at the stage bounds,
	 * and writes the stage number into the label.
	 */
	public void updateStars() {
		int survivalPoints = mGameView.getScores();
		int stageNumber = mGameView.getSurvivalLevel();
		int lastStage = mGameView.getLastLevel();

		// The score is capped at 100, so at most all five thresholds can be reached.
		if (survivalPoints > 100)
			survivalPoints = 100;
		
		float scoreRank = 16.666666f;

		for (int i = 0; i < mStars.size(); i++) {
			// Star i turns green once the score reaches (i + 1) * 16.666666, giving thresholds of
			// about 16.7, 33.3, 50, 66.7 and 83.3. For example, a score of 55 lights three stars,
			// and a score of 50 also lights three, since 49.999998 <= 50.
			float currentRank = scoreRank * i + scoreRank;
			if (currentRank <= survivalPoints) {
				mStars.get(i).setImage(mResourceManager.getBitmap(R.drawable.star_green));
			} else {
				mStars.get(i).setImage(mResourceManager.getBitmap(R.drawable.star_grey));
			}

		}
		
		// Stage 1 and below deactivates the left button; the last level and above deactivates the
		// right one. This keeps the arrow clicks within 1 to getLastLevel.
		if (stageNumber <= 1) {
			mLeftArrow.setImage(mResourceManager.getBitmap(R.drawable.arrow_left_inactive));
			mLeftButton.setActive(false);
		} else {
			mLeftArrow.setImage(mResourceManager.getBitmap(R.drawable.arrow_left_active));
			mLeftButton.setActive(true);
		}

		if (stageNumber >= lastStage) {
			mRightArrow.setImage(mResourceManager.getBitmap(R.drawable.arrow_right_inactive));
			mRightButton.setActive(false);
		} else {
			mRightArrow.setImage(mResourceManager.getBitmap(R.drawable.arrow_right_active));
			mRightButton.setActive(true);
		}

		mSurvivalLevelString.setText("" + stageNumber);
	}
}
