/*
 * Tests the greenDAO database layer under Robolectric. It checks that a fresh dev session builds
 * every table, that a file at an older schema version is thrown away, and that only the default
 * session caches loaded entities. It also checks that branch and course rows survive a write and a
 * read. Whatever session a test opened has its database closed in the @After method.
 */
package com.norradex.inforino.core.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norradex.inforino.core.Core;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private DaoSession mSession;

    @After
    public void closeDatabase() {
        if (mSession != null) {
            mSession.getDatabase().close();
        }
    }

    @Test
    public void newDevSessionCreatesEveryTable() {
        mSession = DaoMaster.newDevSession(Core.getInstance(), "new.db");

        try (Cursor cursor = mSession.getDatabase().rawQuery(
                "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null)) {
            cursor.moveToFirst();
            // There are 84 tables besides SQLite's and Android's own, matching the number of DAOs
            // the session holds.
            assertEquals(84, cursor.getInt(0));
        }
        assertEquals(84, mSession.getAllDaos().size());
    }

    @Test
    public void anOlderVersionIsDroppedAndRecreated() {
        File file = Core.getInstance().getDatabasePath("old.db");
        file.getParentFile().mkdirs();
        // Builds a file at schema version 359 holding one branch row by hand, so that opening it
        // through newDevSession finds an older version.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        DaoMaster.createAllTables(new StandardDatabase(old), false);
        old.execSQL("INSERT INTO SURUZ_BRANCH (TITLE, DELETED) VALUES ('Старый', 0)");
        old.setVersion(359);
        old.close();

        mSession = DaoMaster.newDevSession(Core.getInstance(), "old.db");

        // The row is gone and the version now equals SCHEMA_VERSION, showing that the old tables
        // were dropped and recreated.
        assertEquals(0, mSession.getSuruzBranchDao().count());
        assertEquals(DaoMaster.SCHEMA_VERSION, ((SQLiteDatabase) mSession.getDatabase().getRawDatabase()).getVersion());
    }

    @Test
    public void onlyTheDefaultSessionCachesEntities() {
        mSession = Core.getInstance().getDaoSession();
        long id = mSession.getSuruzCourseDao().insert(new SuruzCourse(null, "1 курс"));
        DaoMaster master = new DaoMaster(mSession.getDatabase());

        // newSession with no argument keeps an identity scope, so two loads of one id return the
        // same object. IdentityScopeType.None builds a new object for each load.
        DaoSession cached = master.newSession();
        assertSame(cached.getSuruzCourseDao().load(id), cached.getSuruzCourseDao().load(id));
        DaoSession uncached = master.newSession(IdentityScopeType.None);
        assertNotSame(uncached.getSuruzCourseDao().load(id), uncached.getSuruzCourseDao().load(id));
    }

    @Test
    public void branchesRoundTrip() {
        mSession = Core.getInstance().getDaoSession();
        SuruzBranchDao dao = mSession.getSuruzBranchDao();
        SuruzBranch branch = new SuruzBranch(null, "Главный корпус", true);
        dao.insert(branch);
        dao.insert(new SuruzBranch(null, null, false));
        assertNotNull(branch.getId());

        // clear empties the session's identity cache, so the next load reads the row from the
        // table instead of returning the inserted object.
        mSession.clear();
        SuruzBranch loaded = dao.load(branch.getId());
        assertEquals("Главный корпус", loaded.getTitle());
        assertTrue(loaded.getDeleted());

        loaded.setDeleted(false);
        dao.update(loaded);
        mSession.clear();
        // Both rows now hold deleted false. Ordering by id puts the titled row, inserted first,
        // ahead of the untitled one.
        List<SuruzBranch> kept = dao.queryBuilder().where(SuruzBranchDao.Properties.Deleted.eq(false)).orderAsc(SuruzBranchDao.Properties.Id).list();
        assertEquals(2, kept.size());
        assertEquals("Главный корпус", kept.get(0).getTitle());
        assertNull(kept.get(1).getTitle());
    }

    @Test
    public void coursesRoundTrip() {
        mSession = Core.getInstance().getDaoSession();
        SuruzCourseDao dao = mSession.getSuruzCourseDao();
        SuruzCourse course = new SuruzCourse(null, "2 курс");
        long id = dao.insert(course);
        SuruzCourse untitled = new SuruzCourse(null, null);
        dao.insert(untitled);
        // insert returns the new row id and also writes it into the entity.
        assertEquals(Long.valueOf(id), course.getId());

        mSession.clear();
        assertEquals("2 курс", dao.load(id).getTitle());
        assertNull(dao.load(untitled.getId()).getTitle());
        assertFalse(dao.queryBuilder().where(SuruzCourseDao.Properties.Title.eq("2 курс")).list().isEmpty());
    }
}
