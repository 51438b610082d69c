package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * Stand-in for Realm's RealmResults: the rows a query found.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E>
{
    RealmResults(Collection<E> rows)
    {
        super(rows);
    }

    public RealmResults<E> sort(final String fieldName, final Sort sortOrder)
    {
        RealmResults<E> sorted = new RealmResults<>(this);
        Collections.sort(sorted, new Comparator<E>()
        {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b)
            {
                int order = ((Comparable<Object>) Realm.fieldValue(a, fieldName)).compareTo(Realm.fieldValue(b, fieldName));
                return sortOrder == Sort.DESCENDING ? -order : order;
            }
        });
        return sorted;
    }
}
