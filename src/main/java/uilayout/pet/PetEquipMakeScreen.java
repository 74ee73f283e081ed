/*
 * Shows a pet equipment detail card. On each show it looks up the icon and four text views and
 * wires the fit and exit buttons, both of which only hide the screen.
 */
package uilayout.pet;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.xgame91.R;
import uilayout.CardView;

public final class PetEquipMakeScreen extends CardView {
    private static PetEquipMakeScreen instance;
    private ImageView petEquipIcon;
    private TextView petEquipNameText;
    private TextView petEquipPropertyText;
    private TextView petEquipSecretText;
    private TextView petEquipDescribeText;

    public PetEquipMakeScreen() {
        super(R.layout.pet_equip_make_show);
    }

    /**
     * Creates the shared instance on the first call and returns that same object from then on.
     */
    public static PetEquipMakeScreen getInstance() {
        if (instance == null) {
            instance = new PetEquipMakeScreen();
        }
        return instance;
    }

    @Override
    public final void onShown() {
        super.onShown();
        // Lookups and listener wiring run again on every show, so each show installs new listener
        // objects on the same views.
        petEquipIcon = (ImageView) rootView.findViewById(R.id.pet_equip_male_show_icon);
        petEquipNameText = (TextView) rootView.findViewById(R.id.pet_equip_male_show_name);
        petEquipPropertyText = (TextView) rootView.findViewById(R.id.pet_equip_male_show_property);
        petEquipSecretText = (TextView) rootView.findViewById(R.id.pet_equip_male_show_secret);
        petEquipDescribeText = (TextView) rootView.findViewById(R.id.pet_equip_male_show_describe);
        ((ImageButton) rootView.findViewById(R.id.pet_equip_fit_btn)).setOnClickListener(new PetEquipFitClickListener(this));
        ((ImageButton) rootView.findViewById(R.id.eixtBut)).setOnClickListener(new PetEquipExitClickListener(this));
    }
}
