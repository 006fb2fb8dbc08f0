package com.welbedex.shinetools;

import android.app.Activity;
import android.os.Process;

import com.welbedex.common.core.base.BaseApplication;
import com.welbedex.preview.PreviewModule;
import com.welbedex.shinetools.auth.AuthManage;
import com.welbedex.shinetools.bluetooth.BleService;
import com.welbedex.shinetools.core.modules.AppModule;
import com.welbedex.shinetools.socket2.APPCrashDoctor;
import com.welbedex.shinetools.socket2.Foreground;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The app: holds what its screens share (the user type chosen at login, the bound BLE service,
 * the folders for upgrade files) and the screens opened, so exit can close them all.
 */
public class ShineToosApplication extends BaseApplication {

    public static String INVERTER_UPDATA_FILE_DIR;
    public static String INVERTER_OTHER_FILE_DIR;

    private static ShineToosApplication instance;

    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    /** 1 is an end user, who may only view settings; any other value a maintenance user. */
    private int user_type;
    private BleService gBleServer;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().modules(new AppModule(), new PreviewModule()).build());
        Foreground.getInstance().init(this);
        APPCrashDoctor.install();
        AuthManage.getInstance().init(this);
        String files = getFilesDir().getAbsolutePath() + "/ShineTools/";
        INVERTER_UPDATA_FILE_DIR = files + "inverterUpdata/";
        INVERTER_OTHER_FILE_DIR = files + "inverterOther/";
    }

    public static ShineToosApplication getContext() {
        return instance;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public BleService getgBleServer() {
        return gBleServer;
    }

    public void setgBleServer(BleService gBleServer) {
        this.gBleServer = gBleServer;
    }

    public void addActivity(WeakReference<Activity> activity) {
        activities.add(activity);
    }

    /** Closes every screen still open, then ends the process. */
    public void exit() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        Process.killProcess(Process.myPid());
    }
}
