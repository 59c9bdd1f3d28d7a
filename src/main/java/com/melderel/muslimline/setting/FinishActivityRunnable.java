/*
 * Finishes the calculation method activity, reached through the click listener that posted this
 * runnable after its 200 ms delay.
 */
package com.melderel.muslimline.setting;

class FinishActivityRunnable implements Runnable {
    final CalculationMethodClickListener owner;


    FinishActivityRunnable(CalculationMethodClickListener calculationMethodclickListener) {
        owner = calculationMethodclickListener;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
