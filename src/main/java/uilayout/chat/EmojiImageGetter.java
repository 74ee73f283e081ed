/*
 * Resolves the src of an emoji img tag for Html.fromHtml by adding the numeric src to a base
 * drawable id. A non-numeric or out-of-range src falls back to face_023. Each drawable gets its
 * intrinsic size as its bounds.
 */
package uilayout.chat;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.lanmera.GameScreen;
import com.xgame91.R;

final class EmojiImageGetter implements Html.ImageGetter {

	private ChatBoardView board;

	EmojiImageGetter(ChatBoardView chatboardview) {
		board = chatboardview;
	}

	@Override
	public final Drawable getDrawable(String s) {
		int index;
		try {
			index = Integer.parseInt(s);
		} catch (NumberFormatException e) {
			index = -1;
		}
		int resid;
		if(index < 0 || index > 2130837917 - 2130837894) {
			resid = R.drawable.face_023;
		} else {
			resid = 2130837894 + index;
		}
		
		Drawable d = GameScreen.instance.activity.getResources().getDrawable(resid);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}

}
