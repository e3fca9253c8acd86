// Stand-in for the store SDK's non-consumable item (type only). Not the real SDK.
package com.soomla.store.domain;

public class NonConsumableItem {
}
