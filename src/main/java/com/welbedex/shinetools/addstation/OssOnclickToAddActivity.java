/*
 * Runs a three-step setup that creates a user account on a chosen server, creates a power station
 * for a user, and then opens a scanner to add a data collector to a picked user and station. The
 * RadioGroup holds the current step. onCheckedChanged maps it to addType 1–3, and
 * setSeletAddressType shows that step's panel and restyles the tabs and bottom buttons. When
 * addNewUser or addNewStation succeeds, it carries its results (user name, serverId, plant id)
 * into the next step and checks the next tab. Child screens for location, country, user, plant and
 * agent report back through onActivityResult by request code. State shared across steps lives in
 * fields such as serverId, userName, timeZone, pId and lat/lng, and in the static Cons.regMap.
 */
package com.welbedex.shinetools.addstation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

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
import com.welbedex.shinetools.addstation.bean.AddPlantBean;
import com.welbedex.shinetools.addstation.bean.AddUserBean;
import com.welbedex.shinetools.addstation.bean.OssServerListBean;
import com.welbedex.shinetools.addstation.bean.RegisterEnableBean;
import com.welbedex.shinetools.addstation.utils.MixUtil;
import com.welbedex.shinetools.base.BaseView;
import com.welbedex.shinetools.constant.Cons;
import com.welbedex.shinetools.module.localbox.ustool.USScanActivity;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.Mydialog;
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

public class OssOnclickToAddActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Static, so every instance shares one value; it is set from the "deviceType" intent extra in
     * both onCreate and initViews. scan() passes it to USScanActivity and chooses scanner mode 4
     * when it is "2", or 0 otherwise.
     */
    public static String deviceType;
    @BindView(R.id.tvPlantType)
    TextView mTvPlantType;
    /**
     * Current step: 1 = add user, 2 = add station, 3 = add device. The time zone pickers, the
     * country result, the save and back buttons and the user-picker result all branch on it.
     */
    private int addType = 1;
    /**
     * -1 means no server or user has been chosen yet. selectServer sets it on step 1 and the user
     * picker (result 103) sets it on steps 1–2. addNewUser and addNewStation both refuse to send
     * while it is -1.
     */
    private int serverId = -1;
    /**
     * Set together with serverId in selectServer; getEnableParameter is the only reader.
     */
    private String serverUrl = "";
    /**
     * Server of the user chosen for step 3, kept apart from serverId so that a step 3 pick does
     * not overwrite steps 1–2. It is set by result 103 on step 3 or copied over after a station is
     * created. While it is -1 the plant picker and the scanner are blocked.
     */
    private int addDeviceServerId = -1;
    private String userName, addDeviceUserName;
    /**
     * Offset held as a bare string without the "GMT" prefix, which is added only for display; for
     * example "8" is shown as "GMT8". Both the user and the station requests send it.
     */
    private String timeZone = "8";
    private String mplantName;
    /**
     * Time zone strings from the server. It stays null until the first fetch succeeds, and later
     * picker taps reuse it without fetching again.
     */
    private List<String> list;
    private CommonPopupWindow timeZonePopup;
    /**
     * Plant id for step 3, where -1 means none. Station creation or the plant picker (result 104)
     * sets it, and scan() requires it.
     */
    private int pId = -1;
    private String barcode;
    /**
     * Built on the first call to getCalender and reused afterwards.
     */
    private PopupWindow canlenderPopup;
    /**
     * Which contact fields addNewUser requires. They start from the UI language in initViews and
     * are then replaced by the country result (102) or by getEnableParameter.
     */
    private boolean isPhone, isEmail, isInstallCode;

    @BindView(R.id.tvCountryUser)
    TextView tvCountryUser;
    @BindView(R.id.tvServer)
    AutoFitTextView tvServer;
    @BindView(R.id.tvCountryStation)
    TextView tvCountryStation;
    @BindView(R.id.tvTimeZone1)
    AutoFitTextView tvTimeZone1;
    @BindView(R.id.tv_bottom_text)
    TextView bottomText;
    @BindView(R.id.rbAdduser)
    RadioButton rbAdduser;
    @BindView(R.id.rbAddPowerStation)
    RadioButton rbAddPowerStation;
    @BindView(R.id.rbAddDevice)
    RadioButton rbAddDevice;
    @BindView(R.id.rgTitle)
    RadioGroup rgTitle;
    @BindView(R.id.llAddUser)
    LinearLayout llAddUser;
    @BindView(R.id.llAddStation)
    LinearLayout llAddStation;
    @BindView(R.id.llAddDevice)
    LinearLayout llAddDevice;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etPassWord)
    EditText etPassWord;
    @BindView(R.id.etConfirmPassword)
    EditText etConfirmPassword;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvTimeZone2)
    AutoFitTextView tvTimeZone2;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.etStationName)
    EditText etStationName;
    @BindView(R.id.etCapacity)
    EditText etCapacity;
    @BindView(R.id.tvTime)
    AutoFitTextView tvTime;
    @BindView(R.id.tvUser)
    AutoFitTextView tvUser;
    @BindView(R.id.tvStation_User)
    AutoFitTextView tvStation_User;
    @BindView(R.id.tvStation_Station)
    AutoFitTextView tvStation_Station;
    @BindView(R.id.tv_signal_phone)
    TextView tvSignalPhone;
    @BindView(R.id.tv_signal_email)
    TextView tvSignalEmail;
    @BindView(R.id.tvAgent)
    TextView tvAgent;
    @BindView(R.id.llSelectServer)
    LinearLayout llSelectServer;
    @BindView(R.id.tvNote1)
    TextView tvNote1;
    @BindView(R.id.tvNote2)
    TextView tvNote2;
    @BindView(R.id.tvAgentNote)
    TextView tvAgentNote;

    /**
     * Loaded in initViews. mPlantType is an index into this array, starting at 0 to match the
     * first entry shown, and the index itself is sent as the plant type.
     */
    private String[] plantTypes;
    private int mPlantType;


    @BindView(R.id.btnSave)
    Button btnSave;

    @BindView(R.id.btnBackOrPrevious)
    Button btnBackOrPrevious;

    @BindView(R.id.headerView)
    View headerView;

    @BindView(R.id.ll_Bottom)
    LinearLayout ll_Bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        setContentView(R.layout.activity_oss_onclick_to_add);
        deviceType = intent.getStringExtra("deviceType");
        // Binding has to follow setContentView, because ButterKnife looks the views up in the
        // inflated layout. initHeaderView and initViews use bound fields, so they must run after
        // it.
        ButterKnife.bind(this);
        initHeaderView();

        initViews();


    }


    /**
     * Both stay -1 until a location is obtained or typed in. addNewStation sends them as they are,
     * so a station saved without a location carries -1, -1.
     */
    double lat = -1;
    double lng = -1;
    /**
     * Kept so it can be unregistered before a new one is registered and again in onDestroy.
     */
    private LocationListener mLocationListener;

    /**
     * Reads the device position once and hands it to getAddress to fill the location label.
     * Without the location permission group it only asks for the permission and reads nothing. It
     * stops early when the service is missing, GPS is off, no provider matches or the runtime
     * check fails.
     */
    private void getLocalLocation() {
        //有权限，获取位置
        if (EasyPermissions.hasPermissions(this, PermissionCodeUtil.PERMISSION_LOCATION)) {


            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (null == locationManager) {
                return;
            }

            // The test looks only at the GPS provider. When GPS is off the method offers the
            // system location settings and returns, without trying the network provider.
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gpsEnabled) {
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

            Location location;
            String provider;
            // Coarse accuracy, low power and no altitude or bearing. With enabledOnly set to true,
            // getProviders returns only enabled providers that meet these settings.
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);//低精度
            criteria.setAltitudeRequired(false);//不要求海拔
            criteria.setBearingRequired(false);//不要求方位
            criteria.setCostAllowed(true);//允许有花费
            criteria.setPowerRequirement(Criteria.POWER_LOW);//低功耗
            //从可用的位置提供器中，匹配以上标准的提供器
            List<String> providers = locationManager.getProviders(criteria, true);

            // The network provider wins over GPS when both qualify; if neither is present there is
            // nothing to read, so the method logs and returns.
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                LogUtil.d("如果是网络定位");
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                LogUtil.d("如果是GPS定位");
                provider = LocationManager.GPS_PROVIDER;
            } else {
                LogUtil.d("没有可用的位置提供器");
                return;
            }

            // The location calls below need one of the two location permissions granted at
            // runtime; if neither is granted the method returns silently.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            //进行定位
            location = locationManager.getLastKnownLocation(provider);
            // With no cached fix, any earlier listener is removed and a new one is registered for
            // updates every 1000 ms or 10 m. Its callback is empty, so the updates only refresh
            // the provider's cached fix. The immediate re-read may still return null, in which
            // case lat/lng and the label stay unchanged until a later tap.
            if (location == null) {
                if (mLocationListener != null) {
                    locationManager.removeUpdates(mLocationListener);
                }
                mLocationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {

                    }
                };
                locationManager.requestLocationUpdates(provider, 1000, 10, mLocationListener);
                location = locationManager.getLastKnownLocation(provider);
            }

            if (location != null) {
                /**
                 * 获取纬度信息
                 */
                lat = location.getLatitude();
                /**
                 * 获取经度信息
                 */
                lng = location.getLongitude();

                getAddress(lat, lng);
            }
        } else {
            // Shows the rationale as "explanation:permission name" and asks for the location group
            // with request code 11004; no location is read on this call.
            EasyPermissions.requestPermissions(this, String.format("%s:%s", getString(R.string.m权限获取某权限说明), getString(R.string.m位置权限)), 11004, PermissionCodeUtil.PERMISSION_LOCATION);
        }
    }


    /**
     * Reverse-geocodes the fix to at most one address and uses only its locality. The locality is
     * saved as the registration city in Cons.regMap and shown with the coordinates, e.g.
     * "Springfield(lat:22.5;lng:114.0)". An empty result or an IOException, such as a geocoder
     * with no network, leaves the label as it was. Geocoder.getFromLocation blocks the calling
     * thread until it answers.
     */
    private void getAddress(double lat, double lng) {
        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                String countryName = address.getCountryName();
                String countryCode = address.getCountryCode();
                String adminArea = address.getAdminArea(); //省份
                String locality = address.getLocality(); //城市

                // The literal string "null" is treated like an empty locality, so only the
                // coordinates are shown.
                if (!TextUtils.isEmpty(locality) && !"null".equals(locality)) {
                    Cons.regMap.setRegCity(locality);
                    // The label reads the fields this.lat/this.lng, which getLocalLocation has
                    // already set to the same values as the parameters.
                    tvLocation.setText(locality + "(lat:" + this.lat + ";" + "lng:" + this.lng + ")");
                } else {
                    tvLocation.setText("(lat:" + this.lat + ";" + "lng:" + this.lng + ")");
                }


            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the location manager from keeping a reference to this activity
        // and its empty listener after the screen is gone.
        if (mLocationListener != null) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                locationManager.removeUpdates(mLocationListener);
            }
            mLocationListener = null;
        }
        super.onDestroy();
    }

    private void initHeaderView() {
        // The header back arrow asks for confirmation, as the hardware back key does in onKeyDown,
        // instead of finishing at once.
        setHeaderImage(headerView, R.drawable.ov_back, Position.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitConfirmDialog();
            }
        });
        setHeaderTitle(headerView, getString(R.string.一键添加));
    }

    private void initViews() {
        // Tab labels get "1.", "2.", "3." prefixes to show the step order.
        bottomText.setText(getString(R.string.已有用户) + "？");
        rbAdduser.setText("1." + getString(R.string.添加用户));
        rbAddPowerStation.setText("2." + getString(R.string.AddPlantActivity_add_plant));
        rbAddDevice.setText("3." + getString(R.string.添加采集器));

        deviceType = getIntent().getStringExtra("deviceType");
        if (getLanguage() == 0) {
            plantTypes = getResources().getStringArray(R.array.plant_types);
        } else {
            plantTypes = getResources().getStringArray(R.array.plant_types);
        }
        mTvPlantType.setText(plantTypes[0]);

        // Opens on step 1. addType already defaults to 1 to match this, and the listener set below
        // fires only on later changes.
        llAddUser.setVisibility(View.VISIBLE);
        llAddStation.setVisibility(View.GONE);
        llAddDevice.setVisibility(View.GONE);
        rgTitle.setOnCheckedChangeListener(this);

        // Default contact requirement: language 0 makes the phone required, any other language
        // makes the email required. A country pick or getEnableParameter can later change this.
        if (getLanguage() == 0) {
            tvSignalPhone.setText("*");
            tvSignalEmail.setText("");
            isPhone = true;
        } else {
            tvSignalPhone.setText("");
            tvSignalEmail.setText("*");
            isEmail = true;
        }
    }


    /**
     * With language 0 the location is always fetched automatically. Otherwise a dialog offers
     * three choices: 0 reads the device location, 1 opens manual entry with request code 101, and
     * 2 ("don't get") does nothing, so lat/lng keep their current values.
     */
    private void getMyLocation() {
//        获取位置：自动获取；手动输入；不获取
        if (getLanguage() == 0) {
            /**
             * 中文环境只用设置自动获取
             */
            getLocalLocation();
        } else {
            //非中文环境设置自动获取；手动输入；不获取
            new CircleDialog.Builder()
                    .setWidth(0.75f)
                    .setTitle(getString(R.string.m501选择位置获取方式))
                    .setGravity(Gravity.CENTER)
                    .setItems(new String[]{getString(R.string.m498自动获取),
                            getString(R.string.m499手动输入),
                            getString(R.string.m500不获取)}, new OnLvItemClickListener() {
                        @Override
                        public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (position == 0) {
                                getLocalLocation();
                            } else if (position == 1) {
                                startActivityForResult(new Intent(OssOnclickToAddActivity.this, ManualLocationActivity.class), 101);
                            }
                            return true;
                        }
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }


    /**
     * Fires for user taps and for programmatic rgTitle.check calls. Those calls are how a
     * successful save, skip, back and the in-panel "add" shortcuts move between steps.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbAdduser://添加用户
                setSeletAddressType(1);
                break;
            case R.id.rbAddPowerStation://添加电站
                setSeletAddressType(2);
                break;
            case R.id.rbAddDevice://添加设备
                setSeletAddressType(3);
                break;
        }
    }

    /**
     * Sets addType first, so anything reading it during or after the switch sees the new step.
     * Each case makes one panel visible and hides the other two through rbChecked/rbUnChecked.
     * Step 3 hides the save button and bottom bar and gives the back button a different background
     * and text colour. Steps 1 and 2 show both and use the outlined back style, with step 1's back
     * label differing from the later steps.
     */
    private void setSeletAddressType(int type) {
        addType = type;
        switch (type) {
            case 1://添加用户
                rbChecked(rbAdduser, llAddUser);
                rbUnChecked(rbAddPowerStation, llAddStation);
                rbUnChecked(rbAddDevice, llAddDevice);
                //设置底部提示信息
                bottomText.setText(getString(R.string.已有用户) + "？");
                btnSave.setVisibility(View.VISIBLE);
                ll_Bottom.setVisibility(View.VISIBLE);
                btnBackOrPrevious.setText(R.string.android_key2021);
                btnBackOrPrevious.setBackgroundResource(R.drawable.muliti_choice_list_item_btn_bg);
                btnBackOrPrevious.setTextColor(getResources().getColor(R.color.mainColor));
                break;
            case 2://添加电站
                rbUnChecked(rbAdduser, llAddUser);
                rbChecked(rbAddPowerStation, llAddStation);
                rbUnChecked(rbAddDevice, llAddDevice);
                ll_Bottom.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);
                bottomText.setText(getString(R.string.已有电站) + "？");
                btnBackOrPrevious.setText(R.string.android_key273);
                btnBackOrPrevious.setBackgroundResource(R.drawable.muliti_choice_list_item_btn_bg);
                btnBackOrPrevious.setTextColor(getResources().getColor(R.color.mainColor));
                break;
            case 3://添加设备
                rbUnChecked(rbAdduser, llAddUser);
                rbUnChecked(rbAddPowerStation, llAddStation);
                rbChecked(rbAddDevice, llAddDevice);
                ll_Bottom.setVisibility(View.GONE);
                btnSave.setVisibility(View.GONE);
                btnBackOrPrevious.setText(R.string.android_key273);
                btnBackOrPrevious.setBackgroundResource(R.drawable.selector_circle_btn_blue);
                btnBackOrPrevious.setTextColor(getResources().getColor(R.color.white_background));
                break;
        }
    }

    private void rbChecked(RadioButton rbAddChecked, View llAddChecked) {
        rbAddChecked.setTextColor(getResources().getColor(R.color.headerView_text));
        // getDimension already returns pixels, so the unit must be COMPLEX_UNIT_PX; the default sp
        // unit would scale the value a second time. The active tab uses dp_18 and the others
        // dp_14.
        rbAddChecked.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_18));
        llAddChecked.setVisibility(View.VISIBLE);
    }

    private void rbUnChecked(RadioButton rbAddChecked, View llAddChecked) {
        rbAddChecked.setTextColor(getResources().getColor(R.color.note_bg_white));
        rbAddChecked.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp_14));
        llAddChecked.setVisibility(View.GONE);
    }

    /**
     * Runs when step 1 is skipped. It clears the server and user so that step 2 needs an existing
     * user picked, and it resets the time zone to "8" and shows GMT8 on the station panel.
     */
    private void passPager1() {
        serverId = -1;
        userName = null;

        timeZone = "8";
        tvTimeZone2.setText(String.format("GMT%s", "8"));
    }

    /**
     * Clears the user and server selection but leaves the time zone as it is.
     */
    private void passPager2() {
        userName = null;
        serverId = -1;

    }


    /**
     * Clicks on the step 1 panel. A country can be chosen only after a server; the country result
     * (102) goes to the user or the station field depending on addType.
     */
    @OnClick({R.id.llCountryUser, R.id.llSelectServer, R.id.llSelectTimeZone})

    public void addUserOnclick(View view) {

        switch (view.getId()) {
            case R.id.llSelectServer://选择服务器
                selectServer(llSelectServer);
                break;
            case R.id.llCountryUser:
                if (serverId == -1) {
                    toast(getString(R.string.m选择服务器地址));
                    return;
                }
                startActivityForResult(new Intent(this, CountryActivity.class), 102);
                break;
            case R.id.llSelectTimeZone://选择时区
                // The time zone list is fetched lazily: the first tap downloads it and opens the
                // picker on success, and later taps open the picker straight from the cached list.
                if (list == null) {
                    getTimeZoneList();
                } else {
                    showPickView();
                }
                break;

        }
    }


    /**
     * Shows the progress dialog and posts to the time zone endpoint. A reply with result 1 caches
     * the list and opens the picker; any other result shows the server's message. Parse failures
     * are only printed.
     */
    public void getTimeZoneList() {
        Mydialog.Show(this);
        PostUtil.post(Urlsutil.getTimeZoneList(), new PostUtil.postListener() {
            @Override
            public void Params(Map<String, String> requestParams) {
            }

            @Override
            public void LoginError(String result) {
            }

            @Override
            public void success(String result) {

                try {
                    TimeZoneBean timeZone = new Gson().fromJson(result, TimeZoneBean.class);
                    if (timeZone.getResult() == 1) {
                        list = timeZone.getObj().getTimeZone();
                        if (list != null) {
                            showPickView();
                        }
                    } else {
                        toast(timeZone.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


        });
    }

    /**
     * Builds a one-column picker over the cached list, so list must be non-null. options1 indexes
     * that list. The choice goes to tvTimeZone1 on step 1 and to tvTimeZone2 on any other step,
     * and the hex colours are ARGB.
     */
    public void showPickView() {
        OptionsPickerView build = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                timeZone = list.get(options1);
                if (addType == 1) {
                    tvTimeZone1.setText(String.format("GMT%s", timeZone));
                } else {
                    tvTimeZone2.setText(String.format("GMT%s", timeZone));
                }
            }
        })
                .setTitleText(getString(R.string.geographydata_timezone))
                .setCancelText(getString(R.string.all_no))//取消按钮文字
                .setSubmitText(getString(R.string.all_ok))//确认按钮文字
                .setTitleBgColor(0xFFffffff)//标题背景颜色
                .setTitleColor(0xFF333333)//标题文字颜色
                .setSubmitColor(0xFF009cff)//确定按钮文字颜色
                .setCancelColor(0xFF666666)//取消按钮文字颜色
                .setBgColor(0xFFffffff)//滚轮背景颜色
                .setTitleSize(22)
                .setDividerColor(0xFF666666)//设置分割线的颜色
                .setTextColorCenter(0xFF666666)//设置选中项的颜色
                .build();
        build.setPicker(list);//设置选择数据
        build.show();
    }


    /**
     * Clicks on the station panel (step 2) and its shortcuts. flAddUser jumps back to step 1, and
     * llBelongUser opens the user picker, whose result (103) fills tvUser while addType is 2.
     */
    @OnClick({R.id.llInstallation, R.id.tvLocation, R.id.llCountryStation, R.id.llTimeZone2, R.id.llPlantType, R.id.flAddUser, R.id.llBelongUser})
    public void addPlantOnclick(View view) {
        switch (view.getId()) {
            case R.id.llInstallation:
                getCalender(tvTime);
                break;
            case R.id.tvLocation:
                // An exception thrown while getting the location is caught here and turned into
                // the generic failure toast, so it does not crash the screen.
                try {
                    getMyLocation();
                } catch (Exception e) {
                    toast(getString(R.string.添加失败));
                }
                break;
            case R.id.llCountryStation:
                startActivityForResult(new Intent(this, CountryActivity.class), 102);
                break;
            case R.id.llTimeZone2://选择时区
                if (list == null) {
                    getTimeZoneList();
                } else {
                    showPickView();
                }
                break;
            case R.id.llPlantType://选择电站类型
                setPlantType();
                break;
            case R.id.flAddUser://电站 添加用户
                rgTitle.check(rbAdduser.getId());
                break;
            case R.id.llBelongUser://电站所属用户
                selectUser(2);
                break;
        }
    }

    /**
     * Clicks on the device panel (step 3). The "add station" and "add user" shortcuts check the
     * matching earlier tab, and the agent picker uses request code 106.
     */
    @OnClick({R.id.flAddPlant, R.id.flAddUser2, R.id.ll_addDevice_adduser, R.id.ll_addDevice_addplant, R.id.llAgent})
    public void addDeviceOnclick(View view) {
        switch (view.getId()) {
            case R.id.flAddPlant://设备 添加电站
                rgTitle.check(rbAddPowerStation.getId());
                break;
            case R.id.ll_addDevice_adduser://设备所属用户
                selectUser(3);
                break;
            case R.id.ll_addDevice_addplant://设备所属电站
                // The plant list is fetched for the user name and server picked for step 3, so
                // that user must be chosen first.
                if (addDeviceServerId == -1) {
                    toast(getString(R.string.请先选择用户));
                    return;
                }
                selectPlant(addDeviceUserName, addDeviceServerId);
                break;

            case R.id.flAddUser2://设备 添加用户
                rgTitle.check(rbAdduser.getId());
                break;
            case R.id.llAgent://安装商
                startActivityForResult(new Intent(this, OssSelectAgentActivity.class), 106);
                break;
        }
    }


    /**
     * The bottom bar: back/previous, save and skip.
     */
    @OnClick({R.id.btnBackOrPrevious, R.id.btnSave, R.id.tvPass})
    public void cancel(View view) {

        switch (view.getId()) {
            case R.id.btnBackOrPrevious:
                backOrPrevious();
                break;
            case R.id.btnSave:
                // The back button label is set before the request is sent; setSeletAddressType
                // sets it again when the step changes.
                btnBackOrPrevious.setText(getString(R.string.android_key273));
                // Only steps 1 and 2 save anything; step 3 hides the save button.
                switch (addType) {
                    case 1:
                        addNewUser();
                        break;
                    case 2:
                        addNewStation();
                        break;
                }
                break;
            case R.id.tvPass:
                btnBackOrPrevious.setText(getString(R.string.android_key273));
                // Skipping step 1 moves to step 2 and then clears its selection through
                // passPager1. check() runs setSeletAddressType synchronously, so the reset happens
                // after the panel switch. Skipping from any other step moves to step 3.
                if (addType == 1) {
                    rgTitle.check(rbAddPowerStation.getId());
                    passPager1();
                } else {
                    rgTitle.check(rbAddDevice.getId());
                }

                break;
        }
    }


    /**
     * Opens the scanner for step 3 once both a user and a plant are chosen. It passes the scanner
     * mode (4 when deviceType is "2", otherwise 0), the plant id, the server id and the device
     * type.
     */
    @OnClick(2131296440)
    public void scan(View view) {

        if (addDeviceServerId == -1) {
            toast(getString(R.string.请选择用户));
            return;
        }
        if (pId == -1) {
            toast(getString(R.string.m请选择电站));
            return;
        }

        if ("2".equals(deviceType)) {
            USScanActivity.start(this, 4, pId, addDeviceServerId, deviceType);
        } else {
            USScanActivity.start(this, 0, pId, addDeviceServerId, deviceType);
        }
    }


    /**
     * Opens the picker in user mode (0) with request code 103. The type argument is not put into
     * the intent; the step is taken from addType when the result comes back.
     */
    private void selectUser(int type) {
        Intent intent = new Intent(this, OssGetUserOrPlantActivity.class);
        intent.putExtra("type", 0); //  0:user
        startActivityForResult(intent, 103);
    }

    /**
     * Opens the same picker in plant mode (1), limited to the given user and server, with request
     * code 104.
     */
    private void selectPlant(String addDeviceUserName, int addDeviceServerId) {
        Intent intent = new Intent(this, OssGetUserOrPlantActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("userName", addDeviceUserName);
        intent.putExtra("serverId", addDeviceServerId);
        startActivityForResult(intent, 104);
    }


    /**
     * Lists the servers from the login data as "name(url)", using the Chinese name for language 0
     * and the English name otherwise. Nothing happens when there is no login data. items is built
     * in the same order as serverList, so a tapped position indexes both lists, and the id, label
     * and URL are saved together.
     */
    public void selectServer(View view) {
        if (Cons.mOssLoginBean != null) {
            final List<OssServerListBean> serverList = Cons.mOssLoginBean.getServerList();


            final List<String> items = new ArrayList<>();
            for (OssServerListBean s : serverList) {
                StringBuilder sb = new StringBuilder();

                if (getLanguage() == 0) {
                    sb.append(s.getCnName());
                } else {
                    sb.append(s.getEnName());
                }

                items.add(String.valueOf(sb.append("(").append(s.getUrl()).append(")")));
            }

            new CircleDialog.Builder()
                    .setWidth(0.7f)
                    .setGravity(Gravity.CENTER)
                    .setMaxHeight(0.5f)
                    .setTitle(getString(R.string.m选择服务器地址))
                    .setItems(items, new OnLvItemClickListener() {
                        @Override
                        public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            serverId = serverList.get(position).getId();
                            tvServer.setText(items.get(position));
                            serverUrl = serverList.get(position).getUrl();
                            return true;
                        }
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getSupportFragmentManager());
        }
    }


    /**
     * Shows a fixed list of offsets in a popup as wide as the anchor view; the popup is created
     * once and reused. The list has 25 entries from i - 12, so i = 0 gives "-12", i = 12 gives "0"
     * and i = 24 gives "12". The choice writes timeZone and its label by addType, just as
     * showPickView does.
     */
    public void selectTimeZone(View view2) {
        if (timeZonePopup == null) {
            timeZonePopup = new CommonPopupWindow(this, R.layout.dialog_frg1v2_recyclerview, view2.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT) {
                @Override
                protected void initView() {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < 25; i++) {
                        list.add(String.valueOf(i - 12));
                    }

                    View contentView = getContentView();
                    ListView listView = contentView.findViewById(R.id.listView1);
                    // A tap on the popup's background frame dismisses it.
                    contentView.findViewById(R.id.frameLayout).setOnClickListener(v -> {
                        if (timeZonePopup != null) {
                            timeZonePopup.getPopupWindow().dismiss();
                        }
                    });

                    listView.setOnItemClickListener((parent, view, position, id) -> {
                        timeZonePopup.getPopupWindow().dismiss();
                        timeZone = list.get(position);
                        if (addType == 1) {
                            tvTimeZone1.setText(String.format("GMT%s", timeZone));
                        } else {
                            tvTimeZone2.setText(String.format("GMT%s", timeZone));
                        }
                    });

                    SNAdapter adapter = new SNAdapter(OssOnclickToAddActivity.this, list);
                    listView.setAdapter(adapter);
                }

                @Override
                protected void initEvent() {

                }
            };
        }

        int[] local = new int[2];
        view2.getLocationOnScreen(local);

        // Placed at the anchor's top-left screen corner, taken from getLocationOnScreen, so the
        // popup covers the row that opened it.
        timeZonePopup.showAtLocation(view2, Gravity.NO_GRAVITY, local[0], local[1]);
    }


    /**
     * Shows a calendar below the given view and writes the chosen date to tvTime as yyyy-MM-dd.
     * CalendarView months are 0-based, hence the +1. For example year 2023, month 0, day 5 gives
     * "2023-01-05", with month and day padded to two digits. The view parameter only anchors the
     * popup.
     */
    public void getCalender(final View view) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.calender_item, null);
        CalendarView calendarView = inflate.findViewById(R.id.calendarView);
        calendarView.setBackgroundColor(getResources().getColor(R.color.gray_background));

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                month = month + 1;
                String dateTime = year + "-" + (month < 10 ? "0" + month : month) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
                tvTime.setText(dateTime);

                canlenderPopup.dismiss();
            }
        });

        if (canlenderPopup == null) {
            // The fourth argument makes the popup focusable. Together with the transparent
            // ColorDrawable background this lets a touch outside dismiss it, and an interceptor
            // returning false passes touches through as normal.
            canlenderPopup = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            canlenderPopup.setTouchable(true);
            canlenderPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            canlenderPopup.setBackgroundDrawable(new ColorDrawable(0));
        }
        //显示日历并收起键盘
        canlenderPopup.showAsDropDown(view);
        // Hides the soft keyboard so it does not cover the calendar.
        MyUtils.hideKeyboard(view);
    }


    /**
     * Lists plantTypes in a dialog. The tapped position becomes mPlantType, which addNewStation
     * sends as the plant type.
     */
    private void setPlantType() {
        new CircleDialog.Builder()
                .setTitle(getString(R.string.m电站类型))
                .setWidth(0.7f)
                .setMaxHeight(0.5f)
                .setGravity(Gravity.CENTER)
                .setItems(plantTypes, new OnLvItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mPlantType = position;
                        mTvPlantType.setText(plantTypes[mPlantType]);
                        return true;
                    }
                })
                .setNegative(getString(R.string.all_no), null)
                .show(getSupportFragmentManager());
    }


    /**
     * Checks the station form in a fixed order: chosen user/server, name, install date, capacity,
     * country. The first failure shows a toast and stops. The owner name comes from tvUser, and
     * the install date is not trimmed. On result 1 the reply's user and plant names are used, or
     * the typed ones if empty. serverId, the user and the plant id are copied into the step 3
     * fields, and the device step is checked, so step 3 opens with them already chosen.
     */
    private void addNewStation() {
        String ownerName = tvUser.getText().toString().trim();

        String plantName = etStationName.getText().toString().trim();
        String country = tvCountryStation.getText().toString().trim();
        String capacity = etCapacity.getText().toString().trim();
        String installDate = tvTime.getText().toString();
        // serverId is set together with the user, by the user picker or carried over from step 1,
        // so a missing value is reported as "select a user".
        if (serverId == -1) {
            toast(getString(R.string.请选择用户));
            return;
        }
        if (TextUtils.isEmpty(plantName)) {
            toast(getString(R.string.m675请填写电站名称));
            return;
        }
        if (TextUtils.isEmpty(installDate)) {
            toast(getString(R.string.m676请选择安装日期));
            return;
        }
        if (TextUtils.isEmpty(capacity)) {
            toast(getString(R.string.m请填写组件总功率));
            return;
        }
        if (TextUtils.isEmpty(country)) {
            toast(getString(R.string.countryandcity_must_country));
            return;
        }
        Mydialog.Show(this);
        // lat and lng may still be -1 when no location was fetched or typed.
        ShineToolsApi.postOssAddNewStation(this, serverId, ownerName, mPlantType, timeZone, plantName, installDate,
                country, capacity, lat, lng, new RequestCallback(new BaseView() {


            @Override
            public void startView() {

            }

            @Override
            public void loadingView() {

            }

            @Override
            public void successView(String result) {
                Mydialog.Dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    int respond = jsonObject.getInt("result");
                    String msg = jsonObject.getString("msg");
                    if (respond == 1) {
                        jsonObject = jsonObject.getJSONObject("obj");
                        AddPlantBean addPlantBean = new Gson().fromJson(String.valueOf(jsonObject), AddPlantBean.class);
                        if (addPlantBean != null) {
                            if (!TextUtils.isEmpty(addPlantBean.getUserName())) {
                                userName = addPlantBean.getUserName();
                            } else {
                                userName = ownerName;
                            }
                            tvStation_User.setText(userName);
                            mplantName = addPlantBean.getPlantName();
                            if (TextUtils.isEmpty(mplantName)) {
                                mplantName = plantName;
                            }
                            pId = addPlantBean.getPlantId();
                            addDeviceServerId = serverId;
                            addDeviceUserName = userName;

                            // The plant label is filled only when the reply gives a plant id other
                            // than -1.
                            if (pId != -1) {
                                tvStation_Station.setText(mplantName);
                            }

                            rgTitle.check(rbAddDevice.getId());

                        }
                    } else {
                        // A non-1 result shows the server's message, if any. JSON errors fall to
                        // the catch, and network errors to errorView; both show the generic
                        // failure toast.
                        if (!TextUtils.isEmpty(msg)) {
                            toast(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast(getString(R.string.添加失败));
                }
            }

            @Override
            public void errorView(String error) {
                Mydialog.Dismiss();
                toast(getString(R.string.添加失败));
            }
        }));

    }

    /**
     * Reads the user form without trimming and checks, in order: server, country, account,
     * password present, both passwords equal, password rule, then the phone, email and agent
     * fields that the flags require. On result 1 the returned user name, or the typed account if
     * it is empty, fills the user fields of steps 2 and 3. The chosen time zone and country are
     * carried into the station panel and step 2 is checked. serverId stays as it is, so the
     * station is created on the same server.
     */
    private void addNewUser() {
        String password;
        String repassword;
        String country;
        String phone;
        String email;
        String account;
        account = etAccount.getText().toString();
        password = etPassWord.getText().toString();
        repassword = etConfirmPassword.getText().toString();
        phone = etPhone.getText().toString();
        country = tvCountryUser.getText().toString();
        email = etEmail.getText().toString();
        String agent = tvAgent.getText().toString();

        if (serverId == -1) {
            toast(getString(R.string.m选择服务器地址));
            return;
        }
        if (TextUtils.isEmpty(country)) {
            toast(R.string.countryandcity_must_country);
            return;
        }

        if (TextUtils.isEmpty(account)) {
            toast(getString(R.string.register_username_no_blank));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            toast(getString(R.string.m20));
            return;
        }
        if (!password.equals(repassword)) {
            toast(getString(R.string.register_password_no_same));
            return;
        }
        // The password must be 6–20 characters from exactly two of three classes (digits, letters,
        // the listed symbols), and must not be all one class. For example "abc123" passes the
        // first pattern, while "123456" fails all three. "abc12!" also fails all three, because
        // each pattern allows only two classes.
        if (!password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$") &&
                !password.matches("^(?![0-9]+$)(?![~!@#$%^&*._+]+$)[0-9~!@#$%^&*._+]{6,20}$") &&
                !password.matches("^(?![a-zA-Z]+$)(?![~!@#$%^&*._+]+$)[a-zA-Z~!@#$%^&*._+]{6,20}$")) {
            toast(R.string.password_rule);
            return;
        }

        // isPhone, isEmail and isInstallCode come from the UI language, the country result or
        // getEnableParameter.
        if (isPhone) {
            if (TextUtils.isEmpty(phone)) {
                toast(R.string.register_phone_no_blank);
                return;
            }
        }


        if (isEmail) {
            if (TextUtils.isEmpty(email)) {
                toast(R.string.register_email_no_blank);
                return;
            }
        }

        if (isInstallCode) {
            if (TextUtils.isEmpty(agent)) {
                toast(R.string.m代理商编码错误_ios);
                return;
            }
        }

        Mydialog.Show(this);
        ShineToolsApi.postOssAddNewUser(this, serverId, account, password, repassword, timeZone, email, phone, agent, country, new RequestCallback(new BaseView() {


            @Override
            public void startView() {

            }

            @Override
            public void loadingView() {

            }

            @Override
            public void successView(String result) {
                Mydialog.Dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    int respond = jsonObject.getInt("result");
                    String msg = jsonObject.getString("msg");
                    if (respond == 1) {
                        jsonObject = jsonObject.getJSONObject("obj");
                        AddUserBean addUserBean = new Gson().fromJson(String.valueOf(jsonObject), AddUserBean.class);
                        if (addUserBean != null) {
                            if (!TextUtils.isEmpty(addUserBean.getUserName())) {
                                userName = addUserBean.getUserName();
                            } else {
                                userName = account.trim();
                            }
                            tvUser.setText(userName);

                            tvStation_User.setText(userName);
                            tvTimeZone2.setText(String.format("GMT%s", timeZone));
                            rgTitle.check(rbAddPowerStation.getId());
                            tvCountryStation.setText(country);
                        }
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            toast(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast(getString(R.string.添加失败));
                }
            }

            @Override
            public void errorView(String error) {
                Mydialog.Dismiss();
                toast(getString(R.string.添加失败));
            }
        }));
    }


    /**
     * Asks the server at serverUrl which registration fields the entered country requires; each is
     * required only when the reply sets it to "1". Asterisks mark the required phone, email and
     * agent fields. Network errors are ignored, and a parse failure is only printed.
     */
    public void getEnableParameter() {

        String country = tvCountryUser.getText().toString();
        ShineToolsApi.getEnableParameter(this, country, serverUrl, new RequestCallback(new BaseView() {
            @Override
            public void startView() {

            }

            @Override
            public void loadingView() {

            }

            @Override
            public void successView(String result) {

                try {
                    RegisterEnableBean mRegisterEnableBean = new Gson().fromJson(result, RegisterEnableBean.class);

                    if (mRegisterEnableBean.getResult() == 1) {

                        isPhone = "1".equals(mRegisterEnableBean.getObj().getPhoneEnable());
                        isEmail = "1".equals(mRegisterEnableBean.getObj().getEmailEnable());
                        isInstallCode = "1".equals(mRegisterEnableBean.getObj().getAgentCodeEnable());

                        if (isPhone) {
                            tvSignalPhone.setText("*");
                        } else {
                            tvSignalPhone.setText("");
                        }

                        if (isEmail) {
                            tvSignalEmail.setText("*");
                        } else {
                            tvSignalEmail.setText("");
                        }

                        if (isInstallCode) {
                            tvAgentNote.setText("*");
                            MyUtils.showAllView(tvNote1, tvNote2);
                            String string = getString(R.string.查找安装商方式);
                            // The localized note has two placeholders. "XX" becomes a link to the
                            // returned web address, and "**" becomes the contact value.
                            String s = string.replace("XX", "<font color='#009cff'><a href='" + mRegisterEnableBean.getObj().getOssUrl() + "'>" + mRegisterEnableBean.getObj().getOssUrl() + "</a>,</font>");
                            // A contact containing "@" is taken to be an email and shown as
                            // coloured text. Anything else becomes a tel: link that opens the
                            // dialler.
                            if (mRegisterEnableBean.getObj().getPhone().contains("@")) {
                                s = s.replace("**", "<font color='#009cff'>" + mRegisterEnableBean.getObj().getPhone() + "</font>");
                            } else {
                                s = s.replace("**", "<font color='#009cff'><a href='tel:" + mRegisterEnableBean.getObj().getPhone() + "'>" + mRegisterEnableBean.getObj().getPhone() + "</a></font>");
                            }

                            tvNote2.setText(MixUtil.toHtml(s));
                            // LinkMovementMethod makes the anchors built above clickable in the
                            // TextView.
                            tvNote2.setMovementMethod(LinkMovementMethod.getInstance());


                        } else {
                            tvAgentNote.setText("");
                            MyUtils.hideAllView(View.GONE, tvNote1, tvNote2);
                        }


                    } else {
                        toast(mRegisterEnableBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void errorView(String error) {

            }
        }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Request codes: 101 manual location, 102 country, 103 user, 104 plant, 105 scan result,
        // 106 agent.
        if (requestCode == 101) {//手动输入位置
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the location is read from Cons.regMap rather than the intent. The
                // typed coordinates become the ones sent with the station; coordinates that are
                // not numbers leave them at -1.
                String city = Cons.regMap.getRegCity();
                String lat = Cons.regMap.getRegLat();
                String lng = Cons.regMap.getRegLng();
                try {
                    this.lat = Double.parseDouble(lat);
                    this.lng = Double.parseDouble(lng);
                } catch (NumberFormatException e) {
                    this.lat = this.lng = -1;
                }
                if (!TextUtils.isEmpty(city) && !"null".equals(city)) {
                    // The label shows the typed strings as they are, even when parsing failed and
                    // lat/lng were set to -1.
                    tvLocation.setText(city + "(lat:" + lat + ";lng:" + lng + ")");
                } else {
                    tvLocation.setText("(lat:" + lat + ";lng:" + lng + ")");
                }

            } else if (resultCode == 1) {
                String city = data.getStringExtra("city");
                Cons.regMap.setRegCity(city);
                tvLocation.setText(city);
            }
        }

        if (requestCode == 102) {//选择国家
            if (resultCode == 1) {
                String country = data.getStringExtra("country");
                // The localized name for China is replaced by "China", so the stored and displayed
                // value is the same whatever the UI language.
                if (getString(R.string.Country_china).equals(country)) {
                    country = "China";
                }
                // An empty country is not stored or shown, but the required-field switch below
                // still runs and ends in the email branch.
                if (!TextUtils.isEmpty(country)) {
                    Cons.regMap.setRegCountry(country);
                    if (addType == 1) {
                        tvCountryUser.setText(country);
                    } else {
                        tvCountryStation.setText(country);
                    }
                }

                // The country decides the required contact field: phone for China, email
                // otherwise. The other flag is turned off.
                if (getString(R.string.Country_china).equals(country) | "China".equals(country)) {
                    tvSignalPhone.setText("*");
                    tvSignalEmail.setText("");
                    isPhone = true;
                    isEmail = false;
                } else {
                    tvSignalPhone.setText("");
                    tvSignalEmail.setText("*");
                    isEmail = true;
                    isPhone = false;
                }
            }
        }


        // The picker returns serverId as a string. Integer.parseInt turns it into the int id and
        // throws NumberFormatException if it is not numeric. On step 3 the choice goes to the
        // addDevice fields; otherwise it replaces userName and serverId. The label is updated only
        // on steps 2 and 3.
        if (requestCode == 103 && data != null) {
            Bundle bundle = data.getExtras();
            String addUserServerId = bundle.getString("serverId");
            if (addType == 3) {
                addDeviceUserName = bundle.getString("username");
                addDeviceServerId = Integer.parseInt(addUserServerId);
            } else {
                userName = bundle.getString("username");
                serverId = Integer.parseInt(addUserServerId);
            }
            if (addType == 2) {
                tvUser.setText(userName);
            } else if (addType == 3) {
                tvStation_User.setText(addDeviceUserName);
            }
        }
        if (requestCode == 104 && data != null) {
            Bundle bundle = data.getExtras();
            // pId comes back as a string and is parsed the same way, so it must be numeric.
            pId = Integer.parseInt(bundle.getString("pId"));
            mplantName = bundle.getString("plantName");
            tvStation_Station.setText(mplantName);
        }
        // The scanned code is kept in barcode, and a toast is shown when a user, plant or code is
        // missing.
        if (requestCode == 105 && data != null) {//扫描结果返回
            barcode = data.getExtras().getString("result");

            if (serverId == -1) {
                toast(getString(R.string.请选择用户));
                return;
            }
            if (pId == -1) {
                toast(getString(R.string.m请选择电站));
                return;
            }


            if (TextUtils.isEmpty(barcode)) {
                toast(getString(R.string.ShineWifiSet_sn));
                return;
            }
        }

        if (requestCode == 106) {//代理商
            if (resultCode == 1) {
                // The returned agent code is shown only if it is non-empty; addNewUser reads it
                // from this label.
                String returnData = data.getStringExtra("agent");
                if (!TextUtils.isEmpty(returnData)) {
                    tvAgent.setText(returnData);
                }
            }
        }

        // Every result also goes to super, so handling in the base class or in fragments still
        // runs.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key stops the default finish and asks for confirmation instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Moves one step back: step 1 asks to leave, step 2 returns to the user panel and step 3 to
     * the station panel.
     */
    private void backOrPrevious() {
        switch (addType) {
            case 1:
                showExitConfirmDialog();
                break;
            case 2:
                rgTitle.check(rbAdduser.getId());
                break;
            case 3:
                rgTitle.check(rbAddPowerStation.getId());
                break;
        }
    }

    /**
     * The negative button's listener is empty. The positive button finishes the activity, and any
     * unsaved form input is discarded.
     */
    private void showExitConfirmDialog() {
        new CircleDialog.Builder()
                .setWidth(0.7f)
                .setTitle(getString(R.string.温馨提示))
                .setText(getString(R.string.are_you_sure_to_exit_quick_site_setup))
                .setNegative(getString(R.string.android_key1806), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositive(getString(R.string.android_key1935), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .show(getSupportFragmentManager());
    }
}
