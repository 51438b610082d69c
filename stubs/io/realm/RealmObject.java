package io.realm;

/**
 * Stand-in for Realm's RealmObject: a row that knows the Realm that manages it.
 */
public abstract class RealmObject
{
    transient Realm realm;

    public void deleteFromRealm()
    {
        realm.remove(this);
        realm = null;
    }
}
