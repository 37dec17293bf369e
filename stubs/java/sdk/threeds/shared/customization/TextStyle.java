// Stand-in for the 3-D Secure SDK's text style customization: colours as "#RRGGBB", sizes in sp, radius in px.
package sdk.threeds.shared.customization;

import java.io.Serializable;

public class TextStyle implements Serializable {
    public String color;
    public int textSize;
    public String fontPath;
    public String backgroundColor;
    public int cornerRadius;

    public String getColor() {
        return color;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getFontPath() {
        return fontPath;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }
}
