/*
 * Shows an installation summary for an inverter: the plant name and datalogger serial come from
 * the host StationActivity, and every other row is filled from Modbus register reads over a
 * socket. Each resume schedules a connect; once connected, the funs table is walked in order, one
 * request per entry. Each reply that passes ModbusUtil.checkModbus is decoded by parseData
 * according to currentPos, and then the next request goes out; after the last entry the progress
 * dialog is dismissed. Decoded values are written to StationLineLayout rows and into the
 * params1–params4 arrays that the public getters hand out. Pausing cancels a pending connect and
 * closes the socket.
 */
package com.welbedex.shinetools.addstation.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.addstation.common.widget.StationLineLayout;
import com.welbedex.shinetools.modbusbox.Arith;
import com.welbedex.shinetools.modbusbox.MaxUtil;
import com.welbedex.shinetools.modbusbox.MaxWifiParseUtil;
import com.welbedex.shinetools.modbusbox.ModbusUtil;
import com.welbedex.shinetools.modbusbox.RegisterParseUtil;
import com.welbedex.shinetools.socket.ConnectHandler;
import com.welbedex.shinetools.socket.SocketManager;
import com.welbedex.shinetools.utils.LogUtil;
import com.welbedex.shinetools.utils.MyControl;
import com.welbedex.shinetools.utils.Mydialog;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener only for the expand/collapse toggle. All the other behaviour is
 * driven by lifecycle callbacks and the socket handler.
 */
public class StationInfoFragment extends Fragment implements View.OnClickListener {

    private TextView textStationInfoFragmentInstall, textPull;
    private ImageView imgPull;
    /**
     * The collapsible block that onClick shows and hides. It starts in whatever visibility the
     * layout gives it.
     */
    ConstraintLayout layoutInfoFragmentNext;

    StationLineLayout layoutPlantId, layoutDevice, layoutInvSN, layoutDataloggerSN, layoutInvOnOff, layoutInvStatus;
    StationLineLayout layoutAcEnable, layoutBatType, layoutPowerType, layoutTime, layoutSoft1, layoutSoft2;
    StationLineLayout layoutGridCode, layoutVolLevel, layoutActivePower, layoutPVPower, layoutPVOut, layoutPrePTO;
    StationLineLayout layoutErr, layoutWarn, layoutPVVol1, layoutPVVol2, layoutPVVol3, layoutPVVol4, layoutPVCut1;
    StationLineLayout layoutPVCut2, layoutPVCut3, layoutPVCut4, layoutPVPower1, layoutPVPower2, layoutPVPower3, layoutPVPower4;
    StationLineLayout layoutPanelEnable, layoutPanelCurrent, layoutPanelLoseCurrent;
    StationLineLayout layoutConfigMode, layoutServerStatus, layoutBdcSoft1, layoutBdcSoft2, layoutBatSoft1, layoutBatSoft2;
    StationLineLayout layoutBatSn1, layoutBatSn2, layoutEms, layoutBatStatus;

    /**
     * Indexed directly by the run-status register in case 8, so entry order matters: values 0–4
     * pick a title and anything larger is shown as a number.
     */
    String[] statusTitles;
    /**
     * Set in onAttach by casting the host activity, so this fragment must live inside a
     * StationActivity or the cast throws ClassCastException.
     */
    StationActivity stationActivity;
    /**
     * Fixed-size text arrays prefilled with "--" in initParam. Each reply overwrites its own
     * slots, so any slot whose read failed or has not arrived yet still holds "--".
     */
    String[] params1, params2, params3, params4;
    /**
     * Raw value of the distribution-switch enable register from case 5; 0 means disabled.
     */
    int panelStatus;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast needs the activity to be available, which it is from onAttach onward.
        stationActivity = (StationActivity) getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initParam creates socketManager and the params arrays that onResume and the socket
        // callbacks write into, so it must run before the fragment resumes.
        initParam();
        initView(view);
        LogUtil.i("xzx-view creat:StationInfoFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i("xzx-view creat:StationInfoFragment start");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("xzx-view creat:StationInfoFragment resume");
        //设置数据
        layoutPlantId.getTextInfo().setText(String.valueOf(stationActivity.plantName));
        // Slots 0 and 3 of params1 come from the activity rather than the socket. They are
        // refreshed on every resume so they follow the activity's current values.
        params1[0] = String.valueOf(stationActivity.plantName);
        layoutDataloggerSN.getTextInfo().setText(stationActivity.dataSN);
        params1[3] = stationActivity.dataSN;
        // Runs on every resume, so coming back to the fragment reconnects and re-reads every block
        // starting from position 0.
        connect();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending runnable stops a connect from firing after the fragment has paused.
        // Without it, a pause within the 100 ms delay would still open the socket.
        connectDelayHandler.removeCallbacks(connectRunnable);
        socketManager.disConnectSocket();
    }

    private void initParam() {
        // A new SocketManager is built each time the view is created, using the fragment's
        // context.
        socketManager = new SocketManager(getContext());

        // params1 has 27 slots. Slot map: 0 plant, 1 device name, 2 inverter SN, 3 datalogger SN,
        // 4 on/off, 5 run status, 6 grid code, 7 voltage level, 8 PV power, 9 output power, 10
        // active power, 11 battery status, 12 battery type, 13–14 battery SNs, 15 EMS, 16 AC
        // enable, 17 preset PTO, 18–20 distribution panel, 21–22 software versions, 23 power
        // source, 24 inverter time.
        params1 = new String[]{"--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--",
                "--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--"};
        // params2 holds the fault and warning texts, and params3 holds the config mode and server
        // status.
        params2 = new String[]{"--", "--"};
        params3 = new String[]{"--", "--"};
        // params4 layout: 0–3 PV voltages, 4–7 PV currents, 8–11 PV powers, 12–15 BDC and battery
        // software values.
        params4 = new String[]{"--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--", "--"};

        // Position equals the status register value: 0 waiting, 1 on-grid, 2 off-grid, 3 fault, 4
        // update.
        statusTitles = new String[]{getString(R.string.all_Waiting), getString(R.string.us_on_grid), getString(R.string.us_off_grid),
                getString(R.string.m故障), getString(R.string.us_update)};
        // Each row has the form {model code, grid-code name, voltage-type code, voltage label,
        // code suffix}. Case 0 matches on columns 0 and 2 and displays columns 1 and 3. Every
        // model appears twice, with type "5" for 208V and type "1" for 240V.
        modelToal = new String[][]{
                {"S25", "IEEE1547-208", "5", "208V", "25"}, {"S25", "IEEE1547-240", "1", "240V", "25"},
                {"S31", "RULE 21-208", "5", "208V", "31"}, {"S31", "RULE 21-240", "1", "240V", "31"},
                {"S32", "HECO-208", "5", "208V", "32"}, {"S32", "HECO-240", "1", "240V", "32"},
                {"S49", "NEWYORK-208", "5", "208V", "49"}, {"S49", "NEWYORK-240", "1", "240V", "49"},
                {"S4A", "ISO-NE-208", "5", "208V", "4A"}, {"S4A", "ISO-NE-240", "1", "240V", "4A"},
                {"S4B", "LUMA-208", "5", "208V", "4B"}, {"S4B", "LUMA-240", "1", "240V", "4B"},
                {"S4E", "PHI-208", "5", "208V", "4E"}, {"S4E", "PHI-240", "1", "240V", "4E"},
                {"S4F", "SMECO-208", "5", "208V", "4F"}, {"S4F", "SMECO-240", "1", "240V", "4F"},
                {"S50", "PE-208", "5", "208V", "50"}, {"S50", "PE-240", "1", "240V", "50"},
                {"S51", "BGE-208", "5", "208V", "51"}, {"S51", "BGE-240", "1", "240V", "51"},
                {"S35", "PRC-East-208", "5", "208V", "35"}, {"S35", "PRC-East-240", "1", "240V", "35"},
                {"S36", "PRC-West-208", "5", "208V", "36"}, {"S36", "PRC-West-240", "1", "240V", "36"},
                {"S37", "PRC-Quebec-208", "5", "208V", "37"}, {"S37", "PRC-Quebec-240", "1", "240V", "37"},
        };

        // Built from column 1 in table order, so an index such as modelPos points to the same
        // entry in both models and modelToal.
        models = new ArrayList<>();
        for (String[] dict : modelToal) {
            models.add(dict[1]);
        }
    }

    private void initView(View view) {
        textStationInfoFragmentInstall = view.findViewById(R.id.textStationInfoFragmentInstall);
        // The install progress text is fixed at 100% here and is not updated anywhere in this
        // fragment.
        textStationInfoFragmentInstall.setText(getString(R.string.installing) + "100%");

        textPull = view.findViewById(R.id.textInfoFragmentPull);
        // Both the text and the arrow image are wired to the same toggle in onClick.
        textPull.setOnClickListener(this);
        imgPull = view.findViewById(R.id.imgInfoFragmentPull);
        imgPull.setOnClickListener(this);

        layoutPlantId = view.findViewById(R.id.layoutInfoFragmentID);
        layoutDevice = view.findViewById(R.id.layoutInfoFragmentDeviceName);
        layoutInvSN = view.findViewById(R.id.layoutInfoFragmentInvSN);
        layoutDataloggerSN = view.findViewById(R.id.layoutInfoFragmentDataloggerSN);
        layoutInvOnOff = view.findViewById(R.id.layoutInfoFragmentInvOnOff);
        layoutInvStatus = view.findViewById(R.id.layoutInfoFragmentInvStatus);

        layoutAcEnable = view.findViewById(R.id.layoutInfoFragmentAC);
        layoutBatType = view.findViewById(R.id.layoutInfoFragmentBatType);
        layoutPowerType = view.findViewById(R.id.layoutInfoFragmentPowerData);
        layoutTime = view.findViewById(R.id.layoutInfoFragmentInvTime);
        layoutSoft1 = view.findViewById(R.id.layoutInfoFragmentSoft1);
        layoutSoft2 = view.findViewById(R.id.layoutInfoFragmentSoft2);

        layoutGridCode = view.findViewById(R.id.layoutInfoFragmentGridCode);
        layoutVolLevel = view.findViewById(R.id.layoutInfoFragmentVolLevel);
        layoutActivePower = view.findViewById(R.id.layoutInfoFragmentActivePower);
        // Appends the watt unit to this row's title, because case 0 writes the value as a bare
        // integer.
        layoutActivePower.getFunTextInfo().setText(getString(R.string.m487有功功率) + " (W)");
        layoutPVPower = view.findViewById(R.id.layoutInfoFragmentPVPower);
        layoutPVOut = view.findViewById(R.id.layoutInfoFragmentOutputPower);
        layoutPrePTO = view.findViewById(R.id.layoutInfoFragmentPrePTO);

        layoutErr = view.findViewById(R.id.layoutInfoFragmentErr);
        layoutWarn = view.findViewById(R.id.layoutInfoFragmentWarn);
        layoutPVVol1 = view.findViewById(R.id.layoutInfoFragmentPV1Vol);
        layoutPVVol2 = view.findViewById(R.id.layoutInfoFragmentPV2Vol);

        layoutPVVol3 = view.findViewById(R.id.layoutInfoFragmentPV3Vol);
        layoutPVVol4 = view.findViewById(R.id.layoutInfoFragmentPV4Vol);
        layoutPVCut1 = view.findViewById(R.id.layoutInfoFragmentPV1Current);
        layoutPVCut2 = view.findViewById(R.id.layoutInfoFragmentPV2Current);

        layoutPVCut3 = view.findViewById(R.id.layoutInfoFragmentPV3Current);
        layoutPVCut4 = view.findViewById(R.id.layoutInfoFragmentPV4Current);
        layoutPVPower1 = view.findViewById(R.id.layoutInfoFragmentPV1Power);
        layoutPVPower2 = view.findViewById(R.id.layoutInfoFragmentPV2Power);

        layoutPVPower3 = view.findViewById(R.id.layoutInfoFragmentPV3Power);
        layoutPVPower4 = view.findViewById(R.id.layoutInfoFragmentPV4Power);
        layoutPanelEnable = view.findViewById(R.id.layoutInfoFragmentDistributionEnable);
        layoutPanelCurrent = view.findViewById(R.id.layoutInfoFragmentDistributionCut);

        layoutPanelLoseCurrent = view.findViewById(R.id.layoutInfoFragmentDistributionLoseCut);
        layoutConfigMode = view.findViewById(R.id.layoutInfoFragmentWorkMode);
        layoutServerStatus = view.findViewById(R.id.layoutInfoFragmentServer);
        layoutBdcSoft1 = view.findViewById(R.id.layoutInfoFragmentBDC1Soft);

        layoutBdcSoft2 = view.findViewById(R.id.layoutInfoFragmentBDC2Soft);
        layoutBatSoft1 = view.findViewById(R.id.layoutInfoFragmentBat1Soft);
        layoutBatSoft2 = view.findViewById(R.id.layoutInfoFragmentBat2Soft);
        layoutBatSn1 = view.findViewById(R.id.layoutInfoFragmentBatSN1);

        layoutBatSn2 = view.findViewById(R.id.layoutInfoFragmentBatSN2);
        layoutEms = view.findViewById(R.id.layoutInfoFragmentEMS);
        layoutBatStatus = view.findViewById(R.id.layoutInfoFragmentBatStatus);

        layoutInfoFragmentNext = view.findViewById(R.id.layoutInfoFragmentNext);
    }

    private SocketManager socketManager;
    /**
     * Each row is {Modbus function, first register, last register} and is passed whole to sendMsg.
     * Function 3 reads holding registers and function 4 reads input registers. A row's index is
     * also the case number in parseData, so reordering rows means reordering cases. Twelve rows
     * cover cases 0–11.
     */
    private int[][] funs = new int[][]{
            {3, 0, 124}, {3, 125, 249}, {3, 700, 700}, {3, 533, 533}
            , {3, 3000, 3124}, {3, 3250, 3374}, {3, 20111, 20111}, {3, 20114, 20114}
            , {4, 3000, 3124}, {4, 3144, 3144}
            , {3, 5000, 5124}, {4, 4000, 4124},
    };
    /**
     * Index of the request in flight. It is shared by getData, receveByteMessage and parseData.
     * The initial 1 is overwritten by getData(0) as soon as a connection succeeds.
     */
    private int currentPos = 1;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so the
     * delayed connect runs on that thread.
     */
    private final Handler connectDelayHandler = new Handler();
    private final Runnable connectRunnable = () -> socketManager.connectSocket();

    /**
     * The callbacks are registered before the delayed connect is posted, so a connect result can
     * never arrive with no handler attached.
     */
    protected void connect() {
        socketManager.onConect(connectHandler);
        // 500 / 5 evaluates to a 100 ms delay.
        connectDelayHandler.postDelayed(connectRunnable, 500 / 5);
    }

    /**
     * Socket callbacks that drive the read sequence. Only connect, receive and failure events do
     * anything.
     */
    ConnectHandler connectHandler = new ConnectHandler() {
        @Override
        public void receiveMessage(String s) {

        }

        @Override
        public void receveByteMessage(byte[] data) {
            // A reply that fails the check is not parsed, but the sequence still moves on, so that
            // block's rows keep their previous text or "--".
            if (ModbusUtil.checkModbus(data)) {
                parseData(data);
            }
            // With 12 rows, the reply to position 11 fails 11 < 11, which ends the chain and
            // dismisses the dialog instead of sending another request.
            if (currentPos < funs.length - 1) {
                currentPos++;
                getData(currentPos);
            } else {
                Mydialog.Dismiss();
            }
        }

        @Override
        public void sendMessage(String s) {
        }

        @Override
        public void connectSuccess() {
            // Every new connection restarts from the first block, whatever currentPos held before.
            getData(0);
        }

        @Override
        public void connectFail() {
            // On a connect failure the socket is closed and MyControl.showJumpWifiSet is shown,
            // and the read sequence does not start.
            socketManager.disConnectSocket();
            MyControl.showJumpWifiSet(getActivity());
        }

        @Override
        public void socketClose() {
        }

        @Override
        public void sendMsgFail() {
            // A failed send gets the same handling as a failed connect, which stops the chain at
            // whatever position it had reached.
            socketManager.disConnectSocket();
            MyControl.showJumpWifiSet(getActivity());
        }
    };

    @SuppressLint("DefaultLocale")
    private void parseData(byte[] b) {
        // All offsets below apply to the array returned by RegisterParseUtil.removePro17, not to
        // the raw reply.
        b = RegisterParseUtil.removePro17(b);
        // currentPos must still equal the index of the request this reply answers, because the
        // case is chosen from it.
        switch (currentPos) {
            case 0:
                // Register 0 is the on/off flag: 0 gives the key447 text and any other value gives
                // key443.
                int flag = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(b, 0, 0, 1));
                layoutInvOnOff.getTextInfo().setText(getString(flag == 0 ? R.string.android_key447 : R.string.android_key443));

                // Registers 118–121 are joined into one value. BigInteger with signum 1 reads the
                // bytes as unsigned, so a set top bit does not make the value negative.
                byte[] bytes = MaxWifiParseUtil.subBytesFull(b, 118, 0, 4);
                int[] bs = {MaxWifiParseUtil.obtainValueOne(b, 118), MaxWifiParseUtil.obtainValueOne(b, 119)
                        , MaxWifiParseUtil.obtainValueOne(b, 120), MaxWifiParseUtil.obtainValueOne(b, 121)};
                layoutGridCode.getTextInfo().setText(String.valueOf(bs));
                BigInteger bi = new BigInteger(1, bytes);
                long l = bi.longValue();
                //设备类型
                String deviceType = String.format("S%s", MaxUtil.getDeviceModelSingleNew(l, 16)
                        + MaxUtil.getDeviceModelSingleNew(l, 15));
                //电压等级
                int voltType = MaxWifiParseUtil.obtainValueOne(b, 120) & 0x7;
                boolean isCheckedModel = false;
                // The first row matching both the model code and the voltage type wins. For
                // example, "S31" with type 1 matches row 3, showing RULE 21-240 and 240V, and sets
                // modelPos to 3.
                for (int i = 0; i < modelToal.length; i++) {
                    String[] strings = modelToal[i];
                    if (strings[0].equals(deviceType) && strings[2].equals(String.valueOf(voltType))) {
                        isCheckedModel = true;
                        modelPos = i;
                        layoutGridCode.getTextInfo().setText(strings[1]);
                        layoutVolLevel.getTextInfo().setText(strings[3]);
                        params1[6] = strings[1];
                        params1[7] = strings[3];
                        break;
                    }
                }
                // With no match, modelPos is -1 and the grid code is blanked. The voltage row,
                // params1[6] and params1[7] keep their earlier values.
                if (!isCheckedModel) {
                    modelPos = -1;
                    layoutGridCode.getTextInfo().setText("");
                }
                // Registers 45–50 hold year, month, day, hour, minute and second, one register
                // each.
                int year = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(b, 45, 0, 1));
                int month = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(b, 46, 0, 1));
                int day = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(b, 47, 0, 1));
                int hour = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(b, 48, 0, 1));
                int min = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(b, 49, 0, 1));
                int sec = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(b, 50, 0, 1));
                StringBuilder sb = new StringBuilder();
                sb.append(year).append("-");
                // Month through second are zero-padded to two digits; the year is printed as read.
                // For example, month 3 becomes "03" and minute 5 becomes "05".
                if (month < 10) {
                    sb.append("0");
                }
                sb.append(month).append("-");
                if (day < 10) {
                    sb.append("0");
                }
                sb.append(day).append(" ");
                if (hour < 10) {
                    sb.append("0");
                }
                sb.append(hour).append(":");
                if (min < 10) {
                    sb.append("0");
                }
                sb.append(min).append(":");
                if (sec < 10) {
                    sb.append("0");
                }
                sb.append(sec);
                layoutTime.getTextInfo().setText(sb.toString());

                // ASCII from four registers starting at 82, shown after the hardware text read
                // from three registers at 9, in the form "(hardware)version".
                String version = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes125(b, 82, 0, 4));
                //硬件版本
                String hard = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes(b, 9, 0, 3));
                String ver2 = "(" + hard + ")" + version;
                layoutSoft2.getTextInfo().setText(ver2);
                // ASCII from registers 12–13, then "-" and register 14 padded to four digits. For
                // example, 7 becomes "-0007".
                String ver1 = String.format("%s-%04d", MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes125(b, 12, 0, 2)),
                        MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes(b, 14, 0, 1)));
                layoutSoft1.getTextInfo().setText(ver1);

                // Shifting right by 11 keeps the bits from bit 11 upward, so any of them being set
                // counts as enabled. For example, 0x0800 >> 11 = 1.
                int acFlag = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 1, 0, 1)) >> 11;
                if (acFlag == 0) {
                    layoutAcEnable.getTextInfo().setText(getString(R.string.android_key447));
                } else {
                    layoutAcEnable.getTextInfo().setText(getString(R.string.android_key443));
                }
                // Integer arithmetic throughout. For example, a two-register value of 60000 at
                // offset 6 gives type 6000, and register 3 holding 50 gives 50 * 6000 / 100 =
                // 3000.
                int type = MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes(b, 6, 0, 2)) / 10;
                int var = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 3, 0, 1)) * type / 100;//有功功率
                layoutActivePower.getTextInfo().setText(var + "");

                // The params slots repeat what the rows show, using the same key447/key443 choice
                // for on/off and AC enable.
                params1[4] = getString(flag == 0 ? R.string.android_key447 : R.string.android_key443);
                params1[10] = String.valueOf(var);
                params1[16] = getString(acFlag == 0 ? R.string.android_key447 : R.string.android_key443);
                params1[21] = ver1;
                params1[22] = ver2;
                params1[24] = sb.toString();
                break;
            // This block starts at register 125, and the offset passed is the register address
            // itself, so 125 is the first register of the reply.
            case 1:
                //设备名称
                String deviceName = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes125(b, 125, 0, 8));
                layoutDevice.getTextInfo().setText(deviceName);
                params1[1] = deviceName;
                break;
            case 2:
                //电池类型
                int battype = MaxWifiParseUtil.obtainValueOne(b);
                String batName;
                String[] names = {getString(R.string.welbedex_battery), getString(R.string.lg_battery), getString(R.string.apx_battery)};
                // Values 0–2 pick a battery name, and any larger value is shown as its number.
                if (battype < 3) {
                    layoutBatType.getTextInfo().setText(names[battype]);
                    batName = names[battype];
                } else {
                    layoutBatType.getTextInfo().setText(String.valueOf(battype));
                    batName = String.valueOf(battype);
                }
                params1[12] = batName;
                break;
            case 3:
                //电网数据
                String[] powSrcs = {getString(R.string.android_key1427), getString(R.string.m484电表)};
                // Values 0 and 1 map to the two power-source names, and anything larger is shown
                // raw.
                int power = MaxWifiParseUtil.obtainValueOne(b);
                String blackboxDataStr;
                if (power < 2) {
                    layoutPowerType.getTextInfo().setText(powSrcs[power]);
                    blackboxDataStr = powSrcs[power];
                } else {
                    layoutPowerType.getTextInfo().setText(String.valueOf(power));
                    blackboxDataStr = String.valueOf(power);
                }
                params1[23] = blackboxDataStr;
                break;
            case 4:
                //逆变器SN
                String sn = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes125(b, 3001, 0, 16));
                layoutInvSN.getTextInfo().setText(sn);
                //预设PTO
                int pre = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 3072, 0, 1));
                layoutPrePTO.getTextInfo().setText(getString(pre == 0 ? R.string.android_key447 : R.string.android_key443));
                params1[2] = sn;
                params1[17] = getString(pre == 0 ? R.string.android_key447 : R.string.android_key443);
                break;
            case 5:
                //配电开关
                int dev = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 3272, 0, 1));
                String or = getReadValueReal(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 3273, 0, 1)), mul10);
                String loseor = getReadValueReal(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 3274, 0, 1)), mul10);
                layoutPanelEnable.getTextInfo().setText(getString(dev == 0 ? R.string.android_key447 : R.string.android_key443));
                layoutPanelCurrent.getTextInfo().setText(or + "A");
                layoutPanelLoseCurrent.getTextInfo().setText(loseor + "A");
                panelStatus = dev;
                // When the switch is disabled, the two current rows are hidden. Nothing in this
                // fragment makes them visible again for this view.
                if (dev == 0) {
                    layoutPanelCurrent.setVisibility(View.GONE);
                    layoutPanelLoseCurrent.setVisibility(View.GONE);
                }
                params1[18] = getString(dev != 0 ? R.string.android_key443 : R.string.android_key447);
                params1[19] = or + "A";
                params1[20] = loseor + "A";
                break;
            case 6:
                //配置模式
                int config = MaxWifiParseUtil.obtainValueOne(b);
                String mode = "";
                String[] configs = {"none", "WiFi", "4G", "LAN"};
                if (config < 4) {
                    mode = configs[config];
                } else {
                    mode = config + "";
                }
                layoutConfigMode.getTextInfo().setText(mode);
                params3[0] = mode;
                break;
            case 7:
                //服务器状态
                int server = MaxWifiParseUtil.obtainValueOne(b) >> 8;
                layoutServerStatus.getTextInfo().setText(getString(server == 0 ? R.string.failure : R.string.android_key121));
                params3[1] = getString(server == 0 ? R.string.failure : R.string.android_key121);
                break;
            case 8:
                //运行状态
                int status = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 3000, 0, 1));
                if (status < statusTitles.length) {
                    layoutInvStatus.getTextInfo().setText(statusTitles[status]);
                    params1[5] = statusTitles[status];
                } else {
                    layoutInvStatus.getTextInfo().setText(status + "");
                    params1[5] = status + "";
                }
                //电池状态
                int r = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 3118, 0, 1));
                bat3118Status = r;
                String data = "--";
                if (r == 0) {
                    data = getString(R.string.未连接);
                } else if (r == 1) {
                    data = getString(R.string.battery) + "1" + getString(R.string.connected);
                } else if (r == 2) {//电池2
                    data = getString(R.string.battery) + "2" + getString(R.string.connected);
                } else if (r == 3) {
                    data = getString(R.string.battery) + "1" + getString(R.string.connected) + "/" + getString(R.string.battery) + "2" + getString(R.string.connected);
                } else if (r > 3) {
                    data = r + "";
                }
                // Hides rows for absent batteries. 0 hides every battery row along with EMS and AC
                // enable, 1 hides the battery-2 rows, 2 hides the battery-1 rows, and 3 or more
                // hides nothing.
                if (r == 0) {
                    layoutBatSn1.setVisibility(View.GONE);
                    layoutBatSn2.setVisibility(View.GONE);
                    layoutBatType.setVisibility(View.GONE);
                    layoutEms.setVisibility(View.GONE);
                    layoutAcEnable.setVisibility(View.GONE);
                    layoutBatSoft1.setVisibility(View.GONE);
                    layoutBatSoft2.setVisibility(View.GONE);
                    layoutBdcSoft1.setVisibility(View.GONE);
                    layoutBdcSoft2.setVisibility(View.GONE);
                } else if (r == 1) {
                    layoutBatSn2.setVisibility(View.GONE);
                    layoutBatSoft2.setVisibility(View.GONE);
                    layoutBdcSoft2.setVisibility(View.GONE);
                } else if (r == 2) {
                    layoutBatSn1.setVisibility(View.GONE);
                    layoutBatSoft1.setVisibility(View.GONE);
                    layoutBdcSoft1.setVisibility(View.GONE);
                }
                layoutBatStatus.getTextInfo().setText(data);
                params1[11] = data;
                //pv功率
                String pvPow = getReadValueReal(MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(b, 3001, 0, 2)), mul10);
                layoutPVPower.getTextInfo().setText(pvPow);
                //pv输出功率
                String out = getReadValueReal(MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(b, 3023, 0, 2)), mul10);
                layoutPVOut.getTextInfo().setText(out);
                //故障
                int err = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 3105, 0, 1));
                int e = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 3107, 0, 1));
                //警告
                int warn = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 3106, 0, 1));
                int w = MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 3108, 0, 1));
                layoutErr.getTextInfo().setText(err + "(" + e + ")");
                layoutWarn.getTextInfo().setText(warn + "(" + w + ")");
                //pv电压、电流、功率
                String pvVol1 = getReadValueReal(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 3003, 0, 1)), mul10);
                String pvVol2 = getReadValueReal(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 3007, 0, 1)), mul10);
                String pvVol3 = getReadValueReal(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 3011, 0, 1)), mul10);
                String pvVol4 = getReadValueReal(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 3015, 0, 1)), mul10);
                String pvCur1 = getReadValueReal(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 3004, 0, 1)), mul10);
                String pvCur2 = getReadValueReal(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 3008, 0, 1)), mul10);
                String pvCur3 = getReadValueReal(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 3012, 0, 1)), mul10);
                String pvCur4 = getReadValueReal(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 3016, 0, 1)), mul10);
                String pvP1 = getReadValueReal(MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(b, 3005, 0, 2)), mul10);
                String pvP2 = getReadValueReal(MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(b, 3009, 0, 2)), mul10);
                String pvP3 = getReadValueReal(MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(b, 3013, 0, 2)), mul10);
                String pvP4 = getReadValueReal(MaxWifiParseUtil.obtainValueHAndL(MaxWifiParseUtil.subBytes125(b, 3017, 0, 2)), mul10);
                layoutPVVol1.getTextInfo().setText(pvVol1);
                layoutPVVol2.getTextInfo().setText(pvVol2);
                layoutPVVol3.getTextInfo().setText(pvVol3);
                layoutPVVol4.getTextInfo().setText(pvVol4);
                layoutPVCut1.getTextInfo().setText(pvCur1);
                layoutPVCut2.getTextInfo().setText(pvCur2);
                layoutPVCut3.getTextInfo().setText(pvCur3);
                layoutPVCut4.getTextInfo().setText(pvCur4);
                layoutPVPower1.getTextInfo().setText(pvP1);
                layoutPVPower2.getTextInfo().setText(pvP2);
                layoutPVPower3.getTextInfo().setText(pvP3);
                layoutPVPower4.getTextInfo().setText(pvP4);

                params4[0] = pvVol1;
                params4[1] = pvVol2;
                params4[2] = pvVol3;
                params4[3] = pvVol4;
                params4[4] = pvCur1;
                params4[5] = pvCur2;
                params4[6] = pvCur3;
                params4[7] = pvCur4;
                params4[8] = pvP1;
                params4[9] = pvP2;
                params4[10] = pvP3;
                params4[11] = pvP4;

                params1[8] = pvPow;
                params1[9] = out;
                params2[0] = err + "(" + e + ")";
                params2[1] = warn + "(" + w + ")";
                break;
            case 9:
                //ems
                int ems = MaxWifiParseUtil.obtainValueOne(b);
                // EMS values 0–4 index these five names, and larger values are shown as numbers.
                String[] emss = {getString(R.string.m208负载优先), getString(R.string.m209电池优先), getString(R.string.m210电网优先), getString(R.string.solar_only_backup), getString(R.string.ems_other)};
                if (ems < 5) {
                    layoutEms.getTextInfo().setText(emss[ems]);
                    params1[15] = emss[ems];
                } else {
                    layoutEms.getTextInfo().setText(String.valueOf(ems));
                    params1[15] = String.valueOf(ems);
                }
                break;
            case 10:
                //bdc、电池软件版本
                String bdcsoft1 = getReadValueReal(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 5016, 0, 1)), 1);
                layoutBdcSoft1.getTextInfo().setText(bdcsoft1);
                String bdcsoft2 = getReadValueReal(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 5056, 0, 1)), 1);
                layoutBdcSoft2.getTextInfo().setText(bdcsoft2);
                String batsoft1 = getReadValueReal(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 5020, 0, 1)), 1);
                layoutBatSoft1.getTextInfo().setText(batsoft1);
                String batsoft2 = getReadValueReal(MaxWifiParseUtil.obtainValueOne(MaxWifiParseUtil.subBytes125(b, 5060, 0, 1)), 1);
                layoutBatSoft2.getTextInfo().setText(batsoft2);

                params4[12] = bdcsoft1;
                params4[13] = bdcsoft2;
                params4[14] = batsoft1;
                params4[15] = batsoft2;
                break;
            case 11:
                //电池sn
                String bats1 = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes125(b, 4000, 0, 8));
                String bats2 = MaxWifiParseUtil.obtainRegistValueAscii(MaxWifiParseUtil.subBytes125(b, 4108, 0, 8));
                layoutBatSn1.getTextInfo().setText(bats1);
                layoutBatSn2.getTextInfo().setText(bats2);

                params1[13] = bats1;
                params1[14] = bats2;
                break;

        }
    }

    /**
     * currentPos is set before sending so that the reply is parsed with the matching case. A
     * position outside 0–11 throws ArrayIndexOutOfBoundsException.
     */
    private void getData(int position) {
        currentPos = position;
        int[] fun = funs[position];
        socketManager.sendMsg(fun);
    }

    /**
     * Restarts the read chain from block 0 over the existing socket. It depends on the connection
     * still being open, because it does not reconnect.
     */
    protected void readAgain() {
        currentPos = 0;
        getData(currentPos);
    }

    private String[][] modelToal;
    private List<String> models;
    /**
     * -1 means no modelToal row matched the last case 0 reply; otherwise it is the matched row
     * index.
     */
    private int modelPos = -1;


    /**
     * Tracks the toggle state in this field rather than reading it from the view, so it starts
     * collapsed (false).
     */
    private boolean isExpand = false;

    /**
     * Returns the live array itself, so callers see values that arrive later and share the same
     * slots.
     */
    public String[] getParams1() {
        return params1;
    }

    public String[] getParams2() {
        return params2;
    }

    public String[] getParams3() {
        return params3;
    }

    public String[] getParams4() {
        return params4;
    }

    @Override
    public void onClick(View v) {
        // The label text flips to match the next action: expand while collapsed, retract while
        // expanded.
        if (v == textPull || v == imgPull) {
            if (isExpand) {
                textPull.setText(R.string.expand);
                isExpand = false;
                layoutInfoFragmentNext.setVisibility(View.GONE);
            } else {
                textPull.setText(R.string.retract);
                isExpand = true;
                layoutInfoFragmentNext.setVisibility(View.VISIBLE);
            }
        }
    }

    float mul100 = 0.01f;
    /**
     * Passed as the factor in getReadValueReal, where it is matched by exact float equality.
     */
    float mul10 = 0.1f;
    /**
     * Holds the raw register 3118 value last seen in case 8.
     */
    int bat3118Status;

    /**
     * The factor is compared by exact float equality, which works because callers pass mul10 or
     * the literal 1. Any other factor returns the raw integer as text. For example, 2305 with 0.1f
     * gives 230.5.
     */
    public String getReadValueReal(int value, float factor) {
        // The plain decimal text is the fallback for any factor that matches none of the branches.
        String v = String.valueOf(value);
        if (factor == 1) {
            v = value + "";
        } else if (factor == 0.1f) {
            // Arith.mul receives 1 as its third argument for 0.1f and 2 for 0.01f, matching the
            // decimals each factor produces.
            v = Arith.mul(value, factor, 1) + "";
        } else if (factor == 0.01f) {
            v = Arith.mul(value, factor, 2) + "";
        }
        return v;
    }
}
