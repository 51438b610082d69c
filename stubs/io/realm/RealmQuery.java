package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's RealmQuery: filters the rows of one class.
 */
public class RealmQuery<E extends RealmObject>
{
    private final List<E> rows;

    RealmQuery(List<E> rows)
    {
        this.rows = new ArrayList<>(rows);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value)
    {
        for (int i = rows.size() - 1; i >= 0; i--)
        {
            if (!value.equals(Realm.fieldValue(rows.get(i), fieldName)))
            {
                rows.remove(i);
            }
        }
        return this;
    }

    public E findFirst()
    {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll()
    {
        return new RealmResults<>(rows);
    }
}
