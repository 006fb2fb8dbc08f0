/*
 * Stores, as one Realm record, a version string plus two strings named user1 and user2 for each of
 * four datalogger kinds: ShineX, ShineX2, ShineS and the master X kind. Every field can be read
 * through a getter, while setters exist only for the ShineX2 triple and the master X version and
 * user1. On a managed Realm object these accessors need the Realm open on the calling thread, and
 * the setters must run inside a write transaction.
 */
package com.welbedex.shinetools.utils.datalogupdata;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Where the datalogger firmware files of each datalogger kind are kept, with their version; one
 * record, stored in Realm.
 */
public class FilePathBean2 extends RealmObject {

    /** There is one record, so its key is always 0. */
    @PrimaryKey
    private int id;

    /**
     * A field left unset reads as null, since Realm stores String fields as nullable unless they
     * are marked otherwise.
     */
    private String shineX_version;
    private String shineX_user1;
    private String shineX_user2;
    private String shineX2_version;
    private String shineX2_user1;
    private String shineX2_user2;
    private String shineS_version;
    private String shineS_user1;
    private String shineS_user2;
    private String shine_master_x_version;
    private String shine_master_x_user1;
    private String shine_master_x_user2;

    public String getShineX_version() {
        return shineX_version;
    }

    public String getShineX_user1() {
        return shineX_user1;
    }

    public String getShineX_user2() {
        return shineX_user2;
    }

    public String getShineX2_version() {
        return shineX2_version;
    }

    public String getShineX2_user1() {
        return shineX2_user1;
    }

    public String getShineX2_user2() {
        return shineX2_user2;
    }

    public String getShineS_version() {
        return shineS_version;
    }

    public String getShineS_user1() {
        return shineS_user1;
    }

    public String getShineS_user2() {
        return shineS_user2;
    }

    public String getShine_master_x_version() {
        return shine_master_x_version;
    }

    public String getShine_master_x_user1() {
        return shine_master_x_user1;
    }

    public String getShine_master_x_user2() {
        return shine_master_x_user2;
    }

    /**
     * Changing a managed copy outside a write transaction makes Realm throw; an unmanaged copy
     * only changes in memory until it is saved.
     */
    public void setShine_master_x_version(String shine_master_x_version) {
        this.shine_master_x_version = shine_master_x_version;
    }

    public void setShine_master_x_user1(String shine_master_x_user1) {
        this.shine_master_x_user1 = shine_master_x_user1;
    }

    public void setShineX2_version(String shineX2_version) {
        this.shineX2_version = shineX2_version;
    }

    public void setShineX2_user1(String shineX2_user1) {
        this.shineX2_user1 = shineX2_user1;
    }

    public void setShineX2_user2(String shineX2_user2) {
        this.shineX2_user2 = shineX2_user2;
    }
}
