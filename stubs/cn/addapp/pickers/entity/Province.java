package cn.addapp.pickers.entity;

/**
 * REPLACEMENT for the addapp pickers' Province (not served): one area of an address pick, by its
 * name. Called members only (the name, and the constructor for the code that builds it).
 */
public class Province {
    private final String areaName;

    public Province(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }
}
