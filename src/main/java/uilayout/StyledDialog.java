/*
 * Dialog subclass that always applies the R.style.Dialog theme.
 */
package uilayout;

import android.app.Dialog;
import android.content.Context;

import com.xgame91.R;

public final class StyledDialog extends Dialog {
    public StyledDialog(Context context, int theme) {
        super(context, R.style.Dialog);
    }
}
