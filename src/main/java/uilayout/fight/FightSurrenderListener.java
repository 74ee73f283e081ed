/*
 * Confirmation callbacks: a() asks the world scene to surrender, passing 1, and b() does nothing.
 */
package uilayout.fight;

import com.lanmera.GameScreen;

final class FightSurrenderListener implements org.obvorio.framework.android.game.a.a_2
{
  private FreshAlertClickListener owner;

  FightSurrenderListener(FreshAlertClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public final void a()
  {
    GameScreen.instance.worldScene.onSurrender((byte) 1);
  }

  @Override
  public final void b()
  {}
}
