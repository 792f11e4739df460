package com.lp.deskmate.greendaoBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 语言转换表
 */

@Entity
public class LanRecord {
    @Id(autoincrement = true)
    private Long id; //ID
    private int type;//类型
    private String fromName; //转换前的语言名
    private String fromOriginalKey; //转化前的语言接口参数
    private String fromTranslationKey; // 转换前的语言描述
    private String toName;  // 转变后的语言名
    private String toOriginalKey; //转换后的语言接口参数
    private String toTranslationKey; //转换后的语言描述
    private String remark; // 备注
    @Generated(hash = 1253797255)
    public LanRecord(Long id, int type, String fromName, String fromOriginalKey, String fromTranslationKey, String toName, String toOriginalKey,
                     String toTranslationKey, String remark) {
        this.id = id;
        this.type = type;
        this.fromName = fromName;
        this.fromOriginalKey = fromOriginalKey;
        this.fromTranslationKey = fromTranslationKey;
        this.toName = toName;
        this.toOriginalKey = toOriginalKey;
        this.toTranslationKey = toTranslationKey;
        this.remark = remark;
    }
    @Generated(hash = 1605540585)
    public LanRecord() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getFromName() {
        return this.fromName;
    }
    public void setFromName(String fromName) {
        this.fromName = fromName;
    }
    public String getFromOriginalKey() {
        return this.fromOriginalKey;
    }
    public void setFromOriginalKey(String fromOriginalKey) {
        this.fromOriginalKey = fromOriginalKey;
    }
    public String getFromTranslationKey() {
        return this.fromTranslationKey;
    }
    public void setFromTranslationKey(String fromTranslationKey) {
        this.fromTranslationKey = fromTranslationKey;
    }
    public String getToName() {
        return this.toName;
    }
    public void setToName(String toName) {
        this.toName = toName;
    }
    public String getToOriginalKey() {
        return this.toOriginalKey;
    }
    public void setToOriginalKey(String toOriginalKey) {
        this.toOriginalKey = toOriginalKey;
    }
    public String getToTranslationKey() {
        return this.toTranslationKey;
    }
    public void setToTranslationKey(String toTranslationKey) {
        this.toTranslationKey = toTranslationKey;
    }
    public String getRemark() {
        return this.remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }

}
