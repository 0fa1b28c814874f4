// Stand-in for Realm's RealmResults (io.realm): the live result of a query; each read sees the store as it is now.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int location) {
        return query.matches().get(location);
    }

    @Override
    public int size() {
        return query.matches().size();
    }

    @Override
    public void deleteFromRealm(int location) {
        query.realm.checkInTransaction();
        query.realm.store.remove(query.clazz, get(location));
    }

    public boolean deleteAllFromRealm() {
        query.realm.checkInTransaction();
        List<E> rows = query.matches();
        for (E row : rows) {
            query.realm.store.remove(query.clazz, row);
        }
        return !rows.isEmpty();
    }
}
