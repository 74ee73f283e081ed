/*
 * Draws one animated Actor centered in the view's content area, or a static icon instead when one
 * is set. setAnim only records a pending animation id. The next logic() call while the view is
 * shown builds or reconfigures the Actor and releases the previous animation through the world
 * scene. paint draws the actor and advances it one step per call, and it skips drawing while the
 * overlay is the current scene. setFlipX mirrors the sprite and flips the sign of the horizontal
 * offset together.
 */
package uilayout.fight;

import android.content.Context;
import android.util.AttributeSet;

import app.protocol.PlayerDetail;
import app.scene.Actor;
import com.lanmera.GameScreen;
import uilayout.CustomViewBase;

public class MonsterPlayingView extends CustomViewBase
{

  public MonsterPlayingView(Context context)
  {
    super(context);
  }

  public MonsterPlayingView(Context context, AttributeSet set)
  {
    super(context, set);
  }

  private Actor        animPlayer;
  private int          animType;
  private int          anchorY;
  private PlayerDetail playerBean;
  private boolean      flipX;
  /**
   * -1 means nothing is pending; logic() applies the pending value and then clears it.
   */
  private int          pendingAnim = -1;
  /**
   * Pixels added to the horizontal center when drawing; setFlipX keeps the size and only changes
   * the sign.
   */
  private int          offsetX = 8;

  @Override
  public void close(boolean recycle)
  {
    super.close(recycle);
    // Only a recycling close releases the current animation and drops the player data; the Actor
    // object is kept for reuse.
    if (recycle && this.animPlayer != null)
    {
      GameScreen.instance.worldScene.releaseAnim(this.animPlayer.animType);
      this.playerBean = null;
    }
  }

  public int getAnimType()
  {
    return this.animType;
  }

  @Override
  public void logic()
  {
    super.logic();
    if(this.isShown())
    {
	    if (this.pendingAnim != -1)
	    {
	      if (this.animPlayer == null)
	      {
	        this.animPlayer = new Actor(GameScreen.instance.inventoryScene);
	      }
	      // The Actor is reinitialized only when the type really changes, so calling setAnim again
	      // with the same id keeps the running frames.
	      if (this.pendingAnim != this.animPlayer.animType)
	      {
	        this.animPlayer.animType = this.pendingAnim;
	        this.animPlayer.getSpriteData();
	        this.animPlayer.init(this.pendingAnim, 0, 0, 0, false, -1);
	        // Animation types 0 and 1 take their group and appearance from the player data, when
	        // it is set.
	        if ((this.pendingAnim == 0 || this.pendingAnim == 1) && this.playerBean != null)
	        {
	          this.animPlayer.groupIndex = this.playerBean.sex;
	          this.animPlayer.setAppearance(this.playerBean.motto);
	        }
	      }
	      // The old animation is released only when it differs from the new one, so reselecting
	      // the current animation does not free it.
	      if (this.animType != this.pendingAnim)
	        GameScreen.instance.worldScene.releaseAnim(this.animType);
	      this.animType = this.pendingAnim;
	      this.pendingAnim = -1;
	    }
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // With animType at -1, paint skips the actor until logic() applies a new pending animation.
    this.animType = -1;
  }

  @Override
  public void paint(org.obvorio.framework.android.game.a.a.d.b_2 g2d)
  {
    if(this.isShown())
    {
	    if(GameScreen.instance.currentScene != GameScreen.instance.overlay)
	    {
		    if (icon != null)
		    {
		      // The icon is centered: half of the free width and height, computed with a shift.
		      g2d.a(icon, contentWidth - icon.d() >> 1, contentHeight - icon.e() >> 1, 20);
		    }
		    else if (this.animPlayer != null && animType != -1)
		    {
		      // For example, a hit box value of -40 and a content height of 200 give anchorY 80,
		      // so the actor is drawn at y 120.
		      anchorY = (this.animPlayer.getHitBoxRaw()[1] + contentHeight) >> 1;
		      this.animPlayer.setFlipFlag(this.flipX);
		      this.animPlayer.drawSimple(g2d, (this.contentWidth >> 1) + this.offsetX, contentHeight - this.anchorY);
		      this.animPlayer.advanceAnimation();
		    }
	    }
    }
  }

  public void setAnim(int avatarId)
  {
    this.setAnim(avatarId, false, null);
  }

  public void setAnim(int avatarId, boolean isPatMode, PlayerDetail playerDetail)
  {
	  String logLine = "(int avatarId>>>>>>>>>>>>>>>>>>>>>>" + avatarId;
    if (isPatMode)
    {
      this.pendingAnim = avatarId;
      this.setPlayerBean(playerDetail);
    }
    else if (avatarId >= 20001)
    {
      // For example, 20005 maps to 71, and below 20001 an id of 3 maps to 10; pat mode uses the id
      // unchanged.
      this.pendingAnim = (avatarId - 20001) + 67;
    }
    else
    {
      this.pendingAnim = (avatarId - 0) + 7;
    }
    this.anchorY = 0;
  }

  public void setFlipX(boolean flipX)
  {
    this.flipX = flipX;
    // The magnitude stays the same and only the sign changes: true gives -8 and false gives 8.
    this.offsetX = Math.abs(this.offsetX) * (flipX ? -1 : 1);
  }

  public void setPlayerBean(PlayerDetail bean)
  {
    this.playerBean = bean;
  }
}
