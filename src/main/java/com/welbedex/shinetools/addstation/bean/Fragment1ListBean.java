package com.welbedex.shinetools.addstation.bean;

import io.realm.RealmObject;

/**
 * A plant of a user, as the server's plant list gives it.
 */
public class Fragment1ListBean extends RealmObject {
    private int plantId;
    private String plantName;

    public int getPlantId() {
        return plantId;
    }

    public String getPlantName() {
        return plantName;
    }
}
