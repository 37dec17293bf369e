/*
 * Applies customization values to Android views: text color, size and typeface, rounded
 * backgrounds, stroke borders and checked-state tints. Text properties are applied only when set,
 * meaning a non-null color or font path or a positive size or radius; otherwise the view's current
 * value stays. Backgrounds and checked tints are always replaced, with resource defaults where
 * nothing is set. Colors go through Color.parseColor, so a malformed color string throws part-way
 * through a method. Fonts load through loadTypeface, which turns failures into a debug log and a
 * null result.
 */
package app.permission;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import sdk.threeds.mobile.R;
import app.flow.action.StepAction;
import sdk.threeds.shared.customization.EditTextStyle;
import sdk.threeds.shared.customization.HeadingStyle;
import sdk.threeds.shared.customization.LabelStyle;
import sdk.threeds.shared.customization.TextStyle;
import sdk.threeds.shared.customization.ToolbarStyle;
import sdk.threeds.shared.customization.UiCustomization;

public class ViewStyler {

    /**
     * Fixed tag under which font-loading failures are logged.
     */
    public static final String TAG = "c.c.c.a.h.e";
    /**
     * loadTypeface logs through logDebug, so each failed font load also flushes EventLogger's
     * whole buffer to logcat.
     */
    public static final EventLogger logger = EventLogger.getInstance();

    /**
     * Any exception from reading the asset is caught and logged, and null is returned. Every
     * caller checks for null and keeps the view's existing typeface.
     */
    public static Typeface loadTypeface(String fontPath, Activity context) {
        Typeface font = null;
        try {
            font = Typeface.createFromAsset(context.getAssets(), fontPath);
        } catch (Exception e) {
            logger.logDebug(TAG, e.getMessage());
        }

        return font;
    }

    /**
     * The button always gets a new GradientDrawable background, even when neither background color
     * nor corner radius is set. Any earlier background drawable is therefore replaced.
     */
    public static void styleButton(Button button, TextStyle textStyle, Activity context) {
        int color;
        if (textStyle.getColor() != null) {
            color = Color.parseColor(textStyle.getColor());
            button.setTextColor(color);
        }
        // Zero or negative means unset. setTextSize(float) reads the value in scaled pixels.
        if (textStyle.getTextSize() > 0) {
            button.setTextSize(textStyle.getTextSize());
        }
        if (textStyle.getFontPath() != null) {
            Typeface typeface = loadTypeface(textStyle.getFontPath(), context);
            if (typeface != null) {
                button.setTypeface(typeface);
            }
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        if (textStyle.getBackgroundColor() != null) {
            color = Color.parseColor(textStyle.getBackgroundColor());
            gradientDrawable.setColor(color);
        }
        // GradientDrawable.setCornerRadius takes pixels, not dp, so the same radius looks smaller
        // on denser screens.
        if (textStyle.getCornerRadius() > 0) {
            gradientDrawable.setCornerRadius(textStyle.getCornerRadius());
        }
        button.setBackground(gradientDrawable);
    }

    /**
     * Text properties come from the label style. The checked tint reuses the background color of
     * the StepAction.VERIFY style. uiCustomization must not be null here, unlike in styleEditText.
     */
    public static void styleCheckBox(CheckBox checkBox, UiCustomization uiCustomization, Activity context) {
        int color;
        LabelStyle labelStyle;

        if (uiCustomization.getLabelStyle() != null) {
            labelStyle = uiCustomization.getLabelStyle();
            if (labelStyle.getTextSize() > 0) {
                checkBox.setTextSize(labelStyle.getTextSize());
            }
            if (labelStyle.getColor() != null) {
                color = Color.parseColor(labelStyle.getColor());
                checkBox.setTextColor(color);
            }
            if (labelStyle.getFontPath() != null) {
                Typeface typeface = loadTypeface(labelStyle.getFontPath(), context);
                if (typeface != null) {
                    checkBox.setTypeface(typeface);
                }
            }
        }
        // setButtonTintList needs API 21, so older devices keep the default tint. ColorStateList
        // pairs states with colors by index: unchecked gets dark gray, and checked gets the
        // resolved color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int[][] states = new int[][] {
                    new int[]{-android.R.attr.state_checked}, // unchecked
                    new int[]{android.R.attr.state_checked} // checked
            };
            int checkBoxColor;
            // The two null checks guard the later getStyleFor calls. Without a VERIFY background
            // color, the tint falls back to the blue color resource.
            if (uiCustomization.getStyleFor(StepAction.VERIFY) != null
                    && uiCustomization.getStyleFor(StepAction.VERIFY).getBackgroundColor() != null) {
                checkBoxColor = Color.parseColor(uiCustomization.getStyleFor(StepAction.VERIFY).getBackgroundColor());
            } else {
                checkBoxColor = context.getResources().getColor(R.color.blue);
            }
            int[] colors = new int[]{
                    Color.DKGRAY, // unchecked
                    checkBoxColor   // checked
            };

            checkBox.setButtonTintList(new ColorStateList(states, colors));
        }
    }

    /**
     * With no customization or no edit text style, the bundled border drawable and default text
     * color are used. With a style, unset values fall back to a 1 px stroke in the unselected
     * border color and a 2 px corner radius. For example, stroke width 0 and radius 6 give a 1 px
     * border with 6 px corners.
     */
    public static void styleEditText(EditText editText, UiCustomization uiCustomization, Activity context) {
        if (uiCustomization != null && uiCustomization.getEditTextStyle() != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            int strokeWidth = 1;
            int strokeColor = context.getResources().getColor(R.color.edit_text_border_unselected);
            int cornerRadius = 2;
            EditTextStyle style = uiCustomization.getEditTextStyle();
            if (style != null) {
                if (style.getStrokeWidth() > 0) {
                    strokeWidth = style.getStrokeWidth();
                }
                // An empty stroke color string counts as unset here. Other color fields in this
                // class are checked only for null.
                if (style.getStrokeColor() != null && !style.getStrokeColor().isEmpty()) {
                    strokeColor = Color.parseColor(style.getStrokeColor());
                }
                if (style.getCornerRadius() > 0) {
                    cornerRadius = style.getCornerRadius();
                }
                // Stroke width, like the corner radius, is in pixels.
                gradientDrawable.setStroke(strokeWidth, strokeColor);
                gradientDrawable.setCornerRadius(cornerRadius);
                editText.setBackground(gradientDrawable);
                int color;
                if (style.getTextColor() != null) {
                    color = Color.parseColor(style.getTextColor());
                    editText.setTextColor(color);
                }
                if (style.getTextSize() > 0) {
                    editText.setTextSize(style.getTextSize());
                }
                if (style.getFontPath() != null) {
                    Typeface typeface = loadTypeface(style.getFontPath(), context);
                    if (typeface != null) {
                        editText.setTypeface(typeface);
                    }
                }
            }
        } else {
            editText.setBackgroundResource(R.drawable.edit_text_border);
            editText.setTextColor(context.getResources().getColor(R.color.edit_text_default_color));
        }
    }

    /**
     * Same steps as styleCheckBox, applied to a radio button. The label style sets the text, and
     * the VERIFY background color sets the checked tint.
     */
    public static void styleRadioButton(RadioButton radioButton, UiCustomization uiCustomization, Activity context) {
        int color;
        LabelStyle labelStyle;

        if (uiCustomization.getLabelStyle() != null) {
            labelStyle = uiCustomization.getLabelStyle();
            if (labelStyle.getTextSize() > 0) {
                radioButton.setTextSize(labelStyle.getTextSize());
            }
            if (labelStyle.getColor() != null) {
                color = Color.parseColor(labelStyle.getColor());
                radioButton.setTextColor(color);
            }
            if (labelStyle.getFontPath() != null) {
                Typeface typeface = loadTypeface(labelStyle.getFontPath(), context);
                if (typeface != null) {
                    radioButton.setTypeface(typeface);
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int[][] states = new int[][] {
                    new int[]{-android.R.attr.state_checked}, // unchecked
                    new int[]{android.R.attr.state_checked} // checked
            };
            int checkBoxColor;
            if (uiCustomization.getStyleFor(StepAction.VERIFY) != null
                    && uiCustomization.getStyleFor(StepAction.VERIFY).getBackgroundColor() != null) {
                checkBoxColor = Color.parseColor(uiCustomization.getStyleFor(StepAction.VERIFY).getBackgroundColor());
            } else {
                checkBoxColor = context.getResources().getColor(R.color.blue);
            }
            int[] colors = new int[]{
                    Color.DKGRAY, // unchecked
                    checkBoxColor   // checked
            };

            radioButton.setButtonTintList(new ColorStateList(states, colors));
        }
    }

    /**
     * Unlike styleButton, this first clears the background color and then installs a new
     * GradientDrawable. So the view always ends with that drawable as its background.
     */
    public static void styleTextView(TextView textView, TextStyle textStyle, Activity context) {
        int color;
        if (textStyle.getColor() != null) {
            color = Color.parseColor(textStyle.getColor());
            textView.setTextColor(color);
        }
        if (textStyle.getTextSize() > 0) {
            textView.setTextSize(textStyle.getTextSize());
        }
        if (textStyle.getFontPath() != null) {
            Typeface typeface = loadTypeface(textStyle.getFontPath(), context);
            if (typeface != null) {
                textView.setTypeface(typeface);
            }
        }
        // Alpha 00 makes this color fully transparent. setBackground below supersedes it.
        textView.setBackgroundColor(Color.parseColor("#00FF0000"));

        GradientDrawable gradientDrawable = new GradientDrawable();
        if (textStyle.getBackgroundColor() != null) {
            color = Color.parseColor(textStyle.getBackgroundColor());
            gradientDrawable.setColor(color);
        }
        if (textStyle.getCornerRadius() > 0) {
            gradientDrawable.setCornerRadius(textStyle.getCornerRadius());
        }
        textView.setBackground(gradientDrawable);
    }

    // also tints the compound drawables with the label color
    public static void styleTextViewFromConfig(TextView textView, UiCustomization uiCustomization, Activity context) {

        LabelStyle labelStyle;
        int color;
        // Nothing changes when no label style is set.
        if (uiCustomization.getLabelStyle() != null) {
            labelStyle = uiCustomization.getLabelStyle();
            if (labelStyle.getTextSize() > 0) {
                textView.setTextSize(labelStyle.getTextSize());
            }

            if (labelStyle.getColor() != null) {
                color = Color.parseColor(labelStyle.getColor());
                textView.setTextColor(color);
                // getCompoundDrawablesRelative returns the start, top, end and bottom slots, with
                // null for empty ones, which are skipped. SRC_IN keeps each icon's shape and
                // paints it in the label color.
                for (Drawable drawable : textView.getCompoundDrawablesRelative()) {
                    if (drawable != null) {
                        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(labelStyle.getColor()), PorterDuff.Mode.SRC_IN));
                    }
                }
            }

            if (labelStyle.getFontPath() != null) {
                Typeface typeface = loadTypeface(labelStyle.getFontPath(), context);
                if (typeface != null) {
                    textView.setTypeface(typeface);
                }
            }
        }
    }

    /**
     * The button text view is looked up in the activity, not in the toolbar. If R.id.toolbarButton
     * is absent and button text is set, the call on the next lines throws NullPointerException.
     */
    public static void styleToolbar(Toolbar toolbar, ToolbarStyle toolbarStyle, Activity context) {

        TextView textView;

        if (toolbarStyle.getBackgroundColor() != null) {
            toolbar.setBackgroundColor(Color.parseColor(toolbarStyle.getBackgroundColor()));
        }
        if (toolbarStyle.getTitle() != null) {
            toolbar.setTitle(toolbarStyle.getTitle());
        }
        if (toolbarStyle.getTitleColor() != null) {
            toolbar.setTitleTextColor(Color.parseColor(toolbarStyle.getTitleColor()));
        }
        textView = context.findViewById(R.id.toolbarButton);
        if (toolbarStyle.getButtonText() != null) {
            textView.setText(toolbarStyle.getButtonText());
        }

    }

    /**
     * Heading counterpart of styleTextViewFromConfig, without the drawable tint. Nothing changes
     * when the heading style is null.
     */
    public static void styleHeaderText(TextView textView, UiCustomization uiCustomization, Activity context) {
        HeadingStyle headingStyle;
        int color;
        if (uiCustomization.getHeadingStyle() != null) {
            headingStyle = uiCustomization.getHeadingStyle();
            if (headingStyle.getTextSize() > 0) {
                textView.setTextSize(headingStyle.getTextSize());
            }

            if (headingStyle.getColor() != null) {
                color = Color.parseColor(headingStyle.getColor());
                textView.setTextColor(color);
            }

            if (headingStyle.getFontPath() != null) {
                Typeface typeface = loadTypeface(headingStyle.getFontPath(), context);
                if (typeface != null) {
                    textView.setTypeface(typeface);
                }
            }
        }
    }
}
