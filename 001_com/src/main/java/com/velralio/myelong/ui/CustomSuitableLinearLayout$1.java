package com.velralio.myelong.ui;

/**
 * Runs layoutRows on owner, which must be set before run is called.
 */
class CustomSuitableLinearLayout$1 implements Runnable {
    CustomSuitableLinearLayout owner;

    @Override
    public void run() {
        this.owner.layoutRows();
    }
}
