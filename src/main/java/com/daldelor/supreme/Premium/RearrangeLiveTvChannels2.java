/*
 * A leanback BaseGridView subclass that offers only the constructor a layout inflater calls with
 * XML attributes.
 */
package com.daldelor.supreme.Premium;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.BaseGridView;

public class RearrangeLiveTvChannels2 extends BaseGridView {
    public RearrangeLiveTvChannels2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
