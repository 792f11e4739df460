/*
 * Plain entity for one saved text translation, read and written by TextHistoryDao. The
 * three-argument constructor takes its values in the DAO's column order (id, original text,
 * translation), as readEntity expects. The no-argument constructor and the setters serve the
 * in-place readEntity form.
 */
package com.lp.deskmate.greendaoBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 文本翻译历史表
 */

@Entity
public class TextHistory {
    /**
     * Leaving this null on insert lets the database assign it, and the DAO then writes the row id
     * back here.
     */
    @Id
    private Long id; //ID,保存时间
    private String originalText; //原文
    private String translateText; //译文
    public TextHistory(Long id, String originalText, String translateText) {
        this.id = id;
        this.originalText = originalText;
        this.translateText = translateText;
    }
    public TextHistory() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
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
