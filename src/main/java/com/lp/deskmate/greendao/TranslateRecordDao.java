/*
 * Maps TranslateRecord objects to rows of the TRANSLATE_RECORD SQLite table for greenDAO's
 * AbstractDao. The column order (_id, FUNCTION_NAME, TYPE, TOTAL_TIME, AUDIO_FILE_PATH) is fixed
 * by the Properties ordinals and must match across createTable, the 1-based bind parameters and
 * the cursor offsets used when reading. When an insert assigns a row id, the base class hands it
 * back through updateKeyAfterInsert, so the stored entity carries its key for later updates and
 * deletes.
 */
package com.lp.deskmate.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lp.deskmate.greendaoBean.TranslateRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TranslateRecordDao extends AbstractDao<TranslateRecord, Long> {

    public static final String TABLENAME = "TRANSLATE_RECORD";

    /**
     * Properties of entity TranslateRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key stored in the "_id" column; ordinal 0 matches cursor offset+0 and bind
         * parameter 1.
         */
        public final static Property FileId = new Property(0, Long.class, "fileId", true, "_id");
        public final static Property FunctionName = new Property(1, String.class, "functionName", false, "FUNCTION_NAME");
        /**
         * A primitive int, so the column is NOT NULL and is always bound and read without a null
         * check.
         */
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property TotalTime = new Property(3, String.class, "totalTime", false, "TOTAL_TIME");
        public final static Property AudioFilePath = new Property(4, String.class, "audioFilePath", false, "AUDIO_FILE_PATH");
    }


    public TranslateRecordDao(DaoConfig config) {
        super(config);
    }
    
    public TranslateRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSLATE_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: fileId
                "\"FUNCTION_NAME\" TEXT," + // 1: functionName
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"TOTAL_TIME\" TEXT," + // 3: totalTime
                "\"AUDIO_FILE_PATH\" TEXT);"); // 4: audioFilePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSLATE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TranslateRecord entity) {
        // Clearing first matters because null fields are skipped below. A field skipped after a
        // cleared binding goes in as NULL instead of the previous entity's value. A null fileId
        // left unbound lets SQLite choose the INTEGER PRIMARY KEY itself.
        stmt.clearBindings();
 
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(1, fileId);
        }
 
        String functionName = entity.getFunctionName();
        if (functionName != null) {
            stmt.bindString(2, functionName);
        }
        stmt.bindLong(3, entity.getType());
 
        String totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindString(4, totalTime);
        }
 
        String audioFilePath = entity.getAudioFilePath();
        if (audioFilePath != null) {
            stmt.bindString(5, audioFilePath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TranslateRecord entity) {
        // Same binding as the DatabaseStatement overload but on the raw Android statement; the two
        // must be kept in step.
        stmt.clearBindings();
 
        Long fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindLong(1, fileId);
        }
 
        String functionName = entity.getFunctionName();
        if (functionName != null) {
            stmt.bindString(2, functionName);
        }
        stmt.bindLong(3, entity.getType());
 
        String totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindString(4, totalTime);
        }
 
        String audioFilePath = entity.getAudioFilePath();
        if (audioFilePath != null) {
            stmt.bindString(5, audioFilePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL, matching the nullable Long key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TranslateRecord readEntity(Cursor cursor, int offset) {
        // The offset lets these five columns sit anywhere in a wider cursor; with offset 3, fileId
        // comes from column 3 and audioFilePath from column 7.
        TranslateRecord entity = new TranslateRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // fileId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // functionName
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // totalTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // audioFilePath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TranslateRecord entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the constructor
        // path.
        entity.setFileId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFunctionName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setTotalTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAudioFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TranslateRecord entity, long rowId) {
        // If SQLite gives the new row id 42, the entity's fileId becomes 42, so getKey and hasKey
        // then see it as stored.
        entity.setFileId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TranslateRecord entity) {
        // A null entity yields a null key rather than a dereference.
        if(entity != null) {
            return entity.getFileId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TranslateRecord entity) {
        // True only once fileId is set, either by the caller or after an insert.
        return entity.getFileId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations for this entity.
        return true;
    }
    
}
