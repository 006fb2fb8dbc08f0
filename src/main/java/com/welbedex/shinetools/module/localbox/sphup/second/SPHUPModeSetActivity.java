package com.welbedex.shinetools.module.localbox.sphup.second;

import com.welbedex.shinetools.module.localbox.mintool.TLXModeSetActivity;

/**
 * The model (mode) setting page the SPH UP basic settings open; the other families' basic
 * settings open the same page as TLXModeSetActivity, with the same "title" extra.
 */
public class SPHUPModeSetActivity extends TLXModeSetActivity {
}
