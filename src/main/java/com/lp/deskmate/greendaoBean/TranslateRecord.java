/*
 * Plain entity for one translation record, keyed by fileId. According to its comment, fileId is
 * also the start time. TranslateDetails rows point back to a record by storing the same fileId.
 * The constructor takes the fields in declaration order.
 */
package com.lp.deskmate.greendaoBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 翻译记录表
 */

@Entity
public class TranslateRecord {
    /**
     * The Long key that TranslateDetails.fileId refers to, so changing it detaches those detail
     * rows.
     */
    @Id
    private Long fileId; //开始时间,也是记录ID
    private String functionName; //记录名称
    /**
     * Primitive int, so it cannot be null; a record built with the no-argument constructor has
     * type 0.
     */
    private int type; //类型
    /**
     * Stored as text rather than a number, so durations cannot be compared or summed in SQL
     * without parsing.
     */
    private String totalTime; //时长
    private String audioFilePath; //录音文件路径
    public TranslateRecord(Long fileId, String functionName, int type, String totalTime, String audioFilePath) {
        this.fileId = fileId;
        this.functionName = functionName;
        this.type = type;
        this.totalTime = totalTime;
        this.audioFilePath = audioFilePath;
    }
    public TranslateRecord() {
    }
    public Long getFileId() {
        return this.fileId;
    }
    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }
    public String getFunctionName() {
        return this.functionName;
    }
    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getTotalTime() {
        return this.totalTime;
    }
    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }
    public String getAudioFilePath() {
        return this.audioFilePath;
    }
    public void setAudioFilePath(String audioFilePath) {
        this.audioFilePath = audioFilePath;
    }

}
