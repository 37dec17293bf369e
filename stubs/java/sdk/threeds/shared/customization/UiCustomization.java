// Stand-in for the 3-D Secure SDK's UI customization: the styles of a challenge screen.
package sdk.threeds.shared.customization;

import app.flow.action.StepAction;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

public class UiCustomization implements Serializable {
    public LabelStyle labelStyle;
    public HeadingStyle headingStyle;
    public EditTextStyle editTextStyle;
    public final Map<StepAction, TextStyle> buttonStyles = new EnumMap<>(StepAction.class);

    public LabelStyle getLabelStyle() {
        return labelStyle;
    }

    public HeadingStyle getHeadingStyle() {
        return headingStyle;
    }

    public EditTextStyle getEditTextStyle() {
        return editTextStyle;
    }

    public TextStyle getStyleFor(StepAction action) {
        return buttonStyles.get(action);
    }
}
