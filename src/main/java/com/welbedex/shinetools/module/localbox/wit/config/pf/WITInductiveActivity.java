package com.welbedex.shinetools.module.localbox.wit.config.pf;

/**
 * The inductive/capacitive factor and reactive calculation rows of the WIT PF settings open the
 * PF page beside it, WITInductivePFActivity (the WIT_SET_PF rows, handed on to MAX's inductive PF
 * list), with the row in "curpos".
 */
public class WITInductiveActivity extends WITInductivePFActivity {
}
