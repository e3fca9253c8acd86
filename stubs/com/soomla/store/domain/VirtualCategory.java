// Stand-in for the store SDK's category (type only). Not the real SDK.
package com.soomla.store.domain;

public class VirtualCategory {
}
