package com.welbedex.shinetools.addstation.bean;

/**
 * The plant the server created (the obj of its answer); plantId -1 when none was made.
 */
public class AddPlantBean {
    private int id;
    private int plantId = -1;
    private String plantName;
    private String userName;

    public int getId() {
        return id;
    }

    public int getPlantId() {
        return plantId;
    }

    public String getPlantName() {
        return plantName;
    }

    public String getUserName() {
        return userName;
    }
}
