package com.welbedex.shinetools.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.addstation.MyUtils;
import com.welbedex.shinetools.bluetooth.eventbus.BleConnectStateEventMessage;

import java.lang.ref.WeakReference;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens: sets the layout from getContentView, binds the @BindView fields,
 * then runs initViews and initData in that order (initData may use what initViews built). Each
 * screen registers with the application, so exit closes it.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    /** The signed-in account's type, read from the application when the screen opens (1: end user). */
    protected int user_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        user_type = ShineToosApplication.getContext().getUser_type();
        ShineToosApplication.getContext().addActivity(new WeakReference<>(this));
        setContentView(getContentView());
        ButterKnife.bind(this);
        initViews();
        initData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** Link changes of the BLE service; screens that care override this. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTask(BleConnectStateEventMessage msg) {
    }

    protected abstract int getContentView();

    protected abstract void initViews();

    protected abstract void initData();

    public void initToobar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.icon_return);
            toolbar.setNavigationOnClickListener(v -> finish());
        }
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void toast(int msg) {
        toast(getString(msg));
    }

    /** The user's language as a number (0: simplified Chinese, 1: English, ...). */
    public int getLanguage() {
        return MyUtils.getLanguageNew1(this);
    }
}
