/*
 * Stand-in for Realm's io.realm.RealmResults: the rows a query found, as a list in stored order.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final List<Object> mTable;

    RealmResults(List<Object> table) {
        mTable = table;
    }

    /**
     * Deletes these rows from their table; the results are empty afterwards.
     */
    public boolean deleteAllFromRealm() {
        boolean deleted = false;
        for (E row : this) {
            for (int i = mTable.size() - 1; i >= 0; i--) {
                if (mTable.get(i) == row) {
                    mTable.remove(i);
                    deleted = true;
                }
            }
        }
        clear();
        return deleted;
    }
}
