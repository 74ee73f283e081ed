package uilayout.compose;

final class ProgressFinishTask  implements Runnable {
	private ComposeInfoPanel owner;
	
	ProgressFinishTask(ComposeInfoPanel composeInfoView) {

		this.owner = composeInfoView;
	}


	/**
	 * Posted to the UI thread. Clearing progressDialog stops a second posted run from dismissing
	 * it again.
	 */
	@Override
    public void run() {
		// end the progress state
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
			owner.progressDialog = null;
		}
		
		// then close the info panel.
		owner.hide();
	}	
}
