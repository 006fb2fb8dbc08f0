/*
 * Turns an upgrade error code into a message read from the app's string resources. The table used
 * depends on the static deviceType ("bat" or "inv") and, for batteries, on
 * CheckInvertUpdata.bat_type, so both must be set before calling. A shared table for codes
 * 0x81-0x89 is checked afterwards whatever the device type. A code found in no table yields an
 * empty string.
 */
package com.welbedex.shinetools.module.inverterUpdata;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.ShineToosApplication;

/**
 * 设备升级，错误信息解析
 */
public class DeviceUpdateErrorParseMsg {

    /**
     * Static and mutable, so one value is shared by every caller; null or any other value skips
     * both device tables and leaves only the shared codes.
     */
    public static String deviceType;
    public static final String UPDATE_TYPE_INV = "inv";
    public static final String UPDATE_TYPE_BAT = "bat";


    /**
     * For example, deviceType "bat" with bat_type 0 and code 0xE0 gives Erase_flash_timeout. The
     * same code with any other bat_type gives Upgrade_start_reply. With deviceType "inv", code
     * 0xE0 matches nothing and returns "".
     */
    public static  String parserBaterrorCode(int code){
        // Empty string is the result for any code no switch matches.
        String hit = "";
        if(UPDATE_TYPE_BAT.equals(deviceType)){
            // bat_type 0 selects the first battery table; any other value selects the second one.
            if(CheckInvertUpdata.bat_type == 0){

                switch (code){
                    case 0xDD:
                        hit = ShineToosApplication.getContext().getString(R.string.enter_reply_timeout);
                        break;
                    case 0xDE:
                        hit = ShineToosApplication.getContext().getString(R.string.send_reply_timeout);
                        break;
                    case 0xDF:
                        hit = ShineToosApplication.getContext().getString(R.string.CRC_check_timeout);
                        break;
                    case 0xE0:
                        hit = ShineToosApplication.getContext().getString(R.string.Erase_flash_timeout);
                        break;
                    case 0xE1:
                        hit = ShineToosApplication.getContext().getString(R.string.upgrade_data_timeout);
                        break;
                    case 0xE2:
                        hit = ShineToosApplication.getContext().getString(R.string.finish_command_timeout);
                        break;
                    case 0xE3:
                        hit = ShineToosApplication.getContext().getString(R.string.Query_progress_timeout);
                        break;
                }
            }else {
                // This table has no case for 0xE3, so that code returns "" here while it has a
                // message when bat_type is 0.
                switch (code){
                    case 0xDD:
                        hit = ShineToosApplication.getContext().getString(R.string.Query_DCDC_version);
                        break;
                    case 0xDE:
                        hit = ShineToosApplication.getContext().getString(R.string.Query_BMS_version);
                        break;
                    case 0xDF:
                        hit = ShineToosApplication.getContext().getString(R.string.Change_baud_rate);
                        break;
                    case 0xE0:
                        hit = ShineToosApplication.getContext().getString(R.string.Upgrade_start_reply);
                        break;
                    case 0xE1:
                        hit = ShineToosApplication.getContext().getString(R.string.Send_upgrade_data);
                        break;
                    case 0xE2:
                        hit = ShineToosApplication.getContext().getString(R.string.Upgrade_finish);
                        break;

                    case 0xE4:
                        hit = ShineToosApplication.getContext().getString(R.string.Battery_address);
                        break;
                    case 0xE5:
                        hit = ShineToosApplication.getContext().getString(R.string.Upgrade_fail_from_battery);
                        break;
                    case 0xE6:
                        hit = ShineToosApplication.getContext().getString(R.string.Query_upgrade_result);
                        break;


                }
            }

        }else if(UPDATE_TYPE_INV.equals(deviceType)){
            // Inverter codes run from 0xC9 to 0xD2; other codes fall through to the shared table.
            switch (code){
                case 0xC9:
                    hit = ShineToosApplication.getContext().getString(R.string.crc_check_code);
                    break;
                case 0xCA:
                    hit = ShineToosApplication.getContext().getString(R.string.error_reading_firmware_identifier);
                    break;
                case 0xCB:
                    hit = ShineToosApplication.getContext().getString(R.string.stop_normal_communication);
                    break;
                case 0xCC:
                    hit = ShineToosApplication.getContext().getString(R.string.Error_reading_firmware_data);
                    break;
                case 0xCD:
                    hit = ShineToosApplication.getContext().getString(R.string.Status_detection_command);
                    break;
                case 0xCE:
                    hit = ShineToosApplication.getContext().getString(R.string.Erase_command_reply);
                    break;
                case 0xCF:
                    hit = ShineToosApplication.getContext().getString(R.string.Send_start_address);
                    break;
                case 0xD0:
                    hit = ShineToosApplication.getContext().getString(R.string.Upgrade_data_frame);
                    break;
                case 0xD1:
                    hit = ShineToosApplication.getContext().getString(R.string.Upgrade_end_command_timeout);
                    break;
                case 0xD2:
                    hit = ShineToosApplication.getContext().getString(R.string.querying_the_upgrade_progress);
                    break;
            }
        }

        // Runs for every deviceType, including null, and assigns hit only when the code is
        // 0x81-0x89.
        switch (code){
            case 0x81:
                hit = ShineToosApplication.getContext().getString(R.string.Setting_data_not_legal);
                break;
            case 0x82:
                hit = ShineToosApplication.getContext().getString(R.string.Operation_is_not_allowed);
                break;
            case 0x83:
                hit = ShineToosApplication.getContext().getString(R.string.the_parameter_supported);
                break;
            case 0x84:
                hit = ShineToosApplication.getContext().getString(R.string.access_ftp_failed);
                break;
            case 0x85:
                hit = ShineToosApplication.getContext().getString(R.string.get_firmware_failed);
                break;
            case 0x86:
                hit = ShineToosApplication.getContext().getString(R.string.firmware_is_illegal);
                break;
            case 0x87:
                hit = ShineToosApplication.getContext().getString(R.string.device_is_not_allowed);
                break;
            case 0x88:
                hit = ShineToosApplication.getContext().getString(R.string.burn_time_out);
                break;
            case 0x89:
                hit = ShineToosApplication.getContext().getString(R.string.burn_failed);
                break;
        }

        return hit;
    }
}
