/*
 * Holds the parts of a byte frame and lays them out at fixed offsets. The frame has two-byte
 * values at 0-1 and 2-3, a two-byte length at 4-5, the address at 6, the function code at 7, a
 * ten-byte serial at 8-17, two bytes at 18-19 and the payload from 20. getBytes and getBytesV2
 * size the frame from the length bytes plus six, so the caller must set No_dataH/No_dataL and
 * datas before calling. getBytesCRC only joins encryptedData and crcData, which are set
 * separately.
 */
package com.welbedex.shinetools.module.inverterUpdata;

import com.welbedex.shinetools.utils.CommenUtils;

public class CommandUpRequest {

	private byte[] com_number = {0,1};	//0-1
	private byte[] proId = {0,3};	//2-3
	private byte No_dataH;		//4-5
	private byte No_dataL;		//4-5
	private byte address = 0x01;		//6 ---> 1
	private byte funCode = 0x17;		//7 ---> 23

	/**
	 * The layout assumes exactly ten bytes here, filling offsets 8-17 and leaving 18-19 for the
	 * Modbus pair.
	 */
	private byte[] datalog_sn = "0000000000".getBytes();		//8-17

	private byte Modbus_dataH,Modbus_dataL;		//18-19
	private byte[] datas;		//20-
	private byte[] encryptedData;
    private byte[] crcData;

    public byte[] getComNumber() {
        return com_number;
    }

    public void setComNumber(byte[] com_number) {
        this.com_number = com_number;
    }

    public byte[] getProId() {
        return proId;
    }

    public void setProId(byte[] proId) {
        this.proId = proId;
    }

    public byte getNo_dataH() {
        return No_dataH;
    }

    public void setNo_dataH(byte no_dataH) {
        No_dataH = no_dataH;
    }

    public byte getNo_dataL() {
        return No_dataL;
    }

    public void setNo_dataL(byte no_dataL) {
        No_dataL = no_dataL;
    }

    public byte getAddress() {
        return address;
    }

    public void setAddress(byte address) {
        this.address = address;
    }

    public byte getFunCode() {
        return funCode;
    }

    public void setFunCode(byte funCode) {
        this.funCode = funCode;
    }

    public byte[] getDatalogSn() {
        return datalog_sn;
    }

    public void setDatalogSn(byte[] datalog_sn) {
        this.datalog_sn = datalog_sn;
    }

    public byte getModbus_dataH() {
        return Modbus_dataH;
    }

    public void setModbus_dataH(byte modbus_dataH) {
        Modbus_dataH = modbus_dataH;
    }

    public byte getModbus_dataL() {
        return Modbus_dataL;
    }

    public void setModbus_dataL(byte modbus_dataL) {
        Modbus_dataL = modbus_dataL;
    }

    public byte[] getDatas() {
        return datas;
    }

    public void setDatas(byte[] datas) {
        this.datas = datas;
    }

    public byte[] getBytes(){
		byte[] datas_leng = {No_dataH,No_dataL};
		// Size is the length field as converted by CommenUtils.byte2Int, plus six, plus the
		// payload length; for example a converted length of 14 with 4 payload bytes gives a
		// 24-byte array. datas must be set first, since its length is read here and a null array
		// throws NullPointerException.
		byte[] data_tmp = new byte[CommenUtils.byte2Int(datas_leng)+6+this.datas.length];

		data_tmp[0] = com_number[0];
		data_tmp[1] = com_number[1];

		data_tmp[2] = proId[0];
		data_tmp[3] = proId[1];

		data_tmp[4] = No_dataH;
		data_tmp[5] = No_dataL;

		data_tmp[6] = address;
		data_tmp[7] = funCode;

		// Copies the serial into offsets 8 onward; the array must be long enough to reach 19 plus
		// the payload length.
		for (int i = 0; i < datalog_sn.length; i++){
			data_tmp[8+i] = datalog_sn[i];
		}

		data_tmp[18] = Modbus_dataH;
		data_tmp[19] = Modbus_dataL;

		for (int i = 0; i < datas.length; i++){
			data_tmp[20+i] = datas[i];
		}

		return data_tmp;
	}

    public byte[] getBytesV2() {
        // The local copy has the same value as the field; only this low byte decides the size
        // below.
        byte No_dataL = this.No_dataL;
        // Masking with 0xff reads the byte as 0..255, so (byte)0x80 counts as 128, not -128, and
        // No_dataH is ignored for sizing. The array must reach index 19 plus the payload length,
        // so No_dataL must be at least 14 plus datas.length. For example, 10 payload bytes need
        // No_dataL of at least 24, giving 30 bytes with the last payload byte at index 29.
        byte[] data_tmp = new byte[(No_dataL & 0xff)+6];
        data_tmp[0] = com_number[0];
        data_tmp[1] = com_number[1];

        data_tmp[2] = proId[0];
        data_tmp[3] = proId[1];

        data_tmp[4] = No_dataH;
        data_tmp[5] = No_dataL;

        data_tmp[6] = address;
        data_tmp[7] = funCode;

        for (int i = 0; i < datalog_sn.length; i++){
            data_tmp[8+i] = datalog_sn[i];
        }

        data_tmp[18] = Modbus_dataH;
        data_tmp[19] = Modbus_dataL;

        for (int i = 0; i < datas.length; i++){
            data_tmp[20+i] = datas[i];
        }

        return data_tmp;
    }

    public byte[] getEncryptedData() {
        return encryptedData;
    }

    public void setEncryptedData(byte[] encryptedData) {
        this.encryptedData = encryptedData;
    }

    public byte[] getCrcData() {
        return crcData;
    }

    public void setCrcData(byte[] crcData) {
        this.crcData = crcData;
    }

    public byte[] getBytesCRC(){
        // A missing part counts as zero length, so with both unset the result is an empty array.
        int encryptedLength = getEncryptedData() != null ? getEncryptedData().length : 0;
        int crcLength = getCrcData() != null ? getCrcData().length : 0;
        byte[] data_tmp = new byte[encryptedLength+crcLength];

        if(getEncryptedData() != null){
            System.arraycopy(getEncryptedData(), 0, data_tmp, 0, getEncryptedData().length);
        }

        if(getCrcData() != null){
            // The CRC bytes are placed directly after the encrypted bytes, starting at
            // encryptedLength.
            System.arraycopy(getCrcData(), 0, data_tmp,
                    encryptedLength, getCrcData().length);
        }
        return data_tmp;
    }

}
