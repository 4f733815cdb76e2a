package com.selmeria.winscratchcard.scratchandwin.other_class;

import android.support.v7.widget.PagerSnapHelper;

/**
 * Snaps a horizontal banner list to one banner at a time.
 */
public class RecyclerSnapHelper extends PagerSnapHelper {
}
