// Stand-in for the 3-D Secure SDK's text box style customization: a text style with a border.
package sdk.threeds.shared.customization;

public class EditTextStyle extends TextStyle {
    public int strokeWidth;
    public String strokeColor;

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public String getTextColor() {
        return getColor();
    }
}
