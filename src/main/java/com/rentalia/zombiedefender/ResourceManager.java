/*
 * Every image load, queued or instant, ends in getBitmap, which keeps each decoded bitmap in a map
 * keyed by resource id, so an id is decoded at most once while the manager lives. getImagePaths
 * picks a fixed id array from a game state and, in gameplay, a zombie or boss set code. A load
 * round begins with initializeLoad, which builds a duplicate-free queue and resets the counters;
 * update then decodes at most five images per call, and the caller can show progress as
 * getLoadedImagesAmount over getImagesToLoad. Backgrounds bypass the map, and the font is created
 * on first request.
 */
package com.rentalia.zombiedefender;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import com.beldazo.hankzombiehunter.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads and keeps the game's images and font. The Loader queues a state's images with
 * initializeLoad and calls update once a frame until every queued image is decoded; getBitmap
 * returns a kept image, decoding it on a miss. Images are decoded at their file's pixel size.
 */
public class ResourceManager implements Constants {
	/**
	 * Path inside the app's assets, read through mAssetManager.
	 */
	private static final String FONT_PATH = "fonts/font.ttf";
	/**
	 * Caps the decoding done in one update; a queue of 23 images takes five calls, decoding 5, 5,
	 * 5, 5 and 3.
	 */
	private static final int IMAGES_PER_UPDATE = 5;

	/**
	 * The set getImagePaths returns for the LOAD state.
	 */
	private static final int[] LOADER_IMAGES = { R.drawable.loader_icon, R.drawable.load_icon_dark,
			R.drawable.continue_popup, R.drawable.continue_popup_pressed };

	/**
	 * Some ids here also appear in GAMEPLAY_IMAGES; because the map keys on the id, a shared image
	 * is decoded only once.
	 */
	private static final int[] MENU_IMAGES = { R.drawable.button_sound, R.drawable.button_back,
			R.drawable.star_gold, R.drawable.coin, R.drawable.hank_logo, R.drawable.main_logo,
			R.drawable.mainmenu_button, R.drawable.mainmenu_button_pressed, R.drawable.button_start,
			R.drawable.button_start_pressed, R.drawable.button_more_games,
			R.drawable.button_more_games_pressed, R.drawable.preview_zombie_1,
			R.drawable.preview_zombie_1_black, R.drawable.preview_zombie_2,
			R.drawable.preview_zombie_2_black, R.drawable.preview_zombie_3,
			R.drawable.preview_zombie_3_black, R.drawable.preview_zombie_4,
			R.drawable.preview_zombie_4_black, R.drawable.preview_zombie_5,
			R.drawable.preview_zombie_5_black, R.drawable.preview_zombie_6,
			R.drawable.preview_zombie_6_black, R.drawable.sg_loadoutbutton,
			R.drawable.sg_loadoutbutton_pressed, R.drawable.stagebox, R.drawable.arrowbutton,
			R.drawable.arrowbutton_pressed, R.drawable.arrow_left_active,
			R.drawable.arrow_left_inactive, R.drawable.arrow_right_active,
			R.drawable.arrow_right_inactive, R.drawable.button_green_big,
			R.drawable.button_green_big_pressed, R.drawable.emptybox, R.drawable.star_green,
			R.drawable.star_grey, R.drawable.tabactive, R.drawable.tabinactive, R.drawable.tabborder,
			R.drawable.wallbox_selected, R.drawable.wallbox_deselected, R.drawable.icon_wall_balanced,
			R.drawable.icon_wall_defensive, R.drawable.icon_wall_offensive, R.drawable.loadoutbutton,
			R.drawable.loadoutbutton_pressed, R.drawable.loadoutbuttonempty,
			R.drawable.loadoutbuttonempty_pressed, R.drawable.tutorial_tab_here_to_upgrade,
			R.drawable.tutorial_equip_weapon, R.drawable.tutorial_tab_back_tokeep_playing,
			R.drawable.tutorial_upgrade_defense, R.drawable.infinite_icon_small, R.drawable.row_green,
			R.drawable.row_gray, R.drawable.checkbox_check, R.drawable.checkbox_uncheck,
			R.drawable.menu_upgrade_weapon_bg_gray, R.drawable.menu_upgrade_weapon_bg_green,
			R.drawable.weapon_red, R.drawable.edge_shadow_t, R.drawable.edge_shadow_b,
			R.drawable.tutorial_you_can_unlock_new_weapons,
			R.drawable.tutorial_tab_to_increase_weapon_damage, R.drawable.yellow_lock,
			R.drawable.red_lock, R.drawable.star_gold_small, R.drawable.red_star_small,
			R.drawable.popup, R.drawable.popup3, R.drawable.button_getsomenow,
			R.drawable.button_getsomenow_pressed, R.drawable.button_later,
			R.drawable.button_later_pressed, R.drawable.button_buyweapon,
			R.drawable.button_buyweapon_pressed, R.drawable.button_buystars,
			R.drawable.button_buystars_pressed, R.drawable.button_upgrade,
			R.drawable.button_upgrade_pressed, R.drawable.icon_offense, R.drawable.icon_defense,
			R.drawable.popup2, R.drawable.achpop_green };

	/**
	 * initializeLoad queues only this default gameplay set. The zombie and boss sets below reach
	 * the queue only through its extra array, or they are decoded on their first getBitmap.
	 */
	private static final int[] GAMEPLAY_IMAGES = { R.drawable.bloodpool, R.drawable.headshot_ct,
			R.drawable.deflect_ct, R.drawable.explosion, R.drawable.fire, R.drawable.hatch_open,
			R.drawable.barricade_balanced, R.drawable.barricade_defensive,
			R.drawable.barricade_offensive, R.drawable.bloodhit, R.drawable.hpbar,
			R.drawable.hank_legs, R.drawable.bulleettrail_normal, R.drawable.bulleettrail_rpg,
			R.drawable.bulleettrail_laser, R.drawable.turret_legs, R.drawable.turret_fire,
			R.drawable.score_star, R.drawable.shadow_top, R.drawable.pause, R.drawable.button_sound,
			R.drawable.starbar, R.drawable.starbar_full, R.drawable.coin, R.drawable.star_gold,
			R.drawable.ingame_leftside, R.drawable.ingame_rightside, R.drawable.loadout_button,
			R.drawable.loadout_button_pressed, R.drawable.loadout_button_selected,
			R.drawable.loadout_button_selected_pressed, R.drawable.ammo_heavy,
			R.drawable.infinite_icon_small, R.drawable.tutorial_quit, R.drawable.defence,
			R.drawable.emptybox, R.drawable.cross_icon_green, R.drawable.zombie_icon,
			R.drawable.combometer, R.drawable.combometer_full, R.drawable.comboincrease,
			R.drawable.captionblood, R.drawable.popup2, R.drawable.popup_pause,
			R.drawable.button_popup, R.drawable.button_popup_pressed, R.drawable.star_white,
			R.drawable.star_grey, R.drawable.star_green, R.drawable.tutorial_tap_here_to_change_weapon,
			R.drawable.tutorial_tab_again_to_reload, R.drawable.tutorial_tab_on_screen_to_shoot,
			R.drawable.tutorial_target, R.drawable.achpop_green };

	private static final int[] BOSS_LEIF_IMAGES = { R.drawable.leif_attack, R.drawable.leif_death,
			R.drawable.leif_flee, R.drawable.leif_projectile, R.drawable.leif_rock,
			R.drawable.leif_tank, R.drawable.leif_walk, R.drawable.leif_projectile_splash };

	/**
	 * zombie_4_walk is also the whole exploding-zombie set; the duplicate-free queue and the map
	 * mean it is decoded once.
	 */
	private static final int[] BOSS_CHEF_IMAGES = { R.drawable.lechef_attack,
			R.drawable.lechef_death, R.drawable.lechef_dehatted, R.drawable.lechef_rehatted,
			R.drawable.lechef_rollp1, R.drawable.lechef_rollp2, R.drawable.lechef_walk,
			R.drawable.lechef_stunned, R.drawable.lechef_charging, R.drawable.zombie_4_walk };

	private static final int[] BOSS_GIGA_IMAGES = { R.drawable.giga_head_idle,
			R.drawable.giga_head_attack, R.drawable.giga_head_death, R.drawable.giga_laserbeam,
			R.drawable.giga_laser, R.drawable.giga_laser_2, R.drawable.giga_lefthand_idle,
			R.drawable.giga_lefthand_fisthit, R.drawable.giga_lefthand_death,
			R.drawable.giga_righthand_idle, R.drawable.giga_righthand_fisthit,
			R.drawable.giga_righthand_death };

	private static final int[] REGULAR_ZOMBIE_IMAGES = { R.drawable.zombie_1_walk,
			R.drawable.zombie_1_attack, R.drawable.zombie_1_die, R.drawable.zombie_1_headshot,
			R.drawable.zombie_1_explode, R.drawable.zombie_1_lose_legs,
			R.drawable.zombie_1_walk_without_legs, R.drawable.zombie_1_attack_without_legs,
			R.drawable.zombie_1_without_legs_death, R.drawable.zombie_1_without_legs_headshot };

	private static final int[] ELITE_ZOMBIE_IMAGES = { R.drawable.zombie_2_walk,
			R.drawable.zombie_2_attack, R.drawable.zombie_2_die, R.drawable.zombie_2_headshot };

	private static final int[] SWAT_ZOMBIE_IMAGES = { R.drawable.zombie_3_walk,
			R.drawable.zombie_3_attack, R.drawable.zombie_3_die };

	private static final int[] EXPLODING_ZOMBIE_IMAGES = { R.drawable.zombie_4_walk };

	private static final int[] ROBIN_APPELKVIST_ZOMBIE_IMAGES = { R.drawable.robinappelkvist_walk,
			R.drawable.robinappelkvist_attack, R.drawable.robinappelkvist_death,
			R.drawable.robinappelkvist_idle, R.drawable.projectile_slime,
			R.drawable.projectile_slime_splash };

	private static final int[] MINER_ZOMBIE_IMAGES = { R.drawable.miner_attack,
			R.drawable.miner_death, R.drawable.miner_jumpup, R.drawable.miner_walk };

	private Resources mResources;
	private AssetManager mAssetManager;
	/**
	 * Read only by instantLoadSingleBitmap; images kept in mBitmaps are decoded the same way at
	 * either quality.
	 */
	private int mImageQuality;
	private Typeface mFont;
	/**
	 * Never cleared here, so images stay decoded across states and load rounds.
	 */
	private Map<Integer, Bitmap> mBitmaps = new HashMap<Integer, Bitmap>();
	/**
	 * Ordered ids of the current round; update walks it by index, using mLoadedImages as the
	 * cursor.
	 */
	private List<Integer> mLoadQueue = new ArrayList<Integer>();
	/**
	 * The round is done when mLoadedImages reaches this. An empty queue gives 0 of 0, which is
	 * done at once.
	 */
	private int mImagesToLoad;
	private int mLoadedImages;

	public ResourceManager(GameView gameView, Resources resources, AssetManager assetManager,
			boolean useHQ) {
		mResources = resources;
		mAssetManager = assetManager;
		useHQGFX(useHQ);
	}

	public void useHQGFX(boolean useHQ) {
		// Affects only backgrounds decoded after the change.
		mImageQuality = useHQ ? IMAGEQUALITY_HIGH : IMAGEQUALITY_LOW;
	}

	public Typeface getFont() {
		if (mFont == null) {
			// Created once and then reused by every later call.
			mFont = Typeface.createFromAsset(mAssetManager, FONT_PATH);
		}
		return mFont;
	}

	/**
	 * Decodes the given set at once; 0 is the loader's set.
	 */
	public void instantLoadImages(int set) {
		// Each id goes through getBitmap, so images already in the map are not decoded again and
		// new ones stay there.
		for (int id : getImagePaths(LOAD, set)) {
			getBitmap(id);
		}
	}

	/**
	 * A background for Base, which rescales it itself. Low quality decodes it at half size
	 * without alpha.
	 */
	public Bitmap instantLoadSingleBitmap(int id) {
		// Ids of 0 or less name no image here, and the caller gets null.
		if (id <= 0) {
			return null;
		}
		BitmapFactory.Options options = getOptions();
		if (mImageQuality == IMAGEQUALITY_LOW) {
			// 16-bit pixels at half size in each dimension: a 1280 by 720 image decodes to 640 by
			// 360 at 2 bytes per pixel, about 460 KB instead of about 3.7 MB in the default
			// ARGB_8888.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inSampleSize = 2;
		}
		// Not stored in mBitmaps, so every call decodes a new bitmap.
		return BitmapFactory.decodeResource(mResources, id, options);
	}

	/**
	 * Queues the images of a state (1 menus, 2 gameplay) and the extra ones, each once.
	 */
	public void initializeLoad(int state, int[] extra) {
		// Only the previous round's ids are dropped; the bitmaps already decoded stay in the map.
		mLoadQueue.clear();
		queue(getImagePaths(state, RESOURCES_DEFAULT));
		if (extra != null) {
			queue(extra);
		}
		// The total is fixed for the round, so progress is mLoadedImages over this count.
		mImagesToLoad = mLoadQueue.size();
		mLoadedImages = 0;
	}

	private void queue(int[] ids) {
		for (int id : ids) {
			// Skips ids of 0 or less and repeats; for example, queuing {a, b, a, 0} adds only a
			// and b, in that order.
			if (id > 0 && !mLoadQueue.contains(id)) {
				mLoadQueue.add(id);
			}
		}
	}

	public void update() {
		// Stops at five per call or at the end of the queue, whichever comes first; once the round
		// is done, further calls do nothing.
		for (int i = 0; i < IMAGES_PER_UPDATE && mLoadedImages < mImagesToLoad; i++) {
			// An id already in the map costs only a lookup, yet it still advances the count.
			getBitmap(mLoadQueue.get(mLoadedImages));
			mLoadedImages++;
		}
	}

	public int getImagesToLoad() {
		return mImagesToLoad;
	}

	public int getLoadedImagesAmount() {
		return mLoadedImages;
	}

	/**
	 * The images of a state; in gameplay (2) a set other than RESOURCES_DEFAULT names a zombie
	 * or boss set.
	 */
	public int[] getImagePaths(int state, int set) {
		// Only gameplay has per-set arrays. For another state, or a set code not listed in this
		// switch, control falls to the state switch below, so gameplay then gets GAMEPLAY_IMAGES.
		if (state == GAMEPLAY && set != RESOURCES_DEFAULT) {
			switch (set) {
			case RESOURCES_BOSS_LEIF:
				return BOSS_LEIF_IMAGES;
			case RESOURCES_BOSS_CHEF:
				return BOSS_CHEF_IMAGES;
			case RESOURCES_BOSS_GIGA:
				return BOSS_GIGA_IMAGES;
			case RESOURCES_REGULAR_ZOMBIE:
				return REGULAR_ZOMBIE_IMAGES;
			case RESOURCES_ELITE_ZOMBIE:
				return ELITE_ZOMBIE_IMAGES;
			case RESOURCES_SWAT_ZOMBIE:
				return SWAT_ZOMBIE_IMAGES;
			case RESOURCES_EXPLODING_ZOMBIE:
				return EXPLODING_ZOMBIE_IMAGES;
			case RESOURCES_ROBIN_APPELKVIST_ZOMBIE:
				return ROBIN_APPELKVIST_ZOMBIE_IMAGES;
			case RESOURCES_MINER_ZOMBIE:
				return MINER_ZOMBIE_IMAGES;
			}
		}
		switch (state) {
		case LOAD:
			return LOADER_IMAGES;
		case MENU:
			return MENU_IMAGES;
		case GAMEPLAY:
			return GAMEPLAY_IMAGES;
		default:
			// An unknown state yields an empty array, so initializeLoad queues only the extra ids.
			return new int[0];
		}
	}

	/**
	 * The image of the given id, decoded on first use and then kept; null for ids of 0 or less.
	 */
	public Bitmap getBitmap(int id) {
		if (id <= 0) {
			return null;
		}
		Bitmap bitmap = mBitmaps.get(id);
		// BitmapFactory returns null when it cannot decode. That null is stored, so the next call
		// finds null again and retries the decode.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(mResources, id, getOptions());
			mBitmaps.put(id, bitmap);
		}
		return bitmap;
	}

	private BitmapFactory.Options getOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Turns off the scaling BitmapFactory would otherwise apply from the drawable folder's
		// density to the device's.
		options.inScaled = false;
		return options;
	}
}
