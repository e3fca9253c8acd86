/*
 * Builds and runs the achievements screen: a fixed header with two tabs, and below it a vertically
 * scrollable list of achievement rows for the selected tab. initialize() rebuilds every list of
 * drawables from the game's achievements, and changeTab() calls it again whenever the tab changes.
 * Each frame, update() feeds touch drags into the scroll state and pushes one shared vertical
 * offset into every AchievementRow. draw() paints the rows first and the header after them, so
 * rows that scroll up pass under the tabs.
 */
package menu;

import JalnoTro.Achievement;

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

import java.util.ArrayList;
import java.util.List;

public class MenuAchievements implements Constants
{
	protected GameView mGameView;
	private Menu mMenu;
	protected ResourceManager mResourceManager;
	/**
	 * Drag state: mStartScrollY is the touch Y where a drag began, mVerticalScrollY is the amount
	 * committed by earlier drags, mVerticalScrollOffsetY is the live delta of the current drag,
	 * and mTotalOffset is their sum converted through mMenu.getFloatHeight. mMaxScrollY is the
	 * list's bottom edge.
	 */
	private float mStartScrollY, mVerticalScrollY, mVerticalScrollOffsetY, mMaxScrollY, mTotalOffset;
	private boolean isScrolling;
	private List<Button> mButtons;
	private List<Sprite> mSprites;
	private List<ImprovedString> mStrings;
	private List<ImprovedRectangle> mRectangles;
	//1 = General
	//2 = Continuous
	private int mTab;
	private final int TAB_GENERAL = 1, TAB_CONTINUOUS = 2;
	private List<AchievementRow> mAchievementRows;
	/**
	 * Lets the anonymous ButtonBitmap subclasses reach changeTab, since inside them "this" is the
	 * button.
	 */
	private final MenuAchievements mThis;

	public MenuAchievements(GameView gameView, Menu menu, ResourceManager resourceManager)
	{
		mThis = this;
		mButtons = new ArrayList<Button>();
		mSprites = new ArrayList<Sprite>();
		mStrings = new ArrayList<ImprovedString>();
		mRectangles = new ArrayList<ImprovedRectangle>();
		mAchievementRows = new ArrayList<AchievementRow>();
		mGameView = gameView;
		mMenu = menu;
		mResourceManager = resourceManager;
		mTab = TAB_GENERAL;

		initialize();
	}

	public void update()
	{
		for (int i = 0; i < mButtons.size(); i++)
		{
			mButtons.get(i).update();
		}

		// A new touch starts a drag at the current Y. Releasing commits the drag's delta into
		// mVerticalScrollY, so the next drag continues from where this one stopped.
		if ( ! isScrolling && mGameView.getTouching())
		{
			isScrolling = true;
			mStartScrollY = mGameView.getTouchY();
		}
		else if (isScrolling && ! mGameView.getTouching())
		{
			mVerticalScrollY += mVerticalScrollOffsetY;
			mVerticalScrollOffsetY = 0.f;
			isScrolling = false;
		}
		if (isScrolling)
		{
			mVerticalScrollOffsetY = mGameView.getTouchY() - mStartScrollY;
			// While dragging, rows follow the finger with no bounds. The clamp in updateOffset
			// only runs once the finger is lifted.
			mTotalOffset = mMenu.getFloatHeight((int) (mVerticalScrollY + mVerticalScrollOffsetY));

			for (int i = 0; i < mAchievementRows.size(); i++)
			{
				mAchievementRows.get(i).offsetY(mTotalOffset);
			}

			return;
		}
		else
		{
			updateOffset();
		}
	}

	public void updateOffset()
	{
		// The lowest allowed offset is one screen less than the content height. For example,
		// mMaxScrollY 1.6 gives -0.6. If mMaxScrollY is below 1, the first clamp sets 0.2 for 0.8
		// and the second check then resets it to 0.
		float mEarliestY = -(mMaxScrollY - 1.f);

		if (mTotalOffset < mEarliestY)
		{
			mStartScrollY = mGameView.getTouchY();
			// Multiplying by the canvas height turns the float-unit limit back into the pixel
			// units that update() accumulates. On a 1000-pixel canvas the limit -0.6 becomes -600.
			mVerticalScrollY = mGameView.getCanvasHeight() * mEarliestY;
			mVerticalScrollOffsetY = 0.f;
			mTotalOffset = mEarliestY;
		}

		if (mTotalOffset > 0.f)
		{
			mStartScrollY = mGameView.getTouchY();
			mVerticalScrollY = 0.f;
			mVerticalScrollOffsetY = 0.f;
			mTotalOffset = 0.f;
		}

		for (int i = 0; i < mAchievementRows.size(); i++)
		{
			mAchievementRows.get(i).offsetY(mTotalOffset);
		}
	}

	/**
	 * The order is the z-order: rows go at the bottom, then the header rectangles, the border
	 * tiles, the tab buttons and the tab labels on top.
	 */
	public void draw(Canvas canvas, int width, int height)
	{
		for (int i = 0; i < mAchievementRows.size(); i++)
		{
			mAchievementRows.get(i).draw(canvas, width, height);
		}

		for (int i = 0; i < mRectangles.size(); i++)
		{
			mRectangles.get(i).draw(canvas, width, height);
		}

		for (int i = 0; i < mSprites.size(); i++)
		{
			mSprites.get(i).draw(canvas, width, height);
		}

		for (int i = 0; i < mButtons.size(); i++)
		{
			mButtons.get(i).draw(canvas, width, height);
		}

		for (int i = 0; i < mStrings.size(); i++)
		{
			mStrings.get(i).draw(canvas, width, height);
		}
	}

	/**
	 * Clears everything and resets the scroll to the top, so it is safe to call again on a tab
	 * change. Positions are screen fractions, where x and w are measured against a width of 1.
	 */
	public void initialize()
	{
		mRectangles.clear();
		mButtons.clear();
		mSprites.clear();
		mStrings.clear();
		mAchievementRows.clear();
		mStartScrollY = 0.f;
		mVerticalScrollY = 0.f;
		mVerticalScrollOffsetY = 0.f;
		mMaxScrollY = 0.f;
		mTotalOffset = 0.f;

		List<Achievement> achievements = mGameView.getAchievements().getAchievements();

		Bitmap rowGreen = mResourceManager.getBitmap(R.drawable.row_green);
		float rowW, rowH;
		rowW = mMenu.getFloatWidth(rowGreen.getWidth());
		rowH = mMenu.getFloatHeight(rowGreen.getHeight());

		Bitmap tabActive = mResourceManager.getBitmap(R.drawable.tabactive);
		Bitmap tabInactive = mResourceManager.getBitmap(R.drawable.tabinactive);
		float tabW, tabH;
		tabW = mMenu.getFloatWidth(tabActive.getWidth());
		tabH = mMenu.getFloatHeight(tabActive.getHeight());

		Bitmap tabBorder = mResourceManager.getBitmap(R.drawable.tabborder);
		float tabBW, tabBH;
		tabBW = mMenu.getFloatWidth(tabBorder.getWidth());
		tabBH = mMenu.getFloatHeight(tabBorder.getHeight());

		float x, y, w, h;

		x = 0.f;
		y = 0.f;
		w = 1.f;
		// The dark header band is the tab height plus margin. It is drawn over the rows to hide
		// them as they scroll up.
		h = tabH + 0.15f;

		mRectangles.add(new ImprovedRectangle(x, y, w, h, Color.rgb(26, 26, 26)));

		x = 0.5f - tabW;
		y = 0.125f;

		mButtons.add(new ButtonBitmap(mGameView, new Sprite((mTab == TAB_GENERAL) ? tabActive : tabInactive, x, y)){
			@Override
			public void onClicked()
			{
				mThis.changeTab(TAB_GENERAL);
			}
		});

		float x2, y2;

		x2 = x + 0.025f;
		y2 = y + tabH / 2.f;

		mStrings.add(new ImprovedString(mGameView, "General", 40, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));

		x = 0.5f;

		mButtons.add(new ButtonBitmap(mGameView, new Sprite((mTab == TAB_CONTINUOUS) ? tabActive : tabInactive, x, y)){
			@Override
			public void onClicked()
			{
				mThis.changeTab(TAB_CONTINUOUS);
			}
		});

		x2 = x + 0.025f;
		y2 = y + tabH / 2.f;

		mStrings.add(new ImprovedString(mGameView, "Continuous", 40, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), x2, y2));

		x = 0.f;
		y = y + tabH;
		w = 1.f;
		h = 0.025f;

		mRectangles.add(new ImprovedRectangle(x, y, w, h, Color.rgb(79, 79, 79)));

		y = y + h;

		// The border bitmap is tiled until it covers the width. For example, tabBW 0.3 gives i
		// from 0 to 3, which is four tiles reaching 1.2.
		for (int i = 0; i < 1/tabBW; i++)
		{
			mSprites.add(new Sprite(tabBorder, i * tabBW, y));
		}

		x = 0.5f - rowW / 2.f;

		y = y + tabBH;

		float space = 0.01f;

		for (int i = 0; i < achievements.size(); i++)
		{
			int level = achievements.get(i).getLevel();
			// The General tab shows achievements that are not repeatable, and the Continuous tab
			// shows repeatable ones.
			if ((achievements.get(i).isRepeatable() == false && mTab == TAB_GENERAL)
				|| (achievements.get(i).isRepeatable() == true && mTab == TAB_CONTINUOUS))
			{
				// A completed achievement shows its last earned level (level - 1) as an earned
				// row. An achievement that is incomplete or repeatable also shows the current
				// level as an unearned row, so a completed repeatable one produces two rows.
				if (achievements.get(i).isComplete())
				{
					mAchievementRows.add(new AchievementRow(achievements.get(i).getName(level - 1), achievements.get(i).getDescription(level - 1), achievements.get(i).getReward(level - 1), true, x, y));
					y = y + rowH + space;
				}
				if (achievements.get(i).isComplete() == false || achievements.get(i).isRepeatable() == true)
				{
					mAchievementRows.add(new AchievementRow(achievements.get(i).getName(level), achievements.get(i).getDescription(level), achievements.get(i).getReward(level), false, x, y));
					y = y + rowH + space;
				}
			}
		}

		//Sort Alphabetically
		for (int i = 0; i < mAchievementRows.size(); i++)
		{
			// Each swap goes through set(), which rebuilds a row's content at that row's own fixed
			// position. Content therefore moves between rows while positions stay in place, and
			// the final order on screen follows the list order.
			for (int j = 0; j < mAchievementRows.size(); j++)
			{
				if (mAchievementRows.get(i).getName().compareTo(mAchievementRows.get(j).getName()) < 0)
				{
					// The copy constructor keeps only the data fields. It serves as a temporary
					// holder for the swap and is never drawn.
					AchievementRow tempA = new AchievementRow(mAchievementRows.get(i));
					mAchievementRows.get(i).set(mAchievementRows.get(j));
					mAchievementRows.get(j).set(tempA);
				}
			}
		}

		//Bring complete to beginning
		for (int i = 0; i < mAchievementRows.size(); i++)
		{
			for (int j = 0; j < mAchievementRows.size(); j++)
			{
				// Moves every earned row ahead of the unearned ones, working on the alphabetical
				// result of the pass above.
				if (mAchievementRows.get(i).isComplete() && ! mAchievementRows.get(j).isComplete())
				{
					AchievementRow tempA = new AchievementRow(mAchievementRows.get(i));
					mAchievementRows.get(i).set(mAchievementRows.get(j));
					mAchievementRows.get(j).set(tempA);
				}
			}
		}

		// y is now just below the last row, so the margin added here gives the content's bottom
		// edge that updateOffset uses.
		mMaxScrollY = y + 0.01f;
	}

	/**
	 * Rebuilding only when the tab actually changes means tapping the active tab leaves the list
	 * and its scroll position alone.
	 */
	protected void changeTab(int tab)
	{
		if (mTab != tab)
		{
			mTab = tab;
			initialize();
		}
	}

	/**
	 * One drawable row: a background bitmap, a name line, a description line and optional reward
	 * graphics, all anchored at mPosX and mPosY.
	 */
	public class AchievementRow
	{
		private String mName, mDescription;
		private int[] mReward;
		private List<Sprite> mSprites;
		private List<ImprovedString> mStrings;
		private float mPosX, mPosY;
		private boolean mEarned;

		public AchievementRow(String name, String description, int[] reward, boolean earned, float posX, float posY)
		{
			mSprites = new ArrayList<Sprite>();
			mStrings = new ArrayList<ImprovedString>();
			mPosX = posX;
			mPosY = posY;
			initialize(name, description, reward, earned);
		}

		public AchievementRow(AchievementRow ar)
		{
			mSprites = new ArrayList<Sprite>();
			mStrings = new ArrayList<ImprovedString>();
			mName = ar.mName;
			mDescription = ar.mDescription;
			mReward = ar.mReward;
			mEarned = ar.mEarned;
		}

		/**
		 * Rebuilds all the sprites and strings from scratch at mPosX and mPosY. Because of this,
		 * set() can replace a row's content without moving the row.
		 */
		private void initialize(String name, String description, int[] reward, boolean earned)
		{
			mSprites.clear();
			mStrings.clear();
			mName = name;
			mDescription = description;
			mReward = reward;
			mEarned = earned;

			Bitmap starGold = mResourceManager.getBitmap(R.drawable.star_gold);
			Bitmap coin = mResourceManager.getBitmap(R.drawable.coin);

			float starW, coinW;
			starW = mMenu.getFloatWidth(starGold.getWidth());
			coinW = mMenu.getFloatWidth(coin.getWidth());

			int textColor;

			// Earned rows use dark text on the green background, and unearned rows use white text
			// on the gray one.
			if (earned)
				textColor = Color.rgb(44, 44, 44);
			else
				textColor = Color.WHITE;

			Bitmap bg;
			if (earned == true)
				bg = mResourceManager.getBitmap(R.drawable.row_green);
			else
				bg = mResourceManager.getBitmap(R.drawable.row_gray);

			float rowW, rowH;
			rowW = mMenu.getFloatWidth(bg.getWidth());
			rowH = mMenu.getFloatHeight(bg.getHeight());

			float x, y;

			x = mPosX;
			y = mPosY;
			mSprites.add(new Sprite(bg, x, y));

			x = x + 0.025f;
			// The name sits at one third of the row's height and the description at two thirds.
			y = y + 0.33f * rowH;

			mStrings.add(new ImprovedString(mGameView, name, 30, textColor, Paint.Align.LEFT, mResourceManager.getFont(), x, y));

			y = mPosY + 0.66f * rowH;

			mStrings.add(new ImprovedString(mGameView, description, 28, textColor, Paint.Align.LEFT, mResourceManager.getFont(), x, y));

			// The reward array needs at least three entries. A positive reward[0] draws a coin at
			// the right edge with the amount right-aligned just left of it.
			if (reward[0] > 0)
			{
				x = mPosX + rowW - 0.025f;
				y = mPosY + rowH / 2.f;

				mSprites.add(new Sprite(coin, true, x, y));

				x = x - coinW;

				ImprovedString tempString = new ImprovedString(mGameView, "" + reward[0], 40, Color.rgb(213, 185, 71), Paint.Align.RIGHT, mResourceManager.getFont(), x, y);

				mStrings.add(tempString);
			}

			// A positive reward[2] is used as a weapon ID. That weapon's icon is right-aligned in
			// the row and centred vertically.
			if (reward[2] > 0)
			{
				Bitmap icon = mResourceManager.getBitmap(mGameView.getWeaponsHolder().getWeaponByID(reward[2]).getWeaponIconID());

				x = mPosX + rowW - 0.01f - mMenu.getFloatWidth(icon.getWidth());
				y = mPosY + rowH / 2.f - mMenu.getFloatHeight(icon.getHeight()) / 2.f;

				mSprites.add(new Sprite(icon, x, y));
			}
		}

		/**
		 * Passes the same offset to every sprite and string. update() and updateOffset() call this
		 * with the total offset on each frame.
		 */
		public void offsetY(float mTotalOffset)
		{
			for (int i = 0; i < mSprites.size(); i++)
			{
				mSprites.get(i).offSet(0.f, mTotalOffset);
			}

			for (int i = 0; i < mStrings.size(); i++)
			{
				mStrings.get(i).offSet(0.f, mTotalOffset);
			}
		}

		public void draw(Canvas canvas, int width, int height)
		{
			for (int i = 0; i < mSprites.size(); i++)
			{
				mSprites.get(i).draw(canvas, width, height);
			}

			for (int i = 0; i < mStrings.size(); i++)
			{
				mStrings.get(i).draw(canvas, width, height);
			}
		}

		public String getName()
		{
			return mName;
		}

		public boolean isComplete()
		{
			return mEarned;
		}

		/**
		 * Takes the other row's content but keeps this row's position, which is what the sorting
		 * loops rely on.
		 */
		public void set(AchievementRow ar)
		{
			initialize(ar.mName, ar.mDescription, ar.mReward, ar.mEarned);
		}
	}
}
