/*
 * Checks that ViewStyler applies a UiCustomization to the views of a challenge screen. It sets
 * text and background colours from a TextStyle, the heading colour, a default entry text colour,
 * tints for check boxes and radio buttons, and the toolbar title and button text. Check boxes and
 * radio buttons take their checked tint from the VERIFY button style's background, and fall back
 * to the blue resource when that style has none.
 */
package app.permission;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import app.flow.action.StepAction;
import sdk.threeds.mobile.R;
import sdk.threeds.shared.customization.HeadingStyle;
import sdk.threeds.shared.customization.TextStyle;
import sdk.threeds.shared.customization.ToolbarStyle;
import sdk.threeds.shared.customization.UiCustomization;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewStylerTest {

    @Test
    public void stylesAChallengeScreensViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The toolbar button is found by id through the activity, so it must be in the content
        // view before styleToolbar runs.
        TextView toolbarButton = new TextView(activity);
        toolbarButton.setId(R.id.toolbarButton);
        activity.setContentView(toolbarButton);
        UiCustomization ui = new UiCustomization();
        TextStyle verify = new TextStyle();
        verify.color = "#FFFFFF";
        verify.backgroundColor = "#00AA00";
        // The check box tint is read from this VERIFY style, so its green background also shows up
        // as the checked tint.
        ui.buttonStyles.put(StepAction.VERIFY, verify);
        ui.headingStyle = new HeadingStyle();
        ui.headingStyle.color = "#FF0000";
        ToolbarStyle toolbarStyle = new ToolbarStyle();
        toolbarStyle.title = "3-D Secure";
        toolbarStyle.buttonText = "X";

        Button button = new Button(activity);
        ViewStyler.styleButton(button, verify, activity);
        TextView heading = new TextView(activity);
        ViewStyler.styleHeaderText(heading, ui, activity);
        EditText entry = new EditText(activity);
        ViewStyler.styleEditText(entry, ui, activity);
        CheckBox box = new CheckBox(activity);
        ViewStyler.styleCheckBox(box, ui, activity);
        Toolbar toolbar = new Toolbar(activity);
        ViewStyler.styleToolbar(toolbar, toolbarStyle, activity);

        assertEquals(Color.WHITE, button.getCurrentTextColor());
        // The button background becomes a GradientDrawable filled with the style's background; the
        // hex has no alpha part, so the colour is opaque.
        assertEquals(0xFF00AA00, ((GradientDrawable) button.getBackground()).getColor().getDefaultColor());
        assertEquals(Color.RED, heading.getCurrentTextColor());
        // No entry field style is set here, so the entry gets 0xFF212121 as its text colour.
        assertEquals(0xFF212121, entry.getCurrentTextColor());
        assertEquals(0xFF00AA00, box.getButtonTintList().getColorForState(new int[]{android.R.attr.state_checked}, 0));
        assertEquals("3-D Secure", toolbar.getTitle());
        assertEquals("X", toolbarButton.getText().toString());
    }

    @Test
    public void aVerifyStyleWithoutBackgroundKeepsTheDefaultTint() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UiCustomization ui = new UiCustomization();
        TextStyle verify = new TextStyle();
        verify.color = "#FFFFFF";
        ui.buttonStyles.put(StepAction.VERIFY, verify);
        // The blue resource is the expected fallback tint for the checked state.
        int blue = activity.getResources().getColor(R.color.blue);
        int[] checked = {android.R.attr.state_checked};

        CheckBox box = new CheckBox(activity);
        ViewStyler.styleCheckBox(box, ui, activity);
        RadioButton radio = new RadioButton(activity);
        ViewStyler.styleRadioButton(radio, ui, activity);

        // Without a backgroundColor on VERIFY, both controls keep the blue tint, even though
        // VERIFY has a text colour.
        assertEquals(blue, box.getButtonTintList().getColorForState(checked, 0));
        assertEquals(blue, radio.getButtonTintList().getColorForState(checked, 0));
    }
}
