// Stand-in for the store SDK's virtual good (type only). Not the real SDK.
package com.soomla.store.domain.virtualGoods;

public class VirtualGood {
}
