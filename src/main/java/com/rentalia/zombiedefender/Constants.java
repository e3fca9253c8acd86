/*
 * Shared integer codes for directions, barricade stances, damage types, zombie and weapon ids,
 * game modes, screens and resource sets. Classes such as EndScreen implement this interface so
 * they can use the names without qualification. Several groups reuse the same numbers, so a value
 * only has meaning inside the group it is read with.
 */
package com.rentalia.zombiedefender;

/**
 * Holds only constants; implementing it brings these names into a class's scope.
 */
public interface Constants {	
	
	//DIRECTION:
	public static final int DIRECTION_LEFT 			= 0;
	public static final int DIRECTION_RIGHT 		= 1;
	
	//HUD:
	public static final int SCORE 					= 0;
	public static final int CURRENCY 				= 1;
	
	/**
	 * Base health and base damage for the barricade.
	 */
	public static final int BARRICADE_BASE_HP 		= 100;
	public static final int BARRICADE_BASE_DMG 		= 1;
	/**
	 * The barricade stance is one of three codes, 0 to 2.
	 */
	public static final int BARRICADE_BALANCED		= 0;
	public static final int BARRICADE_DEFENSIVE 	= 1;
	public static final int BARRICADE_OFFENSIVE 	= 2;
	/**
	 * A relative coordinate in the 0..1 space that positions use in this code, not a pixel value.
	 */
	public static final float BARRICADE_POS 		= 0.15f;
	
	//DMG TYPES:
	public static final int DMG_MELEE 				= 0;
	public static final int DMG_NORMAL 				= 1;
	public static final int DMG_EXPLOSION 			= 2;
	
	//ANGLE OF RIFLE PIPE:
	public static final int RIFLE_PIPE_X            = 0;
	/**
	 * These two codes and the BITMAP_POS pair that follows use 0 to 3 with no overlap between
	 * them.
	 */
	public static final int RIFLE_PIPE_Y            = 1;
	
	//BITMAP POSITIONS:
	public static final int BITMAP_POS_X			= 2;
	public static final int BITMAP_POS_Y			= 3;
	
	//allZombies
	public static final int ID_REGULAR_ZOMBIE 				= 0;
	/**
	 * Zombie ids run from 0 to 9 with no gaps; the three boss ids, 5 to 7, sit between the regular
	 * kinds.
	 */
	public static final int ID_ELITE_ZOMBIE 				= 1;
	
	public static final int ID_SWAT_ZOMBIE 					= 2;
	public static final int ID_EXPLODING_ZOMBIE 			= 3;
	public static final int ID_ROBIN_APPELKVIST_ZOMBIE		= 4;
	
	public static final int ID_BOSS_LEIF 					= 5;
	public static final int ID_BOSS_CHEF 					= 6;
	public static final int ID_BOSS_LAST 					= 7;
	
	public static final int	ID_GIGA_HAND_ZOMBIE  			= 8;
	public static final int ID_MINER_ZOMBIE 				= 9;
	
	//BULLET ID:
	public static final int BULLET 	= 1;
	
	//GAME MODE:
	public static final int GAMEMODE_NORMAL 	= 0;
	/**
	 * Game mode codes 0 to 3: the normal mode plus one mode per boss.
	 */
	public static final int GAMEMODE_BOSS_LEIF 	= 1;
	public static final int GAMEMODE_BOSS_CHEF 	= 2;
	public static final int GAMEMODE_BOSS_GIGA 	= 3;
	
	//ALL MENUS:
	public static final int LOAD 					= 0;
	/**
	 * Two numbering schemes share values here: LOAD, MENU and GAMEPLAY pick the top-level screen,
	 * while MAIN_MENU through OPTIONS_MENU pick a menu page, so MENU equals SURVIVAL_MENU and
	 * GAMEPLAY equals LOADOUT_MENU. EndScreen uses MENU as the screen to load and SURVIVAL_MENU as
	 * the page to go back to.
	 */
	public static final int MAIN_MENU 				= 0;
	public static final int SURVIVAL_MENU 			= 1;
	public static final int LOADOUT_MENU			= 2;
	public static final int ACHIEVEMENT_MENU		= 3;
	public static final int OPTIONS_MENU 			= 4;
	public static final int MENU 					= 1;
	public static final int GAMEPLAY 				= 2;
	public static final int GAMEPLAY_ITEMS 			= 6;
	
	//RESOURCES SETS:
	public static final int RESOURCES_DEFAULT 						= 0;
	/**
	 * Resource set codes 0 to 10, one per group of assets that can be loaded.
	 */
	public static final int RESOURCES_ALL_ZOMBIES 					= 1;
	public static final int RESOURCES_BOSS_LEIF 					= 2;
	public static final int RESOURCES_BOSS_CHEF 					= 3;
	public static final int RESOURCES_BOSS_GIGA 					= 4;
	public static final int RESOURCES_REGULAR_ZOMBIE 				= 5;
	public static final int RESOURCES_ELITE_ZOMBIE 					= 6;
	public static final int RESOURCES_SWAT_ZOMBIE 					= 7;
	public static final int RESOURCES_EXPLODING_ZOMBIE 				= 8;
	public static final int RESOURCES_ROBIN_APPELKVIST_ZOMBIE 		= 9;
	public static final int RESOURCES_MINER_ZOMBIE				 	= 10;
	
	/**
	 * Codes 0 to 2, declared out of numeric order.
	 */
	public static final int DEFLECT_CT		= 1;
	public static final int HEADSHOT_CT		= 0;
	public static final int MULTISHOT_CT	= 2;
	
	/**
	 * Indexed by the category codes MELEE=0, SECONDARY=1, PRIMARY=2 and TOOL=3, and the array
	 * order matches them.
	 */
	public static final String[] CATHEGORY_NAMES = {"Melee", "Secondary", "Primary", "Equipment"};
	
	//SECTION IDS:
	public static final int SECTION_ITEMS = 3;
	
	//WEAPON IDS:
	public static final int TOTAL_WEAPONS 	= 16;
	/**
	 * TOTAL_WEAPONS equals the count of weapon ids 0..15 below; MAX_WEAPONS is 4, the same as the
	 * number of categories.
	 */
	public static final int MAX_WEAPONS 	= 4;
	
	public static final int MELEE			 	= 0;
	/**
	 * PRIMARY and SECONDARY are declared out of numeric order; their values match the order of
	 * CATHEGORY_NAMES.
	 */
	public static final int PRIMARY      	    = 2;
	public static final int SECONDARY      	    = 1;
	public static final int TOOL          	    = 3;
	
	/**
	 * Weapon ids run from 0 to 15 with no gaps.
	 */
	public static final int M9 		 = 0;
	public static final int SHOTGUN  = 1;
	public static final int AK47 	 = 2;
	public static final int  MAGNUM  = 3;
	public static final int UZI 	 = 4;
	public static final int SNIPER 	 = 5;
	public static final int  MACHINE_GUN  = 6;
	public static final int GRENADES 	    = 7;
	public static final int FISTS		 	= 8;
	public static final int BASEBALL_BAT    = 9;  
	public static final int CHAINSAW        = 10;  
	public static final int FLAMETHROWER    = 11;  
	public static final int RPG             = 12;  
	public static final int LASERCANNON     = 13;  
	public static final int AIRSTRIKE       = 14;  
	public static final int TURRET          = 15;  
	
	/**
	 * Selects the idle, fire or reload image of a weapon.
	 */
	public static final int WEAPON_PATH_IDLE    = 0;
	public static final int WEAPON_PATH_FIRE    = 1;
	public static final int WEAPON_PATH_RELOAD  = 2;
	
	public static final int IMAGEQUALITY_HIGH = 0;
	public static final int IMAGEQUALITY_LOW  = 1;
	
	public static final int TOTAL_TOOLS	 	= 1;  
	
	//ICON RESOURCE
	public static final int ICON = 0;

}
