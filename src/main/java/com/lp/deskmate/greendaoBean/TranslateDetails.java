/*
 * Plain entity for one original/translated text pair within a translation record, read and written
 * by TranslateDetailsDao. The constructor follows the DAO's column order (fileId, id,
 * originalText, translateText).
 */
package com.lp.deskmate.greendaoBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 翻译详情表, 一条翻译记录(fileId)对应多条
 */

@Entity
public class TranslateDetails {
    /**
     * Holds the fileId key of the owning TranslateRecord. It is not unique, and all details of one
     * record share it.
     */
    private Long fileId; //所属翻译记录ID
    /**
     * The key is a String the caller must set before inserting; nothing generates it.
     */
    @Id
    private String id; //ID
    private String originalText; //原文
    private String translateText; //译文
    public TranslateDetails(Long fileId, String id, String originalText, String translateText) {
        this.fileId = fileId;
        this.id = id;
        this.originalText = originalText;
        this.translateText = translateText;
    }
    public TranslateDetails() {
    }
    public Long getFileId() {
        return this.fileId;
    }
    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getOriginalText() {
        return this.originalText;
    }
    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }
    public String getTranslateText() {
        return this.translateText;
    }
    public void setTranslateText(String translateText) {
        this.translateText = translateText;
    }

}
