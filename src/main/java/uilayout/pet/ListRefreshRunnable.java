/*
 * Turns owner.remainingTimes into one colored line per row and writes each line into
 * owner.itemViews, replacing text on existing views without creating new ones.
 */
package uilayout.pet;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import app.math.MathUtil;
import com.xgame91.R;

/**
 * Rebuilds each row's colored text from remainingTimes; PollingRunnable posts it with runOnUiThread.
 */
final class ListRefreshRunnable implements Runnable {
    private PetEquipForgeScreen owner;

    ListRefreshRunnable(PetEquipForgeScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // itemViews must be at least as long as remainingTimes, since index i reads both arrays.
        for (int i = 0; i < owner.remainingTimes.length; i++) {
            StringBuffer sb = new StringBuffer();

            // Rows are numbered from 1, so index 0 is labelled row 1.
            String prefix = PetEquipForgeScreen.getLocalizedString(R.string.drill_fail_xiuliancao_content2) + " " + (i + 1) + " : ";
            int prefixLen = prefix.length();
            sb.append(prefix);

            int part1Len;
            int part2Len;
            int part3Len;

            // 0 still counts as a live time here; -1 or less uses the single alternate label and
            // leaves part2 and part3 at length 0.
            if (owner.remainingTimes[i] > -1L) {
                String part1 = "  " + PetEquipForgeScreen.getLocalizedString(R.string.drill_fail_xiuliancao_content3) + "  ";
                part1Len = part1.length();
                sb.append(part1);

                String part2 = "  " + PetEquipForgeScreen.getLocalizedString(R.string.drill_fail_xiuliancao_content5) + "  ";
                part2Len = part2.length();
                sb.append(part2);

                String part3 = "  " + MathUtil.formatHms(owner.remainingTimes[i]);
                part3Len = part3.length();
                sb.append(part3);
            } else {
                String part1 = "  " + PetEquipForgeScreen.getLocalizedString(R.string.drill_fail_xiuliancao_content4) + "  ";
                part1Len = part1.length();
                sb.append(part1);
                part3Len = 0;
                part2Len = 0;
            }

            // Spans use cumulative offsets: prefixLen 7, part1Len 6, part2Len 5 and part3Len 10
            // give [0,7), [7,13), [13,18) and [18,28). Flag 0x21 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            SpannableString spannable = new SpannableString(sb.toString());

            spannable.setSpan(new ForegroundColorSpan(0xFFEEE60D), 0, prefixLen, 0x21);

            if (owner.remainingTimes[i] > -1L) {
                spannable.setSpan(new ForegroundColorSpan(Color.RED), prefixLen, prefixLen + part1Len, 0x21);
                spannable.setSpan(new ForegroundColorSpan(0xFFEEE60D), prefixLen + part1Len, prefixLen + part1Len + part2Len, 0x21);
                spannable.setSpan(new ForegroundColorSpan(0xFFEEE60D), prefixLen + part1Len + part2Len, prefixLen + part1Len + part2Len + part3Len, 0x21);
            } else {
                spannable.setSpan(new ForegroundColorSpan(Color.BLUE), prefixLen, prefixLen + part1Len, 0x21);
            }

            // Only the text is replaced; the view's tag, background and listener are left as they
            // were.
            owner.itemViews[i].setText(spannable);
        }
    }
}
