/*
 * Builds and runs a four-row settings screen whose rows are Music, Sound Effects, High-Quality
 * Graphics and Achievement Popups, each row pairing a label with a checkbox. initialize lays the
 * rows out in screen-fraction coordinates and seeds each checkbox from the GameView getters. After
 * that, the owning menu calls update and draw repeatedly. When a checkbox's onChanged fires, it
 * reports its fixed option index to checkboxChanged, which writes the new checked state back
 * through the matching GameView setter.
 */
package menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.beldazo.hankzombiehunter.R;
import com.rentalia.zombiedefender.Button;
import com.rentalia.zombiedefender.Checkbox;
import com.rentalia.zombiedefender.Constants;
import com.rentalia.zombiedefender.GameView;
import com.rentalia.zombiedefender.ImprovedRectangle;
import com.rentalia.zombiedefender.ImprovedString;
import com.rentalia.zombiedefender.Menu;
import com.rentalia.zombiedefender.ResourceManager;
import com.rentalia.zombiedefender.Sprite;

import java.util.ArrayList;
import java.util.List;

public class MenuOptions implements Constants {
	
	/** Options menu **/
	private final int OPTIONS_MUSIC  = 0;
	/**
	 * These indices, starting from OPTIONS_MUSIC at 0, are the values each row's checkbox passes
	 * to checkboxChanged. The row order built in initialize must keep to the same 0 to 3 sequence.
	 */
	private final int OPTIONS_SFX = 1;
	private final int OPTIONS_HQ_GFX = 2;
	private final int OPTIONS_ACH_POPS = 3;
	
	private List<Button> mButtons;
	private List<Sprite> mSprites;
	private List<ImprovedString> mStrings;
	private List<ImprovedRectangle> mRectangles;
    private List<Checkbox> mCheckboxs;
	
    protected GameView mGameView;
	private Menu mMenu;
	protected ResourceManager mResourceManager;

	/**
	 * The lists must exist before initialize runs, because it clears and then fills them.
	 */
	public MenuOptions(GameView gameView, Menu menu, ResourceManager r) {
		mButtons = new ArrayList<Button>();
		mSprites = new ArrayList<Sprite>();
		mStrings = new ArrayList<ImprovedString>();
		mRectangles = new ArrayList<ImprovedRectangle>();
        mCheckboxs = new ArrayList<Checkbox>();
		mGameView = gameView;
		mMenu = menu;
		mResourceManager = r;

		initialize();
	}

	/**
	 * Only buttons and checkboxes are advanced here; sprites, strings and rectangles are not
	 * updated.
	 */
	public void update() {
		for (int i = 0; i < mButtons.size(); i++) {
			mButtons.get(i).update();
		}

        for (int i = 0; i < mCheckboxs.size(); i++) {
            mCheckboxs.get(i).update();
        }
	}

	/**
	 * Later passes paint over earlier ones, so the gray row sprites sit beneath the checkboxes and
	 * the labels stay on top.
	 */
	public void draw(Canvas canvas, int screenWidth, int screenHeight) {

		for (int i = 0; i < mRectangles.size(); i++) {
			mRectangles.get(i).draw(canvas, screenWidth, screenHeight);
		}

		for (int i = 0; i < mSprites.size(); i++) {
			mSprites.get(i).draw(canvas, screenWidth, screenHeight);
		}

		for (int i = 0; i < mButtons.size(); i++) {
			mButtons.get(i).draw(canvas, screenWidth, screenHeight);
		}
		
		for (int i = 0; i < mCheckboxs.size(); i++) {
			mCheckboxs.get(i).draw(canvas, screenWidth, screenHeight);
		}

		for (int i = 0; i < mStrings.size(); i++) {
			mStrings.get(i).draw(canvas, screenWidth, screenHeight);
		}
	}

	/**
	 * Clearing first means a repeated call rebuilds the screen instead of stacking duplicate rows.
	 */
	public void initialize() {

		mRectangles.clear();
		mButtons.clear();
		mSprites.clear();
		mStrings.clear();
		mCheckboxs.clear();

        final Bitmap checkbox_check = mResourceManager.getBitmap(R.drawable.checkbox_check);
        final Bitmap checkbox_uncheck = mResourceManager.getBitmap(R.drawable.checkbox_uncheck);
        // The checkbox size comes from the checked bitmap alone, and it positions both states.
        final float checkboxWidth = mMenu.getFloatWidth(checkbox_check.getWidth());
        final float checkboxHeight = mMenu.getFloatHeight(checkbox_check.getHeight());

		Bitmap row_gray = mResourceManager.getBitmap(R.drawable.row_gray);
		float rowWidth = mMenu.getFloatWidth(row_gray.getWidth());
		float rowHeight = mMenu.getFloatHeight(row_gray.getHeight());
		
		// This centers the rows horizontally, with an equal margin on each side of the row width.
		float spacingX = (1.0f - rowWidth) / 2.0f;
		// Four rows share the band from 0.1 down to 1.0 with five equal gaps. For example, with
		// rowHeight 0.15, spacingY is (0.9 - 0.6) / 5 = 0.06, so rows start at 0.16, 0.37, 0.58
		// and 0.79, and the last one ends at 0.94 with one gap left.
		float spacingY = (0.9f - rowHeight * 4) / 5.0f;

		float spriteX = spacingX;
		float spriteY = 0.1f + spacingY;

		float textX = spacingX * 2;
		// The label's y is the vertical middle of the first row; the checkbox below is centered on
		// the same line.
		float textY = 0.1f + spacingY + rowHeight / 2.0f;
        // Each anonymous checkbox captures its own final index. The value must equal the matching
        // OPTIONS_ constant, or checkboxChanged would update the wrong setting.
        final int iTracker = 0;
		
		mSprites.add(new Sprite(row_gray, spriteX, spriteY));
		mStrings.add(new ImprovedString(mGameView, "Music", 40, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), textX, textY));
        // The checkbox is placed inside the row's right end: the row's right edge, minus the side
        // margin, minus three quarters of the checkbox width. Its top is set half its height above
        // the label line.
        final Checkbox cb = new Checkbox(mGameView, checkbox_check, checkbox_uncheck, spriteX + rowWidth - spacingX - (checkboxWidth*.75f),textY - checkboxHeight / 2.0f)
        {
            @Override
            public void onChanged()
            {
				// The base handling runs first; then this row's index and the checkbox itself are
				// handed to checkboxChanged.
				super.onChanged();
                MenuOptions.this.checkboxChanged(iTracker, this);
            }
        };
        mCheckboxs.add(cb);


        // Both the sprite and the label move down by one row pitch, which is the row height plus
        // one gap.
        spriteY += rowHeight + spacingY;
        textY += rowHeight + spacingY;
        final int iTracker2 = 1;
		
		mSprites.add(new Sprite(row_gray, spriteX, spriteY));
		mStrings.add(new ImprovedString(mGameView, "Sound Effects", 40, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), textX, textY));
        final Checkbox cb2 = new Checkbox(mGameView, checkbox_check, checkbox_uncheck, spriteX + rowWidth - spacingX - (checkboxWidth*.75f),textY - checkboxHeight / 2.0f)
        {
            @Override
            public void onChanged()
            {
                super.onChanged();
                MenuOptions.this.checkboxChanged(iTracker2, this);
            }
        };
        mCheckboxs.add(cb2);


        spriteY += rowHeight + spacingY;
        textY += rowHeight + spacingY;
        final int iTracker3 = 2;

		mSprites.add(new Sprite(row_gray, spriteX, spriteY));
		mStrings.add(new ImprovedString(mGameView, "High-Quality Graphics", 40, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), textX, textY));
        final Checkbox cb3 = new Checkbox(mGameView, checkbox_check, checkbox_uncheck, spriteX + rowWidth - spacingX - (checkboxWidth*.75f),textY - checkboxHeight / 2.0f)
        {
            @Override
            public void onChanged()
            {
                super.onChanged();
                MenuOptions.this.checkboxChanged(iTracker3, this);
            }
        };
        mCheckboxs.add(cb3);


        spriteY += rowHeight + spacingY;
        textY += rowHeight + spacingY;
        final int iTracker4 = 3;
		
		mSprites.add(new Sprite(row_gray, spriteX, spriteY));
		mStrings.add(new ImprovedString(mGameView, "Achievement Popups", 40, Color.WHITE, Paint.Align.LEFT, mResourceManager.getFont(), textX, textY));
        final Checkbox cb4 = new Checkbox(mGameView, checkbox_check, checkbox_uncheck, spriteX + rowWidth - spacingX - (checkboxWidth*.75f),textY - checkboxHeight / 2.0f)
        {
            @Override
            public void onChanged()
            {
                super.onChanged();
                MenuOptions.this.checkboxChanged(iTracker4, this);
            }
        };
        mCheckboxs.add(cb4);

        // Initial states are applied only after all four rows exist, each read from the GameView
        // getter that its row's setter writes.
        cb.setChecked(mGameView.getPlayMusic());
        cb2.setChecked(mGameView.getPlaySFX());
        cb3.setChecked(mGameView.getHQGFX());
        cb4.setChecked(mGameView.getAchPops());

	}

    /**
     * The setting to write is chosen by the option index. The value comes from cb.isChecked(), so
     * the checkbox must already hold its new state when it calls this.
     */
    public void checkboxChanged(int option, Checkbox cb)
    {
        switch(option)
        {
            case OPTIONS_MUSIC:
                mGameView.setPlayMusic(cb.isChecked());
                break;
            case OPTIONS_SFX:
                mGameView.setPlaySFX(cb.isChecked());
                break;
            case OPTIONS_HQ_GFX:
                mGameView.setHQGFX(cb.isChecked());
                break;
            case OPTIONS_ACH_POPS:
                mGameView.setAchPops(cb.isChecked());
                break;
            // Indices outside 0 to 3 are ignored.
            default:
                break;
        }
    }
}
