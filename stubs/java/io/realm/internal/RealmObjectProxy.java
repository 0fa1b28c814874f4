// Stand-in for Realm's RealmObjectProxy (io.realm.internal): the type of managed proxies; this stand-in makes none.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
