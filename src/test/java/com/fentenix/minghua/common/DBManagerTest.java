/*
 * Tests the favourites store, DBManager, on its own under Robolectric. Saving an iid again keeps a
 * single entry and moves it to the front. Deleting an iid that was never saved is harmless, and
 * deleting a known one leaves the others. selectPicture returns a detached copy, or null for an
 * unknown iid.
 */
package com.fentenix.minghua.common;

import com.fentenix.minghua.model.Picture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest
{
    /**
     * Builds an unsaved DBPicture with only its iid and a title derived from it. For example, 1
     * gives "title1".
     */
    private DBPicture picture(int iid)
    {
        DBPicture picture = new DBPicture();
        picture.setIid(iid);
        picture.setTitle("title" + iid);
        return picture;
    }

    @Test
    public void savingAStoredPictureAgainMovesItToTheTop() throws Exception
    {
        DBManager manager = DBManager.getInstance();
        manager.addPicture(picture(1));
        // The pauses keep each save strictly later than the one before, so the newest-first order
        // is defined.
        Thread.sleep(2);
        manager.addPicture(picture(2));
        Thread.sleep(2);
        manager.addPicture(picture(1));
        List<Picture> all = manager.getAllCollectPicture();
        // There are two entries, not three: saving iid 1 again replaced its entry and moved it
        // ahead of iid 2.
        assertEquals(2, all.size());
        assertEquals(1, all.get(0).getIid());
        assertEquals(2, all.get(1).getIid());
    }

    @Test
    public void deleteRemovesOnlyThatPictureAndIgnoresAnUnknownOne()
    {
        DBManager manager = DBManager.getInstance();
        manager.addPicture(picture(1));
        manager.addPicture(picture(2));
        // iid 3 was never saved, so deleting it must neither throw nor remove anything else.
        manager.deletePictureIfExist(3);
        manager.deletePictureIfExist(1);
        assertFalse(manager.hasIid(1));
        assertEquals(2, manager.getAllCollectPicture().get(0).getIid());
    }

    @Test
    public void selectReturnsACopyOrNull()
    {
        DBManager manager = DBManager.getInstance();
        manager.addPicture(picture(1));
        DBPicture copy = manager.selectPicture(1);
        assertEquals("title1", copy.getTitle());
        copy.setTitle("changed");
        // Changing the returned copy must not reach the stored record.
        assertEquals("title1", manager.selectPicture(1).getTitle());
        assertNull(manager.selectPicture(9));
    }
}
