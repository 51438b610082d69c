/*
 * Saves pictures in the default Realm as DBPicture records keyed by iid and reads them back.
 * addPicture removes any record with the same iid, stamps the current time and writes; hasIid and
 * selectPicture look up one record; getAllCollectPicture converts all records into Picture objects
 * for PictureActivity's collect mode. Each of these methods opens its own instance through
 * Realm.getDefaultInstance, and the manager itself is a lazily created shared instance.
 */
package com.fentenix.minghua.common;

import com.fentenix.minghua.model.Picture;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class DBManager {
    private static DBManager manager = null;

    public static DBManager getInstance(){
        if(manager == null){
            manager = new DBManager();
        }
        return manager;
    }

    public void addPicture(DBPicture picture) {
        // Deleting first means the record is written anew with a fresh time stamp.
        deletePictureIfExist(picture.getIid());
        // Milliseconds as text; getAllCollectPicture sorts on this field in descending order.
        picture.setTime("" + System.currentTimeMillis());
        Realm realm=Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(picture);
        realm.commitTransaction();
        realm.close();
    }

    public void deletePictureIfExist(int iid) {
        Realm realm=Realm.getDefaultInstance();
        DBPicture dbPicture = realm.where(DBPicture.class).equalTo("iid", iid).findFirst();
        if(dbPicture != null){
            realm.beginTransaction();
            dbPicture.deleteFromRealm();
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Checks presence only: the found object is compared with null and no field of it is read.
     */
    public Boolean hasIid(int iid){
        Realm realm=Realm.getDefaultInstance();
        DBPicture dbPicture = realm.where(DBPicture.class).equalTo("iid", iid).findFirst();
        realm.close();
        return dbPicture != null;
    }

    public DBPicture selectPicture(int iid) {
        Realm mRealm = Realm.getDefaultInstance();
        // Any open transaction on this Realm is cancelled so the beginTransaction below does not
        // fail by nesting.
        if(mRealm.isInTransaction()){
            mRealm.cancelTransaction();
        }
        mRealm.beginTransaction();
        DBPicture pic = mRealm.where(DBPicture.class).equalTo("iid",iid).findFirst();
        mRealm.commitTransaction();
        // copyFromRealm yields a detached copy whose fields can be read without this Realm; null
        // when no record has the iid.
        return pic == null? null : mRealm.copyFromRealm(pic);
    }

    public ArrayList<Picture> getAllCollectPicture(){
        Realm realm = Realm.getDefaultInstance();
        RealmResults<DBPicture> pictures = realm.where(DBPicture.class).findAll();
        pictures = pictures.sort("time", Sort.DESCENDING);
        ArrayList<Picture> list;
        if(pictures == null){
            list = new ArrayList<>();
        }else{
            list = new ArrayList<>();
            // Copies field by field into plain Picture objects, because managed results cannot be
            // used once the Realm is closed; the time field is not carried over.
            for(int i = 0;i < pictures.size();i++){
                DBPicture dbPic = pictures.get(i);
                Picture picture = new Picture();
                picture.setIid(dbPic.getIid());
                picture.setTitle(dbPic.getTitle());
                // The stored anthor field becomes Picture's author.
                picture.setAuthor(dbPic.getAnthor());
                picture.setBeizhu(dbPic.getBeizhu());
                picture.setContext(dbPic.getContext());
                picture.setCountry(dbPic.getCountry());
                picture.setContinent(dbPic.getContinent());
                picture.setWidth(dbPic.getWidth());
                picture.setHeight(dbPic.getHeight());
                list.add(picture);
            }
        }
        realm.close();
        return list;
    }

}
