/*
 * Drives a seven-page setup wizard held in a ViewPager2, with pages 0 to 6 supplied by
 * StationPageAdapter. Taps, swipes, new intents and fragment callbacks all move the pager, and
 * each page change re-syncs the step banner and the footer buttons. Two counters are shared by
 * every handler: currentItem is the page on screen and lastItem is the furthest page ever reached.
 * Swipe gestures may go back freely but may not go forward past lastItem, so forward progress
 * comes from the Next buttons, the skip link or onNewIntent. Results from earlier steps (user,
 * plant, datalogger serial) are kept in public fields on the activity.
 */
package com.welbedex.shinetools.addstation.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.addstation.BaseActivity;
import com.welbedex.shinetools.addstation.bean.AddPlantBean;
import com.welbedex.shinetools.addstation.bean.AddUserBean;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.utils.FinishActivityManager;
import com.welbedex.shinetools.utils.LogUtil;
import com.mylhyl.circledialog.CircleDialog;

/**
 * Registers itself as the input-complete listener of the first three fragments so their callbacks
 * can change how the Next button looks.
 */
public class StationActivity extends BaseActivity implements View.OnClickListener, AddUserFragment.OnAddUserInputAllListener, AddStationFragment.OnAddStationInputAllListener, AddDeviceFragment.OnAddDeviceInputAllListener {

    private ViewPager2 viewPager;
    StationPageAdapter stationPageAdapter;
    private AddUserFragment userFragment;
    private AddStationFragment stationFragment;
    private AddDeviceFragment deviceFragment;

    /**
     * Index of the page on screen. It is updated only in onPageSelected, so between setCurrentItem
     * and that callback it still holds the previous page.
     */
    private int currentItem = 0;
    /**
     * Furthest page reached so far. It only ever grows, which lets the banner tell a revisit apart
     * from a first visit and lets dispatchTouchEvent block forward swipes.
     */
    private int lastItem = 0;
    private ImageView imgBack;
    private TextView textStep;

    private View viewStatus1;
    private TextView textStatusNum1;
    private TextView textStatusName1;

    private View viewStatus2;
    private TextView textStatusNum2;
    private TextView textStatusName2;

    private View viewStatus3;
    private TextView textStatusNum3;
    private TextView textStatusName3;
    private Button btNext;
    private TextView textJump;
    private TextView textJumpNext;
    private Button btRead;
    private Button btNext2;
    private Button btUpdateRead;
    private ConstraintLayout layoutJump;
    /**
     * Output of the user and plant steps, filled in from the fragments' response callbacks; dataSN
     * is set only by an intent that arrives while page 2 is showing.
     */
    public String userName;
    public String plantName;
    public String dataSN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);

        // The views must be bound before anything else touches them, because the page callback
        // registered inside initView dereferences textStep, btNext and the status views.
        initView();
        ModbusUtil.setLocalDebugMode(0);

        //放入activity堆栈管理器中，方便销毁所用
        FinishActivityManager.getManager().addActivity(this);
    }


    /**
     * Binds the views, builds the adapter, and wires the first three fragments to this activity
     * before the adapter is attached to the pager.
     */
    private void initView() {
        viewPager = findViewById(R.id.viewPageStationActivity);
        // Keeps one page on each side of the visible page alive, so neighbouring fragments are not
        // rebuilt on every step.
        viewPager.setOffscreenPageLimit(1);

        // ViewPager2 draws its pages through an internal RecyclerView, which is its first child.
        // Padding it by 25 px with clipping turned off lets the edges of the neighbouring pages
        // show.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        recyclerView.setPadding(25, 0, 25, 0);
        recyclerView.setClipToPadding(false);

        stationPageAdapter = new StationPageAdapter(this);
        // The casts assume the adapter returns AddUserFragment, AddStationFragment and
        // AddDeviceFragment for indexes 0, 1 and 2. Any other type at those indexes throws
        // ClassCastException here.
        userFragment = (AddUserFragment) stationPageAdapter.createFragment(0);
        userFragment.addListener(this);

        stationFragment = (AddStationFragment) stationPageAdapter.createFragment(1);
        stationFragment.addListener(this);

        deviceFragment = (AddDeviceFragment) stationPageAdapter.createFragment(2);
        deviceFragment.addListener(this);


        viewPager.setAdapter(stationPageAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (lastItem <= position) {
                    isCanScrollState = false;
                } else {
                    isCanScrollState = true;
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                LogUtil.i("xzxonPageSelected:" + position);


                currentItem = position;
                // Raises the high-water mark only. Going back from page 4 to page 2 leaves
                // lastItem at 4.
                if (lastItem < position) {
                    lastItem = position;
                }

                refreshBanner(position);
                // The int addition runs before the string concatenation, so position 2 gives 2 + 1
                // = 3 and the text reads "3/7".
                textStep.setText(currentItem + 1 + "/7");
                refreshBottom(position);
                connect(position);
                // Pages 0 to 2 dim Next until their fragment reports complete input. From page 3
                // on, Next is always shown at full opacity.
                if (position > 2) {
                    btNext.setAlpha(1.0f);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (!isCanScrollState) {

                }
            }
        });
        btNext = findViewById(R.id.btStationActivityNext);
        btNext.setOnClickListener(this);
        // Half opacity is only a visual cue for incomplete input. onClick does not check alpha, so
        // a tap still reaches the current page's handler.
        btNext.setAlpha(0.5f);
        layoutJump = findViewById(R.id.layoutStationActivityJump);
        layoutJump.setOnClickListener(this);
        textJump = findViewById(R.id.textStationActivityJumpTip);
        textJump.setText(getString(R.string.已有用户) + "?");
        textJumpNext = findViewById(R.id.textStationActivityJump);
        imgBack = findViewById(R.id.imgStationActivityTitleBack);
        imgBack.setOnClickListener(this);
        textStep = findViewById(R.id.textStationActivityStep);
        viewStatus1 = findViewById(R.id.viewStationActivityStatus1);
        textStatusNum1 = findViewById(R.id.textStationActivityStatusNum1);
        textStatusName1 = findViewById(R.id.textStationActivityStatusName1);
        viewStatus2 = findViewById(R.id.viewStationActivityStatus2);
        textStatusNum2 = findViewById(R.id.textStationActivityStatusNum2);
        textStatusName2 = findViewById(R.id.textStationActivityStatusName2);
        viewStatus3 = findViewById(R.id.viewStationActivityStatus3);
        textStatusNum3 = findViewById(R.id.textStationActivityStatusNum3);
        textStatusName3 = findViewById(R.id.textStationActivityStatusName3);

        btRead = findViewById(R.id.btStationActivityRead);
        btRead.setOnClickListener(this);
        btNext2 = findViewById(R.id.btStationActivityNext2);
        btNext2.setOnClickListener(this);
        btUpdateRead = findViewById(R.id.btStationActivityUpdateRead);
        btUpdateRead.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Routes each control by view id, and most branches also look at currentItem, because one Next
     * button serves every page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgStationActivityTitleBack://返回
                showExitConfirmDialog();
                break;
            case R.id.btStationActivityNext://下一步
                // Page 0 advances only from inside the fragment's response callback. If the
                // fragment never calls back, the pager stays on this page.
                if (currentItem == 0) {
                    AddUserFragment userFragment = (AddUserFragment) stationPageAdapter.createFragment(currentItem);
                    userFragment.hasDoneAllItem(new AddUserFragment.OnAddNewUserResponse() {
                        @Override
                        public void onResponse(AddUserBean addUserBean, int errCode) {
                            LogUtil.i("xzx-adduser name:" + addUserBean.getUserName() + " id:" + addUserBean.getId());
                            userName = addUserBean.getUserName();
                            // The callback's second argument is what gets stored as serverId.
                            serverId = errCode;
                            toast(getString(R.string.添加用户) + getString(R.string.android_key121));
                            viewPager.setCurrentItem(1, true);
                        }
                    });
                } else if (currentItem == 1) {
                    // Page 1 works the same way as page 0. The plant response also supplies the
                    // user name and the plant id, which is stored in pId.
                    AddStationFragment fragment = (AddStationFragment) stationPageAdapter.createFragment(1);
                    fragment.hasDoneAllItem(new AddStationFragment.OnAddStationResponse() {
                        @Override
                        public void onResponse(AddPlantBean addPlantBean, int errCode) {
                            LogUtil.i(":" + addPlantBean.getPlantName() + " id:" + addPlantBean.getId());
                            userName = addPlantBean.getUserName();
                            plantName = addPlantBean.getPlantName();
                            serverId = errCode;
                            pId = addPlantBean.getPlantId();
                            toast(getString(R.string.android_key2240));
                            viewPager.setCurrentItem(2, true);
                        }
                    });

                } else if (currentItem == 2) {
                    ((AddDeviceFragment) stationPageAdapter.createFragment(2)).DoneAllItem();
                } else if (currentItem == 3) {
                    viewPager.setCurrentItem(4, true);
                } else if (currentItem == 4) {
                    // Reads the Wi-Fi choice straight from the fragment's public fields. Only type
                    // 1 is checked for input; any other type launches the config screen with
                    // whatever the fields contain.
                    StationWifiConfigFragment fragment = (StationWifiConfigFragment) stationPageAdapter.createFragment(4);
                    int type = fragment.type;
                    String wifiName = fragment.textWifiName.getText().toString();
                    String wifiPassword = fragment.editPassword.getText().toString();

                    LogUtil.i("xzx-wifi:" + wifiName + " type:" + type);
                    if (type == 1) {
                        // Comparing against the prompt string catches the case where the name
                        // label still shows its placeholder, meaning no network was chosen.
                        if (getString(R.string.请输入Wifi地址).equals(wifiName)) {
                            toast(R.string.请输入Wifi地址);
                            // Breaking out of the switch skips the startActivity call below, so
                            // the user stays on page 4 after the toast.
                            break;
                        }
                        if ("".equals(wifiPassword)) {
                            toast(R.string.请输入Wifi密码);
                            break;
                        }
                    }
                    Intent intent = new Intent(this, StationWifiConfigActivity.class);
                    intent.putExtra("flag", type);
                    intent.putExtra("wifiName", wifiName);
                    intent.putExtra("wifiPassword", wifiPassword);
                    startActivity(intent);

                } else if (currentItem == 6) {
                    // Page 6 hands the four read parameters and the two status values to the
                    // screenshot screen. The Next2 button on page 6 builds the same intent.
                    StationInfoFragment fragment = (StationInfoFragment) stationPageAdapter.createFragment(6);
                    Intent intent = new Intent(this, StationScreenShotActivity.class);
                    intent.putExtra("param1", fragment.getParams1());
                    intent.putExtra("param2", fragment.getParams2());
                    intent.putExtra("param3", fragment.getParams3());
                    intent.putExtra("param4", fragment.getParams4());
                    intent.putExtra("batStatus", fragment.bat3118Status);
                    intent.putExtra("panelStatus", fragment.panelStatus);
                    startActivity(intent);
                }

                return;
            case R.id.layoutStationActivityJump://跳过或下一步
                // Advances with no input check, which is how the user skips steps they have
                // already done, such as an existing user or plant.
                viewPager.setCurrentItem(currentItem + 1, true);
                return;
            case R.id.btStationActivityRead:
                // Re-reading only applies to the two pages that read device data; on any other
                // page the button does nothing.
                if (currentItem == 5) {
                    StationParamSettingFragment fragment = (StationParamSettingFragment) stationPageAdapter.createFragment(5);
                    fragment.readAgain();
                } else if (currentItem == 6) {
                    StationInfoFragment fragment = (StationInfoFragment) stationPageAdapter.createFragment(6);
                    fragment.readAgain();
                }
                break;
            case R.id.btStationActivityNext2:
                if (currentItem == 5) {
                    viewPager.setCurrentItem(currentItem + 1, true);
                } else if (currentItem == 6) {
                    StationInfoFragment fragment = (StationInfoFragment) stationPageAdapter.createFragment(6);
                    Intent intent = new Intent(this, StationScreenShotActivity.class);
                    intent.putExtra("param1", fragment.getParams1());
                    intent.putExtra("param2", fragment.getParams2());
                    intent.putExtra("param3", fragment.getParams3());
                    intent.putExtra("param4", fragment.getParams4());
                    intent.putExtra("batStatus", fragment.bat3118Status);
                    intent.putExtra("panelStatus", fragment.panelStatus);
                    startActivity(intent);
                }
                break;
            case R.id.btStationActivityUpdateRead:
                // Asks the page-3 upgrade fragment for the firmware version of the fixed model
                // string passed here.
                StationUSUpdateFragment usUpdateFragment = (StationUSUpdateFragment) stationPageAdapter.createFragment(3);
                usUpdateFragment.getVersion("MIN TL-XH-US");
                break;
            default:
                break;
        }

    }

    /**
     * X position of the last ACTION_DOWN, used as the origin for measuring a horizontal drag.
     */
    float lastX;
    boolean isCanScrollState = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // block swiping forward past the furthest page reached so far
                float xOffset = ev.getX() - lastX;
                // A finger moving left by more than 10 px is a forward swipe. For example, down at
                // x=300 and a move to x=280 gives -20, which is blocked whenever lastItem <=
                // currentItem, that is, on the furthest page reached. Rightward (back) swipes
                // always fall through.
                if (xOffset < -10) {
                    if (lastItem <= currentItem) {
                        LogUtil.i("xzx-right:" + xOffset);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back so the activity does not finish directly; leaving goes
        // through the confirmation dialog instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (currentItem == 2) {
            dataSN = intent.getStringExtra("dataSN");
        }
        viewPager.setCurrentItem(currentItem + 1, true);
    }

    /**
     * Both stay -1 until the user and plant steps respond; serverId is overwritten by each of
     * those responses.
     */
    public int serverId = -1;
    public int pId = -1;

    /**
     * Draws three step circles that cover a moving window of steps: pages 0-1 show steps 1-3,
     * pages 2-3 show steps 3-5, and pages 4-5 show steps 5-7. A full-opacity circle is the current
     * step, an upgrade circle at half opacity is a step already reached, and a grey circle is one
     * not yet reached. currentItem equals position here, so currentItem == lastItem means this
     * page is the furthest reached.
     */
    private void refreshBanner(int position) {
        if (position == 0) {
            if (currentItem == lastItem) {
                viewStatus1.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus2.setBackground(getDrawable(R.drawable.circle_grey));
                viewStatus3.setBackground(getDrawable(R.drawable.circle_grey));
            } else {
                // Coming back to page 0 after reaching page 1 marks step 2 as reached. Having
                // reached page 2 or later marks step 3 as well.
                if (lastItem == 1) {
                    viewStatus1.setBackground(getDrawable(R.drawable.circle_upgrade));
                    viewStatus1.setAlpha(1.0f);
                    viewStatus2.setBackground(getDrawable(R.drawable.circle_upgrade));
                    viewStatus2.setAlpha(0.5f);
                    viewStatus3.setBackground(getDrawable(R.drawable.circle_grey));
                    viewStatus3.setAlpha(0.5f);
                } else {
                    viewStatus1.setBackground(getDrawable(R.drawable.circle_upgrade));
                    viewStatus1.setAlpha(1.0f);
                    viewStatus2.setBackground(getDrawable(R.drawable.circle_upgrade));
                    viewStatus2.setAlpha(0.5f);
                    viewStatus3.setBackground(getDrawable(R.drawable.circle_upgrade));
                    viewStatus3.setAlpha(0.5f);
                }
                textStatusNum1.setText("1");
                textStatusNum2.setText("2");
                textStatusNum3.setText("3");
                textStatusName1.setText(R.string.添加用户);
                textStatusName2.setText(R.string.android_key1801);
                textStatusName3.setText(R.string.m添加设备);
            }
        } else if (position == 1) {
            if (currentItem == lastItem) {
                viewStatus1.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus1.setAlpha(0.5f);
                viewStatus2.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus2.setAlpha(1.0f);
                viewStatus3.setBackground(getDrawable(R.drawable.circle_grey));
            } else {
                viewStatus1.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus1.setAlpha(0.5f);
                viewStatus2.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus2.setAlpha(1.0f);
                viewStatus3.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus3.setAlpha(0.5f);
                textStatusNum1.setText("1");
                textStatusNum2.setText("2");
                textStatusNum3.setText("3");
                textStatusName1.setText(R.string.添加用户);
                textStatusName2.setText(R.string.android_key1801);
                textStatusName3.setText(R.string.m添加设备);
            }
        } else if (position == 2) {
            // Relabels the circles for the middle window, with this page as step 3.
            textStatusNum1.setText("3");
            textStatusNum2.setText("4");
            textStatusNum3.setText("5");
            textStatusName1.setText(R.string.m添加设备);
            textStatusName2.setText(R.string.device_upgrade);
            textStatusName3.setText(R.string.network_config);
            if (currentItem == lastItem) {
                viewStatus1.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus1.setAlpha(1.0f);
                viewStatus2.setBackground(getDrawable(R.drawable.circle_grey));
                viewStatus3.setBackground(getDrawable(R.drawable.circle_grey));
            } else if (lastItem == 3) {
                viewStatus1.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus1.setAlpha(1.0f);
                viewStatus2.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus2.setAlpha(0.5f);
                viewStatus3.setBackground(getDrawable(R.drawable.circle_grey));
            } else {
                viewStatus1.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus1.setAlpha(1.0f);
                viewStatus2.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus2.setAlpha(0.5f);
                viewStatus3.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus3.setAlpha(0.5f);
            }
        } else if (position == 3) {
            textStatusNum1.setText("3");
            textStatusNum2.setText("4");
            textStatusNum3.setText("5");
            textStatusName1.setText(R.string.m添加设备);
            textStatusName2.setText(R.string.device_upgrade);
            textStatusName3.setText(R.string.network_config);
            if (currentItem == lastItem) {
                viewStatus1.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus1.setAlpha(0.5f);
                viewStatus2.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus2.setAlpha(1.0f);
                viewStatus3.setBackground(getDrawable(R.drawable.circle_grey));
            } else {
                viewStatus1.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus1.setAlpha(0.5f);
                viewStatus2.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus2.setAlpha(1.0f);
                viewStatus3.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus3.setAlpha(0.5f);
            }
        } else if (position == 4) {
            // Relabels the circles for the last window, with this page as step 5.
            textStatusNum1.setText("5");
            textStatusNum2.setText("6");
            textStatusNum3.setText("7");
            textStatusName1.setText(R.string.network_config);
            textStatusName2.setText(R.string.android_key352);
            textStatusName3.setText(R.string.安装信息);

            if (currentItem == lastItem) {
                viewStatus1.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus1.setAlpha(1.0f);
                viewStatus2.setBackground(getDrawable(R.drawable.circle_grey));
                viewStatus3.setBackground(getDrawable(R.drawable.circle_grey));
            } else if (lastItem == 5) {
                viewStatus1.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus1.setAlpha(1.0f);
                viewStatus2.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus2.setAlpha(0.5f);
                viewStatus3.setBackground(getDrawable(R.drawable.circle_grey));
            } else {
                viewStatus1.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus1.setAlpha(1.0f);
                viewStatus2.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus2.setAlpha(0.5f);
                viewStatus3.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus3.setAlpha(0.5f);
            }
        } else if (position == 5) {
            textStatusNum1.setText("5");
            textStatusNum2.setText("6");
            textStatusNum3.setText("7");
            textStatusName1.setText(R.string.network_config);
            textStatusName2.setText(R.string.android_key352);
            textStatusName3.setText(R.string.安装信息);
            if (currentItem == lastItem) {
                viewStatus1.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus1.setAlpha(0.5f);
                viewStatus2.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus2.setAlpha(1.0f);
                viewStatus3.setBackground(getDrawable(R.drawable.circle_grey));
            } else {
                viewStatus1.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus1.setAlpha(0.5f);
                viewStatus2.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus2.setAlpha(1.0f);
                viewStatus3.setBackground(getDrawable(R.drawable.circle_upgrade));
                viewStatus3.setAlpha(0.5f);
            }
        } else if (position == 6) {
            // The final page highlights the third circle and leaves the window labels from page 5
            // in place.
            viewStatus1.setBackground(getDrawable(R.drawable.circle_upgrade));
            viewStatus1.setAlpha(0.5f);
            viewStatus2.setBackground(getDrawable(R.drawable.circle_upgrade));
            viewStatus2.setAlpha(0.5f);
            viewStatus3.setBackground(getDrawable(R.drawable.circle_upgrade));
            viewStatus3.setAlpha(1.0f);
        }

    }

    /**
     * Changes the footer only on the pages where it differs. A setting made on one page stays in
     * effect until a later page overrides it, so moving back leans on each page resetting the
     * views it needs.
     */
    private void refreshBottom(int position) {
        if (position == 0) {
            textJump.setText(getString(R.string.已有用户) + "?");
        } else if (position == 1) {
            textJump.setText(getString(R.string.已有电站) + "?");
            layoutJump.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            // The add-device page hides the skip link and the upgrade read button, because Next on
            // this page goes through the fragment.
            layoutJump.setVisibility(View.GONE);
            btUpdateRead.setVisibility(View.GONE);
        } else if (position == 3) {
            textJump.setText(getString(R.string.android_key2320) + getString(R.string.android_key252) + "?");
            btNext.setText(getString(R.string.下一步));
            layoutJump.setVisibility(View.VISIBLE);
            btUpdateRead.setVisibility(View.VISIBLE);
        } else if (position == 4) {
            textJump.setText(getString(R.string.android_key2320) + getString(R.string.android_key595) + "?");
            // Page 4 swaps the read and Next2 pair back to the single Next button in case the user
            // came back from page 5.
            btRead.setVisibility(View.GONE);
            btNext2.setVisibility(View.GONE);
            btNext.setVisibility(View.VISIBLE);
            layoutJump.setVisibility(View.VISIBLE);
            btNext.setText(getString(R.string.android_key3046));
            btUpdateRead.setVisibility(View.GONE);
        } else if (position == 5) {
            // Pages 5 and 6 use the read and Next2 pair in place of Next, and they hide the skip
            // link.
            btRead.setVisibility(View.VISIBLE);
            btNext2.setVisibility(View.VISIBLE);
            btNext2.setText(R.string.下一步);
            btNext.setVisibility(View.GONE);
            layoutJump.setVisibility(View.GONE);
        } else if (position == 6) {
            btNext2.setText(R.string.preview);
        }
    }

    /**
     * Asks before leaving the wizard. The negative button leaves the activity open, and only the
     * positive button finishes it.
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


    @Override
    public void onAddUserInputAll(boolean isAllInput) {
        LogUtil.i("xzx1--onAddUserInputAll");
        if (isAllInput) {
            btNext.setAlpha(1.0f);
        } else {
            btNext.setAlpha(0.5f);
        }
    }

    @Override
    public void onAddStationInputAll(boolean isAllInput) {
        if (isAllInput) {
            btNext.setAlpha(1.0f);
        } else {
            btNext.setAlpha(0.5f);
        }
    }

    @Override
    public void onAddDeviceInputAll(boolean isAllInput) {
        if (isAllInput) {
            btNext.setAlpha(1.0f);
        } else {
            btNext.setAlpha(0.5f);
        }
    }

    private void connect(int position) {
    }
}
