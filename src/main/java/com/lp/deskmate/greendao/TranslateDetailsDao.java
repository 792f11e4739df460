/*
 * Maps TranslateDetails objects to the TRANSLATE_DETAILS table through greenDAO's AbstractDao,
 * keyed by a caller-supplied String in the ID column. FILE_ID comes first and holds the Long of
 * the record that the row belongs to, so the key sits at column index 1, not 0. Statement
 * parameters are numbered one higher than the column indexes: fileId 1, id 2, originalText 3,
 * translateText 4. Properties, createTable, both bindValues overloads and both readEntity forms
 * rely on that one order. No database-assigned key exists here, so updateKeyAfterInsert only
 * returns the id the entity already holds.
 */
package com.lp.deskmate.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lp.deskmate.greendaoBean.TranslateDetails;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TranslateDetailsDao extends AbstractDao<TranslateDetails, String> {

    public static final String TABLENAME = "TRANSLATE_DETAILS";

    /**
     * Properties of entity TranslateDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * FileId is shared by every row of one record; the key is Id.
         */
        public final static Property FileId = new Property(0, Long.class, "fileId", false, "FILE_ID");
        /**
         * The key property has ordinal 1, matching column 1 in createTable and in readKey.
         */
        public final static Property Id = new Property(1, String.class, "id", true, "ID");
        public final static Property OriginalText = new Property(2, String.class, "originalText", false, "ORIGINAL_TEXT");
        public final static Property TranslateText = new Property(3, String.class, "translateText", false, "TRANSLATE_TEXT");
    }


    public TranslateDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public TranslateDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FILE_ID carries no constraint or index, so any number of rows can share one value. ID is
        // TEXT NOT NULL and is not a rowid alias, so the database never fills it in.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSLATE_DETAILS\" (" + //
                "\"FILE_ID\" INTEGER," + // 0: fileId
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: id
                "\"ORIGINAL_TEXT\" TEXT," + // 2: originalText
                "\"TRANSLATE_TEXT\" TEXT);"); // 3: translateText
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSLATE_DETAILS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TranslateDetails entity) {
        stmt.clearBindings();
 
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(1, fileId);
        }
 
        String id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 2 NULL, and the insert is then rejected by the NOT NULL
            // constraint on ID.
            stmt.bindString(2, id);
        }
 
        String originalText = entity.getOriginalText();
        if (originalText != null) {
            stmt.bindString(3, originalText);
        }
 
        String translateText = entity.getTranslateText();
        if (translateText != null) {
            stmt.bindString(4, translateText);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TranslateDetails entity) {
        stmt.clearBindings();
 
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(1, fileId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String originalText = entity.getOriginalText();
        if (originalText != null) {
            stmt.bindString(3, originalText);
        }
 
        String translateText = entity.getTranslateText();
        if (translateText != null) {
            stmt.bindString(4, translateText);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads offset + 1 because the key is the second column. With offset 0 it reads column 1,
        // the ID.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    @Override
    public TranslateDetails readEntity(Cursor cursor, int offset) {
        TranslateDetails entity = new TranslateDetails( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // fileId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // originalText
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // translateText
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TranslateDetails entity, int offset) {
        // The setters run in column order, from offset + 0 through offset + 3.
        entity.setFileId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOriginalText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTranslateText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(TranslateDetails entity, long rowId) {
        // The key is a string set by the caller, so the row id is not used.
        return entity.getId();
    }
    
    @Override
    public String getKey(TranslateDetails entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TranslateDetails entity) {
        // Only a caller can make this true, because insert never writes a key back into the
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, so the DAO may write values into existing instances through their setters,
        // as the in-place readEntity does.
        return true;
    }
    
}
