/*
 * Closes the given OptionDialog when run, doing nothing if it is null or already hidden.
 */
package com.melderel.muslimline.setting;

class DismissTask implements Runnable {
	final OptionDialog dialog;

	DismissTask(final OptionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
}
