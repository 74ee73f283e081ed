/*
 * Lazily created singleton card that inflates the activation-code layout. On its first showing it
 * looks up the code field and the OK and exit buttons, then attaches the two listeners built with
 * the screen. Later showings reuse those views.
 */
package uilayout;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.xgame91.R;

public final class ActivationCodeScreen extends CardView {
    private static ActivationCodeScreen instance;
    EditText codeInput;
    private ImageButton exitBtn;
    private View.OnClickListener okListener = new ActivationSubmitListener(this);
    private ImageButton okBtn;
    private View.OnClickListener exitListener = new CancelClickListener(this);

    public ActivationCodeScreen() {
        super(R.layout.activation_code_input);
    }

    public static ActivationCodeScreen getInstance() {
        if (instance == null) {
            instance = new ActivationCodeScreen();
        }
        return instance;
    }

    @Override
    public final void onShown() {
        super.onShown();
        // codeInput doubles as a first-show flag, so the views are found and the listeners
        // attached only once per instance.
        if (this.codeInput == null) {
            this.codeInput = (EditText) this.rootView.findViewById(R.id.code_num_edit);
            this.okBtn = (ImageButton) this.rootView.findViewById(R.id.code_btn_ok);
            this.exitBtn = (ImageButton) this.rootView.findViewById(R.id.code_btn_exit);
            this.okBtn.setOnClickListener(this.okListener);
            this.exitBtn.setOnClickListener(this.exitListener);
        }
    }
}
