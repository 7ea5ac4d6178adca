package com.daldelor.supreme;

public final class EmptyDismissListener implements android.content.DialogInterface.OnDismissListener {
    public EmptyDismissListener() {}
    /**
     * This method will be invoked when the dialog is dismissed.
     *
     * @param dialog the dialog that was dismissed will be passed into the
     *               method
     */
    @Override
    public void onDismiss(android.content.DialogInterface dialog) {}
}
