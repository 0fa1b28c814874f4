// Stand-in for Realm's RealmModel (io.realm): marks a class whose objects a Realm stores.
package io.realm;

public interface RealmModel {
}
