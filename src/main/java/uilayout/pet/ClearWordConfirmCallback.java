/*
 * Confirm-dialog callback for clearing words: a() sends the clear request through the controller,
 * and b() does nothing.
 */
package uilayout.pet;

import com.lanmera.GameScreen;

import org.obvorio.framework.android.game.a.a_2;

final class ClearWordConfirmCallback
  implements a_2
{
  private LeaveWordPage owner;
  
  ClearWordConfirmCallback(LeaveWordPage page)
  {
    owner = page;
  }
  
  @Override
  public final void a()
  {
    GameScreen.controller.requestClearWords();
  }
  
  @Override
  public final void b() {}
}
