/*
 * Groups the icon and label views of one row with the pet info page that built it.
 */
package uilayout.pet;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视图持有者
 * 
 */
final class ItemViewHolder
{
    ImageView icon;

    TextView label;
    private PetInfoPage host;

    ItemViewHolder(PetInfoPage host)
    {
        this.host = host;
    }
}
