/*
 * Maps LanRecord objects to rows of the LAN_RECORD table. Properties fixes the column order,
 * createTable builds the matching schema, bindValues writes an entity into a statement, and the
 * two readEntity methods rebuild fields from a cursor. All four rely on the same order: property
 * ordinal n is SQL parameter n + 1 and cursor column offset + n. The key is a nullable Long stored
 * in _id; a null id lets SQLite pick the row id on insert, which updateKeyAfterInsert copies back
 * into the entity.
 */
package com.lp.deskmate.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lp.deskmate.greendaoBean.LanRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long type argument is the key type that readKey, getKey and updateKeyAfterInsert return.
 */
public class LanRecordDao extends AbstractDao<LanRecord, Long> {

    public static final String TABLENAME = "LAN_RECORD";

    /**
     * Properties of entity LanRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the column _id while the entity field is named
         * id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive int, so the column is NOT NULL and is written and read without null checks.
         */
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property FromName = new Property(2, String.class, "fromName", false, "FROM_NAME");
        public final static Property FromOriginalKey = new Property(3, String.class, "fromOriginalKey", false, "FROM_ORIGINAL_KEY");
        public final static Property FromTranslationKey = new Property(4, String.class, "fromTranslationKey", false, "FROM_TRANSLATION_KEY");
        public final static Property ToName = new Property(5, String.class, "toName", false, "TO_NAME");
        public final static Property ToOriginalKey = new Property(6, String.class, "toOriginalKey", false, "TO_ORIGINAL_KEY");
        public final static Property ToTranslationKey = new Property(7, String.class, "toTranslationKey", false, "TO_TRANSLATION_KEY");
        public final static Property Remark = new Property(8, String.class, "remark", false, "REMARK");
    }


    public LanRecordDao(DaoConfig config) {
        super(config);
    }
    
    public LanRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "LAN_RECORD"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the column an alias of SQLite's rowid, so a row inserted
        // with a NULL id gets the next row id automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"LAN_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"FROM_NAME\" TEXT," + // 2: fromName
                "\"FROM_ORIGINAL_KEY\" TEXT," + // 3: fromOriginalKey
                "\"FROM_TRANSLATION_KEY\" TEXT," + // 4: fromTranslationKey
                "\"TO_NAME\" TEXT," + // 5: toName
                "\"TO_ORIGINAL_KEY\" TEXT," + // 6: toOriginalKey
                "\"TO_TRANSLATION_KEY\" TEXT," + // 7: toTranslationKey
                "\"REMARK\" TEXT);"); // 8: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAN_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LanRecord entity) {
        // Statements are reused across entities, so clearing first makes every parameter left
        // unbound NULL. Without this, a null fromName would keep the name written for the previous
        // entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so an insert lets SQLite assign the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // type is always bound, which keeps the NOT NULL column satisfied.
        stmt.bindLong(2, entity.getType());
 
        // Each string field follows one rule: bound at ordinal + 1 when present, otherwise left
        // NULL. For type 2, fromName "en" and all else null, index 2 gets 2, index 3 gets "en",
        // and indexes 1 and 4 to 9 stay NULL.
        String fromName = entity.getFromName();
        if (fromName != null) {
            stmt.bindString(3, fromName);
        }
 
        String fromOriginalKey = entity.getFromOriginalKey();
        if (fromOriginalKey != null) {
            stmt.bindString(4, fromOriginalKey);
        }
 
        String fromTranslationKey = entity.getFromTranslationKey();
        if (fromTranslationKey != null) {
            stmt.bindString(5, fromTranslationKey);
        }
 
        String toName = entity.getToName();
        if (toName != null) {
            stmt.bindString(6, toName);
        }
 
        String toOriginalKey = entity.getToOriginalKey();
        if (toOriginalKey != null) {
            stmt.bindString(7, toOriginalKey);
        }
 
        String toTranslationKey = entity.getToTranslationKey();
        if (toTranslationKey != null) {
            stmt.bindString(8, toTranslationKey);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LanRecord entity) {
        // Mirrors the DatabaseStatement version for a raw SQLiteStatement. The two must stay
        // identical, or stored rows would depend on which statement type was used.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter indexes here must match the column list in createTable, starting at 1 for _id.
        stmt.bindLong(2, entity.getType());
 
        String fromName = entity.getFromName();
        if (fromName != null) {
            stmt.bindString(3, fromName);
        }
 
        String fromOriginalKey = entity.getFromOriginalKey();
        if (fromOriginalKey != null) {
            stmt.bindString(4, fromOriginalKey);
        }
 
        String fromTranslationKey = entity.getFromTranslationKey();
        if (fromTranslationKey != null) {
            stmt.bindString(5, fromTranslationKey);
        }
 
        String toName = entity.getToName();
        if (toName != null) {
            stmt.bindString(6, toName);
        }
 
        String toOriginalKey = entity.getToOriginalKey();
        if (toOriginalKey != null) {
            stmt.bindString(7, toOriginalKey);
        }
 
        String toTranslationKey = entity.getToTranslationKey();
        if (toTranslationKey != null) {
            stmt.bindString(8, toTranslationKey);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; it is non-zero when other
        // columns come first, as in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LanRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order. The
        // isNull checks turn NULL columns into null fields rather than reading them as values.
        LanRecord entity = new LanRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromOriginalKey
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fromTranslationKey
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // toName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toOriginalKey
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // toTranslationKey
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // remark
        );
        // The result is a new object each time, so any identity-scope caching happens outside this
        // method.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LanRecord entity, int offset) {
        // Overwrites every field of an existing object, setting strings to null where the column
        // is NULL, so a reload leaves no stale value behind.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setFromName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromOriginalKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFromTranslationKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToOriginalKey(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToTranslationKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LanRecord entity, long rowId) {
        // rowId is the id SQLite assigned. If it is 5, the entity then reads id 5, and later
        // updates and deletes address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LanRecord entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LanRecord entity) {
        // A null id means no key has been assigned yet, as for an object not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update calls for LanRecord, which locate the row by its _id.
        return true;
    }
    
}
