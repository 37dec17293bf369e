// Stand-in for SwitchButton: a checkable view; setChecked with a new value, toggle() and clicks
// call the d_2 listener.
package com.suke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {
    private d_2 listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(d_2 listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && listener != null) {
            listener.a(this, checked);
        }
    }

    // toggle(animate): the stand-in does not animate
    public void a(boolean animate) {
        toggle();
    }

    // The shadow and the enable effect are drawing options the stand-in does not draw.
    public void setShadowEffect(boolean shadowEffect) {
    }

    public void setEnableEffect(boolean enableEffect) {
    }

    // OnCheckedChangeListener
    public interface d_2 {
        void a(SwitchButton view, boolean isChecked);
    }
}
