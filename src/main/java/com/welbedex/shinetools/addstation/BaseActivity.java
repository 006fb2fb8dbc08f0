/*
 * Base screen that, on creation, enables left-edge swipe-to-close, paints a white status bar with
 * dark icons through ImmersionBar, and registers a weak reference to itself with the application
 * object. Subclasses inherit helpers for header views found by fixed ids, toasts, logging,
 * navigation, locale-to-code mapping and decimal rounding. Permission results go from
 * onRequestPermissionsResult into EasyPermissions, which calls back onPermissionsGranted or
 * onPermissionsDenied on this object. A permanently denied request opens a settings dialog, and
 * the return from that screen comes back into onPermissionsGranted through onActivityResult. Of
 * the BaseView callbacks, only showError does anything here: it shows a toast.
 */
package com.welbedex.shinetools.addstation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;
import com.welbedex.shinetools.utils.Position;
import com.gyf.immersionbar.ImmersionBar;
import com.mylhyl.circledialog.CircleDialog;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class  BaseActivity extends SwipeBackActivity implements EasyPermissions.PermissionCallbacks, BaseView {
    protected ImmersionBar mImmersionBar;
    protected Context mContext;
    protected int[] mParties = new int[]{R.string.washer, R.string.air_condition, R.string.waterheater, R.string.television, R.string.light};
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the swipe-back base class has built its layout before
        // getSwipeBackLayout is called.
        initSwipeBack();
        initStatusBar();
        mContext = this;
        // The WeakReference lets the activity be garbage-collected once destroyed, even while the
        // application still holds the reference.
        ShineToosApplication.getContext().addActivity(new WeakReference<>(this));
    }

    protected boolean isContinue = true;

    /**
     * 实现触摸屏幕时，隐藏软件盘
     */
    protected void hideSoftInputClickOut() {
        // Call this after setContentView. Before that the content frame has no child,
        // getChildAt(0) returns null, and the resulting exception is only printed.
        try {
            ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setOnClickListener(v -> {
                // A detached view has no window token, so there is no window to hide the keyboard
                // from.
                if (v.getWindowToken() == null) {
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据不同的Activity类型请求WindowTitle
     */
    public void requestWindowTitleByActivity() {
        // Window features must be requested before content is added, so call this before
        // setContentView.
        if (this instanceof AppCompatActivity) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    public void initStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        // fitsSystemWindows(true) pads the content below the status bar so the white bar does not
        // cover it. init() applies the whole chain and must come last.
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white_background)
                .init();

    }

    protected void initSwipeBack() {
        setSwipeBackEnable(true);
        mSwipeBackLayout = getSwipeBackLayout();
        // Only a drag that starts at the left edge closes the screen.
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    public void initToobar(Toolbar toolbar) {
        // A null toolbar is ignored. The navigation click calls finish() directly, so the slide
        // transition set in onBackPressed is not used for it.
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.icon_return);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Placed after super.onBackPressed has finished the activity, so these animations replace
        // the default exit transition.
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity on key-down, and the event is still passed on to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
    public static int getCurrentYear(){
        return Calendar.getInstance().get(Calendar.YEAR);
    }
    /**
     * 获取智能家居的语言
     */
    public int smarthomeGetLanguage(){
        // The lowercased language is matched by substring: "zh" gives 0, "en" gives 1, and any
        // other language, such as "fr", gives 2.
        String localeStr = getResources().getConfiguration().locale.getLanguage();
        if (localeStr.toLowerCase().contains("zh")) {
            return 0;
        } else if(localeStr.toLowerCase().contains("en")){
            return 1;
        } else {
            return 2;
        }

    }

    public int getLanguage() {
        return MyUtils.getLanguageNew1(this);
    }

    public String getLanguageStr() {
        // Branches are tested in order and the first match wins. "zh" maps to "zh_cn" and every
        // other match returns the matched fragment; for example "hu" gives "hu". An unmatched
        // language such as "de" falls back to "en".
        String language = "en";
        String localeStr = getResources().getConfiguration().locale.getLanguage();
        if (localeStr.toLowerCase().contains("zh")) {
            language = "zh_cn";
        } else if (localeStr.toLowerCase().contains("en")) {
            language = "en";
        } else if (localeStr.toLowerCase().contains("fr")) {
            language = "fr";
        } else if (localeStr.toLowerCase().contains("ja")) {
            language = "ja";
        }else if (localeStr.toLowerCase().contains("it")){
            return "it";
        }else if (localeStr.toLowerCase().contains("ho")){
            return "ho";
        }else if (localeStr.toLowerCase().contains("tk")){
            return "tk";
        } else if (localeStr.toLowerCase().contains("pl")){
            return "pl";
        } else if (localeStr.toLowerCase().contains("gk")){
            return "gk";
        }else if (localeStr.toLowerCase().contains("gm")){
            return "gm";
        }else if (localeStr.toLowerCase().contains("hu")){
            return "hu";
        }else if (localeStr.toLowerCase().contains("hk")){
            return "hk";
        }
        return language;
    }


    /**
     * 设置提示
     *
     * @param content 提示内容
     */
    public TextView setHeaderTitle(View view, String content, Position position) {
        // The view must contain tvTitle. A null content shows the literal "TITLE". LEFT aligns the
        // text left and centres it vertically, and every other Position centres it. The TextView
        // is returned so callers can style it further.
        TextView textView = view.findViewById(R.id.tvTitle);
        if (content == null) {
            textView.setText("TITLE");
        } else {
            textView.setText(content);
        }

        switch (position) {
            case LEFT:
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            default:
                textView.setGravity(Gravity.CENTER);
                break;
        }
        return textView;
    }


    /**
     * 设置提示
     *
     * @param content  提示内容
     * @param listener 右边文字点击事件
     */
    public TextView setHeaderTvTitle(View view, String content, View.OnClickListener listener) {
        // Writes to tvRight and behaves like the three-argument setHeaderTvRight. Null content
        // clears the text, and a null listener leaves any earlier listener in place.
        TextView right = view.findViewById(R.id.tvRight);
        if (content == null) {
            right.setText("");
        } else {
            right.setText(content);
        }

        if (listener != null) {
            right.setOnClickListener(listener);
        }
        return right;
    }


    public TextView setHeaderTvRight(View view, String content, View.OnClickListener listener, int color) {
        TextView tv = view.findViewById(R.id.tvRight);
        // The color is passed straight to setTextColor, so it must be a resolved ARGB int, not a
        // color resource id.
        tv.setTextColor(color);
        if (content == null) {
            tv.setText("");
        } else {
            tv.setText(content);
        }

        if (listener != null) {
            tv.setOnClickListener(listener);
        }
        return tv;
    }

    /**
     * 设置提示文字
     *
     * @param content 提示内容
     */
    public TextView setHeaderTvRight(View view, String content, View.OnClickListener listener) {
        TextView right = view.findViewById(R.id.tvRight);
        if (content == null) {
            right.setText("");
        } else {
            right.setText(content);
        }

        if (listener != null) {
            right.setOnClickListener(listener);
        }
        return right;
    }

    /**
     * 设置页头标题
     */
    public void setHeaderTitle(View view, String content) {
        // Defaults the alignment to centred.
        setHeaderTitle(view, content, Position.CENTER);
    }

    /**
     * 设置页头图片
     */
    public ImageView setHeaderImage(View view, int resId, Position position, View.OnClickListener clickListener) {
        ImageView imageView;
        // LEFT uses ivLeft and any other position uses ivRight. A null listener keeps whatever
        // listener the image already had.
        switch (position) {
            case LEFT:
                imageView = view.findViewById(R.id.ivLeft);
                break;
            default:
                imageView = view.findViewById(R.id.ivRight);
                break;
        }
        imageView.setImageResource(resId);
        if (clickListener != null) {
            imageView.setOnClickListener(clickListener);
        }
        return imageView;
    }

    public void setHeaderImage(View view, int resId, Position position) {
        setHeaderImage(view, resId, position, null);
    }

    public void setHeaderImage(View view, int resId) {
        // Defaults to the left image with no click listener.
        setHeaderImage(view, resId, Position.LEFT);
    }


    /**
     * 弹出提示
     *
     * @param msg 提示内容
     */
    public void toast(String msg) {
        // Uses the long duration.
        toast(msg, Toast.LENGTH_LONG);
    }

    /**
     * 弹出提示
     *
     * @param msg 提示内容
     */
    public void toast(String msg, int time) {
        // time is passed to Toast.makeText, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast.makeText(this, msg, time).show();
    }

    Toast toast;
    public void toast(int msg,int duration) {
    }

    public void toast(int msg) {
        // Resolves the string resource and shows it through toast(String, int) with the long
        // duration.
        toast(getString(msg),Toast.LENGTH_LONG);
    }


    /**
     * 弹出日志信息
     */
    public void log(String msg) {
        // Every entry uses the tag "TAG" and is prefixed with the runtime subclass name, for
        // example "MainActivity: msg".
        Log.d("TAG", getClass().getSimpleName() + ": " + msg);
    }

    /**
     * 弹出土司及日志信息
     */
    public void toastAndLog(String msg, String logMsg) {
        toast(msg);
        log(logMsg);
    }


    /**
     * 页面跳转
     *
     * @param cls    跳转页面，any.class
     * @param finish 是否关闭页面
     */
    public void jumpTo(Class<?> cls, boolean finish) {
        // The new screen is started before this one finishes. Finishing removes this screen from
        // the back stack, so back will not return to it.
        startActivity(new Intent(this, cls));
        if (finish) {
            finish();
        }
    }

    /**
     * 页面跳转
     *
     * @param intent 跳转页，new Intent(this, any.class)
     * @param finish 是否关闭页面
     */
    public void jumpTo(Intent intent, boolean finish) {
        startActivity(intent);
        if (finish) {
            finish();
        }
    }


    /**
     * 获取保留指定位小数后的数字字符串
     */
    public String getNumberFormat(String number, int newScale) {
        // A null or non-numeric string throws here. Rounding is HALF_UP, away from zero on a tie:
        // ("2.345", 2) gives "2.35" and ("-2.5", 0) gives "-3".
        BigDecimal decimal = new BigDecimal(number);
        decimal = decimal.setScale(newScale, BigDecimal.ROUND_HALF_UP);
        // The conversion uses BigDecimal.toString, which can switch to exponent form, so
        // ("0.0000001", 7) gives "1E-7".
        return decimal + "";
    }

    /**
     * 获取屏幕密度
     */
    public float getDensity() {
        // Multiply a dp value by this factor to get pixels; for example, 16dp at density 2.0 is
        // 32px.
        return getResources().getDisplayMetrics().density;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions then invokes onPermissionsGranted or onPermissionsDenied on this object,
        // which is why the class implements PermissionCallbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms, @NonNull String rationale) {
        // A dialog appears only when a permission is permanently denied; an ordinary denial shows
        // nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // 11005: APK install permission
            if (requestCode == 11005){
                //android8.0以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Shown only on Android O and later, at 80% of screen width. The positive
                    // button opens this package's unknown-sources settings.
                    new CircleDialog.Builder()
                            .setTitle(getString(R.string.m权限请求))
                            .setGravity(Gravity.CENTER)
                            .setWidth(0.8f)
                            .setText(String.format("%s:%s",rationale,getString(R.string.m权限请求步骤)))
                            .setNegative(getString(R.string.all_no),null)
                            .setPositive(getString(R.string.all_ok),v -> startInstallPermissionSettingActivity())
                            .show(getSupportFragmentManager());
                }
            }else{
                // The dialog keeps the original request code, so returning from the settings
                // screen reaches onActivityResult with that same code.
                new AppSettingsDialog.Builder(this)
                        .setTitle(R.string.m权限请求)
                        .setRationale(String.format("%s:%s",rationale,getString(R.string.m权限请求步骤)))
                        .setPositiveButton(R.string.all_ok)
                        .setRequestCode(requestCode)
                        .setNegativeButton(R.string.all_no)
                        .build()
                        .show();
            }
        }
    }

    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms, int rationaleRes) {
        // Resolves the rationale resource and delegates to the String overload.
        onPermissionsDenied(requestCode, perms, getString(rationaleRes));
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // Uses request code 11005, so on return onActivityResult routes to
        // onPermissionsGranted(11005).
        startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + getPackageName())), 11005);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // perms is null when this is reached from onActivityResult, so it is not read here.
        if (requestCode == 11002) {
            EasyPermissions.hasPermissions(this, PermissionCodeUtil.PERMISSION_EXTERNAL_STORAGE);
        }else if(requestCode == 11005){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getPackageManager().canRequestPackageInstalls();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Codes 11001 to 11005 each pick their own rationale string resource. Any other code shows
        // no dialog.
        switch (requestCode){
            case 11001:
                onPermissionsDenied(requestCode, perms, getString(R.string.m相机));
                break;
            case 11002:
                onPermissionsDenied(requestCode, perms, getString(R.string.m存储));
                break;
            case 11003:
                onPermissionsDenied(requestCode, perms, getString(R.string.m相机单));
                break;
            case 11004:
                onPermissionsDenied(requestCode, perms, getString(R.string.m位置权限));
                break;
            case 11005:
                onPermissionsDenied(requestCode, perms, getString(R.string.about_update));
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code of 11001 or higher is treated as a return from a permission settings
        // screen. resultCode is not checked, and perms is passed as null.
        if (requestCode >= 11001){
            onPermissionsGranted(requestCode, null);
        }
    }




    @Override
    public void showError(String error) {
        // Shown through toast(String), so it uses the long duration.
        toast(error);
    }

    /**
     * Empty in this class, like hideLoading, showResultError and showServerError below. Subclasses
     * that need these callbacks must override them.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showResultError(String error) {

    }


    @Override
    public void showServerError(String error) {

    }
}
