/*
 * Drives a boss enemy through a state machine built on the Zombie base class. Each update() runs
 * the base update and then acts on the current state: walking, attacking the barricade, jumping
 * back, rolling forward, a dehat/stunned/rehat cycle, a timed charge that ends in explode(), and
 * dying. getDamage() decides from the hit height and the state whether a shot lands, and it
 * returns a result array with the damage at index 0. doDamage() takes an array of that layout and
 * spends it on a separate defense pool before it touches health. The constructor pairs getImages()
 * and getFrames() entry by entry, so both must follow the ANIMATION_ index order.
 */
package zombies;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.beldazo.hankzombiehunter.R;
import com.rentalia.zombiedefender.AnimatedSprite;
import com.rentalia.zombiedefender.Barricade;
import com.rentalia.zombiedefender.GamePlay;
import com.rentalia.zombiedefender.GameView;
import com.rentalia.zombiedefender.ResourceManager;
import com.rentalia.zombiedefender.Weapon;
import com.rentalia.zombiedefender.Zombie;

import java.util.ArrayList;

public class BossChef extends Zombie {
    public static final int STATE_WALK = 0;
    public static final int STATE_DIE = 1;
    public static final int STATE_ATTACK = 2;
    public static final int STATE_ROLL = 4;
    public static final int STATE_JUMP_BACK = 5;
    public static final int STATE_DEHAT = 6;
    public static final int STATE_REHAT = 7;
    public static final int STATE_DESTRUCTION_CHARGE = 8;
    public static final int STATE_STUNNED = 9;
    
    private static final int ANIMATION_ATTACK = 0;
    private static final int ANIMATION_DIE = 1;
    private static final int ANIMATION_DEHAT = 2;
    private static final int ANIMATION_REHAT = 3;
    private static final int ANIMATION_ROLLP1 = 4;
    private static final int ANIMATION_ROLLP2 = 5;
    private static final int ANIMATION_WALK = 6;
    private static final int ANIMATION_STUNNED = 7;
    private static final int ANIMATION_DESTRUCT_CHARGE = 8;
    
    private float mSpeed = 0.0075f;
    /**
     * Field initializers run after the Zombie constructor returns, so this reads whatever level
     * that constructor stored; level 3 gives a strength of 3.
     */
    private int mStrength = 1 * mLevel;
    /**
     * The timers hold System.currentTimeMillis() stamps, and the matching CD fields hold durations
     * in milliseconds that are added to them in update().
     */
    private double mJumpTimer;
    private double mJumpCD;
    private double mExplodeTimer;
    private double mExplodeCD;
    private double mStunnedTimer;
    private double mStunnedCD;
    /**
     * The defense pool absorbs hits before health does; it resets to mMaxDefense only when the
     * rehat animation finishes.
     */
    private int mMaxDefense;
    private int mCurrentDefense;
    private float mStartPosX;
    private float mStartPosY;
    /**
     * Health-percentage threshold used both to pick the charge after a jump and to force an early
     * jump in doDamage().
     */
    private float mExplodeHP;
    private float mJumpTargetPosX;
    /**
     * Set once at the first barricade contact, so only that first arrival starts the jump timer
     * here; later arrivals from a roll restart it themselves.
     */
    private boolean mCanJump;
    
    public BossChef(int newID, GameView gameView, GamePlay gamePlay, ResourceManager resourceManager, Barricade barricade, float posX, float posY, 
            int level) {
        super(newID, 6, gameView, gamePlay, resourceManager, barricade, posX, posY, level);
        
        // Init general stats
        initHealth(400 * mLevel);
        mScoreWorth = 1;
        mAttackSpeed = 400;
        
        // Init special stats
        mJumpCD = 5000;
        // If getMaxHealth() returns the 400 * level set above, level 1 gives 400 / 7.5 = 53.33,
        // truncated to 53 defense.
        mMaxDefense = (int) (getMaxHealth()/7.5f);
        mCurrentDefense = mMaxDefense;
        mExplodeCD = 40000;
        mStunnedCD = 3000;
        mScoreMultiplier = 15;
        mExplodeHP = 0.45f;
        mJumpTargetPosX = 0.75f;
        
        Bitmap[] img = getImages();
        int[] frames = getFrames(); 
        mAnimations = new AnimatedSprite[img.length];
        for (int i = 0; i < img.length; i++) {
            int aniSpeed = 2;
            int aniType = AnimatedSprite.ANI_LOOP;
            // Only the die animation gets ANI_FADE. STATE_DIE waits for it to go inactive before
            // deactivating the boss.
            if (i==ANIMATION_DIE) aniType = AnimatedSprite.ANI_FADE;
            mAnimations[i] = new AnimatedSprite(img[i], frames[i], aniSpeed, aniType, posX, posY);
        }
        
        changeState(STATE_WALK, ANIMATION_WALK);
    }
    
    @Override
    public void draw(Canvas c, int canvasWidth, int canvasHeight) {
        super.draw(c, canvasWidth, canvasHeight);
    }
    
    @Override
    public void update() {
        super.update();
        switch(getState()) {
            case STATE_WALK: {
                if (move(mSpeed, 1, DIRECTION_LEFT)) { // Barricade Reached
                    changeState(STATE_ATTACK, ANIMATION_ATTACK);
                    setMeleeRange(true);
                    // Starting the jump timer only on the first contact keeps a later walk from
                    // resetting a countdown that is already running.
                    if (!mCanJump) {
                        mCanJump = true;
                        mJumpTimer = System.currentTimeMillis();
                    }
                } break;
            } case STATE_DIE: {
                if (!getAnimation().isActive()) {
                    setActive(false);
                } break;
            } case STATE_ATTACK: {
                damageBarricade(mStrength); 
                // After mJumpCD (5000 ms) of attacking, the current spot is saved as the start of
                // the jump arc.
                if (System.currentTimeMillis() > mJumpTimer + mJumpCD) {
                    changeState(STATE_JUMP_BACK, ANIMATION_ROLLP2);
                    mStartPosX = mPosX;
                    mStartPosY = mPosY;
                    setMeleeRange(false);
                } break;
            } case STATE_JUMP_BACK: {
                float targetPosX = mJumpTargetPosX;
                // The arc is a half sine over the horizontal distance. With start 0.30 and target
                // 0.75, d = 0.45; at posX 0.30 the argument is PI*1, at the midpoint 0.525 it is
                // PI*1.5, giving -0.33, and at 0.75 it is PI*2. So Y leaves and returns to the
                // start height and dips by 0.33 halfway.
                float mDistanceX = targetPosX - mStartPosX;
                mPosX += mSpeed*5;
                mPosY = (float) (0.33*Math.sin(Math.PI*Math.abs(mPosX - mStartPosX + mDistanceX)/mDistanceX));
                mPosY += mStartPosY;
                // Overshooting is snapped back to the target and the start height. If the start
                // already lies right of the target, the first step passes it and the jump ends at
                // once.
                if (mPosX > targetPosX) {
                    mPosX = targetPosX;
                    mPosY = mStartPosY;
                    // After a jump, low health leads to the charge and its countdown; otherwise
                    // the boss rolls back toward the barricade.
                    if (getHealthPercentage() < mExplodeHP) {
                        changeState(STATE_DESTRUCTION_CHARGE, ANIMATION_DESTRUCT_CHARGE);
                        mExplodeTimer = System.currentTimeMillis();
                    }
                    else changeState(STATE_ROLL, ANIMATION_ROLLP1);
                } break;
            } case STATE_ROLL: {
                // The roll moves at 7.5 times the walk speed, and its arrival hit deals five times
                // the normal strength.
                if (move(mSpeed*7.5f, 1, DIRECTION_LEFT)) {
                    damageBarricade(mStrength*5);
                    changeState(STATE_ATTACK, ANIMATION_ATTACK);
                    mJumpTimer = System.currentTimeMillis();
                    setMeleeRange(true);
                } break;
            } case STATE_DESTRUCTION_CHARGE: {
                // Once the charge has run mExplodeCD (40000 ms) with no state change, explode()
                // ends the fight.
                if (System.currentTimeMillis() > mExplodeTimer + mExplodeCD) {
                    explode();
                } break;
            } case STATE_DEHAT: {
                // The stun only starts after the dehat animation reaches its last frame, and only
                // then is its 3000 ms countdown stamped.
                if (getAnimation().isLastFrame()) {
                    changeState(STATE_STUNNED, ANIMATION_STUNNED);
                    mStunnedTimer = System.currentTimeMillis();
                } break;
            } case STATE_STUNNED: {
                if (System.currentTimeMillis() > mStunnedTimer + mStunnedCD) {
                    changeState(STATE_REHAT, ANIMATION_REHAT);
                } break;
            } case STATE_REHAT: {
                if (getAnimation().isLastFrame()) {
                    changeState(STATE_WALK, ANIMATION_WALK);
                    mCurrentDefense = mMaxDefense;
                } break;
            }
        }
    }
    
    @Override
    public int[] getDamage(float hitX, float hitY, float[] bleedValues, ArrayList<Integer> ignoreList, Weapon weapon) {
        int DAMAGE_DONE = 0;
        int[] damageDone = new int[3];
        // Only the top third of the bounds counts as a head hit, and it lands only in the listed
        // states. In ROLL, JUMP_BACK, DESTRUCTION_CHARGE and DIE it is deflected. Every shot below
        // that third is deflected too, whichever branch catches it.
        if (hitY > getBounds().top && hitY < getBounds().top + getBounds().height()/3) { // Head Shot
            if (getState() == STATE_ATTACK || getState() == STATE_DEHAT || getState() == STATE_STUNNED || getState() == STATE_REHAT || getState() == STATE_WALK) {
                damageDone[DAMAGE_DONE] = 1;
                addBloodHit(bleedValues); 
                super.getDamage(hitX, hitY, bleedValues, ignoreList, weapon);
            } else deflect(hitX, hitY, bleedValues[2], ignoreList, weapon);
        } else if (hitY > getBounds().top && hitY < getBounds().top + getBounds().height()/1.5){ //Body Shot
            deflect(hitX, hitY, bleedValues[2], ignoreList, weapon);
        } else deflect(hitX, hitY, bleedValues[2], ignoreList, weapon);
        return damageDone;
    }
    
    @Override
    public void doDamage(int[] damageDone, Weapon weapon) {
        // explode() sets invulnerability, so no damage is taken after it.
        if (!mInvulnerable) {
            final int DAMAGE = 0;
            // While defense is above zero, damage goes to the pool at three times the value. At
            // level 1 with 53 defense and 1 per head hit, 17 hits leave 2, and the 18th brings it
            // to -1 and starts the dehat. In the dehat, stunned and rehat states defense is at or
            // below zero, so hits reach health.
            if (mCurrentDefense > 0 && getState() != STATE_JUMP_BACK && getState() != STATE_DESTRUCTION_CHARGE && getState() != STATE_DIE) {
                mCurrentDefense -= damageDone[DAMAGE]*3;
                addCombatText(damageDone[DAMAGE]*3, Color.GRAY);
                if (mCurrentDefense <= 0) {
                    changeState(STATE_DEHAT, ANIMATION_DEHAT);
                }
            } else {
                removeHealth(damageDone[DAMAGE]*3, weapon);
                if (getState() != STATE_JUMP_BACK && getState() != STATE_DESTRUCTION_CHARGE && getState() != STATE_DIE) {
                    // Falling below the threshold forces a jump to 0.55 instead of 0.75. When it
                    // lands, the same health check in update() starts the charge, and the lowered
                    // target stays in place from then on.
                    if (getHealthPercentage() < mExplodeHP) {
                        mJumpTargetPosX = 0.55f;
                        mStartPosX = mPosX;
                        mStartPosY = mPosY;
                        changeState(STATE_JUMP_BACK, ANIMATION_ROLLP2);
                        setMeleeRange(false);
                    }
                }
            }
        }
    }
    
    @Override
    public void die() {
        super.die();
        // The die state waits for the fading animation before it deactivates, so the state must
        // follow super.die().
        changeState(STATE_DIE, ANIMATION_DIE);
        setDead(true);
    }
    
    @Override
    public Rect getBounds() {
        return getBodyBounds(true);
    }
    
    public void explode() {
        setDead(true);
        setActive(false);
        setInvulnerable(true);
        // With mStrength at least 1, the barricade loses at least its full maximum health. The
        // boss's bullets are handed to the player before it disappears, without the die animation.
        mGamePlay.airstrike(mBarricade.getMaxHealth()*mStrength);
        mBarricade.addHealth(-mBarricade.getMaxHealth()*mStrength, null);   // Destroy the Barricade
        for (int i=0; i<mBullets.size(); i++) {
            mGamePlay.getPlayer().addBullet(mBullets.get(i));
        }
    }
    
    /**
     * The entry order must match the ANIMATION_ constants, because the constructor indexes this
     * array and getFrames() with the same i.
     */
    public Bitmap[] getImages() {
        Bitmap[] images = {
            mResourceManager.getBitmap(R.drawable.lechef_attack),       // ANIMATION_ATTACK
            mResourceManager.getBitmap(R.drawable.lechef_death),        // ANIMATION_DIE
            mResourceManager.getBitmap(R.drawable.lechef_dehatted),     // ANIMATION_DEHAT
            mResourceManager.getBitmap(R.drawable.lechef_rehatted),     // ANIMATION_REHAT
            mResourceManager.getBitmap(R.drawable.lechef_rollp1),       // ANIMATION_ROLLP1
            mResourceManager.getBitmap(R.drawable.lechef_rollp2),       // ANIMATION_ROLLP2
            mResourceManager.getBitmap(R.drawable.lechef_walk),         // ANIMATION_WALK
            mResourceManager.getBitmap(R.drawable.lechef_stunned),      // ANIMATION_STUNNED
            mResourceManager.getBitmap(R.drawable.lechef_charging)      // ANIMATION_DESTRUCT_CHARGE
        };
        return images;
    }
    
    public int[] getFrames() {
        // Frame counts per sheet, in the same order as getImages().
        int[] frames = {7,6,5,6,6,6,8,3,3};
        return frames;
    }
}
