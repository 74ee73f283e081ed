/*
 * Runnable that, while the tutorial panel is not showing, releases its task if clicks are
 * disabled, then shows the focus and disables clicks.
 */
package uilayout;

/**
 * 任务执行刷新
 * 
 */
final class RefreshTask2 implements Runnable {
	private TutorialPage panel;

	RefreshTask2(TutorialPage tH) {
		panel = tH;
	}

	@Override
	public final void run() {
		if (!panel.isShowing) {
			if (!panel.isClickEnabled()) {
				panel.releaseTask();
			}
			panel.showFocus();
			panel.setClickEnabled(false);
		}
	}

}
