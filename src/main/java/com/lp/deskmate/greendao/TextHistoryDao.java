/*
 * Maps TextHistory objects to rows of the TEXT_HISTORY table through greenDAO's AbstractDao, keyed
 * by a Long stored in the _id column. createTable and dropTable issue the schema SQL. bindValues
 * writes an entity's fields into a prepared statement by 1-based parameter index, and readKey and
 * both readEntity forms read them back from a cursor by 0-based column offset. The column order
 * (id, originalText, translateText) is shared by Properties, createTable, the bind methods and the
 * read methods, so all of them must change together. After an insert, updateKeyAfterInsert copies
 * the SQLite row id back into the entity.
 */
package com.lp.deskmate.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lp.deskmate.greendaoBean.TextHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TextHistoryDao extends AbstractDao<TextHistory, Long> {

    public static final String TABLENAME = "TEXT_HISTORY";

    /**
     * Properties of entity TextHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index that readEntity uses. The true marks the primary
         * key, stored in the column named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OriginalText = new Property(1, String.class, "originalText", false, "ORIGINAL_TEXT");
        public final static Property TranslateText = new Property(2, String.class, "translateText", false, "TRANSLATE_TEXT");
    }


    public TextHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public TextHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so a row inserted with a NULL
        // id gets a number assigned by the database.
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ORIGINAL_TEXT\" TEXT," + // 1: originalText
                "\"TRANSLATE_TEXT\" TEXT);"); // 2: translateText
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextHistory entity) {
        // Clearing first matters because each null field skips its bind call. That parameter then
        // stays NULL instead of keeping a value from the entity bound before.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets SQLite choose the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String originalText = entity.getOriginalText();
        if (originalText != null) {
            stmt.bindString(2, originalText);
        }
 
        String translateText = entity.getTranslateText();
        if (translateText != null) {
            stmt.bindString(3, translateText);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement type, so
     * the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TextHistory entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String originalText = entity.getOriginalText();
        if (originalText != null) {
            stmt.bindString(2, originalText);
        }
 
        String translateText = entity.getTranslateText();
        if (translateText != null) {
            stmt.bindString(3, translateText);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start later in a wider cursor; the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TextHistory readEntity(Cursor cursor, int offset) {
        TextHistory entity = new TextHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // originalText
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // translateText
        );
        return entity;
    }
     
    /**
     * Refills an existing instance through its setters instead of allocating a new one.
     */
    @Override
    public void readEntity(Cursor cursor, TextHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOriginalText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTranslateText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TextHistory entity, long rowId) {
        // For example, inserting an entity with a null id that SQLite stores as row 5 sets the
        // entity's id to 5, so later updates and deletes address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TextHistory entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TextHistory entity) {
        // True once an id exists, whether the caller set it or updateKeyAfterInsert wrote it back.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
