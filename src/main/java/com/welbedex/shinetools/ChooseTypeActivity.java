/*
 * Start screen where the user picks camera scanning or manual adding, with a one-time guide
 * overlay and a toolbar settings menu. initViews wires the clicks and builds the menu titles from
 * the application's user type, the OSS user's role and the saved username. onMenuItemClick shows
 * those titles in a popup and maps the clicked position back to an action by re-checking the same
 * conditions. The scan button goes through an EasyPermissions camera check.
 * onRequestPermissionsResult forwards the results so that the annotated check runs again after a
 * grant.
 */
package com.welbedex.shinetools;

import android.Manifest;
import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.welbedex.shinetools.addstation.OssOnclickToAddActivity;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.constant.Cons;
import com.welbedex.shinetools.module.AboutActivity;
import com.welbedex.shinetools.module.ScanTypeActivity;
import com.welbedex.shinetools.utils.ActivityUtils;
import com.welbedex.shinetools.utils.AppSystemUtils;
import com.welbedex.shinetools.utils.CircleDialogUtils;
import com.welbedex.shinetools.utils.SharedPreferencesUnit;
import com.welbedex.shinetools.widget.MenuPopwindow;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is its own listener for the toolbar menu and for the three clickable views, so
 * onClick dispatches by view id.
 */
public class ChooseTypeActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.imgScan)
    ImageView imgScan;
    @BindView(R.id.tvManual)
    TextView tvManual;
    @BindView(R.id.tv_know)
    TextView tvKnow;
    /**
     * Full-screen guide overlay, visible only on the first opening recorded under SHOW_GUIDE and
     * hidden by the tv_know button.
     */
    @BindView(R.id.cl_mask)
    ConstraintLayout layoutMask;

    /**
     * Read once in initViews. The value 1 selects the four-entry menu that includes the password
     * change, and onMenuItemClick branches on the same value.
     */
    private int user_type;
    /**
     * Popup entries in display order; the position reported in onMenuItemClick indexes into this
     * array. It stays null if initViews returns early, which turns the menu off.
     */
    private String[] titles;

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_type;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        tvTitle.setVisibility(View.GONE);
        toolbar.inflateMenu(R.menu.app_menu);
        toolbar.setOnMenuItemClickListener(this);
        imgScan.setOnClickListener(this);
        tvManual.setOnClickListener(this);
        tvKnow.setOnClickListener(this);
        // The flag is written as soon as the overlay is shown, so the overlay appears only once
        // even if the user never taps tv_know. A false reading is what triggers it.
        SharedPreferencesUnit share = SharedPreferencesUnit.getInstance(ShineToosApplication.getContext());
        boolean show = share.getBoolean("SHOW_GUIDE");
        if (!show) {
            layoutMask.setVisibility(View.VISIBLE);
            share.putBoolean("SHOW_GUIDE", true);
        } else {
            layoutMask.setVisibility(View.GONE);
        }

        user_type = ShineToosApplication.getContext().getUser_type();

        // Example: user_type 1 yields four titles, so position 1 is the password change. Any other
        // value goes to the role check below.
        if (user_type == 1) {
            titles = new String[]{getString(R.string.android_key3074), getString(R.string.android_key619),
                    getString(R.string.about_title), getString(R.string.android_key3073)};
        } else {
            String username = SharedPreferencesUnit.getInstance(this).get("username");
            // Without an OSS user the method stops here and titles stays null, so onMenuItemClick
            // then ignores the settings item.
            if (Cons.ossUserBean == null) return;
            int role = Cons.ossUserBean.getRole();
            // Roles 1, 2 and 3, and any username containing GRT in either of these two cases, get
            // three entries with no add-station item. Everyone else gets four entries, with
            // add-station at position 1.
            if (role == 1 || role == 2 || role == 3 || username.contains("GRT") || username.contains("grt")) {
                titles = new String[]{getString(R.string.android_key3074),
                        getString(R.string.about_title), getString(R.string.android_key3073)};
            } else {
                titles = new String[]{getString(R.string.android_key3074), getString(R.string.add_station),
                        getString(R.string.about_title), getString(R.string.android_key3073)};
            }


        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int menuId = item.getItemId();
        // Only the settings item opens the popup, and only when initViews built titles. Any other
        // item click is still reported as handled by the final return true.
        if (menuId == R.id.action_mode_setting && titles != null) {
            List<String> titleList = Arrays.asList(titles);
            MenuPopwindow popwindow = new MenuPopwindow(this, titleList,
                    position -> {
                        // Each switch must list its cases in the same order as the matching titles
                        // array in initViews, because the popup reports only a position.
                        if (user_type == 1) {
                            switch (position) {
                                case 0:
                                    // All three branches open the same page, and only the language
                                    // parameter changes, chosen by getLanguage.
                                    String url = "http://oss.vendor.example:80/common/knowledgeShareH5No?lang=cn&type=";
                                    if (getLanguage() != 0) {//不是中文
                                        url = "http://oss.vendor.example:80/common/knowledgeShareH5No?lang=en&type=";
                                    }
                                    Intent intentWeb = new Intent(ChooseTypeActivity.this, WebViewActivity.class);
                                    intentWeb.putExtra("web_url", url);
                                    startActivity(intentWeb);
                                    break;
                                case 1://修改密码
                                    AppSystemUtils.modifyPwd(ChooseTypeActivity.this);
                                    break;
                                case 2://关于
                                    startActivity(new Intent(this, AboutActivity.class));
                                    break;
                                case 3://登出
                                    // The dialog is kept in the field so that both button
                                    // listeners, which are created before the call returns, can
                                    // dismiss it later. Confirm logs out first; cancel only
                                    // dismisses.
                                    dialogFragment = CircleDialogUtils.showCommentDialog(ChooseTypeActivity.this,
                                            getString(R.string.android_key2263), getString(R.string.android_key2212),
                                            getString(R.string.android_key1935), getString(R.string.android_key2152),
                                            Gravity.CENTER, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    AppSystemUtils.logout(ChooseTypeActivity.this);
                                                    dialogFragment.dismiss();
                                                }
                                            }, view -> dialogFragment.dismiss());
                                    break;

                            }
                        } else {
                            // Role and username are read again here instead of being taken from
                            // initViews, so this condition must stay identical to the one there
                            // for positions to match the titles shown.
                            int role = Cons.ossUserBean.getRole();
                            String username = SharedPreferencesUnit.getInstance(this).get("username");
                            if (role == 1 || role == 2 || role == 3 || username.contains("GRT") || username.contains("grt")) {
                                switch (position) {
                                    case 0:
                                        String url = "http://oss.vendor.example:80/common/knowledgeShareH5No?lang=cn&type=";
                                        if (getLanguage() != 0) {//不是中文
                                            url = "http://oss.vendor.example:80/common/knowledgeShareH5No?lang=en&type=";
                                        }
                                        Intent intentWeb = new Intent(ChooseTypeActivity.this, WebViewActivity.class);
                                        intentWeb.putExtra("web_url", url);
                                        startActivity(intentWeb);
                                        break;
                                    // The three-entry list has no add-station item, so about and
                                    // logout move up to positions 1 and 2.
                                    case 1://关于
                                        startActivity(new Intent(this, AboutActivity.class));
                                        break;
                                    case 2://登出
                                        dialogFragment = CircleDialogUtils.showCommentDialog(ChooseTypeActivity.this,
                                                getString(R.string.android_key2263), getString(R.string.android_key2212),
                                                getString(R.string.android_key1935), getString(R.string.android_key2152),
                                                Gravity.CENTER, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        AppSystemUtils.logout(ChooseTypeActivity.this);
                                                        dialogFragment.dismiss();
                                                    }
                                                }, view -> dialogFragment.dismiss());
                                        break;

                                }
                            } else {
                                switch (position) {
                                    case 0:
                                        String url = "http://oss.vendor.example:80/common/knowledgeShareH5No?lang=cn&type=";
                                        if (getLanguage() != 0) {//不是中文
                                            url = "http://oss.vendor.example:80/common/knowledgeShareH5No?lang=en&type=";
                                        }
                                        Intent intentWeb = new Intent(ChooseTypeActivity.this, WebViewActivity.class);
                                        intentWeb.putExtra("web_url", url);
                                        startActivity(intentWeb);
                                        break;
                                    // In the four-entry list for other roles, position 1 opens
                                    // station adding instead of the password change that user_type
                                    // 1 gets.
                                    case 1://添加电站
                                        startActivity(new Intent(this, OssOnclickToAddActivity.class));
                                        break;
                                    case 2://关于
                                        startActivity(new Intent(this, AboutActivity.class));
                                        break;
                                    case 3://登出
                                        dialogFragment = CircleDialogUtils.showCommentDialog(ChooseTypeActivity.this,
                                                getString(R.string.android_key2263), getString(R.string.android_key2212),
                                                getString(R.string.android_key1935), getString(R.string.android_key2152),
                                                Gravity.CENTER, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        AppSystemUtils.logout(ChooseTypeActivity.this);
                                                        dialogFragment.dismiss();
                                                    }
                                                }, view -> dialogFragment.dismiss());
                                        break;

                                }
                            }
                        }


                    });
            popwindow.showPop(this.toolbar);

        }
        return true;
    }

    /**
     * Holds the latest logout confirmation dialog. Each showCommentDialog call replaces it, and
     * its listeners dismiss whichever dialog is stored at click time.
     */
    DialogFragment dialogFragment;

    @Override
    public void onClick(View v) {
        // Handles the three views registered in initViews; any other id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.imgScan:
                checkCameraPermissions();//检查相机权限
                break;
            case R.id.tvManual://手动添加
                ActivityUtils.gotoActivity(this, MainActivity.class, false);
                break;
            case R.id.tv_know:
                // Hiding is guarded by the visibility check, so repeated taps change nothing.
                if (layoutMask.getVisibility() == View.VISIBLE) {
                    layoutMask.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * Request code 1 ties this method to EasyPermissions. After the user grants the camera, the
     * library calls it again, the permission check then passes and ScanTypeActivity opens.
     */
    @AfterPermissionGranted(1)
    private void checkCameraPermissions() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            //有权限
            ActivityUtils.gotoActivity(ChooseTypeActivity.this, ScanTypeActivity.class, false);
        } else {
            // EasyPermissions shows this rationale when the system asks for an explanation. The
            // answer comes back through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getString(R.string.android_key2385), 1, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 将结果转发给 EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, ChooseTypeActivity.this);
    }

}
