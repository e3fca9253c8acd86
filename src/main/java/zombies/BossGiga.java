/*
 * Runs the head of a boss whose behaviour depends on two hands fetched from
 * mGamePlay.getBossHandeler(). It walks in and idles, and once at least one hand is dead it fires
 * two laser beams at the barricade for CD_ATTACK ms, alternating with CD_IDLE ms of idling. Shots
 * land only once both hands are dead, and are deflected before that. initiateLaserPos() builds the
 * beam and effect objects during STATE_PREPARE, and draw() uses them only in STATE_ATTACK. When
 * the barricade reaches zero health, any living state gives way to an endless forced walk.
 */
package zombies;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.beldazo.hankzombiehunter.R;
import com.rentalia.zombiedefender.AnimatedSprite;
import com.rentalia.zombiedefender.Barricade;
import com.rentalia.zombiedefender.BloodHit;
import com.rentalia.zombiedefender.Bullet;
import com.rentalia.zombiedefender.GamePlay;
import com.rentalia.zombiedefender.GameView;
import com.rentalia.zombiedefender.ResourceManager;
import com.rentalia.zombiedefender.Weapon;
import com.rentalia.zombiedefender.Zombie;

import java.util.ArrayList;

public class BossGiga extends Zombie {
    public static final int STATE_WALK = 0;
    public static final int STATE_FORCE_WALK = 1;
    public static final int STATE_ATTACK = 2;
    public static final int STATE_DIE = 3;
    public static final int STATE_PREPARE = 4;
    public static final int STATE_IDLE = 5;
    
    private static final int ANIMATION_WALK = 0;
    private static final int ANIMATION_DEATH = 1;
    private static final int ANIMATION_ATTACK = 2;
    
    private static final int CD_ATTACK = 3000;
    private static final int CD_IDLE = 3000;
    
    private float mSpeed = 0.0075f;
    /**
     * Field initializers run after the Zombie constructor. Level 10 gives (int) 1.5 = 1, and the
     * cast yields 0 for any level below 7.
     */
    private int mStrength = (int) (0.15f * mLevel);
    
    /**
     * Holds a System.currentTimeMillis() stamp. It starts at 0, so when WALK first gives way to
     * IDLE the idle wait is already over, and only the hand check holds the first attack back.
     */
    private long mStateTimer;
    private long mStateCD;
    
    private Bitmap mLaserBeam;
    private Bitmap mLaserHit;
    private Bitmap mLaserSpawn;
    
    private int mLaserHitFrames;
    
    private Bullet mLaserBullet;
    private Bullet mLaserBullet2;
    private BloodHit mLaserBloodHit;
    private BloodHit mLaserBloodHit2;
    private BloodHit mLaserSpawnBloodHit;
    private BloodHit mLaserSpawnBloodHit2;
    
    public BossGiga(int newID, GameView gameView, GamePlay gamePlay, ResourceManager resourceManager, Barricade barricade, float posX, float posY, 
            int level) {
        super(newID, 7, gameView, gamePlay, resourceManager, barricade, posX, posY, level);
        
        // Init general stats
        initHealth(150 * mLevel);
        mScoreWorth = 1;
        mAttackSpeed = 500;               
        mScoreMultiplier = 20;
        
        Bitmap[] img = getImages();
        int[] frames = getFrames(); 
        mAnimations = new AnimatedSprite[img.length];
        for (int i = 0; i < img.length; i++) {
            int aniSpeed = 2;
            int aniType = AnimatedSprite.ANI_LOOP;
            if (i==ANIMATION_DEATH) aniType = AnimatedSprite.ANI_FADE;
            mAnimations[i] = new AnimatedSprite(img[i], frames[i], aniSpeed, aniType, posX, posY);
        }
        
        changeState(STATE_WALK, ANIMATION_WALK);
    }
    
    @Override
    public void draw(Canvas c, int canvasWidth, int canvasHeight) {
        super.draw(c, canvasWidth, canvasHeight);
        // In this class ATTACK is entered only through initiateLaserPos(), which creates all six
        // laser objects first.
        if (getState() == STATE_ATTACK) {
            mLaserBullet.draw(c); 
            mLaserBloodHit.draw(c, canvasWidth, canvasHeight);
            mLaserBullet2.draw(c); 
            mLaserBloodHit2.draw(c, canvasWidth, canvasHeight);
            mLaserSpawnBloodHit.draw(c, canvasWidth, canvasHeight);
            mLaserSpawnBloodHit2.draw(c, canvasWidth, canvasHeight);
        } 
    }
    
    @Override
    public void update() {
        super.update();
        // Once the barricade is down, every other living state is overridden by an endless walk.
        if (mBarricade.getHealthPercentage() <= 0 && getState() != STATE_FORCE_WALK && !isDead()) {
            changeState(STATE_FORCE_WALK, ANIMATION_WALK);
        }
        switch(getState()) {
            case STATE_WALK: {
                if (move(mSpeed, 0.5f, DIRECTION_LEFT)) {
                    // The idle state reuses the walk animation slot, which holds the idle sheet.
                    changeState(STATE_IDLE, ANIMATION_WALK);
                } break;
            } case STATE_PREPARE: {
                // PREPARE lasts a single update, because initiateLaserPos() switches to ATTACK
                // itself.
                initiateLaserPos();
                break;
            } case STATE_IDLE: {
                // An attack needs both the idle cooldown and at least one dead hand; with both
                // hands alive the head idles indefinitely.
                if (System.currentTimeMillis() > mStateTimer + CD_IDLE && (mGamePlay.getBossHandeler().getGigaHand(0).isDead() || mGamePlay.getBossHandeler().getGigaHand(1).isDead())) {
                    changeState(STATE_PREPARE, ANIMATION_ATTACK);
                    mStateTimer = System.currentTimeMillis();
                } break;
            } case STATE_FORCE_WALK: {
                // The return value is ignored, so the head keeps stepping left every tick.
                move(mSpeed, 2, DIRECTION_LEFT);
                break;
            } case STATE_DIE: {
                if (!getAnimation().isActive()) {
                    setActive(false);
                } 
                break;
            } case STATE_ATTACK: {
                int damage = mStrength;
                // Level 20 gives strength 3, so with a dead hand each tick deals 3 * 20 = 60 to
                // the barricade.
                if (mGamePlay.getBossHandeler().getGigaHand(0).isDead() || mGamePlay.getBossHandeler().getGigaHand(1).isDead()) damage *= 20;
                damageBarricade(damage); 
                // Restarting the timer on the way back to IDLE means the next attack waits a full
                // CD_IDLE again.
                if (System.currentTimeMillis() > mStateTimer + CD_ATTACK) {
                    changeState(STATE_IDLE, ANIMATION_WALK);
                    mStateTimer = System.currentTimeMillis();
                } break;
            }
        }
    }
    
    /**
     * Positions are fractions of the canvas, so they are scaled to pixels here. The beam starts at
     * an offset on the head and aims at a fixed point at 15% of the width and 60% of the height.
     * For a start of (600,100), a target of (150,300) and a 20 px beam, atan2(200,-450) gives
     * about 2.72 rad. The length is sqrt(450^2 + 190^2), about 488.5, because the vertical leg is
     * shortened by half the beam height. Bitmap heights are ints, so /2 truncates odd heights.
     */
    private void initiateLaserPos() {
        int canvasWidth = mGameView.getCanvasWidth();
        int canvasHeight = mGameView.getCanvasHeight();
        float startPosX = mPosX * canvasWidth + getWidth()*0.475f;
        float startPosY = mPosY * canvasHeight - getHeight()*0.625f;
        float targetPosX = .150f * canvasWidth;
        float targetPosY = 0.60f * canvasHeight;
        float rotation = (float) Math.atan2(targetPosY - startPosY, targetPosX - startPosX);
        float xs = (float) Math.pow(targetPosX - startPosX, 2);
        float ys = (float) Math.pow(targetPosY - startPosY - mLaserBeam.getHeight()/2, 2);
        float width = (float) Math.sqrt(xs + ys);
        mLaserBullet = new Bullet(mLaserBeam, startPosX, startPosY, rotation, width, Bullet.TYPE_INFINITE, targetPosX, targetPosY);
        // Both effects are anchored at the beam's vertical centre. The spawn effect faces the
        // other way (rotation + PI) and gets 0 where the impact effect gets the beam length.
        mLaserBloodHit = new BloodHit(mLaserHit, 2, startPosX, startPosY + mLaserBeam.getHeight()/2, rotation, width, 0);
        mLaserSpawnBloodHit = new BloodHit(mLaserHit, 2, startPosX, startPosY + mLaserBeam.getHeight()/2, (float) (rotation + Math.PI), 0, 0);

        // The second beam starts from a point further left and slightly lower on the head, and
        // aims at the same target.
        startPosX = mPosX * canvasWidth + getWidth()*0.175f;
        startPosY = mPosY * canvasHeight - getHeight()*0.600f;
        targetPosX = .150f * canvasWidth;
        targetPosY = 0.60f * canvasHeight;
        rotation = (float) Math.atan2(targetPosY - startPosY, targetPosX - startPosX);
        xs = (float) Math.pow(targetPosX - startPosX, 2);
        ys = (float) Math.pow(targetPosY - startPosY - mLaserBeam.getHeight()/2, 2);
        width = (float) Math.sqrt(xs + ys);
        mLaserBullet2 = new Bullet(mLaserBeam, startPosX, startPosY, rotation, width, Bullet.TYPE_INFINITE, targetPosX, targetPosY);
        mLaserBloodHit2 = new BloodHit(mLaserHit, 2, startPosX, startPosY + mLaserBeam.getHeight()/2, rotation, width, 0);
        mLaserSpawnBloodHit2 = new BloodHit(mLaserHit, 2, startPosX, startPosY + mLaserBeam.getHeight()/2, (float) (rotation + Math.PI), 0, 0);

        // Stamping the timer here makes the CD_ATTACK window count from the moment the lasers
        // exist.
        changeState(STATE_ATTACK, ANIMATION_ATTACK);   
        mStateTimer = System.currentTimeMillis();
    }
    
    private void updateLaserPos() {
        if (mLaserBullet == null) return;
        if (mLaserBullet2 == null) return;
        int canvasWidth = mGameView.getCanvasWidth();
        int canvasHeight = mGameView.getCanvasHeight();
        float startPosX = mPosX * canvasWidth + getWidth()*0.500f;
        float startPosY = mPosY * canvasHeight - getHeight()*0.625f;
        float targetPosX = mLaserBullet.getTargetX() + (mRandom.nextInt(3) - 1);
        float targetPosY = mLaserBullet.getTargetY() + (mRandom.nextInt(3) - 1);
        if (targetPosX > 0.165f*mGameView.getCanvasWidth()) targetPosX = 0.165f*mGameView.getCanvasWidth();
        if (targetPosX < 0.150f*mGameView.getCanvasWidth()) targetPosX = 0.150f*mGameView.getCanvasWidth();
        if (targetPosY < 0.500f*mGameView.getCanvasHeight()) targetPosY = 0.500f*mGameView.getCanvasHeight();
        if (targetPosY > 0.700f*mGameView.getCanvasHeight()) targetPosY = 0.700f*mGameView.getCanvasHeight();
        float rotation = (float) Math.atan2(targetPosY - startPosY, targetPosX - startPosX);
        float xs = (float) Math.pow(targetPosX - startPosX, 2);
        float ys = (float) Math.pow(targetPosY - startPosY - mLaserBeam.getHeight()/2, 2);
        float width = (float) Math.sqrt(xs + ys);
        mLaserBullet = new Bullet(mLaserBeam, startPosX, startPosY, rotation, width, Bullet.TYPE_INFINITE, targetPosX, targetPosY);
        mLaserBloodHit.setPosition((float) (startPosX + width*Math.cos(rotation)) - mLaserHit.getWidth()/4, (float) (mLaserBeam.getHeight()/2 + startPosY + width*Math.sin(rotation)) - mLaserHit.getHeight()/2);
        mLaserBloodHit.setRotation(rotation);
        mLaserSpawnBloodHit.setRotation((float) (rotation + Math.PI));
        
        startPosX = mPosX * canvasWidth + getWidth()*0.200f;
        startPosY = mPosY * canvasHeight - getHeight()*0.600f;
        targetPosX = mLaserBullet2.getTargetX() + (mRandom.nextInt(3) - 1);
        targetPosY = mLaserBullet2.getTargetY() + (mRandom.nextInt(3) - 1);
        if (targetPosX > 0.165f*mGameView.getCanvasWidth()) targetPosX = 0.165f*mGameView.getCanvasWidth();
        if (targetPosX < 0.150f*mGameView.getCanvasWidth()) targetPosX = 0.150f*mGameView.getCanvasWidth();
        if (targetPosY < 0.500f*mGameView.getCanvasHeight()) targetPosY = 0.500f*mGameView.getCanvasHeight();
        if (targetPosY > 0.700f*mGameView.getCanvasHeight()) targetPosY = 0.700f*mGameView.getCanvasHeight();
        rotation = (float) Math.atan2(targetPosY - startPosY, targetPosX - startPosX);
        xs = (float) Math.pow(targetPosX - startPosX, 2);
        ys = (float) Math.pow(targetPosY - startPosY - mLaserBeam.getHeight()/2, 2);
        width = (float) Math.sqrt(xs + ys);
        mLaserBullet2 = new Bullet(mLaserBeam, startPosX, startPosY, rotation, width, Bullet.TYPE_INFINITE, targetPosX, targetPosY);
        mLaserBloodHit2.setPosition((float) (startPosX + width*Math.cos(rotation)) - mLaserHit.getWidth()/4, (float) (mLaserBeam.getHeight()/2 + startPosY + width*Math.sin(rotation)) - mLaserHit.getHeight()/2);
        mLaserBloodHit2.setRotation(rotation);
        mLaserSpawnBloodHit2.setRotation((float) (rotation + Math.PI));
    }
    
    @Override
    public int[] getDamage(float hitX, float hitY, float[] bleedValues, ArrayList<Integer> ignoreList, Weapon weapon) {
        int DAMAGE_DONE = 0;
        int[] damageDone = new int[3];
        // Both hands must be dead for a hit to land, while an attack needs only one. Each landed
        // hit is worth 3.
        if (mGamePlay.getBossHandeler().getGigaHand(0).isDead() && mGamePlay.getBossHandeler().getGigaHand(1).isDead()) {
            damageDone[DAMAGE_DONE] = 3;
            addBloodHit(bleedValues); 
            super.getDamage(hitX, hitY, bleedValues, ignoreList, weapon);
        } else {
            deflect(hitX, hitY, bleedValues[2], ignoreList, weapon);
        }
        return damageDone;
    }
    
    @Override
    public void doDamage(int[] damageDone, Weapon weapon) {
        // This boss has no defense pool, so index 0 of the result goes straight to health.
        final int DAMAGE = 0;
        removeHealth(damageDone[DAMAGE], weapon);
    }
    
    @Override
    public void die() {
        super.die();
        // The death animation fades, and STATE_DIE waits for it to go inactive before it
        // deactivates the head.
        changeState(STATE_DIE, ANIMATION_DEATH);
        setDead(true);
    }
    
    @Override
    public Rect getBounds() {
        return getBodyBounds(true);
    }
    
    public Bitmap[] getImages() {
        // Slots are filled by the ANIMATION_ constants, so the order of these lines does not
        // matter. The laser bitmaps are loaded here because the constructor calls this before
        // initiateLaserPos() can run.
        Bitmap[] images = new Bitmap[3];
        images[ANIMATION_WALK] = mResourceManager.getBitmap(R.drawable.giga_head_idle);          // ANIMATION_IDLE
        images[ANIMATION_ATTACK] = mResourceManager.getBitmap(R.drawable.giga_head_attack);      // ANIMATION_ATTACK
        images[ANIMATION_DEATH] = mResourceManager.getBitmap(R.drawable.giga_head_death);        // ANIMATION_DEATH
        mLaserBeam = mResourceManager.getBitmap(R.drawable.giga_laserbeam);
        mLaserHit = mResourceManager.getBitmap(R.drawable.giga_laser);
        mLaserSpawn = mResourceManager.getBitmap(R.drawable.giga_laser_2);
        return images;
    }
    
    public int[] getFrames() {
        // Frame counts are indexed by the same constants; the attack sheet has a single frame.
        int[] frames = new int[3];
        frames[ANIMATION_WALK] = 4;             // ANIMATION_IDLE
        frames[ANIMATION_ATTACK] = 1;           // ANIMATION_ATTACK
        frames[ANIMATION_DEATH] = 4;            // ANIMATION_DEATH
        mLaserHitFrames = 2;
        return frames;
    }
}
