/*
 * Rebuilds each slot's title on the UI thread from DrillFailPanel.remainingTimes, coloring the
 * parts of one string with spans whose bounds are the summed lengths of the pieces appended.
 */
package uilayout.pet;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.xgame91.R;

import app.math.MathUtil;

// 定时刷新任务
final class DrillFailRefresher implements Runnable {
	private DrillFailPanel owner;
	DrillFailRefresher(DrillFailPanel drillFailPanel) {
		owner = drillFailPanel;
	}
	@Override
	public void run() {
		for(int i = 0; i < owner.remainingTimes.length; i++) {
			StringBuffer sb = new StringBuffer();
			int fixLen;
			int explainLen0 = 0;
			int explainLen1 = 0;
			int explainLen2 = 0;
			int timeLen0 = 0;
			
			String fixStr = DrillFailPanel.getString(R.string.drill_fail_xiuliancao_content2) + " " + i + " : ";
			// fixStr ends with " i : ", so for a one-digit index fixLen is the label length plus
			// five.
			fixLen = fixStr.length();
			sb.append(fixStr);

			// 还在练功
			if (owner.remainingTimes[i]>-1) {
				String temp = "  ";
				temp += DrillFailPanel.getString(R.string.drill_fail_xiuliancao_content3);
				temp += "  ";
				explainLen0 = temp.length();
				sb.append(temp);

				String temp4 = "  " + MathUtil.formatHms(owner.remainingTimes[i]);
				String temp2 = "  ";
				temp2 += DrillFailPanel.getString(R.string.drill_fail_xiuliancao_content5);
				temp2 += "  ";


				// temp2 is appended before temp4, so the spans below place explainLen1 ahead of
				// timeLen0 to match the text order.
				explainLen1 = temp2.length();
				sb.append(temp2);

				timeLen0 = temp4.length();
				sb.append(temp4);
			} else {
				String temp0 = "  ";
				temp0 += DrillFailPanel.getString(R.string.drill_fail_xiuliancao_content4);
				temp0 += "  ";
				explainLen2 = temp0.length();
				sb.append(temp0);
			}

			SpannableString sStr = new SpannableString(sb.toString()); 
			// Span bounds are running offsets: with fixLen 8 and explainLen0 6, the red state text
			// covers 8 to 14 and the next span starts at 14.
			sStr.setSpan(new ForegroundColorSpan(0xffeee60d), 0, fixLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			if (owner.remainingTimes[i] > -1) {
				sStr.setSpan(new ForegroundColorSpan(0xffff0000), fixLen, fixLen + explainLen0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sStr.setSpan(new ForegroundColorSpan(0xffeee60d), fixLen + explainLen0, fixLen + explainLen0 + explainLen1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sStr.setSpan(new ForegroundColorSpan(0xffeee60d), fixLen + explainLen0 + explainLen1, fixLen + explainLen0 + explainLen1 + timeLen0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				// Finished slots get only the blue state span after the yellow prefix.
				sStr.setSpan(new ForegroundColorSpan(0xff0000ff), fixLen, fixLen + explainLen2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			owner.titleViews[i].setText(sStr);
		}
	}
}
