package com.welbedex.shinetools.addstation.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A user on the monitoring server, as its user list gives it: the name and the server it is on.
 */
public class UserBean extends RealmObject {
    @PrimaryKey
    private String userName;
    private int serverId;

    public String getUserName() {
        return userName;
    }

    public int getServerId() {
        return serverId;
    }
}
