package cn.addapp.pickers.entity;

/**
 * REPLACEMENT for the addapp pickers' Province (not served): one area of an address pick, with its id
 * and name. Called members only (the name; the id and constructor for the code that builds it).
 */
public class Province {
    private final String areaId;
    private final String areaName;

    public Province(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
