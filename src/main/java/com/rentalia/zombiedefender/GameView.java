/*
 * Hosts the game's drawing surface and holds the state shared by the rest of the game. The
 * constructor reads settings, weapon upgrades, equipped weapons, barricade upgrades, currency,
 * stars and per-level scores from Main's preferences, and each setter writes its change straight
 * back through addPreference. A GameLoop thread is started in surfaceCreated and stopped in
 * surfaceDestroyed. draw either runs update or performs a state switch that prepareLoad has
 * queued: loadState installs a Loader as mBase, and doChangeState later replaces it with a Menu or
 * a GamePlay. The selected survival level decides the gamemode, the zombie types, the background
 * and the music used in gameplay.
 */
package com.rentalia.zombiedefender;

import JalnoTro.Achievement;
import JalnoTro.AchievementPopup;
import JalnoTro.Contributor;
import JalnoTro.Earn_X_Stars;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.beldazo.hankzombiehunter.R;

import java.util.ArrayList;
import java.util.List;

import menu.MenuDefenseUpgrade;

/**
 This is the canvas upon which all the menus and stuff are drawn. This handles the updating of the background visuals and provides a reference object to everything needed to play the game.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback, Constants {
    //graphics
    private BitmapFactory.Options mBitmapOptions;
    /**
     * Starts at 1 so that divisions by the canvas size, such as the popup height ratio in
     * achievementEarned, stay finite until surfaceChanged supplies the real size.
     */
    private int mCanvasWidth = 1;
    private int mCanvasHeight = 1;

    //images
    private int mRequestedChange = -1;//the state to which the gameview will load from

    //touch screen
    private float mTouchX = 0;
    private float mTouchY = 0;
    /**
     * Set true on ACTION_DOWN and false on ACTION_UP only, so move events leave it unchanged while
     * the coordinates above still follow every event.
     */
    public boolean mTouching;

    //base
    private Base mBase = null;

    //Scores
    private List<Integer> mScores = new ArrayList<Integer>();
    /**
     * One-based selected level, kept within 1..getLastLevel() by setSurvivalLevel; its score is
     * stored at mScores index mSurvivalLevel - 1.
     */
    private int mSurvivalLevel;
    /**
     * Derived from mSurvivalLevel in setZombieTypes and read by getAdditionalImages to choose
     * which zombie resources to load.
     */
    private int mGamemode;
    /**
     * Rebuilt by setZombieTypes; it can hold the same type more than once.
     */
    private List<Integer> mZombieTypes = new ArrayList<Integer>();

    //achivements
    private List<AchievementPopup> mAchievementPopups = new ArrayList<AchievementPopup>();

    //misc
    private Main mMain;  // An instance of the primary Activity.
    private AssetManager mAssetManager;
    /**
     * -1 means no full-screen ad is scheduled; otherwise it holds a timestamp after which update
     * shows the ad once and resets the field to -1.
     */
    private long mFullAdTimer = -1;
    private int mWantedMenu;//when sub menu states need to have their parent menu loaded but not have the sub menu state loaded, this is the menu state that will be loaded
    private int mWantedLastMenu;//this is what gets loaded when pressing back from the survival level select menu
    private ResourceManager mResourceManager;
    private Debugger mDebugger;
    private Weapons mWeapons;
    /**
     * Holds weapon IDs indexed by slot, with -1 marking an empty slot; the constructor restores
     * only slots 0 to 3 from preferences.
     */
    private int[] mEquippedWeapons;
    private int mBarricadeType;
    private int mBarricadeHealthUpgrade;
    private int mBarricadeDamageUpgrade;
    private Achievements mAchievements;
    /**
     * In-memory balance; addCurrency changes it and persists it only when asked to save.
     */
    private int mCurrency;
    private int mUsedStars;//stars used in purchasing things
    private int mAdditionalStars;//stars purchased, separate from anything else

    private SoundHandeler mSoundHandeler;
    private GameLoop mGameLoop;
    /**
     * The order of loading matters: the quality flag must be read before ResourceManager is built,
     * and mScores must be filled before setSurvivalLevel, because the clamp there depends on
     * getLastLevel.
     */
    public GameView(Main context, AssetManager assetman) {
        super(context);
        mMain = context;
        mAssetManager = assetman;

        // Registers this view for the surface callbacks, which start and stop the game loop and
        // trigger the first menu load.
        getHolder().addCallback(this);
        // Load user settings

        mPlaySound = getMain().getPreference("playSound") == 0 ? false : true;
        mViewAchPops = getMain().getPreference("viewAchPops") == 0 ? false : true;
        mPlaySFX = getMain().getPreference("playSFX") == 0 ? false : true;
        mPlayMusic = getMain().getPreference("playMusic") == 0 ? false : true;
        mUseHQGFX = getMain().getPreference("imageQuality") == 0 ? false : true;

        // Built with the image-quality flag read just above; setHQGFX later pushes changes to it
        // through useHQGFX.
        mResourceManager = new ResourceManager(this, getResources(), mAssetManager, mUseHQGFX);
        mDebugger = new Debugger(this);

        // Load Weapons
        mWeapons = new Weapons();
        // The loop indexes the array up to TOTAL_WEAPONS, so getAllWeapons must return at least
        // that many weapons.
        Weapon[] loadedWeapons = mWeapons.getAllWeapons();
        for (int i = 0; i < TOTAL_WEAPONS; i++) {
            int weaponID = loadedWeapons[i].getWeaponID();
            // Upgrades are applied only when the stored value is positive, so a missing (negative)
            // or zero preference keeps the weapon's built-in default.
            if (mMain.getPreference("weapon-" + weaponID + "-purchased") == 1) {
                loadedWeapons[i].setPurchased(true, null);
            }
            int damageMultiplier = mMain.getPreference("weapon-" + weaponID + "-damageMultiplier");
            if (damageMultiplier > 0) {
                loadedWeapons[i].setDamageMultiplier(damageMultiplier, null);
            }
            int magazineAmount = mMain.getPreference("weapon-" + weaponID + "-magazineAmount");
            if (magazineAmount > 0) {
                loadedWeapons[i].setMagazineAmount(magazineAmount, null);
            }
            int additionalBulletAmount = mMain.getPreference("weapon-" + weaponID + "-additionalBulletAmount");
            if (additionalBulletAmount > 0) {
                loadedWeapons[i].setAdditionalBulletAmount(additionalBulletAmount, null);
            }
            int penetration = mMain.getPreference("weapon-" + weaponID + "-penetration");
            if (penetration > 0) {
                loadedWeapons[i].setBulletPenetration(penetration, null);
            }

        }

        // A stored slot value that is negative falls back to the default: fists in slot 0, the M9
        // in slot 1, and empty (-1) in slots 2 and 3.
        mEquippedWeapons = new int[MAX_WEAPONS];
        // Equipped Weapons
        mEquippedWeapons[0] = mMain.getPreference("equippedWeapon-0") >= 0 ? mMain.getPreference("equippedWeapon-0") : FISTS;
        mEquippedWeapons[1] = mMain.getPreference("equippedWeapon-1") >= 0 ? mMain.getPreference("equippedWeapon-1") : M9;
        mEquippedWeapons[2] = mMain.getPreference("equippedWeapon-2") >= 0 ? mMain.getPreference("equippedWeapon-2") : -1;
        mEquippedWeapons[3] = mMain.getPreference("equippedWeapon-3") >= 0 ? mMain.getPreference("equippedWeapon-3") : -1;

        // Barricade defaults when nothing is stored are the balanced type and upgrade level 1 for
        // both health and damage.
        mBarricadeType = mMain.getPreference("barricadeType") >= 0 ? mMain.getPreference("barricadeType") : BARRICADE_BALANCED;
        mBarricadeHealthUpgrade = mMain.getPreference("barricadeHPUpgrade") >= 0 ? mMain.getPreference("barricadeHPUpgrade") : 1;
        mBarricadeDamageUpgrade = mMain.getPreference("barricadeDMGUpgrade") >= 0 ? mMain.getPreference("barricadeDMGUpgrade") : 1;
        mAchievements = new Achievements(this);
        // A missing balance comes back negative and the next line turns it into 0.
        mCurrency = mMain.getPreference("currency");
        mCurrency = mCurrency >= 0 ? mCurrency : 0;
        // Reads scoresAtLevel-1, -2 and so on until the first -1. For example, with levels 1 to 3
        // stored and level 4 missing, mScores ends with size 3, getLastLevel returns 4, and
        // setSurvivalLevel below selects level 4. A gap in the stored levels ends the scan there.
        int i = 1;
        int score;
        while ((score = mMain.getPreference("scoresAtLevel-" + i)) != -1) {
            mScores.add(score);
            i++;
        }
        mUsedStars = mMain.getPreference("usedStars");
        mUsedStars = mUsedStars == -1 ? 0 : mUsedStars;//because The preference will return -1 if the user has not used (or purchased) any stars
        mAdditionalStars = mMain.getPreference("additionalStars");
        mAdditionalStars = mAdditionalStars == -1 ? 0 : mAdditionalStars;//because The preference will return -1 if the user has not purchased anystars
        //set up the last level
        setSurvivalLevel(getLastLevel());

        mSoundHandeler = new SoundHandeler(mMain, this);
        //alert windows
        mShowWeaponUpgradeAlertBox = mMain.getPreference("weaponUpgradeAlert") == -1 ? true : false;
        // These flags are stored inverted: a stored -1, which is also what an unset preference
        // returns, means true, and the setters write -1 for true and 1 for false, so a fresh
        // install starts with every alert and hint turned on.
        mShowDefenseUpgradeAlertBox = mMain.getPreference("defenseUpgradeAlert") == -1 ? true : false;
        mupgradeHandGun = mMain.getPreference("handGunUpgrade") == -1 ? true : false;
        mUnloackWeapons = mMain.getPreference("UnloackWeapons") == -1 ? true : false;
        mTutorialhint = mMain.getPreference("TutorialHints") == -1 ? true : false;
        // -1 means no surface has been seen yet; the first surfaceChanged uses it to trigger
        // loadState(MENU).
        mState = -1;
        // -1 marks that there is no previous state; doChangeState checks it before scheduling a
        // full-screen ad.
        mLastState = -1;
        mFullVersion = false;
    }

    /**
     * Upgrade setters update the field and persist the value immediately; getBarricadeDamage and
     * getBarricadeHealth derive their results from these levels.
     */
    public void setBarricadeDamageUpgrade(int dmg) {
        mBarricadeDamageUpgrade = dmg;
        mMain.addPreference("barricadeDMGUpgrade", dmg);
    }

    /**
     * Uses the same inverted encoding as the constructor: true is stored as -1 and false as 1.
     */
    public void setupgradehandwepone(boolean state) {
        mupgradeHandGun = state;
        mMain.addPreference("handGunUpgrade", (state ? -1 : 1));
    }

    public void setunloackweapone(boolean state) {
        mUnloackWeapons = state;
        mMain.addPreference("UnloackWeapons", (state ? -1 : 1));
    }

    public boolean getTutorialHints() {
        return mTutorialhint;
    }

    public void setTutorialHints(boolean state) {
        mTutorialhint = state;
        mMain.addPreference("TutorialHints", (state ? -1 : 1));
    }

    public boolean getunloackweapone() {
        return mUnloackWeapons;
    }

    public void setBarricadeHealthUpgrade(int hp) {
        mBarricadeHealthUpgrade = hp;
        mMain.addPreference("barricadeHPUpgrade", hp);
    }

    public int getBarricadeDamageUpgrade() {
        return mBarricadeDamageUpgrade;
    }

    public boolean hangun() {
        return mupgradeHandGun;
    }

    public int getBarricadeHealthUpgrade() {
        return mBarricadeHealthUpgrade;
    }

    /**
     * Damage equals the upgrade level itself, so level 3 gives 3.
     */
    public int getBarricadeDamage() {
        return getBarricadeDamageUpgrade() * 1;
    }

    /**
     * Health is 100 per upgrade level, so level 3 gives 300.
     */
    public int getBarricadeHealth() {
        return getBarricadeHealthUpgrade() * 100;
    }

    public Achievements getAchievements() {
        return mAchievements;
    }

    /**
     * Converts each recorded level score into 0 to 5 stars and sums them. The purchased stars are
     * added separately by getTotalStars.
     */
    public int calculateStars() {
        int stars = 0;
        for (int i = 0; i < mScores.size(); i++) {
            // Caps the score at 100; zero or negative scores then contribute nothing.
            int score = mScores.get(i) > 100 ? 100 : mScores.get(i);//normalize the score
            if (score > 0) {
                // Divides by 100/6, so 50 gives 3.00000x and truncates to 3, 90 gives 5.4 and
                // truncates to 5, and 100 gives 6.0, which the next line caps at 5. A level needs
                // a score of about 84 to earn 5 stars.
                int nullscores = (int) (score / 16.666666f);
                nullscores = nullscores > 5 ? 5 : nullscores;
                stars += nullscores;
            }
        }
        return stars;
    }

    /**
     * Runs once per draw when no state change is pending, so it never runs during the frame that
     * performs loadState.
     */
    public void update() {
        mBase.update();
        mSoundHandeler.update();
        // doChangeState sets the timer to the current time, so the ad is shown on the first update
        // after the menu appears; the timer then returns to -1, so the ad is shown only once.
        if (mFullAdTimer != -1 && System.currentTimeMillis() > mFullAdTimer + 0L) {
            mMain.showFullScreenAd();
            mFullAdTimer = -1;
        }
        // Achievement tracking pauses while the Loader is the active base.
        if (mState != LOAD) {
            mAchievements.update();
        }
        // Finished popups are set to null rather than removed, so the remaining popups keep their
        // index. achievementEarned places each popup at a height proportional to its index and
        // refills null slots first.
        for (int i = 0; i < mAchievementPopups.size(); i++) {
            if (mAchievementPopups.get(i) != null) {
                if (mAchievementPopups.get(i).isActive()) {
                    mAchievementPopups.get(i).update();
                } else {
                    mAchievementPopups.set(i, null);
                }
            }
        }
        if (mAlertWindow != null) {
            mAlertWindow.update();
        }
    }

    /**
     * Draws the base first, then the alert window, then the popups, so popups appear above
     * everything else.
     */
    @Override
    public void draw(Canvas canvas) {
        //when a state change is requested, load it instead of updating
        if (mRequestedChange == -1) {
            // A pending request uses up this frame's update: loadState replaces mBase before it is
            // drawn below.
            update();
        } else {
            loadState(mRequestedChange);
        }
        mBase.draw(canvas, mCanvasWidth, mCanvasHeight);
        if (mAlertWindow != null) {
            mAlertWindow.draw(canvas, mCanvasWidth, mCanvasHeight);
        }
        for (int i = 0; i < mAchievementPopups.size(); i++) {
            if (mAchievementPopups.get(i) != null) {
                mAchievementPopups.get(i).draw(canvas, mCanvasWidth, mCanvasHeight);
            }
        }
    }

    /**
     * Only queues the change; the actual switch happens in the next draw call, on whichever thread
     * calls draw.
     */
    public void prepareLoad(int pState) {
        mSoundHandeler.stopMusic();
        mAchievementPopups.clear();
        // Returning to the menu resets navigation to the main menu and clears the survival back
        // target.
        if (pState == MENU) {
            mWantedMenu = MAIN_MENU;
            mWantedLastMenu = -1;
        }
        mRequestedChange = pState;
    }

    public void loadState(int state) {
        // The request is cleared first, so the next draw runs update on the new Loader instead of
        // loading again.
        mRequestedChange = -1;
        mResourceManager.instantLoadImages(0);//note: 0 = the path to the loader image
        // The Loader receives the target state together with the extra images it must load for it,
        // as computed by getAdditionalImages.
        mBase = new Loader(this, mResourceManager, state, getAdditionalImages(state));
        if (mState != -1) {//don't load anything if mState is -1 (because the background image doesn't exist yet)
            mBase.updateBackground(mCanvasWidth, mCanvasHeight);
        }
        // Set after the mState check above. While mState is LOAD, update skips achievement
        // tracking, and getMenu and getGamePlay return null.
        mState = LOAD;
    }

    /**
     * Switches to the menu (1) or gameplay (2) state.
     */
    public void doChangeState(int pState) {
        // For any state other than MENU or GAMEPLAY, mBase is kept, but it is still resized and
        // mState is still set to pState.
        switch (pState) {
            case MENU:
                mBase = new Menu(this, mResourceManager);
                startMusic(MENU);
                // No ad is scheduled when there is no previous state, or until getLastLevel is at
                // least 3, that is, until at least two level scores are recorded.
                if (mLastState != -1 && getLastLevel() >= 3) {//schedule a full screen ad
                    mFullAdTimer = System.currentTimeMillis();
                }
                break;
            case GAMEPLAY:
                mMain.hideBannerAd();
                mBase = new GamePlay(this, mResourceManager, mGamemode, getBackgroundID());
                break;
            default:
                break;
        }
        // The new base is sized to the current canvas before its first draw.
        mBase.updateBackground(mCanvasWidth, mCanvasHeight);
        mBase.reValue();
        // When this follows loadState, mLastState becomes LOAD, because loadState sets mState to
        // LOAD.
        mLastState = mState;
        mState = pState;
    }

    /**
     * Returns null outside MENU. The cast relies on doChangeState installing a Menu whenever it
     * sets mState to MENU.
     */
    public Menu getMenu() {
        Menu m = null;
        if (mState == MENU) {
            m = (Menu) mBase;
        }
        return m;
    }

    public Main getMain() {
        return mMain;
    }

    /**
     * True only between prepareLoad and the draw that runs loadState; once the Loader is running,
     * this returns false even though mState is LOAD.
     */
    public boolean isLoading() {
        boolean isLoading = true;
        if (mRequestedChange == -1) {
            isLoading = false;
        }
        return isLoading;
    }

    public BitmapFactory.Options getBitmapOptions() {
        return mBitmapOptions;
    }

    /**
     * Returns the array itself, so writes made by a caller change the equipped slots without
     * saving them; changeWeapon is the method that persists a change.
     */
    public int[] getWeapons() {
        return mEquippedWeapons;
    }

    /**
     * slot must be within 0..MAX_WEAPONS-1. The value is saved under equippedWeapon-slot, and the
     * constructor restores only slots 0 to 3.
     */
    public void changeWeapon(int slot, int weapon) {
        mEquippedWeapons[slot] = weapon;
        mMain.addPreference("equippedWeapon-" + slot, weapon);
    }

    public Weapon[] getEquippedWeaponObjects() {
        return mWeapons.getEquippedWeapons(getWeapons());
    }

    public Weapon[] getAllWeaponObjects() {
        return mWeapons.getAllWeapons();
    }

    public Weapons getWeaponsHolder() {
        return mWeapons;
    }

    /**
     * Returns the extra image ids that have to be loaded for the given state
     */
    public int[] getAdditionalImages(int state) {
        // Builds the image list that the Loader must load for the target state.
        List<Integer> tempPathList = new ArrayList<Integer>();
        int[] additionalImages = null;
        getEquippedWeaponObjects();
        Weapon[] allWeapons = getAllWeaponObjects();

        // For gameplay, the paths of the equipped weapons come first, followed by every image of
        // each needed zombie category.
        if (state == GAMEPLAY) {
            //gather the equipped weapon paths
            int[] equippedWeaponPaths = getWeaponsHolder().getEquippedWeaponPaths(getWeapons());
            // Copies each equipped-weapon path into the working list.
            for (int i = 0; i < equippedWeaponPaths.length; i++) {
                tempPathList.add(equippedWeaponPaths[i]);
            }
            // Collects the resource categories to load; each category expands into several image
            // paths below.
            List<Integer> zombieCathegories = new ArrayList<Integer>();
            //depending on the gamemode, add the needed types
            if (mGamemode == GAMEMODE_NORMAL) {
                // Uses contains, so a type listed twice in mZombieTypes still adds its category
                // once.
                if (getZombieTypes().contains(ID_REGULAR_ZOMBIE)) {
                    zombieCathegories.add(RESOURCES_REGULAR_ZOMBIE);
                }
                if (getZombieTypes().contains(ID_ELITE_ZOMBIE)) {
                    zombieCathegories.add(RESOURCES_ELITE_ZOMBIE);
                }
                if (getZombieTypes().contains(ID_EXPLODING_ZOMBIE)) {
                    zombieCathegories.add(RESOURCES_EXPLODING_ZOMBIE);
                }
                if (getZombieTypes().contains(ID_SWAT_ZOMBIE)) {
                    zombieCathegories.add(RESOURCES_SWAT_ZOMBIE);
                }
                if (getZombieTypes().contains(ID_MINER_ZOMBIE)) {
                    zombieCathegories.add(RESOURCES_MINER_ZOMBIE);
                }
                if (getZombieTypes().contains(ID_ROBIN_APPELKVIST_ZOMBIE)) {
                    zombieCathegories.add(RESOURCES_ROBIN_APPELKVIST_ZOMBIE);
                }
            } else if (mGamemode == GAMEMODE_BOSS_LEIF) {
                // Boss modes load only their boss resource set and no regular zombie types.
                zombieCathegories.add(RESOURCES_BOSS_LEIF);
            } else if (mGamemode == GAMEMODE_BOSS_CHEF) {
                zombieCathegories.add(RESOURCES_BOSS_CHEF);
            } else if (mGamemode == GAMEMODE_BOSS_GIGA) {
                zombieCathegories.add(RESOURCES_BOSS_GIGA);
            }

            //gather the zombie animations into the zombie list
            for (int i = 0; i < zombieCathegories.size(); i++) {
                // Looks up every image path of one category within the GAMEPLAY resources.
                int[] zombieArray = mResourceManager.getImagePaths(GAMEPLAY, zombieCathegories.get(i));
                for (int j = 0; j < zombieArray.length; j++) {
                    tempPathList.add(zombieArray[j]);
                }
            }
            //place the entire list into additionalImages
            additionalImages = new int[tempPathList.size()];
            // Copies the working list into the int array that the Loader expects.
            for (int i = 0; i < tempPathList.size(); i++) {
                additionalImages[i] = tempPathList.get(i);
            }
            return additionalImages;
        } else if (state == MENU) {
            // For the menu, each weapon uses two slots: its weapon icon at i*2 and its bullet icon
            // at i*2+1. For example, weapon 3 fills indices 6 and 7.
            int i;
            // A fixed size of 32 holds the icons of 16 weapons; any entries not filled stay 0.
            additionalImages = new int[32];
            for (i = 0; i < TOTAL_WEAPONS; i++) {
                int j;
                //load the weaponIcon and bulletIcons for the upgrade menu
                for (j = 0; j < 2; j++) {
                    if (j == 0) {
                        //weapon Icon
                        additionalImages[i * 2 + j] = allWeapons[i].getWeaponIconID();
                    } else {
                        //bullet Icon
                        additionalImages[i * 2 + j] = allWeapons[i].getBulletIconID();
                    }
                }
            }
        }
        // States other than GAMEPLAY and MENU get null here.
        return additionalImages;
    }

    /**
     * Divides both dimensions by the display density and truncates them; for example, 300x150 at
     * density 2.0 becomes 150x75.
     */
    public Bitmap resizeBitmap(Bitmap b) {
        float height = b.getHeight();
        float width = b.getWidth();
        float relH, relW;
        relW = width / getResources().getDisplayMetrics().density;
        relH = height / getResources().getDisplayMetrics().density;
        b = Bitmap.createScaledBitmap(b, (int) (relW), (int) (relH), true);
        return b;
    }



    public int getCanvasWidth() {
        return mCanvasWidth;
    }

    public int getCanvasHeight() {
        return mCanvasHeight;
    }

    //Touch Screen
    public float getTouchX() {
        return mTouchX;
    }

    public float getTouchY() {
        return mTouchY;
    }

    public boolean getTouching() {
        return mTouching;
    }

    //Gamemode
    public int getGamemode() {
        return mGamemode;
    }

    /** Standard override to get touch events. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are recorded on every action; returning true consumes the event, so the rest
        // of the gesture keeps arriving here.
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                break;
            case MotionEvent.ACTION_UP:
                mTouching = false;
                break;
        }
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The new size, the first load and the base refresh happen as one step while holding the
        // holder's lock.
        synchronized (holder) {
            mCanvasWidth = width;
            mCanvasHeight = height;
            if (mState == -1) {
                loadState(MENU);
            }
            mBase.reValue();
            mBase.updateBackground(width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new loop thread is created each time, since surfaceDestroyed sets the field back to
        // null after the old thread ends.
        mGameLoop = new GameLoop(this, holder);
        mGameLoop.setRunning(true);
        mGameLoop.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the loop and waits for its thread to finish, retrying the join after any
        // interrupt, so that thread has ended before this method returns.
        boolean retry = true;
        mGameLoop.setRunning(false);
        // The loop exits once join succeeds, because retry becomes false and the field becomes
        // null.
        while (retry && mGameLoop != null) {//kill the game loop
            try {
                mGameLoop.join();
                mGameLoop = null;
                retry = false;
            } catch (InterruptedException e) {
                //it will try again and again..
            }
        }
    }


    /**
     * Multiplies by 180/pi; for example, 1.5708 radians gives about 90 degrees.
     */
    public float radiansToDegrees(float rad) {
        //180/3.1415926535 = 57.295779513
        return (float) (rad * 57.29577951308232);
    }

    public int getState() {
        return mState;
    }

    //Gamemode selection

    public void setSurvivalLevel(int level) {
        // Clamps the level to the unlocked range. For example, 0 becomes 1, and with 3 recorded
        // scores, 9 becomes 4.
        if (level < 1) {
            level = 1;
        } else if (level > getLastLevel()) {
            level = getLastLevel();
        }

        // Stores the level before setZombieTypes runs, because that method reads mSurvivalLevel.
        mSurvivalLevel = level;
        setZombieTypes(mSurvivalLevel);
    }

    /**
     * Sets what zombies will appear.
     */
    public void setZombieTypes(int lvl) {
        // Chooses the gamemode and zombie list from mSurvivalLevel.
        mZombieTypes.clear();//clear out the old list

        //determine which gamemode
        if (mSurvivalLevel % 10 == 0) {
            // Every tenth level is a boss level, and the boss follows level mod 3: 30 gives
            // GAMEMODE_BOSS_GIGA, 20 gives GAMEMODE_BOSS_CHEF, and 10 and 40 give the remaining
            // boss mode.
            if (mSurvivalLevel % 3 == 0) {
                mGamemode = GAMEMODE_BOSS_GIGA;
            } else if (mSurvivalLevel % 3 == 1) {
                mGamemode = GAMEMODE_BOSS_LEIF;
            } else if (mSurvivalLevel % 3 == 2) {
                mGamemode = GAMEMODE_BOSS_CHEF;
            }
        } else {
            mGamemode = GAMEMODE_NORMAL;
        }

        //add zombie types
        if (mGamemode == GAMEMODE_NORMAL) {
            // Normal levels start with two regular entries, and every 5 levels adds one more
            // entry. For example, level 27 gets two regular, two elite, two exploding and one swat
            // entry. Boss levels leave the list empty.
            mZombieTypes.add(ID_REGULAR_ZOMBIE);
            mZombieTypes.add(ID_REGULAR_ZOMBIE);
            if (mSurvivalLevel >= 5) {
                mZombieTypes.add(ID_ELITE_ZOMBIE);
            }
            if (mSurvivalLevel >= 10) {
                mZombieTypes.add(ID_ELITE_ZOMBIE);
            }
            if (mSurvivalLevel >= 15) {
                mZombieTypes.add(ID_EXPLODING_ZOMBIE);
            }
            if (mSurvivalLevel >= 20) {
                mZombieTypes.add(ID_EXPLODING_ZOMBIE);
            }
            if (mSurvivalLevel >= 25) {
                mZombieTypes.add(ID_SWAT_ZOMBIE);
            }
            if (mSurvivalLevel >= 30) {
                mZombieTypes.add(ID_SWAT_ZOMBIE);
            }
            if (mSurvivalLevel >= 35) {
                mZombieTypes.add(ID_MINER_ZOMBIE);
            }
            if (mSurvivalLevel >= 40) {
                mZombieTypes.add(ID_MINER_ZOMBIE);
            }
            if (mSurvivalLevel >= 45) {
                mZombieTypes.add(ID_ROBIN_APPELKVIST_ZOMBIE);
            }
            if (mSurvivalLevel >= 50) {
                mZombieTypes.add(ID_ROBIN_APPELKVIST_ZOMBIE);
            }
        }
    }

    /**
     * Returns the list itself, which setZombieTypes clears and refills.
     */
    public List<Integer> getZombieTypes() {
        return mZombieTypes;
    }

    public int getSurvivalLevel() {
        return mSurvivalLevel;
    }

    public Debugger getDebugger() {
        return mDebugger;
    }


    public int getCurrency() {
        return mCurrency;
    }

    /**
     * Negative amounts subtract from the balance but are not displayed.
     */
    public void addCurrency(int currency, boolean save) {
        mCurrency += currency;
        // Without save, the new balance lives only in memory until saveCurrency is called.
        if (save) {
            saveCurrency();
        }
        //show the new currency if the currency added is greater than 0
        if (currency > 0) {
            // During gameplay the GUI shows the gain; in the menu the menu is initialized and then
            // shows it. For any other base, only the value changes.
            if (mBase instanceof GamePlay) {//use the gui to show the increase
                ((GamePlay) mBase).getGUI().updateCurrency(currency);
            } else if (mBase instanceof Menu) {//use the menu to show the increase
                ((Menu) mBase).initialize();
                ((Menu) mBase).addCurrencyCT(currency);
            }
        }
    }

    /**
     * Works like addCurrency, but for purchased stars.
     */
    public void addStoreStars(int newstars, boolean save) {
        mAdditionalStars += newstars;
        if (save) {
            saveStoreStars();
        }
        //show the new stars if the stars added are greater than 0
        if (newstars > 0) {
            // During gameplay the GUI shows the new stars; in the menu the menu is initialized and
            // then shows them.
            if (mBase instanceof GamePlay) {//use the gui to show the increase
                ((GamePlay) mBase).getGUI().updateStars(newstars);
            } else if (mBase instanceof Menu) {//use the menu to show the increase
                ((Menu) mBase).initialize();
                ((Menu) mBase).addStarsCT(newstars);
            }
        }
    }

    /**
     save the mAdditionalStars
     */
    public void saveStoreStars() {
        mMain.addPreference("additionalStars", mAdditionalStars);
    }

    public void saveCurrency() {
        mMain.addPreference("currency", mCurrency);
    }

    /**
     * Replaces whatever score is at the current level's index. When the level is the next unplayed
     * one, for example level 4 with 3 scores, the score is appended instead, which raises
     * getLastLevel to 5 and unlocks the next level. The clamp in setSurvivalLevel keeps the level
     * at most one past the list, so an append always lands at index mSurvivalLevel - 1.
     */
    public void addScores(int score) {
        if (mScores.size() > mSurvivalLevel - 1) {
            mScores.set(mSurvivalLevel - 1, score);
        } else {
            mScores.add(score);
        }
        mMain.addPreference("scoresAtLevel-" + mSurvivalLevel, score);
    }

    /**
     * Gives 0 for a level that has no recorded score.
     */
    public int getScores() {
        int score = 0;
        if (mScores.size() > mSurvivalLevel - 1) {
            score = mScores.get(mSurvivalLevel - 1);
        }
        return score;
    }

    /**
     * One more than the number of scored levels, which makes it the highest level the player can
     * select.
     */
    public int getLastLevel() {

        return mScores.size() + 1;
    }

    public int getStars() {
        // Each call asks every Earn_X_Stars achievement to track before the balance is computed.
        List<Achievement> a = getAchievements().getAchievements();
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i) instanceof Earn_X_Stars) {
                a.get(i).track();
            }
        }

        // The spendable balance, for example 40 earned stars plus 5 purchased stars minus 12 used
        // stars gives 33.
        return getTotalStars() - mUsedStars;
    }

    /**
     * Stars earned from scores plus stars bought, before any spending is taken off.
     */
    public int getTotalStars() {
        return calculateStars() + mAdditionalStars;
    }

    /**
     * Adds to the used total instead of replacing it; for example, 4 used plus a call with 3 gives
     * 7, so getStars drops by 3.
     */
    public void setUsedStars(int n) {
        mUsedStars += n;
        mMain.addPreference("usedStars", mUsedStars);
    }

    public int getUsedStars() {
        return mUsedStars;
    }

    /**
     * Returns null outside GAMEPLAY, the same way getMenu does for MENU.
     */
    public GamePlay getGamePlay() {
        GamePlay g = null;
        if (mState == GAMEPLAY) {
            g = (GamePlay) mBase;
        }
        return g;
    }

    /**
     * Unlike addStoreStars, this always persists the total, and in the menu it shows the gain
     * without calling initialize first.
     */
    public void addAdditionalStars(int n) {
        mAdditionalStars += n;
        mMain.addPreference("additionalStars", mAdditionalStars);
        if (n > 0) {
            if (mBase instanceof GamePlay) {
                ((GamePlay) mBase).getGUI().updateStars(n);
            } else if (mBase instanceof Menu) {
                ((Menu) mBase).addStarsCT(n);
            }
        }
    }

    /**
     * Shows a popup when popups are enabled, then does the bookkeeping below, which runs whether
     * or not popups are enabled.
     */
    public void achievementEarned(Achievement a) {
        if (mViewAchPops) {
            //place a new popup at the right position
            int element = -1;
            // The popup height as a fraction of the canvas; for example, a 60 px bitmap on a 600
            // px canvas gives 0.1.
            float h = (float) (mResourceManager.getBitmap(R.drawable.achpop_green).getHeight()) / (float) (getCanvasHeight());
            float startY = 0.0f;

            // Finds the first null slot left by update so that its vertical position is reused.
            for (int i = 0; i < mAchievementPopups.size() && element == -1; i++) {
                if (mAchievementPopups.get(i) == null) {
                    element = i;
                }
            }
            // The popup's y position is its index times h, so with h = 0.1, slot 2 sits at 0.2.
            if (element != -1) {
                mAchievementPopups.set(element, new AchievementPopup(this, mResourceManager, a, startY + h * (float) (element)));
            } else {
                mAchievementPopups.add(new AchievementPopup(this, mResourceManager, a, startY + h * (float) (mAchievementPopups.size())));
            }
        }
        // Every other achievement counts toward the death ray achievement, but that achievement
        // does not count itself.
        if (a != mAchievements.getDeathRayAchievement()) {
            mAchievements.getDeathRayAchievement().track();
        }
        // Pays the first element of the reward for the achievement's current level and saves it
        // right away.
        addCurrency(a.getReward(a.getLevel())[0], true);
    }

    /**
     * Only takes effect when a menu is the active base.
     */
    public void reloadAchievementsMenu() {
        if (mBase instanceof Menu) {
            ((Menu) mBase).getAchievementMenu().initialize();
        }
    }

    public void setBarricadeType(int barricadeType) {
        mBarricadeType = barricadeType;
        mMain.addPreference("barricadeType", barricadeType);
    }

    public int getBarricadeType() {
        return mBarricadeType;
    }
    //----------------------------------------
    //graphics options
    //----------------------------------------
    private int mState;
    private int mLastState;
    private boolean mUseHQGFX;

    /**
     * Stores 1 or 0 and forwards the choice to ResourceManager.
     */
    public void setHQGFX(boolean state) {
        mUseHQGFX = state;
        int usingHigh = state ? 1 : 0;
        getMain().addPreference("imageQuality", usingHigh);
        //push the change to ResourceManager
        mResourceManager.useHQGFX(state);
    }

    public boolean getHQGFX() {
        return mUseHQGFX;
    }

    //----------------------------------------
    //music options
    //----------------------------------------
    private boolean mPlayMusic;

    /**
     * Turning music off stops the current track; turning it on restarts the track that getMusicID
     * picks for the current state.
     */
    public void setPlayMusic(boolean state) {
        mPlayMusic = state;
        // The sound handler is checked for null before it is used.
        if (mSoundHandeler != null) {
            if (!state) {//if mPlayMusic changes to false
                mSoundHandeler.stopMusic();
            } else {
                mSoundHandeler.setMusic(getMusicID(getState()), true);
            }
        }
        int playOrNot = !state ? 0 : 1;
        getMain().addPreference("playMusic", playOrNot);
    }

    public boolean getPlayMusic() {
        return mPlayMusic;
    }

    //----------------------------------------
    //sfx options
    //----------------------------------------
    private boolean mPlaySFX;

    /**
     * Stores 1 or 0; nothing else in this file reads the flag.
     */
    public void setPlaySFX(boolean state) {
        mPlaySFX = state;
        int usingSFX = state ? 1 : 0;
        getMain().addPreference("playSFX", usingSFX);
    }

    public boolean getPlaySFX() {
        return mPlaySFX;
    }

    //----------------------------------------
    //Achievement popup options
    //----------------------------------------
    private boolean mViewAchPops;

    public void setAchPops(boolean state) {
        mViewAchPops = state;
        int usingPops = state ? 1 : 0;
        getMain().addPreference("viewAchPops", usingPops);
    }

    public boolean getAchPops() {
        return mViewAchPops;
    }

    //Sound options
    private boolean mPlaySound;

    /**
     * Updates the sound button's frame before changing the music, then persists the setting as 1
     * or 0.
     */
    public void setPlaySound(boolean state) {
        mPlaySound = state;
        setSoundIconFrame(state);
        if (mSoundHandeler != null) {
            if (!state) {//if mPlaySound changes to false
                mSoundHandeler.stopMusic();
            } else {
                mSoundHandeler.setMusic(getMusicID(getState()), true);
            }
        }
        int playOrNot = !state ? 0 : 1;
        getMain().addPreference("playSound", playOrNot);
    }

    /**
     * Frame 0 shows sound on and frame 1 shows sound off.
     */
    public void setSoundIconFrame(boolean state) {
        int frame;
        if (state) {
            frame = 0;
        } else {
            frame = 1;
        }
        // In MENU the menu's button is updated; in any other state the gameplay GUI's button is
        // updated.
        if (getState() == MENU) {
            ((ButtonBitmap) getMenu().getSoundButton()).getSprite().setFrame(frame);
        } else {
            ((ButtonBitmap) getGamePlay().getGUI().getSoundButton()).getSprite().setFrame(frame);
        }

    }

    public boolean getPlaySound() {
        return mPlaySound;
    }

    /**
     * Sets the menu that the Victory screen goes to when being clicked out of
     */
    public void setWantedMenu(int menu) {
        mWantedMenu = menu;
    }

    /**
     * Used by the Survival level selection menu to decide what menu to load to when using the back button
     */
    public int getWantedMenu() {
        return mWantedMenu;
    }

    /**
     * Earns every Contributor achievement
     */
    public void earnContributorAchievement() {
        // Matches the class exactly with equals, so subclasses of Contributor are not included.
        List<Achievement> aList = getAchievements().getAchievements();
        for (Achievement a : aList) {
            if (a.getClass().equals(Contributor.class)) {
                ((Contributor) a).earnAchievement();
            }
        }
    }

    /**
     * Returns the sound handler object
     *
     * @return the SoundHandeler
     */
    public SoundHandeler getSoundHandeler() {
        return mSoundHandeler;
    }

    /**
     * Returns the background resource ID to be used in GamePlay
     */
    public int getBackgroundID() {
        // The background changes every 5 levels and cycles through six images: levels 1 to 4 use
        // level1, 5 to 9 use level2, 29 uses level6, and 30 to 34 wrap back to level1.
        int id = R.drawable.level1;
        if ((getSurvivalLevel() / 5 % 6) == 1) {
            id = R.drawable.level2;
        } else if ((getSurvivalLevel() / 5 % 6) == 2) {
            id = R.drawable.level3;
        } else if ((getSurvivalLevel() / 5 % 6) == 3) {
            id = R.drawable.level4;
        } else if ((getSurvivalLevel() / 5 % 6) == 4) {
            id = R.drawable.level5;
        } else if ((getSurvivalLevel() / 5 % 6) == 5) {
            id = R.drawable.level6;
        }
        return id;
    }

    /**
     * Returns the music id that the given state should be using
     */
    public int getMusicID(int state) {
        // Any state other than GAMEPLAY or MENU, such as LOAD, keeps this default track.
        int id = R.raw.music_gameplay_1;

        if (state == GAMEPLAY) {
            // Boss levels use the same mod-3 rotation as setZombieTypes. Other gameplay levels
            // change track every 10 levels: 1 to 9 use track 1, 11 to 19 track 2, 21 to 29 track
            // 3, and 31 wraps back to track 1.
            if (mSurvivalLevel % 10 == 0) {
                if (mSurvivalLevel % 3 == 0) {
                    id = R.raw.music_boss_3;
                } else if (mSurvivalLevel % 3 == 1) {
                    id = R.raw.music_boss_1;
                } else if (mSurvivalLevel % 3 == 2) {
                    id = R.raw.music_boss_2;
                }
            } else if ((getSurvivalLevel() / 10 % 3) == 1) {
                id = R.raw.music_gameplay_2;
            } else if ((getSurvivalLevel() / 10 % 3) == 2) {
                id = R.raw.music_gameplay_3;
            }
        } else if (state == MENU) {
            id = R.raw.music_menu;
        }
        return id;
    }

    /**
     * Call before the application is paused
     */
    public void pause() {
        // Pauses the music player and every active sound-pool stream, then pauses the gameplay
        // itself.
        if (mSoundHandeler != null) {
            if (mSoundHandeler.getMediaPlayer() != null) {
                mSoundHandeler.getMediaPlayer().pause();
            }
            if (mSoundHandeler.getSoundPool() != null) {
                mSoundHandeler.getSoundPool().autoPause();
            }
        }
        // The gameplay pause applies only in GAMEPLAY, where getGamePlay returns the active
        // GamePlay.
        if (getState() == GAMEPLAY) {
            getGamePlay().pause();
        }
    }

    /**
     * Call immediately when the application is resumed
     */
    public void unpause() {
        // Restarts the music player and resumes the sound-pool streams that autoPause stopped.
        if (mSoundHandeler != null) {
            if (mSoundHandeler.getMediaPlayer() != null) {
                mSoundHandeler.getMediaPlayer().start();
            }
            if (mSoundHandeler.getSoundPool() != null) {
                mSoundHandeler.getSoundPool().autoResume();
            }
        }
    }

    public void setWantedLastMenu(int menu) {
        mWantedLastMenu = menu;
    }

    public int getWantedLastMenu() {
        return mWantedLastMenu;
    }

    //A Global Alert window so that all Menus can use it
    private Alert mAlertWindow;

    /**
     * Opens a window only when none is open; later calls are ignored until closeAlertWindow clears
     * it.
     */
    public void openAlertWindow(String[] messages) {
        if (mAlertWindow == null) {
            mAlertWindow = new Alert(this, mResourceManager, messages);
        }
    }

    /**
     * Clearing the field is enough, because update and draw skip a null alert window.
     */
    public void closeAlertWindow() {
        mAlertWindow = null;
    }

    public boolean isAlertWindowActive() {
        return mAlertWindow != null;
    }

    //A global variable to decide what the alert window will show
    private boolean mShowWeaponUpgradeAlertBox;
    private boolean mShowDefenseUpgradeAlertBox;
    private boolean mupgradeHandGun;
    private boolean mUnloackWeapons;
    private boolean mTutorialhint;

    public boolean getShowWeaponUpgradeAlertBox() {
        return mShowWeaponUpgradeAlertBox;
    }

    public boolean getShowDefenseUpgradeAlertBox() {
        return mShowDefenseUpgradeAlertBox;
    }

    public void setShowWeaponUpgradeAlertBox(boolean state) {
        mShowWeaponUpgradeAlertBox = state;
        // Uses the same inverted encoding as the constructor reads: true is stored as -1 and false
        // as 1.
        mMain.addPreference("weaponUpgradeAlert", state ? -1 : 1);
    }

    public void setShowDefenseUpgradeAlertBox(boolean state) {
        mShowDefenseUpgradeAlertBox = state;
        mMain.addPreference("defenseUpgradeAlert", state ? -1 : 1);
    }

    /**
     * Returns the canvas width relative to a width of 800
     */
    public float getScaleWidth() {
        // For example, a canvas 1600 px wide gives 2.0.
        return (float) (mCanvasWidth) / 800.0f;
    }

    /**
     * Returns the previous state
     */
    public int getLastState() {
        // Set by doChangeState; it is LOAD when the switch came through loadState.
        return mLastState;
    }

    private boolean mFullVersion;

    Main purchasebutton;

    MenuDefenseUpgrade purchasesoomla;

    public boolean isFullVersion() {
        return mFullVersion;
    }

    public void startMusic(int state) {
        // Picks the track with getMusicID and hands it to the sound handler with the same true
        // flag that setPlayMusic passes.
        mSoundHandeler.setMusic(getMusicID(state), true);

    }
}
