// Stand-in for SwitchButton: a checkable view; setChecked with a new value, toggle() and clicks
// call the listener.
package com.suke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Extends CompoundButton, where the library's SwitchButton is a plain View implementing Checkable.
 */
public class SwitchButton extends CompoundButton {
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    // the stand-in does not animate
    public void toggle(boolean animate) {
        toggle();
    }

    // The shadow and the enable effect are drawing options the stand-in does not draw.
    public void setShadowEffect(boolean shadowEffect) {
    }

    public void setEnableEffect(boolean enableEffect) {
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
