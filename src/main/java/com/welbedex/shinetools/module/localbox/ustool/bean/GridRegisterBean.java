/*
 * Holds the grid-registration settings of one inverter as a tree of mutable sections, and turns
 * the whole tree into JSON. Callers fill the top-level strings with setters and create each
 * section through its build method. A build method makes a new inner instance, stores it in the
 * matching field and returns it so the caller can fill it in. Sections are non-static inner
 * classes, so each one is tied to an outer GridRegisterBean. toString passes the root object to
 * Gson, which reads every field reflectively, so the Java field names here become the JSON keys.
 */
package com.welbedex.shinetools.module.localbox.ustool.bean;

import com.google.gson.Gson;

/**
 * No constructor is declared. Every String and section field therefore starts null and
 * beanCountdownLatch starts at 0 until a set or build call fills them.
 */
public class GridRegisterBean {


    /**
     * Gson leaves null fields out by default, so a string that was never set has no key in
     * toString output.
     */
    private String gridCode;
    private String username;
    private String invVersion;
    private String inverterSerialNumber;
    private String inverterModel;
    /**
     * Each section field stays null until its build or set method runs. A section that was never
     * built is simply absent from the JSON, not written as an empty object.
     */
    private VoltageLimitBean voltageLimitBean;
    private PowerGridVoltageRange powerGridVoltageRange;
    private FrequencyLimit frequencyLimit;
    private GridFrequencyRange gridFrequencyRange;
    private ConnectionTime connectionTime;
    private SlopeBean slopeBean;
    private OverVoltagePowerLimit overVoltagePowerLimit;
    private OverFrequencyPowerLimit overFrequencyPowerLimit;
    private UnderFrequencyChargingLimitBean underFrequencyChargingLimitBean;
    private VoltageReactivePowerBean voltageReactivePowerBean;
    private SystemConfiguration systemConfiguration;
    /**
     * Stored and returned as given, and no method in this class changes it. Because it is a
     * primitive int, it appears in toString output as 0 even when never set.
     */
    private int beanCountdownLatch;

    public SystemConfiguration getSystemConfiguration() {
        return systemConfiguration;
    }

    /**
     * The instance passed in is stored as a reference, so later changes made through the caller's
     * own reference still show up in toString. Passing null removes the section from the output.
     * Every section setter in this class works the same way.
     */
    public void setSystemConfiguration(SystemConfiguration systemConfiguration) {
        this.systemConfiguration = systemConfiguration;
    }
    /**
     * Like every build method in this file, this replaces whatever section the field held before.
     * A reference kept from an earlier call stays usable but is no longer part of this bean, so
     * edits to it no longer reach the JSON.
     */
    public SystemConfiguration buildSystemConfiguration() {
        this.systemConfiguration = new SystemConfiguration();
        return systemConfiguration;
    }

    public int getBeanCountdownLatch() {
        return beanCountdownLatch;
    }

    public void setBeanCountdownLatch(int beanCountdownLatch) {
        this.beanCountdownLatch = beanCountdownLatch;
    }

    public String getGridCode() {
        return gridCode;
    }

    public void setGridCode(String gridCode) {
        this.gridCode = gridCode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getInvVersion() {
        return invVersion;
    }

    public void setInvVersion(String invVersion) {
        this.invVersion = invVersion;
    }

    public String getInverterSerialNumber() {
        return inverterSerialNumber;
    }

    public void setInverterSerialNumber(String inverterSerialNumber) {
        this.inverterSerialNumber = inverterSerialNumber;
    }

    public String getInverterModel() {
        return inverterModel;
    }

    public void setInverterModel(String inverterModel) {
        this.inverterModel = inverterModel;
    }
    public VoltageLimitBean getVoltageLimitBean() {
        return voltageLimitBean;
    }

    public void setVoltageLimitBean(VoltageLimitBean voltageLimitBean) {
        this.voltageLimitBean = voltageLimitBean;
    }

    /**
     * Calls can be chained, for example
     * buildVoltageLimitBean().buildVoltageOverLimitBean().setOver_voltage_limiting_fast(n). The
     * output then holds voltageLimitBean with voltageOverLimit carrying n for that key and 0 for
     * its other three ints. voltageUnderLimit is left out because it is still null.
     */
    public VoltageLimitBean buildVoltageLimitBean() {
        voltageLimitBean = new VoltageLimitBean();
        return voltageLimitBean;
    }

    /**
     * Since PowerGridVoltageRange is an inner class, code outside this file gets an instance from
     * here or through outerBean.new PowerGridVoltageRange().
     */
    public PowerGridVoltageRange buildPowerGridVoltageRange() {
        powerGridVoltageRange = new PowerGridVoltageRange();
        return powerGridVoltageRange;
    }

    public PowerGridVoltageRange getPowerGridVoltageRange() {
        return powerGridVoltageRange;
    }

    public void setPowerGridVoltageRange(PowerGridVoltageRange powerGridVoltageRange) {
        this.powerGridVoltageRange = powerGridVoltageRange;
    }

    /**
     * FrequencyLimit arrives with both of its sub-sections null. Its own build methods must run
     * before the over- or under-frequency values can be set.
     */
    public FrequencyLimit buildFrequencyLimit() {
        frequencyLimit = new FrequencyLimit();
        return frequencyLimit;
    }

    public void setFrequencyLimit(FrequencyLimit frequencyLimit) {
        this.frequencyLimit = frequencyLimit;
    }

    public FrequencyLimit getFrequencyLimit() {
        return frequencyLimit;
    }

    public GridFrequencyRange buildGridFrequencyRange() {
        gridFrequencyRange = new GridFrequencyRange();
        return gridFrequencyRange;
    }

    public GridFrequencyRange getGridFrequencyRange() {
        return gridFrequencyRange;
    }

    public void setGridFrequencyRange(GridFrequencyRange gridFrequencyRange) {
        this.gridFrequencyRange = gridFrequencyRange;
    }

    public ConnectionTime buildConnectionTime() {
        connectionTime = new ConnectionTime();
        return connectionTime;
    }

    public void setConnectionTime(ConnectionTime connectionTime) {
        this.connectionTime = connectionTime;
    }

    public ConnectionTime getConnectionTime() {
        return connectionTime;
    }

    public SlopeBean buildSlopeBean() {
        slopeBean = new SlopeBean();
        return slopeBean;
    }

    public SlopeBean getSlopeBean() {
        return slopeBean;
    }

    public void setSlopeBean(SlopeBean slopeBean) {
        this.slopeBean = slopeBean;
    }

    public OverVoltagePowerLimit buildOverVoltagePowerLimit() {
        overVoltagePowerLimit = new OverVoltagePowerLimit();
        return overVoltagePowerLimit;
    }

    public void setOverVoltagePowerLimit(OverVoltagePowerLimit overVoltagePowerLimit) {
        this.overVoltagePowerLimit = overVoltagePowerLimit;
    }

    public OverVoltagePowerLimit getOverVoltagePowerLimit() {
        return overVoltagePowerLimit;
    }
    public OverFrequencyPowerLimit buildOverFrequencyPowerLimit() {
        overFrequencyPowerLimit = new OverFrequencyPowerLimit();
        return overFrequencyPowerLimit;
    }

    public void setOverFrequencyPowerLimit(OverFrequencyPowerLimit overFrequencyPowerLimit) {
        this.overFrequencyPowerLimit = overFrequencyPowerLimit;
    }

    public OverFrequencyPowerLimit getOverFrequencyPowerLimit() {
        return overFrequencyPowerLimit;
    }

    public UnderFrequencyChargingLimitBean buildUnderFrequencyChargingLimitBean() {
        underFrequencyChargingLimitBean = new UnderFrequencyChargingLimitBean();
        return underFrequencyChargingLimitBean;
    }

    public UnderFrequencyChargingLimitBean getUnderFrequencyChargingLimitBean() {
        return underFrequencyChargingLimitBean;
    }

    public void setUnderFrequencyChargingLimitBean(UnderFrequencyChargingLimitBean underFrequencyChargingLimitBean) {
        this.underFrequencyChargingLimitBean = underFrequencyChargingLimitBean;
    }
    public VoltageReactivePowerBean buildVoltageReactivePowerBean() {
        voltageReactivePowerBean = new VoltageReactivePowerBean();
        return voltageReactivePowerBean;
    }

    public VoltageReactivePowerBean getVoltageReactivePowerBean() {
        return voltageReactivePowerBean;
    }

    public void setVoltageReactivePowerBean(VoltageReactivePowerBean voltageReactivePowerBean) {
        this.voltageReactivePowerBean = voltageReactivePowerBean;
    }



    /**
     * A fresh Gson is created on every call, which then walks this object and each non-null
     * section reflectively. Keys match field names exactly, so ACChargeEnable and
     * over_voltage_limiting_fast are written as declared, and renaming a field changes the JSON a
     * reader sees.
     */
    private String getString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public String toString() {
        // Gson reads nested fields directly and does not call the sections' own toString methods.
        // Editing a section's toString therefore changes only what that section prints alone,
        // never this output.
        return getString();
    }


    /**
     * SystemConfiguration declares no toString of its own. Printing an instance alone gives
     * Object's default text, but its fields still appear inside the outer bean's JSON because Gson
     * reads them reflectively.
     */
    public class SystemConfiguration {
        /**
         * All six values are plain ints kept exactly as set. Nothing here limits the enable-style
         * fields to particular values or checks chargePower against a range.
         */
        private int gridDisconnectEnable;
        private int ACChargeEnable;
        private int chargePower;
        private int powerReverseProtection;
        private int switchedModePowerConverter;
        private int emsState;

        public int getSwitchedModePowerConverter() {
            return switchedModePowerConverter;
        }

        public void setSwitchedModePowerConverter(int switchedModePowerConverter) {
            this.switchedModePowerConverter = switchedModePowerConverter;
        }

        public int getPowerReverseProtection() {
            return powerReverseProtection;
        }

        public void setPowerReverseProtection(int powerReverseProtection) {
            this.powerReverseProtection = powerReverseProtection;
        }

        public int getACChargeEnable() {
            return ACChargeEnable;
        }

        public void setACChargeEnable(int ACChargeEnable) {
            this.ACChargeEnable = ACChargeEnable;
        }
        public int getChargePower() {
            return chargePower;
        }

        public void setChargePower(int chargePower) {
            this.chargePower = chargePower;
        }

        public int getGridDisconnectEnable() {
            return gridDisconnectEnable;
        }

        public void setGridDisconnectEnable(int gridDisconnectEnable) {
            this.gridDisconnectEnable = gridDisconnectEnable;
        }

        public int getEmsState() {
            return emsState;
        }

        public void setEmsState(int emsState) {
            this.emsState = emsState;
        }



    }



    /**
     * VoltageReactivePowerBean, like SystemConfiguration, has no toString override, so only the
     * outer bean's toString shows its values as JSON.
     */
    public class VoltageReactivePowerBean {
        /**
         * The fields form two parallel groups, q-prefixed and voltageQ-prefixed, each with its own
         * accessor pair. Setting a value in one group never touches the matching field of the
         * other, and both groups appear in the JSON under their own names.
         */
        private int qVoltageCutInLow;
        private int qVoltageCutInHigh;
        private int qVoltageLow;
        private int qVoltageHigh;
        private int voltageReactivePowerEnabled;
        private int voltageQVoltageCutInLow;
        private int voltageQVoltageCutInHigh;
        private int voltageQVoltageLow;
        private int voltageQVoltageHigh;

        /**
         * Despite the is prefix, this returns the stored int unchanged and not a boolean. The
         * class does no conversion, so callers compare it with whatever values they wrote.
         */
        public int isVoltageReactivePowerEnabled() {
            return voltageReactivePowerEnabled;
        }

        public void setVoltageReactivePowerEnabled(int voltageReactivePowerEnabled) {
            this.voltageReactivePowerEnabled = voltageReactivePowerEnabled;
        }

        public int getqVoltageLow() {
            return qVoltageLow;
        }

        public void setqVoltageLow(int qVoltageLow) {
            this.qVoltageLow = qVoltageLow;
        }

        public int getqVoltageHigh() {
            return qVoltageHigh;
        }

        public void setqVoltageHigh(int qVoltageHigh) {
            this.qVoltageHigh = qVoltageHigh;
        }

        public int getqVoltageCutInLow() {
            return qVoltageCutInLow;
        }

        public void setqVoltageCutInLow(int qVoltageCutInLow) {
            this.qVoltageCutInLow = qVoltageCutInLow;
        }

        public int getqVoltageCutInHigh() {
            return qVoltageCutInHigh;
        }

        public void setqVoltageCutInHigh(int qVoltageCutInHigh) {
            this.qVoltageCutInHigh = qVoltageCutInHigh;
        }

        public int getVoltageQVoltageLow() {
            return voltageQVoltageLow;
        }

        public void setVoltageQVoltageLow(int voltageQVoltageLow) {
            this.voltageQVoltageLow = voltageQVoltageLow;
        }

        public int getVoltageQVoltageHigh() {
            return voltageQVoltageHigh;
        }

        public void setVoltageQVoltageHigh(int voltageQVoltageHigh) {
            this.voltageQVoltageHigh = voltageQVoltageHigh;
        }

        public int getVoltageQVoltageCutInLow() {
            return voltageQVoltageCutInLow;
        }

        public void setVoltageQVoltageCutInLow(int voltageQVoltageCutInLow) {
            this.voltageQVoltageCutInLow = voltageQVoltageCutInLow;
        }

        public int getVoltageQVoltageCutInHigh() {
            return voltageQVoltageCutInHigh;
        }

        public void setVoltageQVoltageCutInHigh(int voltageQVoltageCutInHigh) {
            this.voltageQVoltageCutInHigh = voltageQVoltageCutInHigh;
        }
    }


    /**
     * The enable flag is an int like the other two fields, so the JSON carries it as a number.
     */
    public class UnderFrequencyChargingLimitBean {
        private int underFrequencyChargingLimitEnabled;
        private int startFrequency;
        private int decreaseSlope;

        /**
         * Returns the raw int, in the same way as the is-prefixed getter in
         * VoltageReactivePowerBean.
         */
        public int isUnderFrequencyChargingLimitEnabled() {
            return underFrequencyChargingLimitEnabled;
        }

        public void setUnderFrequencyChargingLimitEnabled(int underFrequencyChargingLimitEnabled) {
            this.underFrequencyChargingLimitEnabled = underFrequencyChargingLimitEnabled;
        }

        public int getStartFrequency() {
            return startFrequency;
        }

        public void setStartFrequency(int startFrequency) {
            this.startFrequency = startFrequency;
        }

        public int getDecreaseSlope() {
            return decreaseSlope;
        }

        public void setDecreaseSlope(int decreaseSlope) {
            this.decreaseSlope = decreaseSlope;
        }





        /**
         * Serialises only this section's own fields with a fresh Gson, not the whole
         * GridRegisterBean. Every section toString in this file behaves the same way.
         */
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    /**
     * startFrequency here is independent of the field with the same name in
     * UnderFrequencyChargingLimitBean. Each section serialises its own copy under its own parent
     * key, so setting one never affects the other.
     */
    public class OverFrequencyPowerLimit {
        private int enable;
        private int startFrequency;
        private int slope;

        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public int getStartFrequency() {
            return startFrequency;
        }

        public void setStartFrequency(int startFrequency) {
            this.startFrequency = startFrequency;
        }

        public int getSlope() {
            return slope;
        }

        public void setSlope(int slope) {
            this.slope = slope;
        }
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }


    /**
     * Combines an int enable value with two nested ranges that start null. A call to getVoltage or
     * getPower before the matching build or set call returns null.
     */
    public class OverVoltagePowerLimit {
        private int overVoltagePowerLimitEnable;

        private VoltageRange voltage;
        private PowerRange power;

        /**
         * PowerRange is an inner class of OverVoltagePowerLimit, so callers normally obtain one
         * from this method. Each call replaces the previous power range.
         */
        public PowerRange buildPowerRange() {
            power = new PowerRange();
            return power;
        }

        public VoltageRange buildVoltageRange() {
            voltage = new VoltageRange();
            return voltage;
        }

        public PowerRange getPower() {
            return power;
        }

        public void setPower(PowerRange power) {
            this.power = power;
        }

        public VoltageRange getVoltage() {
            return voltage;
        }

        public void setVoltage(VoltageRange voltage) {
            this.voltage = voltage;
        }

        public int getOverVoltagePowerLimitEnable() {
            return overVoltagePowerLimitEnable;
        }

        public void setOverVoltagePowerLimitEnable(int overVoltagePowerLimitEnable) {
            this.overVoltagePowerLimitEnable = overVoltagePowerLimitEnable;
        }

        /**
         * start and end are stored without checking that start is at most end. Setting start 10
         * and end 5 serialises as {"start":10,"end":5} exactly.
         */
        public class VoltageRange {
            private int start;
            private int end;

            public int getStart() {
                return start;
            }

            public void setStart(int start) {
                this.start = start;
            }

            public int getEnd() {
                return end;
            }

            public void setEnd(int end) {
                this.end = end;
            }
        }

        /**
         * PowerRange has the same shape as VoltageRange but is a separate type. setPower cannot
         * take a voltage range by mistake, and the two serialise under the keys power and voltage.
         */
        public class PowerRange {

            private int start;
            private int end;

            public int getStart() {
                return start;
            }

            public void setStart(int start) {
                this.start = start;
            }

            public int getEnd() {
                return end;
            }

            public void setEnd(int end) {
                this.end = end;
            }
        }

        /**
         * The output includes overVoltagePowerLimitEnable, plus voltage and power only when those
         * ranges have been built or set.
         */
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
    /**
     * Holds a single int. A built but untouched SlopeBean serialises as {"loadingSlope":0}.
     */
    public class SlopeBean {
        private int loadingSlope;

        public int getLoadingSlope() {
            return loadingSlope;
        }

        public void setLoadingSlope(int loadingSlope) {
            this.loadingSlope = loadingSlope;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    /**
     * Both times are plain ints stored as given, with no range check, and they appear in JSON
     * under their field names.
     */
    public class ConnectionTime {


        private int startUpConnectionTime;
        private int gridReconnectionTime;

        public int getStartUpConnectionTime() {
            return startUpConnectionTime;
        }

        public void setStartUpConnectionTime(int startUpConnectionTime) {
            this.startUpConnectionTime = startUpConnectionTime;
        }

        public int getGridReconnectionTime() {
            return gridReconnectionTime;
        }

        public void setGridReconnectionTime(int gridReconnectionTime) {
            this.gridReconnectionTime = gridReconnectionTime;
        }
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
    /**
     * high and low are not checked against each other. A caller that swaps them gets the swapped
     * values serialised unchanged.
     */
    public class GridFrequencyRange {
        private int high;
        private int low;

        public int getHigh() {
            return high;
        }

        public void setHigh(int high) {
            this.high = high;
        }

        public int getLow() {
            return low;
        }

        public void setLow(int low) {
            this.low = low;
        }
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    /**
     * FrequencyLimit has no setters for its two parts, so the build methods here are the only way
     * in this class to attach them. Before either is built, this section serialises as {}.
     */
    public class FrequencyLimit {
        private OverFrequency overFrequency;
        private UnderFrequency underFrequency;



        /**
         * Each call makes a new OverFrequency bound to this FrequencyLimit and discards any
         * earlier one.
         */
        public OverFrequency buildOverFrequency() {
            overFrequency = new OverFrequency();
            return overFrequency;
        }

        public UnderFrequency  buildUnderFrequency() {
            underFrequency = new UnderFrequency();
            return underFrequency;
        }

        public OverFrequency getOverFrequency() {
            return overFrequency;
        }

        public UnderFrequency getUnderFrequency() {
            return underFrequency;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        /**
         * Holds two limit and time pairs, fast and slow, as four independent ints with no ordering
         * or range checks.
         */
        public class OverFrequency{
            private int overFrequencyLimitFast;
            private int overFrequencyLimitTimeFast;
            private int overFrequencyLimitSlow;
            private int overFrequencyLimitTimeSlow;

            public int getOverFrequencyLimitFast() {
                return overFrequencyLimitFast;
            }

            public void setOverFrequencyLimitFast(int overFrequencyLimitFast) {
                this.overFrequencyLimitFast = overFrequencyLimitFast;
            }

            public int getOverFrequencyLimitTimeFast() {
                return overFrequencyLimitTimeFast;
            }

            public void setOverFrequencyLimitTimeFast(int overFrequencyLimitTimeFast) {
                this.overFrequencyLimitTimeFast = overFrequencyLimitTimeFast;
            }

            public int getOverFrequencyLimitSlow() {
                return overFrequencyLimitSlow;
            }

            public void setOverFrequencyLimitSlow(int overFrequencyLimitSlow) {
                this.overFrequencyLimitSlow = overFrequencyLimitSlow;
            }

            public int getOverFrequencyLimitTimeSlow() {
                return overFrequencyLimitTimeSlow;
            }

            public void setOverFrequencyLimitTimeSlow(int overFrequencyLimitTimeSlow) {
                this.overFrequencyLimitTimeSlow = overFrequencyLimitTimeSlow;
            }


            @Override
            public String toString() {
                return new Gson().toJson(this);
            }
        }
        /**
         * Mirrors OverFrequency field for field, with under-prefixed names, so both serialise with
         * the same shape under different keys.
         */
        public class UnderFrequency{
            private int underFrequencyLimitFast;
            private int underFrequencyLimitTimeFast;
            private int underFrequencyLimitSlow;
            private int underFrequencyLimitTimeSlow;

            public int getUnderFrequencyLimitFast() {
                return underFrequencyLimitFast;
            }

            public void setUnderFrequencyLimitFast(int underFrequencyLimitFast) {
                this.underFrequencyLimitFast = underFrequencyLimitFast;
            }

            public int getUnderFrequencyLimitTimeFast() {
                return underFrequencyLimitTimeFast;
            }

            public void setUnderFrequencyLimitTimeFast(int underFrequencyLimitTimeFast) {
                this.underFrequencyLimitTimeFast = underFrequencyLimitTimeFast;
            }

            public int getUnderFrequencyLimitSlow() {
                return underFrequencyLimitSlow;
            }

            public void setUnderFrequencyLimitSlow(int underFrequencyLimitSlow) {
                this.underFrequencyLimitSlow = underFrequencyLimitSlow;
            }

            public int getUnderFrequencyLimitTimeSlow() {
                return underFrequencyLimitTimeSlow;
            }

            public void setUnderFrequencyLimitTimeSlow(int underFrequencyLimitTimeSlow) {
                this.underFrequencyLimitTimeSlow = underFrequencyLimitTimeSlow;
            }
            @Override
            public String toString() {
                return new Gson().toJson(this);
            }
        }
    }



    /**
     * maxVoltage is declared before minVoltage, but nothing checks that max is greater than min.
     * The values are written to JSON exactly as stored.
     */
    public class PowerGridVoltageRange {
        private int maxVoltage;
        private int minVoltage;

        public int getMinVoltage() {
            return minVoltage;
        }

        public void setMinVoltage(int minVoltage) {
            this.minVoltage = minVoltage;
        }

        public int getMaxVoltage() {
            return maxVoltage;
        }

        public void setMaxVoltage(int maxVoltage) {
            this.maxVoltage = maxVoltage;
        }
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }


    /**
     * Unlike the other sections, the two fields here are public. Code can assign them directly,
     * skipping the setters, with the same effect on the JSON.
     */
    public class VoltageLimitBean  {
         
        public VoltageOverLimitBean voltageOverLimit;
         
        public VoltageUnderLimitBean voltageUnderLimit;


        /**
         * Creates a VoltageOverLimitBean, a member of the outer GridRegisterBean rather than of
         * this class.
         */
        public VoltageOverLimitBean buildVoltageOverLimitBean() {
            voltageOverLimit = new VoltageOverLimitBean();
            return voltageOverLimit;
        }
        public VoltageUnderLimitBean buildVoltageUnderLimitBean() {
            voltageUnderLimit = new VoltageUnderLimitBean();
            return voltageUnderLimit;
        }



        public VoltageOverLimitBean getVoltageOverLimit() {
            return voltageOverLimit;
        }

        public void setVoltageOverLimit(VoltageOverLimitBean voltageOverLimit) {
            this.voltageOverLimit = voltageOverLimit;
        }

        public VoltageUnderLimitBean getVoltageUnderLimit() {
            return voltageUnderLimit;
        }

        public void setVoltageUnderLimit(VoltageUnderLimitBean voltageUnderLimit) {
            this.voltageUnderLimit = voltageUnderLimit;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    /**
     * The snake_case field names become snake_case JSON keys, unlike the camelCase keys of most
     * other sections. A reader of the JSON has to expect both styles.
     */
    public class VoltageOverLimitBean {
        private int over_voltage_limiting_fast;
        private int over_voltage_limiting_time_fast;
        private int over_voltage_limiting_slow;
        private int over_voltage_limiting_time_slow;

        public int getOver_voltage_limiting_fast() {
            return over_voltage_limiting_fast;
        }

        public void setOver_voltage_limiting_fast(int over_voltage_limiting_fast) {
            this.over_voltage_limiting_fast = over_voltage_limiting_fast;
        }

        public int getOver_voltage_limiting_time_fast() {
            return over_voltage_limiting_time_fast;
        }

        public void setOver_voltage_limiting_time_fast(int over_voltage_limiting_time_fast) {
            this.over_voltage_limiting_time_fast = over_voltage_limiting_time_fast;
        }

        public int getOver_voltage_limiting_slow() {
            return over_voltage_limiting_slow;
        }

        public void setOver_voltage_limiting_slow(int over_voltage_limiting_slow) {
            this.over_voltage_limiting_slow = over_voltage_limiting_slow;
        }

        public int getOver_voltage_limiting_time_slow() {
            return over_voltage_limiting_time_slow;
        }

        public void setOver_voltage_limiting_time_slow(int over_voltage_limiting_time_slow) {
            this.over_voltage_limiting_time_slow = over_voltage_limiting_time_slow;
        }
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
    /**
     * This section has three limit and time pairs (fast, medium and slow), while
     * VoltageOverLimitBean has only fast and slow. The under-voltage JSON object therefore carries
     * six keys against four.
     */
    public class VoltageUnderLimitBean {

        private int under_voltage_limiting_fast;
        private int under_voltage_limiting_time_fast;
        private int under_voltage_limiting_medium;
        private int under_voltage_limiting_time_medium;
        private int under_voltage_limiting_slow;
        private int under_voltage_limiting_time_slow;

        public int getUnder_voltage_limiting_fast() {
            return under_voltage_limiting_fast;
        }

        public void setUnder_voltage_limiting_fast(int under_voltage_limiting_fast) {
            this.under_voltage_limiting_fast = under_voltage_limiting_fast;
        }

        public int getUnder_voltage_limiting_time_fast() {
            return under_voltage_limiting_time_fast;
        }

        public void setUnder_voltage_limiting_time_fast(int under_voltage_limiting_time_fast) {
            this.under_voltage_limiting_time_fast = under_voltage_limiting_time_fast;
        }

        public int getUnder_voltage_limiting_medium() {
            return under_voltage_limiting_medium;
        }

        public void setUnder_voltage_limiting_medium(int under_voltage_limiting_medium) {
            this.under_voltage_limiting_medium = under_voltage_limiting_medium;
        }

        public int getUnder_voltage_limiting_time_medium() {
            return under_voltage_limiting_time_medium;
        }

        public void setUnder_voltage_limiting_time_medium(int under_voltage_limiting_time_medium) {
            this.under_voltage_limiting_time_medium = under_voltage_limiting_time_medium;
        }

        public int getUnder_voltage_limiting_slow() {
            return under_voltage_limiting_slow;
        }

        public void setUnder_voltage_limiting_slow(int under_voltage_limiting_slow) {
            this.under_voltage_limiting_slow = under_voltage_limiting_slow;
        }

        public int getUnder_voltage_limiting_time_slow() {
            return under_voltage_limiting_time_slow;
        }

        public void setUnder_voltage_limiting_time_slow(int under_voltage_limiting_time_slow) {
            this.under_voltage_limiting_time_slow = under_voltage_limiting_time_slow;
        }
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
