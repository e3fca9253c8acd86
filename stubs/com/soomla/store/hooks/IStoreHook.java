// Stand-in for the store SDK's hook type (type only). Not the real SDK.
package com.soomla.store.hooks;

public interface IStoreHook {
}
