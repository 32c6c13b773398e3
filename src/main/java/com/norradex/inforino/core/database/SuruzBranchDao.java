/*
 * Maps SuruzBranch objects to rows of the SURUZ_BRANCH table for greenDAO. DaoMaster calls
 * createTable and dropTable, the bind methods copy an entity's fields into a prepared statement,
 * and the readEntity methods copy a cursor row back. Properties ordinals, SQL column order, bind
 * indexes (ordinal plus one) and cursor offsets all follow the same positions, so all four must
 * change together.
 */
package com.norradex.inforino.core.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SURUZ_BRANCH".
*/
public class SuruzBranchDao extends AbstractDao<SuruzBranch, Long> {

    /**
     * Must match the quoted table name in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "SURUZ_BRANCH";

    /**
     * Properties of entity SuruzBranch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Deleted = new Property(2, boolean.class, "deleted", false, "DELETED");
    }


    public SuruzBranchDao(DaoConfig config) {
        super(config);
    }
    
    public SuruzBranchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY makes it SQLite's rowid, so a row inserted without an id gets
        // one assigned. DELETED stores the boolean as 0 or 1 and may not be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SURUZ_BRANCH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"DELETED\" INTEGER NOT NULL );"); // 2: deleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SURUZ_BRANCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SuruzBranch entity) {
        // Statements are reused across entities, so old bindings are cleared first. A null field
        // is then left unbound and stored as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        // true binds 1 and false binds 0, matching the NOT NULL integer column.
        stmt.bindLong(3, entity.getDeleted() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SuruzBranch entity) {
        // Binds a raw Android statement exactly as the DatabaseStatement overload above does; the
        // two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getDeleted() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SuruzBranch readEntity(Cursor cursor, int offset) {
        // A DELETED value of 0 reads back as false and any other value, such as 1, as true. The
        // column is NOT NULL, so no null check is needed.
        SuruzBranch entity = new SuruzBranch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.getShort(offset + 2) != 0 // deleted
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SuruzBranch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeleted(cursor.getShort(offset + 2) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SuruzBranch entity, long rowId) {
        // rowId is the value SQLite assigned. For example, inserting a branch with a null id into
        // a table whose largest rowid is 7 normally sets the id to 8.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SuruzBranch entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SuruzBranch entity) {
        // An id of 0 still counts as set; only null means the entity has no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
