package uilayout.pet;

import android.view.View;
import uilayout.CardView;

/**
 * Exit button: calls hide on the page that holds it.
 */
final class ExitClickListener
  implements android.view.View.OnClickListener
{
  private CardView owner;
  
  ExitClickListener(CardView panel)
  {
    owner = panel;
  }
  
  @Override
public final void onClick(View view)
  {
    owner.hide();
  }
}
