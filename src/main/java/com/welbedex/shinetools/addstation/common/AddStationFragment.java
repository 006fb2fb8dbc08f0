/*
 * Collects the fields for a new station (owner user, name, install date, total power, time zone,
 * country, plant type and location) and submits them through ShineToolsApi.postOssAddNewStation.
 * Each field line opens its own picker: activities for user and country through result launchers,
 * input or select dialogs, a calendar popup, a plant-type list, or a location lookup through
 * LocationManager and a background Geocoder. Text watchers and onResume run inputDone and tell the
 * host, through the listener set by addListener, whether every required field is filled. The host
 * then calls hasDoneAllItem, which repeats the checks with a toast for the first gap, posts the
 * station and hands the created plant to its callback. The chosen user and serverId are also
 * stored on StationActivity, so they are restored when the fragment resumes.
 */
package com.welbedex.shinetools.addstation.common;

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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CalendarView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.welbedex.shinetools.R;
import com.welbedex.shinetools.addstation.CountryActivity;
import com.welbedex.shinetools.addstation.ManualLocationActivity;
import com.welbedex.shinetools.addstation.MyUtils;
import com.welbedex.shinetools.addstation.OssGetUserOrPlantActivity;
import com.welbedex.shinetools.addstation.PermissionCodeUtil;
import com.welbedex.shinetools.addstation.PostUtil;
import com.welbedex.shinetools.addstation.TimeZoneBean;
import com.welbedex.shinetools.addstation.Urlsutil;
import com.welbedex.shinetools.addstation.bean.AddPlantBean;
import com.welbedex.shinetools.addstation.common.widget.InputDialog;
import com.welbedex.shinetools.addstation.common.widget.SelectDialog;
import com.welbedex.shinetools.addstation.common.widget.StationLineLayout;
import com.welbedex.shinetools.base.BaseView;
import com.welbedex.shinetools.constant.Cons;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyToastUtils;
import com.welbedex.shinetools.utils.Mydialog;
import com.welbedex.shinetools.utils.RequestCallback;
import com.welbedex.shinetools.utils.ShineToolsApi;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Handles clicks for every field line in onClick, where the lines are told apart by view id.
 */
public class AddStationFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, cast in onAttach; it keeps userName, serverId, pId and plantName while this
     * fragment is rebuilt or resumed.
     */
    private StationActivity stationActivity;
    private StationLineLayout layoutPower, layoutTimezone, layoutStationName, layoutInstallDate, layoutUser, layoutCountry, layoutLocate, layoutPlantType;
    private TextView textAddStationFragmentInstall;
    /**
     * Created on the first date pick and reused on every later one.
     */
    private PopupWindow canlenderPopup;
    /**
     * Null until the first successful time zone request; after that, clicks reuse it without
     * another request.
     */
    private List<String> timezoneList;
    private ActivityResultLauncher userLauncher, countryLauncher;
    private String[] plantTypes;
    /**
     * Position in plantTypes of the chosen type, starting at 0; hasDoneAllItem posts this index,
     * not the shown text.
     */
    private int mPlantType;
    /**
     * Must be set through addListener before the view resumes, because the watcher and onResume
     * call it without a null check.
     */
    OnAddStationInputAllListener onAddStationInputAllListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a StationActivity; any other activity makes this cast throw
        // ClassCastException.
        stationActivity = (StationActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_station, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initParam registers the result launchers here, before the fragment is started, as the
        // AndroidX result API requires. initView must run before getLocalLocation, which can later
        // write into the location line.
        initParam();
        initView(view);
        //默认获取本地位置
        getLocalLocation();
    }

    private void initParam() {
        // On return from the user picker, a non-empty username fills the user line, and its
        // serverId extra, parsed as an int, becomes the id posted with the station.
        userLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getData() != null && !result.getData().getStringExtra("username").isEmpty()) {
                        String user = result.getData().getStringExtra("username");
                        layoutUser.getTextInfo().setText(user);
                        serverId = Integer.parseInt(result.getData().getStringExtra("serverId"));
                        LogUtil.i("xzx-serverid:" + serverId);
                        //保存返回的用户数据
                        // A plant held for another user would not belong to this one.
                        if (!user.equals(stationActivity.userName)) {
                            stationActivity.pId = -1;
                            stationActivity.plantName = null;
                        }
                        stationActivity.userName = result.getData().getStringExtra("username");
                        stationActivity.serverId = serverId;
                    }
                });

        // Only a non-empty country from the picker replaces the line; a result with no data leaves
        // it unchanged.
        countryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getData() != null && !result.getData().getStringExtra("country").isEmpty()) {
                        String country = result.getData().getStringExtra("country");
                        layoutCountry.getTextInfo().setText(country);
                    }
                });

        // Loaded once; positions in this array are what mPlantType stores and what the type dialog
        // lists.
        plantTypes = getResources().getStringArray(R.array.plant_types);

    }


    private void initView(@NonNull View view) {
        textAddStationFragmentInstall = view.findViewById(R.id.textAddStationFragmentInstall);
        // Shows the installing label followed by a fixed 28%.
        String text = getString(R.string.installing) + "28%";
        textAddStationFragmentInstall.setText(text);

        //选择所属用户
        layoutUser = view.findViewById(R.id.layoutAddStationFragmentBelong);
        layoutUser.setOnClickListener(this);
        // Each required field's text view gets the shared textWatcher, so filling the last one
        // reports completion. Time zone and location get none because they are optional.
        layoutUser.getTextInfo().addTextChangedListener(textWatcher);

        //电站名称
        layoutStationName = view.findViewById(R.id.layoutAddStationFragmentStationName);
        layoutStationName.setOnClickListener(this);
        layoutStationName.getTextInfo().addTextChangedListener(textWatcher);

        //安装日期
        layoutInstallDate = view.findViewById(R.id.layoutAddStationFragmentInstallDate);
        layoutInstallDate.setOnClickListener(this);
        layoutInstallDate.getTextInfo().addTextChangedListener(textWatcher);

        //总功率
        layoutPower = view.findViewById(R.id.layoutAddStationFragmentPower);
        layoutPower.setOnClickListener(this);
        layoutPower.getTextInfo().addTextChangedListener(textWatcher);

        //时区
        layoutTimezone = view.findViewById(R.id.layoutAddStationFragmentTimezone);
        layoutTimezone.setOnClickListener(this);

        //国家
        layoutCountry = view.findViewById(R.id.layoutAddStationFragmentCountry);
        layoutCountry.setOnClickListener(this);
        layoutCountry.getTextInfo().addTextChangedListener(textWatcher);

        //类型
        layoutPlantType = view.findViewById(R.id.layoutAddStationFragmentType);
        layoutPlantType.setOnClickListener(this);
        layoutPlantType.getTextInfo().addTextChangedListener(textWatcher);

        //位置
        layoutLocate = view.findViewById(R.id.layoutAddStationFragmentLocation);
        layoutLocate.setOnClickListener(this);

    }

    /**
     * Runs inputDone on every edit. Only completion (true) is reported from here; the false state
     * is reported from onResume.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtil.i("xzx1--onTextChanged" + inputDone());
            if (inputDone()) {
                //全部输入完成，可以进入下一步
                onAddStationInputAllListener.onAddStationInputAll(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Restores the user chosen earlier from the host, so serverId is set again after the view
        // is rebuilt and inputDone can pass.
        if (stationActivity.userName != null && !stationActivity.userName.isEmpty()) {
            //恢复已选择的用户
            layoutUser.getTextInfo().setText(stationActivity.userName);
            serverId = stationActivity.serverId;
        }
        //检查输入项是否完成
        if (inputDone()) {
            onAddStationInputAllListener.onAddStationInputAll(true);
        } else {
            onAddStationInputAllListener.onAddStationInputAll(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case maps a field line's id to its picker. The input and select dialogs receive the
        // line's text view as their target.
        switch (v.getId()) {
            case R.id.layoutAddStationFragmentBelong://选择所属用户
                selectUser();
                break;
            case R.id.layoutAddStationFragmentStationName://电站名称
                new InputDialog(getString(R.string.powerstation_plantname), "", layoutStationName.getTextInfo(), 50, 1).show(getParentFragmentManager(), "");
                break;
            case R.id.layoutAddStationFragmentInstallDate://安装日期
                getCalender(layoutInstallDate);
                break;
            case R.id.layoutAddStationFragmentPower://总功率
                new InputDialog(getString(R.string.m组件总功率), "", layoutPower.getTextInfo(), 8, 2).show(getParentFragmentManager(), "");
                break;
            case R.id.layoutAddStationFragmentTimezone://时区
                // The first tap fetches the list and shows the dialog from the response; later
                // taps reuse the cached list.
                if (timezoneList == null) {
                    getTimeZoneList();
                } else {
                    new SelectDialog(getString(R.string.geographydata_timezone), layoutTimezone.getTextInfo(), timezoneList).show(getParentFragmentManager(), "");
                }
                break;
            case R.id.layoutAddStationFragmentCountry://国家
                selectCountry();
                break;
            case R.id.layoutAddStationFragmentType://类型
                setPlantType();
                break;
            case R.id.layoutAddStationFragmentLocation://位置
                // Any exception thrown while starting the location lookup ends in the
                // R.string.添加失败 toast instead of reaching the caller.
                try {
                    getMyLocation();
                } catch (Exception e) {
                    MyToastUtils.toast(getString(R.string.添加失败));
                }
                break;

        }
    }


    /**
     * 选择电站类型
     */
    private void setPlantType() {
        // Picking an item stores its position in mPlantType and its text in the type line, which
        // fires the watcher.
        new CircleDialog.Builder()
                .setTitle(getString(R.string.m电站类型))
                .setWidth(0.7F)
                .setMaxHeight(0.5F)
                .setGravity(Gravity.CENTER)
                .setItems(plantTypes, new OnLvItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                        mPlantType = position;
                        layoutPlantType.getTextInfo().setText(plantTypes[position]);
                        return true;
                    }
                })
                .setNegative(getString(R.string.all_no), null)
                .show(getParentFragmentManager());
    }


    /**
     * 选择用户
     */
    private void selectUser() {
        Intent intent = new Intent(getActivity(), OssGetUserOrPlantActivity.class);
        intent.putExtra("type", 0);
        // The result is handled by userLauncher, registered in initParam.
        userLauncher.launch(intent);

    }


    private void selectCountry() {
        Intent intent = new Intent(getActivity(), CountryActivity.class);
        // The result is handled by countryLauncher, registered in initParam.
        countryLauncher.launch(intent);
    }


    /**
     * 日历选择
     */
    public void getCalender(View view) {
        //选择日期
        View v = LayoutInflater.from(getContext()).inflate(R.layout.calender_item, null);
        CalendarView calendarView = v.findViewById(R.id.calendarView);
        calendarView.setBackgroundColor(getResources().getColor(R.color.gray_background));
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                // CalendarView counts months from 0, so 1 is added, and the month and day are
                // zero-padded. For example, month index 0 and day 7 give "-01-07" after the year.
                String date = year + "-" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
                layoutInstallDate.getTextInfo().setText(date);
                canlenderPopup.dismiss();
            }
        });

        // The popup is built on the first call only and is shown below the tapped line each time.
        // The focusable flag together with the transparent background lets a touch outside close
        // it, and the interceptor returning false passes touches on to the popup.
        if (canlenderPopup == null) {
            canlenderPopup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            canlenderPopup.setTouchable(true);
            canlenderPopup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //不拦截触摸事件
                    return false;
                }
            });
            canlenderPopup.setBackgroundDrawable(new ColorDrawable(0));

        }
        canlenderPopup.showAsDropDown(view);
        // Hides the soft keyboard so it does not cover the calendar.
        MyUtils.hideKeyboard(view);
    }


    /**
     * 获取时区的接口
     */
    public void getTimeZoneList() {
        // Shows the loading dialog before the request is sent.
        Mydialog.Show(getContext());
        PostUtil.post(Urlsutil.getTimeZoneList(), new PostUtil.postListener() {
            @Override
            public void Params(Map<String, String> params) {
            }

            @Override
            public void success(String result) {
                try {
                    Gson gson = new Gson();
                    TimeZoneBean timeZoneBean = gson.fromJson(result, TimeZoneBean.class);
                    // Only result 1 counts as success; any other value shows the server's msg. A
                    // parse failure is printed and no dialog appears.
                    if (timeZoneBean.getResult() == 1) {
                        timezoneList = timeZoneBean.getObj().getTimeZone();
                        if (timezoneList != null) {
                            SelectDialog selectDialog = new SelectDialog(getString(R.string.geographydata_timezone), layoutTimezone.getTextInfo(), timezoneList);
                            selectDialog.setDialogItemClickListener(new SelectDialog.OnItemSelectListener() {
                                @Override
                                public void onItemSelect(int position, String select) {

                                }

                                @Override
                                public void onItemSelected(int position, String select) {

                                }
                            });
                            selectDialog.show(getParentFragmentManager(), "");
                        }
                    } else {
                        MyToastUtils.toast(timeZoneBean.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void LoginError(String result) {
            }
        });
    }

    /**
     * -1 means no user has been chosen yet; inputDone and hasDoneAllItem both treat it as an
     * unfilled field.
     */
    int serverId = -1;
    int pId = -1;

    private void getMyLocation() {
        // When getLanguage returns anything but 0, the user picks automatic, manual or none, and
        // position 2 does nothing. At 0 the location is looked up automatically.
        if (getLanguage() != 0) {
            new CircleDialog.Builder()
                    .setWidth(0.75F)
                    .setTitle(getString(R.string.m501选择位置获取方式))
                    .setGravity(Gravity.CENTER)
                    .setItems(new String[]{getString(R.string.m498自动获取), getString(R.string.m499手动输入), getString(R.string.m500不获取)}, new OnLvItemClickListener() {
                        @Override
                        public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (position == 0) {//定位
                                getLocalLocation();
                            } else if (position == 1) {//手动输入
                                Intent intent = new Intent(getActivity(), ManualLocationActivity.class);
                                // Request code 101 is matched in onActivityResult.
                                startActivityForResult(intent, 101);
                            }
                            return true;
                        }
                    })
                    .setNegative(getString(R.string.all_no), null)
                    .show(getParentFragmentManager());
        } else {
            getLocalLocation();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ManualLocationActivity leaves the city and the typed coordinates in Cons.regMap;
        // coordinates that are not numbers leave lat and lng at -1.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            try {
                lat = Double.parseDouble(Cons.regMap.getRegLat());
                lng = Double.parseDouble(Cons.regMap.getRegLng());
            } catch (NumberFormatException e) {
                lat = lng = -1;
            }
            String city = Cons.regMap.getRegCity();
            // With an empty city and typed values 1.5 and 2.0, the line reads "(lat:1.5;lng:2.0)".
            // The typed strings are shown as entered even when parsing failed.
            layoutLocate.getTextInfo().setText((TextUtils.isEmpty(city) ? "" : city) + "(lat:" + Cons.regMap.getRegLat() + ";lng:" + Cons.regMap.getRegLng() + ")");
        }
    }

    /**
     * Stay -1 until a fix or a typed location sets them. They are posted as they stand, so an
     * unset location goes out as -1, -1.
     */
    double lat = -1;
    double lng = -1;
    /**
     * Kept so onDestroy can remove the network updates started in getLocalLocation; it is created
     * at most once.
     */
    private LocationListener mLocationListener;

    @Override
    public void onDestroy() {
        // Stops any updates still registered when no fix arrived before the fragment went away.
        if (mLocationListener != null) {
            ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mLocationListener);
        }
        super.onDestroy();
    }

    /**
     * 获取本地位置信息
     */
    private void getLocalLocation() {
        // Without location permission, asks for it with request code 11004 and returns without a
        // location.
        if (EasyPermissions.hasPermissions(getActivity(), PermissionCodeUtil.PERMISSION_LOCATION)) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return;
            }
            // With GPS off, offers to open the location settings and stops, even if another
            // provider could answer.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                new CircleDialog.Builder()
                        .setTitle(getString(R.string.utf_open_gprs))
                        .setText(getString(R.string.是否跳转界面进行设置))
                        .setWidth(0.7f)
                        .setNegative(getString(R.string.all_no), null)
                        .setPositive(getString(R.string.all_ok), view -> MyUtils.openLocation(getActivity()))
                        .show(getParentFragmentManager());

                return;
            }

            // 设置查询条件
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);//粗略精度
            criteria.setAltitudeRequired(false);//不显示高度
            criteria.setBearingRequired(false);//不显示方向
            criteria.setPowerRequirement(Criteria.POWER_LOW);// 低功耗
            //true只返回已开启的定位方式
            String bestProvider = locationManager.getBestProvider(criteria, true);
            // This platform permission check must pass before getLastKnownLocation and
            // requestLocationUpdates are called; if neither fine nor coarse access is granted, the
            // method returns.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                //这里需要权限判断
                return;
            }
            // No enabled provider matched the criteria, so there is nothing to read.
            if (bestProvider == null) {
                return;
            }
            Location location = locationManager.getLastKnownLocation(bestProvider);
            if (location == null) {
                // Registers network updates every 1000 ms or 10 m. The listener takes nothing from
                // them and stops them at the first fix (onDestroy stops them otherwise), so the
                // re-read below only gets a fix the system already holds.
                if (mLocationListener == null) mLocationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        locationManager.removeUpdates(this);
                    }
                };
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, mLocationListener);
                location = locationManager.getLastKnownLocation(bestProvider);
            }
            // A fix, whether cached or found on the re-read, sets lat and lng and starts the
            // reverse lookup. Without one, both keep their previous values.
            if (location != null) {
                lat = location.getLatitude();
                lng = location.getLongitude();
                getAddress(lat, lng);
            }

        } else {
            EasyPermissions.requestPermissions(this, String.format("%s:%s", getString(R.string.m权限获取某权限说明), getString(R.string.m位置权限)), 11004, PermissionCodeUtil.PERMISSION_LOCATION);

        }

    }


    /**
     * 获取当前所在位置的城市名字
     */
    private void getAddress(double lat, double lng) {
        Geocoder gc = new Geocoder(getContext(), Locale.getDefault());
        // Geocoder waits on the network, so it runs on its own thread and the line is filled
        // back on the view's thread.
        new Thread(() -> {
            // 获取位置
            List<Address> addresses = null;
            try {
                // Asks for at most one address. An IOException leaves the location text unchanged.
                addresses = gc.getFromLocation(lat, lng, 1);
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    //直接获取对应字段
                    String countryName = address.getCountryName();
                    String countryCode = address.getCountryCode();
                    String adminArea = address.getAdminArea();
                    String locality = address.getLocality();
                    layoutLocate.post(() -> {
                        // A missing locality, or one reading "null", shows only the coordinates.
                        // Otherwise the locality is also saved in Cons.regMap as the city; for a
                        // locality X at 1.5, 2.0 the line reads "X(lat:1.5;lng:2.0)".
                        if (TextUtils.isEmpty(locality) || "null".equals(locality)) {
                            layoutLocate.getTextInfo().setText("(lat:" + lat + ";lng:" + lng + ")");
                        } else {
                            Cons.regMap.setRegCity(locality);
                            layoutLocate.getTextInfo().setText(locality + "(lat:" + lat + ";lng:" + lng + ")");
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();

    }

    public int getLanguage() {
        // getMyLocation uses this value: 0 skips the choice dialog.
        return MyUtils.getLanguageNew1(getContext());
    }


    /**
     * 添加电站
     */
    public void hasDoneAllItem(OnAddStationResponse onAddStationResponse) {
        // Called by the host to submit. Checks run in the order user, name, date, power, country,
        // type, and the first unfilled one shows its toast and stops. A text field counts as
        // unfilled when it is empty or still equals the string please_enter or android_key499.
        String userName = layoutUser.getTextInfo().getText().toString().trim();
        String stationName = layoutStationName.getTextInfo().getText().toString().trim();
        String country = layoutCountry.getTextInfo().getText().toString().trim();
        String installDate = layoutInstallDate.getTextInfo().getText().toString().trim();
        String power = layoutPower.getTextInfo().getText().toString().trim();
        String timezone = layoutTimezone.getTextInfo().getText().toString().trim();
        String plantType = layoutPlantType.getTextInfo().getText().toString().trim();
        if (serverId == -1) {
            MyToastUtils.toast(getString(R.string.请选择用户));
            return;
        }
        if (TextUtils.isEmpty(stationName) || getString(R.string.please_enter).equals(stationName)) {
            MyToastUtils.toast(getString(R.string.m675请填写电站名称));
            return;
        }
        if (TextUtils.isEmpty(installDate) || getString(R.string.android_key499).equals(installDate)) {
            MyToastUtils.toast(getString(R.string.m676请选择安装日期));
            return;
        }
        if (TextUtils.isEmpty(power) || getString(R.string.please_enter).equals(power)) {
            MyToastUtils.toast(getString(R.string.m请填写组件总功率));
            return;
        }

        if (TextUtils.isEmpty(country) || getString(R.string.android_key499).equals(country)) {
            MyToastUtils.toast(getString(R.string.countryandcity_must_country));
            return;
        }

        if (TextUtils.isEmpty(plantType) || getString(R.string.android_key499).equals(plantType)) {
            MyToastUtils.toast(getString(R.string.请选择电站类型));
            return;
        }
        //位置和时区可以不选择
        LogUtil.i("xzx-timeZone:" + timezone + "userName:" + userName + "date:" + installDate + "power:" + power + "coutry:" + country + "lat lng:" + lat + " " + lng);
        //创建电站并返回电站信息
        ShineToolsApi.postOssAddNewStation(getContext(), serverId, userName, mPlantType, timezone, stationName, installDate, country, power, lat, lng, new RequestCallback(new BaseView() {
            @Override
            public void startView() {

            }

            @Override
            public void loadingView() {

            }

            @Override
            public void successView(String response) {
                Mydialog.Dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    int result = object.getInt("result");
                    String msg = object.getString("msg");
                    // On result 1, the obj field is parsed into AddPlantBean and passed on with
                    // the serverId used here; other results show msg as a toast when it is
                    // present. A missing key or bad JSON ends in the R.string.添加失败 toast.
                    if (result == 1) {
                        JSONObject obj = object.getJSONObject("obj");
                        Gson gson = new Gson();
                        AddPlantBean addPlantBean = gson.fromJson(String.valueOf(obj), AddPlantBean.class);
                        if (addPlantBean != null) {
                            onAddStationResponse.onResponse(addPlantBean, serverId);
                        }
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            MyToastUtils.toast(msg);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    MyToastUtils.toast(getString(R.string.添加失败));
                }

            }

            @Override
            public void errorView(String response) {
                // Request failures show the same toast, and no callback reaches the host.
                MyToastUtils.toast(getString(R.string.添加失败));
            }
        }));
    }


    /**
     * 检查输入项是否全部完成
     */
    private boolean inputDone() {
        // Runs the same checks as hasDoneAllItem, with no toasts and no early return, so it only
        // answers whether all six required items are set. When a field is added, both lists must
        // change together.
        String userName = layoutUser.getTextInfo().getText().toString().trim();
        String stationName = layoutStationName.getTextInfo().getText().toString().trim();
        String country = layoutCountry.getTextInfo().getText().toString().trim();
        String installDate = layoutInstallDate.getTextInfo().getText().toString().trim();
        String power = layoutPower.getTextInfo().getText().toString().trim();
        String timezone = layoutTimezone.getTextInfo().getText().toString().trim();
        String plantType = layoutPlantType.getTextInfo().getText().toString().trim();
        boolean hasDone = true;
        if (serverId == -1) {
            hasDone = false;
        }
        if (TextUtils.isEmpty(stationName) || getString(R.string.please_enter).equals(stationName)) {
            hasDone = false;
        }
        if (TextUtils.isEmpty(installDate) || getString(R.string.android_key499).equals(installDate)) {
            hasDone = false;
        }
        if (TextUtils.isEmpty(power) || getString(R.string.please_enter).equals(power)) {
            hasDone = false;
        }
        if (TextUtils.isEmpty(country) || getString(R.string.android_key499).equals(country)) {
            hasDone = false;
        }
        if (TextUtils.isEmpty(plantType) || getString(R.string.android_key499).equals(plantType)) {
            hasDone = false;
        }
        return hasDone;
    }

    /**
     * Told true when inputDone passes, and told false only from onResume.
     */
    public interface OnAddStationInputAllListener {
        void onAddStationInputAll(boolean hasDone);
    }

    /**
     * Receives the created plant and the serverId it was created under.
     */
    public interface OnAddStationResponse {
        void onResponse(AddPlantBean bean, int serverId);
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void addListener(OnAddStationInputAllListener onAddStationInputAllListener) {
        this.onAddStationInputAllListener = onAddStationInputAllListener;
    }

}
