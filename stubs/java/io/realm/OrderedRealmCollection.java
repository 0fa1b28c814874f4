// Stand-in for Realm's OrderedRealmCollection (io.realm): a list of stored objects that can delete from the store.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    void deleteFromRealm(int location);
}
