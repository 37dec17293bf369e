// Stand-in for the 3-D Secure SDK's resources: each name points at the app resource it names.
package sdk.threeds.mobile;

public final class R {
    public static final class color {
        public static final int blue = oblavik.mathobac.R.color.blue;
        public static final int edit_text_border_unselected = oblavik.mathobac.R.color.edit_text_border_unselected;
        public static final int edit_text_default_color = oblavik.mathobac.R.color.edit_text_default_color;
    }

    public static final class drawable {
        public static final int edit_text_border = oblavik.mathobac.R.drawable.edit_text_border;
    }

    public static final class id {
        public static final int toolbarButton = oblavik.mathobac.R.id.threeds_toolbar_button;
    }
}
