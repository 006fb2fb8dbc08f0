/*
 * Collects the details of a new plant on one screen and posts them through
 * ShineToolsApi.postOssAddNewStation when the header's confirm text is tapped. Other activities
 * supply the owning user, the country and a manually entered location, which come back through
 * onActivityResult under request codes 103, 102 and 101. The install date, plant type and time
 * zone are chosen in popups and dialogs on this screen. Fields such as mServerId, mPlantType,
 * timeZone, lat and lng hold the current choices, and addPlant reads them at submit time.
 * Automatic location needs the location permission, and a grant that arrives with code 11004
 * restarts the lookup.
 */
package com.welbedex.shinetools.addstation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.welbedex.shinetools.utils.Position;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.addstation.adapter.SNAdapter;
import com.welbedex.shinetools.constant.Cons;
import com.welbedex.shinetools.utils.RequestCallback;
import com.welbedex.shinetools.utils.ShineToolsApi;
import com.welbedex.shinetools.widget.AutoFitTextView;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class OssAddPlantActivity extends BaseActivity {

    /**
     * Index into plantTypes. It starts at 0, so the first type is shown and sent until the user
     * picks another in setPlantType.
     */
    private int mPlantType;

    /**
     * Id of the owning user, where -1 means none is chosen yet; addPlant refuses to submit while
     * it is -1. It is set from the launching intent or from request 103.
     */
    private int mServerId = -1;

    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.tvTitle)
    AutoFitTextView mTvTitle;
    @BindView(R.id.tvRight)
    AutoFitTextView mTvRight;
    @BindView(R.id.relativeLayout1)
    RelativeLayout mRelativeLayout1;
    @BindView(R.id.tvUserName)
    TextView mTvUserName;
    @BindView(R.id.llUser)
    LinearLayout mLlUser;
    @BindView(R.id.etPlantName)
    EditText mEtPlantName;
    @BindView(R.id.tvTimeInstall)
    TextView mTvTimeInstall;
    @BindView(R.id.llTimeInstall)
    LinearLayout mLlTimeInstall;
    @BindView(R.id.tvCountry)
    TextView mTvCountry;
    @BindView(R.id.llCountry)
    LinearLayout mLlCountry;
    @BindView(R.id.tvLocation)
    TextView mTvLocation;
    @BindView(R.id.llLocation)
    LinearLayout mLlLocation;
    @BindView(R.id.etPower)
    EditText mEtPower;
    @BindView(R.id.tvPlantType)
    TextView mTvPlantType;
    @BindView(R.id.tvTimeZ)
    TextView mTvTimeZ;

    @BindView(R.id.llTimeZ)
    LinearLayout mLlTimeZ;
    @BindView(R.id.headerView)
    View headerView;


    /**
     * Adapter for the fixed offset list built in selectTimeZone; a new one is made each time that
     * popup opens.
     */
    private SNAdapter spadapter;

    /**
     * Display labels for the plant types. A position in this array is what mPlantType stores and
     * what addPlant sends.
     */
    private String[] plantTypes;
    /**
     * Time zone offset kept as text and shown with a GMT prefix, so "8" appears as GMT8. It stays
     * "8" until a picker changes it.
     */
    private String timeZone = "8";

    /**
     * Created on the first selectTimeZone call and reused afterwards, so its width is the anchor's
     * width at that first call.
     */
    private PopupWindow timeZonePopup;

    @BindView(R.id.etCity)
    EditText etCity;
    @BindView(R.id.llCity)
    LinearLayout llCity;
    @BindView(R.id.et_input_address)
    EditText etAddress;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;

    /**
     * Created on the first getCalender call and reused afterwards; the date listener reaches it
     * through this field to close it.
     */
    private PopupWindow canlenderPopup;

    /**
     * Plant coordinates, -1 until a location is found or typed in. addPlant sends whatever these
     * hold, so -1 goes out when no location was obtained.
     */
    double lat = -1;
    double lng = -1;

    /**
     * Kept in a field so onDestroy can unregister it. It is created only when no last known fix
     * exists.
     */
    private LocationListener mLocationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oss_add_plant2);

        // Binding has to follow setContentView, because it looks the views up in the inflated
        // layout. It has to come before the init calls below, because they all write to bound
        // views.
        ButterKnife.bind(this);

        initHeaderView();
        initIntent();
        initView();
    }

    /**
     * A caller can preselect the owner by passing a serverId extra other than -1 together with a
     * userName; otherwise mServerId stays -1 and the user row must be used.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            int serverId = intent.getIntExtra("serverId", -1);
            if (serverId != -1) {
                mServerId = serverId;
                String userName = intent.getStringExtra("userName");
                mTvUserName.setText(userName);
            }
        }
    }

    /**
     * Fills the plant type labels, then shows the default type and today's date in yyyy-MM-dd
     * form, the same form getCalender writes and addPlant sends.
     */
    private void initView() {
        if (getLanguage() == 0) {
            plantTypes = new String[]{getString(R.string.m户用电站), getString(R.string.m工商业电站), getString(R.string.m扶贫电站)};
        } else {
            plantTypes = new String[]{getString(R.string.m户用电站), getString(R.string.m工商业电站), getString(R.string.m扶贫电站)};
        }
        // Works because mPlantType starts at 0, which is a valid index into the three labels.
        mTvPlantType.setText(plantTypes[mPlantType]);
        String formatDate = MyUtils.getFormatDate("yyyy-MM-dd", null);
        mTvTimeInstall.setText(formatDate);
    }


    @Override
    protected void onDestroy() {
        // Stops the network updates started in getLocalLocation so the listener does not outlive
        // the screen. Nothing is removed if no listener was ever created.
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (lm != null && mLocationListener != null) {
            lm.removeUpdates(mLocationListener);
        }
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 11004 is the code getLocalLocation uses when it asks. EasyPermissions.hasPermissions is
        // true only when every permission in the group is held, so a partial grant does not retry
        // the lookup.
        if (requestCode == 11004 && EasyPermissions.hasPermissions(this, PermissionCodeUtil.PERMISSION_LOCATION)) {
            //获取权限
            getLocalLocation();
        }
    }


    private void initHeaderView() {
        // The back image closes the screen, and the right-hand title text acts as the submit
        // button by calling addPlant.
        setHeaderImage(headerView, R.drawable.ov_back, Position.LEFT, v -> finish());
        setHeaderTvTitle(headerView, getString(R.string.all_ok), v -> addPlant());
        setHeaderTitle(headerView, getString(R.string.AddPlantActivity_add_plant));
    }


    /**
     * Without permission, this asks for it and returns, and the answer comes back in
     * onPermissionsGranted. With permission, it requires GPS to be on and takes the last known
     * location from the best enabled provider for a coarse, low-power fix. If there is none, it
     * starts network updates every 1000 ms or 10 m and reads the last known location once more.
     * The listener ignores updates, so a fix that arrives later is shown only when this method
     * runs again.
     */
    private void getLocalLocation() {
        if (EasyPermissions.hasPermissions(this, PermissionCodeUtil.PERMISSION_LOCATION)) {
            LocationManager locationManager;
            String serviceName = Context.LOCATION_SERVICE;

            locationManager = (LocationManager) getSystemService(serviceName);
            if (locationManager == null)
                return;
            // Stops here while GPS is off, whatever other providers are enabled. After turning GPS
            // on in settings, the user has to tap the location row again.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                //gps没开
                new CircleDialog.Builder()
                        .setTitle(getString(R.string.utf_open_gprs))
                        .setText(getString(R.string.是否跳转界面进行设置))
                        .setWidth(0.7f)
                        .setNegative(getString(R.string.all_no), null)
                        .setPositive(getString(R.string.all_ok), view -> {
                            MyUtils.openLocation(mContext);
                        })
                        .show(getSupportFragmentManager());
                return;
            }
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            // Passing true limits the choice to enabled providers. A null result means nothing
            // matched, and the method ends a few steps below.
            String provider = locationManager.getBestProvider(criteria, true);

            //没有权限
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Ends quietly when neither fine nor coarse location is granted at the platform
                // level.
                return;
            }
            if (provider == null) return;
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                if (mLocationListener == null) mLocationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {

                    }
                };
                // Registering the listener makes the network provider start producing fixes that a
                // later getLastKnownLocation can return; the callback itself does nothing.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, mLocationListener);
                // If this is still null, lat and lng keep their previous values and the location
                // row is left as it was.
                location = locationManager.getLastKnownLocation(provider);
            }
            if (location != null) {
                lat = location.getLatitude();
                lng = location.getLongitude();
                // The coordinates were stored in the fields first, so they are submitted even if
                // the geocoder lookup fails.
                getAddress(lat, lng);
            }
        } else {
            EasyPermissions.requestPermissions(this, String.format("%s:%s", getString(R.string.m权限获取某权限说明),
                    getString(R.string.m位置权限)), 11004, PermissionCodeUtil.PERMISSION_LOCATION);
        }

    }

    /**
     * Reverse-geocodes at most one address and writes its locality in front of the stored field
     * coordinates. For example, locality Lyon at 45.76, 4.84 shows as Lyon(lat:45.76;lng:4.84).
     */
    private void getAddress(double lat, double lng) {
        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            Address address = null;
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0);
                //国家
                String countryName = address.getCountryName();
                String countryCode = address.getCountryCode();
                //省
                String adminArea = address.getAdminArea();
                //市
                String locality = address.getLocality();
                // Rejects both an empty locality and the literal text "null". Only a real locality
                // is copied into Cons.regMap as the city.
                if (!TextUtils.isEmpty(locality) && !"null".equals(locality)) {
                    Cons.regMap.setRegCity(locality);
                    mTvLocation.setText(locality + "(lat:" + this.lat + ";lng:" + this.lng + ")");
                } else {
                    // Without a locality only the coordinates appear, for example
                    // (lat:45.76;lng:4.84).
                    mTvLocation.setText("(lat:" + this.lat + ";lng:" + this.lng + ")");
                }
            }
        } catch (IOException e) {
            // Geocoder throws IOException when its lookup cannot be done. The failure is only
            // logged: lat and lng stay set, but the location row is not updated.
            e.printStackTrace();
        }
    }

    /**
     * Checks the owner, plant name, power and country in that order and stops at the first one
     * missing, each with its own toast. When all are present, it shows the progress dialog and
     * posts the station.
     */
    private void addPlant() {

        if (mServerId == -1) {
            toast(getString(R.string.请选择所属用户));
            return;
        }
        if (TextUtils.isEmpty(String.valueOf(mEtPlantName.getText()))) {
            toast(getString(R.string.m675请填写电站名称));
            return;
        }
        if (TextUtils.isEmpty(String.valueOf(mEtPower.getText()))) {
            toast(getString(R.string.m请填写组件总功率));
            return;
        }
        // The country text is filled only by request 102, so it stays empty until a country is
        // picked.
        if (TextUtils.isEmpty(String.valueOf(mTvCountry.getText()))) {
            toast(R.string.countryandcity_must_country);
            return;
        }

        mCity = etCity.getText().toString();

        plantAddress = etAddress.getText().toString();

        // Both the success and error callbacks below close this dialog.
        Mydialog.Show(this);
        // Sends the user name label, the type index, the time zone text, the install date as
        // shown, the country label and the power text, plus lat and lng.
        ShineToolsApi.postOssAddNewStation(this, mServerId, String.valueOf(mTvUserName.getText()).trim(), mPlantType,
                timeZone, String.valueOf(mEtPlantName.getText()).trim(), String.valueOf(mTvTimeInstall.getText()).trim(),
                String.valueOf(mTvCountry.getText()).trim(), String.valueOf(mEtPower.getText()).trim(),
                lat, lng, new RequestCallback(new com.welbedex.shinetools.base.BaseView() {
                    @Override
                    public void successView(String response) {
                        com.welbedex.shinetools.utils.Mydialog.Dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int result = jsonObject.getInt("result");
                            // A result of 1 shows the server's msg through MyUtils.circlerDialog;
                            // any other result only closes the progress dialog.
                            if (result == 1) {
                                MyUtils.circlerDialog(OssAddPlantActivity.this, jsonObject.getString("msg"), result, true);
                            }
                        } catch (Exception e) {
                            // Reached when the response is not JSON or lacks the result or msg
                            // key, and reported as a failed add.
                            e.printStackTrace();
                            OssAddPlantActivity.this.toast(getString(R.string.添加失败));
                        }
                    }

                    @Override
                    public void errorView(String e) {
                        com.welbedex.shinetools.utils.Mydialog.Dismiss();
                        // A request error closes the progress dialog and shows the same failure
                        // toast as a parse error.
                        OssAddPlantActivity.this.toast(getString(R.string.添加失败));
                    }

                    @Override
                    public void loadingView() {

                    }

                    @Override
                    public void startView() {

                    }
                }));
    }


    /**
     * One handler for all tappable rows, dispatched on the clicked view's id; llPlantType has no
     * bound field but is wired here by its id.
     */
    @OnClick({R.id.llUser, R.id.llTimeInstall, R.id.llLocation, R.id.llCountry, R.id.llPlantType, R.id.llTimeZ})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llUser:
                selectUser();
                break;
            case R.id.llTimeInstall:
                getCalender(mLlTimeInstall);
                break;
            case R.id.llLocation:
                location();
                break;
            case R.id.llCountry:
                // The chosen country comes back under request code 102 in onActivityResult.
                startActivityForResult(new Intent(this, CountryActivity.class), 102);
                break;
            case R.id.llTimeZ:
                // The time zone list is fetched only until a fetch succeeds; after that the cached
                // list opens the picker directly. If a fetch fails, list stays null and the next
                // tap tries again.
                if (list == null) {
                    getTimeZoneList();
                } else {
                    showPickView();
                }
                break;
            case R.id.llPlantType:
                setPlantType();
                break;
        }
    }

    /**
     * Time zone labels from the server, null until the first successful fetch. showPickView looks
     * values up in it by the picked row.
     */
    private List<String> list;

    /**
     * Posts to the time zone URL with no parameters. A result of 1 with a non-null list opens the
     * picker, another result toasts the server msg, and a parse exception toasts its message.
     */
    public void getTimeZoneList() {
        Mydialog.Show(this);
        PostUtil.post(Urlsutil.getTimeZoneList(), new PostUtil.postListener() {
            @Override
            public void Params(Map<String, String> params) {

            }

            @Override
            public void LoginError(String result) {
            }

            @Override
            public void success(String result) {
                try {
                    TimeZoneBean bean = new Gson().fromJson(result, TimeZoneBean.class);
                    if (bean.getResult() == 1) {
                        list = bean.getObj().getTimeZone();
                        if (list != null) {
                            showPickView();
                        }
                    } else {
                        toast(bean.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    toast(String.valueOf(e.getMessage()));
                }
            }
        });
    }


    /**
     * 时区选择弹窗
     */
    public void showPickView() {

        // A new picker is built on every call, so list must be non-null by then; both callers make
        // sure it is.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // options1 is the row in the single wheel. Its string is stored unchanged and
                // shown with a GMT prefix, so a value "8" reads GMT8.
                timeZone = list.get(options1);

                mTvTimeZ.setText(String.format("GMT%s",timeZone));
            }
        }).setTitleText(getString(R.string.geographydata_timezone))
                .setCancelText(getString(R.string.all_no))
                .setSubmitText(getString(R.string.all_ok))
                .setTitleBgColor(0xFFFFFFFF)
                .setTitleColor(0xFF333333)
                .setSubmitColor(0xFF009CFF)
                .setCancelColor(0xFF666666)
                .setBgColor(0xFFFFFFFF)
                .setTitleSize(22)
                .setDividerColor(0xFF666666)
                .setTextColorCenter(0xFF666666).build();

        // Only the first wheel is filled, so option2 and options3 in the callback carry nothing
        // useful.
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    private void setPlantType() {
        //电站类型
        new CircleDialog.Builder()
                .setTitle(getString(R.string.m电站类型))
                .setWidth(0.7f)
                .setMaxHeight(0.5f)
                .setGravity(Gravity.CENTER)
                .setItems(plantTypes, new OnLvItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                        // The tapped position becomes the index that addPlant sends and that
                        // labels the row.
                        mPlantType = position;
                        mTvPlantType.setText(plantTypes[position]);

                        return true;
                    }
                })
                .setNegative(getString(R.string.all_no), null)
                .show(getSupportFragmentManager());
    }

    /**
     * When getLanguage() returns 0, automatic location starts at once. Otherwise the user picks
     * automatic lookup, manual entry (request 101) or none. Position 2 does nothing, so lat and
     * lng keep their values.
     */
    private void location() {
        if (getLanguage() == 0) {
            getLocalLocation();
            return;
        }

        new CircleDialog.Builder()
                .setWidth(0.75f)
                .setTitle(getString(R.string.m501选择位置获取方式))
                .setGravity(Gravity.CENTER)
                .setItems(new String[]{getString(R.string.m498自动获取), getString(R.string.m499手动输入), getString(R.string.m500不获取)}, new OnLvItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                        if (position == 0) {
                            getLocalLocation();
                        } else if (position == 1) {
                            //手动定位
                            startActivityForResult(new Intent(OssAddPlantActivity.this, ManualLocationActivity.class), 101);
                        }

                        return true;
                    }
                })
                .setNegative(getString(R.string.all_no), null)
                .show(getSupportFragmentManager());
    }

    /**
     * Builds 25 offsets as i - 12 for i from 0 to 24, so they run from "-12" to "12" (i = 20 gives
     * "8"), and shows them in a popup under the given view.
     */
    public void selectTimeZone(View view) {
        List<String> timezones = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            timezones.add(String.valueOf(i - 12));
        }

        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_frg1v2_recyclerview, null);
        ListView listView = contentView.findViewById(R.id.listView1);
        contentView.findViewById(R.id.frameLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeZonePopup != null)
                    timeZonePopup.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup field is assigned below before the popup is shown, so it is set by the
                // time an item can be tapped.
                timeZonePopup.dismiss();
                timeZone = timezones.get(position);
                mTvTimeZ.setText(String.format("GMT%s",timeZone));
            }
        });
        spadapter = new SNAdapter(this, timezones);
        listView.setAdapter(spadapter);
        if (timeZonePopup == null) {
            // The width follows the anchor view. Being focusable lets outside touches and the back
            // key close the popup.
            timeZonePopup = new PopupWindow(contentView, view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            timeZonePopup.setTouchable(true);
            timeZonePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            timeZonePopup.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                    // 这里如果返回true的话，touch事件将被拦截
                    // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                }
            });
            // A background drawable, even a fully transparent one, is what lets a PopupWindow
            // close when touched outside.
            timeZonePopup.setBackgroundDrawable(new ColorDrawable(0));
            timeZonePopup.setAnimationStyle(R.style.Popup_Anim);
        }
        timeZonePopup.showAsDropDown(view);
    }


    private String mCity;
    private String plantAddress;


    /**
     * 选择所属用户
     */
    private void selectUser() {
        // The picker opens with type 0. Its reply comes back as request 103 with username and
        // serverId extras.
        Intent intent = new Intent(this, OssGetUserOrPlantActivity.class);
        intent.putExtra("type", 0);
        startActivityForResult(intent, 103);
    }


    /**
     * Shows a calendar in a full-width popup under the given view. Picking a day writes the date
     * to the install date row and closes the popup.
     */
    public void getCalender(View view) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.calender_item, null);
        inflate.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_background));
        CalendarView calendarView = inflate.findViewById(R.id.calendarView);

        calendarView.setOnDateChangeListener((view1, year, month, dayOfMonth) -> {
            // CalendarView months are 0-based, hence month + 1. Month and day are zero-padded, so
            // month 2 and day 5 become "-03-05".
            String time = year + "-" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-" + ((dayOfMonth < 10 ? "0" + (dayOfMonth) : (dayOfMonth)));
            mTvTimeInstall.setText(time);
            canlenderPopup.dismiss();
        });

        if (canlenderPopup == null) {
            // Focusable with a transparent background, so a touch outside or the back key closes
            // the calendar without changing the date.
            canlenderPopup = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            canlenderPopup.setTouchable(true);
            canlenderPopup.setTouchInterceptor((v, event) -> false);
            canlenderPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        canlenderPopup.showAsDropDown(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The serverId comes back as text and is parsed with Integer.parseInt, which throws
        // NumberFormatException if the text is not a number.
        if (requestCode == 103) {
            if (data != null) {
                Bundle b = data.getExtras();
                String userName = b.getString("username");
                String serverId = b.getString("serverId");
                mServerId = Integer.parseInt(serverId);

                mTvUserName.setText(userName);
            }
        }
        // Request 101 comes from ManualLocationActivity, which leaves the city and the typed
        // coordinates in Cons.regMap; coordinates that are not numbers leave lat and lng at -1.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            try {
                lat = Double.parseDouble(Cons.regMap.getRegLat());
                lng = Double.parseDouble(Cons.regMap.getRegLng());
            } catch (NumberFormatException e) {
                lat = lng = -1;
            }
            String city = Cons.regMap.getRegCity();
            mTvLocation.setText((TextUtils.isEmpty(city) ? "" : city) + "(lat:" + Cons.regMap.getRegLat() + ";lng:" + Cons.regMap.getRegLng() + ")");
        }
        // Request 102 comes from CountryActivity, whose pick comes back with resultCode 1 in its
        // "country" extra.
        if (requestCode == 102 && resultCode == 1) {
            String regCountry = data.getStringExtra("country");
            // The localized name for China is replaced by "China", so that country is stored the
            // same way in every display language.
            if (getString(R.string.Country_china).equals(regCountry))
                regCountry = "China";

            if (!TextUtils.isEmpty(regCountry)) {
                // The country is stored in Cons.regMap and shown in the row that addPlant checks
                // and sends.
                Cons.regMap.setRegCountry(regCountry); //注册信息国家
                mTvCountry.setText(regCountry);
            }
        }
    }
}
