/*
 * Defines the game's in-app store economy for the SOOMLA store library. It holds two virtual
 * currencies and eighteen currency packs, nine tied to coins and nine to stars, each sold through
 * the Google market at a fixed price. Every pack names its currency by the currency's item id
 * string, not by the currency object, so the shared id constants are what link packs to
 * currencies. The library reads the catalogue through the IStoreAssets getters at the end. Only
 * getCurrencies and getCurrencyPacks return items; goods, categories and non-consumable items come
 * back as empty arrays. All items are static finals, built once when the class initializes and
 * shared by every caller.
 */
package com.selnodex.store;

import com.soomla.store.IStoreAssets;
import com.soomla.store.domain.GoogleMarketItem;
import com.soomla.store.domain.NonConsumableItem;
import com.soomla.store.domain.VirtualCategory;
import com.soomla.store.domain.virtualCurrencies.VirtualCurrency;
import com.soomla.store.domain.virtualCurrencies.VirtualCurrencyPack;
import com.soomla.store.domain.virtualGoods.VirtualGood;
import com.soomla.store.purchaseTypes.PurchaseWithMarket;

/**
 * Game-specific implementation of SOOMLA's IStoreAssets.
 * <p/>
 * This class redefines the game's economy in terms of
 * virtual goods, currencies, currency packs and more.
 */
public class IAP implements IStoreAssets {

    /** Virtual Currencies **/


    public static final String COINS_CURRENCY_ITEM_ID = "currency_coins";
    /**
     * Currency item ids. Each pack below passes one of these constants as its currency id rather
     * than repeating the literal, so changing a value here keeps the currency and all of its packs
     * in step.
     */
    public static final String STARS_CURRENCY_ITEM_ID = "currency_stars";

    /**
     * Coins currency. Its item id is the same constant the nine coin packs pass as their currency,
     * which is what ties those packs to coins rather than to stars.
     */
    public static final VirtualCurrency COINS_CURRENCY = new VirtualCurrency(
            "Coins",									// name
            "",												// description
            COINS_CURRENCY_ITEM_ID							// item id
    );
    /**
     * Stars currency, tied the same way to the nine star packs. Its description is empty, like
     * every item's description in this file.
     */
    public static final VirtualCurrency STARS_CURRENCY = new VirtualCurrency(
            "Stars",									// name
            "",												// description
            STARS_CURRENCY_ITEM_ID							// item id
    );

    /**
     * Each pack has two ids. The item id is the store's own key for the pack, and the product id
     * is the one handed to the Google market inside GoogleMarketItem. The numbers in the item ids
     * follow no order across packs, so look each one up rather than working it out from its
     * neighbours.
     */
    public static final String BUY_COINS_TINY_PACK_PACK_ITEM_ID = "item_143";
    public static final String BUY_COINS_TINY_PACK_PRODUCT_ID = "tinycoins";
    /**
     * Smallest coin pack: 1 coin for 0.99. Every pack here is bought with real money through
     * PurchaseWithMarket, is marked UNMANAGED, and carries its price as a double in the market
     * item.
     */
    public static final VirtualCurrencyPack BUY_COINS_TINY_PACK_PACK = new VirtualCurrencyPack(
            "Buy Coins Tiny Pack",											// name
            "",																// description
            BUY_COINS_TINY_PACK_PACK_ITEM_ID,												// item id
            1,                                                     // number of currencies in the pack
            COINS_CURRENCY_ITEM_ID,                                         // the currency associated with this pack
            new PurchaseWithMarket(new GoogleMarketItem(
                    BUY_COINS_TINY_PACK_PRODUCT_ID, GoogleMarketItem.Managed.UNMANAGED,
                    0.99))
    );
    /**
     * 5 coins for 1.99, about 2.5 coins per unit of price, against about 1 for the tiny pack (1 /
     * 0.99).
     */
    public static final String BUY_COINS_TODDLER_PACK_PACK_ITEM_ID = "item_138";
    public static final String BUY_COINS_TODDLER_PACK_PRODUCT_ID = "toddlercoins";
    public static final VirtualCurrencyPack BUY_COINS_TODDLER_PACK_PACK = new VirtualCurrencyPack(
            "Buy Coins Toddler Pack",											// name
            "",																// description
            BUY_COINS_TODDLER_PACK_PACK_ITEM_ID,												// item id
            5,                                                     // number of currencies in the pack
            COINS_CURRENCY_ITEM_ID,                                         // the currency associated with this pack
            new PurchaseWithMarket(new GoogleMarketItem(
                    BUY_COINS_TODDLER_PACK_PRODUCT_ID, GoogleMarketItem.Managed.UNMANAGED,
                    1.99))
    );
    /**
     * 10 coins for 2.99, about 3.3 coins per unit of price.
     */
    public static final String BUY_COINS_STUD_PACK_PACK_ITEM_ID = "item_133";
    public static final String BUY_COINS_STUD_PACK_PRODUCT_ID = "studcoins";
    public static final VirtualCurrencyPack BUY_COINS_STUD_PACK_PACK = new VirtualCurrencyPack(
            "Buy Coins Stud Pack",											// name
            "",																// description
            BUY_COINS_STUD_PACK_PACK_ITEM_ID,												// item id
            10,                                                     // number of currencies in the pack
            COINS_CURRENCY_ITEM_ID,                                         // the currency associated with this pack
            new PurchaseWithMarket(new GoogleMarketItem(
                    BUY_COINS_STUD_PACK_PRODUCT_ID, GoogleMarketItem.Managed.UNMANAGED,
                    2.99))
    );
    /**
     * 20 coins for 4.99, about 4 per unit. For coins, the Stud pack (10) comes before Little Hank
     * (20), while for stars the same two names carry the opposite amounts, so a pack's name does
     * not fix its amount across currencies.
     */
    public static final String BUY_COINS_LITTLE_HANK_PACK_PACK_ITEM_ID = "item_148";
    public static final String BUY_COINS_LITTLE_HANK_PACK_PRODUCT_ID = "littlecoins";
    public static final VirtualCurrencyPack BUY_COINS_LITTLE_HANK_PACK_PACK = new VirtualCurrencyPack(
            "Buy Coins Little Hank Pack",											// name
            "",																// description
            BUY_COINS_LITTLE_HANK_PACK_PACK_ITEM_ID,												// item id
            20,                                                     // number of currencies in the pack
            COINS_CURRENCY_ITEM_ID,                                         // the currency associated with this pack
            new PurchaseWithMarket(new GoogleMarketItem(
                    BUY_COINS_LITTLE_HANK_PACK_PRODUCT_ID, GoogleMarketItem.Managed.UNMANAGED,
                    4.99))
    );
    /**
     * 50 coins for 9.99, about 5 coins per unit of price.
     */
    public static final String BUY_COINS_AWESOME_ZOMBIE_KILLER_PACK_PACK_ITEM_ID = "item_128";
    public static final String BUY_COINS_AWESOME_ZOMBIE_KILLER_PACK_PRODUCT_ID = "awesomecoins";
    public static final VirtualCurrencyPack BUY_COINS_AWESOME_ZOMBIE_KILLER_PACK_PACK = new VirtualCurrencyPack(
            "Buy Coins Awesome Zombie Killer Pack",											// name
            "",																// description
            BUY_COINS_AWESOME_ZOMBIE_KILLER_PACK_PACK_ITEM_ID,												// item id
            50,                                                     // number of currencies in the pack
            COINS_CURRENCY_ITEM_ID,                                         // the currency associated with this pack
            new PurchaseWithMarket(new GoogleMarketItem(
                    BUY_COINS_AWESOME_ZOMBIE_KILLER_PACK_PRODUCT_ID, GoogleMarketItem.Managed.UNMANAGED,
                    9.99))
    );
    /**
     * 200 coins for 19.99, about 10 per unit, double the rate of the 50-coin pack.
     */
    public static final String BUY_COINS_ZOMBIE_OBLITERATOR_PACK_PACK_ITEM_ID = "item_165";
    public static final String BUY_COINS_ZOMBIE_OBLITERATOR_PACK_PRODUCT_ID = "obliteratorcoins";
    public static final VirtualCurrencyPack BUY_COINS_ZOMBIE_OBLITERATOR_PACK_PACK = new VirtualCurrencyPack(
            "Buy Coins Zombie Obliterator Pack",											// name
            "",																// description
            BUY_COINS_ZOMBIE_OBLITERATOR_PACK_PACK_ITEM_ID,												// item id
            200,                                                     // number of currencies in the pack
            COINS_CURRENCY_ITEM_ID,                                         // the currency associated with this pack
            new PurchaseWithMarket(new GoogleMarketItem(
                    BUY_COINS_ZOMBIE_OBLITERATOR_PACK_PRODUCT_ID, GoogleMarketItem.Managed.UNMANAGED,
                    19.99))
    );
    /**
     * Largest plain coin pack: 500 coins for 39.99. That is about 12.5 coins per unit of price
     * (500 / 39.99), more than twelve times the rate of the tiny pack.
     */
    public static final String BUY_COINS_WORLD_DEFENDER_PACK_PACK_ITEM_ID = "item_170";
    public static final String BUY_COINS_WORLD_DEFENDER_PACK_PRODUCT_ID = "worldcoins";
    public static final VirtualCurrencyPack BUY_COINS_WORLD_DEFENDER_PACK_PACK = new VirtualCurrencyPack(
            "Buy Coins World Defender Pack",											// name
            "",																// description
            BUY_COINS_WORLD_DEFENDER_PACK_PACK_ITEM_ID,												// item id
            500,                                                     // number of currencies in the pack
            COINS_CURRENCY_ITEM_ID,                                         // the currency associated with this pack
            new PurchaseWithMarket(new GoogleMarketItem(
                    BUY_COINS_WORLD_DEFENDER_PACK_PRODUCT_ID, GoogleMarketItem.Managed.UNMANAGED,
                    39.99))
    );
    /**
     * Combo pack with an amount of 0, so the currency amount it carries adds no coins. Its price
     * of 29.99 falls between the 200-coin and 500-coin packs.
     */
    public static final String COMBO_ZOMBIE_SMASHER_PACK_PACK_ITEM_ID = "item_158";
    public static final String COMBO_ZOMBIE_SMASHER_PACK_PRODUCT_ID = "zombiesmasher";
    public static final VirtualCurrencyPack COMBO_ZOMBIE_SMASHER_PACK_PACK = new VirtualCurrencyPack(
            "Combo Zombie Smasher Pack",											// name
            "",																// description
            COMBO_ZOMBIE_SMASHER_PACK_PACK_ITEM_ID,												// item id
            0,                                                     // number of currencies in the pack
            COINS_CURRENCY_ITEM_ID,                                         // the currency associated with this pack
            new PurchaseWithMarket(new GoogleMarketItem(
                    COMBO_ZOMBIE_SMASHER_PACK_PRODUCT_ID, GoogleMarketItem.Managed.UNMANAGED,
                    29.99))
    );
    /**
     * Second coin combo, also with amount 0, and the highest price in the file at 99.99. Its
     * display name is the same as the last star pack's name, so only the item id, product id,
     * currency and price tell the two apart.
     */
    public static final String COMBO_ULTIMATE_ZOMBIE_DESTROYER_PACK_PACK_ITEM_ID = "item_153";
    public static final String COMBO_ULTIMATE_ZOMBIE_DESTROYER_PACK_PRODUCT_ID = "zombiedestroyer";
    public static final VirtualCurrencyPack COMBO_ULTIMATE_ZOMBIE_DESTROYER_PACK_PACK = new VirtualCurrencyPack(
            "Combo Ultimate Zombie Destroyer Pack",											// name
            "",																// description
            COMBO_ULTIMATE_ZOMBIE_DESTROYER_PACK_PACK_ITEM_ID,												// item id
            0,                                                     // number of currencies in the pack
            COINS_CURRENCY_ITEM_ID,                                         // the currency associated with this pack
            new PurchaseWithMarket(new GoogleMarketItem(
                    COMBO_ULTIMATE_ZOMBIE_DESTROYER_PACK_PRODUCT_ID, GoogleMarketItem.Managed.UNMANAGED,
                    99.99))
    );

    /**
     * The first seven star packs follow the coin packs' prices and their amounts of 1, 5, 10, 20,
     * 50, 200 and 500. They point at the stars item id instead of the coins one.
     */
    public static final String BUY_STARS_TINY_PACK_PACK_ITEM_ID = "item_123";
    public static final String BUY_STARS_TINY_PACK_PRODUCT_ID = "tinystars";
    public static final VirtualCurrencyPack BUY_STARS_TINY_PACK_PACK = new VirtualCurrencyPack(
            "Buy Stars Tiny Pack",											// name
            "",																// description
            BUY_STARS_TINY_PACK_PACK_ITEM_ID,												// item id
            1,                                                     // number of currencies in the pack
            STARS_CURRENCY_ITEM_ID,                                         // the currency associated with this pack
            new PurchaseWithMarket(new GoogleMarketItem(
                    BUY_STARS_TINY_PACK_PRODUCT_ID, GoogleMarketItem.Managed.UNMANAGED,
                    0.99))
    );
    /**
     * 5 stars for 1.99, the same amount and price as the coin Toddler pack.
     */
    public static final String BUY_STARS_TODDLER_PACK_PACK_ITEM_ID = "item_118";
    public static final String BUY_STARS_TODDLER_PACK_PRODUCT_ID = "toddlerstars";
    public static final VirtualCurrencyPack BUY_STARS_TODDLER_PACK_PACK = new VirtualCurrencyPack(
            "Buy Stars Toddler Pack",											// name
            "",																// description
            BUY_STARS_TODDLER_PACK_PACK_ITEM_ID,												// item id
            5,                                                     // number of currencies in the pack
            STARS_CURRENCY_ITEM_ID,                                         // the currency associated with this pack
            new PurchaseWithMarket(new GoogleMarketItem(
                    BUY_STARS_TODDLER_PACK_PRODUCT_ID, GoogleMarketItem.Managed.UNMANAGED,
                    1.99))
    );
    /**
     * Under this name the star pack gives 10 for 2.99, where the coin Little Hank pack gives 20
     * for 4.99.
     */
    public static final String BUY_STARS_LITTLE_HANK_PACK_PACK_ITEM_ID = "item_113";
    public static final String BUY_STARS_LITTLE_HANK_PACK_PRODUCT_ID = "littlestars";
    public static final VirtualCurrencyPack BUY_STARS_LITTLE_HANK_PACK_PACK = new VirtualCurrencyPack(
            "Buy Stars Little Hank Pack",											// name
            "",																// description
            BUY_STARS_LITTLE_HANK_PACK_PACK_ITEM_ID,												// item id
            10,                                                     // number of currencies in the pack
            STARS_CURRENCY_ITEM_ID,                                         // the currency associated with this pack
            new PurchaseWithMarket(new GoogleMarketItem(
                    BUY_STARS_LITTLE_HANK_PACK_PRODUCT_ID, GoogleMarketItem.Managed.UNMANAGED,
                    2.99))
    );
    /**
     * 20 stars for 4.99. This pack and the previous one swap amounts and prices compared with the
     * coin packs of the same names.
     */
    public static final String BUY_STARS_STUD_PACK_PACK_ITEM_ID = "item_108";
    public static final String BUY_STARS_STUD_PACK_PRODUCT_ID = "studstars";
    public static final VirtualCurrencyPack BUY_STARS_STUD_PACK_PACK = new VirtualCurrencyPack(
            "Buy Stars Stud Pack",											// name
            "",																// description
            BUY_STARS_STUD_PACK_PACK_ITEM_ID,												// item id
            20,                                                     // number of currencies in the pack
            STARS_CURRENCY_ITEM_ID,                                         // the currency associated with this pack
            new PurchaseWithMarket(new GoogleMarketItem(
                    BUY_STARS_STUD_PACK_PRODUCT_ID, GoogleMarketItem.Managed.UNMANAGED,
                    4.99))
    );
    /**
     * 50 stars for 9.99, the same as the matching coin pack.
     */
    public static final String BUY_STARS_AWESOME_ZOMBIE_KILLER_PACK_PACK_ITEM_ID = "item_103";
    public static final String BUY_STARS_AWESOME_ZOMBIE_KILLER_PACK_PRODUCT_ID = "awesomestars";
    public static final VirtualCurrencyPack BUY_STARS_AWESOME_ZOMBIE_KILLER_PACK_PACK = new VirtualCurrencyPack(
            "Buy Stars Awesome Zombie Killer Pack",											// name
            "",																// description
            BUY_STARS_AWESOME_ZOMBIE_KILLER_PACK_PACK_ITEM_ID,												// item id
            50,                                                     // number of currencies in the pack
            STARS_CURRENCY_ITEM_ID,                                         // the currency associated with this pack
            new PurchaseWithMarket(new GoogleMarketItem(
                    BUY_STARS_AWESOME_ZOMBIE_KILLER_PACK_PRODUCT_ID, GoogleMarketItem.Managed.UNMANAGED,
                    9.99))
    );
    /**
     * 200 stars for 19.99, about 10 stars per unit of price.
     */
    public static final String BUY_STARS_ZOMBIE_OBLITERATOR_PACK_PACK_ITEM_ID = "item_222";
    public static final String BUY_STARS_ZOMBIE_OBLITERATOR_PACK_PRODUCT_ID = "obliteratorstars";
    public static final VirtualCurrencyPack BUY_STARS_ZOMBIE_OBLITERATOR_PACK_PACK = new VirtualCurrencyPack(
            "Buy Stars Zombie Obliterator Pack",											// name
            "",																// description
            BUY_STARS_ZOMBIE_OBLITERATOR_PACK_PACK_ITEM_ID,												// item id
            200,                                                     // number of currencies in the pack
            STARS_CURRENCY_ITEM_ID,                                         // the currency associated with this pack
            new PurchaseWithMarket(new GoogleMarketItem(
                    BUY_STARS_ZOMBIE_OBLITERATOR_PACK_PRODUCT_ID, GoogleMarketItem.Managed.UNMANAGED,
                    19.99))
    );
    /**
     * Largest plain star pack: 500 stars for 39.99, the same rate as the largest coin pack.
     */
    public static final String BUY_STARS_WORLD_DEFENDER_PACK_PACK_ITEM_ID = "item_217";
    public static final String BUY_STARS_WORLD_DEFENDER_PACK_PRODUCT_ID = "worldstars";
    public static final VirtualCurrencyPack BUY_STARS_WORLD_DEFENDER_PACK_PACK = new VirtualCurrencyPack(
            "Buy Stars World Defender Pack",											// name
            "",																// description
            BUY_STARS_WORLD_DEFENDER_PACK_PACK_ITEM_ID,												// item id
            500,                                                     // number of currencies in the pack
            STARS_CURRENCY_ITEM_ID,                                         // the currency associated with this pack
            new PurchaseWithMarket(new GoogleMarketItem(
                    BUY_STARS_WORLD_DEFENDER_PACK_PRODUCT_ID, GoogleMarketItem.Managed.UNMANAGED,
                    39.99))
    );
    /**
     * Stars combo with amount 0, priced at 49.99. Its product id string does not follow the words
     * in its constant names, so search for the string itself when tracing this pack.
     */
    public static final String COMBO_ZOMBIE_DESTROYER_PACK_PACK_ITEM_ID = "item_204";
    public static final String COMBO_ZOMBIE_DESTROYER_PACK_PRODUCT_ID = "zombiecrusher";
    public static final VirtualCurrencyPack COMBO_ZOMBIE_DESTROYER_PACK_PACK = new VirtualCurrencyPack(
            "Combo Zombie Destroyer Pack",											// name
            "",																// description
            COMBO_ZOMBIE_DESTROYER_PACK_PACK_ITEM_ID,												// item id
            0,                                                     // number of currencies in the pack
            STARS_CURRENCY_ITEM_ID,                                         // the currency associated with this pack
            new PurchaseWithMarket(new GoogleMarketItem(
                    COMBO_ZOMBIE_DESTROYER_PACK_PRODUCT_ID, GoogleMarketItem.Managed.UNMANAGED,
                    49.99))
    );
    /**
     * The leading underscore keeps these constant names apart from the coin combo that shares the
     * same base name. The display name is identical to that pack's, while the item id, product id,
     * currency and price (69.99) all differ.
     */
    public static final String _COMBO_ULTIMATE_ZOMBIE_DESTROYER_PACK_PACK_ITEM_ID = "item_199";
    public static final String _COMBO_ULTIMATE_ZOMBIE_DESTROYER_PACK_PRODUCT_ID = "destroyerspecial";
    public static final VirtualCurrencyPack _COMBO_ULTIMATE_ZOMBIE_DESTROYER_PACK_PACK = new VirtualCurrencyPack(
            "Combo Ultimate Zombie Destroyer Pack",											// name
            "",																// description
            _COMBO_ULTIMATE_ZOMBIE_DESTROYER_PACK_PACK_ITEM_ID,												// item id
            0,                                                     // number of currencies in the pack
            STARS_CURRENCY_ITEM_ID,                                         // the currency associated with this pack
            new PurchaseWithMarket(new GoogleMarketItem(
                    _COMBO_ULTIMATE_ZOMBIE_DESTROYER_PACK_PRODUCT_ID, GoogleMarketItem.Managed.UNMANAGED,
                    69.99))
    );


    @Override
    public int getVersion() {
        // Returns a fixed 0 on every call; this is the only version value the class gives the
        // library.
        return 0;
    }

    @Override
    public VirtualCurrency[] getCurrencies() {
        // Builds a new array on each call holding the two shared currency objects, coins first and
        // then stars. A caller that changes the array does not affect later calls, but the
        // elements are the same static instances each time.
        return new VirtualCurrency[]{COINS_CURRENCY, STARS_CURRENCY};
    }

    @Override
    public VirtualGood[] getGoods() {
        // Returns an empty array rather than null, so callers that loop over goods simply see zero
        // items.
        return new VirtualGood[0];
    }

    @Override
    public VirtualCurrencyPack[] getCurrencyPacks() {
        // Lists all eighteen packs in declaration order, nine coin packs and then nine star packs,
        // in a fresh array each call. A pack declared above is offered to the library only once it
        // is also added to this list.
        return new VirtualCurrencyPack[]{BUY_COINS_TINY_PACK_PACK,BUY_COINS_TODDLER_PACK_PACK,BUY_COINS_STUD_PACK_PACK, BUY_COINS_LITTLE_HANK_PACK_PACK,BUY_COINS_AWESOME_ZOMBIE_KILLER_PACK_PACK,BUY_COINS_ZOMBIE_OBLITERATOR_PACK_PACK,
        BUY_COINS_WORLD_DEFENDER_PACK_PACK,COMBO_ZOMBIE_SMASHER_PACK_PACK,COMBO_ULTIMATE_ZOMBIE_DESTROYER_PACK_PACK,BUY_STARS_TINY_PACK_PACK,BUY_STARS_TODDLER_PACK_PACK,BUY_STARS_LITTLE_HANK_PACK_PACK,
        BUY_STARS_STUD_PACK_PACK,BUY_STARS_AWESOME_ZOMBIE_KILLER_PACK_PACK,BUY_STARS_ZOMBIE_OBLITERATOR_PACK_PACK,BUY_STARS_WORLD_DEFENDER_PACK_PACK,
        COMBO_ZOMBIE_DESTROYER_PACK_PACK,_COMBO_ULTIMATE_ZOMBIE_DESTROYER_PACK_PACK};
    }

    @Override
    public VirtualCategory[] getCategories() {
        // Empty array, so the store defines no categories.
        return new VirtualCategory[0];
    }

    @Override
    public NonConsumableItem[] getNonConsumableItems() {
        // Empty array: none of the items in this catalogue is a non-consumable item.
        return new NonConsumableItem[0];
    }
}
