/*
 * greenDAO entity for one city, with the String code as primary key and name and pinyin as plain
 * text. The key is the third field, so the constructor order name, pinyin, code matches the table,
 * where CODE is the last column.
 */
package com.telnono.quanmin.app.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A city of the city picker, kept by its city code.
 */
@Entity
public class CityLocation {
    private String name;
    private String pinyin;
    @Id
    private String code;

    public CityLocation() {
    }

    public CityLocation(String name, String pinyin, String code) {
        this.name = name;
        this.pinyin = pinyin;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
