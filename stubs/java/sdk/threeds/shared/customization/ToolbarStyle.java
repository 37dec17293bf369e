// Stand-in for the 3-D Secure SDK's toolbar style customization: title colour is the text colour.
package sdk.threeds.shared.customization;

public class ToolbarStyle extends TextStyle {
    public String title;
    public String buttonText;

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return getColor();
    }

    public String getButtonText() {
        return buttonText;
    }
}
