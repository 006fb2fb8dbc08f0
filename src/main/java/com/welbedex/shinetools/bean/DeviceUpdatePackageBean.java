/*
 * Holds a parsed JSON reply made of a message string, an integer result and an obj object, all
 * filled in by Gson reflection rather than by hand-written parsing. The obj object has 43 fixed
 * entries. Each entry is an object with two arrays, under the keys "-C" and "-U", and has its own
 * small holder class, so either array's element type can differ from one entry to the next. Gson
 * fills the fields, and callers then walk getObj(), a getPairSlotNN() getter, and finally getC()
 * or getU(). Anything absent from the JSON stays null, so each step of that walk needs a null
 * check.
 */
package com.welbedex.shinetools.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson creates this through its no-argument constructor and writes the fields directly by
 * reflection, so the setters play no part in parsing. They matter only to code that builds or
 * edits a reply by hand, for example before serializing it with Gson, which then writes the keys
 * msg, obj and result.
 */
public class DeviceUpdatePackageBean {


    /**
     * Stays null when the reply has no msg key. A JSON number here passes through Gson's string
     * adapter and is stored as its text, so 3 becomes "3".
     */
    private String msg;
    /**
     * Null when obj is missing or is JSON null, and then no getPairSlotNN call can be made on it.
     */
    private ObjBean obj;
    /**
     * This is a primitive, so a missing result key leaves 0 instead of null, and a reply with
     * result 0 looks the same as one with no result. A fractional value such as 1.5 makes Gson
     * reject the whole reply.
     */
    private int result;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public static class ObjBean {

        /**
         * The key must match the JSON text exactly, including case. Gson drops reply members that
         * match no key without any error, so a mistyped key shows up only as a slot that stays
         * null.
         */
        @SerializedName("15612d")
        private ListPair01Bean pairSlot01;

        @SerializedName("1a2051")
        private ListPair02Bean pairSlot02;

        /**
         * Every key, whether from an annotation or a field name, must be unique in this class. If
         * two fields resolved to the same key, Gson would refuse to build an adapter for ObjBean
         * and throw on the first parse.
         */
        @SerializedName("1a41db")
        private ListPair03Bean pairSlot03;

        @SerializedName("266cc1")
        private ListPair04Bean pairSlot04;

        @SerializedName("281694")
        private ListPair05Bean pairSlot05;

        @SerializedName("28fddf")
        private ListPair06Bean pairSlot06;

        @SerializedName("2b5615")
        private ListPair07Bean pairSlot07;

        @SerializedName("2c53ce")
        private ListPair08Bean pairSlot08;

        /**
         * The declaration order follows the slot numbers, but Gson matches object members by name,
         * so the entries may arrive in any order in the JSON.
         */
        @SerializedName("39ae32")
        private ListPair09Bean pairSlot09;

        @SerializedName("40f818")
        private ListPair10Bean pairSlot10;

        @SerializedName("499131")
        private ListPair11Bean pairSlot11;

        @SerializedName("49c44b")
        private ListPair12Bean pairSlot12;

        @SerializedName("4dab7b")
        private ListPair13Bean pairSlot13;

        @SerializedName("58c61d")
        private ListPair14Bean pairSlot14;

        @SerializedName("6450c1")
        private ListPair15Bean pairSlot15;

        @SerializedName("67c3f4")
        private ListPair16Bean pairSlot16;

        @SerializedName("691d37")
        private ListPair17Bean pairSlot17;

        @SerializedName("6d56d0")
        private ListPair18Bean pairSlot18;

        @SerializedName("75cddb")
        private ListPair19Bean pairSlot19;

        @SerializedName("7e6d7a")
        private ListPair20Bean pairSlot20;

        @SerializedName("98b93f")
        private ListPair21Bean pairSlot21;

        @SerializedName("98bdca")
        private ListPair22Bean pairSlot22;

        @SerializedName("9c6c72")
        private ListPair23Bean pairSlot23;

        /**
         * This is the last slot whose key is fixed by annotation. Every later field gets its key
         * from its own spelling.
         */
        @SerializedName("9d4dae")
        private ListPair24Bean pairSlot24;

        // The following field names are the JSON keys themselves (mapped by Gson by field name).
        private ListPair25Bean a1f271;

        private ListPair26Bean a2e863;

        private ListPair27Bean bf1235;

        private ListPair28Bean c3dac2;

        private ListPair29Bean c47ed4;

        private ListPair30Bean c53bc2;

        private ListPair31Bean c73624;

        private ListPair32Bean c9788f;

        private ListPair33Bean cdcff6;

        private ListPair34Bean d0eede;

        private ListPair35Bean d2d33d;

        private ListPair36Bean d37f16;

        private ListPair37Bean d7581c;

        private ListPair38Bean d8d247;

        private ListPair39Bean d96128;

        private ListPair40Bean da9dc4;

        private ListPair41Bean e86c21;

        private ListPair42Bean f29281;

        private ListPair43Bean f5d1ef;


        /**
         * Returns the stored holder itself, not a copy, so a change a caller makes through it is
         * seen by every later reader of this ObjBean.
         */
        public ListPair01Bean getPairSlot01() {
            return pairSlot01;
        }

        /**
         * Passing null clears the slot. On serialization Gson then leaves that key out, because
         * nulls are not written by default.
         */
        public void setPairSlot01(ListPair01Bean pairSlot01) {
            this.pairSlot01 = pairSlot01;
        }

        public ListPair02Bean getPairSlot02() {
            return pairSlot02;
        }

        public void setPairSlot02(ListPair02Bean pairSlot02) {
            this.pairSlot02 = pairSlot02;
        }

        public ListPair03Bean getPairSlot03() {
            return pairSlot03;
        }

        public void setPairSlot03(ListPair03Bean pairSlot03) {
            this.pairSlot03 = pairSlot03;
        }

        public ListPair04Bean getPairSlot04() {
            return pairSlot04;
        }

        public void setPairSlot04(ListPair04Bean pairSlot04) {
            this.pairSlot04 = pairSlot04;
        }

        public ListPair05Bean getPairSlot05() {
            return pairSlot05;
        }

        public void setPairSlot05(ListPair05Bean pairSlot05) {
            this.pairSlot05 = pairSlot05;
        }

        public ListPair06Bean getPairSlot06() {
            return pairSlot06;
        }

        public void setPairSlot06(ListPair06Bean pairSlot06) {
            this.pairSlot06 = pairSlot06;
        }

        public ListPair07Bean getPairSlot07() {
            return pairSlot07;
        }

        public void setPairSlot07(ListPair07Bean pairSlot07) {
            this.pairSlot07 = pairSlot07;
        }

        public ListPair08Bean getPairSlot08() {
            return pairSlot08;
        }

        public void setPairSlot08(ListPair08Bean pairSlot08) {
            this.pairSlot08 = pairSlot08;
        }

        public ListPair09Bean getPairSlot09() {
            return pairSlot09;
        }

        public void setPairSlot09(ListPair09Bean pairSlot09) {
            this.pairSlot09 = pairSlot09;
        }

        public ListPair10Bean getPairSlot10() {
            return pairSlot10;
        }

        public void setPairSlot10(ListPair10Bean pairSlot10) {
            this.pairSlot10 = pairSlot10;
        }

        public ListPair11Bean getPairSlot11() {
            return pairSlot11;
        }

        public void setPairSlot11(ListPair11Bean pairSlot11) {
            this.pairSlot11 = pairSlot11;
        }

        public ListPair12Bean getPairSlot12() {
            return pairSlot12;
        }

        public void setPairSlot12(ListPair12Bean pairSlot12) {
            this.pairSlot12 = pairSlot12;
        }

        public ListPair13Bean getPairSlot13() {
            return pairSlot13;
        }

        public void setPairSlot13(ListPair13Bean pairSlot13) {
            this.pairSlot13 = pairSlot13;
        }

        public ListPair14Bean getPairSlot14() {
            return pairSlot14;
        }

        public void setPairSlot14(ListPair14Bean pairSlot14) {
            this.pairSlot14 = pairSlot14;
        }

        public ListPair15Bean getPairSlot15() {
            return pairSlot15;
        }

        public void setPairSlot15(ListPair15Bean pairSlot15) {
            this.pairSlot15 = pairSlot15;
        }

        public ListPair16Bean getPairSlot16() {
            return pairSlot16;
        }

        public void setPairSlot16(ListPair16Bean pairSlot16) {
            this.pairSlot16 = pairSlot16;
        }

        public ListPair17Bean getPairSlot17() {
            return pairSlot17;
        }

        public void setPairSlot17(ListPair17Bean pairSlot17) {
            this.pairSlot17 = pairSlot17;
        }

        public ListPair18Bean getPairSlot18() {
            return pairSlot18;
        }

        public void setPairSlot18(ListPair18Bean pairSlot18) {
            this.pairSlot18 = pairSlot18;
        }

        public ListPair19Bean getPairSlot19() {
            return pairSlot19;
        }

        public void setPairSlot19(ListPair19Bean pairSlot19) {
            this.pairSlot19 = pairSlot19;
        }

        public ListPair20Bean getPairSlot20() {
            return pairSlot20;
        }

        public void setPairSlot20(ListPair20Bean pairSlot20) {
            this.pairSlot20 = pairSlot20;
        }

        public ListPair21Bean getPairSlot21() {
            return pairSlot21;
        }

        public void setPairSlot21(ListPair21Bean pairSlot21) {
            this.pairSlot21 = pairSlot21;
        }

        public ListPair22Bean getPairSlot22() {
            return pairSlot22;
        }

        public void setPairSlot22(ListPair22Bean pairSlot22) {
            this.pairSlot22 = pairSlot22;
        }

        public ListPair23Bean getPairSlot23() {
            return pairSlot23;
        }

        public void setPairSlot23(ListPair23Bean pairSlot23) {
            this.pairSlot23 = pairSlot23;
        }

        public ListPair24Bean getPairSlot24() {
            return pairSlot24;
        }

        public void setPairSlot24(ListPair24Bean pairSlot24) {
            this.pairSlot24 = pairSlot24;
        }

        /**
         * From slot 25 on, the getter keeps the PairSlot numbering but reads a field named with
         * its key spelling, so getPairSlot25 returns field a1f271.
         */
        public ListPair25Bean getPairSlot25() {
            return a1f271;
        }

        /**
         * The parameter name differs from the field name, which is why the field is written as
         * this.a1f271. Only the field's own name counts for the JSON key.
         */
        public void setPairSlot25(ListPair25Bean pairSlot25) {
            this.a1f271 = pairSlot25;
        }

        public ListPair26Bean getPairSlot26() {
            return a2e863;
        }

        public void setPairSlot26(ListPair26Bean pairSlot26) {
            this.a2e863 = pairSlot26;
        }

        public ListPair27Bean getPairSlot27() {
            return bf1235;
        }

        public void setPairSlot27(ListPair27Bean pairSlot27) {
            this.bf1235 = pairSlot27;
        }

        public ListPair28Bean getPairSlot28() {
            return c3dac2;
        }

        public void setPairSlot28(ListPair28Bean pairSlot28) {
            this.c3dac2 = pairSlot28;
        }

        public ListPair29Bean getPairSlot29() {
            return c47ed4;
        }

        public void setPairSlot29(ListPair29Bean pairSlot29) {
            this.c47ed4 = pairSlot29;
        }

        public ListPair30Bean getPairSlot30() {
            return c53bc2;
        }

        public void setPairSlot30(ListPair30Bean pairSlot30) {
            this.c53bc2 = pairSlot30;
        }

        public ListPair31Bean getPairSlot31() {
            return c73624;
        }

        public void setPairSlot31(ListPair31Bean pairSlot31) {
            this.c73624 = pairSlot31;
        }

        public ListPair32Bean getPairSlot32() {
            return c9788f;
        }

        public void setPairSlot32(ListPair32Bean pairSlot32) {
            this.c9788f = pairSlot32;
        }

        public ListPair33Bean getPairSlot33() {
            return cdcff6;
        }

        public void setPairSlot33(ListPair33Bean pairSlot33) {
            this.cdcff6 = pairSlot33;
        }

        public ListPair34Bean getPairSlot34() {
            return d0eede;
        }

        public void setPairSlot34(ListPair34Bean pairSlot34) {
            this.d0eede = pairSlot34;
        }

        public ListPair35Bean getPairSlot35() {
            return d2d33d;
        }

        public void setPairSlot35(ListPair35Bean pairSlot35) {
            this.d2d33d = pairSlot35;
        }

        public ListPair36Bean getPairSlot36() {
            return d37f16;
        }

        public void setPairSlot36(ListPair36Bean pairSlot36) {
            this.d37f16 = pairSlot36;
        }

        public ListPair37Bean getPairSlot37() {
            return d7581c;
        }

        public void setPairSlot37(ListPair37Bean pairSlot37) {
            this.d7581c = pairSlot37;
        }

        public ListPair38Bean getPairSlot38() {
            return d8d247;
        }

        public void setPairSlot38(ListPair38Bean pairSlot38) {
            this.d8d247 = pairSlot38;
        }

        public ListPair39Bean getPairSlot39() {
            return d96128;
        }

        public void setPairSlot39(ListPair39Bean pairSlot39) {
            this.d96128 = pairSlot39;
        }

        public ListPair40Bean getPairSlot40() {
            return da9dc4;
        }

        public void setPairSlot40(ListPair40Bean pairSlot40) {
            this.da9dc4 = pairSlot40;
        }

        public ListPair41Bean getPairSlot41() {
            return e86c21;
        }

        public void setPairSlot41(ListPair41Bean pairSlot41) {
            this.e86c21 = pairSlot41;
        }

        public ListPair42Bean getPairSlot42() {
            return f29281;
        }

        public void setPairSlot42(ListPair42Bean pairSlot42) {
            this.f29281 = pairSlot42;
        }

        public ListPair43Bean getPairSlot43() {
            return f5d1ef;
        }

        public void setPairSlot43(ListPair43Bean pairSlot43) {
            this.f5d1ef = pairSlot43;
        }

        /**
         * C is String-typed and U is untyped. Gson's string adapter turns ["x", 7] into "x" and
         * "7", but an object element fails the parse. U elements go through the Object adapter: 7
         * becomes the Double 7.0, an object becomes a map and a nested array becomes a list.
         */
        public static class ListPair01Bean {
            /**
             * A key starting with "-" cannot be a Java identifier, so it has to come from the
             * annotation. Every ListPair class uses the same two keys.
             */
            @SerializedName("-C")
            private List<String> C;

            /**
             * For List<?>, Gson treats the element type as Object, so callers need instanceof
             * checks before casting elements.
             */
            @SerializedName("-U")
            private List<?> U;

            /**
             * Returns the list Gson created, an ArrayList, not a copy. An empty JSON array gives
             * an empty list and a missing "-C" gives null.
             */
            public List<String> getC() {
                return C;
            }

            public void setC(List<String> C) {
                this.C = C;
            }

            /**
             * Through the wildcard type, callers can read elements only as Object, and they cannot
             * add anything but null to the returned list.
             */
            public List<?> getU() {
                return U;
            }

            public void setU(List<?> U) {
                this.U = U;
            }
        }

        /**
         * The typing is the reverse of ListPair01, so the same JSON converts differently: a number
         * 2 in "-U" becomes "2" here but 2.0 under ListPair01. Changing which class a slot uses
         * therefore changes what callers get.
         */
        public static class ListPair02Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<String> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> C) {
                this.C = C;
            }

            public List<String> getU() {
                return U;
            }

            public void setU(List<String> U) {
                this.U = U;
            }
        }

        /**
         * Both arrays are untyped, so a "-C" of [1, "a"] arrives as [1.0, "a"], with elements of
         * mixed classes.
         */
        public static class ListPair03Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<?> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> C) {
                this.C = C;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> U) {
                this.U = U;
            }
        }

        /**
         * Both arrays are String-typed. A JSON true element becomes "true", while one nested
         * object element fails the parse of the whole reply, not just this slot.
         */
        public static class ListPair04Bean {
            @SerializedName("-C")
            private List<String> C;

            @SerializedName("-U")
            private List<String> U;

            public List<String> getC() {
                return C;
            }

            public void setC(List<String> C) {
                this.C = C;
            }

            public List<String> getU() {
                return U;
            }

            public void setU(List<String> U) {
                this.U = U;
            }
        }

        /**
         * Same shape as ListPair04, but a separate class, so either slot can be retyped without
         * touching the other.
         */
        public static class ListPair05Bean {
            @SerializedName("-C")
            private List<String> C;

            @SerializedName("-U")
            private List<String> U;

            public List<String> getC() {
                return C;
            }

            public void setC(List<String> C) {
                this.C = C;
            }

            public List<String> getU() {
                return U;
            }

            public void setU(List<String> U) {
                this.U = U;
            }
        }

        /**
         * From here on the setters take lowercase parameters c and u. These differ from the fields
         * C and U only by case, and Java names are case-sensitive, so a plain assignment reaches
         * the field.
         */
        public static class ListPair06Bean {

            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<String> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<String> getU() {
                return U;
            }

            public void setU(List<String> u) {
                U = u;
            }
        }

        /**
         * Both arrays are untyped. A large integer such as 12345678901234567890 in either one
         * becomes a Double and loses its exact digits.
         */
        public static class ListPair07Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<?> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }

        /**
         * Same untyped pair as ListPair07. A caller comparing elements with 5 has to compare
         * against 5.0 as a Double, not an Integer.
         */
        public static class ListPair08Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<?> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }

        /**
         * C keeps numeric literals as their exact text, so 12345678901234567890 survives as a
         * string. U turns the same value into a rounded Double.
         */
        public static class ListPair09Bean {
            @SerializedName("-C")
            private List<String> C;

            @SerializedName("-U")
            private List<?> U;

            public List<String> getC() {
                return C;
            }

            public void setC(List<String> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }

        /**
         * Same typing as ListPair09. A JSON null inside "-C" is stored as a null element, so
         * iterating C can yield null strings.
         */
        public static class ListPair10Bean {
            @SerializedName("-C")
            private List<String> C;

            @SerializedName("-U")
            private List<?> U;

            public List<String> getC() {
                return C;
            }

            public void setC(List<String> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }

        /**
         * C is untyped and U is String-typed. Assigning getC() to a List<String> needs an
         * unchecked cast, and that cast fails only later, when an element turns out not to be a
         * String.
         */
        public static class ListPair11Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<String> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<String> getU() {
                return U;
            }

            public void setU(List<String> u) {
                U = u;
            }
        }

        /**
         * Same typing as ListPair11. A U of [1, 2] is read as ["1", "2"], so callers comparing U
         * elements must compare strings.
         */
        public static class ListPair12Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<String> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<String> getU() {
                return U;
            }

            public void setU(List<String> u) {
                U = u;
            }
        }

        /**
         * Typed like ListPair11 and ListPair12. A JSON false in "-U" is converted to the string
         * "false", not rejected.
         */
        public static class ListPair13Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<String> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<String> getU() {
                return U;
            }

            public void setU(List<String> u) {
                U = u;
            }
        }

        /**
         * Both arrays are String-typed, so a caller can use every element of either list directly
         * as a String without checks, and a null element is still possible.
         */
        public static class ListPair14Bean {
            @SerializedName("-C")
            private List<String> C;

            @SerializedName("-U")
            private List<String> U;

            public List<String> getC() {
                return C;
            }

            public void setC(List<String> c) {
                C = c;
            }

            public List<String> getU() {
                return U;
            }

            public void setU(List<String> u) {
                U = u;
            }
        }

        /**
         * Both arrays are untyped. An object element such as {"k":1} arrives as a map of String to
         * Object, with 1 stored as 1.0.
         */
        public static class ListPair15Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<?> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }

        /**
         * C is String-typed and U is untyped. If "-C" is not an array at all, for example a plain
         * string, Gson fails the whole parse instead of leaving C null.
         */
        public static class ListPair16Bean {
            @SerializedName("-C")
            private List<String> C;

            @SerializedName("-U")
            private List<?> U;

            public List<String> getC() {
                return C;
            }

            public void setC(List<String> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }

        /**
         * Same typing as ListPair16. The setters accept any list, and Gson serializes it as given,
         * so code that sets C decides the output order of "-C".
         */
        public static class ListPair17Bean {
            @SerializedName("-C")
            private List<String> C;

            @SerializedName("-U")
            private List<?> U;

            public List<String> getC() {
                return C;
            }

            public void setC(List<String> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }

        /**
         * C is untyped and U is String-typed. A nested array inside "-U" fails the parse, while
         * the same nested array inside "-C" becomes a list element.
         */
        public static class ListPair18Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<String> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<String> getU() {
                return U;
            }

            public void setU(List<String> u) {
                U = u;
            }
        }

        /**
         * Same typing as ListPair18. getU() returns the field itself, so sorting it in place
         * changes what later readers of this slot see.
         */
        public static class ListPair19Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<String> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<String> getU() {
                return U;
            }

            public void setU(List<String> u) {
                U = u;
            }
        }

        /**
         * Also C untyped, U String-typed. An empty "-U" array gives an empty list, which is
         * different from a missing key, which leaves U null.
         */
        public static class ListPair20Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<String> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<String> getU() {
                return U;
            }

            public void setU(List<String> u) {
                U = u;
            }
        }

        /**
         * Same typing as ListPair20. A JSON null for "-C" as a whole leaves C null, not empty.
         */
        public static class ListPair21Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<String> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<String> getU() {
                return U;
            }

            public void setU(List<String> u) {
                U = u;
            }
        }

        /**
         * Both arrays are untyped. Elements keep their JSON kinds, so a mix such as [true, "t", 1]
         * becomes Boolean, String and Double.
         */
        public static class ListPair22Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<?> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }

        /**
         * C is untyped and U is String-typed. A numeric "-U" element such as 0.10 reaches the
         * string adapter as its literal text, "0.10", not "0.1".
         */
        public static class ListPair23Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<String> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<String> getU() {
                return U;
            }

            public void setU(List<String> u) {
                U = u;
            }
        }

        /**
         * Same typing as ListPair23. Code setting U by hand may pass an immutable list, because
         * Gson only reads it when serializing.
         */
        public static class ListPair24Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<String> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<String> getU() {
                return U;
            }

            public void setU(List<String> u) {
                U = u;
            }
        }

        /**
         * Typed like ListPair24. This is the first holder used by a slot whose key comes from its
         * field name, but the holder itself still fixes "-C" and "-U" by annotation.
         */
        public static class ListPair25Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<String> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<String> getU() {
                return U;
            }

            public void setU(List<String> u) {
                U = u;
            }
        }

        /**
         * C is String-typed and U is untyped. A "-U" element of 3 read back through getU() is a
         * Double, so (Integer) casts fail and need ((Number) x).intValue().
         */
        public static class ListPair26Bean {
            @SerializedName("-C")
            private List<String> C;

            @SerializedName("-U")
            private List<?> U;

            public List<String> getC() {
                return C;
            }

            public void setC(List<String> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }

        /**
         * Both arrays are untyped, so a caller has to inspect each element's class before using
         * it.
         */
        public static class ListPair27Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<?> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }

        /**
         * Untyped pair, like ListPair27. A string element "5" stays a String here and is not
         * converted to a number.
         */
        public static class ListPair28Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<?> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }

        /**
         * Untyped pair. Serializing after setC(null) leaves "-C" out of the output rather than
         * writing null, because Gson skips nulls by default.
         */
        public static class ListPair29Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<?> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }

        /**
         * C is untyped and U is String-typed. Only U can be passed straight into code that expects
         * List<String>.
         */
        public static class ListPair30Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<String> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<String> getU() {
                return U;
            }

            public void setU(List<String> u) {
                U = u;
            }
        }

        /**
         * Same typing as ListPair30. The getters do no null handling, so callers must treat a null
         * list and an empty list as separate cases.
         */
        public static class ListPair31Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<String> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<String> getU() {
                return U;
            }

            public void setU(List<String> u) {
                U = u;
            }
        }


        /**
         * Both arrays are untyped. A deeply nested value such as [[1,[2]]] is kept as lists within
         * lists of Doubles.
         */
        public static class ListPair32Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<?> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }

        /**
         * C is String-typed and U is untyped. Setting C to a list that contains null and then
         * serializing writes null into the "-C" array.
         */
        public static class ListPair33Bean {
            @SerializedName("-C")
            private List<String> C;

            @SerializedName("-U")
            private List<?> U;

            public List<String> getC() {
                return C;
            }

            public void setC(List<String> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }

        /**
         * Untyped pair. A reply carrying an empty object {} for this slot gives a holder whose C
         * and U are both null.
         */
        public static class ListPair34Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<?> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }

        /**
         * C is untyped and U is String-typed. The annotated keys mean that renaming C or U in Java
         * does not affect parsing.
         */
        public static class ListPair35Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<String> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<String> getU() {
                return U;
            }

            public void setU(List<String> u) {
                U = u;
            }
        }

        /**
         * Both arrays are untyped. A long integer such as 9007199254740993 becomes a Double and is
         * rounded to 9007199254740992.
         */
        public static class ListPair36Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<?> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }

        /**
         * C is String-typed and U is untyped. A "-C" of ["a", 1.0] yields "a" and "1.0", keeping
         * the number's literal text.
         */
        public static class ListPair37Bean {
            @SerializedName("-C")
            private List<String> C;

            @SerializedName("-U")
            private List<?> U;

            public List<String> getC() {
                return C;
            }

            public void setC(List<String> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }

        /**
         * C is untyped and U is String-typed, the same typing as ListPair38's neighbours
         * ListPair35 and ListPair39.
         */
        public static class ListPair38Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<String> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<String> getU() {
                return U;
            }

            public void setU(List<String> u) {
                U = u;
            }
        }

        /**
         * Same typing as ListPair38. Each holder instance belongs to one slot, so replacing its
         * lists affects only that slot.
         */
        public static class ListPair39Bean {
            @SerializedName("-C")
            private List<?> C;

            @SerializedName("-U")
            private List<String> U;

            public List<?> getC() {
                return C;
            }

            public void setC(List<?> c) {
                C = c;
            }

            public List<String> getU() {
                return U;
            }

            public void setU(List<String> u) {
                U = u;
            }
        }


        /**
         * C is String-typed and U is untyped. A U element that is a JSON object arrives as a map,
         * not as any bean type.
         */
        public static class ListPair40Bean {
            @SerializedName("-C")
            private List<String> C;

            @SerializedName("-U")
            private List<?> U;

            public List<String> getC() {
                return C;
            }

            public void setC(List<String> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }

        /**
         * Same typing as ListPair40. Reading getC() straight into List<String> needs no cast,
         * unlike getU().
         */
        public static class ListPair41Bean {
            @SerializedName("-C")
            private List<String> C;

            @SerializedName("-U")
            private List<?> U;

            public List<String> getC() {
                return C;
            }

            public void setC(List<String> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }

        /**
         * Same typing as ListPair41. A "-U" of [] gives an empty list whose size() is 0, while a
         * missing "-U" gives null.
         */
        public static class ListPair42Bean {
            @SerializedName("-C")
            private List<String> C;

            @SerializedName("-U")
            private List<?> U;

            public List<String> getC() {
                return C;
            }

            public void setC(List<String> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }


        /**
         * C is String-typed and U is untyped. This is the holder for slot 43, the last slot,
         * filled from the field named f5d1ef.
         */
        public static class ListPair43Bean {
            @SerializedName("-C")
            private List<String> C;

            @SerializedName("-U")
            private List<?> U;

            public List<String> getC() {
                return C;
            }

            public void setC(List<String> c) {
                C = c;
            }

            public List<?> getU() {
                return U;
            }

            public void setU(List<?> u) {
                U = u;
            }
        }
    }
}
